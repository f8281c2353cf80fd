/*
 * Arranges children in rows from left to right and starts a new row when the next child would pass
 * the right padding. onMeasure walks the visible children to find the widest row and the sum of
 * the row heights. onLayout walks them again in the same order to place each one inside its
 * margins. Both passes put horizontalSpace between neighbours in a row and verticalSpace between
 * rows. Every generateLayoutParams path returns MarginLayoutParams, and both passes cast each
 * child's params to that type.
 */
package com.ixdelin.mobile.module.product.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixdelin.mobile.module.product.R;

/**
 * Lays out children from left to right and wraps to a new line when a row is full.
 */
public class AutoNextLineLayout extends ViewGroup {

    /**
     * Both gaps are pixel values from XML dimensions. If an attribute is absent, the constructor
     * uses 3 for the horizontal gap and 2 for the vertical gap.
     */
    protected float horizontalSpace = 0;
    protected float verticalSpace = 0;

    public AutoNextLineLayout(Context context) {
        this(context, null);
    }

    public AutoNextLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoNextLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoNewLineLayout);
        horizontalSpace = typedArray.getDimension(R.styleable.AutoNewLineLayout_horizontalSpace, 3);
        verticalSpace = typedArray.getDimension(R.styleable.AutoNewLineLayout_vertivalSpace, 2);
        typedArray.recycle();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new MarginLayoutParams(lp);
    }

    @Override
    protected void onLayout(boolean changed, int left,
                            int top, int right, int bottom) {
        int width = right - left;
        int childCount = getChildCount();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int rowMaxHeight = 0;
        int columnNum = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Gone children take no space, but INVISIBLE ones still do.
            if (child.getVisibility() != View.GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
                // Each row starts at the left padding. A child moves down only when its width with
                // margins plus the right padding would pass the width, so a child wider than the
                // whole row still gets a row of its own.
                if (childLeft + childWidth + getPaddingRight() > width) {
                    childLeft = getPaddingLeft();
                    // The next row starts below the tallest child of this row plus verticalSpace,
                    // truncated to int; e.g. top 10, tallest 40 and gap 2 give 52.
                    childTop = (int) (childTop + (rowMaxHeight + verticalSpace));
                    rowMaxHeight = 0;
                    columnNum = 0;
                }
                child.layout(lp.leftMargin + childLeft, lp.topMargin + childTop,
                        lp.leftMargin + childLeft + child.getMeasuredWidth(), lp.topMargin + childTop
                                + child.getMeasuredHeight());

                childLeft = childLeft + childWidth;
                int columnHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
                if (columnNum != childCount - 1) {
                    // The gap is added after each placed child, so the wrap test for the next
                    // child already includes it.
                    childLeft = (int) (childLeft + horizontalSpace);
                }
                rowMaxHeight = Math.max(rowMaxHeight, columnHeight);
                columnNum++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a provisional size, which the setMeasuredDimension call at the end replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = 0;
        int totalHeight = 0;
        int lineWidth = 0;
        int rowMaxHeight = 0;
        int columnNum = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A gone child adds nothing. When it is the last child, it must still close the open
            // row, because the close-out at the end of the loop body is not reached for it.
            if (child.getVisibility() == View.GONE) {
                if (i != childCount - 1)
                    continue;

                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += rowMaxHeight;
                continue;
            }

            // Each child is measured against the full parent spec with nothing marked as used, so
            // one child may be as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            float spacing = 0;
            if (columnNum > 0)
                spacing = horizontalSpace;

            // Spacing counts only from the second child of a row. With a width of 300, padding 10
            // on each side, children 100 wide and a gap of 3, the second child needs 3 + 100 + 100
            // = 203 ≤ 280 and stays; the third needs 3 + 203 + 100 = 306 and wraps.
            if (spacing + (lineWidth + childWidth) > widthSize - getPaddingLeft() - getPaddingRight()) {
                // The child starts a new line
                columnNum = 0;
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight = (int) (totalHeight + (rowMaxHeight + verticalSpace));
                lineWidth = childWidth;
                rowMaxHeight = childHeight;
            } else {
                lineWidth = lineWidth + childWidth;
                if (columnNum > 0)
                    lineWidth = (int) (lineWidth + horizontalSpace);

                rowMaxHeight = Math.max(rowMaxHeight, childHeight);
            }
            if (i == childCount - 1) {
                maxWidth = Math.max(lineWidth, maxWidth);
                totalHeight += rowMaxHeight;
            }
            columnNum++;
        }
        // An exact spec keeps the given size. AT_MOST and UNSPECIFIED use the content size plus
        // padding without clamping it to the given size.
        int width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : getPaddingLeft() + maxWidth + getPaddingRight();
        int height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : getPaddingTop() + totalHeight + getPaddingBottom();

        setMeasuredDimension(width, height);
    }
}
