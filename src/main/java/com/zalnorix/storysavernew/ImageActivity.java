/*
 * Full-screen viewer for one image story: Picasso fetches the picture off the main thread and sets
 * it on the layout's image view once it arrives.
 */
package com.zalnorix.storysavernew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import ir.in.sta.tools.R;

/**
 * Shows the picture whose address comes as the extra "url".
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Picasso.with(this).load(getIntent().getStringExtra("url")).into((ImageView) findViewById(R.id.imageView));
    }
}
