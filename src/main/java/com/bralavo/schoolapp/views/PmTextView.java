package com.bralavo.schoolapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's text view, used in every row layout.
 */
public class PmTextView extends TextView {

    /**
     * The two-argument constructor lets layouts inflate this view from XML.
     */
    public PmTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
