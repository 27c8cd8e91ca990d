/*
 * Builds the shared base for the smart timer wizard pages. Each subclass gives its layout id
 * through getTemplateLayout, and initialiseBaseView then fetches the SmartTimerManager from the
 * component and inflates that layout. renderRoundedRecipeTemplate and tagsSelected draw round
 * icon-and-title tags and switch them between selected and unselected looks. The owning
 * SmartTimerFragment must be handed in through setParentFragment before the view is created,
 * because the shown subclasses reach their pager and selection through it.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.fragment.BaseFragment;
import com.fenbevik.tasteapp.helper.BitmapUtil;
import com.fenbevik.tasteapp.manager.SmartTimerManager;

public abstract class SmartTimerBaseFragment extends BaseFragment {

    /**
     * Stays null until setParentFragment runs; the subclasses restart the activity when it is
     * still null at view creation.
     */
    protected SmartTimerFragment parentFragment;
    /* Root view - Don't use this for any ordinary UI reference. It will be cleared for saving memory */
    View rootView;
    /**
     * Set only in initialiseBaseView, so it cannot be used before the view has been built.
     */
    SmartTimerManager smartTimerManager;

    public abstract  int getTemplateLayout();

    public View initialiseBaseView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        smartTimerManager = getComponent().smartTimerManager().get();
        // Inflated with attachToRoot false, so the caller's fragment machinery adds it to the
        // container.
        rootView = inflater.inflate(getTemplateLayout(), container, false);
        return rootView;
    }

    @Override
    public Boolean onBackPressedCallback() {
        return super.onBackPressedCallback();
    }

    @Override
    public void onDestroy() {
        this.rootView = null;
        super.onDestroy();
    }


    /**
     * Returns the inner roundedRecipeTagWrapper rather than the inflated root, so callers style
     * and attach the wrapper, and tagsSelected can find imageView and title inside it.
     */
    protected View renderRoundedRecipeTemplate(ViewGroup container,String heading,int icon,String tagText){
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.partial_round_recipe, container, false);
        RelativeLayout roundedRecipeTagWrapper = (RelativeLayout)rootView.findViewById(R.id.roundedRecipeTagWrapper);
        ImageView imageView = (ImageView)roundedRecipeTagWrapper.findViewById(R.id.imageView);
        TextView title = (TextView)roundedRecipeTagWrapper.findViewById(R.id.title);

        // Leaves the tag unset (null) for null or empty text; the food category page reads this
        // tag back as the protein type.
        if(tagText != null && !tagText.isEmpty()){
            roundedRecipeTagWrapper.setTag(tagText);
        }

        title.setText(heading);
        // Converts the dimension to pixels, truncates it to an int and uses it for both width and
        // height of the decoded bitmap.
        int imageDimen = (int)getActivity().getResources().getDimension(R.dimen.preference_round_image_dimen);
        imageView.setImageBitmap(BitmapUtil.decodeSampledBitmapFromResource(getResources(),icon , imageDimen, imageDimen));

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return roundedRecipeTagWrapper;
    }

    public void setParentFragment(SmartTimerFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    /**
     * Expects a view holding imageView and title, such as the wrapper returned by
     * renderRoundedRecipeTemplate.
     */
    protected void tagsSelected(View view,Boolean isSelected){
        ImageView imageView = (ImageView)view.findViewById(R.id.imageView);
        TextView title = (TextView)view.findViewById(R.id.title);
        if(isSelected){
            // Multiplying the icon by grey 123,123,123 darkens it for the selected state; passing
            // a null filter in the else branch restores the original colours.
            imageView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
            title.setTextColor(getActivity().getResources().getColor(R.color.black));
        }
        else{
            imageView.setColorFilter(null);
            title.setTextColor(getActivity().getResources().getColor(R.color.greyTextMedium));
        }
    }
}
