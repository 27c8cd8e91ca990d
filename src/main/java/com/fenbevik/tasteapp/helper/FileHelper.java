/*
 * Reads whole streams as UTF-8 text; getRawFileContent opens a raw resource and hands it to
 * readAll, which NetworkUtil also uses for HTTP bodies.
 */
package com.fenbevik.tasteapp.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {

    /**
     * Reads a res/raw file as UTF-8 text. A read failure gives an empty string.
     */
    public static String getRawFileContent(Context context, int rawRes) {
        try {
            return readAll(context.getResources().openRawResource(rawRes));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Closes the stream it is given in every case, so the caller must not read from it afterwards.
     */
    static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding once at the end keeps multi-byte characters intact even when they straddle
            // two 8192-byte reads.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
