/*
 * Shows the preference intro screen. When its get-started button is tapped, it asks the host
 * activity to swap in the PreferenceFragment that runs the questionnaire steps.
 */
package com.fenbevik.tasteapp.activity.fragment.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.PreferenceActivity;

public class PreferenceIntroFragment extends Fragment implements View.OnClickListener{

  RelativeLayout getStartedBtn;

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.getStartedBtn:
        ((PreferenceActivity) getActivity()).replaceFragmentContent(new PreferenceFragment());
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_preference_intro, container, false);

    //init views
    getStartedBtn = (RelativeLayout)view.findViewById(R.id.getStartedBtn);
    //set events
    getStartedBtn.setOnClickListener(this);

    return view;
  }

}
