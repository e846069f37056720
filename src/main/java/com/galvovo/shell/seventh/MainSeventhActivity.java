/*
 * Hosts a three-tab main screen in which the bottom navigation bar drives setSelectedItem.
 * setSelectedItem swaps fragments inside one frame layout: it hides every created fragment, then
 * adds or shows the chosen one in a single transaction. Tab fragments are created lazily and
 * tagged, so a recreated activity reclaims them by tag instead of stacking duplicates. At start it
 * asks for the phone-call permission if that is not yet granted, with a dialog path when the user
 * denies it. The back button becomes a press-twice-to-exit gesture.
 */
package com.galvovo.shell.seventh;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.galvovo.shell.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class MainSeventhActivity extends BaseSeventhActivity {
    @BindView(R.id.shell_home_pager_fm_seventh)
    FrameLayout shellHomePagerFmSeventh;
    @BindView(R.id.shell_bottom_navigation_bar_seventh)
    BottomNavigationBar shellBottomNavigationBarSeventh;

    /**
     * Each fragment reference stays null until its tab is first chosen or it is restored by tag;
     * hideFragments and setSelectedItem treat null as "not yet added".
     */
    private FragmentManager mFragmentManager;
    private HomeSeventhFragment mHomeSeventhFragment;
    private NewsSeventhFragment mNewsSeventhFragment;
    private SelfSeventhFragment mSelfSeventhFragment;
    private LoginSeventhFragment mLoginSeventhFragment;
    private IsLoginSet isLoginSet;
    private boolean isLogin;

    /**
     * Tab icons in bar order; index 0, 1 and 2 match the cases in setSelectedItem.
     */
    private int[] barIcon = {R.drawable.shell_select_home_image_seventh,
                             R.drawable.shell_select_info_image_seventh,
                             R.drawable.shell_select_self_image_seventh};

    private PermissionSetting mSetting;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no hint yet.
     */
    private long time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_seventh);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has put the tab fragments back; they are picked
        // up by tag, so a tab is not added a second time over its restored fragment.
        if (savedInstanceState != null) {
            mHomeSeventhFragment = (HomeSeventhFragment) mFragmentManager.findFragmentByTag("home");
            mNewsSeventhFragment = (NewsSeventhFragment) mFragmentManager.findFragmentByTag("news");
            mSelfSeventhFragment = (SelfSeventhFragment) mFragmentManager.findFragmentByTag("self");
        }
        // Shows the first tab's fragment before the bar is built. The bar is then initialised with
        // position 0 selected. The listener is attached only after initialise, so that initial
        // selection does not call setSelectedItem a second time.
        setSelectedItem(0);
        initView();
        // The request runs only while CALL_PHONE is not granted, so a user who already allowed it
        // sees no prompt.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED)
        {
            requestPermission();
        }
    }

    private void initView() {
        shellBottomNavigationBarSeventh.setBarBackgroundColor(R.color.white)
                .addItem(new BottomNavigationItem(barIcon[0], "攻略"))
                .addItem(new BottomNavigationItem(barIcon[1], "资讯"))
                .addItem(new BottomNavigationItem(barIcon[2], getString(R.string.app_name)))
                .setActiveColor(R.color.home_seventh_bottom_bar_color)
                .setInActiveColor(R.color.home_sixth_bottom_bar_color)
                .setMode(BottomNavigationBar.MODE_FIXED)
                .setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
                .setFirstSelectedPosition(0)
                .initialise();
        // Only a change of tab switches fragments; reselecting the current tab does nothing.
        shellBottomNavigationBarSeventh.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                MainSeventhActivity.this.setSelectedItem(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    /**
     * All hides and the single add or show go into one transaction committed at the end, so only
     * the chosen tab's fragment is left visible. Example: on tab 1 with home already added, home
     * is hidden and news is created and added with tag "news"; a later switch back to 0 hides news
     * and shows the existing home. A position outside 0 to 2 hides everything and shows nothing.
     */
    public void setSelectedItem(int pos) {
        FragmentTransaction fragmentTransaction ;
        fragmentTransaction = mFragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (pos) {
            case 0:
                if (mHomeSeventhFragment == null) {
                    mHomeSeventhFragment = new HomeSeventhFragment();
                    // The tag must match the one looked up in onCreate, or a recreated activity
                    // would add a second copy over the restored one.
                    fragmentTransaction.add(R.id.shell_home_pager_fm_seventh, mHomeSeventhFragment, "home");
                } else {
                    fragmentTransaction.show(mHomeSeventhFragment);
                }
                break;
            case 1:
                if (mNewsSeventhFragment == null) {
                    mNewsSeventhFragment = new NewsSeventhFragment();
                    fragmentTransaction.add(R.id.shell_home_pager_fm_seventh, mNewsSeventhFragment, "news");
                    break;
                } else {
                    fragmentTransaction.show(mNewsSeventhFragment);
                }
                break;
            case 2:
                // Each visit to the third tab builds a new IsLoginSet, stores its getState()
                // result in isLogin and calls setState(), all before the fragment is added or
                // shown.
                isLoginSet = new IsLoginSet(this);
                isLogin = isLoginSet.getState();
                isLoginSet.setState();
                if (mSelfSeventhFragment == null) {
                    mSelfSeventhFragment = new SelfSeventhFragment();
                    fragmentTransaction.add(R.id.shell_home_pager_fm_seventh, mSelfSeventhFragment, "self");
                } else {
                    fragmentTransaction.show(mSelfSeventhFragment);
                }
                break;
        }
        // commit() schedules the transaction, so the fragment change is applied asynchronously
        // rather than by the time this method returns.
        fragmentTransaction.commit();
    }

    /**
     * Hides every fragment created so far; a null one was never added and is skipped.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (mHomeSeventhFragment != null) {
            fragmentTransaction.hide(mHomeSeventhFragment);
        }
        if (mNewsSeventhFragment != null) {
            fragmentTransaction.hide(mNewsSeventhFragment);
        }
        if (mSelfSeventhFragment != null) {
            fragmentTransaction.hide(mSelfSeventhFragment);
        }
        if (mLoginSeventhFragment != null){
            fragmentTransaction.hide(mLoginSeventhFragment);
        }
    }

    /**
     * Requests CALL_PHONE, and granting triggers nothing further. On denial one message dialog
     * appears in one of two forms. If the system will no longer show the prompt, OK only closes
     * the dialog. Otherwise OK calls this method again, so the request can repeat until the user
     * grants it or presses cancel.
     */
    private void requestPermission() {
        AndPermission.with(this)
                .permission(Manifest.permission.CALL_PHONE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        //当用户取消了授权之后请主动告诉用户：因为没有授权我们的功能将无法使用
                        //判断是否有不再提示并拒绝的权限，如果有，就需要提示用户去开启权限，因为这种情况下，你再次请求权限，
                        //这个请求方法是不会弹出请求Dialog的。
                        if (AndPermission.hasAlwaysDeniedPermission(MainSeventhActivity.this, permissions)) {
                            //定义Dialog弹出用户点击事件
                            new AlertDialog.Builder(MainSeventhActivity.this)
                                    .setMessage("我们需要打电话权限，自动为您进行拨号。否则您将无法正常使用" + getResources().getString(R.string.app_name))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                        else {
                            new AlertDialog.Builder(MainSeventhActivity.this)
                                    .setMessage("我们需要打电话权限，自动为您进行拨号。否则您将无法正常使用" + getResources().getString(R.string.app_name))
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermission();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        }
                    }
                })
                .start();
    }

    @Override
    public void onBackPressed () {
        long temp = System.currentTimeMillis();
        // First press, or a press more than 2000 ms after the last hint, records the time and
        // shows the hint; a press within 2000 ms finishes. Example: hint at 10000 ms, then a press
        // at 11500 gives 1500, so the activity finishes. A press at 12500 instead gives 2500, so
        // the hint shows again and time becomes 12500.
        if (time == 0 || (temp - time) > 2000) {
            time = temp;
            Toast.makeText(this, "再点击一次退出", Toast.LENGTH_LONG ).show();
        } else {
            finish();
        }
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
