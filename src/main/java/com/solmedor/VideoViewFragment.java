/*
 * Plays one video file in a GiraffePlayer view, with a separate play icon that starts playback.
 * The file path comes from the arguments and is turned into a FileProvider content URI whose
 * authority is the package name plus ".provider". Player start and pause hide or show the play
 * icon and are reported through OnClickImage as (true, false) and (true, true); loading a path
 * also reports (true, true). setUserVisibleHint pauses the player when the page leaves view.
 * Exceptions thrown during view setup or visibility handling are caught and dropped.
 */
package com.solmedor;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmedor.databinding.FragmentVideoBinding;
import com.solmedor.utils.AppGlobal;

import java.io.File;

import tcking.github.com.giraffeplayer2.BaseMediaController;
import tcking.github.com.giraffeplayer2.GiraffePlayer;

public class VideoViewFragment extends Fragment {

    /**
     * Bundle key for the video file path written by newInstance and read in init.
     */
    private static final String ARG_PATH = "imgResource";
    private FragmentVideoBinding binding;
    private boolean isUserVisible = true;
    private boolean doUpdateSeek = true;
    /**
     * Set through setOnClickImage; init calls it without a null check when a path is present, so
     * it must be set before the view is created.
     */
    private OnClickImage mOnClickImage;

    public static VideoViewFragment newInstance(String path) {
        VideoViewFragment fragment = new VideoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container, false);
        try {
            init();
        } catch (Exception e) {

        }
        return binding.getRoot();
    }

    /**
     * Does nothing without an attached activity, which the FileProvider URI and the colours need.
     * With no path, or an empty one, the player is still styled and wired but is given no video.
     */
    private void init() {
        if (getActivity() != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                String path = bundle.getString(ARG_PATH);

                if (!AppGlobal.isEmpty(path)) {
                    Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", new File(path));

                    // The player receives the content URI as a string, not the raw file path.
                    binding.videoView.setVideoPath(String.valueOf(uri));
                    mOnClickImage.onClickImage(true, true);
                }
            }

            binding.videoView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            binding.videoView.getVideoInfo().setBgColor(getResources().getColor(R.color.colorPrimary));
            // Tapping the icon starts the underlying player; the icon's visibility then follows
            // onStart and onPause below.
            binding.ivPlay.setOnClickListener(v -> binding.videoView.getPlayer().start());
            // This controller is used only for its onStart and onPause callbacks: it builds no
            // controller view and handles no messages.
            binding.videoView.setPlayerListener(new BaseMediaController(getActivity()) {
                @Override
                protected View makeControllerView() {
                    return null;
                }

                @Override
                protected void initView(View v) {

                }

                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }

                @Override
                public void onPause(GiraffePlayer player) {
                    // On pause the icon reappears and (true, true) is reported.
                    binding.ivPlay.setVisibility(View.VISIBLE);
                    if (mOnClickImage != null) mOnClickImage.onClickImage(true, true);
                    super.onPause(player);
                }

                @Override
                public void onStart(GiraffePlayer player) {
                    // On start the icon is hidden and (true, false) is reported.
                    binding.ivPlay.setVisibility(View.GONE);
                    if (mOnClickImage != null) mOnClickImage.onClickImage(true, false);
                    super.onStart(player);
                }
            });
        }
    }

    public void setOnClickImage(OnClickImage mOnClickImage) {
        this.mOnClickImage = mOnClickImage;
    }

    /**
     * When the page becomes hidden, the player is paused at once if a view exists. When the page
     * becomes visible before its view is shown, the code waits 100 ms, then marks the page visible
     * if the fragment is still added, or pauses the player if it is detached and a view remains.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            isUserVisible = isVisibleToUser;
            if (isVisible() && isVisibleToUser) {

                isUserVisible = true;
            } else if (isVisibleToUser && !isVisible()) {

                new Handler().postDelayed(() -> {
                    if (isAdded()) {
                        isUserVisible = true;
                    } else if (binding != null) {
                        binding.videoView.getPlayer().pause();
                    }
                }, 100);
            } else if (binding != null) {
                binding.videoView.getPlayer().pause();
            }
        } catch (Exception e) {

        }
    }
}
