/*
 * Inflates the launcher layout and holds no state of its own; the two fragments declared there do
 * the listing and the buttons.
 */
package com.ixnozo.statussaver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: its layout holds VideoStatusFragment above SavedMediaFragment.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
