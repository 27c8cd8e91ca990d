/*
 * Shows a full-screen splash video, then on a worker thread refreshes cookbook, trending search
 * and preference tag data and updates recipe tags and suggested text from files, and finally
 * decides which screen comes next. The video's completion listener starts the worker, and the
 * worker posts checkSubscription back to the main thread. The billing query result from
 * checkSubscription reaches handleSubscriptionQueryComplete, which opens PreferenceActivity,
 * MainActivity or IntroWebViewActivity, or shows a retry dialog. That choice depends on the
 * subscriptionRequred flag, the saved questionnaire and the stored subscription status, and all
 * managers are taken from the activity component in onCreate.
 */
package com.fenbevik.tasteapp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.fenbevik.fapi.service.ConnectivityService;
import com.fenbevik.iab.IABData;
import com.fenbevik.iab.IABManager;
import com.fenbevik.tasteapp.R;
import com.fenbevik.tasteapp.TasteAppApplication;
import com.fenbevik.tasteapp.helper.NotificationUtils;
import com.fenbevik.tasteapp.manager.CookbookManager;
import com.fenbevik.tasteapp.manager.QuestionnaireManager;
import com.fenbevik.tasteapp.manager.RecipeManager;
import com.fenbevik.tasteapp.manager.SearchManager;
import com.fenbevik.tasteapp.model.db.SubscriptionStatusDb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the splash video, then refreshes cookbook, trending search and tag data
 * before checking the subscription status.
 */

public class SplashScreenActivity extends BaseActivity {

    /**
     * Holds this activity for the anonymous callbacks; it is set in onCreate and checked for null
     * before the failure dialog is built.
     */
    private Activity activity;
    /**
     * Selects the billing gate: when false, handleSubscriptionQueryComplete opens the next screen
     * without looking at purchase data. onCreate sets it to false.
     */
    Boolean subscriptionRequred;
    CookbookManager cookbookManager;
    IABManager iabManager;
    QuestionnaireManager questionnaireManager;

    RecipeManager recipeManager;
    SearchManager searchManager;
    ImageView staticImageLogo;
    VideoView videoView;

