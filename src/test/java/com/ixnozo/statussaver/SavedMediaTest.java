/*
 * Exercises the saved-media list: which files of the saved folder become cards and how each is
 * labelled, which viewer a card click starts and with what extra, that the image viewer really
 * shows a decoded picture, and that the share and delete buttons send the expected chooser,
 * broadcast and snackbar.
 */
package com.ixnozo.statussaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SavedMediaTest extends AppTest {
    static String label(Activity activity, int position) {
        return ((TextView) card(activity, R.id.savedRecyclerView, position).findViewById(R.id.tvMediaType)).getText().toString();
    }

    @Test
    public void listsTheMediaOfTheSavedFolderWithTheirLabels() throws Exception {
        // g.txt must be left out while the uppercase d.JPG still counts as an image, so the six
        // other files give one card each.
        for (String name : new String[] {"a.jpg", "b.jpeg", "c.png", "d.JPG", "e.gif", "f.mp4", "g.txt"}) {
            put(saved, name);
        }
        Activity activity = start();

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list(activity, R.id.savedRecyclerView).getAdapter().getItemCount(); i++) {
            labels.add(label(activity, i));
        }
        // Sorting removes any dependence on the order in which the folder listing returns the
        // files.
        Collections.sort(labels);
        assertEquals(Arrays.asList("GIF", "Image", "Image", "Image", "Image", "Video"), labels);
    }

    @Test
    public void picturesOpenInTheImageViewerAndVideosInTheVideoViewer() throws Exception {
        // Each row holds the file name, the expected label, the viewer class, and the extra key
        // that carries the path.
        for (String[] expected : new String[][] {
                {"photo.png", "Image", ImageShowActivity.class.getName(), "imageString"},
                {"IMG_1.JPG", "Image", ImageShowActivity.class.getName(), "imageString"},
                {"clip.mp4", "Video", VideoShowActivity.class.getName(), "videoString"}}) {
            // setUp is called by hand so the folders are emptied between rows and each activity
            // sees a single file at position 0.
            setUp();
            File file = put(saved, expected[0]);
            Activity activity = start();

            assertEquals(expected[1], label(activity, 0));
            // The click goes to the card itself, not to a button.
            Intent intent = clickAndGetStarted(activity, card(activity, R.id.savedRecyclerView, 0), R.id.savedCard);
            assertEquals(expected[2], intent.getComponent().getClassName());
            assertEquals(file.getAbsolutePath(), intent.getStringExtra(expected[3]));
        }
    }

    @Test
    public void imageViewerShowsThePicture() throws Exception {
        Intent intent = new Intent().putExtra("imageString", put(saved, "photo.jpg").getAbsolutePath());
        Activity viewer = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        // The content frame's only child is the ImageView that onCreate set as the content view.
        ImageView image = (ImageView) ((FrameLayout) viewer.findViewById(android.R.id.content)).getChildAt(0);

        // Glide decodes on its own threads and hands the picture to the main thread.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            // Polls for up to about five seconds: 250 tries of 20 ms each.
            Thread.sleep(20);
            // Idling the main looper lets Glide's callback run on the main thread and set the
            // drawable.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void shareOffersTheFileInAChooser() throws Exception {
        File file = put(saved, "photo.jpg");
        Activity activity = start();

        Intent chooser = clickAndGetStarted(activity, card(activity, R.id.savedRecyclerView, 0), R.id.buttonShare);

        assertShared(activity, chooser, R.string.file_share_msg, "*/*", file);
    }

    @Test
    public void deleteRemovesTheFileAndItsCard() throws Exception {
        File file = put(saved, "photo.jpg");
        Activity activity = start();

        card(activity, R.id.savedRecyclerView, 0).findViewById(R.id.buttonDelete).performClick();

        assertFalse(file.exists());
        // The item count drops to 0 right after the click, so the card goes without restarting the
        // activity.
        assertEquals(0, list(activity, R.id.savedRecyclerView).getAdapter().getItemCount());
        // A scan broadcast is still sent for the deleted path.
        assertScanned(activity, file);
        assertEquals(activity.getString(R.string.file_del_msg), snackbarText(activity));
    }
}
