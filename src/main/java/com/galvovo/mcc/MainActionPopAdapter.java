/*
 * Feeds a ViewPager one ImageView per PopImage, loading each picture with Glide over a default
 * drawable. A tap opens the item's url through SchemeTool.jump when it is non-empty, then notifies
 * the optional onImageClick listener.
 */
package com.galvovo.mcc;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovo.mcc.repository.http.entity.notice.PopImage;
import com.galvovo.mcc.util.SchemeTool;

import java.util.List;

/**
 * 首页活动弹窗的图片页，点击图片打开活动链接并关闭弹窗
 */
public class MainActionPopAdapter extends PagerAdapter {
    private MainActivity activity;
    private List<PopImage> list;
    private onImageClick imageClick;

    public MainActionPopAdapter(MainActivity activity, List<PopImage> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnImageClick(onImageClick imageClick) {
        this.imageClick = imageClick;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final PopImage popImage = list.get(position);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The default drawable stays in place when img_url is empty, and also shows while Glide
        // loads.
        imageView.setImageResource(R.drawable.pop_image_default);
        if (!TextUtils.isEmpty(popImage.getImg_url())) {
            Glide.with(activity).load(popImage.getImg_url()).placeholder(R.drawable.pop_image_default).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(popImage.getUrl())) {
                    SchemeTool.jump(Uri.parse(popImage.getUrl()), activity);
                }
                // Runs after the jump, so the listener reacts once the link has been opened.
                if (imageClick != null) {
                    imageClick.onClick(v);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are built fresh in instantiateItem, so removing the view is all the cleanup
        // needed.
        container.removeView((View) object);
    }

    public interface onImageClick {
        void onClick(View v);
    }
}
