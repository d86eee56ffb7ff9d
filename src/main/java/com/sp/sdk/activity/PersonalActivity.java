/*
 * Personal center screen of the SDK: it binds the layout's entries to one onClick dispatcher that
 * compares the clicked view's id against ids resolved by name through XResourceUtil. Most entries
 * open CommonWebView pages whose URLs are built from the current session id and game id. Others
 * show a coming-soon toast, open the password or WeChat dialogs, jump to a QQ group, toggle the
 * saved autologin preference or log out. processLogic fills the username and bound-phone labels
 * from SPGameSDK, and setListener registers the clicks and restores the autologin checkbox.
 */
package com.sp.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sp.channel.activity.BaseActivity;
import com.sp.channel.activity.CommonWebView;
import com.sp.channel.activity.PayErrorDialog;
import com.sp.channel.http.OKHttpCallback;
import com.sp.channel.http.OkHttp;
import com.sp.channel.http.OkHttpParams;
import com.sp.channel.master.Constant;
import com.sp.channel.utils.ToastUtils;
import com.sp.channel.utils.XDeviceManager;
import com.sp.channel.utils.XPreferenceUtil;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.utils.CommonUtil;
import com.sp.sdk.utils.WindowUtils;
import com.sp.sdk.view.FloatManager;

public class PersonalActivity extends BaseActivity{

