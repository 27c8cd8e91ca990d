/*
 * Shows the food-type step of the smart timer as four groups of tappable tags, one per protein
 * family, and records the chosen tag in the parent's shared selection. populateTags fills each
 * group, and a single previousSelected field spans all four groups, so a new choice unhighlights
 * the earlier one wherever it sits. Choosing or restoring a tag shows the next button, which moves
 * the parent's pager forward one page.
 */
package com.fenbevik.tasteapp.activity.fragment.smartTimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenbevik.tasteapp.R;

import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class SmartTimerFoodTypeFragment extends SmartTimerBaseFragment {

  @Bind(R.id.nextBtn) TextView nextBtn;
  @Bind(R.id.previousBtn) TextView previousBtn;

  @Bind(R.id.circleImageFlowMeat) FlowLayout circleImageFlowMeat;
  @Bind(R.id.circleImageFlowPoultry) FlowLayout circleImageFlowPoultry;
  @Bind(R.id.circleImageFlowSeafood) FlowLayout circleImageFlowSeafood;
  @Bind(R.id.circleImageFlowVegetarian) FlowLayout circleImageFlowVegetarian;
  /**
   * The currently highlighted tag in any of the four groups; null until a tag is chosen or
   * restored.
   */
  View previousSelected;

  View rootView;

  private void populateTags(ViewGroup viewGroup, String proteinFamily) {
    Map<String, Integer> proteins = smartTimerManager.getProteinType(proteinFamily);
    for (final Map.Entry<String, Integer> entry : proteins.entrySet()) {

      View itemTag = renderRoundedRecipeTemplate(viewGroup, entry.getKey(), entry.getValue(), null);

      // Restores an earlier choice when the view is rebuilt: a tag whose name equals the stored
      // food type starts highlighted.
      if (parentFragment.getSmartTimerSelection() != null && parentFragment.getSmartTimerSelection().getFoodType() != null && entry.getKey()
          .equals(parentFragment.getSmartTimerSelection().getFoodType())) {
        tagsSelected(itemTag, true);
        previousSelected = itemTag;
        nextBtn.setVisibility(View.VISIBLE);
      }
      itemTag.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Unhighlight the old tag first, so switching from a Meat tag to a Seafood tag leaves
          // only the new one marked.
          if (previousSelected != null) {
            tagsSelected(previousSelected, false);
          }
          previousSelected = v;
          tagsSelected(v, true);
          parentFragment.getSmartTimerSelection().setFoodType(entry.getKey());
          nextBtn.setVisibility(View.VISIBLE);
        }
      });
      viewGroup.addView(itemTag);
    }
  }

  @Override public int getTemplateLayout() {
    return R.layout.fragment_smart_timer_food_type;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = initialiseBaseView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, rootView);

    // Without a parent there is no selection or pager to use, so the activity is finished and
    // restarted with its own intent.
    if (parentFragment == null) {
      Intent intent = getActivity().getIntent();
      getActivity().finish();
      startActivity(intent);
    } else {
      if (parentFragment != null) {
        populateTags(circleImageFlowMeat, "Meat");
        populateTags(circleImageFlowPoultry, "Poultry");
        populateTags(circleImageFlowSeafood, "Seafood");
        populateTags(circleImageFlowVegetarian, "Vegetarian");
        nextBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            parentFragment.getSetTimerPager()
                    .setCurrentItem(parentFragment.getSetTimerPager().getCurrentItem() + 1, true);
          }
        });
      }
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
    // Drop the tag of the destroyed layout; a rebuilt view sets this again from the stored food
    // type.
    previousSelected = null;
  }

}
