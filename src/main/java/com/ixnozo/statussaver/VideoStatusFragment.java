/*
 * Fragment that lists the .mp4 files from the hidden .Statuses folder under external storage, one
 * per row, through VideoStatusAdapter. onCreateView sets up the warning view and the grid before
 * scanning, because listVideoFiles hides that warning as soon as it finds a video. The folder is
 * scanned only when the view is created.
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

public class VideoStatusFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    LinearLayout warningLayout;
    /**
     * The path is computed once, when the class loads, and is only read from here.
     */
    private static final String WHATSAPP_STATUS_DIR = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses" ;

    // Collects videos and hides the empty warning when any are found
    private ArrayList<File> listVideoFiles(File dir) {
        ArrayList<File> myFileItems = new ArrayList<>();
        // A missing or unreadable folder gives null here, so the list comes back empty and the
        // warning stays as the layout sets it.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The check is case-sensitive, so a name ending in .MP4 is left out.
                if (file.getName().endsWith(".mp4")) {
                    if (!myFileItems.contains(file)) {
                        myFileItems.add(file);
                    }
                    warningLayout.setVisibility(View.GONE);
                }
            }
        }
        return myFileItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.video_fragment, container, false);
        warningLayout = (LinearLayout) myInflatedView.findViewById(R.id.linearVideoWarning);
        recyclerView = (RecyclerView) myInflatedView.findViewById(R.id.videoRecyclerView);
        // A single column fits the full-width cards set in VideoCardHolder.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);

        listVideoFiles(new File(WHATSAPP_STATUS_DIR));

        // The list is handed to the adapter as is, and its save action only reads from it.
        VideoStatusAdapter videoStatusAdapter = new VideoStatusAdapter(listVideoFiles(new File(WHATSAPP_STATUS_DIR)), getActivity());
        recyclerView.setAdapter(videoStatusAdapter);
        return myInflatedView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
