/*
 * Binds the activity_image_view layout by mapping its views into typed final fields once, at
 * construction; it binds no data expressions. The static inflate and bind methods are the entry
 * points, and each one ends in the constructor. The constructor calls mapBindings to walk the view
 * tree and fill an array indexed by the numbers in sViewsWithIds. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty-flag field, which is guarded by the
 * object's lock.
 */
package com.solmedor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmedor.R;
import com.solmedor.view.textview.TextViewRegular;

public class ActivityImageViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view,
        // so the numbers run from 1 to 10 and mapBindings is sized 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fullscreenContent, 1);
        sViewsWithIds.put(R.id.flNativeAds, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
        sViewsWithIds.put(R.id.fullscreenContentControls, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.fullscreenContentControls2, 7);
        sViewsWithIds.put(R.id.ivEdit, 8);
        sViewsWithIds.put(R.id.ivDelete, 9);
        sViewsWithIds.put(R.id.ivShare, 10);
    }

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll resets the field to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout flNativeAds;
    @NonNull
    public final RelativeLayout fullscreenContent;
    @NonNull
    public final FrameLayout fullscreenContentControls;
    @NonNull
    public final FrameLayout fullscreenContentControls2;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextViewRegular tvTitle;
    @NonNull
    public final ViewPager viewpager;

    public ActivityImageViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below must match the view type declared for that id in the layout, or
        // construction throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.flNativeAds = (FrameLayout) bindings[2];
        this.fullscreenContent = (RelativeLayout) bindings[1];
        this.fullscreenContentControls = (FrameLayout) bindings[4];
        this.fullscreenContentControls2 = (FrameLayout) bindings[7];
        this.ivBack = (ImageView) bindings[5];
        this.ivDelete = (ImageView) bindings[9];
        this.ivEdit = (ImageView) bindings[8];
        this.ivShare = (ImageView) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the layout tag from the root before setRootTag links this binding to the root
        // view, so the binding can later be looked up from that view.
        this.mboundView0.setTag(null);
        this.tvTitle = (TextViewRegular) bindings[6];
        this.viewpager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the flag under the lock and then schedules a rebind; executeBindings clears the
        // flag when the rebind runs.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. The layout has no expressions, so no view
        // is updated here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component; the four-argument overload goes through
        // DataBindingUtil, which can attach the new views to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityImageViewBinding>inflate(inflater, R.layout.activity_image_view, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes the views to bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_image_view, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityImageViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityImageViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's generated tag, so a binding is never
        // built over another layout's views.
        if (!"layout/activity_image_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityImageViewBinding(bindingComponent, view);
    }
}
