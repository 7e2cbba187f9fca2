/*
 * Each constructor chains to the three-argument one. That constructor keeps the typeface set by
 * attributes or style and applies its bold style; when no typeface is set, TextView uses the
 * default family in bold.
 */
package com.evveza.androidmatkaa;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in bold.
 */
public class latobold extends TextView {
    public latobold(Context context) {
        this(context, null);
    }

    public latobold(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public latobold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
