/*
 * Callback interface that reports a transfer's progress as the amount transferred, the amount to
 * be transferred and whether it is done.
 */
package com.melvirex;

public interface ProgressListener {
	void onProgress(long transfered, long toBeTransfered, boolean done);
}
