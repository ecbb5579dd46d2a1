/*
 * Pages through a list of saved file paths in a ViewPager, starting at the index passed in POS and
 * keeping the title on the current file's name. Paths containing ".mp4" become VideoViewFragment
 * pages and all others ImageFragment pages, which load the path with Glide. Share sends the
 * current file through a FileProvider URI. Delete removes nothing here and leaves removal to the
 * caller of startActivityForResult. Video pages get this activity as their OnClickImage listener
 * when they attach, and their reports set the visibility of both control bars together.
 */
package com.solmedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmedor.OnClickImage;
import com.solmedor.R;
import com.solmedor.VideoViewFragment;
import com.solmedor.databinding.ActivityImageViewBinding;

import java.io.File;
import java.util.ArrayList;

/**
 * Swipes through saved files: pictures as images, .mp4 files in VideoViewFragment. Delete returns
 * RESULT_OK with the position in POS for the grid to drop that item.
 */
public class ImageViewActivity extends AppCompatActivity implements OnClickImage {
    /**
     * Key of the path list in the request; ImageFragment also uses it as the key of its one path
     * argument.
     */
    private static final String EXTRA_PATHS = "PATHS";
    /**
     * Key of the start index in the request and of the current index in the delete result.
     */
    private static final String EXTRA_POS = "POS";
    private ActivityImageViewBinding binding;
    private ArrayList<String> paths;

    /**
     * Started through the fragment, so the result goes back to that fragment with requestCode.
     * paths must hold an entry at pos, because onCreate reads paths.get(pos).
     */
    public static void startActivity(Fragment fragment, ArrayList<String> paths, int pos, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ImageViewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_POS, pos);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_view);
        // The list is read once and never changed here, so page indices stay equal to indices into
        // paths, which the delete result relies on.
        paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        // A state pager adapter can recreate pages through the fragment manager rather than
        // getItem, which is why listeners are set in onAttachFragment.
        binding.viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                String path = paths.get(position);
                // This is a substring test, so any path containing ".mp4", not only one ending in
                // it, opens as a video.
                return path.contains(".mp4") ? VideoViewFragment.newInstance(path) : ImageFragment.newInstance(path);
            }

            @Override
            public int getCount() {
                return paths.size();
            }
        });
        // The start page's title is also set directly below, so it is right even if no
        // page-selected event is sent for it.
        binding.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.tvTitle.setText(new File(paths.get(position)).getName());
            }
        });
        // Defaults to 0 when POS is absent. pos must be below paths.size(), or paths.get below
        // throws.
        int pos = getIntent().getIntExtra(EXTRA_POS, 0);
        // false skips the scroll animation, so the start page shows at once.
        binding.viewpager.setCurrentItem(pos, false);
        binding.tvTitle.setText(new File(paths.get(pos)).getName());

        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivDelete.setOnClickListener(v -> {
            // Returns the index into the list, e.g. deleting the third page returns POS 2.
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_POS, binding.viewpager.getCurrentItem()));
            finish();
        });
        binding.ivShare.setOnClickListener(v -> {
            String path = paths.get(binding.viewpager.getCurrentItem());
            // The authority is the package name plus ".provider". It must match a declared
            // FileProvider whose paths cover the file, or getUriForFile throws
            // IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
            Intent share = new Intent(Intent.ACTION_SEND);
            // Uses the same ".mp4" test as getItem, so the shared type matches how the page shows
            // the file.
            share.setType(path.contains(".mp4") ? "video/*" : "image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share"));
        });
    }

    /**
     * Each video page, new or restored, reports to this activity before its view is made.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Other fragments, such as ImageFragment, get no listener.
        if (fragment instanceof VideoViewFragment) ((VideoViewFragment) fragment).setOnClickImage(this);
    }

    /**
     * The video page reports (true, paused): playing hides the controls, paused shows them.
     */
    @Override
    public void onClickImage(boolean... states) {
        // The second value is read as paused. Fewer than two values show the controls, (true,
        // false) hides them and (true, true) shows them.
        showControls(states.length < 2 || states[1]);
    }

    /**
     * Both control bars always share one visibility.
     */
    private void showControls(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        binding.fullscreenContentControls.setVisibility(visibility);
        binding.fullscreenContentControls2.setVisibility(visibility);
    }

    /**
     * One picture page.
     */
    public static class ImageFragment extends Fragment {

        /**
         * The path goes in arguments rather than a field, so it is still there when the fragment
         * is recreated from saved state.
         */
        static ImageFragment newInstance(String path) {
            ImageFragment fragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_PATHS, path);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops
            // when the page is destroyed.
            Glide.with(this).load(getArguments().getString(EXTRA_PATHS)).into(imageView);
            return imageView;
        }
    }
}
