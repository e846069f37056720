/*
 * Shows a fixed list of bank service hotlines in a RecyclerView; tapping a row asks for
 * confirmation and then opens the phone dialer with that row's number. onCreate binds the views
 * with ButterKnife before initView(), so the bound fields are set when they are configured. The
 * two parallel arrays go to ServiceSeventhAdapter, and the row position its item listener reports
 * indexes bankNumber directly. requestPermission() asks for CALL_PHONE through AndPermission and,
 * after a denial that can still be retried, offers to ask again.
 */
package com.galvovo.shell.seventh;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovo.shell.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class ServiceSeventhActivity extends BaseSeventhActivity {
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
    @BindView(R.id.fragment_home_page_recycle_view_seventh)
    RecyclerView fragmentHomePageRecycleViewSeventh;

    private ServiceSeventhAdapter mServiceSeventhAdapter;

    /**
     * Index i here pairs with index i in bankNumber, and each array has 30 entries. Both must keep
     * the same length and order, because the click handler reads bankNumber by adapter position
     * alone.
     */
    private String[] bankName = new String[]{
            "中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "交通银行",
            "中国光大银行", "中国进出口银行", "招商银行", "华夏银行", "上海浦东发展银行",
            "上海银行", "渣打银行", "南京银行", "花旗银行", "东亚银行", "兴业银行",
            "广东发展银行", "深圳发展银行", "中信银行",
            "汇丰银行", "民生银行", "北京银行", "宁波银行", "邮政储蓄银行",
            "星展银行", "微商银行", "渤海银行", "杭州银行", "广州银行", "南洋商业银行"
    };
    private String[] bankNumber = new String[]{
            "95588", "95533", "95599", "95566", "95559", "95595", "010-64099988",
            "95555", "95577", "95528", "021-962888", "800-820-8088", "400-889-6400",
            "400-821-1880", "800-830-3811", "95561", "95508", "95501", "95558",
            "800-830-2880", "95568", "95526",
            "96528", "95580", "400-820-8988", "96588", "400-888-8811", "0571-96523", "020-96699", "800-830-2066"
    };
    /**
     * Attached to the title bar's back area; finish() closes this screen.
     */
    public View.OnClickListener mGoBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_seventh);
        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleTv.setText("银行客服电话");
        // INVISIBLE rather than GONE keeps the right slot's space, so the title stays where the
        // layout places it.
        layoutRight.setVisibility(View.INVISIBLE);
        layoutBack.setOnClickListener(mGoBack);
        fragmentHomePageRecycleViewSeventh.setLayoutManager(new LinearLayoutManager(this));
        mServiceSeventhAdapter = new ServiceSeventhAdapter(this,bankName,bankNumber);
        fragmentHomePageRecycleViewSeventh.setAdapter(mServiceSeventhAdapter);
        mServiceSeventhAdapter.setOnRecyclerViewItemListener(new ServiceSeventhAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, final int position) {
                // position comes from the adapter and feeds both the message and the dial URI. For
                // example, position 0 shows and dials the first entry of bankNumber.
                new android.app.AlertDialog.Builder(ServiceSeventhActivity.this)
                        .setMessage("银行客服电话\n是否确定拨打"+bankNumber[position]+"客服电话")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // ACTION_DIAL opens the dialer with the number filled in; the user
                                // still places the call there.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + bankNumber[position]);
                                intent.setData(data);
                                // When CALL_PHONE is missing, the request is started but runs on
                                // its own, and the dial intent below is sent straight after it
                                // whatever the outcome.
                                if (ActivityCompat.checkSelfPermission(ServiceSeventhActivity.this,
                                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermission();
                                }
                                startActivity(intent);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
            }

            // Long presses are passed in from the adapter but have no effect here.
            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        });

    }

    /**
     * AndPermission reports the result through callbacks later. A grant does nothing further,
     * since the caller sends the dial intent regardless.
     */
    private void requestPermission() {
        AndPermission.with(this).permission(Manifest.permission.CALL_PHONE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                // hasAlwaysDeniedPermission is true once the user has blocked further prompts, so
                // in this branch the dialog only explains the need and its confirm button just
                // closes it.
                if (AndPermission.hasAlwaysDeniedPermission(ServiceSeventhActivity.this, permissions)) {
                    new android.app.AlertDialog.Builder(ServiceSeventhActivity.this)
                            .setMessage("我们需要打电话权限，自动为您进行拨号。否则您将无法正常使用" + getResources().getString(R.string.app_name))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                } else {
                    // The permission was denied but can still be asked for: confirming calls
                    // requestPermission() again, which can bring this dialog back after each
                    // further denial. Cancel leaves the permission ungranted.
                    new android.app.AlertDialog.Builder(ServiceSeventhActivity.this)
                            .setMessage("我们需要打电话权限，自动为您进行拨号。否则您将无法正常使用" + getResources().getString(R.string.app_name))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermission();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            }
        }).start();
    }

    /**
     * Both lifecycle overrides only forward to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
