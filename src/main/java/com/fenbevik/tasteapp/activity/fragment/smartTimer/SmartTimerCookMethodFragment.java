/*
 * Shows the cooking-method step of the smart timer wizard, shown as page index 2 of the parent's
 * set-timer pager. A listener added to that pager rebuilds the page whenever index 2 is selected.
 * The rebuild shows the chosen food type and category with its image, then lists the manager's
 * cooking methods for that pair. Tapping a row highlights it, stores its heading as the
 * selection's cook method and reveals Next. The listener is removed again in onDestroyView.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.manager.SmartTimerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartTimerCookMethodFragment extends SmartTimerBaseFragment{

    @Bind(R.id.previousBtn)
    TextView previousBtn;
    @Bind(R.id.nextBtn)
    TextView nextBtn;
    @Bind(R.id.typeTitle)
    TextView typeTitle;
    @Bind(R.id.categorySelection)
    LinearLayout categorySelection;
    @Bind(R.id.roundedImage)
    ImageView roundedImage;
    /**
     * Distinct from the base class field of the same name; after onCreateView both refer to the
     * same inflated view.
     */
    View rootView;
    /* Added to the parent's pager with each view and removed with it */
    ViewPager.OnPageChangeListener onPageChangeListener;

    @Override
    public int getTemplateLayout() {
        return R.layout.fragment_smart_timer_cook_method;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must run before ButterKnife.bind, which searches this view for the ids, and it also sets
        // smartTimerManager, which populateCookingMethodSelection needs.
        rootView = initialiseBaseView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // Without the parent there is no pager or selection to use, so the activity is relaunched
        // with its own intent and the unwired view is returned.
        if(parentFragment == null)
        {
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);

            return rootView;
        }

        previousBtn.setVisibility(View.VISIBLE);

        previousBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page with animation; ViewPager clamps an index outside its range
                // to the nearest valid page.
                parentFragment.getSetTimerPager().setCurrentItem(parentFragment.getSetTimerPager().getCurrentItem()-1, true);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentFragment.getSetTimerPager().setCurrentItem(parentFragment.getSetTimerPager().getCurrentItem()+1, true);
            }
        });

        // The listener is assigned inside the call so the same instance can be removed in
        // onDestroyView.
        parentFragment.getSetTimerPager().addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is taken as this page, so the content is refreshed on every arrival and
                // picks up choices made on earlier pages.
                if(position == 2)
                {
                    // Next stays hidden until populateCookingMethodSelection finds a stored method
                    // or the user taps a row.
                    nextBtn.setVisibility(View.GONE);
                    typeTitle.setText(parentFragment.getSmartTimerSelection().getFoodType() + " " + parentFragment.getSmartTimerSelection().getFoodCategory());

                    // The themed getDrawable overload exists from Lollipop on; older devices use
                    // the single-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        roundedImage.setImageDrawable(getResources().getDrawable(parentFragment.getSmartTimerSelection().getSelectedImage(),getActivity().getTheme()));
                    }
                    else {
                        roundedImage.setImageDrawable(getResources().getDrawable(parentFragment.getSmartTimerSelection().getSelectedImage()));
                    }

                    populateCookingMethodSelection();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    private void populateCookingMethodSelection()
    {
        // Rebuilt on each visit from the current food type and category, so a changed category
        // gives a different method list.
        List<SmartTimerManager.CookingMethodSelection> listCookingMethodSelection = smartTimerManager.getCookingMethodSelection(parentFragment.getSmartTimerSelection().getFoodType(), parentFragment.getSmartTimerSelection().getFoodCategory());
        // Shared by every row's click listener: the map holds each icon with its unselected
        // resource and the list holds every row, so one tap can reset all the others.
        final HashMap<ImageView, Integer> imageViewUnselectedReference = new HashMap<>();
        final List<View> selectionViewReference = new ArrayList<>();
        // Clears the rows from an earlier visit so repeated arrivals do not stack duplicate rows.
        categorySelection.removeAllViews();

        for(final SmartTimerManager.CookingMethodSelection cookingMethodSelection : listCookingMethodSelection)
        {
            View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_smart_timer_cook_method_partial_selection , null);
            v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            final ImageView cookModeSelectIcon = (ImageView) v.findViewById(R.id.cookModeSelectionIcon);
            final TextView cookModeSelectionHeading = (TextView) v.findViewById(R.id.cookModeSelectionHeading);
            TextView cookModeSelectionDesc = (TextView) v.findViewById(R.id.cookModeSelectionDesc);
            final View cookingMethodSelectionView = v;
            imageViewUnselectedReference.put(cookModeSelectIcon, cookingMethodSelection.iconImgUnselected);
            selectionViewReference.add(cookingMethodSelectionView);

            // A stored cook method equal to this heading preselects the row and shows Next; with
            // no stored method every row starts unselected.
            if(parentFragment.getSmartTimerSelection().getCookMethod() != null && parentFragment.getSmartTimerSelection().getCookMethod().equals(cookingMethodSelection.heading))
            {
                cookModeSelectIcon.setImageResource(cookingMethodSelection.iconImgSelected);
                cookingMethodSelectionView.setBackgroundColor(getResources().getColor(R.color.greenPale));
                nextBtn.setVisibility(View.VISIBLE);
            }
            else {
                cookModeSelectIcon.setImageResource(cookingMethodSelection.iconImgUnselected);
                cookingMethodSelectionView.setBackgroundColor(Color.TRANSPARENT);
            }

            cookModeSelectionHeading.setText(cookingMethodSelection.heading);
            cookModeSelectionDesc.setText(cookingMethodSelection.description);



            cookingMethodSelectionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Resets every icon, including the tapped one, which is then set to its
                    // selected icon below.
                    for(Map.Entry<ImageView, Integer> entry : imageViewUnselectedReference.entrySet())
                    {
                        entry.getKey().setImageResource(entry.getValue());
                    }

                    for(View viewSelection : selectionViewReference)
                    {
                        // The view passed to onClick is the row itself, so the identity check
                        // skips it before it is painted green.
                        if(viewSelection != view)
                            viewSelection.setBackgroundColor(Color.TRANSPARENT);
                    }

                    cookModeSelectIcon.setImageResource(cookingMethodSelection.iconImgSelected);
                    cookingMethodSelectionView.setBackgroundColor(getResources().getColor(R.color.greenPale));
                    // Stores the heading text, which is the value compared against the stored cook
                    // method the next time the list is rebuilt.
                    parentFragment.getSmartTimerSelection().setCookMethod(cookModeSelectionHeading.getText().toString());
                    nextBtn.setVisibility(View.VISIBLE);
                }
            });

            categorySelection.addView(cookingMethodSelectionView);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener sits on the parent's pager, so it goes with this view.
        if (onPageChangeListener != null) {
            parentFragment.getSetTimerPager().removeOnPageChangeListener(onPageChangeListener);
        }
        // Unbinding nulls all bound fields, so nothing may touch them after this point.
        ButterKnife.unbind(this);
        this.rootView = null;
        this.previousBtn = null;
    }
}
