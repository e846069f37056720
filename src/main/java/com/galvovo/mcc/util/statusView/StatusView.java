/*
 * A vertical layout that inflates one child layout and switches it among three states: hidden,
 * loading, and a message panel with an image, text and optional button. It starts GONE. Loading,
 * NoData and NoNetwork each go through NoDataOrLoading to make it visible, and the two message
 * states then fill in the image, text and button. removeAttachView takes it out of whatever parent
 * holds it.
 */
package com.galvovo.mcc.util.statusView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovo.mcc.R;

public class StatusView extends LinearLayoutCompat {
    private Context mContext;
    private LinearLayout llNoData;
    private View vLine;
    private ImageView ivEmotion;
    private TextView tvMessage;
    private TextView btnConfirm;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }


    private void initView() {
        // Inflating with a null parent drops the layout parameters written on the XML root, which
        // is why full-size parameters are set on the next line.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_attach, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A clickable root consumes touches that land on it, so while the panel is visible, taps
        // do not reach views drawn behind it.
        rootView.setClickable(true);

        vLine = rootView.findViewById(R.id.view_line);
        llNoData = (LinearLayout) rootView.findViewById(R.id.ll_no_data);

        ivEmotion = (ImageView) rootView.findViewById(R.id.iv_emotion);
        tvMessage = (TextView) rootView.findViewById(R.id.tv_message);
        btnConfirm = (TextView) rootView.findViewById(R.id.btn_confirm);

        addView(rootView);
        // Hidden until Loading, NoData or NoNetwork is called.
        setVisibility(View.GONE);
    }

    @Override
    public void setBackgroundColor(int resid) {
        super.setBackgroundColor(ContextCompat.getColor(mContext, resid));
    }

    /**
     * The button text is never set here, so when shown it keeps whatever text the layout or an
     * earlier NoData call left. A null listener makes the button INVISIBLE, which keeps its space
     * in the layout.
     */
    public void NoNetwork(OnClickListener reloadlistener, OnClickListener listener) {
        NoDataOrLoading(false);
        ivEmotion.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.no_connect));
        tvMessage.setText(R.string.no_network_remind);
        ivEmotion.setOnClickListener(reloadlistener);
        if (listener != null) {
            btnConfirm.setVisibility(VISIBLE);
            btnConfirm.setOnClickListener(listener);
        } else {
            btnConfirm.setVisibility(INVISIBLE);
        }
    }

    public void NoData(String remind, String confirmText, OnClickListener listener, OnClickListener reloadlistener) {
        NoDataOrLoading(false);
        ivEmotion.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.no_record));
        tvMessage.setText(remind);
        // Passing null removes any reload listener an earlier call put on the image.
        ivEmotion.setOnClickListener(reloadlistener);
        if (listener != null) {
            btnConfirm.setText(confirmText);
            btnConfirm.setVisibility(VISIBLE);
            btnConfirm.setOnClickListener(listener);
        } else {
            btnConfirm.setVisibility(INVISIBLE);
        }
    }

    /**
     * With every other argument null, the image loses its click listener and the button is
     * INVISIBLE.
     */
    public void NoData(String remind) {
        NoData(remind, null, null, null);
    }

    public void Loading() {
        NoDataOrLoading(true);
    }

    /**
     * Loading hides only the message panel and leaves the rest of the inflated layout showing;
     * false shows the panel again.
     */
    protected void NoDataOrLoading(boolean isLoading) {
        setVisibility(VISIBLE);
        if (isLoading) {
            llNoData.setVisibility(GONE);
        } else {
            llNoData.setVisibility(VISIBLE);
        }
    }

    public void removeAttachView() {
        if (getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) getParent();
            viewGroup.removeView(this);
        }
    }
}
