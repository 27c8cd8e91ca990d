package com.fenbevik.tasteapp.helper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtil {

    /**
     * Downloads a file as text on the calling thread, which must not be the main thread. Any
     * failure, or an answer other than 200, gives an empty string, never null.
     */
    public static String getFileFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            return FileHelper.readAll(connection.getInputStream());
        } catch (IOException e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Downloads on a worker thread and waits for it, so this works from the main thread too.
     */
    public static String getFileFromUrlAndWait(final String url) {
        final String[] content = {""};
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                content[0] = getFileFromUrl(url);
            }
        });
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return content[0];
    }
}
