/*
 * Fragment that lists the media files saved under Status-Saver on external storage in a two-column
 * grid backed by SavedMediaAdapter. onCreateView inflates the layout and looks up the warning view
 * that listSavedFiles hides, so it must run before any scan. The folder is scanned only when the
 * view is created, so files saved later show up only after the view is rebuilt.
 */
package com.ixnozo.statussaver;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

public class SavedMediaFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    LinearLayout warningLayout;

    /**
     * The path is computed once, when the class loads.
     */
    private static final String SAVE_DIR = Environment.getExternalStorageDirectory().toString() + "/Status-Saver";

    // Collects media files and hides the empty warning when any are found
    private ArrayList<File> listSavedFiles(File dir) {
        ArrayList<File> myFileItems = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable. The list is then empty
        // and the warning keeps the visibility it has in the layout.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Suffixes are case-sensitive, so for example photo.PNG or clip.MP4 is skipped.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".png") || file.getName().endsWith(".jpeg") || file.getName().endsWith(".JPG") || file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {
                    if (!myFileItems.contains(file)) {
                        myFileItems.add(file);
                    }
                    // warningLayout must already be set by onCreateView, or this call fails on the
                    // first match.
                    warningLayout.setVisibility(View.GONE);
                }
            }
        }
        return myFileItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.save_fragment, container, false);
        warningLayout = (LinearLayout) myInflatedView.findViewById(R.id.linearSaveWarning);
        recyclerView = (RecyclerView) myInflatedView.findViewById(R.id.savedRecyclerView);
        // Two columns match the half-screen card width set in SavedCardHolder.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        listSavedFiles(new File(SAVE_DIR));

        // This list becomes the adapter's own list, which its delete action later changes in
        // place.
        SavedMediaAdapter savedMediaAdapter = new SavedMediaAdapter(listSavedFiles(new File(SAVE_DIR)), getActivity());
        recyclerView.setAdapter(savedMediaAdapter);
        return myInflatedView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
