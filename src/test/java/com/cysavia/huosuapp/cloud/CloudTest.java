/*
 * Lets a test replace chosen files of the sample data before starting the server, passing name and
 * content pairs to dataWith.
 */
package com.cysavia.huosuapp.cloud;

import com.cysavia.huosuapp.StandInTest;

import java.io.IOException;

/** Base of the cloud tests: the stand-in server with the sample data, some answers replaced. */
public abstract class CloudTest extends StandInTest {

    /** Starts the server on a copy of stubs/data in which each (file name, content) pair replaces a file. */
    protected void startServerWith(String... files) throws IOException {
        startServer(dataWith(files));
    }
}
