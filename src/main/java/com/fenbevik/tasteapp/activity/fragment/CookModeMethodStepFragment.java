/*
 * Runs the step-by-step cooking screen: a ViewPager of the recipe's method steps with a progress
 * bar and "n of total" text, buttons to grow or shrink the step text, a keep-screen-awake toggle
 * and an exit button. onCreateView binds the views and calls initTemplate. initTemplate builds the
 * pager adapter from the hosting activity's recipe, draws the starting progress at step 1, and
 * registers the page listener and click handlers. Page changes feed updateStep, clicks go through
 * onClick, and onDestroyView unbinds the views and destroys the adapter.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.fapi.model.Recipe;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.CookModeActivity;
import com.fenbevik.tasteapp.view.adapter.MethodStepViewPagerAdapter;

public class CookModeMethodStepFragment extends BaseFragment implements View.OnClickListener {

    View rootView;
    MethodStepViewPagerAdapter viewPagerAdapter;
    /**
     * Tracks whether FLAG_KEEP_SCREEN_ON is currently set on the window; it starts false and
     * screenAlwaysOnToggle flips it after each change.
     */
    Boolean screenAlwaysOn = false;

    @Bind(R.id.methodStepProgressbar)
    ProgressBar methodStepProgressbar;

    @Bind(R.id.methodListViewPager)
    ViewPager methodListViewPager;

    @Bind(R.id.stepProgressText)
    TextView stepProgressText;

    @Bind(R.id.topbarExitCookMode)
    RelativeLayout topbarExitCookMode;

    @Bind(R.id.textDecreaseBtn)
    RelativeLayout textDecreaseBtn;

    @Bind(R.id.textIncreaseBtn)
    RelativeLayout textIncreaseBtn;

    @Bind(R.id.textIncreaseIcon)
    ImageView textIncreaseIcon;

    @Bind(R.id.textDecreaseIcon)
    ImageView textDecreaseIcon;

    @Bind(R.id.screenAlwaysOnBtn)
    RelativeLayout screenAlwaysOnBtn;

    @Bind(R.id.screenAlwaysOnIcon)
    ImageView screenAlwaysOnIcon;


    private void addOnViewpagerChangeListener() {
        methodListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are zero-based, so position 0 shows as step 1. For a 6-step
                // recipe, selecting position 5 gives "6 of 6" and a full progress bar.
                updateStep(position+1, getRecipe().getMethodSteps().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The adapter reports whether the smallest text size has now been reached; only then is the
     * decrease button greyed out and made unclickable. The increase button is re-enabled on every
     * call, undoing any disabled state left by increaseTextSize.
     */
    private void decreaseTextSize() {
        Boolean sizeMin = viewPagerAdapter.decreaseTextSize();

        if (sizeMin) {
            textDecreaseIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_text_decrease_inactive, null));
            textDecreaseBtn.setClickable(false);
        }

        textIncreaseIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_text_increase_active, null));
        textIncreaseBtn.setClickable(true);
    }

    /**
     * Mirror of decreaseTextSize: disables the increase button only when the adapter reports the
     * largest size, and re-enables the decrease button on every call.
     */
    private void increaseTextSize() {
        Boolean sizeMax = viewPagerAdapter.increaseTextSize();

        if (sizeMax) {
            textIncreaseIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_text_increase_inactive, null));
            textIncreaseBtn.setClickable(false);
        }

        textDecreaseIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_text_decrease_active, null));
        textDecreaseBtn.setClickable(true);
    }

    private void initTemplate() {
        // getRecipe reads the recipe from the hosting activity, so the fragment must be attached
        // when this runs. The progress bar and step text treat the pager as holding one page per
        // entry of this step list.
        viewPagerAdapter = new MethodStepViewPagerAdapter(getFragmentManager(), getRecipe().getMethodSteps());

        methodListViewPager.setAdapter(viewPagerAdapter);
        // The 16-pixel side padding with clipToPadding off lets the neighbouring pages show at the
        // edges, with a 16-pixel gap between pages.
        methodListViewPager.setPageMargin(16);
        methodListViewPager.setPadding(16, 0, 16, 0);
        methodListViewPager.setClipToPadding(false);

        // renderProgressbar sets the starting "1 of n" state itself, because the page listener is
        // only registered after it and reports later page changes only.
        renderProgressbar();
        addOnViewpagerChangeListener();

        topbarExitCookMode.setOnClickListener(this);
        textDecreaseBtn.setOnClickListener(this);
        textIncreaseBtn.setOnClickListener(this);
        screenAlwaysOnBtn.setOnClickListener(this);
    }

    private void renderProgressbar() {
        // Before Lollipop the progress drawables are tinted green with a colour filter here; from
        // Lollipop on they are left untouched by this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            methodStepProgressbar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
            methodStepProgressbar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_IN);
        }

        methodStepProgressbar.setMax(getRecipe().getMethodSteps().size());
        updateStep(1, getRecipe().getMethodSteps().size());
    }

    private void screenAlwaysOnToggle() {
        if (screenAlwaysOn) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screenAlwaysOnIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_screen_awake_off, null));
            Toast.makeText(getActivity(), "Screen awake OFF", Toast.LENGTH_SHORT).show();
        }
        else {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            screenAlwaysOnIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_screen_awake_on, null));
            Toast.makeText(getActivity(), "Screen awake ON", Toast.LENGTH_SHORT).show();
        }

        screenAlwaysOn = !screenAlwaysOn;
    }

    private void updateStep(int stepNum, int totalStep) {
        // stepNum is 1-based and the bar's maximum is the step count, so progress equals the
        // number of the step being shown. For example, step 3 of 8 fills three eighths.
        stepProgressText.setText(stepNum + " of " + totalStep);
        methodStepProgressbar.setProgress(stepNum);
    }

    /**
     * Returns null when the fragment is detached or the activity holds no recipe. The cast
     * requires the host to be a CookModeActivity.
     */
    public Recipe getRecipe() {
        if (getActivity() != null && ((CookModeActivity) getActivity()).getRecipe() != null) {
            return ((CookModeActivity) getActivity()).getRecipe();
        }
        else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbarExitCookMode:
                getActivity().finish();
            break;
            case R.id.textIncreaseBtn:
                increaseTextSize();
            break;
            case R.id.textDecreaseBtn:
                decreaseTextSize();
            break;
            case R.id.screenAlwaysOnBtn:
                screenAlwaysOnToggle();
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cookmode_method_steps, container, false);
        // Views must be bound before initTemplate, which reads the bound fields.
        ButterKnife.bind(this, rootView);

        initTemplate();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter is destroyed and dropped along with the views; initTemplate builds a new one
        // on the next onCreateView.
        ButterKnife.unbind(this);
        viewPagerAdapter.destroy();
        viewPagerAdapter = null;
        rootView = null;
    }
}
