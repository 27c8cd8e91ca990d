package com.fenbevik.tasteapp.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.helper.NetworkUtil;

import java.util.Map;

/**
 * The remote manifest is a JSON object of per-file hashes, e.g. {"trending": "a1", "cookbooks":
 * "b2", "preferenceTags": "c3"}. The hash of the last file imported is kept in shared preferences;
 * a file needs an update when the remote hash differs from it.
 */
public class ManifestManager {
    public static final String TRENDING = "trending";
    public static final String COOKBOOKS = "cookbooks";
    public static final String PREFERENCE_TAGS = "preferenceTags";

    private Context context;
    private SharedPreferences preferences;
    // Null until a manifest was read.
    private Map<String, String> remoteManifest;

    public ManifestManager(Activity activity) {
        this.context = activity.getApplicationContext();
        this.preferences = context.getSharedPreferences("manifest", Context.MODE_PRIVATE);
    }

    /**
     * Keeps the previous remote manifest when the download or its parsing fails.
     */
    public void updateManifestFromRemote() {
        String content = NetworkUtil.getFileFromUrlAndWait(context.getString(R.string.manifest_url));
        try {
            Map<String, String> manifest = new Gson().fromJson(content, new TypeToken<Map<String, String>>() {}.getType());
            if (manifest != null) {
                remoteManifest = manifest;
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * False when the remote hash is not known (manifest not read, or no entry for the file).
     */
    public boolean requireUpdate(String file) {
        String remoteHash = (remoteManifest == null) ? null : remoteManifest.get(file);
        return remoteHash != null && !remoteHash.equals(preferences.getString(file, null));
    }

    /**
     * Marks the remote file as imported. Reads the manifest first if this instance has not.
     */
    public void updateHashFromRemote(String file) {
        if (remoteManifest == null) {
            updateManifestFromRemote();
        }
        if (remoteManifest != null && remoteManifest.get(file) != null) {
            preferences.edit().putString(file, remoteManifest.get(file)).apply();
        }
    }

    public boolean requireTrendingUpdate() {
        return requireUpdate(TRENDING);
    }

    public void updateTrendingHashFromRemote() {
        updateHashFromRemote(TRENDING);
    }
}
