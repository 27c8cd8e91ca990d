/*
 * Hosts the preference questionnaire as a non-swipe pager of step fragments, with a shared bottom
 * bar of Next and Clear buttons and a circular progress indicator. Each page selection reruns the
 * button rules for that step. The button listeners call whichever step fragment is current when
 * clicked. maxPage records how far the questionnaire has progressed, and setMaxPageForScrolling
 * passes it to the adapter and shows it as a percentage. The questionnaire is loaded, or created
 * empty, in onCreateView and shared with the step fragments through the public field.
 */
package com.fenbevik.tasteapp.activity.fragment.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.TasteAppApplication;
import com.fenbevik.tasteapp.activity.BaseToolbarDrawerActivity;
import com.fenbevik.tasteapp.di.component.DaggerActivityComponent;
import com.fenbevik.tasteapp.di.module.ActivityModule;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;
import com.fenbevik.tasteapp.model.Questionnaire;
import com.fenbevik.tasteapp.view.adapter.PreferencePagerAdapter;
import com.fenbevik.tasteapp.view.widget.ViewPagerNonSwipe;

public class PreferenceFragment extends Fragment implements BaseToolbarDrawerActivity.FragmentCallbacks {

    private QuestionnaireManager questionnaireManager;
    private ViewPagerNonSwipe preferencePager;
    private TextView nextSelectionBtn;
    private TextView clearSelectionBtn;
    public RelativeLayout bottomControlSection;
    public CircularProgressBar circularProgress;
    private PreferencePagerAdapter preferencePagerAdapter;
    public Questionnaire questionnaire;
    /**
     * The furthest step reached, counted from 1. currentVisiblePagePosition counts pages from 0.
     */
    private int maxPage = 1;
    public int currentVisiblePagePosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The questionnaire manager comes from an activity-scoped component
        questionnaireManager = DaggerActivityComponent.builder()
                .applicationComponent(((TasteAppApplication) getActivity().getApplication()).getApplicationComponent())
                .activityModule(new ActivityModule(getActivity()))
                .build()
                .questionnaireManager().get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_preference, container, false);
        preferencePager = (ViewPagerNonSwipe) view.findViewById(R.id.preferencePager);
        // The pager adapter receives this fragment, which lets the step pages call back into it.
        preferencePagerAdapter = new PreferencePagerAdapter(getActivity().getSupportFragmentManager(), this);
        preferencePager.setAdapter(preferencePagerAdapter);
        preferencePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                determineButtonState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        bottomControlSection = (RelativeLayout) view.findViewById(R.id.bottomControlSection);
        nextSelectionBtn = (TextView) view.findViewById(R.id.nextSelectionBtn);
        clearSelectionBtn = (TextView) view.findViewById(R.id.clearSelectionBtn);
        circularProgress = (CircularProgressBar) view.findViewById(R.id.circularProgress);

        // If nothing is stored yet, a new questionnaire with an empty name is used, so later name
        // checks do not meet a null name.
        questionnaire = questionnaireManager.getQuestionnaire();

        if (questionnaire == null) {
            questionnaire = new Questionnaire();
            questionnaire.setName("");
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        preferencePager = null;
        // The adapter is told to destroy itself before its reference is dropped. questionnaire is
        // reloaded in the next onCreateView.
        preferencePagerAdapter.destroy();
        preferencePagerAdapter = null;
        bottomControlSection = null;
        clearSelectionBtn = null;
        nextSelectionBtn = null;
        circularProgress = null;
        questionnaire = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Made in onCreate, so it is kept for a view created again without a new onCreate.
        questionnaireManager = null;
    }

    /**
     * Determines the visibility of the buttons in the bottom
     */
    private void determineButtonState(int refPage) {
        // The step is recorded first, because showNextBtn reads it to choose between NEXT and
        // DONE.
        this.currentVisiblePagePosition = refPage;
        switch (refPage) {
            case 0:
                //Username
                if(questionnaire.getName().length() > 0) {
                    showNextBtn(true);
                    showClearBtn(true);
                } else {
                    showNextBtn(false);
                    showClearBtn(false);
                    setMaxPageForScrolling(1);
                }
                break;
            case 1:
                //Weekday
                if(questionnaire.getWeekdayTags().size() > 4)
                    showNextBtn(true);
                else {
                    showNextBtn(false);
                    setMaxPageForScrolling(2);
                }

                if(questionnaire.getWeekdayTags().size() > 0) {
                    showClearBtn(true);
                } else {
                    showClearBtn(false);
                }
                break;
            case 2:
                // Step 2 has no requirement, so both buttons are always offered.
                showNextBtn(true);
                showClearBtn(true);
                break;
            case 3:
                //Weekend
                if(questionnaire.getWeekendTags().size() > 0) {
                    showNextBtn(true);
                    showClearBtn(true);
                } else {
                    showNextBtn(false);
                    showClearBtn(false);
                    setMaxPageForScrolling(4);
                }
                break;
        }
    }

    public int getCurrentStep() {
        return currentVisiblePagePosition;
    }

    public void goToNextStep(int refPage) {
        // refPage is 1-based. For example, goToNextStep(2) with maxPage 1 raises maxPage to 2,
        // shows 25 percent and moves the pager to index 1.
        if (refPage >= maxPage)
            setMaxPageForScrolling(refPage);

        preferencePager.setCurrentItem(refPage - 1, true);
    }

    public void goToStep(int pageNo) {
        preferencePager.setCurrentItem(pageNo, true);
    }

    public void setMaxPageForScrolling(int maxPage) {
        this.maxPage = maxPage;
        preferencePagerAdapter.setProgress(this.maxPage);
        // Each step beyond the first adds 25 percent, so a maxPage of 4 gives 75 and 5 gives 100.
        int percentage = (this.maxPage - 1) * 25;
        circularProgress.setProgressWithAnimation(percentage, 300);
    }

    public int getMaxStep() {
        return maxPage;
    }

    public void showNextBtn(Boolean isVisible) {
        // Only the fourth page, index 3, labels the button DONE.
        if (currentVisiblePagePosition == 3)
            nextSelectionBtn.setText("DONE");
        else
            nextSelectionBtn.setText("NEXT");

        nextSelectionBtn.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
        if (isVisible) {
            nextSelectionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The step fragment is looked up when the button is clicked, not when the
                    // listener is set, so a click always goes to the page visible at that moment.
                    PreferenceBaseStepFragment passedInFragment = (PreferenceBaseStepFragment) preferencePagerAdapter.getItem(currentVisiblePagePosition);
                    passedInFragment.onNextClicked();
                }
            });
        } else
            nextSelectionBtn.setOnClickListener(null);
    }

    public void showClearBtn(Boolean isVisible) {
        clearSelectionBtn.setVisibility((isVisible) ? View.VISIBLE : View.GONE);
        if (isVisible) {
            clearSelectionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceBaseStepFragment passedInFragment = (PreferenceBaseStepFragment) preferencePagerAdapter.getItem(currentVisiblePagePosition);
                    passedInFragment.onClearClicked();
                }
            });
        } else
            clearSelectionBtn.setOnClickListener(null);
    }

    @Override
    public Boolean onBackPressedCallback() {
        if (preferencePager == null)
            return false;

        int currentPosition = preferencePager.getCurrentItem();

        if (currentPosition == 0)
            return false;
        else {
            preferencePager.setCurrentItem(preferencePager.getCurrentItem() - 1);
            return true;
        }
    }

    public void notifyToolbarUsernameTitleChange(String name) {
        // The adapter is null after onDestroyView, so calls made then are ignored.
        if(preferencePagerAdapter != null)
            preferencePagerAdapter.updateToolbarTitleUsername();
    }
}
