/*
 * Shows one entry from four resource arrays: title, time, content and image. The "id" extra picks
 * the entry. All four arrays are read at the same index, so they must be the same length and in
 * the same order.
 */
package com.galvovo.shell.seventh;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovo.shell.R;

/**
 * One news article, chosen by the id the news list hands over under "id" (1 for the first row).
 */
public class NewsInfoSeventhActivity extends BaseSeventhActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.common_title_layout_id)
    RelativeLayout commonTitleLayoutId;
    @BindView(R.id.shell_info_pager_title_tv_seventh)
    TextView shellInfoPagerTitleTvSeventh;
    @BindView(R.id.shell_info_pager_time_tv_seventh)
    TextView shellInfoPagerTimeTvSeventh;
    @BindView(R.id.shell_info_pager_img_iv_seventh)
    ImageView shellInfoPagerImgIvSeventh;
    @BindView(R.id.shell_info_pager_content_tv_seventh)
    TextView shellInfoPagerContentTvSeventh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info_seventh);
        // Must follow setContentView so that the annotated views can be found.
        ButterKnife.bind(this);
        titleTv.setText("资讯详情");
        // INVISIBLE keeps the right-hand slot's space, so the title stays in the same place.
        layoutRight.setVisibility(View.INVISIBLE);
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The intent must carry extras with "id" in the range 1 to array length. id 1 reads index
        // 0. A missing "id" gives 0, and index -1 fails.
        int index = getIntent().getExtras().getInt("id") - 1;
        Resources res = getResources();
        shellInfoPagerTitleTvSeventh.setText(res.getStringArray(R.array.shell_news_title_seventh)[index]);
        shellInfoPagerTimeTvSeventh.setText(res.getStringArray(R.array.shell_news_time_seventh)[index]);
        shellInfoPagerContentTvSeventh.setText(res.getStringArray(R.array.shell_news_content_seventh)[index]);
        // The images are resource ids, so a TypedArray is used. It is recycled once the one id has
        // been read.
        TypedArray images = res.obtainTypedArray(R.array.shell_news_img_seventh);
        shellInfoPagerImgIvSeventh.setImageResource(images.getResourceId(index, 0));
        images.recycle();
    }
}
