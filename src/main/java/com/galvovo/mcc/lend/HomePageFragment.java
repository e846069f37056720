/*
 * Fragment that fetches index data over HTTP and fills a title and an ApplyLoanViewHolder with it.
 * It keeps one shared instance in a static field, registers on the default EventBus when its view
 * is created, and unregisters and clears that field when the view is destroyed. Data reloads on
 * resume unless selectFlag is set, whenever the fragment becomes visible again, on each
 * FragmentRefreshEvent, and after a successful saveZhiMa call.
 */
package com.galvovo.mcc.lend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyBaseFragment;
import com.galvovo.mcc.events.FragmentRefreshEvent;
import com.galvovo.mcc.lend.home_page.ApplyLoanViewHolder;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.NewHomeIndexResponseBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.utils.ConvertUtil;

import de.greenrobot.event.EventBus;

/**
 * 借款tab首页
 */
public class HomePageFragment extends MyBaseFragment {
    /**
     * Shared instance handed out by getInstance. onDestroyView resets it to null, so the next call
     * builds a new fragment.
     */
    private static HomePageFragment fragment;

    /**
     * 打开期限选择页时置位，返回时不重新加载首页，保留选择
     */
    public boolean selectFlag = false;

    private TextView tv_title;
    private ApplyLoanViewHolder applyLoanViewHolder;

    /**
     * Creates the fragment on the first call and returns that same object until onDestroyView
     * clears the field.
     */
    public static HomePageFragment getInstance() {
        if (fragment == null) {
            fragment = new HomePageFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView. Registering again without that unregister
        // would make EventBus throw because the subscriber is already registered.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // getData writes to tv_title and applyLoanViewHolder, so it must not run before these are
        // assigned here.
        applyLoanViewHolder = new ApplyLoanViewHolder(this, (LinearLayout) view.findViewById(R.id.ll_apply_loan));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag skips exactly one reload and is cleared here, so the next resume loads again.
        if (selectFlag) {
            selectFlag = false;
        } else {
            getData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    /**
     * EventBus calls this on the main thread for every FragmentRefreshEvent, whatever its type or
     * update bean.
     */
    public void onEventMainThread(FragmentRefreshEvent event) {
        getData();
    }

    private void getData() {
        HttpApi.app().getIndex(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                NewHomeIndexResponseBean bean = ConvertUtil.toObject(result, NewHomeIndexResponseBean.class);
                // When conversion yields null, the current title and content stay as they were.
                if (bean == null) {
                    return;
                }
                tv_title.setText(bean.getTitle());
                applyLoanViewHolder.setData(bean);
                applyLoanViewHolder.showContentView();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows a toast, and the data shown before stays on screen.
                showToast(error.getErrMessage());
            }
        });
    }

    /**
     * 芝麻信用授权
     */
    public void saveZhiMa() {
        HttpApi.app().zhiMaAuth(this, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                // A successful authorization reloads the index so the page shows the new state.
                getData();
            }

            @Override
            public void onFailed(HttpError error) {
                showToast(error.getErrMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing the static field makes getInstance create a fresh fragment instead of returning
        // one whose view is gone.
        fragment = null;
    }
}
