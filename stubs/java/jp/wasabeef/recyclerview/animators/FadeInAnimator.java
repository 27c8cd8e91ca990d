// Stand-in for recyclerview-animators' FadeInAnimator: rows fade in when added and out when removed.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The support library's default animator already fades added rows in (alpha 0 to 1) and removed
 * rows out, and slides moved rows.
 */
public class FadeInAnimator extends DefaultItemAnimator {
}
