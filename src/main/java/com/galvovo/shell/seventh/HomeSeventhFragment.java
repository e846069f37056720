/*
 * Shows a pull-to-refresh list of eleven fixed guide entries under a header with four shortcuts,
 * each of which opens its own activity. onCreateView binds the views with ButterKnife, then
 * initView wires the adapters, the header, the refresh and load-more listeners and the item clicks
 * before starting a refresh. Both listeners lead to setData, which fills the adapter from the
 * shared mRaidersInfoList and decides whether more can be loaded. Tapping an entry opens
 * RaidersSeventhActivity with that entry's detail drawable id, and onDestroyView releases the
 * bindings.
 */
package com.galvovo.shell.seventh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.galvovo.shell.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSeventhFragment extends Fragment {
    private RaidersSeventhAdapter mRaidersSeventhAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Scratch list reused by setData: it is cleared and refilled with the same eleven entries each
     * time the adapter is filled.
     */
    private List<RaidersInfo> mRaidersInfoList;

    private View mView;
    private LinearLayout purchaseLl;
    private LinearLayout stageLl;
    private LinearLayout loanLl;
    private LinearLayout serviceLl;
    Unbinder unbinder;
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
    @BindView(R.id.shell_home_pager_recycler_view_seventh)
    LRecyclerView shellHomePagerRecyclerViewSeventh;

    public int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_seventh, container, false);
        // Binding has to come before initView, which reads the bound title layout and recycler
        // view; the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        commonTitleLayoutId.setVisibility(View.GONE);
        mRaidersInfoList = new ArrayList<>();
        mRaidersSeventhAdapter = new RaidersSeventhAdapter(getActivity());
        // Wraps the list adapter so that a header view can be added above its items, as done
        // below.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mRaidersSeventhAdapter);
        shellHomePagerRecyclerViewSeventh.setAdapter(mLRecyclerViewAdapter);
        shellHomePagerRecyclerViewSeventh.setLayoutManager(new LinearLayoutManager(getActivity()));
        shellHomePagerRecyclerViewSeventh.setRefreshProgressStyle(23);
        shellHomePagerRecyclerViewSeventh.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        shellHomePagerRecyclerViewSeventh.setLoadingMoreProgressStyle(22);

        // Inflated without attaching it to a parent; addHeaderView below places it above the list
        // items.
        View mHeader = LayoutInflater.from(getActivity()).inflate(R.layout.shell_home_page_header_seventh, (ViewGroup) mView.findViewById(android.R.id.content), false);
        // The four shortcuts are looked up here so that clickEvents, called at the end of
        // initView, can attach their listeners.
        purchaseLl = (LinearLayout) mHeader.findViewById(R.id.shell_home_page_header_purchase_seventh);
        stageLl = (LinearLayout) mHeader.findViewById(R.id.shell_home_page_header_stage_seventh);
        loanLl = (LinearLayout) mHeader.findViewById(R.id.shell_home_page_header_loan_seventh);
        serviceLl = (LinearLayout) mHeader.findViewById(R.id.shell_home_page_header_service_seventh);
        mLRecyclerViewAdapter.addHeaderView(mHeader);

        shellHomePagerRecyclerViewSeventh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData(true);
            }
        });

        shellHomePagerRecyclerViewSeventh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                setData(false);
            }
        });

        shellHomePagerRecyclerViewSeventh.setHeaderViewColor(R.color.dark, R.color.dark, android.R.color.white);
        shellHomePagerRecyclerViewSeventh.setFooterViewColor(R.color.dark, R.color.dark, android.R.color.white);
        shellHomePagerRecyclerViewSeventh.setFooterViewHint("拼命加载中", "已全部加载完", "网络不给力啊，点击再试一次吧");
        // Called only after both listeners are registered, so the refresh it starts has a handler.
        shellHomePagerRecyclerViewSeventh.refresh();

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A detached fragment has no activity to build the intent from or to start it
                // with, so the tap is ignored in that case.
                if (getActivity() != null) {
                    // The click position is used directly as an index into the adapter's data
                    // list.
                    RaidersInfo itemBean = mRaidersSeventhAdapter.getDataList().get(position);
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    // The item's detail drawable id is handed to the detail activity under the key
                    // "url".
                    mBundle.putInt("url", itemBean.getDetailDrawableId());
                    mIntent.setClass(getActivity(), RaidersSeventhActivity.class);
                    mIntent.putExtras(mBundle);
                    startActivity(mIntent);
                }
            }
        });

        clickEvents();
    }

    /**
     * 绑定点击事件
     */
    private void clickEvents() {
        // Each shortcut starts its activity with an intent that names only the activity class and
        // carries no extras.
        purchaseLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), PurchaseSeventhActivity.class);
                startActivity(mIntent);
            }
        });

        stageLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), StageSeventhActivity.class);
                startActivity(mIntent);
            }
        });

        loanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), LoanSeventhActivity.class);
                startActivity(mIntent);
            }
        });

        serviceLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), ServiceSeventhActivity.class);
                startActivity(mIntent);
            }
        });

    }


    /**
     * Serves both refresh (isRefresh true) and load-more. A refresh stops its indicator and
     * empties the adapter, while a load-more first clears the no-more flag so that the check below
     * decides it again.
     */
    private void setData(boolean isRefresh) {
        if (isRefresh) {
            // Ends the refresh indicator started by the pull gesture or by initView's refresh
            // call.
            shellHomePagerRecyclerViewSeventh.refreshComplete(1);
        } else {
            shellHomePagerRecyclerViewSeventh.setNoMore(false);
        }

        if (isRefresh) {
            mRaidersSeventhAdapter.clear();
        }

        // Example, if getItemCount counts the data items: a refresh clears the adapter to 0 items,
        // and since 0 < 11 the eleven entries are added; a later load-more finds 11 items, takes
        // the else branch and marks the list as fully loaded.
        if (mRaidersSeventhAdapter.getItemCount() < 11) {
            mRaidersInfoList.clear();
            mRaidersInfoList.add(new RaidersInfo(1, R.drawable.shell_seventh_raiders_first_icon,R.drawable.shell_seventh_home_list_first_icon));
            mRaidersInfoList.add(new RaidersInfo(2, R.drawable.shell_seventh_raiders_second_icon,R.drawable.shell_seventh_home_list_second_icon));
            mRaidersInfoList.add(new RaidersInfo(3, R.drawable.shell_seventh_raiders_third_icon,R.drawable.shell_seventh_home_list_third_icon));
            mRaidersInfoList.add(new RaidersInfo(4, R.drawable.shell_seventh_raiders_fourth_icon,R.drawable.shell_seventh_home_list_fourth_icon));
            mRaidersInfoList.add(new RaidersInfo(5, R.drawable.shell_seventh_raiders_fifth_icon,R.drawable.shell_seventh_home_list_fifth_icon));
            mRaidersInfoList.add(new RaidersInfo(6, R.drawable.shell_seventh_raiders_sixth_icon,R.drawable.shell_seventh_home_list_sixth_icon));
            mRaidersInfoList.add(new RaidersInfo(7, R.drawable.shell_seventh_raiders_seventh_icon,R.drawable.shell_seventh_home_list_seventh_icon));
            mRaidersInfoList.add(new RaidersInfo(8, R.drawable.shell_seventh_raiders_eighth_icon,R.drawable.shell_seventh_home_list_eighth_icon));
            mRaidersInfoList.add(new RaidersInfo(9, R.drawable.shell_seventh_raiders_ninth_icon,R.drawable.shell_seventh_home_list_ninth_icon));
            mRaidersInfoList.add(new RaidersInfo(10, R.drawable.shell_seventh_raiders_tenth_icon,R.drawable.shell_seventh_home_list_tenth_icon));
            mRaidersInfoList.add(new RaidersInfo(11, R.drawable.shell_seventh_raiders_eleventh_icon,R.drawable.shell_seventh_home_list_eleventh_icon));

            mRaidersSeventhAdapter.addAll(mRaidersInfoList);
        } else {
            shellHomePagerRecyclerViewSeventh.setNoMore(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields so the fragment keeps no references to the destroyed view
        // hierarchy; calling unbind a second time on the same binding throws.
        unbinder.unbind();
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
