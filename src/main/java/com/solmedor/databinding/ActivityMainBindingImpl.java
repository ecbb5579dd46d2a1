/*
 * Binds the main layout and holds its single expression: the text of the untagged view mboundView1
 * follows a boolean switch status. setSwitchStatus, or setVariable with id 5, stores the value in
 * the inherited mSwitchStatus field, sets dirty bit 0x1 and requests a rebind. invalidateAll sets
 * bit 0x2 instead. When either bit is set, executeBindings picks one of two string resources from
 * the status, parses it as HTML and puts it on the view. The seven views with ids go to the
 * ActivityMainBinding constructor as typed fields.
 */
package com.solmedor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmedor.R;
import com.solmedor.view.textview.TextViewRegular;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 have no entry because they are the root and the bound text view;
        // mapBindings gets 9 slots, for indexes 0 to 8.
        sViewsWithIds.put(R.id.ivRateUs, 2);
        sViewsWithIds.put(R.id.ivMySaved, 3);
        sViewsWithIds.put(R.id.ivIcon, 4);
        sViewsWithIds.put(R.id.ivSwitch, 5);
        sViewsWithIds.put(R.id.ivOpenInsta, 6);
        sViewsWithIds.put(R.id.tvHowToUse, 7);
        sViewsWithIds.put(R.id.flNativeAds, 8);
    }

    /**
     * All bits are set until the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextViewRegular mboundView1;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the views first and then hands the array to the private constructor, so the super
        // call can take the casts as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (TextViewRegular) bindings[7]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextViewRegular) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with 0x2 instead of OR-ing them in, which folds any pending
                // 0x1 into a full refresh; both bits fall under the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 5 is accepted, the same id setSwitchStatus reports through
        // notifyPropertyChanged; any other id returns false. The value is unboxed, so a null fails
        // with a NullPointerException.
        if (5 == variableId) {
            setSwitchStatus((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSwitchStatus(boolean SwitchStatus) {
        // Stores the value first, then marks bit 0x1 under the lock, notifies observers of
        // property 5 and schedules the rebind that applies the change.
        this.mSwitchStatus = SwitchStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setSwitchStatus call that arrives during
        // this pass sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String switchStatusMboundView1AndroidStringSwitchOffTextMboundView1AndroidStringSwitchOnText = null;
        boolean switchStatus = false;
        Spanned htmlFromHtmlSwitchStatusMboundView1AndroidStringSwitchOffTextMboundView1AndroidStringSwitchOnText = null;

        switchStatus = mSwitchStatus;
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(switchStatus) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // A true status picks switch_off_text and false picks switch_on_text. For example,
            // after setSwitchStatus(true) the flags are 0x1, the 0x3 mask matches, and the view
            // receives switch_off_text parsed as HTML.
            if(switchStatus) {
                    switchStatusMboundView1AndroidStringSwitchOffTextMboundView1AndroidStringSwitchOnText = mboundView1.getResources().getString(R.string.switch_off_text);
            }
            else {
                    switchStatusMboundView1AndroidStringSwitchOffTextMboundView1AndroidStringSwitchOnText = mboundView1.getResources().getString(R.string.switch_on_text);
            }

                htmlFromHtmlSwitchStatusMboundView1AndroidStringSwitchOffTextMboundView1AndroidStringSwitchOnText = Html.fromHtml(switchStatusMboundView1AndroidStringSwitchOffTextMboundView1AndroidStringSwitchOnText);
        }
        // The text update is skipped when neither bit 0x1 nor bit 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, htmlFromHtmlSwitchStatusMboundView1AndroidStringSwitchOffTextMboundView1AndroidStringSwitchOnText);
        }
    }
}
