package com.cysavia.huosuapp.cloud;

import com.cysavia.huosuapp.StandInTest;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Base of the cloud tests: the stand-in server with the sample data, some answers replaced. */
public abstract class CloudTest extends StandInTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Starts the server on a copy of stubs/data in which each (file name, content) pair replaces a file. */
    protected void startServerWith(String... files) throws IOException {
        File data = folder.newFolder();
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        for (int i = 0; i < files.length; i += 2) {
            Files.write(new File(data, files[i]).toPath(), files[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        startServer(data);
    }
}
