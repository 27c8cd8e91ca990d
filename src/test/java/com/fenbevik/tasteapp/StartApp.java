package com.fenbevik.tasteapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.fenbevik.tasteapp.activity.PreferenceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app as Android does, under Robolectric. It starts the local
 * server, launches the manifest's launcher activity, plays the splash video to its end, follows
 * each activity that the app starts and writes a PNG of each screen to target/screens/.
 * Only the host's part is done here: nothing is tapped or typed, unless -Dstart.questionnaire=true
 * asks it to answer the preference questionnaire as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        LocalServer.start();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            File screens = new File("target/screens");
            screens.mkdirs();
            for (int step = 1; intent != null && step <= 10; step++) {
                Activity activity = launch(intent);
                writeScreen(activity, new File(screens, step + "-" + activity.getClass().getSimpleName() + ".png"));
                System.out.println("screen " + step + ": " + activity.getClass().getName());
                intent = shadowOf(activity).getNextStartedActivity();
                if (activity instanceof PreferenceActivity && Boolean.getBoolean("start.questionnaire")) {
                    intent = AppTestSupport.answerQuestionnaire((PreferenceActivity) activity);
                }
            }
        } finally {
            LocalServer.stop();
        }
    }

    /**
     * Creates, starts and resumes the activity; a video it plays runs to its end.
     */
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Ten seconds pass on the screen, as on a device, before anything else.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppTestSupport.idle();
        View video = activity.findViewById(R.id.videoView);
        if (video instanceof VideoView && shadowOf((VideoView) video).getOnCompletionListener() != null) {
            shadowOf((VideoView) video).getOnCompletionListener().onCompletion(null);
            AppTestSupport.idle();
        }
        return activity;
    }

    public static void writeScreen(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
