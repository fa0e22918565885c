/*
 * Checks the launcher screen as a whole: with media in both folders each list shows a card and
 * both warning banners stay hidden, while with missing folders or only unlisted files both lists
 * are empty and both banners show.
 */
package com.ixnozo.statussaver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void startShowsBothScreens() throws Exception {
        put(statuses, "status.mp4");
        put(saved, "photo.jpg");

        Activity activity = start();

        // The child count counts cards laid out on screen, so it also shows that the one item was
        // bound.
        assertEquals(1, list(activity, R.id.videoRecyclerView).getChildCount());
        assertEquals(1, list(activity, R.id.savedRecyclerView).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.linearVideoWarning).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearSaveWarning).getVisibility());
    }

    @Test
    public void warningsShowWhileTheFoldersAreMissingOrHoldNoMedia() throws Exception {
        // A JPEG in the status folder is not listed there because only .mp4 counts, and the saved
        // folder is never created.
        put(statuses, "photo.jpg");

        Activity activity = start();

        assertEquals(0, list(activity, R.id.videoRecyclerView).getAdapter().getItemCount());
        assertEquals(0, list(activity, R.id.savedRecyclerView).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearVideoWarning).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearSaveWarning).getVisibility());
    }
}
