/*
 * Supplies activity-level managers to Dagger, each built from the Activity held by one module
 * instance. Dagger calls the @Provides methods and passes ManifestManager and QuestionnaireManager
 * instances it got from this same module into the cookbook and search providers. So those two
 * managers need the manifest and questionnaire bindings resolved first. Every provider carries the
 * @PerActivity annotation.
 */
package com.fenbevik.tasteapp.di.module;

import android.app.Activity;

import com.fenbevik.iab.IABManager;
import com.fenbevik.tasteapp.di.component.PerActivity;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.ManifestManager;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.manager.SearchManager;
import com.fenbevik.tasteapp.manager.ShoppingListManager;
import com.fenbevik.tasteapp.manager.SmartTimerManager;

import dagger.Provides;

@dagger.Module
public class ActivityModule {

    /**
     * Every provider below reads this field; it is set once at construction and never reassigned.
     */
    private final Activity activity;

    public ActivityModule() {
        this.activity = null;
    }

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @PerActivity
    @Provides
    public Activity activity() {
        return this.activity;
    }

    @PerActivity
    @Provides
    public ManifestManager provideManifestManager() {
        return new ManifestManager(activity);
    }

    @PerActivity
    @Provides
    public CookbookManager provideCookbookManager(ManifestManager manifestManager, QuestionnaireManager questionnaireManager) {
        return new CookbookManager(activity, manifestManager, questionnaireManager);
    }

    @PerActivity
    @Provides
    public QuestionnaireManager provideQuestionnaireManager() {
        return new QuestionnaireManager();
    }

    @PerActivity
    @Provides
    public RecipeManager provideRecipeManager() {
        return new RecipeManager(activity);
    }

    @PerActivity
    @Provides
    public IABManager provideIABManager() {
        // The second argument is a fixed true for every IABManager this module builds.
        return new IABManager(activity, true);
    }

    @PerActivity
    @Provides
    public ShoppingListManager provideShoppingListManager() {
        return new ShoppingListManager();
    }

    @PerActivity
    @Provides
    public SearchManager provideSearchManager(ManifestManager manifestManager) {
        return new SearchManager(activity, manifestManager);
    }

    @PerActivity
    @Provides
    public SmartTimerManager provideSmartTimerManager() {
        return new SmartTimerManager(activity);
    }

}
