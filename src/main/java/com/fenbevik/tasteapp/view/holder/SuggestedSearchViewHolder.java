/*
 * Binds one search suggestion row, either a history entry or a search suggestion. The part
 * matching the current search term is coloured black, and a click opens the advanced search
 * results. setContext, setSearchManager and setSearchTerm supply the state that setItem and the
 * click handler use, and the context must be a MainActivity for the click to work.
 */
package com.fenbevik.tasteapp.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.joanzapata.iconify.widget.IconTextView;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.activity.MainActivity;
import com.fenbevik.tasteapp.activity.fragment.AdvanceSearchResultFragment;
import com.fenbevik.tasteapp.manager.SearchManager;
import com.fenbevik.tasteapp.model.SuggestedText;
import com.fenbevik.tasteapp.view.holder.base.ViewHolderWithSetter;

import java.text.Normalizer;

public class SuggestedSearchViewHolder extends ViewHolderWithSetter<SuggestedText> {

    Context context;
    SearchManager searchManager;
    /**
     * Starts empty, and with an empty term highlightText leaves the text unchanged.
     */
    String searchTerm = "";

    public SuggestedSearchViewHolder(View itemView) {
        super(itemView);
    }

    public static CharSequence highlightText(String search, String originalText) {

        // ignore case and accents
        // the same thing should have been done for the search text

        if (search != null && !search.equalsIgnoreCase("")) {
            // NFD splits accented letters into base letter plus combining mark, and the regex
            // removes the marks, so "Café" matches "cafe".
            String normalizedText
                    = Normalizer.normalize(originalText, Normalizer.Form.NFD)
                    .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();

            int start = normalizedText.indexOf(search.toLowerCase());
            if (start < 0) {
                // not found, nothing to do
                return originalText;
            } else {
                // highlight each appearance in the original text
                // while searching in normalized text
                Spannable highlighted = new SpannableString(originalText);
                while (start >= 0) {
                    // Positions found in the normalized text are used on the original, so both
                    // ends are capped at the original length to keep the span in range.
                    int spanStart = Math.min(start, originalText.length());
                    int spanEnd = Math.min(start + search.length(), originalText.length());

                    // For search "cafe" in "Café Latte", the normalized text is "cafe latte" and
                    // characters 0 to 4 are coloured.
                    highlighted.setSpan(new ForegroundColorSpan(Color.BLACK), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The next search starts at the end of the last match, so matches never
                    // overlap.
                    start = normalizedText.indexOf(search.toLowerCase(), spanEnd);
                }

                return highlighted;
            }
        }

        return originalText;
    }

    public void setContext (Context context) {
        this.context = context;
    }

    public void setSearchManager(SearchManager searchManager) {
        this.searchManager = searchManager;
    }

    public void setSearchTerm(String term) {
        this.searchTerm = term;
    }

    @Override
    public void setItem(final SuggestedText item) {
        TextView suggestedTxt = itemView.findViewById(R.id.suggestedText);
        IconTextView suggestedSearchIcons = itemView.findViewById(R.id.suggestedSearchIcons);

        suggestedTxt.setText(highlightText(searchTerm, item.getText()));
        // Types other than history and search leave the icon text unchanged.
        if(item.getType().equals(SuggestedText.SUGGESTED_TYPE_HISTORY)) {
            suggestedSearchIcons.setText("{ion-android-time}");
        } else if (item.getType().equals(SuggestedText.SUGGESTED_TYPE_SEARCH)) {
            suggestedSearchIcons.setText("{ion-android-search}");
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(searchManager != null) {
                    // Newlines are turned into spaces only in the saved history entry; the results
                    // fragment gets the text as it is.
                    searchManager.saveHistory(item.getText().replace("\n", " "));
                }
                Bundle advanceSearchBundle = new Bundle();
                advanceSearchBundle.putString(AdvanceSearchResultFragment.ADVANCE_SEARCH_TERM, item.getText());
                Fragment searchFragment = new AdvanceSearchResultFragment();
                searchFragment.setArguments(advanceSearchBundle);
                ((MainActivity)context).replaceFragmentContent(searchFragment);
            }
        });
    }
}
