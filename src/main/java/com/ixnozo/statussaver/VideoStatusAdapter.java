/*
 * Lists status videos one per row, each card with a thumbnail and buttons to save, share or view
 * full screen. Save calls copyFile, which makes the target folder if needed, copies the bytes
 * through file channels and then broadcasts a media-scan request for the copy. Tapping the card
 * and the full-screen button both open VideoShowActivity with the file's path. Each card's
 * thumbnail is sized from the full screen width in VideoCardHolder.
 */
package com.ixnozo.statussaver;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class VideoStatusAdapter extends RecyclerView.Adapter{
    private ArrayList<File> files;
    private Activity activity;
    /**
     * It ends with a slash so file names can be appended directly. Without the slash, it is the
     * same folder SavedMediaFragment reads.
     */
    public static String SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Status-Saver/";

    public VideoStatusAdapter(ArrayList<File> data, Activity activity) {
        this.files = data;
        this.activity = activity;
    }

    /**
     * FileOutputStream truncates an existing dest, so copying over a file that is already there
     * replaces it. An open or transfer failure throws IOException, and the scan broadcast is then
     * skipped.
     */
    public static void copyFile(File source, File dest, Activity activity) throws IOException {
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }

        if (!dest.exists()) {
            dest.createNewFile();
        }

        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(source).getChannel();
            outChannel = new FileOutputStream(dest).getChannel();
            // A single transferFrom call writes inChannel.size() bytes, starting at position 0 of
            // dest.
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            // Make the copy visible to the media scanner
            Intent intent=new  Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(dest);
            intent.setData(uri);
            activity.sendBroadcast(intent);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindVideoCard((VideoCardHolder) holder, position);
    }

    public void bindVideoCard(final VideoCardHolder holder, int position) {
        final File file = files.get(position);
        Glide.with(activity).load(file.getAbsolutePath()).skipMemoryCache(false).into(holder.thumbnail);

        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is created before the copy, so the failure path below has to release
                // it.
                MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.save_sound);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                try {
                    // The copy keeps the source's name, so saving the same video again overwrites
                    // the earlier copy.
                    copyFile(file, new File(SAVE_PATH+file.getName()), activity);
                    mediaPlayer.start();
                    Snackbar.make(v, R.string.video_saved_msg ,Snackbar.LENGTH_LONG).show();
                } catch (IOException e) {
                    // On failure there is no sound and no Snackbar, and the error is only printed.
                    mediaPlayer.release();
                    e.printStackTrace();
                }
            }
        });

        holder.videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoIntent = new Intent(activity, VideoShowActivity.class);
                Bundle extras = new Bundle();
                extras.putString("videoString", file.getAbsolutePath());
                videoIntent.putExtras(extras);
                activity.startActivity(videoIntent);
            }
        });

        holder.fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoIntent = new Intent(activity, VideoShowActivity.class);
                Bundle extras = new Bundle();
                extras.putString("videoString", file.getAbsolutePath());
                videoIntent.putExtras(extras);
                activity.startActivity(videoIntent);
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.video_share_msg)));
            }
        });
    }

    public VideoCardHolder createCardHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_card, parent, false);
        return new VideoCardHolder(v);
    }

    public class VideoCardHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        Button shareButton;
        Button saveButton;
        CardView videoCard;
        Button fullScreenButton;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int cardWidth = metrics.widthPixels;
        /**
         * The ratio of about 16:9 spans the full width. On a 1080 px screen the height is
         * (int)(1080 / 1.77) = 610.
         */
        int cardHeight = (int) (cardWidth / 1.77);

        public VideoCardHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.imageView);
            shareButton = (Button) v.findViewById(R.id.buttonShare);
            saveButton = (Button) v.findViewById(R.id.buttonSave);
            videoCard = (CardView) v.findViewById(R.id.videoCard);
            fullScreenButton = (Button) v.findViewById(R.id.buttonFullScr);
            thumbnail.getLayoutParams().width = cardWidth;
            thumbnail.getLayoutParams().height = cardHeight;
        }
    }
}