    /**
     * Loads the raw splash_screen resource through an android.resource URI of the form package/id,
     * hides the media controller, starts playback and hooks the completion listener that starts
     * the background work.
     */
    private void setupVideo(){
        //specify the location of media file
        int id = getResources().getIdentifier("splash_screen", "raw", getPackageName());

        Uri uri = Uri.parse("android.resource://"
                +  getPackageName() +"/"+id);

        videoView.setVideoPath(uri.toString());

        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        mc.setVisibility(View.GONE); // hide the controller
        videoView.requestFocus();
        // From KITKAT on, the view keeps its background until the first video frame renders, so
        // nothing shows through before the picture appears; older versions clear the background at
        // once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                videoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                                // Returning true marks the rendering-start info as handled; every
                                // other info code is reported as not handled.
                                return true;
                            }
                            return false;
                        }
                    });
                }
            });
        } else {
                videoView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        videoView.start();
        // The completion callback runs on the main thread. startWorkingThreadProgress returns at
        // once and the imports run on a worker thread.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                startWorkingThreadProgress();
            }
        });
    }

    /**
     * Queries the billing inventory for the single product id read from resources. A non-empty
     * result passes its first entry to handleSubscriptionQueryComplete. On failure the flow still
     * proceeds with null when no subscription is required; otherwise it stops on a dialog that
     * cannot be cancelled.
     */
    public void checkSubscription() {
        final String subsPrivate_ProductID = getResources().getString(R.string.subscription_product_id);

        List<String> skus = new ArrayList<String>();
        skus.add(subsPrivate_ProductID);

        iabManager.getInventory(skus, false, new IABManager.onProductQueryComplete() {
            @Override
            public void onIABQueryComplete(List<IABData> iabDataList) {
                if (iabDataList.size() > 0) {
                    IABData iabData = iabDataList.get(0);

                    handleSubscriptionQueryComplete(iabData);
                }
            }

            @Override
            public void onIABQueryFailure(String message) {
                NotificationUtils.showDebugMessage(activity, message);

                if (!subscriptionRequred) {
                    handleSubscriptionQueryComplete(null);
                } else {
                    if (activity != null) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Error")
                                .setMessage("There is an error accessing your google service, check if you have the correct setting on your phone and try again later")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Retry restarts the splash flow by finishing this
                                        // activity and relaunching it with the intent it was
                                        // started with.
                                        Intent intent = getIntent();
                                        finish();
                                        startActivity(intent);
                                    }
                                }).show();
                    }
                }

            }
        });

    }

    /**
     * Picks the next screen. The main target is PreferenceActivity while no questionnaire is saved
     * and MainActivity once one is. With a subscription required, a purchased item in
     * PURCHASE_STATE opens that target, any other query result opens IntroWebViewActivity, and no
     * result opens the target only if the stored status says subscribed, else a retry dialog.
     */
    public void handleSubscriptionQueryComplete(IABData iabData) {
        Intent intent;

        if (questionnaireManager.getQuestionnaire() == null) {
            intent = new Intent(this, PreferenceActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        if (!subscriptionRequred) {
            startActivity(intent);
            finish();
            return;
        }

        // Read before updateSubscriptionToDb below, so it holds the status stored earlier, not the
        // one from this query.
        SubscriptionStatusDb previousStatus = iabManager.getPreviousSubscriptionStatus();

        if (iabData != null) {
            if (iabData.getPurchased() && iabData.getPurchaseState() == IABData.PURCHASE_STATE) {
                NotificationUtils.showDebugMessage(getApplicationContext(), "subscription data available, and subscribed");

                iabManager.updateSubscriptionToDb(iabData);

                startActivity(intent);
                finish();
            } else {
                NotificationUtils.showDebugMessage(getApplicationContext(), "subscription data available, but not subscribed");

                iabManager.updateSubscriptionToDb(iabData);

                Intent customIntent = new Intent(this, IntroWebViewActivity.class);
                // Any earlier stored status, subscribed or not, sets SKIP_INTRO_FLAG; with a null
                // status the intro is shown in full.
                if(previousStatus != null) {
                    customIntent.putExtra(IntroWebViewActivity.SKIP_INTRO_FLAG, true);
                }

                startActivity(customIntent);
                finish();
            }
        } else {
            // A stored status whose getSubscribed() is false falls through to the connection error
            // dialog, the same as having no stored status.
            if(previousStatus != null && previousStatus.getSubscribed() == true){
                NotificationUtils.showDebugMessage(getApplicationContext(), "subscription data not available, but subscribed previously");
                startActivity(intent);
                finish();
            } else {
                NotificationUtils.showDebugMessage(getApplicationContext(), "subscription data not available, and not subscribed previously");
                new AlertDialog.Builder(this).setTitle("Connection error")
                        .setMessage("You are not connected to the internet, please check your connection")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = getIntent();
                                finish();
                                startActivity(intent);
                            }
                        }).show();
            }

        }
    }

    /**
     * Runs on the worker thread from startWorkingThreadProgress. Offline, the download is skipped
     * and the toast is posted to the main thread, because Toast needs a thread with a Looper. Any
     * exception is caught here so the later steps and checkSubscription still run.
     */
    public void importCookbookDataFromServer() {
        try {
            if (ConnectivityService.isOnline(this)) {
                cookbookManager.importCookbookFileFromServer();
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(SplashScreenActivity.this, "You are not connected to the internet, please check your connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Unlike the other two imports, this one does not check connectivity first; a failure is
     * caught so the worker continues with the next step.
     */
    public void importPreferenceTagFromServer() {
        try {
            cookbookManager.importPreferenceTagFromServer();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same pattern as importCookbookDataFromServer: offline it shows a toast on the main thread,
     * and an exception ends only this step.
     */
    public void importTrendingSearchTagFromServer() {
        try {
            if (ConnectivityService.isOnline(this)) {
                searchManager.importTrendingSearchFromServer();
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(SplashScreenActivity.this, "You are not connected to the internet, please check your connection", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature, fullscreen flag and hidden navigation bar are set before
        // super.onCreate, because window features must be requested before content is added to the
        // window.
        requestWindowFeature(Window.FEATURE_OPTIONS_PANEL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        // Hide the navigation bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        super.onCreate(savedInstanceState);

        ((TasteAppApplication) getApplication()).getApplicationComponent().injectActivity(this);

        // Injection has run by now, so the managers can be taken from getComponent(); two of them
        // need casts to their concrete types.
        cookbookManager = getComponent().cookbookManager().get();
        iabManager = (IABManager) getComponent().iabManager().get();
        searchManager = getComponent().searchManager().get();
        recipeManager = getComponent().recipeManager().get();
        questionnaireManager = (QuestionnaireManager) getComponent().questionnaireManager().get();



        activity = this;

        // The subscription check is disabled regardless of the subscription_required resource
        subscriptionRequred = false;

        try {
            // Shows the app's versionName, e.g. versionName 2.1 gives Version : 2.1. If the
            // package lookup fails the label keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            final int versionNumber = packageInfo.versionCode;
            final String versionName = packageInfo.versionName;

            String setString = "Version : " + versionName;

            ((TextView) findViewById(R.id.versionNumber)).setText(setString);
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Only looked up here; setupVideo, called from onResume after onCreate, configures and
        // starts it.
        videoView = ((VideoView)findViewById(R.id.videoView));

        getAnalyticsManager().trackState("splash-screen", "homepage", "index");
    }



    @Override
    protected void onDestroy() {
        // Releases the billing manager and drops the activity component before super.onDestroy.
        iabManager.destroy();
        activityComponent = null;
        // point AudioManager at the application context so it does not keep this activity alive
        if (videoView != null) {
            // The reflection targets the private mContext field of the AudioManager obtained here;
            // if the field is missing or inaccessible the stack trace is printed and destruction
            // carries on.
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            Field field = null;
            try {
                field = am.getClass().getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(am, getApplicationContext());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        videoView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setupVideo runs on each resume, so coming back to the foreground replays the video, and
        // its completion again starts the import thread.
        setupVideo();
    }

    @Override
    int setTemplateLayout() {
        return R.layout.activity_splash_screen;
    }

    /**
     * Runs the imports and the file-based updates in this fixed order on one background-priority
     * thread. When all steps have returned, checkSubscription runs on the main thread, unless the
     * activity is finishing by then.
     */
    public void startWorkingThreadProgress() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                // Background priority keeps this work from competing with the main thread that
                // draws the UI.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

                // Server imports run first and the file-based updates after them, strictly one
                // after another on this thread.
                importCookbookDataFromServer();
                importTrendingSearchTagFromServer();
                importPreferenceTagFromServer();

                updateIncludedRecipeTags();
                updateSuggestedText();

                // checkSubscription may build dialogs and start activities, so it is posted to the
                // main thread, and the isFinishing check skips it once the activity is closing.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isFinishing()) {
                            checkSubscription();
                        }
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Delegates to RecipeManager; the worker calls it only after all three imports have returned.
     */
    public void updateIncludedRecipeTags() {
        recipeManager.updateIncludedRecipeTagsFromFile();
    }

    public void updateSuggestedText() {
        searchManager.updateSuggestedSearchTextFromFile();
    }



}
