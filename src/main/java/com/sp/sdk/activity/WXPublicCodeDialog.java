/*
 * Dialog that shows a WeChat public account name and offers three actions: close, copy the shown
 * name to the clipboard, or open the WeChat app. The name comes from the layout's txt_wxcode_name
 * text, since processLogic sets nothing.
 */
package com.sp.sdk.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.channel.utils.ToastUtils;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.view.BaseDialog;

public class WXPublicCodeDialog extends BaseDialog {
    private ImageView mImgWxcodeClose;//关闭当前对话框的按钮
    private TextView mTxtWxcodeName;//微信公众号的名称
    private TextView mTxtWxnameCopy;//复制公众号名称的按钮
    private TextView mBtnOpenWx;//打开当前公众号的按钮


    public WXPublicCodeDialog(Context context) {
        super(context, XResourceUtil.getStyleId(context, "sp_wxcode_dialog"), true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XResourceUtil.getId(getContext(), "img_wxcode_close")) {
            dismiss();
        } else if (v.getId() == XResourceUtil.getId(getContext(), "txt_wxname_copy")) {
            //快速复制文字到剪切板中
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is read at click time from mTxtWxcodeName and stored as plain text under
            // the label WxcodeName, replacing the current primary clip.
            ClipData mClip = ClipData.newPlainText("WxcodeName", mTxtWxcodeName.getText().toString());
            cm.setPrimaryClip(mClip);
           ToastUtils.toastShort(getContext(), "公众号已复制在剪切板中了哦！");
        } else if (v.getId() == XResourceUtil.getId(getContext(), "btn_open_wx")) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets the WeChat launcher activity explicitly by package and class, so no chooser
            // appears; NEW_TASK lets the start work from a dialog context that need not be an
            // Activity.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            getContext().startActivity(intent);
        }

    }

    @Override
    protected void findViewById() {
        mImgWxcodeClose = findViewById(XResourceUtil.getId(getContext(), "img_wxcode_close"));
        mTxtWxcodeName = findViewById(XResourceUtil.getId(getContext(), "txt_wxcode_name"));
        mTxtWxnameCopy = findViewById(XResourceUtil.getId(getContext(), "txt_wxname_copy"));
        mBtnOpenWx = findViewById(XResourceUtil.getId(getContext(), "btn_open_wx"));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // Only the close icon, the copy text and the open button react to clicks; the name view is
        // display only.
        mImgWxcodeClose.setOnClickListener(this);
        mTxtWxnameCopy.setOnClickListener(this);
        mBtnOpenWx.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView(XResourceUtil.getLayoutId(getContext(), "sp_dialog_wx_public"));
    }
}
