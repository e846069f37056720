/*
 * Abstract activity base that runs a fixed startup sequence in onCreate and offers shared helpers
 * to subclasses. Subclasses register switchable views through setView, and showView then keeps
 * only views whose id matches the chosen one visible. A lazily created Handler passes queued
 * messages back to the subclass's handleMessage through a weak reference. It also forces a default
 * font scale, lets a listener veto the back key, and wraps toast and dialog calls in ViewUtil.
 */
package com.galvovo.sdk.component;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galvovo.sdk.component.interfaces.BaseViewInterface;
import com.galvovo.sdk.component.interfaces.InitViewEvent;
import com.galvovo.sdk.component.ui.dailog.OnDialogClickEvent;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台基类Activity,获取bundle值的开始位置，主要实现功能：<br/>
 * --------------------------------------------------------<br/>
 * 1、定义页面基础流程接口定义<br/>
 * 2、定义全局Handler对象myHandler<br/>
 * 3、实现showToast和showAlertDialog等常用方法<br/>
 * ----------------------------------------------------------<br/>
 */
public abstract class BaseActivity extends FragmentActivity implements BaseViewInterface{
    private MyHandler myHandler;
    /**
     * Filled by setView. It is created in onCreate just before initView, so setView works from
     * initView onward but throws before onCreate.
     */
    public List<View> viewList;
    /**
     * Subclass hooks run in a fixed order: initView, addView, initListener, loadData. This means
     * loadData can rely on views and listeners already being set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewList = new ArrayList<>();
        //初始化view
        initView(savedInstanceState);
        //添加view
        addView();
        //初始化监听器
        initListener();
        //加载数据
        loadData();
    }
    @Override
    public void setView(View view,InitViewEvent viewEvent) {
        viewList.add(view);
        if (viewEvent!=null){
            viewEvent.initView(view);
        }
    }

    @Override
    public void showView(View view) {
        if (view==null){
            return;
        }
        for (View view1:viewList){
            // Matching is by id, not identity. Given A with id 1 and B with id 2, showView(B) sets
            // A GONE and B VISIBLE. Every registered view sharing B's id also becomes visible,
            // including all views that have no id when B has none. A view that was never
            // registered still hides every view with a different id.
            if (view.getId()==view1.getId()){
                view1.setVisibility(View.VISIBLE);
            }else {
                view1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public Resources getResources() {//锁定系统设置文字大小
        Resources res = super.getResources();
        // A fresh Configuration reset to defaults has fontScale 1, so text ignores the system font
        // size setting. The reset runs again on every getResources call.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    // 初始化布局
    public abstract void initView(Bundle savedInstanceState);

    // 载入数据
    public abstract void loadData();

    // 初始化监听器
    public abstract void initListener();

    //添加view
    public abstract void addView();

    // 处理Handler消息
    public abstract void handleMessage(Message msg);

    /**
     * 获得handler对象
     */
    public Handler getHandler() {
        // Handler's no-argument constructor binds to the looper of the calling thread, so the
        // first call must come from a thread with a looper, normally the main thread.
        if (myHandler == null) {
            myHandler = new MyHandler(this);
        }else {
            // Rebinds when the weak reference is empty or points at another activity, so messages
            // reach this instance's handleMessage.
            if (myHandler.getHoldActivity()==null||myHandler.getHoldActivity() != this) {
                myHandler.updateActivity(this);
            }
        }
        return myHandler;
    }

    /**
     * Static, with only a weak reference, so pending messages do not keep the activity alive. A
     * message that arrives after the activity is collected is silently dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<BaseActivity> activity;

        public MyHandler(BaseActivity mActivity) {
            activity = new WeakReference<>(mActivity);
        }

        public void updateActivity(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public Activity getHoldActivity() {
            return activity.get();
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity ha = activity.get();
            if (ha != null) {
                ha.handleMessage(msg);
            }
        }
    }

    /**
     * 显示一条Toast消息
     *
     * @param msg 消息
     */
    public void showToast(String msg) {
        if (!StringUtil.isBlank(msg))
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
        // ViewUtil takes the negative text before the positive, the reverse of this method's
        // parameter order, and receives 0 as its second argument.
        ViewUtil.showAlertDialog(this, 0, title, msg, negative, positive, ondialogevent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public interface OnInterruptEvent {
        boolean onPressBackInterrupt();
    }

    OnInterruptEvent onInterruptEvent;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isInterrupt = false;
        // Back presses ask the interrupt listener first. If it returns true, the key is consumed
        // and default handling such as finishing is skipped. If it returns false, or there is no
        // listener, the key falls through to the superclass, as all other keys do.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onInterruptEvent != null) {
                Boolean interrupt = onInterruptEvent.onPressBackInterrupt();
                if (interrupt) {
                    isInterrupt = interrupt;
                } else {
                    isInterrupt = super.onKeyDown(keyCode, event);
                }
            } else {
                isInterrupt = super.onKeyDown(keyCode, event);
            }
        } else {
            isInterrupt = super.onKeyDown(keyCode, event);
        }
        return isInterrupt;
    }

    public void setOnInterruptEvent(OnInterruptEvent event) {
        this.onInterruptEvent = event;
    }

    /**
     * 获取View
     */
    public View getContentView() {
        // Returns the root of the layout passed to setContentView. Before that, the content frame
        // has no children and getChildAt returns null.
        return ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
    }
}
