package com.dravevia.libros_books;

import android.os.Looper;

import com.dravevia.libros_books.net.RsaCipher;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend replacement once per test sandbox and points the app at it. */
public final class TestServer {
    private static Backend backend;

    public static synchronized Backend start() throws IOException {
        if (backend == null) {
            backend = new Backend().start();
        }
        System.setProperty("bookista.serverList", backend.serverListUrl());
        RsaCipher.publicKey = backend.publicKey();
        return backend;
    }

    /** Lets the main looper run until the condition holds (network replies arrive on other threads). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestServer() {
    }
}
