/*
 * Grid that sizes itself tall enough to lay out every row, so it can sit inside another scrolling
 * container. With one column it also narrows itself to two thirds of the offered width.
 */
package com.ixdelin.mobile.module.circle.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two bits
     * hold the mode. With AT_MOST the grid reports the height all its rows need.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure the full height so the grid never scrolls by itself
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        if (getNumColumns() == 1) {
            // a single column only takes two thirds of the width
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The original width mode is kept and only the size is cut: an EXACTLY spec of 900
            // becomes an EXACTLY spec of 600.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width * 2 / 3, MeasureSpec.getMode(widthMeasureSpec)), expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }
}
