/*
 * Binding for one grid item with three boolean variables. Each setter, reached directly or through
 * setVariable, stores its value, sets its dirty bit, notifies listeners and requests a rebind.
 * executeBindings takes and clears the bits under the lock. It then updates only the views whose
 * bit, or the full-invalidate bit, is set: side margins on the root frameMain and visibility on
 * ivRadio and the play overlay. The constructor finds the views once through mapBindings.
 */
package com.solmedor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solmedor.BR;
import com.solmedor.R;

/**
 * Binds item_image_list. showPlay shows the play overlay (mboundView1), isMultiModeOn shows
 * ivRadio and doSetMargin gives the item its side margins.
 */
public class ItemImageListBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root frameMain and slot 1 the overlay set by an expression, so the ids
        // take slots 2 and 3 and 4 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivImage, 2);
        sViewsWithIds.put(R.id.ivRadio, 3);
    }

    /**
     * Bits 0x1 doSetMargin, 0x2 isMultiModeOn, 0x4 showPlay; 0x8 is a full invalidate.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout frameMain;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView ivRadio;
    @NonNull
    private final ImageView mboundView1;
    private boolean mDoSetMargin;
    private boolean mIsMultiModeOn;
    private boolean mShowPlay;

    public ItemImageListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots cover the root, the overlay and the two ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.frameMain = (FrameLayout) bindings[0];
        this.frameMain.setTag(null);
        this.ivImage = (ImageView) bindings[2];
        this.ivRadio = (ImageView) bindings[3];
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets only the full-invalidate bit 0x8, which every mask in executeBindings includes. The
        // first pass therefore applies all three values; with all three still false, margins are 0
        // and both images are hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false so the caller knows the variable isn't in this layout. Each
        // value is unboxed by a boolean cast, so null throws NullPointerException and a
        // non-Boolean throws ClassCastException.
        boolean variableSet = true;
        if (BR.doSetMargin == variableId) {
            setDoSetMargin((boolean) variable);
        } else if (BR.isMultiModeOn == variableId) {
            setIsMultiModeOn((boolean) variable);
        } else if (BR.showPlay == variableId) {
            setShowPlay((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setDoSetMargin(boolean DoSetMargin) {
        this.mDoSetMargin = DoSetMargin;
        synchronized (this) {
            // Each setter sets only its own bit, so the next pass touches only the view that
            // variable drives.
            mDirtyFlags |= 0x1L;
        }
        // Informs property callbacks on this binding. requestRebind then schedules executeBindings
        // instead of running it now, so several setters in a row share one pass.
        notifyPropertyChanged(BR.doSetMargin);
        super.requestRebind();
    }

    public void setIsMultiModeOn(boolean IsMultiModeOn) {
        this.mIsMultiModeOn = IsMultiModeOn;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isMultiModeOn);
        super.requestRebind();
    }

    public void setShowPlay(boolean ShowPlay) {
        this.mShowPlay = ShowPlay;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showPlay);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing in one locked step means a setter that runs during this pass
            // sets a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x9 is the doSetMargin bit 0x1 plus the invalidate bit 0x8. The masks 0xA and 0xC below
        // pair 0x2 and 0x4 with 0x8 the same way.
        if ((dirtyFlags & 0x9L) != 0) {
            // 4 dp converted to pixels and truncated: density 2.75 gives 11 and density 1.5 gives
            // 6. When doSetMargin is false, the margins go back to 0.
            int margin = mDoSetMargin ? (int) (4 * frameMain.getResources().getDisplayMetrics().density) : 0;
            // The cast needs the parent to give frameMain MarginLayoutParams, or it throws
            // ClassCastException. setLayoutParams is what makes the changed margins apply.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) frameMain.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            frameMain.setLayoutParams(params);
        }
        if ((dirtyFlags & 0xAL) != 0) {
            // GONE rather than INVISIBLE, so a hidden radio or overlay takes no space.
            ivRadio.setVisibility(mIsMultiModeOn ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0xCL) != 0) {
            mboundView1.setVisibility(mShowPlay ? View.VISIBLE : View.GONE);
        }
    }

    @NonNull
    public static ItemImageListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for this layout's default variant; anything else throws a
        // RuntimeException that names the tag.
        if (!"layout/item_image_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemImageListBinding(bindingComponent, view);
    }
}
