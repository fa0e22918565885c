/*
 * Base for the Robolectric tests: each test clears the saved and status folders, puts real media
 * files there with put, starts MainActivity, then reaches its lists, cards and buttons through the
 * static helpers. Clicks are read back as the next started intent or as the recorded broadcasts,
 * and the snackbar text is read after the main looper is drained. Folders must be filled before
 * start, since the cards come from what the folders hold when the activity is built.
 */
package com.ixnozo.statussaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app as the launcher does. The folders come from VideoStatusAdapter.SAVE_PATH, since
 * the app's static paths keep the external folder of the first test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    File saved = new File(VideoStatusAdapter.SAVE_PATH);
    /**
     * The status folder sits under the same parent as the saved folder, where the video list reads
     * from.
     */
    File statuses = new File(saved.getParentFile(), "WhatsApp/Media/.Statuses");

    @Before
    public void setUp() {
        // Gives every data source an empty media info, so the shadow media player has info for any
        // file that the app or the viewer opens.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Empties both folders and removes them, so each test starts with them missing; delete is
        // not recursive, so this only works while they hold plain files.
        for (File dir : new File[] {saved, statuses}) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            dir.delete();
        }
    }

    /** A real video for .mp4 names, a real JPEG picture for any other. */
    File put(File dir, String name) throws IOException {
        // mkdirs recreates the folder that setUp removed, and REPLACE_EXISTING lets the same name
        // be put twice.
        dir.mkdirs();
        File file = new File(dir, name);
        // The suffix check is case-sensitive, so "upper.MP4" gets the JPEG bytes even though its
        // name ends in MP4.
        Files.copy(getClass().getResourceAsStream(name.endsWith(".mp4") ? "/status.mp4" : "/picture.jpg"),
                file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    static Activity start() {
        // setup() runs create, start and resume, so the fragments and their lists are laid out
        // when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    static View card(Activity activity, int listId, int position) {
        // Works only for positions the list has bound to a view; a position that is not laid out
        // gives a null holder.
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent clickAndGetStarted(Activity activity, View card, int buttonId) {
        card.findViewById(buttonId).performClick();
        // Robolectric records started intents instead of launching them; each call takes the
        // oldest intent not yet taken, so two clicks give their intents in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String snackbarText(Activity activity) {
        // Runs pending main-thread work so that a snackbar posted by the click is in the view
        // tree; null means none was shown.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The chooser that the share buttons start, over ACTION_SEND with the file as its stream. */
    static void assertShared(Activity activity, Intent chooser, int titleId, String type, File file) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(titleId), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(type, share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void assertScanned(Activity activity, File file) {
        // Reads only the first broadcast, so the scan must be the first broadcast the activity
        // sent.
        Intent scan = shadowOf(activity).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
    }
}
