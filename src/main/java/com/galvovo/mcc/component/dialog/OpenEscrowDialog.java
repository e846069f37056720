/*
 * Fills the escrow dialog from two optional sources. The deposit block of a ConfirmLoanBean wins
 * whenever its card, phone or about link is non-empty, and the bank info fills in whatever it
 * lacks. onCreateView reads the fields only once, so setData has to run before the view is
 * created. The confirm button is disabled while the request runs and is enabled again only when
 * the request fails.
 */
package com.galvovo.mcc.component.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.mcc.R;
import com.galvovo.mcc.base.BaseDialogFragment;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.card.GetUserAddBankInfoResponseBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.repository.http.param.loan.OpenDepositBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;

/**
 * Asks the borrower to open the deposit (escrow) account with the card and phone on file; the
 * button sends the opening request and the dialog closes once the server accepts it.
 */
public class OpenEscrowDialog extends BaseDialogFragment {
	private ConfirmLoanBean.Deposit deposit;
	private GetUserAddBankInfoResponseBean bankInfo;

	public static OpenEscrowDialog newInstance() {
		return new OpenEscrowDialog();
	}

	/**
	 * Either argument may be null; returns this so the call can be chained after newInstance.
	 */
	public OpenEscrowDialog setData(ConfirmLoanBean bean, GetUserAddBankInfoResponseBean bankInfo) {
		this.deposit = bean == null ? null : bean.getDeposit();
		this.bankInfo = bankInfo;
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_open_escrow, container, false);
		// Card number order: the deposit's non-empty bankcard, else bankInfo's card_no, else null.
		// With an empty deposit bankcard and a bankInfo card ending 1234, the bankInfo card is
		// used.
		final String card = deposit != null && !TextUtils.isEmpty(deposit.getBankcard()) ? deposit.getBankcard()
				: bankInfo != null ? bankInfo.getCard_no() : null;
		final String phone = deposit != null && !TextUtils.isEmpty(deposit.getPhone_num()) ? deposit.getPhone_num()
				: bankInfo != null ? bankInfo.getPhone_num() : null;
		String bankName = bankInfo != null && bankInfo.getBank_name() != null ? bankInfo.getBank_name() : "";
		// Only the last four characters are shown, so a card ending 5678 gives "(尾号5678)"; a null
		// card or one shorter than four characters shows no tail.
		String tail = card != null && card.length() >= 4 ? "(尾号" + card.substring(card.length() - 4) + ")" : "";
		((TextView) view.findViewById(R.id.tv_bank)).setText("银行卡：" + bankName + tail);
		((TextView) view.findViewById(R.id.tv_phone)).setText("预留手机号：" + (phone == null ? "" : phone));
		TextView about = (TextView) view.findViewById(R.id.tv_about);
		// The about link follows the same order of sources, and the row is hidden when neither
		// source gives a non-empty URL.
		final String aboutUrl = deposit != null && !TextUtils.isEmpty(deposit.getAbout_deposit()) ? deposit.getAbout_deposit()
				: bankInfo != null ? bankInfo.getAbout_deposit() : null;
		if (TextUtils.isEmpty(aboutUrl)) {
			about.setVisibility(View.GONE);
		}
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoanWebViewActivity.class);
				intent.putExtra("url", aboutUrl);
				startActivity(intent);
			}
		});
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		final View confirm = view.findViewById(R.id.tv_confirm);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled before sending so repeated taps do not send more requests; success
				// dismisses the dialog instead of enabling the button again.
				confirm.setEnabled(false);
				OpenDepositBean request = new OpenDepositBean();
				request.setCard_no(card);
				request.setPhone_num(phone);
				HttpApi.loan().userOpenDeposit(OpenEscrowDialog.this, request, new HttpResultInterface() {
					@Override
					public void onSuccess(String result) {
						// getActivity is checked because the response may arrive after the dialog
						// has been detached, and a toast needs a context.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "存管账户开通成功", Toast.LENGTH_SHORT).show();
						}
						dismiss();
					}

					@Override
					public void onFailed(HttpError error) {
						confirm.setEnabled(true);
						if (getActivity() != null) {
							Toast.makeText(getActivity(), error.getErrMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
		return view;
	}
}