    private CheckBox cb_login;
    private LinearLayout lly_personal_account;
    private LinearLayout lly_personal_package ;
    private LinearLayout lly_personal_community;
    private LinearLayout lly_personal_weixin ;
    private LinearLayout lly_personal_task ;
    private LinearLayout lly_mall;
    private LinearLayout lly_personal_server;
    private LinearLayout lly_vouchers;
    private ImageView img_return;
    private RelativeLayout personal_ll;
    private RelativeLayout rl_bind_phone;
    private TextView tv_username;
    private TextView text_group;
    private TextView modifypwd;
    private TextView security;
    private TextView pay_record;
    private TextView text_security;
    private Button exit;
    private ImageView head_portrait;
    private LinearLayout lly1_personal;
     private LinearLayout lly2_personal;
    /**
     * False while the avatar and username are shown, true while the two item rows lly1_personal
     * and lly2_personal are shown instead; flipped on each img_return click.
     */
    private boolean item_flag=false;
    private ImageView close;
    private TextView mTvIntegral;
    /**
     * Assigned only in getExtraParams; the autologin preference reads and writes in onClick and
     * setListener go through it.
     */
    Context context;
    @Override
    public void onClick(View v) {
        // Read on every click, so each URL below carries the session id and game id current at the
        // moment of the click.
        String sessionId=SPGameSDK.defaultSDK().getSessionId();
        String GameId = SPGameSDK.defaultSDK().getGameParams().getGameId();
        if (v.getId() == XResourceUtil.getId(this, "img_return")) {
            // Swaps which group is visible: from the initial false state the first click hides
            // avatar and name and shows both item rows, and the next click reverses it.
            if(!item_flag){
                head_portrait.setVisibility(View.GONE);
                tv_username.setVisibility(View.GONE);
                lly1_personal.setVisibility(View.VISIBLE);
                lly2_personal.setVisibility(View.VISIBLE);
                item_flag=true;
            }else if (item_flag){
               lly1_personal.setVisibility(View.GONE);
                lly2_personal.setVisibility(View.GONE);
                head_portrait.setVisibility(View.VISIBLE);
                tv_username.setVisibility(View.VISIBLE);
                item_flag=false;
            }
        } else if(v.getId() == XResourceUtil.getId(this,"lly_personal_account")){

        }else if(v.getId() == XResourceUtil.getId(this,"lly_personal_package")){
            ToastUtils.toastShort(this, "敬请期待...");
        }else if(v.getId() == XResourceUtil.getId(this,"lly_personal_weixin")) {
            // Only building and showing the dialog is guarded; any exception there falls back to
            // an error dialog asking to install WeChat.
            try {
                WXPublicCodeDialog wx = new WXPublicCodeDialog(this);
                wx.show();
            }catch (Exception e){
                e.printStackTrace();
                final PayErrorDialog dialog = new PayErrorDialog(this);
                // Both the cancel and the other button are hidden, leaving a single confirm
                // button.
                dialog.setCancelIsGone(true);
                dialog.setOhterIsGone(true);
                dialog.setTipText(getString(XResourceUtil.getStringId(this,"please_install_wechat_sp")));
                dialog.setConfimText(getString(XResourceUtil.getStringId(this,"sp_btn_assign")));
                dialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming closes the error dialog and also finishes this activity.
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.show();
            }
        }else if(v.getId() == XResourceUtil.getId(this,"lly_personal_task")){
            ToastUtils.toastShort(this, "敬请期待...");
        }else if(v.getId() == XResourceUtil.getId(this,"lly_mall")){
            ToastUtils.toastShort(this, "敬请期待...");
        }else if(v.getId() == XResourceUtil.getId(this,"lly_personal_community")){
            ToastUtils.toastShort(this, "敬请期待...");
        }else if (v.getId() == XResourceUtil.getId(this, "lly_personal_server")) {
            // The switch value is the constant 3, so the robot customer-service case runs and
            // opens SPECIAL_KEFU_URL under the appeal title; cases 0 to 2 are not reached from
            // here.
            switch (3) {
                case 0://官方客服
                    CommonWebView.startCommonWebView(this, getString(XResourceUtil.getStringId(this, "txt_appeal")), Constant.KEFU_URL,"SPApi");
                    break;
                case 1://线上客服
                    CommonWebView.startCommonWebView(this, getString(XResourceUtil.getStringId(this, "txt_appeal")), Constant.SPECIAL_KEFU_URL,"SPApi");
                    break;
                case 2://TQ2线上客服
                    CommonWebView.startCommonWebView(this, getString(XResourceUtil.getStringId(this, "txt_appeal")), Constant.SPECIAL_KEFU_URL,"SPApi");
                    break;
                case 3://机器人客服

                    CommonWebView.startCommonWebView(this,getString(XResourceUtil.getStringId(this, "txt_appeal")),Constant.SPECIAL_KEFU_URL,"SPApi");
                    break;
                default:
                    break;
            }


        }else if(v.getId() == XResourceUtil.getId(this,"pay_record")){
            String url = Constant.BROADCAST + "?do=pay_logs&session_id=" + sessionId + "&gid=" + GameId;
            url = Constant.BROADCAST + "?do=pay_logs&session_id=" + sessionId + "&gid=" + GameId;
            // The page opens with do=pay_logs plus session_id and gid query parameters; this call
            // passes no fourth argument, unlike the other CommonWebView calls here.
            CommonWebView.startCommonWebView(this, getString(XResourceUtil.getStringId(this, "title_pay_record")), url);
        }else if(v.getId() == XResourceUtil.getId(this,"txt_group")){
            group();
        }else if(v.getId() == XResourceUtil.getId(this,"modifypwd")){
            new ModifyPasswordDialog(PersonalActivity.this).show();
        }else if(v.getId() == XResourceUtil.getId(this,"personal_ll")){
            String webUrl = Constant.BIND_PHONE + "?type=sdk" + '&' + "session_id=" + sessionId + '&' + "gid=" + GameId;
            webUrl = Constant.BIND_PHONE + "?type=sdk_mibao" + '&' + "session_id=" + sessionId + '&' + "gid=" + GameId;
            // The URL passed on uses type=sdk_mibao with session_id and gid on the BIND_PHONE
            // endpoint, and the page is titled with txt_security_question.
            CommonWebView.startCommonWebView(this, getString(XResourceUtil.getStringId(this, "txt_security_question")), webUrl, "SPApi");
        }else if(v.getId() == XResourceUtil.getId(this,"rl_bind_phone")){
            String url = Constant.BIND_PHONE + "?type=sdk" + '&' + "session_id=" + sessionId + '&' + "gid=" + GameId;
            url = Constant.BIND_PHONE + "?type=sdk_phone" + '&' + "session_id=" + sessionId + '&' + "gid=" + GameId;
            // Same endpoint with type=sdk_phone, titled with bind_mobile.
            CommonWebView.startCommonWebView(this, getString(XResourceUtil.getStringId(this, "bind_mobile")), url, "SPApi");
        }else if(v.getId() == XResourceUtil.getId(this,"close")){
            finish();
        } else if(v.getId() == XResourceUtil.getId(this,"cs_exit")){
            // The game's logout listener is optional and is notified first, before the floating
            // views are removed, the logout broadcast is sent and the screen closes.
            if (SPGameSDK.defaultSDK().getLogoutListener() != null) {
                SPGameSDK.defaultSDK().getLogoutListener().onLogout();
            }
            //移除外挂Window
            FloatManager.getInstance(this).removeView();
            sendBroadcast(new Intent("com.cs.csgamesdk.logout"));
            //移除悬浮窗口
            WindowUtils.hidePopupWindow();
            finish();//finish当前页
        } else if (v.getId() == XResourceUtil.getId(this, "cb_login")) {
                // The stored flag decides the outcome: the checkbox is set to its negation and the
                // negated value is saved, e.g. stored true leaves the box unchecked and stores
                // false.
                boolean autologin=XPreferenceUtil.getPreference(context, "autologin", false);
            if (autologin) {
                cb_login.setChecked(false);
            } else {
                cb_login.setChecked(true);
            }
            XPreferenceUtil.savePreference(context,"autologin",!autologin);
        }else if(v.getId() == XResourceUtil.getId(this,"lly_vouchers")){
            String serviceId = SPGameSDK.defaultSDK().getGameParams().get_server();
            // An empty server id is sent as "0", so the _server parameter always has a value.
            serviceId = TextUtils.isEmpty(serviceId) ? "0" : serviceId;
            // VOUCHER_URL is appended to with '&', so it must already carry a query string; the
            // session id here comes from the saved sessionId preference, idfa carries the device
            // IMEI, and idfv and uuid are left empty.
            String url = Constant.VOUCHER_URL + "&session_id=" + XPreferenceUtil.getPreference(mContext, "sessionId", "") +"&gid=" +
                    SPGameSDK.defaultSDK().getGameParams().getGameId() +"&_server="+serviceId+ "&idfa=" + XDeviceManager.getInstance().getImei(mContext, "") + "&idfv=&uuid=";
            CommonWebView.startCommonWebView(mContext, mContext.getString(XResourceUtil.getStringId(mContext, "title_vouchers")), url, "SPApi");
        }
    }

