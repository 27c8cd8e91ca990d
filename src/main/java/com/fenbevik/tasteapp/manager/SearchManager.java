/*
 * Manages search suggestions held through `SuggestedTextDao`: bundled suggested text, trending
 * tags and search history. Suggested text is loaded from a raw JSON file and replaces the stored
 * set only when its version is newer. Trending tags come from a remote URL, or from a raw test
 * file when the mock string resource is "true". `ManifestManager` decides whether an existing
 * trending set needs refreshing and records the new hash after a real import. Read methods map
 * each row to `SuggestedText` through the DAO, and `convertToViewModel` wraps those for lists.
 */
package com.fenbevik.tasteapp.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.helper.FileHelper;
import com.fenbevik.tasteapp.helper.NetworkUtil;
import com.fenbevik.tasteapp.model.SuggestedText;
import com.fenbevik.tasteapp.model.db.SuggestedTextDb;
import com.fenbevik.tasteapp.model.db.dao.SuggestedTextDao;
import com.fenbevik.tasteapp.view.model.SuggestedTextListViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchManager {
    private Context context;
    private ManifestManager manifestManager;
    private Gson gson;

    /**
     * Created per instance by the field initializer, so the DAO exists before the constructor
     * runs; `destroy()` nulls it along with the context.
     */
    private SuggestedTextDao suggestedTextDao = new SuggestedTextDao();

    public SearchManager(Context context, ManifestManager manifestManager) {
        this.context = context;
        this.manifestManager = manifestManager;
        this.gson = new Gson();
    }

    public List<SuggestedTextListViewModel> convertToViewModel(List<SuggestedText> suggestedTextList) {
        List<SuggestedTextListViewModel> viewModel = new ArrayList<>();
        for (SuggestedText item : suggestedTextList) {
            viewModel.add(new SuggestedTextListViewModel(item));
        }
        return viewModel;
    }

    public void destroy() {
        suggestedTextDao = null;
        context = null;
    }

    public int getCurrentSuggestedSearchVersion() {
        return suggestedTextDao.getCurrentSuggestedSearchVersion();
    }

    /**
     * Returns only each row's text, in the DAO's order, with at most as many entries as the DAO
     * returns for `limit`.
     */
    public ArrayList<String> getRandomTrendingSearchTags(int limit) {
        List<SuggestedTextDb> result = suggestedTextDao.getRandomTrendingSearchTags(limit);
        ArrayList<String> tags = new ArrayList<>();
        for(SuggestedTextDb trends: result) {
            tags.add(trends.getText());
        }
        return tags;
    }



    public List<SuggestedText> getSuggestSearch(String keyword) {
        List<SuggestedText> suggestedTextList = new ArrayList<>();
        List<SuggestedTextDb> suggestedTextDbList = suggestedTextDao.getSuggestedSearch(keyword);
        for (SuggestedTextDb item : suggestedTextDbList) {
            suggestedTextList.add(suggestedTextDao.transformDbToModel(item));
        }
        return suggestedTextList;
    }

    public List<SuggestedText> getSuggestedHistory() {
        List<SuggestedText> suggestedTextList = new ArrayList<>();
        List<SuggestedTextDb> suggestedTextDbList = suggestedTextDao.getSuggestedHistory();
        for (SuggestedTextDb item : suggestedTextDbList) {
            suggestedTextList.add(suggestedTextDao.transformDbToModel(item));
        }
        return suggestedTextList;
    }

    public List<SuggestedText> getTrendingSearch() {
        List<SuggestedText> suggestedTextList = new ArrayList<>();
        List<SuggestedTextDb> suggestedTextDbList = suggestedTextDao.getTrendingSearch();
        for (SuggestedTextDb item : suggestedTextDbList) {
            suggestedTextList.add(suggestedTextDao.transformDbToModel(item));
        }
        return suggestedTextList;
    }

    public class TrendingTagJsonResponse {
        public ArrayList<String> trending;
    }

    /**
     * Throws when no manifest manager was given, before any resource or network access.
     */
    public void importTrendingSearchFromServer() throws ClassNotFoundException {
        if(manifestManager == null) {
            throw new ClassNotFoundException("to use import class manifest manager needs to be defined");
        }

        // Mocking is on only when the resource string equals "true" exactly; "TRUE" or any other
        // value counts as off.
        Boolean fapiMocked = "true".equals(context.getResources().getString(R.string.fapi_mock_enabled));
        // One-element array so the anonymous `Runnable` can assign the download result, since a
        // local captured by an anonymous class must be effectively final. The empty start value
        // lets the check below stop the import when nothing was fetched.
        final String[] responseStringContent = {""};
        if (fapiMocked) {
            responseStringContent[0] = FileHelper.getRawFileContent(context, R.raw.test_get_trending);
        } else {
            // The manifest is consulted only when trending rows already exist; with none stored,
            // the download always runs.
            List<SuggestedText> texts = getTrendingSearch();
             if (texts.size() > 0) {
                 // update manifest only if there is something available already
                 manifestManager.updateManifestFromRemote();
                 if (!manifestManager.requireTrendingUpdate()) {
                     return;
                 }
             }

            // The download runs on a separate thread, but `join` waits for it, so this method
            // still blocks its caller until the download ends. If the wait is interrupted, the
            // content may still be "", and the empty check below then returns.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    responseStringContent[0] = NetworkUtil.getFileFromUrl(context.getResources().getString(R.string.trending_search_tag_url));
                }
            });

            t.start();
            try {
                t.join();
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
        }

        // An empty response leaves stored trending tags and the manifest hash untouched.
        if(responseStringContent[0].isEmpty()) {
            return;
        }

        TrendingTagJsonResponse response = gson.fromJson(responseStringContent[0], TrendingTagJsonResponse.class);
        // A response without a `trending` key, or one Gson maps to null, also leaves the stored
        // tags unchanged.
        if(response == null || response.trending == null) {
            return;
        }
        // An empty list keeps the old tags; otherwise the whole set is replaced. The trending hash
        // is recorded only after that insert and only when not mocked, so a failed import leaves
        // the manifest still asking for an update.
        if(response.trending.size() > 0) {
            suggestedTextDao.removeAllTrendingSearchTag();
            suggestedTextDao.insertTrendingSearchTagText(response.trending);

            if(!fapiMocked) {
                // only called after a successful import
                manifestManager.updateTrendingHashFromRemote();
            }
        }
    }

    /**
     * Each call stores a new history row, even for text already in history, and then trims the
     * list.
     */
    public void saveHistory(String text) {
        SuggestedTextDb suggestedTextDb = new SuggestedTextDb();
        suggestedTextDb.setText(text);
        suggestedTextDb.setType(SuggestedText.SUGGESTED_TYPE_HISTORY);
        suggestedTextDb.save();

        // Limit number of items to store locally as history.
        List<SuggestedTextDb> list = suggestedTextDao.getSuggestedHistory();
        // Keeps list positions 0–4, so at most five history rows survive. With 7 rows, positions 5
        // and 6 are deleted, and which rows those are depends on the DAO's ordering.
        if(list.size()> 4) {
            for(int i = 5; i < list.size(); i++) {
                list.get(i).delete();
            }
        }
    }

    /**
     * Gson target for the bundled suggested-text file; its field names must match the JSON keys.
     */
    public class SuggestedTextJsonResponse{
        public ArrayList<String> suggestedText;
        public int version;
    }

    public void updateSuggestedSearchTextFromFile() {
        String jsonResult = FileHelper.getRawFileContent(context, R.raw.suggested_search_text);
        Gson gson = new Gson();
        SuggestedTextJsonResponse response = gson.fromJson(jsonResult, SuggestedTextJsonResponse.class);

        try {
            // A null response or a missing list when the version is not positive throws here, and
            // the catch returns without touching stored suggestions.
            if (response.version <= 0 && response.suggestedText.size() <= 0) {
                return;
            }
        } catch(Exception e) {
            // found on file parse issues....
            return;
        }

        // Replaces all suggestions only when the file version is strictly greater than the stored
        // one; an equal version does nothing.
        if (response.version > this.getCurrentSuggestedSearchVersion()) {
            suggestedTextDao.removeAllSuggested();
            suggestedTextDao.insertSuggestedText(response.suggestedText, response.version);
        }
    }
}
