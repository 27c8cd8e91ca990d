package com.renmelia.etpushsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.text.NumberFormat;

/**
* This class allows for convenient interaction with an Encrypted {@link SharedPreferences} file.
* <p>{@link AesCbcWithIntegrity} will be used to encrypt and decrypt all values</p>
* <br>
*/
public class EncryptedPreferences extends AesCbcWithIntegrity {

    private static AesCbcWithIntegrity.SecretKeys secretKeys = null;

    private static SharedPreferences sharedPrefs = null;
    private static String cachedInstallDate = null;

    /**
     * Will return a reference to application {@link android.content.SharedPreferences}
     * @param context {@link Context}
     * @return {@link SharedPreferences}
     */
    private synchronized static SharedPreferences getPreferences(Context context) {
        // Opened once per process; later calls ignore their context argument.
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("ETPush", Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    /**
     * Encrypts the value; it is returned unchanged when no password is configured.
     */
    public static String encryptValue(Context context, String value) throws GeneralSecurityException, UnsupportedEncodingException {
        String encryptedValue = value;
        if (value == null) {
            encryptedValue = null;
        }
        else if (!TextUtils.isEmpty(SdkConfig.getPassword())) {
            final AesCbcWithIntegrity.SecretKeys key = getSecretKeys(context);
            AesCbcWithIntegrity.CipherTextIvMac civ = encrypt(value, key);
            encryptedValue = civ.toString();
        }
        return encryptedValue;
    }

    /**
     * Will return the salt derived from the stored install value
     * <p>If the stored value is not present in {@link SharedPreferences} then a random one will
     * be generated and saved in {@link SharedPreferences}; the derived salt is cached</p>
     * @return {@link String}
     */
    private synchronized static String getCachedInstallDate(SharedPreferences prefs) throws GeneralSecurityException {
        if (cachedInstallDate == null) {
            cachedInstallDate = prefs.getString("install_date_enc", null);
            if (cachedInstallDate == null) {
                final String salt = saltString(generateSalt());
                cachedInstallDate = salt;
                // apply() writes asynchronously, but the in-memory field already holds the value,
                // so this process derives the same salt before the write lands.
                prefs.edit().putString("install_date_enc", salt).apply();
            }

            String pwd = Hashing.hash(SdkConfig.getSaltSeed() + "ENCRYPTION_SALT_PLACEHOLDER");
            int iteration = 200;
            try {
                NumberFormat numberFormat = NumberFormat.getInstance();
                // parse reads only a leading number and ignores what follows; if the hash has no
                // leading number it throws, and the catch keeps 200. The default locale affects
                // parsing.
                Number number = numberFormat.parse(pwd);
                iteration = number.intValue();
            } catch (Exception e) { }
            // the first digit selects where the stored value is cut before hashing
            String dynamicSalt = String.valueOf(iteration);
            // Only the leading digit (0-9) is used. With the fallback 200 the text is "200", so
            // selection is 2 and the first two characters of the stored value are dropped before
            // hashing; the stored value must be at least that long.
            int selection = Integer.valueOf( dynamicSalt.substring(0, 1) );

            // From here on the field holds the hashed salt, not the stored value, so repeated
            // calls return the same salt and never hash it twice.
            cachedInstallDate = Hashing.hash( cachedInstallDate.substring( selection ) );
        }
        return cachedInstallDate;
    }

    /**
     * Save encrypted values to the Encrypted {@link SharedPreferences}
     * @param context {@link Context}
     * @param key {@link String}
     * @param value {@link String}
     */
    public static void saveEncrypted(Context context, String key, String value) {
        SharedPreferences prefs = getPreferences(context);
        String encrypted = value;
        try {
            encrypted = encryptValue(context, value);
        } catch (Exception e) {
            Logger.error("~!ua", e.getMessage(), e);
            // Nothing is written, so a password-protected store never holds a plaintext value.
            return;
        }
        // commit() writes synchronously, so the value is on disk when this returns.
        prefs.edit().putString(key, encrypted).commit();
    }

    /**
     * Will return the {@link AesCbcWithIntegrity.SecretKeys}
     * <p>If the the {@link AesCbcWithIntegrity.SecretKeys} is not available
     * then it will be generated and cached</p>
     * @param context {@link Context}
     * @return {@link AesCbcWithIntegrity.SecretKeys}
     */
    private synchronized static AesCbcWithIntegrity.SecretKeys getSecretKeys(Context context) throws GeneralSecurityException {
        if (secretKeys == null) {
            String passWord = SdkConfig.getPassword();
            // The keys depend on the password and the stored salt; once built they are kept for
            // the process lifetime, even if the password later changes.
            secretKeys = AesCbcWithIntegrity.generateKeyFromPassword(passWord, getCachedInstallDate(getPreferences(context)));
        }
        return secretKeys;
    }

    /**
     * Decrypts the value; it is returned unchanged when no password is configured.
     */
    public static String decryptValue(Context context, String value) throws Exception {

        String decrypted = value;

        if (value == null) {
            decrypted = null;
        }
        else if (!TextUtils.isEmpty(SdkConfig.getPassword())) {
            // the key will be stored for the lifetime of the process
            final AesCbcWithIntegrity.SecretKeys key = getSecretKeys(context);
            AesCbcWithIntegrity.CipherTextIvMac civEncrypted = new AesCbcWithIntegrity.CipherTextIvMac(value);
            decrypted = decryptString(civEncrypted, key);
        }
        return decrypted;
    }

    /**
     * Will return the decrypted value of the stored SharedPreference, or the default value passed
     * if it is missing, equals "null" or can not be decrypted.
     * @param context {@link Context}
     * @param key {@link String}
     * @param defaultValue {@link String}
     * @return String
     */
    public static String getDecryptedOrDefault(Context context, String key, String defaultValue) {
        String prefValue = null;
        SharedPreferences prefs = getPreferences(context);
        String value = null;
        try {
            value = prefs.getString(key, null);
            if (value != null) {
                value = decryptValue(context, value);
                if (!value.equalsIgnoreCase("null")) {
                    prefValue = value;
                }
            }
        } catch (Exception e) {
            Logger.error("~!ua", e.getMessage(), e);
        }
        // A missing key, a stored "null" in any case, or a failed decryption all yield
        // defaultValue.
        return prefValue == null ? defaultValue : prefValue;
    }
}
