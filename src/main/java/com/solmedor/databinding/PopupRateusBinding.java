/*
 * Data-binding view holder for popup_rateus, a root layout with Rate and Later buttons.
 * mapBindings locates both buttons in one pass using the static id table, and the constructor
 * casts them into the public fields AppGlobal wires up. There are no variables, so invalidateAll
 * only marks a rebind pending and executeBindings only clears it. bind rejects views not tagged
 * for this layout.
 */
package com.solmedor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmedor.R;

/**
 * Holds direct references to the views of R.layout.popup_rateus. This layout declares no
 * variables.
 */
public class PopupRateusBinding extends ViewDataBinding {
    /**
     * One table for every instance, read only by the constructor's mapBindings call.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so slots run 0 to 2 and 3 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnRate, 1);
        sViewsWithIds.put(R.id.btnLater, 2);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true right after construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final Button btnLater;
    @NonNull
    public final Button btnRate;
    @NonNull
    private final LinearLayout mboundView0;

    public PopupRateusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root and slots 1 and 2 are the buttons; null means no included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.btnLater = (Button) bindings[2];
        this.btnRate = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is cleared after mapping, and setRootTag then stores the binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes after every field assignment, because it requests a rebind.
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
        // No observable fields exist, so this never requests a rebind.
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
    public static PopupRateusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different or missing tag throws a RuntimeException that names the tag.
        if (!"layout/popup_rateus_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupRateusBinding(bindingComponent, view);
    }
}
