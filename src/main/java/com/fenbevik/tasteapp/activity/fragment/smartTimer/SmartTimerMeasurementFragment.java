/*
 * Shows the measurement step of the smart-timer setup as a page in the parent fragment's pager,
 * with thickness, weight and doneness spinners for the chosen food. onCreateView inflates and
 * binds the views and wires the previous and next buttons to move the parent's pager by one page.
 * It also registers a page-change listener that, whenever index 3 is selected, fills the title and
 * image from the parent's selection and calls initSpinner. initSpinner clears the stored
 * measurements, asks smartTimerManager for the options for the current food type and category, and
 * shows or hides each spinner; each spinner's selection listener writes the chosen value back into
 * the parent's selection. onDestroyView removes the pager listener before unbinding the views.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.manager.SmartTimerManager;

public class SmartTimerMeasurementFragment extends SmartTimerBaseFragment {

    @Bind(R.id.previousBtn)
    TextView previousBtn;
    @Bind(R.id.nextBtn)
    TextView nextBtn;

    @Bind(R.id.typeTitle)
    TextView typeTitle;
    @Bind(R.id.roundedImage)
    ImageView roundedImage;

    @Bind(R.id.thicknessText)
    TextView thicknessText;

    @Bind(R.id.weightText)
    TextView weightText;

    @Bind(R.id.donenessText)
    TextView donenessText;

    @Bind(R.id.thicknessSpinner)
    Spinner thicknessSpinner;

    @Bind(R.id.weightSpinner)
    Spinner weightSpinner;

    @Bind(R.id.donenessSpinner)
    Spinner donenessSpinner;

    /**
     * Added to the parent's pager with each view and removed with it
     */
    ViewPager.OnPageChangeListener onPageChangeListener;

    @Override
    public int getTemplateLayout() {
        return R.layout.fragment_smart_timer_measurement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        rootView = initialiseBaseView(inflater, container, savedInstanceState);
        // Binding has to happen right after rootView exists, because every later step here and in
        // the listeners dereferences the bound fields.
        ButterKnife.bind(this, rootView);

        if(parentFragment == null){
            // No parent to drive the pager: restart the activity
            Intent oldIntent = getActivity().getIntent();
            // In this branch the method still returns rootView, but no button or pager listener is
            // wired, so onPageChangeListener stays null.
            getActivity().finish();
            startActivity(oldIntent);
        } else {
            previousBtn.setVisibility(View.VISIBLE);
            previousBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the parent's pager back one page with smooth scrolling. ViewPager
                    // clamps the index to its page range, so pressing previous on the first page
                    // leaves it there.
                    parentFragment.getSetTimerPager().setCurrentItem(parentFragment.getSetTimerPager().getCurrentItem() - 1, true);
                }
            });

            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parentFragment.getSetTimerPager().setCurrentItem(parentFragment.getSetTimerPager().getCurrentItem() + 1, true);
                }
            });

            // The listener is stored in onPageChangeListener in the same expression that adds it,
            // so onDestroyView removes exactly the instance registered here.
            parentFragment.getSetTimerPager().addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // The work runs only when the pager lands on index 3. Every such selection
                    // rebuilds the title, image and spinners from the current selection, so
                    // choices changed on earlier pages show up on return.
                    if (position == 3) {

                        // The listener is attached to the parent's pager and is removed with this
                        // view in onDestroyView.
                        if(typeTitle != null){
                            // The title is the type and the category joined by a space; for
                            // example, type "Beef" and category "Steak" give "Beef Steak".
                            typeTitle.setText(parentFragment.getSmartTimerSelection().getFoodType() + " " + parentFragment.getSmartTimerSelection().getFoodCategory());
                        }

                        // Lollipop added the theme-aware getDrawable overload; older releases fall
                        // back to the single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            roundedImage.setImageDrawable(getResources().getDrawable(parentFragment.getSmartTimerSelection().getSelectedImage(), getActivity().getTheme()));
                        } else {
                            //noinspection deprecation
                            roundedImage.setImageDrawable(getResources().getDrawable(parentFragment.getSmartTimerSelection().getSelectedImage()));
                        }

                       initSpinner();

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            nextBtn.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Resets the stored thickness, weight and doneness to 0.0f, 0 and null before loading the
     * options, so each visit to the page starts from cleared measurements.
     */
    public void initSpinner(){
        parentFragment.getSmartTimerSelection().setThickness(0.0f);
        parentFragment.getSmartTimerSelection().setWeight(0);
        parentFragment.getSmartTimerSelection().setDoneness(null);

        // The options depend on both food type and category. Each list feeds a spinner's adapter,
        // and the matching map turns the displayed string back into the value stored in the
        // selection.
        final SmartTimerManager.CookingMeasurementSelection cookingMeasurementSelection = smartTimerManager.getCookingMeasureSelection(
                parentFragment.getSmartTimerSelection().getFoodType(), parentFragment.getSmartTimerSelection().getFoodCategory());

        // An empty list hides both the label and the spinner. Listeners are attached only in the
        // non-empty branch.
        if(cookingMeasurementSelection.thicknessSelectionList.size() <= 0){
            thicknessText.setVisibility(View.GONE);
            thicknessSpinner.setVisibility(View.GONE);
        } else {
            thicknessText.setVisibility(View.VISIBLE);
            thicknessSpinner.setVisibility(View.VISIBLE);
            ArrayAdapter<String> thicknessSpinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, cookingMeasurementSelection.thicknessSelectionList);
            thicknessSpinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            thicknessSpinner.setAdapter(thicknessSpinnerArrayAdapter);
            if(parentFragment.getSmartTimerSelection().getThickness() > 0){
                thicknessSpinner.setSelection(cookingMeasurementSelection.thicknessSelectionList.indexOf(parentFragment.getSmartTimerSelection().getThickness()));
            }

            // Android normally reports the initial position once the spinner is laid out, so the
            // first entry's value is written back even if the user never touches the spinner.
            thicknessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String text = parent.getItemAtPosition(position).toString();
                    // For example, the entry shown as "1.5 cm" is looked up under "1.5 cm" and gives 1.5f.
                    parentFragment.getSmartTimerSelection().setThickness(cookingMeasurementSelection.thicknessSelectionMap.get(text));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        if(cookingMeasurementSelection.weightSelectionList.size() <= 0){
            weightSpinner.setVisibility(View.GONE);
            weightText.setVisibility(View.GONE);
        } else {
            weightSpinner.setVisibility(View.VISIBLE);
            weightText.setVisibility(View.VISIBLE);

            ArrayAdapter<String> weightArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, cookingMeasurementSelection.weightSelectionList);
            weightArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            weightSpinner.setAdapter(weightArrayAdapter);

            if(parentFragment.getSmartTimerSelection().getThickness() > 0){
                thicknessSpinner.setSelection(cookingMeasurementSelection.thicknessSelectionList.indexOf(parentFragment.getSmartTimerSelection().getThickness()));
            }

            // Follows the same pattern as thickness: the displayed text is looked up in
            // weightSelectionMap and stored with setWeight.
            weightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String text = parent.getItemAtPosition(position).toString();
                    parentFragment.getSmartTimerSelection().setWeight(cookingMeasurementSelection.weightSelectionMap.get(text));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            weightSpinner.setSelection(cookingMeasurementSelection.weightSelectionList.indexOf(parentFragment.getSmartTimerSelection().getWeight()));
        }

        if(cookingMeasurementSelection.donenessSelectionList.size() <= 0){
            donenessSpinner.setVisibility(View.GONE);
            donenessText.setVisibility(View.GONE);
        } else {
            donenessSpinner.setVisibility(View.VISIBLE);
            donenessText.setVisibility(View.VISIBLE);

            ArrayAdapter<String> donenessArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, cookingMeasurementSelection.donenessSelectionList);
            donenessArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            donenessSpinner.setAdapter(donenessArrayAdapter);

            donenessSpinner.setSelection(cookingMeasurementSelection.donenessSelectionList.indexOf(parentFragment.getSmartTimerSelection().getDoneness()));

            // The displayed text is looked up in donenessSelectionMap, and the result replaces the
            // null that initSpinner stored at the start.
            donenessSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String text = parent.getItemAtPosition(position).toString();
                    parentFragment.getSmartTimerSelection().setDoneness(cookingMeasurementSelection.donenessSelectionMap.get(text));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * The listener lives on the parent's pager, which outlives this view. Removing it stops
     * onPageSelected from reaching roundedImage and the spinners after their fields are cleared.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onPageChangeListener is null when onCreateView took the restart branch, since nothing
        // was added to the pager then.
        if (onPageChangeListener != null) {
            parentFragment.getSetTimerPager().removeOnPageChangeListener(onPageChangeListener);
        }
        // This clears the bound fields after the view goes away, once the listener added to the
        // parent's pager is removed.
        ButterKnife.unbind(this);
    }
}
