/*
 * Binds a section title to a header row. A placeholder section is collapsed out of sight, and a
 * real one is shown with the activity margins as padding.
 */
package com.fenbevik.tasteapp.view.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

public class IngredientSectionViewHolder extends ViewHolderWithSetter<String> {

    public IngredientSectionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setItem(String sectionTitle) {
        TextView headerTxt = ((TextView) this.itemView.findViewById(R.id.sectionHeaderTxt));
        headerTxt.setText(sectionTitle);

        // A title of "default" in any letter case, or an empty one, collapses the row to 0 by 0
        // and GONE, so that section shows no header.
        if (sectionTitle.toLowerCase().equals("default") || sectionTitle.isEmpty()) {
            this.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            this.itemView.setVisibility(View.GONE);
        } else {
            // This branch sets the size, padding and visibility again because a holder hidden for
            // one section may be recycled for a titled one.
            this.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            int sidePadding = (int) itemView.getResources().getDimension(R.dimen.activity_horizontal_margin);
            int verticalPadding = (int) itemView.getResources().getDimension(R.dimen.activity_vertical_margin);
            this.itemView.setPadding(sidePadding, verticalPadding, 0, verticalPadding);
            this.itemView.setVisibility(View.VISIBLE);
        }
    }
}
