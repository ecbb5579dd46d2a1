package com.solmedor.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binds the large variant of activity_main. The app ships only the default layout, whose views
 * and expressions this variant shares.
 */
public class ActivityMainBindingLargeImpl extends ActivityMainBindingImpl {

    public ActivityMainBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
