/*
 * Collects the user's name as the first questionnaire step, inside a parent fragment that owns the
 * shared questionnaire and the next and clear buttons. Typing toggles those buttons. Confirming,
 * either from the next button or from the keyboard's action key, stores the name, updates the
 * toolbar title, advances to step 2 and hides the soft keyboard.
 */
package com.fenbevik.tasteapp.activity.fragment.preference;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;

public class PreferenceStep1Fragment extends PreferenceBaseStepFragment {

  TextView nameEditBox;

  /**
   * There is no emptiness check here: the editor-action path checks the length itself, and the
   * next button is hidden while the box is empty.
   */
  public void confirmAction() {
    parentFragment.questionnaire.setName(nameEditBox.getText().toString());
    //change toolbar name
    parentFragment.notifyToolbarUsernameTitleChange(nameEditBox.getText().toString());
    parentFragment.goToNextStep(2);
    hideKeyboard();
  }

  @Override
  public int getTemplateLayout() {
    return 0;
  }

  public void hideKeyboard(){
    View view = getActivity().getCurrentFocus();

    if (view != null) {
      InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }


  @Override public void onClearClicked() {
    // Clearing the text also fires the text watcher, which hides both buttons.
    nameEditBox.setText("");
    parentFragment.showNextBtn(false);
  }

  @Override public void onNextClicked() {
    confirmAction();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_preference_step1, container, false);

    //init views
    nameEditBox = (EditText)view.findViewById(R.id.nameEditBox);
    //set events
    nameEditBox.setImeActionLabel("NEXT", KeyEvent.KEYCODE_ENTER);
    nameEditBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Hardware enter, the done, go and next IME actions, and the custom enter action all count
        // as confirm. An empty box is ignored rather than confirmed.
        if ((actionId == EditorInfo.IME_NULL
            && event.getAction() == KeyEvent.ACTION_DOWN) //hardware enter key pressed
            || actionId == EditorInfo.IME_ACTION_DONE
            || actionId == EditorInfo.IME_ACTION_GO
            || actionId == EditorInfo.IME_ACTION_NEXT
            || actionId == KeyEvent.KEYCODE_ENTER) {

          if (nameEditBox.getText().length() > 0) {
            confirmAction();
          }

          // Both branches return true, so every editor action is consumed and the default IME
          // handling never runs.
          return true;
        }else{
          return true;
        }
      }
    });

    nameEditBox.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (parentFragment != null) {
          if (s.length() > 0) {
            parentFragment.showNextBtn(true);
            parentFragment.showClearBtn(true);
          } else {
            parentFragment.showNextBtn(false);
            parentFragment.showClearBtn(false);
          }
        }
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });

    // The saved name is restored after the watcher is attached, so onTextChanged fires and
    // returning to this step shows the next and clear buttons straight away.
    if(parentFragment.questionnaire != null && parentFragment.questionnaire.getName() != null && !parentFragment.questionnaire.getName().isEmpty()){
      nameEditBox.setText(parentFragment.questionnaire.getName());
    }

    return view;
  }

  @Override public void onDestroyView() {
    // Drops the view reference so the destroyed view hierarchy is not held by the fragment
    // instance.
    nameEditBox = null;
    super.onDestroyView();
  }
}
