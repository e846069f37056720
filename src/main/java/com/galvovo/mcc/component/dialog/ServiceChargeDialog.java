/*
 * Builds a fee breakdown dialog from a Fees object passed to setContent before the view is
 * created. onCreateView adds one row per fee that has an amount, in a fixed order, then sets the
 * note text and makes the confirm button dismiss the dialog.
 */
package com.galvovo.mcc.component.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.base.BaseDialogFragment;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;

/**
 * Lists the loan's fee items that the server sent (name and amount), then its note.
 */
public class ServiceChargeDialog extends BaseDialogFragment {
	/**
	 * Fees to render. If setContent was never called this stays null, and the dialog shows only
	 * its layout and the confirm button.
	 */
	private ConfirmLoanBean.Fees fees;

	public ServiceChargeDialog(Context context) {
	}

	/**
	 * Must be called before onCreateView runs, because a later call does not update views that are
	 * already built.
	 */
	public void setContent(ConfirmLoanBean.Fees fees) {
		this.fees = fees;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_service_charge, container, false);
		LinearLayout rows = (LinearLayout) view.findViewById(R.id.ll_fees);
		if (fees != null) {
			// Pairs each fixed label with its amount, and the array order is the row order on
			// screen.
			String[][] items = {{"利息", fees.getInterest()}, {"审批费", fees.getApprove_fees()},
					{"渠道服务费", fees.getChannel_service_fees()}, {"账户管理费", fees.getManagement_fees()},
					{"平台服务费", fees.getPlatform_service_fees()}, {"其它费用", fees.getOther_fee()}};
			for (String[] item : items) {
				// A fee with a null or empty amount gets no row. For example, if only interest and
				// the other fee are set, two rows appear.
				if (TextUtils.isEmpty(item[1])) {
					continue;
				}
				View row = inflater.inflate(R.layout.item_service_charge, rows, false);
				((TextView) row.findViewById(R.id.tv_name)).setText(item[0]);
				((TextView) row.findViewById(R.id.tv_value)).setText(item[1]);
				rows.addView(row);
			}
			((TextView) view.findViewById(R.id.tv_desc)).setText(fees.getDesc());
		}
		view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}
}
