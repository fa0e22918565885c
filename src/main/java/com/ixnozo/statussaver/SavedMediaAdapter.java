/*
 * Shows the files in the app's save folder as a grid of cards, each with a thumbnail, a type
 * label, and delete and share buttons. Tapping a card opens an image or video viewer.
 * bindSavedCard reads each file by position from the shared list and wires all three click actions
 * to that one File. Deleting removes the file from disk and from the list, then refreshes the
 * whole grid. SavedCardHolder sizes each thumbnail from the screen width when it is created.
 */
package com.ixnozo.statussaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SavedMediaAdapter extends RecyclerView.Adapter {
    /**
     * The very list the caller passed in, not a copy, so deletions here also change the caller's
     * list.
     */
    private ArrayList<File> files;
    private Activity activity;

    public SavedMediaAdapter(ArrayList<File> data, Activity activity) {
        this.files = data;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the saved_card layout.
        return createCardHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates SavedCardHolder instances.
        bindSavedCard((SavedCardHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindSavedCard(final SavedCardHolder holder, int position) {
        // Each listener below captures this File rather than the position, so a click acts on the
        // file shown when the card was bound.
        final File file = files.get(position);
        // skipMemoryCache(false) leaves Glide's memory cache on, so scrolling back to a card can
        // reuse the decoded thumbnail.
        Glide.with(activity).load(file.getAbsolutePath()).skipMemoryCache(false).into(holder.thumbnail);

        // Suffix checks are case-sensitive, so .JPG is checked beside .jpg. A name with any other
        // ending, including .mp4, is labelled Video.
        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png")) {
            holder.mediaTypeLabel.setText("Image");
        } else if (file.getName().endsWith(".gif")) {
            holder.mediaTypeLabel.setText("GIF");
        } else {
            holder.mediaTypeLabel.setText("Video");
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ObsoleteSdkInt")
            @Override
            public void onClick(View v) {
                // The file is removed from disk first, and then from the list, matched by File
                // equality on its path. notifyDataSetChanged rebinds every row because all later
                // positions shift down by one.
                file.delete();
                files.remove(file);
                notifyDataSetChanged();
                // A new player is made on each tap, and the completion listener releases it once
                // the sound ends.
                MediaPlayer mediaPlayer = MediaPlayer.create(activity, R.raw.save_sound);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                // Let the media scanner drop the deleted file
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(file);
                intent.setData(contentUri);
                activity.sendBroadcast(intent);
                // The Snackbar is anchored to the tapped delete button, and the sound starts just
                // before it shows.
                Snackbar snackbar = Snackbar.make(v, R.string.file_del_msg, Snackbar.LENGTH_LONG);
                mediaPlayer.start();
                snackbar.show();
            }
        });

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the label's image suffixes plus .gif, so GIFs open in the image
                // viewer. Any other name, for example clip.mp4, goes to VideoShowActivity.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".png") || file.getName().endsWith(".gif")) {
                    Intent imageIntent = new Intent(activity, ImageShowActivity.class);
                    Bundle extras = new Bundle();
                    // ImageShowActivity gets the absolute path under the key "imageString", and
                    // the video branch uses "videoString".
                    extras.putString("imageString", file.getAbsolutePath());
                    imageIntent.putExtras(extras);
                    activity.startActivity(imageIntent);
                } else {
                    Intent videoIntent = new Intent(activity, VideoShowActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("videoString", file.getAbsolutePath());
                    videoIntent.putExtras(extras);
                    activity.startActivity(videoIntent);
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("*/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                // The chooser lets the user pick the target app, with a title from file_share_msg.
                activity.startActivity(Intent.createChooser(share, activity.getResources().getString(R.string.file_share_msg)));
            }
        });
    }

    public SavedCardHolder createCardHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card, parent, false);
        return new SavedCardHolder(v);
    }

    /**
     * The class is non-static so its field initialisers can read the adapter's activity.
     */
    public class SavedCardHolder extends RecyclerView.ViewHolder {
        CardView card;
        Button shareButton;
        Button deleteButton;
        ImageView thumbnail;
        TextView mediaTypeLabel;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        /**
         * Two cards fill a row, so each is half the screen wide. On a 1080 px screen the width is
         * 540 and the height is (int)(540 / 1.14) = 473.
         */
        int cardWidth = metrics.widthPixels / 2;
        int cardHeight = (int) (cardWidth / 1.14);

        public SavedCardHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.savedCard);
            shareButton = (Button) itemView.findViewById(R.id.buttonShare);
            deleteButton = (Button) itemView.findViewById(R.id.buttonDelete);
            thumbnail = (ImageView) itemView.findViewById(R.id.saveImageView);
            mediaTypeLabel = (TextView) itemView.findViewById(R.id.tvMediaType);

            // This overrides whatever size the layout gives the thumbnail, before the first bind.
            thumbnail.getLayoutParams().width = cardWidth;
            thumbnail.getLayoutParams().height = cardHeight;
        }
    }
}
