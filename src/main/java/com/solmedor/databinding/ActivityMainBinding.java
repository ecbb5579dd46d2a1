/*
 * Abstract binding for activity_main. It holds the layout's views in final fields set once by the
 * constructor and declares setSwitchStatus, which MainActivity calls to mirror the
 * instant-download flag. ActivityMainBindingImpl and its large and xlarge subclasses supply the
 * concrete binding, so all variants share these fields.
 */
package com.solmedor.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmedor.view.textview.TextViewRegular;

/**
 * Views and the switchStatus variable of R.layout.activity_main, shared by the layout's variants.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flNativeAds;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivMySaved;
    @NonNull
    public final ImageView ivOpenInsta;
    @NonNull
    public final ImageView ivRateUs;
    @NonNull
    public final ImageView ivSwitch;
    @NonNull
    public final TextViewRegular tvHowToUse;

    @Bindable
    protected boolean mSwitchStatus;

    protected ActivityMainBinding(@Nullable DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                  FrameLayout flNativeAds, ImageView ivIcon, ImageView ivMySaved, ImageView ivOpenInsta,
                                  ImageView ivRateUs, ImageView ivSwitch, TextViewRegular tvHowToUse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flNativeAds = flNativeAds;
        this.ivIcon = ivIcon;
        this.ivMySaved = ivMySaved;
        this.ivOpenInsta = ivOpenInsta;
        this.ivRateUs = ivRateUs;
        this.ivSwitch = ivSwitch;
        this.tvHowToUse = tvHowToUse;
    }

    /**
     * Implemented by subclasses; MainActivity calls it from onResume, the broadcast receiver and
     * onPermissionGranted.
     */
    public abstract void setSwitchStatus(boolean switchStatus);
}
