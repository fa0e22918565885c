package com.ixnozo.statussaver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.a.a.e_2;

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
        e_2.a(this).a(getIntent().getStringExtra("imageString")).a(false).a(imageView);
    }
}
