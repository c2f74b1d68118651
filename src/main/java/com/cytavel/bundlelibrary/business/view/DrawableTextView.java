package com.cytavel.bundlelibrary.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text label with its icon as a compound drawable (drawableLeft/Top/... in the layout).
 */
public class DrawableTextView extends TextView {

    /**
     * Only the constructor used for layout inflation is present, so the view is made from XML.
     */
    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
