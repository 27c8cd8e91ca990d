package com.fenbevik.tasteapp.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.helper.NetworkUtil;
import com.fenbevik.tasteapp.model.Collection;
import com.fenbevik.tasteapp.model.Cookbook;
import com.fenbevik.tasteapp.model.CookbookPreference;
import com.fenbevik.tasteapp.model.CookbookResponse;
import com.fenbevik.tasteapp.model.PreferenceTags;
import com.fenbevik.tasteapp.model.Questionnaire;
import com.fenbevik.tasteapp.model.Sponsor;
import com.fenbevik.tasteapp.model.db.CollectionDb;
import com.fenbevik.tasteapp.model.db.CookbookDb;
import com.fenbevik.tasteapp.model.db.PreferenceTagDb;
import com.fenbevik.tasteapp.model.db.dao.CookbookDao;
import com.fenbevik.tasteapp.model.db.dao.PreferenceTagDao;
import com.fenbevik.tasteapp.model.deserializer.CookbookResponseDeserializer;
import com.fenbevik.tasteapp.view.model.CollectionListViewModel;
import com.fenbevik.tasteapp.view.model.CookbookListViewModel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookbooks, their collections and sponsors, and the preference tags: imported from the server
 * (only when the manifest says the file changed, once something is stored) and read back for the
 * screens, matched to the user's questionnaire.
 */
public class CookbookManager {
    private Context context;
    private ManifestManager manifestManager;
    private QuestionnaireManager questionnaireManager;

    private CookbookDao cookbookDao = new CookbookDao();
    private PreferenceTagDao preferenceTagDao = new PreferenceTagDao();

    public CookbookManager(Activity activity, ManifestManager manifestManager, QuestionnaireManager questionnaireManager) {
        this.context = activity.getApplicationContext();
        this.manifestManager = manifestManager;
        this.questionnaireManager = questionnaireManager;
    }

    /**
     * With nothing stored yet, the manifest is not consulted and the download always runs.
     */
    private boolean skipImport(boolean somethingStored, String manifestFile) {
        if (somethingStored) {
            manifestManager.updateManifestFromRemote();
            return !manifestManager.requireUpdate(manifestFile);
        }
        return false;
    }

    /**
     * Replaces the stored cookbooks with the bundle's and updates its sponsors. Collections are
     * matched by slug, so they keep their row ids. An empty or unreadable bundle changes nothing.
     */
    public void importCookbookFileFromServer() {
        if (skipImport(cookbookDao.getAllCookbooks().size() > 0, ManifestManager.COOKBOOKS)) {
            return;
        }
        String content = NetworkUtil.getFileFromUrlAndWait(context.getString(R.string.cookbook_bundle_url));
        if (content.isEmpty()) {
            return;
        }

        CookbookResponse response;
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(CookbookResponse.class, new CookbookResponseDeserializer()).create();
            response = gson.fromJson(content, CookbookResponse.class);
        } catch (RuntimeException e) {
            // the deserializer throws on a file without "cookbooks" or "sponsors"
            e.printStackTrace();
            return;
        }
        if (response == null || response.cookbooks.size() == 0) {
            return;
        }

