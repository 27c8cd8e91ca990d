/*
 * Base for each page of the preference questionnaire. It inflates the page layout that a subclass
 * provides, fills in the toolbar name and wires the back arrow to the parent pager fragment. Tag
 * pages build round image tags through renderRoundedRecipeTemplate. Each tap toggles a title in a
 * caller-owned list and updates the parent's Next and Clear buttons against the page's minimum and
 * maximum. setParentFragment must be called before the view is built, because both the toolbar and
 * back handling read parentFragment.
 */
package com.fenbevik.tasteapp.activity.fragment.preference;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.helper.BitmapUtil;

import java.util.List;

public abstract class PreferenceBaseStepFragment extends Fragment {
    protected PreferenceFragment parentFragment;
    public static final String PREFERENCE_CONFIGURATION = "preferenceConfig";
    View rootView;

    public abstract int getTemplateLayout();
    public abstract void onNextClicked();
    public abstract void onClearClicked();

    /**
     * Subclasses call this from onCreateView. rootView is assigned before the toolbar and
     * back-arrow setup, because both search within it.
     */
    public View initialiseBaseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(this.getTemplateLayout(), container, false);
        displayToolbarUser();
        handleNavigationBackButton();
        return rootView;
    }

    public void displayToolbarUser() {
        // Only layouts that contain a toolbar user name view show the capitalised name
        if (getActivity().getResources().getIdentifier("toolbarUserName", "id", getActivity().getPackageName()) != 0) {
            // The name is shown only when it is non-empty. Its first letter is upper-cased and
            // "'s" is appended, so "chef" becomes "Chef's".
            if (parentFragment.questionnaire != null &&
                    parentFragment.questionnaire.getName() != null &&
                    parentFragment.questionnaire.getName().length() != 0) {
                TextView toolbarUserName = (TextView) rootView.findViewById(R.id.toolbarUserName);
                String name = parentFragment.questionnaire.getName();
                name = name.substring(0, 1).toUpperCase() + name.substring(1);
                toolbarUserName.setText(name + "'s");
            }
        }
    }

    public void handleNavigationBackButton() {
        FrameLayout backArrow = (FrameLayout) rootView.findViewById(R.id.backArrow);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first step, step 0, the arrow does nothing, because there is no earlier
                // page.
                if (parentFragment.getCurrentStep() - 1 >= 0) {
                    parentFragment.goToStep(parentFragment.getCurrentStep() - 1);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setParentFragment(PreferenceFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    protected void onTagsClick(List<String> referenceArrayList, View templateView, String title, int minCriteria, int maxCriteria) {
        // Newlines are replaced by spaces before lookup, so multi-line tag titles are stored and
        // matched as single-line strings.
        title = title.replace("\n", " ");
        if (referenceArrayList.contains(title)) {
            tagsSelected(templateView, false);
            referenceArrayList.remove(title);
        } else {
            // Once maxCriteria titles are chosen, tapping an unselected tag neither adds it nor
            // changes its look. For example, with a maximum of 8 and 8 chosen, a ninth tap is
            // ignored.
            if (referenceArrayList.size() < maxCriteria) {
                tagsSelected(templateView, true);
                referenceArrayList.add(title);
            }
        }

        // Next is shown once the count reaches minCriteria. With a minimum of 5, four selections
        // hide it and the fifth shows it.
        if (referenceArrayList.size() > minCriteria - 1)
            parentFragment.showNextBtn(true);
        else
            parentFragment.showNextBtn(false);

        if (referenceArrayList.size() > 0)
            parentFragment.showClearBtn(true);
        else
            parentFragment.showClearBtn(false);
    }

    protected View renderRoundedRecipeTemplate(final List<String> referenceArrayList, ViewGroup parentView, final String title, int resourceId, final int minCriteria, final int maxCriteria) {
        // The image is decoded as a sampled bitmap sized to the round image dimension, both wide
        // and high. The tap listener goes on the inflated root, while the inner tag wrapper view
        // is what gets returned.
        final View templateView = getActivity().getLayoutInflater().inflate(R.layout.partial_round_recipe, parentView, false);

        RelativeLayout wrapper = (RelativeLayout) templateView.findViewById(R.id.roundedRecipeTagWrapper);
        ImageView image = (ImageView) wrapper.findViewById(R.id.imageView);
        TextView titleView = (TextView) wrapper.findViewById(R.id.title);

        titleView.setText(title);

        final int size = (int) getActivity().getResources().getDimension(R.dimen.preference_round_image_dimen);
        final Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromResource(getResources(), resourceId, size, size);
        image.setImageBitmap(bitmap);
        templateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagsClick(referenceArrayList, templateView, title, minCriteria, maxCriteria);
            }
        });
        return wrapper;
    }

    protected void tagsSelected(View templateView, Boolean isSelected) {
        ImageView imageView = (ImageView) templateView.findViewById(R.id.imageView);
        TextView textView = (TextView) templateView.findViewById(R.id.title);

        if (isSelected) {
            // A selected tag is darkened by multiplying its image with a mid grey, and its text
            // turns black. Deselecting removes the filter and restores the grey text.
            imageView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
            textView.setTextColor(getActivity().getResources().getColor(R.color.black));
        } else {
            imageView.setColorFilter(null);
            textView.setTextColor(getActivity().getResources().getColor(R.color.greyTextMedium));
        }
    }
}
