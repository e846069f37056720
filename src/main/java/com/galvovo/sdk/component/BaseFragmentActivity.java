/*
 * Abstract fragment activity base whose onCreate runs initView, initLisenter and loadData in that
 * order, and whose Handler forwards messages to the subclass's handleMEssage. The handler is
 * created lazily and tied to this activity through a weak reference, and the toast and dialog
 * helpers wrap ViewUtil.
 */
package com.galvovo.sdk.component;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.galvovo.sdk.component.ui.dailog.OnDialogClickEvent;
import com.galvovo.utils.ViewUtil;

import java.lang.ref.WeakReference;

/**
 * 平台基类FragmentActivity,获取bundle值的开始位置，主要实现功能：<br/>
 * --------------------------------------------------------<br/>
 * 1、定义页面基础流程接口定义<br/>
 * 2、定义全局Handler对象myHandler<br/>
 * 3、实现showToast和showAlertDialog等常用方法<br/>
 * ----------------------------------------------------------<br/>
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private MyHandler myHandler;

    public Handler getHandler() {
        // Built with Handler's no-argument constructor, so it uses the looper of the thread that
        // first calls this method. Rebinding on later calls keeps messages aimed at this instance.
        if (myHandler == null) {
            myHandler = new MyHandler(this);
        }else {
            if (myHandler.getHoldActivity()==null||myHandler.getHoldActivity() != this) {
                myHandler.updateActivity(this);
            }
        }
        return myHandler;
    }

    private static class MyHandler extends Handler {
        /**
         * Weak, so queued messages do not keep the activity alive. It is typed as Activity, so
         * handleMessage casts it back before dispatching.
         */
        private WeakReference<Activity> activity;

        public MyHandler(Activity mActivity) {
            activity = new WeakReference<>(mActivity);
        }

        public void updateActivity(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public Activity getHoldActivity() {
            return activity.get();
        }

        @Override
        public void handleMessage(Message msg) {
            Activity ha = activity.get();
            if (ha != null) {
                // only BaseFragmentActivity instances are held
                ((BaseFragmentActivity) ha).handleMEssage(msg);
            }
        }
    }

    // 初始化布局
    public abstract void initView(Bundle savedInstanceState);

    // 载入数据
    public abstract void loadData();

    // 初始化监听器
    public abstract void initLisenter();

    // 处理Handler消息
    public abstract void handleMEssage(Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        initLisenter();
        loadData();
    }

    /**
     * 显示一条Toast消息
     *
     * @param msg 消息
     */
    public void showToast(String msg) {
        // Unlike BaseActivity.showToast, this passes blank messages to ViewUtil without checking
        // them.
        ViewUtil.showToast(this, msg);
    }

    /**
     * 弹出确认框
     *
     * @param title         标题
     * @param msg           消息
     * @param positive      确定提示
     * @param negative      取消提示
     * @param ondialogevent 事件监听
     */
    public void showAlertDialog(String title, String msg, String positive, String negative,
                                OnDialogClickEvent ondialogevent) {
        // ViewUtil takes the negative text first, so positive and negative swap places here, and 0
        // goes in as the second argument.
        ViewUtil.showAlertDialog(this, 0, title, msg, negative, positive, ondialogevent);
    }

}
