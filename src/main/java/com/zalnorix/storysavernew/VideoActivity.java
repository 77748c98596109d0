/*
 * Full-screen player for one video story: the "url" extra, which for a video holds its videoMap
 * value, is parsed to a Uri and played by the layout's video view as soon as the screen is
 * created.
 */
package com.zalnorix.storysavernew;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import ir.in.sta.tools.R;

/**
 * Plays the video whose address comes as the extra "url".
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
