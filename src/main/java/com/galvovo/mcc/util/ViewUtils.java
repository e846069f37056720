/*
 * Static helpers for Android views: measuring a view before layout, sizing by screen width,
 * checking vertical scroll room, setting backgrounds and ripple touch feedback, reading the status
 * bar height, and refilling a ViewGroup from a list by reusing its children. The three measure
 * getters run calcViewMeasure first and then read the measured size. setOnClickListener tries to
 * add a background ripple before attaching the listener.
 */
package com.galvovo.mcc.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.List;

public class ViewUtils {
    private ViewUtils(){}

    public static void getViewMeasuredSize(View target, int[] out){
        calcViewMeasure(target);
        out[0] = target.getMeasuredWidth();
        out[1] = target.getMeasuredHeight();
    }

    public static int getViewMeasuredWidth(View view){
        calcViewMeasure(view);
        return view.getMeasuredWidth();
    }

    public static int getViewMeasuredHeight(View view){
        calcViewMeasure(view);
        return view.getMeasuredHeight();
    }

    /**
     * Width is measured with no limit and height with an AT_MOST bound of (1 << 29) - 1, which is
     * 536870911 px, so the view reports the size it wants. The result replaces the view's measured
     * size until the next measure pass.
     */
    public static void calcViewMeasure(View view){
        int width;
        int expandSpec;
        width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        expandSpec = View.MeasureSpec.makeMeasureSpec(
                (1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(width, expandSpec);
    }

    public static void resetLayoutParamsWithAspect(View target, float aspectRatio){
        DisplayMetrics dm = target.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // Height comes from the screen width, not the view's width: on a 1080 px wide screen a
        // ratio of 0.5 gives 540. The params object is changed in place and its width is left as
        // it was.
        params.height = (int) Math.floor(dm.widthPixels * aspectRatio);
    }

    public static boolean canChildScrollUp(View target){
        // Before Ice Cream Sandwich, a list counts as scrolled when its first visible item is past
        // position 0 or its first child's top sits above the top padding, and other views use
        // scrollY. Later versions ask ViewCompat with direction -1, meaning up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return target.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(target, -1);
        }
    }

    public static boolean canChildScrollDown(View target){
        return ViewCompat.canScrollVertically(target, 1);
    }

    public static CharSequence fromHtml(String string){
        return Html.fromHtml(string);
    }

    public static void setBackground(View v, Drawable d){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackgroundDrawable(d);
        } else {
            v.setBackground(d);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void setRippleWithForeground(View view){
        if (view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }
        RippleDrawable rippleDrawable = new RippleDrawable(
                ColorStateList.valueOf(0x80999999), null, new ColorDrawable(0xffffffff));
        // A radius of -1 lets the ripple size itself to the view. The white color drawable is only
        // the mask, bounding where the half-transparent grey ripple draws.
        rippleDrawable.setRadius(-1);
        view.setForeground(rippleDrawable);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setRippleWithBackground(View view){
        // Skipping a view whose background is already a ripple keeps repeated calls from nesting
        // ripples. Otherwise the old background becomes the ripple's content and stays visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                view.getBackground() instanceof RippleDrawable) {
            return;
        }
        Drawable originBackground = view.getBackground();
        RippleDrawable rippleDrawable = new RippleDrawable(
                ColorStateList.valueOf(0x80999999), originBackground, new ColorDrawable(0xffffffff));
        view.setBackground(rippleDrawable);
    }

    public static void setOnClickListener(View target, View.OnClickListener l){
        if (target != null) {
            setRippleWithBackground(target);
            target.setOnClickListener(l);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0,
                resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, and the method then
        // returns 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void recycleViewGroup(ViewGroup group,
                                        List listData,
                                        ViewGroupHandler handler){
        if (listData == null || listData.size() < 0 || handler == null){
            return;
        }
        boolean isLinearLayoutEnd = false;
        // Children are reused by position, new ones are appended once a position has no child, and
        // extras are then removed from the end. With 5 children and 3 items, the items bind to
        // children 0 to 2 and the last two children are removed. With 2 children and 4 items, two
        // views are created. An empty list removes every child.
        if (group.getChildCount() == 0){
            isLinearLayoutEnd = true;
        }

        for (int i = 0; i < listData.size(); i++) {
            if (isLinearLayoutEnd){
                View itemView = handler.onViewCreate();
                handler.bindData(itemView, listData.get(i), i);
                group.addView(itemView);
            }else {
                if(group.getChildAt(i) != null){
                    handler.bindData(group.getChildAt(i), listData.get(i), i);
                }else {
                    isLinearLayoutEnd = true;
                    View itemView = handler.onViewCreate();
                    handler.bindData(itemView, listData.get(i), i);
                    group.addView(itemView);
                }
            }
            
        }

        while (listData.size() < group.getChildCount()){
            group.removeViewAt(group.getChildCount() - 1);
        }
    }


    /**
     * onViewCreate must return a view without a parent, since it is passed straight to addView.
     */
    public interface ViewGroupHandler<T>{
        View onViewCreate();
        void bindData(View itemView, T data, int index);
    }

    public interface LayoutAction<T extends ViewGroup>{
        void layout(T target);
    }

}
