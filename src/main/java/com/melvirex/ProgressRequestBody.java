/*
 * Request body decorator that reports upload progress. writeTo wraps OkHttp's sink in a counting
 * ForwardingSink, lets the wrapped body write through it, and calls the listener after each chunk.
 * Type and length are passed through unchanged.
 */
package com.melvirex;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells a {@link ProgressListener} how many of its bytes have been
 * written, after every chunk; done is true on the chunk that completes the body's length (never,
 * when the length is unknown). The type, length and bytes sent are those of the wrapped body.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing. An unknown length (-1) keeps done false on every call.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are passed on before counting, so a failed write reports no progress for
                // that chunk.
                super.write(source, byteCount);
                written += byteCount;
                if (progressListener != null) {
                    // Example with total 10000 and chunks of 6000 and 4000: (6000, 10000, false),
                    // then (10000, 10000, true). Runs on the thread writing the body.
                    progressListener.onProgress(written, total, total >= 0 && written >= total);
                }
            }
        });
        requestBody.writeTo(counting);
        // The buffered wrapper holds bytes until flushed. Without this the last bytes, and their
        // progress call, would not reach the real sink.
        counting.flush();
    }
}
