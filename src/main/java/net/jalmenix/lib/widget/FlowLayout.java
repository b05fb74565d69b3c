/*
 * Places children left to right and wraps to a new row when the next child, with its margins and
 * right padding, would pass the screen width read at construction, whatever width this view itself
 * was given. onMeasure measures each non-GONE child with its margins and works out the wrapped
 * size, and onLayout repeats the same row-breaking walk to position them, so the two loops must
 * stay in step. Row and item gaps come from styleable attributes, and children always receive
 * MarginLayoutParams so their margins can be read.
 */
package net.jalmenix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import net.jalmenix.lib.ResourceIds.StyleableRes;

/**
 * Function: 流布局
 *          布局方式: 根据子view的宽度, 横向自动折行依次填充, 用XML属性设置每个子view之间的横纵向间距
 */
public class FlowLayout extends ViewGroup {

    /**
     * Pixel width of the default display, used as the row wrap limit in both onMeasure and
     * onLayout.
     */
    private int screenWidth;
    private int lineSpace;   // 行间距
    private int itemSpace;   // 列间距

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.FlowLayout, defStyle, 0);
        // Both gaps default to 0 px when the attribute is absent, because applyDimension of 0 sp
        // is 0; the dimensions are truncated to int.
        lineSpace = (int) a.getDimension(StyleableRes.FlowLayout_lineSpace, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
        itemSpace = (int) a.getDimension(StyleableRes.FlowLayout_itemSpace, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
        a.recycle();
    }

    /**
     * Every params path yields MarginLayoutParams, which onMeasure and onLayout cast to without
     * checking.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        if (getChildCount() > 0) {

            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    // Example: screenWidth 1080, right padding 20, startX 900, child 150 wide with
                    // margins 10 and 10: 900+150+20+20 = 1090 > 1080, so this child starts a new
                    // row at the left padding. A child wider than the screen still goes at the
                    // left edge of its own row.
                    if (startX + childWidth + params.leftMargin + params.rightMargin + getPaddingRight() > screenWidth) {
                        // 填充到末尾时，折行显示
                        startX = getPaddingLeft();
                        // The new row's top sits below the tallest margin box of the finished row
                        // plus lineSpace.
                        startY = startY + maxHeight + lineSpace;
                        maxHeight = childHeight + params.topMargin + params.bottomMargin;  // 重新计算maxHeight
                    }
                    maxHeight = Math.max(childHeight + params.topMargin + params.bottomMargin, maxHeight);
                    child.layout(startX + params.leftMargin, startY + params.topMargin, startX + childWidth + params.leftMargin, startY + childHeight + params.topMargin);
                    // Advance past this child's margin box and one itemSpace gap.
                    startX += childWidth + params.leftMargin + params.rightMargin + itemSpace;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size set here stays in effect when there are no children, because
        // setMeasuredDimension below runs only when the child count is positive.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Despite their names, sizeWidth and sizeHeight hold the spec modes, not sizes.
        int sizeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getMode(heightMeasureSpec);

        if (getChildCount() > 0) {
            int currX = 0;
            int maxHeight = 0;
            int totalHeight = 0;
            int maxWidth = 0;

            int linesState = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {

                    measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

                    MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

                    // usedWidth carries a trailing itemSpace, which is subtracted once in the wrap
                    // test and in the final width because the last item in a row has no gap after
                    // it.
                    int usedWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin + itemSpace;
                    int usedHeight = child.getMeasuredHeight() + params.topMargin;

                    // Matches the onLayout wrap test, since onLayout's startX equals left padding
                    // plus currX.
                    if (currX + usedWidth + getPaddingLeft() + getPaddingRight() - itemSpace > screenWidth) {
                        // The finished row's height and one lineSpace are added to the total; the
                        // wrapping child becomes the first item of the new row.
                        totalHeight += lineSpace + maxHeight;
                        maxWidth = Math.max(currX, maxWidth);
                        currX = usedWidth;
                        maxHeight = usedHeight + params.bottomMargin;
                    } else {
                        currX += usedWidth;
                        maxHeight = Math.max(usedHeight + params.bottomMargin, maxHeight);
                    }

                    // Merges child measure states so a too-small flag from any child reaches this
                    // view's own result.
                    linesState = combineMeasuredStates(linesState, child.getMeasuredState());
                }
            }

            // maxHeight now holds only the last row's height, which is not yet in totalHeight;
            // adding the vertical padding here counts it exactly once.
            maxHeight += getPaddingTop() + getPaddingBottom();
            // Example: rows of 500 and 700 including trailing gaps of 10, paddings 20 and 20: 700
            // + 40 - 10 = 730.
            maxWidth = Math.max(maxWidth, currX) + getPaddingLeft() + getPaddingRight() - itemSpace;

            if (sizeWidth == MeasureSpec.AT_MOST) {
                maxWidth = Math.min(width, maxWidth);
            }

            // Under AT_MOST the content height, last row included, is capped at the spec size.
            if (sizeHeight == MeasureSpec.AT_MOST) {
                totalHeight = Math.min(height, totalHeight + maxHeight);
            } else {
                totalHeight += maxHeight;
            }


            // EXACTLY uses the spec size as is; other modes go through resolveSizeAndState, with
            // the child state shifted into the height bits for the height.
            setMeasuredDimension(
                    (sizeWidth == MeasureSpec.EXACTLY) ? width :
                            resolveSizeAndState(maxWidth, widthMeasureSpec, linesState),
                    (sizeHeight == MeasureSpec.EXACTLY) ? height :
                            resolveSizeAndState(totalHeight, heightMeasureSpec, linesState << MEASURED_HEIGHT_STATE_SHIFT));
        }

    }

}
