/*
 * Shows one cooking-method instruction as a page with an icon, title and description. The
 * instruction is handed in through setInstructionContent before the view is created. It is carried
 * across recreation as Gson JSON in the saved state. onCreateView prefers the saved copy and fills
 * the views only when an instruction is present.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.manager.SmartTimerManager;

public class SmartTimerInstructionPagerFragment extends Fragment {
  /**
   * Bundle key under which the instruction is stored as JSON.
   */
  public static String COOK_METHOD_INSTRUCTION_SAVE_STATE = "cookMEthodinstructioncookState";

  @Bind(R.id.instructionIcon) ImageView instructionIcon;
  @Bind(R.id.instructionTitle) TextView instructionTitle;
  @Bind(R.id.instructionDescription) TextView instructionDescription;
  SmartTimerManager.CookMethodInstruction cookMethodInstruction;
  View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_smart_timer_instruction_pager, container, false);
    ButterKnife.bind(this, rootView);
    Gson gson = new Gson();
    // A recreated fragment has lost the field, so it is rebuilt from the saved JSON; a null
    // instruction was saved as JSON null and deserialises back to null.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey(COOK_METHOD_INSTRUCTION_SAVE_STATE)) {
        cookMethodInstruction = gson
                .fromJson(savedInstanceState.getString(COOK_METHOD_INSTRUCTION_SAVE_STATE),
                        SmartTimerManager.CookMethodInstruction.class);
      }
    }
    // With no instruction, the views keep whatever the layout defines.
    if (cookMethodInstruction != null) {
      instructionIcon.setImageResource(cookMethodInstruction.icon);
      instructionTitle.setText(cookMethodInstruction.title);
      instructionDescription.setText(cookMethodInstruction.description);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    rootView = null;
    cookMethodInstruction = null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Gson gson = new Gson();
    outState.putString(COOK_METHOD_INSTRUCTION_SAVE_STATE, gson.toJson(cookMethodInstruction));
  }

  /**
   * Must be called before onCreateView, otherwise the page shows no content unless a saved copy
   * exists.
   */
  public void setInstructionContent(SmartTimerManager.CookMethodInstruction cookMethodInstruction) {
    this.cookMethodInstruction = cookMethodInstruction;
  }
}
