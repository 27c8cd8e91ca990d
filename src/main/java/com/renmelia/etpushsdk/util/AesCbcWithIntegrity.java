/*
 * Encrypts and decrypts strings with AES-CBC and checks them with an HMAC-SHA256 computed over the
 * IV followed by the cipher text. One PBKDF2 run turns a password and salt into 48 bytes, which
 * are split into the AES key and the HMAC key. encrypt returns a CipherTextIvMac whose toString is
 * the stored form. The CipherTextIvMac(String) constructor parses that form back, and
 * decryptString verifies the MAC before it decrypts. The same password and salt must be used on
 * both sides, or the MAC check fails.
 */
package com.renmelia.etpushsdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128-CBC encryption with an HMAC-SHA256 over IV and cipher text (encrypt-then-MAC). Both keys
 * come from one password and salt through PBKDF2. The stored form is
 * base64(iv):base64(mac):base64(cipherText).
 */
public class AesCbcWithIntegrity {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String HMAC = "HmacSHA256";
    private static final int PBKDF2_ITERATIONS = 10000;
    private static final int AES_KEY_BYTES = 16;
    private static final int HMAC_KEY_BYTES = 32;
    private static final int IV_BYTES = 16;
    private static final int SALT_BYTES = 16;

    public static SecretKeys generateKeyFromPassword(final String password, final String salt) throws GeneralSecurityException {
        final PBEKeySpec spec;
        try {
            // The requested length is (16 + 32) * 8 = 384 bits, so one derivation yields both
            // keys. The salt is the UTF-8 bytes of the given string.
            spec = new PBEKeySpec(password.toCharArray(), salt.getBytes("UTF-8"), PBKDF2_ITERATIONS, (AES_KEY_BYTES + HMAC_KEY_BYTES) * 8);
        } catch (UnsupportedEncodingException ex) {
            // A missing UTF-8 charset is rethrown as a GeneralSecurityException, so callers handle
            // one exception type.
            throw new GeneralSecurityException(ex);
        }
        final byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        // Bytes 0 to 15 become the AES key and bytes 16 to 47 become the HMAC key, so the two keys
        // never overlap.
        return new SecretKeys(new SecretKeySpec(keyBytes, 0, AES_KEY_BYTES, "AES"),
                new SecretKeySpec(keyBytes, AES_KEY_BYTES, HMAC_KEY_BYTES, HMAC));
    }

    public static byte[] generateSalt() throws GeneralSecurityException {
        // Sixteen random bytes. saltString turns them into a Base64 string that
        // generateKeyFromPassword can take.
        return randomBytes(SALT_BYTES);
    }

    public static String saltString(final byte[] salt) {
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        return Base64.encodeToString(salt, Base64.NO_WRAP);
    }

    public static CipherTextIvMac encrypt(final String plainText, final SecretKeys secretKeys) throws GeneralSecurityException, UnsupportedEncodingException {
        // A fresh random IV for each call makes the same plain text encrypt differently each time.
        final byte[] iv = randomBytes(IV_BYTES);
        final Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(iv));
        // PKCS5 padding fills the text up to whole 16-byte blocks. For example, 5 bytes become 16,
        // and exactly 16 bytes become 32.
        final byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, secretKeys.integrityKey));
    }

    /**
     * Throws GeneralSecurityException when the MAC does not match, before anything is decrypted.
     */
    public static String decryptString(final CipherTextIvMac civ, final SecretKeys secretKeys) throws GeneralSecurityException, UnsupportedEncodingException {
        // MessageDigest.isEqual compares the expected and stored MACs, and a mismatch throws
        // before the cipher is set up.
        if (!MessageDigest.isEqual(mac(civ.iv, civ.cipherText, secretKeys.integrityKey), civ.mac)) {
            throw new GeneralSecurityException("MAC check failed.");
        }
        final Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, secretKeys.confidentialityKey, new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), "UTF-8");
    }

    private static byte[] mac(final byte[] iv, final byte[] cipherText, final SecretKey integrityKey) throws GeneralSecurityException {
        final Mac mac = Mac.getInstance(HMAC);
        mac.init(integrityKey);
        mac.update(iv);
        // The MAC input is the IV followed by the cipher text, so changing either one fails the
        // check.
        return mac.doFinal(cipherText);
    }

    private static byte[] randomBytes(final int length) {
        final byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }

    public static class SecretKeys {
        final SecretKey confidentialityKey;
        final SecretKey integrityKey;

        SecretKeys(final SecretKey confidentialityKey, final SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    public static class CipherTextIvMac {
        final byte[] cipherText;
        final byte[] iv;
        final byte[] mac;

        CipherTextIvMac(final byte[] cipherText, final byte[] iv, final byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        /**
         * Reads the form written by toString; anything else throws IllegalArgumentException.
         */
        public CipherTextIvMac(final String stored) {
            // Base64 output never contains ':', so a well-formed value splits into exactly three
            // parts.
            final String[] parts = stored.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Not an encrypted value.");
            }
            this.iv = Base64.decode(parts[0], Base64.NO_WRAP);
            this.mac = Base64.decode(parts[1], Base64.NO_WRAP);
            this.cipherText = Base64.decode(parts[2], Base64.NO_WRAP);
        }

        @Override
        public String toString() {
            // Writes iv, mac and cipherText in the order that the parsing constructor expects.
            return Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(mac, Base64.NO_WRAP)
                    + ":" + Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }
    }
}
