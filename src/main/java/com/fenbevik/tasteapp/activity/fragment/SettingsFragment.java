package com.fenbevik.tasteapp.activity.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.ManageSubscriptionActivity;
import com.fenbevik.tasteapp.activity.PreferenceActivity;

import java.util.Calendar;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {


  TextView managePreferences;
  TextView manageSubscriptionTxt;
  TextView sendFeedbackTxt;
  TextView privacyPolicyTxt;
  TextView versionNumberTxt;
  TextView copyrightText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
    initTemplate(rootView);
    return rootView;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.managePreferences:
        startActivity(new Intent(getActivity(), PreferenceActivity.class));
        break;
      case R.id.manageSubscriptionTxt:
        startActivity(new Intent(getActivity(), ManageSubscriptionActivity.class));
        break;
      case R.id.sendFeedbackTxt:
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@recipes.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback on the recipes.example Android app");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Feedback : ");
        // Wrapping the intent in a chooser lets the user pick which app sends the message.
        getActivity().startActivity(Intent.createChooser(emailIntent, "Send feedback"));
        break;
      case R.id.privacyPolicyTxt:
        Uri uri = Uri.parse("https://preferences.publisher.example/");
        // ACTION_VIEW on an https URI opens it in whichever app handles web links.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        break;

    }
  }

  private void initTemplate(View rootView) {

    if (getActivity() != null) {
      ((MainActivity) getActivity()).displayToolbarTitle("Settings");
    }

    this.managePreferences = (TextView) rootView.findViewById(R.id.managePreferences);
    this.managePreferences.setOnClickListener(this);
    this.manageSubscriptionTxt = (TextView) rootView.findViewById(R.id.manageSubscriptionTxt);
    this.manageSubscriptionTxt.setOnClickListener(this);
    this.sendFeedbackTxt = (TextView) rootView.findViewById(R.id.sendFeedbackTxt);
    this.sendFeedbackTxt.setOnClickListener(this);
    this.versionNumberTxt = (TextView) rootView.findViewById(R.id.versionNumberTxt);
    this.privacyPolicyTxt = (TextView) rootView.findViewById(R.id.privacyPolicyTxt);
    this.privacyPolicyTxt.setOnClickListener(this);

    try {
      // The lookup is for this app's own package, and flag 0 asks only for the basic package info,
      // which includes versionName.
      PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
      int versionNumber = pinfo.versionCode;
      String versionName = pinfo.versionName;
      versionNumberTxt.setText(versionName);
    } catch (PackageManager.NameNotFoundException e) {
    }

    this.copyrightText = (TextView) rootView.findViewById(R.id.copyrightText);
    int year = Calendar.getInstance().get(Calendar.YEAR);
    copyrightText.setText("Copyright \u00a9" + year + " Example Publisher");
  }


  @Override
  public Boolean onBackPressedCallback () {
    return false;
  }


}
