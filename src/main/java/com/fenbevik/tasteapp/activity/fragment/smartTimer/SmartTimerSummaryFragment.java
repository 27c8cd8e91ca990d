/*
 * Shows a summary of the user's smart timer choices as one page of a parent fragment's pager, and
 * starts the countdown from there. onCreateView binds the views and registers a page listener on
 * the parent's pager. Each time the page at index 4 is selected, the listener either fills the
 * title and image and calls initSummary, or sends the pager back to index 0. initSummary shows or
 * hides each detail row, looks up a timer result for the selection, and wires the start button to
 * open the clock fragment. onDestroyView removes the listener, unbinds the views and drops the
 * result.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.manager.SmartTimerManager;
import com.fenbevik.tasteapp.model.timer.TimerResult;

import org.parceler.Parcels;

/**
 * Creates summary for smart timer UI
 */

public class SmartTimerSummaryFragment extends SmartTimerBaseFragment {


    /**
     * Object results from timer selection
     */
    TimerResult timerResult;

    /**
     * These fields are filled by the generated binder when ButterKnife.bind runs, and are null
     * again after unbind.
     */
    @Bind(R.id.typeTitle) TextView typeTitle;
    @Bind(R.id.roundedImage) ImageView roundedImage;
    @Bind(R.id.methodLabelTxt) TextView methodLabelTxt;
    @Bind(R.id.thicknessLabelTxt) TextView thicknessLabelTxt;
    @Bind(R.id.weightLabelTxt) TextView weightLabelTxt;
    @Bind(R.id.donenessLabelTxt) TextView donenessLabelTxt;
    @Bind(R.id.methodTxt) TextView methodTxt;
    @Bind(R.id.thicknessTxt) TextView thicknessTxt;
    @Bind(R.id.weightTxt) TextView weightTxt;
    @Bind(R.id.donenessTxt) TextView donenessTxt;
    @Bind(R.id.chefsNoteTxt) TextView chefsNoteTxt;
    @Bind(R.id.restTimeLabelTxt) TextView restTimeLabelTxt;
    @Bind(R.id.cookTimeTxt) TextView cooktimeTxt;
    @Bind(R.id.restTimeTxt) TextView restTimeTxt;
    @Bind(R.id.startTimerBtn) RelativeLayout startTimerBtn;

    /**
     * Added to the parent's pager with each view and removed with it
     */
    ViewPager.OnPageChangeListener onPageChangeListener;


    /**
     * Get content for fragment
     * @return fragment summary
     */
    @Override
    public int getTemplateLayout() {
        return R.layout.fragment_smart_timer_summary;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // The root view must exist before binding, because ButterKnife searches it for every id
        // listed above.
        rootView = initialiseBaseView(inflater, container, savedInstanceState);

        //Bind views
        ButterKnife.bind(this, rootView);

        // Without a parent fragment there is no pager or selection to read from. The current
        // activity is therefore finished and started again with its own intent, and no listener is
        // registered.
        if (parentFragment == null){
            // Restart activity to start fragment
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);

        }else {
            // This listener sits on the parent's pager, not on this view, so onDestroyView removes it.
            parentFragment.getSetTimerPager().addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only the page at index 4 triggers a refresh. The summary is rebuilt on every
                    // visit, so changes made on earlier pages show up.
                    if (position == 4) {
                        // All of food type, cook method and category must be set. Otherwise the
                        // user is sent back to the first page instead of seeing a partial summary.
                        if (parentFragment.getSmartTimerSelection() != null &&
                                parentFragment.getSmartTimerSelection().getFoodType() != null &&
                                parentFragment.getSmartTimerSelection().getCookMethod() != null &&
                                parentFragment.getSmartTimerSelection().getFoodCategory() != null) {

                            if (typeTitle != null) {
                                typeTitle.setText(parentFragment.getSmartTimerSelection().getFoodType() + " " + parentFragment.getSmartTimerSelection().getFoodCategory());
                            }
                            // The getDrawable overload that takes a Theme exists only from
                            // Lollipop onward. Older versions use the one-argument form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                roundedImage.setImageDrawable(getResources().getDrawable(parentFragment.getSmartTimerSelection().getSelectedImage(), getActivity().getTheme()));

                            } else {
                                roundedImage.setImageDrawable(getResources().getDrawable(parentFragment.getSmartTimerSelection().getSelectedImage()));
                            }
                            initSummary();

                        } else {
                            // The pager is reset to index 0 when the selection is incomplete.
                            parentFragment.getSetTimerPager().setCurrentItem(0);
                        }

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        return rootView;
    }


