/*
 * Wires a MediaController to a VideoView and starts playback at once from the path in the extra.
 */
package com.nordemex.saurj.starsave.player;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.nordemex.saurj.starsave.R;

/**
 * Plays the saved video whose local path comes in the "Uri" extra.
 */
public class PlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("Uri"));
        // start may be called before the file is prepared, and VideoView begins playing once
        // preparation completes.
        videoView.start();
    }
}
