/*
 * Shows the food-category step of the smart timer wizard, shown as page index 1 of the parent's
 * set-timer pager. Each time that index is selected, it asks the manager for the categories of the
 * chosen food type and draws them as round tags in a flow layout. A tapped tag becomes the single
 * selection and writes its subtype, icon and protein type into the parent's selection. The cook
 * method page then reads the category and image from there. previousSelected holds the highlighted
 * tag so that only one stays selected.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class SmartTimerFoodCategoryFragment extends SmartTimerBaseFragment{

    @Bind(R.id.titleDescription)
    TextView titleDescription;
    @Bind(R.id.circleImageFlow)
    FlowLayout circleImageFlow;
    @Bind(R.id.previousBtn)
    TextView previousBtn;
    @Bind(R.id.nextBtn)
    TextView nextBtn;
    /**
     * The tag currently drawn as selected; it is deselected when another tag is tapped and cleared
     * in onDestroyView.
     */
    View previousSelected;
    /* Added to the parent's pager with each view and removed with it */
    ViewPager.OnPageChangeListener onPageChangeListener;
    /* Root view - Don't use this for any ordinary UI reference. It will be cleared for saving memory */
    View rootView;

    @Override
    public int getTemplateLayout() {
        return R.layout.fragment_smart_timer_food_category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        rootView = initialiseBaseView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // With no parent the pager and selection cannot be reached, so the activity restarts
        // itself and this view is returned unwired.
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
                parentFragment.getSetTimerPager().setCurrentItem(parentFragment.getSetTimerPager().getCurrentItem()-1, true);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentFragment.getSetTimerPager().setCurrentItem(parentFragment.getSetTimerPager().getCurrentItem()+1, true);
            }
        });

        parentFragment.getSetTimerPager().addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 1 is taken as this page; it is refreshed on each arrival so a newly chosen
                // food type shows its own categories.
                if(position == 1)
                {
                    nextBtn.setVisibility(View.GONE);
                    // For food type X the heading reads "What type of X is it ?"; tags are built
                    // only when a food type is set.
                    titleDescription.setText("What type of " + parentFragment.getSmartTimerSelection().getFoodType() + " is it ?");

                    if(parentFragment.getSmartTimerSelection().getFoodType() != null)
                        populateTags(circleImageFlow,parentFragment.getSmartTimerSelection().getFoodType());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    private void populateTags(ViewGroup container,String foodType){

        container.removeAllViews();

        // Each key is expected as type_subtype and each value as an icon resource id.
        Map<String,Integer> cookCategories = smartTimerManager.getCookCategory(foodType);

        for (Map.Entry<String,Integer> entry : cookCategories.entrySet())
        {

            // Keys must contain an underscore: "A_B" gives proteinType "A" and proteinSubType "B",
            // and any text after a second underscore is ignored.
            final String[] catProteins = entry.getKey().split("_");
            final String proteinType = catProteins[0];
            final String proteinSubType = catProteins[1];

            // The subtype becomes the visible title, while proteinType is stored as the view's tag
            // and read back on click.
            final View roundedTagsView = renderRoundedRecipeTemplate(container,proteinSubType,entry.getValue(),proteinType);

            // A stored category that equals the subtype preselects this tag and shows Next.
            if(parentFragment.getSmartTimerSelection() != null && parentFragment.getSmartTimerSelection().getFoodCategory() != null && proteinSubType.equals(parentFragment.getSmartTimerSelection().getFoodCategory())){
                tagsSelected(roundedTagsView,true);
                previousSelected = roundedTagsView;
                nextBtn.setVisibility(View.VISIBLE);
            }
            // Captured as final so the click listener can store this icon as the selected image.
            final Integer imageIcon = entry.getValue();

            roundedTagsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Unhighlights the previous tag first, keeping at most one tag selected.
                    if(previousSelected != null){
                        tagsSelected(previousSelected, false);
                    }
                    previousSelected = v;
                    tagsSelected(v,true);

                    // The category and image stored here are what the cook method page shows and
                    // queries when index 2 is reached.
                    parentFragment.getSmartTimerSelection().setFoodCategory(proteinSubType);
                    parentFragment.getSmartTimerSelection().setSelectedImage(imageIcon);

                    // The tag is null only when proteinType was empty, and then the stored protein
                    // type is left unchanged.
                    if(v.getTag() != null){
                        parentFragment.getSmartTimerSelection().setProteinType((String)v.getTag());
                    }
                    nextBtn.setVisibility(View.VISIBLE);

                }
            });

            container.addView(roundedTagsView);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener sits on the parent's pager, so it goes with this view.
        if (onPageChangeListener != null) {
            parentFragment.getSetTimerPager().removeOnPageChangeListener(onPageChangeListener);
        }
        // After unbinding, the bound fields are null and the cleared tag reference below no longer
        // holds old views.
        ButterKnife.unbind(this);
        this.rootView = null;
        this.previousSelected = null;
    }
}
