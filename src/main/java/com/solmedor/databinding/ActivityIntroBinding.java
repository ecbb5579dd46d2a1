/*
 * Binds the activity_intro layout by mapping nine views, the root included, into typed public
 * fields when it is constructed; it holds no variables and no expressions. The static inflate
 * methods create the views and route them through bind. bind checks the root tag and then calls
 * the constructor, where mapBindings fills an array by the slot numbers in sViewsWithIds. The
 * dirty-flag field is shared by invalidateAll, hasPendingBindings and executeBindings under the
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solmedor.R;

import me.relex.circleindicator.CircleIndicator;

public class ActivityIntroBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers run from 1 to 8 because slot 0 is the root view; that is why mapBindings
        // below is sized 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llActionBar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.ivRateUs, 3);
        sViewsWithIds.put(R.id.viewpager, 4);
        sViewsWithIds.put(R.id.indicator, 5);
        sViewsWithIds.put(R.id.flNativeAds, 6);
        sViewsWithIds.put(R.id.flNativeAds1, 7);
        sViewsWithIds.put(R.id.llSug, 8);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout flNativeAds;
    @NonNull
    public final FrameLayout flNativeAds1;
    @NonNull
    public final RelativeLayout frameMain;
    @NonNull
    public final CircleIndicator indicator;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivRateUs;
    @NonNull
    public final LinearLayout llActionBar;
    @NonNull
    public final LinearLayout llSug;
    @NonNull
    public final ViewPager viewpager;

    public ActivityIntroBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.flNativeAds = (FrameLayout) bindings[6];
        this.flNativeAds1 = (FrameLayout) bindings[7];
        // frameMain is the root at slot 0. Its layout tag is cleared so that setRootTag can link
        // this binding to the root view.
        this.frameMain = (RelativeLayout) bindings[0];
        this.frameMain.setTag(null);
        // The indicator comes from a third-party library, so the layout must declare that exact
        // class for this cast to succeed.
        this.indicator = (CircleIndicator) bindings[5];
        this.ivBack = (ImageView) bindings[2];
        this.ivRateUs = (ImageView) bindings[3];
        this.llActionBar = (LinearLayout) bindings[1];
        this.llSug = (LinearLayout) bindings[8];
        this.viewpager = (ViewPager) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the lock and then a rebind is requested; executeBindings
        // resets it to zero.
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
     * No variable is stored, and the result is true whatever id is passed.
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
        // Reads and clears the flags together; with no expressions to apply, no view changes.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component; DataBindingUtil does the inflation and may
        // attach the result to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityIntroBinding>inflate(inflater, R.layout.activity_intro, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.activity_intro, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityIntroBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the view's tag is not the one generated for activity_intro, so views from
        // another layout cannot be bound here.
        if (!"layout/activity_intro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIntroBinding(bindingComponent, view);
    }
}
