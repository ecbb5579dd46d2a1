/*
 * Hosts a two-page swipe screen of MyDownloadFragment pages under a tab strip and one shared
 * toolbar, with pages titled by the picture and video directory constants. The toolbar has two
 * states: only the check icon shows, or delete and share show. Pages register OnClickMenu
 * listeners through the setters. Toolbar clicks, page switches and the back key are forwarded to
 * each registered listener, and the answers from onPageChanged, doBackPressed and each page's mode
 * callback decide which toolbar state is shown. The binding and the three listener fields are the
 * shared state, and setupViewPager must run after the binding exists.
 */
package com.solmedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.solmedor.MyDownloadFragment;
import com.solmedor.R;
import com.solmedor.databinding.ActivityMySaveBinding;
import com.solmedor.utils.AppConstant;

import java.util.ArrayList;

public class MySaveActivity extends AppCompatActivity {
    private ActivityMySaveBinding binding;
    /**
     * Each listener stays null until its page registers it; the click handlers and onBackPressed
     * skip null ones.
     */
    private OnClickMenu onClickMenuImage;
    private OnClickMenu onClickMenuEdited;
    private OnClickMenu onClickMenuVideo;

    /**
     * Launches this screen from the given activity with a plain explicit intent that carries no
     * extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MySaveActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to be created before setupViewPager, because that method reads views
        // from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_save);
        setupViewPager(binding.viewPager);
    }

    /**
     * Page order follows the titles list: index 0 gets DIR_PICTURE and index 1 gets DIR_VIDEO.
     * onPageSelected relies on this order when it maps positions to listeners.
     */
    public void setupViewPager(ViewPager viewPager) {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(AppConstant.DIR_PICTURE);
        titles.add(AppConstant.DIR_VIDEO);
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(sectionsPagerAdapter);
        // Keeps the tab indicator in step with swipes; setupWithViewPager below also labels the
        // tabs from getPageTitle.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        binding.tabLayout.setupWithViewPager(viewPager);

        binding.ivBack.setOnClickListener(v -> onBackPressed());

        // Enters select mode by swapping the check icon for delete and share, then tells every
        // registered listener so that all pages switch together.
        binding.ivCheck.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            binding.ivDelete.setVisibility(View.VISIBLE);
            binding.ivShare.setVisibility(View.VISIBLE);
            if (onClickMenuImage != null) {
                onClickMenuImage.onClickSelectMode();
            }
            if (onClickMenuEdited != null) {
                onClickMenuEdited.onClickSelectMode();
            }
            if (onClickMenuVideo != null) {
                onClickMenuVideo.onClickSelectMode();
            }
        });

        // Delete and share both return the toolbar to the check-only state before they forward
        // their action to every registered listener.
        binding.ivDelete.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            binding.ivCheck.setVisibility(View.VISIBLE);
            binding.ivDelete.setVisibility(View.GONE);
            binding.ivShare.setVisibility(View.GONE);
            if (onClickMenuImage != null) {
                onClickMenuImage.onClickDelete();
            }
            if (onClickMenuEdited != null) {
                onClickMenuEdited.onClickDelete();
            }
            if (onClickMenuVideo != null) {
                onClickMenuVideo.onClickDelete();
            }
        });

        binding.ivShare.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
            binding.ivCheck.setVisibility(View.VISIBLE);
            binding.ivDelete.setVisibility(View.GONE);
            binding.ivShare.setVisibility(View.GONE);
            if (onClickMenuImage != null) {
                onClickMenuImage.onClickShare();
            }
            if (onClickMenuEdited != null) {
                onClickMenuEdited.onClickShare();
            }
            if (onClickMenuVideo != null) {
                onClickMenuVideo.onClickShare();
            }
        });

        // A limit of 3 is larger than the two pages, so both fragments stay created and keep their
        // listeners while the user swipes.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 asks the image listener and position 1 asks the video listener
                // whether that page is in select mode. True shows delete and share, and false
                // shows only check. Both listeners must be set by the time a page change fires,
                // because this line calls them without a null check.
                if (position == 0 && onClickMenuImage.onPageChanged() || position == 1 && onClickMenuVideo.onPageChanged()) {
                    binding.ivCheck.setVisibility(View.GONE);
                    binding.ivDelete.setVisibility(View.VISIBLE);
                    binding.ivShare.setVisibility(View.VISIBLE);
                } else {
                    binding.ivCheck.setVisibility(View.VISIBLE);
                    binding.ivDelete.setVisibility(View.GONE);
                    binding.ivShare.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Selects index 1, which is the second entry in setupViewPager's titles list.
     */
    public void goToEditedTab() {
        binding.viewPager.setCurrentItem(1);
    }

    /**
     * Contract between this activity and its pages. The three onClick methods carry toolbar
     * actions, doBackPressed returns false when the page handled the back key itself, and
     * onPageChanged reports whether the page is in select mode.
     */
    public interface OnClickMenu {
        void onClickSelectMode();

        void onClickDelete();

        void onClickShare();

        boolean doBackPressed();

        boolean onPageChanged();
    }

    public void setOnClickMenuImage(OnClickMenu onClickMenuListener) {
        onClickMenuImage = onClickMenuListener;
    }

    public void setOnClickMenuVideo(OnClickMenu onClickMenuListener) {
        onClickMenuVideo = onClickMenuListener;
    }

    public void setOnClickMenuEdited(OnClickMenu onClickMenuListener) {
        onClickMenuEdited = onClickMenuListener;
    }

    @Override
    public void onBackPressed() {
        // Listeners are asked in the order image, edited, video. The first one that returns false
        // consumes the key, resets the toolbar to check-only and ends the chain, so later
        // listeners are not asked. The activity closes only when every set listener returns true.
        if (onClickMenuImage != null && !onClickMenuImage.doBackPressed()) {
            binding.ivCheck.setVisibility(View.VISIBLE);
            binding.ivDelete.setVisibility(View.GONE);
            binding.ivShare.setVisibility(View.GONE);
        } else if (onClickMenuEdited != null && !onClickMenuEdited.doBackPressed()) {
            binding.ivCheck.setVisibility(View.VISIBLE);
            binding.ivDelete.setVisibility(View.GONE);
            binding.ivShare.setVisibility(View.GONE);
        } else if (onClickMenuVideo != null && !onClickMenuVideo.doBackPressed()) {
            binding.ivCheck.setVisibility(View.VISIBLE);
            binding.ivDelete.setVisibility(View.GONE);
            binding.ivShare.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Supplies one page per title. getCount and getPageTitle read the same list, so adding a title
     * adds both a tab and a page.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The empty list is replaced in the constructor, so the adapter keeps the caller's list
         * object itself.
         */
        private ArrayList<String> titles = new ArrayList<>();

        SectionsPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            return MyDownloadFragment.newInstance(titles.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages restored after recreation skip getItem, so the callback is set here. It
            // mirrors the page's select mode on the shared toolbar: true shows delete and share,
            // false restores check.
            MyDownloadFragment fragment = (MyDownloadFragment) super.instantiateItem(container, position);
            fragment.setOnModeChangeListener(isMultiMode -> {
                if (!isMultiMode) {
                    binding.ivCheck.setVisibility(View.VISIBLE);
                    binding.ivDelete.setVisibility(View.GONE);
                    binding.ivShare.setVisibility(View.GONE);
                } else {
                    binding.ivCheck.setVisibility(View.GONE);
                    binding.ivDelete.setVisibility(View.VISIBLE);
                    binding.ivShare.setVisibility(View.VISIBLE);
                }
            });
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * setupWithViewPager calls this to label each tab with its directory constant.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
