/*
 * Binds one method step to a row showing its number, taken from the layout position, and its text,
 * with a divider that is hidden on the last step.
 */
package com.fenbevik.tasteapp.view.holder;

import android.view.View;
import android.widget.TextView;

import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

public class MethodViewHolder extends ViewHolderWithSetter<String> {

    /**
     * Set by the caller before setItem; a recycled holder keeps its last value until it is set
     * again.
     */
    private Boolean isLastItem = false;

    public MethodViewHolder(View itemView) {
        super(itemView);
    }

    public void setIsLastItem(Boolean isLast){
        isLastItem = isLast;
    }

    @Override
    public void setItem(String input) {
        TextView stepNumberOutOfList;
        TextView stepText;

        stepNumberOutOfList = (TextView) itemView.findViewById(R.id.stepNum);
        stepText = (TextView) itemView.findViewById(R.id.methodItemText);

        // increase the step number by one to account for zero-indexing.
        stepNumberOutOfList.setText(getLayoutPosition() + 1 + "");
        stepText.setText(input);
        View methodItemDivider = itemView.findViewById(R.id.methodItemDivider);
        // Both branches set visibility, so a row recycled from the last step gets its divider
        // back.
        if (isLastItem){
            methodItemDivider.setVisibility(View.GONE);
        }
        else {
            methodItemDivider.setVisibility(View.VISIBLE);
        }
    }

}
