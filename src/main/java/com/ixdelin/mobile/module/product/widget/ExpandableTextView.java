package com.ixdelin.mobile.module.product.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelin.mobile.module.product.R;

/**
 * Needs children with the ids expandable_text and expand_collapse. They are bound in
 * onFinishInflate, and setText, setTextSize and onClick use them.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = ExpandableTextView.class.getSimpleName();

    /**
     * The maximum number of lines shown while collapsed
     */
    private int maxCollapsedLines;

    private int extraHeight; //Height difference between this layout and the TextView
    private Drawable expandDrawable;
    private Drawable collapseDrawable;
    private int animDuration;
    private float animAlphaStart;
    /**
     * While this is true, onMeasure limits the text to maxCollapsedLines and the listener is told
     * the text is not expanded.
     */
    private boolean collapsed = true;
    private boolean animating;
    private String textStore;
    private String textBackup;
    /**
     * Used for listener status expansion state
     */
    private OnExpandStateChangeListener expandStateListener;
    private SparseBooleanArray expandStates;
    private int position;
    private TextView contentView;
    private ImageView expandCollapseView;
    /**
     * setText sets this flag. The next visible onMeasure clears it and redoes the line check.
     */
    private boolean pendingMeasure;
    /**
     * collapsedHeight is the whole layout measured with the line limit. fullTextHeight is the text
     * alone with no limit.
     */
    private int collapsedHeight;
    private int fullTextHeight;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private static int getTextHeight(TextView textView) {
        // The text must already be laid out, or getLayout() is null. For 10 lines, getLineTop(10)
        // is the bottom of the last line, to which the compound padding is added.
        return textView.getLayout().getLineTop(textView.getLineCount()) + (textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static Drawable loadDrawable(Context context, int drawableResId) {
        Resources resources = context.getResources();
        // The two-argument getDrawable exists from API 21.
        return isLollipopOrLater() ? resources.getDrawable(drawableResId, context.getTheme()) : resources.getDrawable(drawableResId);
    }

    /**
     * Binds the text view and the expand/collapse arrow
     */
    private void bindViews() {
        contentView = (TextView) findViewById(R.id.expandable_text);
        contentView.setOnClickListener(this);

        expandCollapseView = (ImageView) findViewById(R.id.expand_collapse);
        expandCollapseView.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        expandCollapseView.setOnClickListener(this);

    }

    /**
     * Reads the styled attributes and falls back to tinted arrow drawables
     *
     * @param attrs The collection of attributes associated with the View
     */
    private void readAttributes(AttributeSet attrs) {
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        maxCollapsedLines = attributes.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
        animDuration = attributes.getInt(R.styleable.ExpandableTextView_animDuration, 300);
        animAlphaStart = attributes.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
        expandDrawable = attributes.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = attributes.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

        if (expandDrawable == null) {
            expandDrawable = loadDrawable(getContext(), R.drawable.ic_arrow_down);
            // mutate() comes before the tint so the color filter does not change other users of
            // the same drawable resource.
            expandDrawable.mutate();
            expandDrawable.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_ATOP);
        }

        if (collapseDrawable == null) {
            collapseDrawable = loadDrawable(getContext(), R.drawable.ic_arrow_up);
            collapseDrawable.mutate();
            collapseDrawable.setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_ATOP);
        }

        attributes.recycle();

        textStore = "";
        textBackup = "";
        setOrientation(LinearLayout.VERTICAL);
        // The view starts GONE. setText shows it only for non-empty text.
        setVisibility(GONE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View view, float alpha) {
        // setAlpha exists from API 11. Older versions hold the alpha with a zero-length
        // AlphaAnimation and fillAfter.
        if (isHoneycombOrLater()) {
            view.setAlpha(alpha);
        } else {
            final AlphaAnimation alphaMatrix = new AlphaAnimation(alpha, alpha);
            alphaMatrix.setDuration(0);
            alphaMatrix.setFillAfter(true);
            view.startAnimation(alphaMatrix);
        }
    }

    /**
     * @return true on Honeycomb or later
     */
    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public CharSequence getText() {
        return contentView == null ? "" : contentView.getText();
    }

    /**
     * Click listener, whether you click on the content of the text or the arrow the state is toggled
     *
     * @param view the clicked view
     */
    @Override
    public void onClick(final View view) {
        // Clicks do nothing while the arrow is hidden, which is when the text fits within
        // maxCollapsedLines.
        if (expandCollapseView.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        expandCollapseView.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        if (expandStates != null) {
            expandStates.put(position, collapsed);
        }
        animating = true;
        Animation animation;
        if (collapsed) {
            // Going back to the limited display shrinks the view to collapsedHeight, recorded in
            // onMeasure.
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), collapsedHeight);
        } else {
            // The view grows by the hidden part of the text. For example, a height of 200, a text
            // view of 160 and full text of 400 give 440.
            animation = new ExpandAnimation(ExpandableTextView.this, getHeight(), getHeight() + fullTextHeight - contentView.getHeight());
        }

        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setViewAlpha(contentView, animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (expandStateListener != null) {
                    expandStateListener.onExpandStateChanged(contentView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Clearing first replaces an animation that is still running.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    /**
     * Touch events are intercepted while the animation runs
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While animating, touches stop here and never reach the text or the arrow.
        return animating;
    }

    /**
     * Measures whether the text has more lines than the collapsed limit and shows the arrow only then
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Re-measure only after new text was set and while visible
        if (!pendingMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        pendingMeasure = false;
        // The arrow is hidden and the line limit lifted so this measure reports the full line
        // count.
        expandCollapseView.setVisibility(View.GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Text within the limit keeps the arrow hidden and leaves fullTextHeight unchanged.
        if (contentView.getLineCount() <= maxCollapsedLines) {
            return;
        }

        fullTextHeight = getTextHeight(contentView);
        if (collapsed) {
            contentView.setMaxLines(maxCollapsedLines);
        }
        expandCollapseView.setVisibility(View.VISIBLE);
        // The view is measured again with the limit and the arrow applied, so the measured height
        // matches what is shown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (collapsed) {
            // Heights are valid only after layout, so extraHeight is read in a posted runnable. It
            // holds the space around the text that ExpandAnimation subtracts.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    extraHeight = getHeight() - contentView.getHeight();
                }
            });

            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * Sets the callback for expand / collapse state changes
     *
     * @param listener the listener to notify
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    /**
     * Only vertical orientation is supported
     *
     * @param orientation (Vertical) the orientation
     */
    @Override
    public void setOrientation(int orientation) {
        if (LinearLayout.HORIZONTAL == orientation)
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        super.setOrientation(orientation);
    }

    /**
     * Sets the text; the line count is checked on the next measure pass
     *
     * @param text      The full text to display
     */
    public void setText(CharSequence text) {
        // contentView must already be bound (onFinishInflate), or this throws.
        pendingMeasure = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Set the size of the text
     *
     * @param size  the text size
     */
    public void setTextSize(float size) {
        contentView.setTextSize(size);
    }

    /**
     * Listener for the expand / collapse state of the text
     */
    public interface OnExpandStateChangeListener {
        /**
         * Called when the text has been expanded or collapsed
         *
         * @param textView        The text view whose state changed
         * @param isExpanded      Whether the text is now expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * An animation that ultimately expand / collapse
     */
    class ExpandAnimation extends Animation {
        private final View view;
        private final int startHeight;
        private final int endHeight;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.view = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // This interpolates linearly. From 200 to 440, an interpolatedTime of 0.5 gives 320.
            final int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            // The text view's max height follows the layout height minus the space around it.
            contentView.setMaxHeight(newHeight - extraHeight);
            // Alpha runs from animAlphaStart to 1. It is skipped when the start is already 1.
            if (Float.compare(animAlphaStart, 1.0f) != 0) {
                setViewAlpha(contentView, animAlphaStart + (1.0f - animAlphaStart) * interpolatedTime);
            }
            // Sets this layout's own height directly on each frame.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

}
