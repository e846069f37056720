/*
 * Shows a horizontal, single-choice strip of loan-term entries in a RecyclerView and reports which
 * entry is chosen. The outer holder puts a layout manager, a spacing decoration and a private
 * adapter on the given RecyclerView. refresh swaps in a new list, and getLoanDay reads the entry
 * at the adapter's selected index. Both text views of a row share one click path: it stores the
 * row index, rebinds every row to move the selected state, then calls the Callback. The decoration
 * is an inner class because it reads the outer holder's adapter for the item count.
 */
package com.galvovo.mcc.lend.home_page;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.repository.http.entity.app.NewHomeIndexResponseBean;
import com.galvovo.mcc.util.Tool;
import com.galvovo.utils.LogUtil;
import com.socks.library.KLog;

import java.util.List;

public class LoanDaysViewHolder {


    private RecyclerView recyclerView;
    private LoanDayAdapter adapter;
    private Callback callback;

    /**
     * The callback is assigned before init because the adapter copies the reference when it is
     * built; the other order would leave the adapter with null, and clicks would report nothing.
     */
    public LoanDaysViewHolder(RecyclerView lendLoanDayRecycler, Callback callback) {
        this.recyclerView = lendLoanDayRecycler;
        this.callback = callback;
        init();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());//添加item间距
        adapter = new LoanDayAdapter(recyclerView.getContext(), callback);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list is kept by reference, not copied. If the old selection falls past the new end, it
     * resets to the first entry: selectedPosition 3 with a new list of 2 becomes 0. A null list
     * leaves the index as it is, and getItemCount then reports 0 rows.
     */
    public void refresh(List<NewHomeIndexResponseBean.LoanDetailBean> loanDays) {
        adapter.loanDays = loanDays;
        if (loanDays != null && adapter.selectedPosition >= loanDays.size()) {
            adapter.selectedPosition = 0;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list; otherwise it relies on refresh having kept
     * selectedPosition inside the list.
     */
    public NewHomeIndexResponseBean.LoanDetailBean getLoanDay() {
        return adapter.loanDays != null && !adapter.loanDays.isEmpty() ? adapter.loanDays.get(adapter.selectedPosition) : null;

    }

    /**
     * Static nested class, so it holds its own context and callback rather than reaching the outer
     * holder; the selection starts at the first entry.
     */
    private static class LoanDayAdapter extends RecyclerView.Adapter<LoanDayAdapter.ViewHolder> {
        private Context context;
        private Callback callback;
        private List<NewHomeIndexResponseBean.LoanDetailBean> loanDays;
        private int selectedPosition = 0;

        LoanDayAdapter(Context context, Callback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LogUtil.Log("===", "onCreateViewHolder");
            return new ViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.refresh(position);
        }

        @Override
        public int getItemCount() {
            return loanDays == null ? 0 : loanDays.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView loanDayTxt;
            private TextView lend_loan_day_txt_only;
            /**
             * Adapter index of the row last bound by refresh. The click listeners read it at click
             * time, so a recycled holder reports the row it currently shows.
             */
            private int position;

            ViewHolder(ViewGroup parent) {
                super(LayoutInflater.from(context).inflate(R.layout.lend_loan_day_item_new, parent, false));
                loanDayTxt = (TextView) itemView.findViewById(R.id.lend_loan_day_txt);
                lend_loan_day_txt_only = (TextView) itemView.findViewById(R.id.lend_loan_day_txt_only);
                loanDayTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        // Rebinds all rows, not just the clicked one, so the previously selected
                        // row loses its selected state.
                        notifyDataSetChanged();
                        if (callback != null) {
                            callback.onLoanDaySelected(position, loanDays.get(position));
                        }

                    }
                });
                lend_loan_day_txt_only.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                        if (callback != null) {
                            callback.onLoanDaySelected(position, loanDays.get(position));
                        }
                    }
                });
            }

            /**
             * Shows only one of the two text views: the "_only" view when the list has exactly one
             * entry, the other view otherwise. Both get the same day text and selected state, so
             * whichever view is visible is correct.
             */
            public void refresh(int position) {
                if (loanDays == null || loanDays.size() == 1) {
                    loanDayTxt.setVisibility(View.GONE);
                    lend_loan_day_txt_only.setVisibility(View.VISIBLE);
                } else {
                    loanDayTxt.setVisibility(View.VISIBLE);
                    lend_loan_day_txt_only.setVisibility(View.GONE);
                }
                this.position = position;
                NewHomeIndexResponseBean.LoanDetailBean loanDay = loanDays.get(position);
                loanDayTxt.setText(loanDay.getDay_count() + "天");
                lend_loan_day_txt_only.setText(loanDay.getDay_count() + "天");
                loanDayTxt.setSelected(position == selectedPosition);
                lend_loan_day_txt_only.setSelected(position == selectedPosition);
            }
        }
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        int recyclerWidth = 0;
        int itemWidth = 0;

        SpaceItemDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            measure(parent, view);
            int count = adapter.getItemCount();
            int childPosition = parent.getChildAdapterPosition(view);
            switch (count) {
                default:
                    if (childPosition != 0) {
                        outRect.left = Tool.dip2px(view.getContext(), 10);
                    }
                    break;
                case 1:
                    outRect.left = 0;
            }


        }


        /**
         * Runs once, after which both widths are cached as positive values; they only feed the log
         * line. measure(0, 0) passes an UNSPECIFIED spec of size 0, so the item reports its
         * natural content width.
         */
        private void measure(RecyclerView parent, View view) {
            if (recyclerWidth > 0 && itemWidth > 0) {
                return;
            }
            recyclerWidth = parent.getMeasuredWidth();

            view.measure(0, 0);
            itemWidth = view.getMeasuredWidth();
            KLog.d("itemDecoration", "recyclerWidth:" + recyclerWidth + ", itemWidth:" + itemWidth);

        }

    }

    /**
     * Called with the index and entry every time either text view of a row is clicked, including a
     * repeat click on the row already selected.
     */
    public interface Callback {
        void onLoanDaySelected(int position, NewHomeIndexResponseBean.LoanDetailBean loanDay);
    }
}
