package com.fenbevik.tasteapp;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's part: Android resolves a resource name written as "@type/name"
 * (getIdentifier("@drawable/x", null, pkg)); Robolectric's resource table does not strip the "@".
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ResourceNameShadow extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 34)
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
