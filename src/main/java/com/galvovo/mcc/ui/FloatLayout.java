/*
 * Lays out children left to right in lines, starting a new line when the next child plus the
 * horizontal spacing would pass the inner width (width minus left and right padding). onMeasure
 * and onLayout run the same line-breaking walk over the non-GONE children: the first sums line
 * heights into the view's height, the second collects each line's views in mCache and hands them
 * to layoutSameLineChild to be placed. A positive column count forces every child to an equal
 * share of the width. A positive maxLines stops the walk at that many lines, and CENTER_HORIZONTAL
 * gravity shifts each line to the middle.
 */
package com.galvovo.mcc.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FloatLayout extends ViewGroup {

    /**
     * 默认横向空隙
     */
    private float hSpacing = 0;
    /**
     * 默认纵向空隙
     */
    private float vSpacing = 0;
    /**
     * 布局列数
     */
    private int colCount = 0;
    /**
     * 最大行数
     */
    private int maxLines = 0;

    /**
     * Only the horizontal part is read, and only CENTER_HORIZONTAL changes where a line is placed.
     */
    private int mGravity = 0;
    /**
     * 同一行控件缓存容器
     */
    private ArrayList<View> mCache;
    /**
     * 自定义属性
     */
    private static final int[] LAYOUT_ATTRS = new int[]{
            android.R.attr.horizontalSpacing,
            android.R.attr.verticalSpacing,
            android.R.attr.numColumns,
            android.R.attr.maxLines,
            android.R.attr.gravity
    };

    public FloatLayout(Context context) {
        super(context);

        mCache = new ArrayList<>();
        initView(context, null);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCache = new ArrayList<>();
        initView(context, attrs);
    }

    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mCache = new ArrayList<>();
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mCache = new ArrayList<>();
        initView(context, attrs);
    }

    public float getHorizontalSpacing() {
        return this.hSpacing;
    }

    public void setHorizontalSpacing(float hSpacing) {
        this.hSpacing = hSpacing;
        requestLayout();
    }

    public float getVerticalSpacing() {
        return this.vSpacing;
    }

    public void setVerticalSpacing(float vSpacing) {
        this.vSpacing = vSpacing;
        requestLayout();
    }

    public int getColumns() {
        return this.colCount;
    }

    /**
     * A positive value makes onMeasure overwrite each child's LayoutParams.width on every pass; 0
     * leaves the children's own widths alone.
     */
    public void setColumns(int colCount) {
        this.colCount = colCount;
        requestLayout();
    }

    public int getGravity() {
        return mGravity;
    }

    /**
     * Asks for a new layout only when the value actually changes.
     */
    public void setGravity(int gravity) {
        if (mGravity != gravity) {
            mGravity = gravity;
            requestLayout();
        }
    }

    /**
     * The TypedArray indices follow the order of LAYOUT_ATTRS. Missing attributes keep 0, and a
     * maxLines of 0 means no limit because the line counter is only compared after it has been
     * incremented.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);

            hSpacing = attributes.getDimensionPixelOffset(0, 0);
            vSpacing = attributes.getDimensionPixelOffset(1, 0);
            colCount = attributes.getInt(2, 0);
            maxLines = attributes.getInt(3, 0);
            mGravity = attributes.getInt(4, 0);
            attributes.recycle();
        }
    }

    /**
     * The width is always the size in the parent's spec. The height is the top padding, plus the
     * height of each line, plus vSpacing between lines, plus the bottom padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec); // 父容器给定的可用宽度

        int count = getChildCount();
        int linCount = 0; // 行计数器

        float linWidth = 0, // 行宽
                linHeight = 0, // 行高
                maxHeight = 0,
                modifyH = 0;

        float realW = sizeWidth - getPaddingLeft() - getPaddingRight();

        if (count > 0) maxHeight = getPaddingTop();

        for (int cnt = 0; cnt < count; cnt++) {

            View view = getChildAt(cnt);
            if (view.getVisibility() == GONE) continue;

            if (colCount > 0) {
                // The spacing between columns comes off first, then integer division. For example,
                // realW 300, hSpacing 10 and 3 columns give (300 - 20) / 3 = 93 px per child.
                int spansSize = (int) (realW - hSpacing * (colCount - 1));
                view.getLayoutParams().width = spansSize / colCount;
            }
            // Because a positive pixel width was just set in the LayoutParams, measureChild gives
            // the child an exact width.
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            int width = view.getMeasuredWidth(); // 子view宽度
            int height = view.getMeasuredHeight(); // 子view高度

            // A linWidth that rounds to 0 means the current line is still empty.
            if (Math.round(linWidth) == 0) {
                // A child at least as wide as the line takes a whole line alone. It adds its
                // height plus vSpacing and resets linWidth, so the next child opens a fresh line.
                if (width >= realW) {
                    modifyH = height + vSpacing;
                    linWidth = 0;
                    linHeight = 0;

                    maxHeight += modifyH;
                    linCount++;
                    if (linCount > 0 && linCount == maxLines) {
                        break;
                    }
                } else {
                    // The first child of a line adds only its own height. The vSpacing above a
                    // line is added when the wrap branch opens that line.
                    linWidth += width;
                    modifyH = height; // 增加一行高度
                    linHeight = height;

                    maxHeight += modifyH;
                }

            } else if ((linWidth + hSpacing + width) > realW) {
                // Wrap example: with linWidth 100, hSpacing 10 and a 200 px child, 310 > 300
                // closes the line. When maxLines is reached, the loop stops before this child's
                // height is counted.
                linCount++;
                if (linCount > 0 && linCount == maxLines) {
                    break;
                }

                modifyH = height + vSpacing;
                linWidth = width;
                linHeight = height;

                maxHeight += modifyH;

            } else {
                modifyH = height - linHeight;
                linWidth += width + hSpacing;

                if ((linHeight != height) && (modifyH >= 0)) {
                    maxHeight += modifyH;
                    linHeight = height;
                }

            }
        }

        // A line that ended on a full-width child already added its trailing vSpacing, which is
        // taken back here; with no line placed at all there is nothing to take back.
        if (Math.round(linWidth) == 0 && linCount > 0)
            maxHeight -= vSpacing;

        // An empty layout gets neither padding, so it measures 0 high.
        int bottomPadding = count > 0 ? getPaddingBottom() : 0;

        super.setMeasuredDimension(sizeWidth, (int) (maxHeight + bottomPadding));
    }

    /**
     * Repeats the measure walk using the children's measured sizes. y moves down by each closed
     * line's height plus vSpacing, and x stays at the left padding.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int sizeWidth = getMeasuredWidth(); // 父容器给定的可用宽度

        int count = getChildCount();
        int linCount = 0; // 行计数器

        float linWidth = 0, // 行宽
                linHeight = 0; // 行高

        float realW = sizeWidth - getPaddingLeft() - getPaddingRight();

        float x = getPaddingLeft(), y = getPaddingTop();

        mCache.clear();
        int cnt = 0;
        for (; cnt < count; cnt++) {

            // GONE children are skipped here as they are in onMeasure, so they take no part in
            // line breaking.
            View view = getChildAt(cnt);
            if (view.getVisibility() == GONE) continue;

            int width = view.getMeasuredWidth(); // 子view宽度
            int height = view.getMeasuredHeight(); // 子view高度

            if (Math.round(linWidth) == 0) {
                mCache.add(view);

                if (width >= realW) {
                    linWidth = width;
                    // A full-width child is placed at once on its own line.
                    layoutSameLineChild((int) x, (int) y, mCache, (int) linWidth, (int) realW);
                    linWidth = 0;
                    linHeight = 0;
                    y += height + vSpacing;

                    linCount++;
                    if (linCount > 0 && linCount == maxLines) {
                        // 达到最大行数 不再布局后续控件; this child is placed, the cut starts after it
                        cnt++;
                        break;
                    }

                } else {
                    linWidth += width;
                    linHeight = height;
                }
            } else if ((linWidth + hSpacing + width) > realW) {

                // The line gathered so far is placed at the current y before the wrapping child is
                // added, so that child starts the next line.
                layoutSameLineChild((int) x, (int) y, mCache, (int) linWidth, (int) realW);

                linCount++;
                if (linCount > 0 && linCount == maxLines) {
                    // 达到最大行数 不再布局后续控件
                    break;
                }

                mCache.add(view);

                // The tallest child's height in the closed line decides how far y moves down.
                y += vSpacing + linHeight;

                linWidth = width;
                linHeight = height;

            } else {

                mCache.add(view);

                linWidth += hSpacing;
                linWidth += width;

                if (linHeight < height) {
                    linHeight = height;
                }
            }
        }

        // Children after the maxLines cut are laid out with no size, which hides them but keeps
        // them visible to the next measure, so they come back once they fit.
        for (; cnt < count; cnt++) {

            View view = getChildAt(cnt);

            view.layout(0, 0, 0, 0);
        }

        // The last line never meets a wrap, so it is placed here. After a maxLines break, mCache
        // has already been emptied by layoutSameLineChild.
        layoutSameLineChild((int) x, (int) y, mCache, (int) linWidth, (int) realW);
        mCache.clear();
    }

    /**
     * 布局同一行控件
     *
     * @param x        行中x坐标
     * @param y        行中y坐标
     * @param group    同一行控件集合
     * @param lineW    分组内视图宽度
     * @param realLineW 实际分组行宽
     */
    private void layoutSameLineChild(int x, int y, List<View> group, int lineW, int realLineW) {

        // Children sit next to each other from x, each followed by hSpacing. lineW already
        // includes the spacing between them.
        int left = x;

        // 如果是居中显示
        if ((mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                && realLineW >= lineW) {
            // The free space is split evenly on both sides. For example, realLineW 300 and lineW
            // 210 give a left offset of 45.
            int middle = (int) ((realLineW - lineW) * 0.5f);
            left += middle;
        }

        for (View view : group) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();

            // The right edge is clamped to the line width so a child wider than the line does not
            // spill past it.
            view.layout(left, y, left + Math.min(width, realLineW), y + height);

            // The int cast drops any fraction of hSpacing at each step.
            left = (int) (left + (width + hSpacing));
        }

        // Clearing the list leaves the caller's mCache empty for the next line.
        group.clear();
    }
}
