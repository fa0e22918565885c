/*
 * Builds a bare ImageView as the whole screen and has Glide load the path passed in the intent
 * into it.
 */
package com.ixnozo.statussaver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows the picture at extra imageString full screen, loaded like the card thumbnails so that a
 * GIF is shown too.
 */
public class ImageShowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        // skipMemoryCache(false) keeps Glide's memory cache in use, so a picture already decoded
        // for a card can be reused here.
        Glide.with(this).load(getIntent().getStringExtra("imageString")).skipMemoryCache(false).into(imageView);
    }
}
