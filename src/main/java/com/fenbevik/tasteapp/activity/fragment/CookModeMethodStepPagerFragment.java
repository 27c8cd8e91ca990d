/*
 * Shows one method step as a page. The title, the description and the description text size are
 * stored in fields before the view exists, and onCreateView copies them into the views. A text
 * size of zero keeps the layout's own size, and setMethodStepTextSize also updates a view that is
 * already live. setMethodPagerStepContent only stores the text, so it takes effect on the next
 * view creation.
 */
package com.fenbevik.tasteapp.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

public class CookModeMethodStepPagerFragment extends Fragment {

    View rootView;
    String title = "";
    String description = "";
    int textSize = 0;

    @Bind(R.id.methodStepTitle)
    TextView methodStepTitle;

    @Bind(R.id.methodStepDescription)
    TextView methodStepDescription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cookmode_method_steps_pager, container, false);
        ButterKnife.bind(this, rootView);

        methodStepTitle.setText(title);
        methodStepDescription.setText(description);
        if (textSize > 0) {
            methodStepDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After unbind the description field is null, so setMethodStepTextSize then only stores
        // the size for the next onCreateView.
        ButterKnife.unbind(this);
        rootView = null;
    }


    public void setMethodPagerStepContent(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void setMethodStepTextSize(int sp) {
        this.textSize = sp;//Kept so onCreateView can apply it when the view is built later
        if (methodStepDescription != null) {
            methodStepDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }
}
