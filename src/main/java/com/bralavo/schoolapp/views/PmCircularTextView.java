package com.bralavo.schoolapp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * Centred text on a filled circle, as used for badges, ratings and state labels.
 */
public class PmCircularTextView extends PmTextView {

    private final GradientDrawable circle = new GradientDrawable();

    public PmCircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circle.setShape(GradientDrawable.OVAL);
        // The fill stays this red until setSolidColor is called.
        circle.setColor(Color.parseColor("#e53935"));
        setBackground(circle);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Fills the circle with a colour given as "#rrggbb".
     */
    public void setSolidColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read.
        // "#aarrggbb" is accepted too.
        circle.setColor(Color.parseColor(color));
    }
}