        cookbookDao.removeAllCookbooks();
        for (Cookbook cookbook : response.cookbooks) {
            CookbookDb cookbookDb = cookbookDao.transformModelToDb(cookbook);
            if (cookbookDb != null) {
                cookbookDao.saveCookbook(cookbookDb);
            }
        }
        for (Sponsor sponsor : response.sponsors) {
            cookbookDao.transformSponsorModelToDb(sponsor).save();
        }
        manifestManager.updateHashFromRemote(ManifestManager.COOKBOOKS);
    }

    /**
     * The file is a JSON array of {"type", "title", "tags"}; it replaces all stored tags.
     */
    public void importPreferenceTagFromServer() {
        boolean stored = preferenceTagDao.getAllTags("weekday").size() + preferenceTagDao.getAllTags("weekend").size() > 0;
        if (skipImport(stored, ManifestManager.PREFERENCE_TAGS)) {
            return;
        }
        String content = NetworkUtil.getFileFromUrlAndWait(context.getString(R.string.preference_tags_url));
        if (content.isEmpty()) {
            return;
        }

        List<PreferenceTags> tags = new Gson().fromJson(content, new TypeToken<List<PreferenceTags>>() {}.getType());
        if (tags == null || tags.size() == 0) {
            return;
        }

        preferenceTagDao.removeAll();
        for (PreferenceTags tag : tags) {
            PreferenceTagDb tagDb = new PreferenceTagDb();
            tagDb.setType(tag.getType());
            tagDb.setTitle(tag.getTitle());
            tagDb.setTags(tag.getTags());
            tagDb.save();
        }
        manifestManager.updateHashFromRemote(ManifestManager.PREFERENCE_TAGS);
    }

    public List<CollectionListViewModel> convertAllCollectionToViewModel(List<Collection> collections) {
        List<CollectionListViewModel> viewModel = new ArrayList<>();
        for (Collection collection : collections) {
            viewModel.add(new CollectionListViewModel(collection));
        }
        return viewModel;
    }

    public List<CookbookListViewModel> convertAllCookbookToViewModels(List<Cookbook> cookbooks) {
        List<CookbookListViewModel> viewModel = new ArrayList<>();
        for (Cookbook cookbook : cookbooks) {
            viewModel.add(new CookbookListViewModel(cookbook));
        }
        return viewModel;
    }

    public List<Cookbook> getAllAvailableCookbooks() {
        return cookbookDao.getAllAvailableCookbooks();
    }

    /**
     * Loaded with its collections; null when no cookbook has the slug.
     */
    public Cookbook getCookbookBySlug(String slug) {
        CookbookDb cookbookDb = cookbookDao.getBySlug(slug);
        if (cookbookDb == null) {
            return null;
        }
        return cookbookDao.convertCookbookDbListToCookbookList(Collections.singletonList(cookbookDb)).get(0);
    }

    public CollectionDb getCollectionFromId(Long id) {
        return cookbookDao.getCollectionsFromCollectionId(id);
    }

    /**
     * The featured collection's "top picks" id, which the API serves as the featured recipes.
     * Null when the cookbook has no featured collection or it has no top picks.
     */
    public String getFeaturedCollectionId(Cookbook cookbook) {
        for (Collection collection : cookbook.getCollections()) {
            if (collection.getSlug().equals(cookbook.getFeaturedCollectionSlug())) {
                String topPicks = collection.getTopPicks();
                return (topPicks == null || topPicks.isEmpty()) ? null : topPicks;
            }
        }
        return null;
    }

    public List<Cookbook> getHomepageCookbookCarousel() {
        return cookbookDao.getHomepageCookbookCarousel();
    }

    /**
     * Monday to Friday.
     */
    public boolean isWeekday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day != Calendar.SATURDAY && day != Calendar.SUNDAY;
    }

    /**
     * A random one of the user's tags for today's week type, as its title and the search text
     * stored for it. Null without a questionnaire or when no chosen tag has search text.
     */
    public Map.Entry<String, String> getRandomUserRecipePreferenceTag() {
        Questionnaire questionnaire = questionnaireManager.getQuestionnaire();
        if (questionnaire == null) {
            return null;
        }
        boolean weekday = isWeekday();
        String weekType = weekday ? "weekday" : "weekend";
        List<String> chosen = weekday ? questionnaire.getWeekdayTags() : questionnaire.getWeekendTags();
        List<String> titles = (chosen == null) ? new ArrayList<String>() : new ArrayList<>(chosen);
        Collections.shuffle(titles);
        for (String title : titles) {
            PreferenceTagDb tag = preferenceTagDao.getRecipeTags(weekType, title);
            if (tag != null && tag.getTags() != null && !tag.getTags().isEmpty()) {
                return new AbstractMap.SimpleEntry<>(title, tag.getTags());
            }
        }
        return null;
    }

    /**
     * Up to limit cookbooks in random order, those that best match the questionnaire first: one
     * point for each of the user's tags in the cookbook's style for the week type ("weekday":
     * cookingStyle, "weekend": weekendStyle), one when its difficulty list holds the cooking-time
     * answer, one when its healthiness list holds the healthiness answer, one when it is child
     * friendly and there are kids at home. Without a match (or questionnaire) they are just random.
     */
    public List<Cookbook> getRandomHomepageCookbooks(String weekType, int limit) {
        List<Cookbook> cookbooks = cookbookDao.getRandomCookbooks();
        Questionnaire questionnaire = questionnaireManager.getQuestionnaire();
        if (questionnaire != null) {
            final Map<Cookbook, Integer> scores = new HashMap<>();
            for (Cookbook cookbook : cookbooks) {
                scores.put(cookbook, matchScore(cookbook.getPreferences(), questionnaire, "weekend".equals(weekType)));
            }
            // a stable sort: cookbooks with the same score keep their random order
            Collections.sort(cookbooks, new Comparator<Cookbook>() {
                @Override
                public int compare(Cookbook a, Cookbook b) {
                    return scores.get(b) - scores.get(a);
                }
            });
        }
        return new ArrayList<>(cookbooks.subList(0, Math.min(limit, cookbooks.size())));
    }

    private int matchScore(CookbookPreference preference, Questionnaire questionnaire, boolean weekend) {
        if (preference == null) {
            return 0;
        }
        int score = 0;
        List<String> styles = weekend ? preference.getWeekendStyle() : preference.getCookingStyle();
        List<String> tags = weekend ? questionnaire.getWeekendTags() : questionnaire.getWeekdayTags();
        if (styles != null && tags != null) {
            for (String style : styles) {
                if (tags.contains(style)) {
                    score++;
                }
            }
        }
        if (preference.getDifficulty() != null && preference.getDifficulty().contains((double) questionnaire.getTimeSpendCooking())) {
            score++;
        }
        if (preference.getHealthiness() != null && preference.getHealthiness().contains((double) questionnaire.getHowHealthy())) {
            score++;
        }
        if (Boolean.TRUE.equals(questionnaire.getKidsAtHome()) && Boolean.TRUE.equals(preference.getChildFriendly())) {
            score++;
        }
        return score;
    }
}
