/*
 * Stand-in for com.a.a.e_2, an image loader that no registry serves. It has just the members the
 * app calls and hands the work on to Glide 3.7.0, which decodes images, GIFs and a video's frame.
 */
package com.a.a;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class e_2 {
    private final RequestManager requestManager;
    private DrawableRequestBuilder<String> request;

    private e_2(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static e_2 a(Activity activity) {
        return new e_2(Glide.with(activity));
    }

    /** The path of the file to show. */
    public e_2 a(String path) {
        request = requestManager.load(path);
        return this;
    }

    /** true skips the memory cache, false uses it. */
    public e_2 a(boolean skipMemoryCache) {
        request = request.skipMemoryCache(skipMemoryCache);
        return this;
    }

    /** Loads the picture into the view. */
    public void a(ImageView view) {
        request.into(view);
    }
}
