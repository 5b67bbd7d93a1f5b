package com.bralavo.schoolapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text view that shows the first lines of its text and opens to the whole text on tap.
 */
public class ExpandableTextView extends PmTextView implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Toggles between 3 lines and no limit. Any other line count set elsewhere becomes 3 on
        // the next tap.
        setMaxLines(getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
