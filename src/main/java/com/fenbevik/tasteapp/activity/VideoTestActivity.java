/*
 * Opens a layout with a VideoView and at once plays the raw medium_taste_splash_screen resource
 * with its media controller hidden; nothing runs when playback ends.
 */
package com.fenbevik.tasteapp.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fenbevik.tasteapp.R;

public class VideoTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);

        VideoView videoView =(VideoView)findViewById(R.id.videoView);

        // getIdentifier returns 0 when no raw resource has that name, and that 0 would then go
        // into the android.resource URI.
        int id = getResources().getIdentifier("medium_taste_splash_screen", "raw", getPackageName());
        Uri uri = Uri.parse("android.resource://"
                + getPackageName() +"/"+id);

        videoView.setVideoPath(uri.toString());

        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        mc.setVisibility(View.GONE); // hide the controller
        videoView.requestFocus();
        videoView.start();
    }
}