    /**
     * 跳转到游戏qq群
     */
    private void group() {

        // Requests the QQ group for the current game id; the result is read from the url argument
        // of onSuccess, not from response.
        OkHttpParams params = new OkHttpParams();
        params.put("game", SPGameSDK.defaultSDK().getGameParams().getGameId());
        OkHttp.getInstance(this).get((Constant.QQ_GROUP), params, new OKHttpCallback() {
            @Override
            public void onSuccess(String url,Object response) {
                // An empty url means the game has no group, so only a message is shown.
                if (TextUtils.isEmpty(url)) {
                    CommonUtil.showMessage(PersonalActivity.this, "游戏暂未创建QQ群");
                } else {
                    try {
                        Intent intent = new Intent();
                        // The url is placed as the value of the k parameter at the end of the
                        // already-encoded QR link inside the QQ deep-link URI.
                        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + url));
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the mqqopensdkapi scheme, and the catch reports that QQ is
                        // missing or too old.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        CommonUtil.showMessage(PersonalActivity.this, "未安装QQ或版本不支持");
                    }

                }
            }

            @Override
            public void onFailure(Exception e) {
                CommonUtil.showMessage(PersonalActivity.this, "网络异常，请稍后重试");
            }
        });
    }




    @Override
    protected void findViewById() {
        lly1_personal = findViewById(XResourceUtil.getId(this, "lly1_personal")) ;
        lly2_personal = findViewById(XResourceUtil.getId(this, "lly2_personal")) ;
        lly_personal_account = findViewById(XResourceUtil.getId(this, "lly_personal_account")) ;
        lly_personal_package = findViewById(XResourceUtil.getId(this, "lly_personal_package")) ;
        lly_personal_community = findViewById(XResourceUtil.getId(this, "lly_personal_community")) ;
        lly_personal_weixin = findViewById(XResourceUtil.getId(this, "lly_personal_weixin")) ;
        lly_personal_task = findViewById(XResourceUtil.getId(this, "lly_personal_task")) ;
        lly_mall = findViewById(XResourceUtil.getId(this, "lly_mall")) ;
        lly_vouchers = findViewById(XResourceUtil.getId(this, "lly_vouchers")) ;
        personal_ll = findViewById(XResourceUtil.getId(this, "personal_ll")) ;
        rl_bind_phone = findViewById(XResourceUtil.getId(this, "rl_bind_phone")) ;
        lly_personal_server = findViewById(XResourceUtil.getId(this, "lly_personal_server")) ;
        img_return = findViewById(XResourceUtil.getId(this, "img_return")) ;
        head_portrait = findViewById(XResourceUtil.getId(this, "head_portrait")) ;
        tv_username = findViewById(XResourceUtil.getId(this, "tv_username")) ;
        pay_record = findViewById(XResourceUtil.getId(this, "pay_record")) ;
        text_group = findViewById(XResourceUtil.getId(this, "txt_group")) ;
        modifypwd = findViewById(XResourceUtil.getId(this, "modifypwd")) ;
        security = findViewById(XResourceUtil.getId(this, "cs_account_security")) ;
        text_security= findViewById(XResourceUtil.getId(this, "text_security")) ;
        exit = findViewById(XResourceUtil.getId(this, "cs_exit")) ;
        cb_login=findViewById(XResourceUtil.getId(this, "cb_login")) ;
        close=findViewById(XResourceUtil.getId(this, "close")) ;
        mTvIntegral = findViewById(XResourceUtil.getId(this, "tv_integral"));

    }

    @Override
    protected void loadViewLayout() {
        setContentView(XResourceUtil.getLayoutId(this, "sp_activity_personal"));
    }

    @Override
    protected void processLogic() {
        // The label is the localized username prefix, a colon and the SDK's current username.
        tv_username.setText(getResources().getString(XResourceUtil.getStringId(this,"username"))+ ": " + SPGameSDK.defaultSDK().getUsername());
        String bind_mobile = SPGameSDK.defaultSDK().getPhone();
        // Without a bound phone the label shows a not-bound placeholder after the phone-number
        // prefix.
        if(TextUtils.isEmpty(bind_mobile)){
            bind_mobile="未绑定手机";
        }
        mTvIntegral.setText(getResources().getString(XResourceUtil.getStringId(this,"txt_phone_number")) + bind_mobile);
        int vouchersStatus = SPGameSDK.vouchersStatus;
    }

    @Override
    protected void setListener() {
        img_return.setOnClickListener(this);
        pay_record.setOnClickListener(this);
        text_group.setOnClickListener(this);
        modifypwd.setOnClickListener(this);
        exit.setOnClickListener(this);
        cb_login.setOnClickListener(this);
        personal_ll.setOnClickListener(this);
        rl_bind_phone.setOnClickListener(this);
        lly_personal_account.setOnClickListener(this);
        lly_personal_package.setOnClickListener(this);
        lly_personal_community.setOnClickListener(this);
        lly_personal_weixin.setOnClickListener(this);
        lly_personal_task.setOnClickListener(this);
        lly_mall.setOnClickListener(this);
        lly_vouchers.setOnClickListener(this);
        lly_personal_server.setOnClickListener(this);
        close.setOnClickListener(this);

        if (!TextUtils.isEmpty(SPGameSDK.defaultSDK().getUsername())) {
            cb_login.setChecked(false);
        } else {
            cb_login.setChecked(true);

        }
        // The saved autologin flag decides the final checked state and replaces the username-based
        // value set just above; false is the default when nothing is saved.
        boolean pref = XPreferenceUtil.getPreference(context, "autologin", false);
        if (pref){
            cb_login.setChecked(true);
        }else {
            cb_login.setChecked(false);
        }

    }

    @Override
    protected void getExtraParams() {
        // Must run before the autologin preference is read through context in setListener or
        // onClick.
        context=this;
    }

    @Override
    public void finish() {
        super.finish();
        // The custom enter and exit animations are applied right after super.finish(), which is
        // where overridePendingTransition takes effect for the closing transition.
        overridePendingTransition(XResourceUtil.getAnimId(this, "sp_activity_anim_enter"), XResourceUtil.getAnimId(this, "sp_activity_anim_exit"));
    }
}
