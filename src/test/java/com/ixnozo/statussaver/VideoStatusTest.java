/*
 * Exercises the status-video list: only .mp4 files of the status folder become cards, and the
 * card's buttons save a copy into the saved folder, share the file through a chooser, or start the
 * video player. A save is checked byte for byte along with its scan broadcast and snackbar, and a
 * save whose source has gone must report nothing.
 */
package com.ixnozo.statussaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

public class VideoStatusTest extends AppTest {
    @Test
    public void listsOnlyTheMp4FilesOfTheStatusFolder() throws Exception {
        put(statuses, "status.mp4");
        put(statuses, "photo.jpg");
        // The match is case-sensitive, so upper.MP4 and photo.jpg are both left out, leaving 1
        // card.
        put(statuses, "upper.MP4");

        Activity activity = start();

        assertEquals(1, list(activity, R.id.videoRecyclerView).getAdapter().getItemCount());
    }

    @Test
    public void saveCopiesTheVideoUnderItsOwnName() throws Exception {
        File status = put(statuses, "status.mp4");
        Activity activity = start();

        card(activity, R.id.videoRecyclerView, 0).findViewById(R.id.buttonSave).performClick();

        // The copy keeps the status file's name and sits directly in the saved folder.
        File copy = new File(saved, "status.mp4");
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
        assertScanned(activity, copy);
        assertEquals(activity.getString(R.string.video_saved_msg), snackbarText(activity));
    }

    @Test
    public void aFailedSaveShowsNothingAndScansNothing() throws Exception {
        File status = put(statuses, "status.mp4");
        Activity activity = start();
        // The card was built before the file vanished, so the click still reaches the save code,
        // but the copy fails.
        status.delete();

        card(activity, R.id.videoRecyclerView, 0).findViewById(R.id.buttonSave).performClick();

        // A failed copy must be followed by neither a scan broadcast nor a snackbar.
        assertTrue(shadowOf(activity).getBroadcastIntents().isEmpty());
        assertNull(snackbarText(activity));
    }

    @Test
    public void shareOffersTheVideoInAChooser() throws Exception {
        File status = put(statuses, "status.mp4");
        Activity activity = start();

        Intent chooser = clickAndGetStarted(activity, card(activity, R.id.videoRecyclerView, 0), R.id.buttonShare);

        assertShared(activity, chooser, R.string.video_share_msg, "video/*", status);
    }

    @Test
    public void cardAndFullScreenButtonPlayTheVideo() throws Exception {
        File status = put(statuses, "status.mp4");
        Activity activity = start();
        View card = card(activity, R.id.videoRecyclerView, 0);

        Intent fromButton = clickAndGetStarted(activity, card, R.id.buttonFullScr);
        // Intents are taken in click order, so fromButton comes from the full-screen button and
        // fromCard from the card.
        Intent fromCard = clickAndGetStarted(activity, card, R.id.videoCard);

        for (Intent intent : new Intent[] {fromButton, fromCard}) {
            assertEquals(VideoShowActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(status.getAbsolutePath(), intent.getStringExtra("videoString"));
        }
        // The card's intent is fed to the real player to check that it opens the same path.
        Activity player = Robolectric.buildActivity(VideoShowActivity.class, fromCard).setup().get();
        FrameLayout content = (FrameLayout) player.findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        assertEquals(status.getAbsolutePath(), video.getVideoPath());
        // START shows that start() was called, not that the media actually played.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The player must not close itself on this file.
        assertFalse(player.isFinishing());
    }
}
