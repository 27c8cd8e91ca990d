// Stand-in for recyclerview-animators' SlideInUpAnimator: rows slide up into place when added and down when removed.
package jp.wasabeef.recyclerview.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the slide to the default animator's fade: an added row starts one row height below its
 * place, a removed row moves one row height down, over the add or remove duration.
 */
public class SlideInUpAnimator extends DefaultItemAnimator {

    private final Map<RecyclerView.ViewHolder, Animator> slides = new HashMap<>();

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setTranslationY(holder.itemView.getHeight());
        return super.animateAdd(holder);
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder holder) {
        slide(holder, 0, getAddDuration());
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder holder) {
        endSlide(holder);
    }

    @Override
    public void onRemoveStarting(RecyclerView.ViewHolder holder) {
        slide(holder, holder.itemView.getHeight(), getRemoveDuration());
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder holder) {
        endSlide(holder);
    }

    private void slide(RecyclerView.ViewHolder holder, float toY, long duration) {
        Animator animator = ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y, toY).setDuration(duration);
        slides.put(holder, animator);
        animator.start();
    }

    // The row is handed back to the RecyclerView in place, ready for reuse.
    private void endSlide(RecyclerView.ViewHolder holder) {
        Animator animator = slides.remove(holder);
        if (animator != null) {
            animator.cancel();
        }
        holder.itemView.setTranslationY(0);
    }
}
