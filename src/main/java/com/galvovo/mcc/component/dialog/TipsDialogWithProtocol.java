/*
 * Extends the notice dialog by reusing the parent's view and, when a protocol name is set, showing
 * a tappable protocol label. Tapping it starts LoanWebViewActivity with the name as the title and
 * the stored URL. setProtocol must be called before the view is created.
 */
package com.galvovo.mcc.component.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;

/**
 * TipsDialog with a protocol link under the text that opens the protocol page.
 */
public class TipsDialogWithProtocol extends TipsDialog {
	private String protocolName;
	private String protocolUrl;

	public void setProtocol(String name, String url) {
		this.protocolName = name;
		this.protocolUrl = url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		TextView protocol = (TextView) view.findViewById(R.id.tv_protocol);
		// With no name, the label keeps the visibility the layout gives it and gets no click
		// handler.
		if (TextUtils.isEmpty(protocolName)) {
			return view;
		}
		protocol.setVisibility(View.VISIBLE);
		// Wraps the name in book-title brackets, so a name X is shown as 《X》.
		protocol.setText("《" + protocolName + "》");
		protocol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LoanWebViewActivity.class);
				intent.putExtra("title", protocolName);
				intent.putExtra("url", protocolUrl);
				startActivity(intent);
			}
		});
		return view;
	}
}
