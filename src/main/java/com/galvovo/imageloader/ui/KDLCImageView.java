/*
 * Adds no behavior to ImageView; it only forwards the three standard view constructors, so it can
 * be created in code or inflated from layouts.
 */
package com.galvovo.imageloader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 网络图片的显示控件，图片由Glide载入
 */
public class KDLCImageView extends ImageView {
    public KDLCImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor.
     */
    public KDLCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KDLCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
