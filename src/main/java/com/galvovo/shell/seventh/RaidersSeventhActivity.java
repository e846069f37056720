/*
 * Shows one tall image chosen by the caller, under a title bar whose back button closes the
 * screen. onCreate sets the layout and binds the annotated fields. initView then configures the
 * title bar and decodes the drawable whose int resource id arrives in the intent extras under
 * "url".
 */
package com.galvovo.shell.seventh;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovo.shell.R;

public class RaidersSeventhActivity extends BaseSeventhActivity {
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
    @BindView(R.id.shell_raiders_pager_img_seventh)
    LongImageView shellRaidersPagerImgSeventh;

    /**
     * Read with getInt, so the caller must put an int drawable resource id under the "url" key.
     */
    private int imgId;

    public View.OnClickListener mGoBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raiders_seventh);
        // Must follow setContentView so the bound ids exist in the view tree; initView relies on
        // the fields set here.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleTv.setText("攻略详情");
        // INVISIBLE rather than GONE, so the right slot keeps its layout space while hidden.
        layoutRight.setVisibility(View.INVISIBLE);
        layoutBack.setOnClickListener(mGoBack);
        // getInt returns 0 when the key is missing, so the caller has to supply both the extras
        // and this key.
        imgId = getIntent().getExtras().getInt("url");
        shellRaidersPagerImgSeventh.setBitmap(BitmapFactory.decodeResource(getResources(), imgId));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
