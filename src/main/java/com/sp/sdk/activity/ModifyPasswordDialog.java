/*
 * Dialog that lets the logged-in account change its password: processLogic loads the cached
 * account for the SDK's current username and shows its name, the modify button runs
 * modifyPassword, and the back icon dismisses. modifyPassword checks the two entries and posts
 * them to the user-security endpoint along with the old password, device IMEI and session id. On
 * status "0" it saves the new password into the local account cache. Server messages are shown
 * through mHandler rather than directly from the network callback.
 */
package com.sp.sdk.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sp.channel.http.OKHttpCallback;
import com.sp.channel.http.OkHttp;
import com.sp.channel.http.OkHttpParams;
import com.sp.channel.master.Constant;
import com.sp.channel.utils.XDevicesUtil;
import com.sp.channel.utils.XPreferenceUtil;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.entity.Account;
import com.sp.sdk.entity.Response;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.view.BaseDialog;

/**
 * 修改密码Dialog
 *
 */
public class ModifyPasswordDialog extends BaseDialog {

    /**
     * Cached account for the current SDK username; filled only in processLogic and may stay null,
     * in which case modifyPassword stops with a re-login prompt.
     */
    private Account mLastLoginAccount; //帐号缓存数据库帐号信息对象

    private TextView mTxtUserName;//用于显示用户名
    private EditText mEtNewPassword;//输入新密码的编辑框
    private EditText mEtRepeatPassword;//再次输入密码的编辑框
    private Button mBtnModify;//修改按钮
    private ImageView mImgBack;//返回按钮的图标
    /**
     * Old password actually sent to the server; recomputed on every modifyPassword call before the
     * request is built.
     */
    private  String oldPassword;
    /**
     * Handler bound to the Looper of the thread that constructs the dialog; a message with what ==
     * 1 carries a String that is shown as a message on that thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                CommonUtil.showMessage(getContext(),(String) msg.obj);
            }
        }
    };

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public ModifyPasswordDialog(Context context) {
        super(context, XResourceUtil.getStyleId(context, "sp_other_dialog"), true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XResourceUtil.getId(getContext(), "btn_modifypwd_modify")) {
            modifyPassword();
        } else if (v.getId() == XResourceUtil.getId(getContext(), "img_modifypwd_back")) {
            ModifyPasswordDialog.this.dismiss();
        }

    }

    /**
     * 用户修改密码
     */
    private void modifyPassword() {
        //获取editText中的密码
        String newPassword = mEtNewPassword.getText().toString().trim();
        String repeatPassword = mEtRepeatPassword.getText().toString().trim();
        // Checked before the password format check, so a missing account is reported first and
        // getPassword below never runs on null.
        if (mLastLoginAccount == null) {
            CommonUtil.showMessage(getContext(), "帐号信息不存在，请重新登录");
            return;
        }
        String old_pwd = mLastLoginAccount.getPassword();
        String session_id = SPGameSDK.defaultSDK().getSessionId();
        String imei = XDevicesUtil.getIMEI(getContext());
        // When the cached password equals the masked literal, the old password becomes the second
        // half of the IMEI: for a 15-character IMEI, length/2 is 7, so substring(7) keeps the last
        // 8 characters.
        if ("*******".equals(old_pwd)){
            oldPassword=imei.substring(imei.length()/2);
        }else {
            oldPassword=old_pwd;
        }
        //判断密码输入是否符合规范
        if (!CommonUtil.checkPasswordSameFormat(getContext(), newPassword, repeatPassword)) {
            return;
        }


        //QQ登录时读取保存的cookie
        if (mLastLoginAccount != null && mLastLoginAccount.getType().equals("qq_login")) {
           String cookie = XPreferenceUtil.getPreference(getContext(), "qqCookie", "");

        }
        // 请求网络，去修改密码
        OkHttpParams modifyPasswordParams = new OkHttpParams();
        modifyPasswordParams.put("do", "pwd_up");
        modifyPasswordParams.put("device_imei", imei);
        modifyPasswordParams.put("password", newPassword);
        modifyPasswordParams.put("password1", repeatPassword);
        modifyPasswordParams.put("password_old", oldPassword);
        modifyPasswordParams.put("session_id", session_id);
        OkHttp.getInstance(getContext()).post(Constant.USER_SECURITY, modifyPasswordParams, new OKHttpCallback<Response>() {

            @Override
            public void onSuccess(String url,Response response) {
                // Only status "0" updates the cached account with the new password and closes the
                // dialog; the server's msg is posted to mHandler in every case, success or not.
                if (response.getStatus().equals("0")){
                    CommonUtil.saveLoginAccount(getContext(), mLastLoginAccount.getUserName(), newPassword);
                    dismiss();
                }
                Message msg=new Message();
                msg.what=1;
                msg.obj=response.getMsg();
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Exception e) {
                CommonUtil.showMessage(getContext(), "网络异常，请稍后重试");
            }

        });
    }

    @Override
    protected void findViewById() {
        mTxtUserName = findViewById(XResourceUtil.getId(getContext(), "txt_modifypwd_username"));
        mEtNewPassword = findViewById(XResourceUtil.getId(getContext(), "et_modifypwd_newpassword"));
        mEtRepeatPassword = findViewById(XResourceUtil.getId(getContext(), "et_modifypwd_repeatpassword"));
        mBtnModify = findViewById(XResourceUtil.getId(getContext(), "btn_modifypwd_modify"));
        mImgBack = findViewById(XResourceUtil.getId(getContext(), "img_modifypwd_back"));
    }

    @Override
    protected void processLogic() {
        //获取帐号缓存数据库中存在的帐号信息对象
        mLastLoginAccount = CommonUtil.getLoginAccount(SPGameSDK.defaultSDK().getUsername());
        //数据库中存在的帐号信息对象不为空
        if (mLastLoginAccount != null) {
            mTxtUserName.setText(mLastLoginAccount.getUserName());
        }
    }

    @Override
    protected void setListener() {
        mBtnModify.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView(XResourceUtil.getLayoutId(getContext(), "sp_dialog_modifypwd"));
    }
}
