/*
 * Data-binding view holder for fragment_video, a root frame with a video view and a play icon.
 * Through the static id table, mapBindings finds both views in one pass over the tree, and the
 * constructor casts them into fields. With no variables, invalidateAll only marks a rebind pending
 * and executeBindings only clears the mark. bind accepts only a root tagged for this layout.
 */
package com.solmedor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmedor.R;

import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Holds direct references to the views of R.layout.fragment_video. This layout declares no
 * variables.
 */
public class FragmentVideoBinding extends ViewDataBinding {
    /**
     * Read only by mapBindings in the constructor; one table for all instances.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so slots run 0 to 2 and 3 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoView, 1);
        sViewsWithIds.put(R.id.ivPlay, 2);
    }

    /**
     * Every bit is set at first, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivPlay;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final VideoView videoView;

    public FragmentVideoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot array is three long: root, video view and play icon, with null for included
        // layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.ivPlay = (ImageView) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The layout tag is cleared after mapping, before setRootTag stores the binding on the
        // root.
        this.mboundView0.setTag(null);
        this.videoView = (VideoView) bindings[1];
        setRootTag(root);
        // Last step, so the rebind it requests sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Nothing is observed, so field changes never cause a rebind.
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
    public static FragmentVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Checks the tag before building, so a view from another layout throws a RuntimeException
        // instead of hitting a bad cast.
        if (!"layout/fragment_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVideoBinding(bindingComponent, view);
    }
}
