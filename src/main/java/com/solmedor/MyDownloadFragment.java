/*
 * Lists the files of one saved-media folder as a three-column grid and lets the user open,
 * multi-select, delete and share them. The folder suffix comes from the fragment arguments, and it
 * also decides which of MySaveActivity's menu slots receives this fragment's handler. fetchImages
 * fills the adapter when the view is created and again on each resume. Menu actions from the
 * activity take effect only while this page is the one in view, which setUserVisibleHint tracks in
 * isUserVisible.
 */
package com.solmedor;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmedor.activity.ImageViewActivity;
import com.solmedor.activity.MySaveActivity;
import com.solmedor.databinding.FragmentMyDownloadBinding;
import com.solmedor.utils.AppConstant;

import java.io.File;
import java.util.ArrayList;

public class MyDownloadFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the folder suffix and onCreate reads it back.
     */
    private static final String ARG_PATH = "path";
    private FragmentMyDownloadBinding binding;
    /**
     * Folder suffix appended after PREFIX; it stays empty when the fragment has no arguments
     * bundle.
     */
    private String path = "";
    private ImageListAdapter listAdapter;
    /**
     * Set by the host through setOnModeChangeListener; the adapter's mode changes are forwarded to
     * it only when it is not null.
     */
    private OnModeChangeListener onModeChangeListener;
    /**
     * Request code for ImageViewActivity, matched in onActivityResult to tell its result apart
     * from any other.
     */
    private final int REQUEST_CODE = 555;
    /**
     * True while this page is the one shown; each handler in onClickMenu checks it before acting.
     */
    private boolean isUserVisible = false;

    public MyDownloadFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with the path in its arguments bundle, which the system keeps when it
     * re-creates the fragment.
     */
    public static MyDownloadFragment newInstance(String path) {
        MyDownloadFragment fragment = new MyDownloadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            path = bundle.getString(ARG_PATH);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_download, container, false);
        // Three columns, so seven files fill two full rows and one cell of a third.
        binding.rvImages.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        listAdapter = new ImageListAdapter(getActivity(), onClickImage, new ArrayList<>());
        // fetchImages uses both binding and listAdapter, so it must run after both are assigned.
        fetchImages(path);

        // Swaps to the empty text when the adapter reports it has no items, matching the swap in
        // fetchImages.
        listAdapter.setOnEmptyListener(() -> {
            binding.rvImages.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        });

        // Relays multi-selection on or off to the host, if one has registered.
        listAdapter.setOnModeChangeListener(isMultiSelectionMode -> {
            if (onModeChangeListener != null) onModeChangeListener.onModeChange(isMultiSelectionMode);
        });

        // DIR_VIDEO is tested first, so a path containing both markers is treated as the video
        // tab; a path with neither marker lands in the image tab.
        if (path.contains(AppConstant.DIR_VIDEO)) {
            if (getActivity() != null)
                ((MySaveActivity) getActivity()).setOnClickMenuVideo(onClickMenu);
            binding.tvEmpty.setText("No Video Found");
        } else if (path.contains(AppConstant.DIR_EDITED)) {
            if (getActivity() != null)
                ((MySaveActivity) getActivity()).setOnClickMenuEdited(onClickMenu);
            binding.tvEmpty.setText("No Image Found");
        } else {
            if (getActivity() != null)
                ((MySaveActivity) getActivity()).setOnClickMenuImage(onClickMenu);
            binding.tvEmpty.setText("No Image Found");
        }

        binding.rvImages.setAdapter(listAdapter);
        // A click on the grid view itself leaves multi-selection mode.
        binding.rvImages.setOnClickListener(v -> listAdapter.setMultiSelectionMode(false));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so the grid reflects the folder's current contents; the null
        // check skips this when no view was ever created.
        if (listAdapter != null) fetchImages(path);
    }

    @SuppressWarnings("unchecked")
    private void fetchImages(String path) {
        ArrayList<String> filenames = new ArrayList<>();

        // The folder is FILE_PATH, a separator, then PREFIX, which ends with a separator, and
        // path.
        String dirPath = AppConstant.FILE_PATH + File.separator + AppConstant.PREFIX + path;
        File directory = new File(dirPath);

        // Creates the folder and any missing parents, so a first visit finds an empty directory
        // rather than none.
        directory.mkdirs();

        File[] files = directory.listFiles();

        // listFiles returns null when the path is not a readable directory; that case is treated
        // the same as an empty folder.
        if (files != null) {
            for (File file : files) {
                String fileName = file.getAbsolutePath();
                filenames.add(fileName);
            }
        }

        // With zero entries the grid is hidden and the empty text shown; the adapter still
        // receives the empty list.
        if (filenames.size() == 0) {
            binding.rvImages.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.rvImages.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
        }

        listAdapter.addAll(filenames);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field isUserVisible is separate from Fragment.isVisible(). It gates the shared menu
        // handlers so that only the page in view acts on them. When the hint arrives before the
        // view is shown, the flag is set again after 100 ms if the fragment is still added.
        isUserVisible = isVisibleToUser;

        if (isVisible() && isVisibleToUser) {
            isUserVisible = true;
        } else if (isVisibleToUser && !isVisible()) {
            new Handler().postDelayed(() -> {
                if (isAdded()) {
                    isUserVisible = true;
                }
            }, 100);
        }
    }

    /**
     * The view's tag under frameMain holds the full list of paths, and its plain tag holds the
     * clicked position.
     */
    View.OnClickListener onClickImage = v -> {
        if (getActivity() == null) return;

        @SuppressWarnings("unchecked")
        ArrayList<String> images = (ArrayList<String>) v.getTag(R.id.frameMain);
        // The position is stored as text, e.g. a tag of "4" opens the fifth image of the list.
        int pos = Integer.parseInt(v.getTag().toString());

        // Started from the fragment, so the result returns to onActivityResult here with
        // REQUEST_CODE.
        ImageViewActivity.startActivity(MyDownloadFragment.this, images, pos, REQUEST_CODE);
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {

            // When the EDITED extra is present and true, the activity switches to its Edited tab
            // and the grid is left as it is. Without that extra, the item at the POS extra is
            // removed from the adapter, with -1 used when POS is absent.
            if (data.hasExtra("EDITED")) {
                if (data.getBooleanExtra("EDITED", false)) {
                    ((MySaveActivity) getActivity()).goToEditedTab();
                }
            } else {
                listAdapter.remove(data.getIntExtra("POS", -1));
            }
        }
    }

    /**
     * One handler object registered with MySaveActivity in onCreateView; every callback does
     * nothing unless this page is in view.
     */
    private MySaveActivity.OnClickMenu onClickMenu = new MySaveActivity.OnClickMenu() {
        @Override
        public void onClickSelectMode() {
            if (isUserVisible) listAdapter.setMultiSelectionMode(true);
        }

        @Override
        public void onClickDelete() {
            if (isUserVisible) listAdapter.deleteSelected();
        }

        @Override
        public void onClickShare() {
            if (isUserVisible) {
                ArrayList<Uri> uris = listAdapter.getUri();
                if (uris.size() > 0) {
                    if (uris.get(0).getPath().contains(".mp4"))
                        shareVideo("Fast Save", uris);
                    else shareImage("Fast Save", uris);
                }
                // Selection mode ends after every share attempt, even when nothing was selected.
                listAdapter.setMultiSelectionMode(false);
            }
        }

         @Override
        public boolean doBackPressed() {
            // Returns false after leaving multi-selection mode and true otherwise, letting the
            // caller see whether this fragment used the back press.
            if (isUserVisible && listAdapter.isMultiSelectionMode()) {
                listAdapter.setMultiSelectionMode(false);
                return false;
            }
            return true;
        }

         @Override
        public boolean onPageChanged() {
            // True while this page is in view, or while it is still in multi-selection mode even
            // when out of view.
            return isUserVisible || listAdapter.isMultiSelectionMode();
        }
    };

    public void setOnModeChangeListener(OnModeChangeListener onModeChangeListener) {
        this.onModeChangeListener = onModeChangeListener;
    }

    /**
     * Shares through the system chooser with msg as the text; uris must hold at least one element,
     * since a single share reads uris.get(0).
     */
    public void shareImage(String msg, ArrayList<Uri> uris) {

        // ACTION_SEND_MULTIPLE with the list for more than one URI, ACTION_SEND with the one URI.
        Intent i = new Intent(uris.size() > 1 ?
                Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);

        i.setType("image/*");
        i.putExtra(Intent.EXTRA_TEXT, msg);
        if (uris.size() > 1) i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        else i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        startActivity(Intent.createChooser(i, "Share Image"));
    }

    public void shareVideo(String msg, ArrayList<Uri> uris) {

        Intent i = new Intent(uris.size() > 1 ?
                Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);

        i.setType("video/*");
        i.putExtra(Intent.EXTRA_TEXT, msg);
        if (uris.size() > 1) i.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        else i.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        startActivity(Intent.createChooser(i, "Share Video"));
    }

    /**
     * Host callback for entering (true) or leaving (false) multi-selection mode.
     */
    public interface OnModeChangeListener {
        void onModeChange(boolean isMultiSelectionMode);
    }
}
