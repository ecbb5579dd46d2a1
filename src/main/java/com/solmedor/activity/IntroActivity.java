/*
 * Shows each string of the how_to_use_steps array as a centered text page in a ViewPager, with a
 * page indicator bound to that pager. Back finishes the screen and rate-us opens the shared popup.
 */
package com.solmedor.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solmedor.R;
import com.solmedor.databinding.ActivityIntroBinding;
import com.solmedor.utils.AppGlobal;
import com.solmedor.view.textview.TextViewRegular;

/**
 * How to use: one page a step, with the indicator following the pager.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityIntroBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
        String[] steps = getResources().getStringArray(R.array.how_to_use_steps);
        // Each page's key is its own view: instantiateItem adds and returns the view,
        // isViewFromObject compares by identity, and destroyItem removes that same view. A page
        // coming back into range is therefore built fresh.
        binding.viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the array length, so a step added to the string array adds a
                // page with no code change.
                return steps.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextViewRegular page = new TextViewRegular(IntroActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setText(steps[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Binds the indicator only after the pager has its adapter.
        binding.indicator.setViewPager(binding.viewpager);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivRateUs.setOnClickListener(v -> AppGlobal.showRateUs(this));
    }
}
