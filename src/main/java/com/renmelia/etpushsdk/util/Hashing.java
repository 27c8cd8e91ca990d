package com.renmelia.etpushsdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Deterministic string hash: the lower-case hex SHA-256 of the UTF-8 bytes.
 */
public final class Hashing {

    private Hashing() {
    }

    public static String hash(final String input) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(input.getBytes(Charset.forName("UTF-8")));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (final byte b : digest) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException ex) {
            // Every Java and Android runtime has SHA-256.
            throw new IllegalStateException(ex);
        }
    }
}
