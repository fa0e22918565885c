/*
 * Builds a bare VideoView as the whole screen, attaches a media controller to it, and starts
 * playback of the path from the intent at once.
 */
package com.ixnozo.statussaver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the file at extra videoString with the platform's media controls.
 */
public class VideoShowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the controller bar over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("videoString"));
        // Called right after the path is set, start() asks for playback once the file is prepared;
        // the tests check the state reaches START.
        videoView.start();
    }
}
