/*
 * Shows the news tab as a pull-to-refresh list whose content is a fixed set of eight NewsInfo
 * entries built locally. The list widget sends both its refresh and load-more callbacks to
 * setData. setData rebuilds the list on refresh and reports no more items once eight are present.
 * Tapping a row opens NewsInfoSeventhActivity with that item's id. View fields are bound in
 * onCreateView and released in onDestroyView through the saved Unbinder.
 */
package com.galvovo.shell.seventh;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class NewsSeventhFragment extends Fragment {
    @BindView(R.id.shell_news_pager_recycler_view_seventh)
    LRecyclerView shellNewsPagerRecyclerViewSeventh;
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

    /**
     * The plain adapter holds the data. The wrapping LRecyclerViewAdapter is what the list uses
     * and what reports item clicks.
     */
    private NewsSeventhAdapter mNewsSeventhAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    Unbinder unbinder;

    private View mView;
    /**
     * Scratch list that setData reuses to build each batch before handing it to the adapter.
     */
    private List<NewsInfo> mNewsInfoList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_news_seventh, container, false);
        // The Unbinder is kept so onDestroyView can clear these fields; initView must run after
        // this bind because it uses them.
        unbinder = ButterKnife.bind(this, mView);

        initView();

        return mView;
    }

    private void initView() {
        // Reuses the shared title bar with no back button; INVISIBLE hides the right area but
        // keeps its space in the layout.
        layoutBack.setVisibility(View.GONE);
        titleTv.setText("资讯");
        layoutRight.setVisibility(View.INVISIBLE);
        mNewsInfoList = new ArrayList<>();
        mNewsSeventhAdapter = new NewsSeventhAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mNewsSeventhAdapter);
        shellNewsPagerRecyclerViewSeventh.setAdapter(mLRecyclerViewAdapter);
        shellNewsPagerRecyclerViewSeventh.setLayoutManager(new LinearLayoutManager(getActivity()));

        shellNewsPagerRecyclerViewSeventh.setRefreshProgressStyle(23);
        shellNewsPagerRecyclerViewSeventh.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        shellNewsPagerRecyclerViewSeventh.setLoadingMoreProgressStyle(22);
        shellNewsPagerRecyclerViewSeventh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData(true);
            }
        });
        shellNewsPagerRecyclerViewSeventh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                setData(false);
            }
        });
        shellNewsPagerRecyclerViewSeventh.setHeaderViewColor(R.color.dark, R.color.dark,
                android.R.color.white);
        shellNewsPagerRecyclerViewSeventh.setFooterViewColor(R.color.dark, R.color.dark,
                android.R.color.white);
        // Footer texts for, in order, loading, everything loaded, and a failed load.
        shellNewsPagerRecyclerViewSeventh.setFooterViewHint("拼命加载中", "已全部加载完", "网络不给力啊，点击再试一次吧");

        // Starts a refresh at once, so the first load goes through onRefresh and setData(true)
        // without any user action.
        shellNewsPagerRecyclerViewSeventh.refresh();
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getActivity() can return null once the fragment is detached; the click is then
                // ignored.
                if (NewsSeventhFragment.this.getActivity() != null){
                    NewsInfo item= mNewsSeventhAdapter.getDataList().get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The detail screen receives only the item's id, under the key "id".
                    bundle.putInt("id", item.getId());
                    intent.setClass(NewsSeventhFragment.this.getActivity(), NewsInfoSeventhActivity.class);
                    intent.putExtras(bundle);
                    NewsSeventhFragment.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Refresh and load-more share this method. A refresh ends the pull indicator and empties the
     * adapter, while a load-more first clears the no-more flag. Then, if the adapter holds fewer
     * than 8 items, the eight fixed entries are added; otherwise the list is marked as having no
     * more. Example: a pull empties the adapter to 0, and 0 < 8, so eight rows appear. Scrolling
     * to the end then calls load-more; the count is 8, so setNoMore(true) is set.
     */
    private void setData(boolean isRefresh) {
        if (isRefresh) {
            shellNewsPagerRecyclerViewSeventh.refreshComplete(1);
        } else {
            shellNewsPagerRecyclerViewSeventh.setNoMore(false);
        }

        if (isRefresh) {
            mNewsSeventhAdapter.clear();
        }

        if (mNewsSeventhAdapter.getItemCount() < 8) {
            // Cleared first because the list is reused; without this, each batch would also carry
            // the previous batch's entries.
            mNewsInfoList.clear();
            mNewsInfoList.add(
                    new NewsInfo(1, R.drawable.shell_seventh_news_first_icon,
                            "个人消费贷款的渠道有哪些?", "阅读3365", "2018-03-15 15:22"));
            mNewsInfoList.add(
                    new NewsInfo(2, R.drawable.shell_seventh_news_second_icon,
                            "提高个人贷款贷款额度技巧！", "阅读2973", "2018-02-18 10:18"));
            mNewsInfoList.add(
                    new NewsInfo(3, R.drawable.shell_seventh_news_third_icon,
                            "个人贷款成金融消费投诉集中领域", "阅读1637", "2018-03-10 09:35"));
            mNewsInfoList.add(
                    new NewsInfo(4, R.drawable.shell_seventh_news_fourth_icon,
                            "申请网络个人短期贷款不能犯的错误!", "阅读2910", "2018-03-02 13:12"));
            mNewsInfoList.add(
                    new NewsInfo(5, R.drawable.shell_seventh_news_fifth_icon,
                            "如何提高微粒贷额度？", "阅读3135", "2018-02-23 09:52"));
            mNewsInfoList.add(
                    new NewsInfo(6, R.drawable.shell_seventh_news_sixth_icon,
                            "征信不好申请贷款注意事项！", "阅读1165", "2018-02-05 15:22"));
            mNewsInfoList.add(
                    new NewsInfo(7, R.drawable.shell_seventh_news_seventh_icon,
                            "了解这些技能，助你顺利贷款通关!", "阅读1836", "2018-03-11 10:39"));
            mNewsInfoList.add(
                    new NewsInfo(8, R.drawable.shell_seventh_news_eighth_icon,
                            "白户申请个人贷款的技巧", "阅读1067", "2018-02-18 18:12"));

            mNewsSeventhAdapter.addAll(mNewsInfoList);
        } else {
            shellNewsPagerRecyclerViewSeventh.setNoMore(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the views bound in onCreateView, since the fragment instance can outlive its
        // view.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
