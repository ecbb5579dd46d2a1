/*
 * Data-binding view holder for activity_my_save. The static table gives six view ids their slots.
 * The constructor's mapBindings call walks the inflated tree once, filling a slot array, and each
 * slot is cast into its field. With no variables or expressions, the dirty flag only records
 * whether a rebind is pending: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it. bind builds a binding only for a root carrying this layout's tag.
 */
package com.solmedor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmedor.R;

/**
 * Holds direct references to the views of R.layout.activity_my_save. This layout declares no
 * variables.
 */
public class ActivityMySaveBinding extends ViewDataBinding {
    /**
     * Shared by all instances and read only by mapBindings in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so slots run 0 to 6 and 7 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.ivCheck, 2);
        sViewsWithIds.put(R.id.ivDelete, 3);
        sViewsWithIds.put(R.id.ivShare, 4);
        sViewsWithIds.put(R.id.tabLayout, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }

    /**
     * Starts with every bit set, so a binding counts as pending even before invalidateAll. Any
     * nonzero value means pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    public ActivityMySaveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // null is the included-layouts table, since this layout includes none. The returned array
        // holds the found view for each slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, null, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.ivCheck = (ImageView) bindings[2];
        this.ivDelete = (ImageView) bindings[3];
        this.ivShare = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag, which bind checks, is cleared once the root is mapped.
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[5];
        this.viewPager = (ViewPager) bindings[6];
        // Stores this binding on the root view, so DataBindingUtil.getBinding can return it from
        // that view later.
        setRootTag(root);
        // Runs last, after every field is assigned, since the rebind it schedules may read them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag reads and writes all take this object's lock.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Nothing is stored; every id is reported as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, because the layout binds no expressions.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMySaveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for the default variant of this layout is accepted; any other view
        // throws a RuntimeException that names its tag.
        if (!"layout/activity_my_save_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMySaveBinding(bindingComponent, view);
    }
}