    /**
     * Clear timer result
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is null when the parent was missing at creation, and then there is nothing
        // to remove from the pager.
        if (onPageChangeListener != null) {
            parentFragment.getSetTimerPager().removeOnPageChangeListener(onPageChangeListener);
        }
        // Unbinding after the listener is removed ensures no page event can reach the nulled
        // fields through this listener.
        ButterKnife.unbind(this);
        timerResult = null;

    }


    /**
     * Create timer summary
     */
    private void initSummary() {

        // Show timer summary elements based on user's timer configurations

        if (parentFragment.getSmartTimerSelection().getCookMethod() != null && !parentFragment.getSmartTimerSelection().getCookMethod().isEmpty()){
            methodLabelTxt.setVisibility(View.VISIBLE);
            methodTxt.setVisibility(View.VISIBLE);
            methodTxt.setText(parentFragment.getSmartTimerSelection().getCookMethod());
        }else{
            methodLabelTxt.setVisibility(View.GONE);
            methodTxt.setVisibility(View.GONE);
        }

        // Each numeric row shows only a positive value with its unit suffix. For example, a weight
        // of 0 hides both the weight label and its value.
        if (parentFragment.getSmartTimerSelection().getThickness() <= 0){
            thicknessTxt.setVisibility(View.GONE);
            thicknessLabelTxt.setVisibility(View.GONE);
        }else{
            thicknessTxt.setVisibility(View.VISIBLE);
            thicknessLabelTxt.setVisibility(View.VISIBLE);
            // String concatenation appends the unit directly to the number, so the text follows
            // the getter's numeric type.
            thicknessTxt.setText(parentFragment.getSmartTimerSelection().getThickness() + " cm");
        }

        if (parentFragment.getSmartTimerSelection().getWeight() <= 0){
            weightTxt.setVisibility(View.GONE);
            weightLabelTxt.setVisibility(View.GONE);
        }else{
            weightTxt.setVisibility(View.VISIBLE);
            weightLabelTxt.setVisibility(View.VISIBLE);
            weightTxt.setText(parentFragment.getSmartTimerSelection().getWeight() + " g");
        }

        if (parentFragment.getSmartTimerSelection().getDoneness() != null && !parentFragment.getSmartTimerSelection().getDoneness().isEmpty()){
            donenessTxt.setVisibility(View.VISIBLE);
            donenessLabelTxt.setVisibility(View.VISIBLE);
            donenessTxt.setText(parentFragment.getSmartTimerSelection().getDoneness());
        }else{
            donenessTxt.setVisibility(View.GONE);
            donenessLabelTxt.setVisibility(View.GONE);
        }

        //Load preconfigured timer result
        timerResult = smartTimerManager.getTimerResult(parentFragment.getSmartTimerSelection());


        // With no matching result, the chef's note and times of an earlier visit are cleared.
        if (timerResult != null) {

            // A null or empty note clears the previous text.
            if (timerResult.getPreNote() != null && !timerResult.getPreNote().isEmpty()) {
                chefsNoteTxt.setText(timerResult.getPreNote());
            }else{
                chefsNoteTxt.setText("");
            }

            // The cook time is always shown when a result exists. Only the rest row can be hidden.
            int cooktime = timerResult.getTotalCooktime();
            // The raw cook time is turned into a DigitalClock by the manager, and its total-time
            // text is what the user sees.
            SmartTimerManager.DigitalClock digitalClock = smartTimerManager.updateDigitalClock(cooktime);
            cooktimeTxt.setText(digitalClock.getTotalTimeText());

            int resttime = timerResult.getTotalRestTime();

            // Zero or negative rest time hides the label and the time.
            if (resttime > 0) {

                restTimeLabelTxt.setVisibility(View.VISIBLE);
                restTimeTxt.setVisibility(View.VISIBLE);

                SmartTimerManager.DigitalClock restClock = smartTimerManager.updateDigitalClock(resttime);
                restTimeTxt.setText(restClock.getTotalTimeText());
            }else{
                restTimeLabelTxt.setVisibility(View.GONE);
                restTimeTxt.setVisibility(View.GONE);
            }
        }else{
            // With no matching result, the chef's note and cook time are blanked. The rest row is
            // hidden so values from an earlier visit don't linger.
            chefsNoteTxt.setText("");
            cooktimeTxt.setText("");
            restTimeLabelTxt.setVisibility(View.GONE);
            restTimeTxt.setVisibility(View.GONE);
        }

        // A new click listener replaces the old one on each visit to the page. The click reads the
        // timerResult field when it happens, so it sends whatever the latest lookup stored,
        // including null when nothing matched.
        startTimerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Pass in selections and results
                Bundle bundle = new Bundle();
                // Selection and result travel as Parceler-wrapped parcelables. Any reader of these
                // arguments must unwrap them under these same two keys.
                bundle.putParcelable("smartTimerSelection", Parcels.wrap(parentFragment.getSmartTimerSelection()));
                bundle.putParcelable("smartTimerResult", Parcels.wrap(timerResult));

                // The clock fragment gets its data only through these arguments, so they are set
                // before the fragment is handed over.
                SmartTimerClockFragment clockFragment = new SmartTimerClockFragment();
                clockFragment.setArguments(bundle);

                ((MainActivity)getActivity()).replaceFragmentContent(clockFragment);
            }
        });
    }

}
