// Stand-in for recyclerview-animators' internal ViewHelper: clear() puts a row back to its plain, unanimated look.
package jp.wasabeef.recyclerview.animators.internal;

import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    public static void clear(View v) {
        v.animate().cancel();
        v.setAlpha(1);
        v.setScaleX(1);
        v.setScaleY(1);
        v.setTranslationX(0);
        v.setTranslationY(0);
        v.setRotation(0);
        v.setRotationX(0);
        v.setRotationY(0);
    }
}
