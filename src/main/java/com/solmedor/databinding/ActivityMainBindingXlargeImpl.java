package com.solmedor.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds the xlarge variant of activity_main. The app ships only the default layout, whose views
 * and expressions this variant shares.
 */
public class ActivityMainBindingXlargeImpl extends ActivityMainBindingImpl {

    public ActivityMainBindingXlargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
