package com.bralazo.parking;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a raw text resource whole, as UTF-8.
 */
public class TextResourceReader {

    public static String read(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            // Copies in 4096-byte chunks until read returns -1. Decoding only once at the end
            // keeps intact any multi-byte character that is split across two chunks.
            for (int n; (n = in.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException any text already read is dropped and the empty string is returned.
            return "";
        }
    }
}
