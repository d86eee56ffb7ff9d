/*
 * Configurable prompt dialog. The setters only store values, and processLogic copies them onto the
 * views when the dialog is first created, so the setters must be called before show. onClick
 * decides whether a button click runs the confirm listener or dismisses the dialog.
 */
package com.sp.channel.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.view.BaseDialog;

/**
 * 提示对话框：提示文字、确定按钮，以及可隐藏的取消和其他按钮
 */
public class PayErrorDialog extends BaseDialog {

    private TextView mTvTip;
    private Button mBtnCancel;
    private Button mBtnOther;
    private Button mBtnConfirm;
    /**
     * False by default, so both extra buttons stay visible unless hidden.
     */
    private boolean cancelIsGone;
    private boolean otherIsGone;
    private String tipText;
    private String confirmText;
    private View.OnClickListener onConfirmListener;

    public PayErrorDialog(Context context) {
        // Cancelable is true, so the back key closes the dialog.
        super(context, XResourceUtil.getStyleId(context, "sp_other_dialog"), true);
    }

    public void setCancelIsGone(boolean gone) {
        cancelIsGone = gone;
    }

    public void setOhterIsGone(boolean gone) {
        otherIsGone = gone;
    }

    public void setTipText(String text) {
        tipText = text;
    }

    public void setConfimText(String text) {
        confirmText = text;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        onConfirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With a confirm listener, the click goes only to that listener and the dialog stays open,
        // so the listener must dismiss it if needed; cancel, other, and confirm without a listener
        // all dismiss.
        if (v == mBtnConfirm && onConfirmListener != null) {
            onConfirmListener.onClick(v);
        } else {
            dismiss();
        }
    }

    @Override
    protected void loadLayout() {
        setContentView(XResourceUtil.getLayoutId(getContext(), "sp_dialog_pay_error"));
    }

    @Override
    protected void findViewById() {
        mTvTip = findViewById(XResourceUtil.getId(getContext(), "tv_tip"));
        mBtnCancel = findViewById(XResourceUtil.getId(getContext(), "btn_cancel"));
        mBtnOther = findViewById(XResourceUtil.getId(getContext(), "btn_other"));
        mBtnConfirm = findViewById(XResourceUtil.getId(getContext(), "btn_confirm"));
    }

    @Override
    protected void setListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnOther.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        mTvTip.setText(tipText);
        // A null confirmText leaves the layout's own button text.
        if (confirmText != null) {
            mBtnConfirm.setText(confirmText);
        }
        // GONE also frees the button's space, unlike INVISIBLE.
        mBtnCancel.setVisibility(cancelIsGone ? View.GONE : View.VISIBLE);
        mBtnOther.setVisibility(otherIsGone ? View.GONE : View.VISIBLE);
    }
}
