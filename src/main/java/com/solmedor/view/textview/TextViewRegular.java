/*
 * Text view whose typeface is set to sans-serif at normal weight in its constructor; the
 * one-argument constructor passes null attributes to the two-argument one, so both paths apply it.
 */
package com.solmedor.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView drawn in the regular (normal weight) typeface.
 */
public class TextViewRegular extends AppCompatTextView {

    public TextViewRegular(Context context) {
        this(context, null);
    }

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super, so it replaces any typeface the XML attributes set.
        setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
    }
}
