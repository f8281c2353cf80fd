/*
 * startServer serves the given JSON from a temporary file, waitFor polls a condition while running
 * main-looper tasks, and call sends one raw request to the same port.
 */
package com.ixdelin.mobile.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixdelin.mobile.stubs.CloudServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts the cloud server stand-in at api_base_url's port and waits for answers on the main looper.
 */
public final class TestSupport {

    public static final String BASE_URL = "http://localhost:8089/";

    public static CloudServer startServer(String json) throws Exception {
        File data = File.createTempFile("cloud", ".json");
        data.deleteOnExit();
        // Single quotes become double quotes so tests can write JSON without escapes; any
        // apostrophe in the data is changed too.
        Files.write(data.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        CloudServer server = new CloudServer(data.getPath(), 8089);
        server.start();
        return server;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each sleep, so a condition that never holds fails
            // after about 5 s with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String call(String method, String path) throws Exception {
        Request.Builder builder = new Request.Builder().url(BASE_URL + path);
        // OkHttp rejects a POST without a body, so every method except GET sends an empty one.
        builder.method(method, method.equals("GET") ? null : okhttp3.RequestBody.create(null, new byte[0]));
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }
}
