/*
 * Robolectric tests that drive the personal center through its views. Each test logs a player in
 * via SPGameSDK, builds PersonalActivity, clicks an entry by resource name, and checks toasts,
 * dialogs, started intents, loaded urls and preferences. Network-backed cases talk to the local
 * SpServer, started once per class, and wait for the answer on the main looper.
 */
package com.sp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sp.channel.activity.CommonWebView;
import com.sp.channel.activity.PayErrorDialog;
import com.sp.channel.master.Constant;
import com.sp.channel.utils.XDevicesUtil;
import com.sp.channel.utils.XPreferenceUtil;
import com.sp.channel.utils.XResourceUtil;
import com.sp.sdk.activity.PersonalActivity;
import com.sp.sdk.activity.WXPublicCodeDialog;
import com.sp.sdk.core.SPGameSDK;
import com.sp.sdk.entity.GameParams;
import com.sp.sdk.utils.CommonUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.concurrent.Callable;

import stubs.SpServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // A BindException means the port is already taken by a running server, which the tests
        // then use.
        try {
            SpServer.main(new String[0]);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this run, or by hand
        }
    }

    /** Opens the personal center as a game does, for a player logged in by the login. */
    private PersonalActivity open(String gameId, String user, String phone, String sessionId) {
        // The server value is empty here; the voucher url test still expects _server=0.
        SPGameSDK.defaultSDK().setGameParams(new GameParams(gameId, ""));
        // setLogin also stores the session id under the sessionId preference.
        SPGameSDK.defaultSDK().setLogin(app, user, phone, sessionId);
        // setup takes the activity through create, start and resume so that its views are ready.
        return Robolectric.buildActivity(PersonalActivity.class, new Intent(app, PersonalActivity.class)).setup().get();
    }

    private PersonalActivity open() {
        return open("1001", "player1", "", "s1001");
    }

    private static View view(Activity a, String id) {
        // Ids are looked up by name as the SDK itself does, so a renamed layout id makes view
        // return null.
        return a.findViewById(XResourceUtil.getId(a, id));
    }

    private static View view(Dialog d, String id) {
        return d.findViewById(XResourceUtil.getId(d.getContext(), id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Idles the main looper until the server's answer has arrived. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // OkHttp posts its results through a main-looper Handler, and the paused Robolectric
        // looper runs them only when idled; up to 100 rounds of 50 ms gives about 5 seconds.
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true.
        assertTrue(done.call());
    }

    @Test
    public void opensWithUserAndPhone() {
        PersonalActivity a = open();
        // The login's user name and phone are shown with their labels.
        assertEquals("用户名: player1", text(view(a, "tv_username")));
        // An empty phone shows the not-bound text instead of a number.
        assertEquals("绑定手机：未绑定手机", text(view(a, "tv_integral")));
        a = open("1001", "player1", "13800000000", "s1001");
        assertEquals("绑定手机：13800000000", text(view(a, "tv_integral")));
    }

    @Test
    public void returnSwapsHeadForMenuRows() {
        PersonalActivity a = open();
        // img_return toggles: the first click hides the head and shows both menu rows, and the
        // second restores the head and hides the second row.
        view(a, "img_return").performClick();
        assertEquals(View.GONE, view(a, "head_portrait").getVisibility());
        assertEquals(View.GONE, view(a, "tv_username").getVisibility());
        assertEquals(View.VISIBLE, view(a, "lly1_personal").getVisibility());
        assertEquals(View.VISIBLE, view(a, "lly2_personal").getVisibility());
        view(a, "img_return").performClick();
        assertEquals(View.VISIBLE, view(a, "head_portrait").getVisibility());
        assertEquals(View.GONE, view(a, "lly2_personal").getVisibility());
    }

    @Test
    public void comingSoonEntriesToast() {
        PersonalActivity a = open();
        for (String id : new String[]{"lly_personal_package", "lly_personal_task", "lly_mall", "lly_personal_community"}) {
            // Reset for each entry so that the latest toast can only come from this click.
            ShadowToast.reset();
            view(a, id).performClick();
            // The id is the assertion message, naming the entry that failed.
            assertEquals(id, "敬请期待...", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void weChatDialogCopiesOpensAndCloses() {
        PersonalActivity a = open();
        view(a, "lly_personal_weixin").performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof WXPublicCodeDialog && d.isShowing());
        // The copy link puts the account name on the clipboard and confirms with a toast.
        view(d, "txt_wxname_copy").performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SP游戏", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("公众号已复制在剪切板中了哦！", ShadowToast.getTextOfLatestToast());
        view(d, "btn_open_wx").performClick();
        // The open button starts the other app's launcher activity by explicit component name.
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        view(d, "img_wxcode_close").performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void payErrorDialogShowsTipAndConfirmOnly() {
        final boolean[] confirmed = {false};
        // An activity context is needed to show a dialog.
        PayErrorDialog d = new PayErrorDialog(open());
        d.setCancelIsGone(true);
        d.setOhterIsGone(true);
        d.setTipText("请先安装微信");
        d.setConfimText("确定");
        d.setOnConfirmListener(v -> confirmed[0] = true);
        d.show();
        assertEquals("请先安装微信", text(view(d, "tv_tip")));
        assertEquals(View.GONE, view(d, "btn_cancel").getVisibility());
        assertEquals(View.GONE, view(d, "btn_other").getVisibility());
        // A confirm listener is set, so PayErrorDialog.onClick calls it and does not dismiss.
        view(d, "btn_confirm").performClick();
        assertTrue(confirmed[0]);
    }

    /** Clicks the entry and opens the web view with the Intent that it sent. */
    private WebView web(String id, String title) {
        view(open(), id).performClick();
        // Building CommonWebView from the intent the click started checks the title, url and
        // bridge name that intent carried.
        CommonWebView w = Robolectric.buildActivity(CommonWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(title, text(view(w, "tv_title")));
        return (WebView) view(w, "web_view");
    }

    @Test
    public void customerServiceOpensKefuPageWithBridge() {
        WebView w = web("lly_personal_server", "客服中心");
        // Customer service passes a bridge name, so the page gets the SPApi object.
        assertEquals(Constant.SPECIAL_KEFU_URL, shadowOf(w).getLastLoadedUrl());
        assertNotNull(shadowOf(w).getJavascriptInterface("SPApi"));
    }

    @Test
    public void payRecordOpensPayLogs() {
        WebView w = web("pay_record", "充值记录");
        // session_id and gid come from open()'s defaults, s1001 and 1001.
        assertEquals(Constant.BROADCAST + "?do=pay_logs&session_id=s1001&gid=1001", shadowOf(w).getLastLoadedUrl());
        // This entry opens without a bridge name, so nothing is exposed.
        assertNull(shadowOf(w).getJavascriptInterface("SPApi"));
    }

    @Test
    public void accountSecurityOpensMibaoPage() {
        WebView w = web("personal_ll", "账号安全");
        assertEquals(Constant.BIND_PHONE + "?type=sdk_mibao&session_id=s1001&gid=1001", shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void bindPhoneOpensPhonePage() {
        WebView w = web("rl_bind_phone", "绑定手机");
        assertEquals(Constant.BIND_PHONE + "?type=sdk_phone&session_id=s1001&gid=1001", shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void vouchersOpensVoucherPageWithServerZero() {
        WebView w = web("lly_vouchers", "代金券");
        // VOUCHER_URL already holds ?do=list, so the parameters follow with &; idfa is the device
        // id from XDevicesUtil, and idfv and uuid are empty.
        assertEquals(Constant.VOUCHER_URL + "&session_id=s1001&gid=1001&_server=0&idfa=" + XDevicesUtil.getIMEI(app) + "&idfv=&uuid=",
                shadowOf(w).getLastLoadedUrl());
    }

    @Test
    public void qqGroupOpensQqWithKeyOrTellsThereIsNone() throws Exception {
        view(open(), "txt_group").performClick();
        // The group is looked up on the server, so the test waits for the intent to appear.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The started intent's data must end with the expected URL-encoded key parameter.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("%26k%3D8a9b7c6d5e"));
        // Game 9 has no group: only a toast appears, and no activity is started.
        view(open("9", "player1", "", "s1001"), "txt_group").performClick();
        waitFor(() -> "游戏暂未创建QQ群".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Opens the modify-password dialog of the player's personal center and sends the two passwords. */
    private Dialog modify(String user, String sessionId, String password, String repeat) {
        // Each call opens a fresh personal center, so earlier dialogs stay in their own
        // activities.
        view(open("1001", user, "", sessionId), "modifypwd").performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) view(d, "et_modifypwd_newpassword")).setText(password);
        ((EditText) view(d, "et_modifypwd_repeatpassword")).setText(repeat);
        // Reset just before the click so that only this attempt's toasts are counted.
        ShadowToast.reset();
        view(d, "btn_modifypwd_modify").performClick();
        return d;
    }

    @Test
    public void modifyPasswordOnServerSavesNewPasswordOrShowsRefusal() throws Exception {
        // The cached password wrong1 is refused by the server, so an error toast shows and the
        // dialog stays open.
        CommonUtil.saveLoginAccount(app, "player2", "wrong1");
        Dialog d = modify("player2", "s1002", "newpass1", "newpass1");
        assertEquals("player2", text(view(d, "txt_modifypwd_username")));
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());

        // With abcdef cached, the change succeeds, the dialog closes and the cache now holds the
        // new password.
        CommonUtil.saveLoginAccount(app, "player2", "abcdef");
        d = modify("player2", "s1002", "newpass1", "newpass1");
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(d.isShowing());
        assertEquals("newpass1", CommonUtil.getLoginAccount("player2").getPassword());
        // the next change goes through with the new password as the old one
        modify("player2", "s1002", "abcdef", "abcdef");
        waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("abcdef", CommonUtil.getLoginAccount("player2").getPassword());
    }

    @Test
    public void modifyPasswordRefusesBadInputBeforeSendingAndBackDismisses() {
        CommonUtil.saveLoginAccount(app, "player1", "123456");
        // Each row holds the new password, the repeat and the toast expected from
        // CommonUtil.checkPasswordSameFormat; 21 digits exceeds the 20-character limit.
        String[][] cases = {
                {"", "", "密码不能为空"},
                {"12345", "12345", "密码长度应为6-20位"},
                {"123456789012345678901", "123456789012345678901", "密码长度应为6-20位"},
                {"1234567", "7654321", "两次输入的密码不一致"}};
        Dialog d = null;
        for (String[] c : cases) {
            d = modify("player1", "s1001", c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // Exactly one toast per attempt shows that only the first failing rule is reported.
            assertEquals(1, ShadowToast.shownToastCount());
        }
        // player3 has no cached account, so the dialog reports missing account information
        // instead.
        modify("player3", "s1003", "1234567", "1234567");
        assertEquals("帐号信息不存在，请重新登录", ShadowToast.getTextOfLatestToast());
        // d is the dialog from the last loop case.
        view(d, "img_modifypwd_back").performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void autoLoginBoxFlipsPreference() {
        // Seeded true so that the box starts checked.
        XPreferenceUtil.savePreference(app, "autologin", true);
        PersonalActivity a = open();
        CheckBox box = (CheckBox) view(a, "cb_login");
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        // Each read uses the opposite default, so it passes only if the stored value changed.
        assertFalse(XPreferenceUtil.getPreference(app, "autologin", true));
        box.performClick();
        assertTrue(box.isChecked());
        assertTrue(XPreferenceUtil.getPreference(app, "autologin", false));
    }

    @Test
    public void logoutCallsGameAndBroadcastsAndFinishes() {
        final boolean[] loggedOut = {false};
        SPGameSDK.defaultSDK().setLogoutListener(() -> loggedOut[0] = true);
        PersonalActivity a = open();
        view(a, "cs_exit").performClick();
        assertTrue(loggedOut[0]);
        // The logout broadcast must be the first broadcast sent in this test.
        assertEquals("com.cs.csgamesdk.logout", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(a.isFinishing());
    }

    @Test
    public void closeFinishesWithSdkAnimations() {
        PersonalActivity a = open();
        view(a, "close").performClick();
        assertTrue(a.isFinishing());
        // Both transition animations are compared with the ids that XResourceUtil finds by name.
        assertEquals(XResourceUtil.getAnimId(a, "sp_activity_anim_enter"), shadowOf(a).getPendingTransitionEnterAnimationResourceId());
        assertEquals(XResourceUtil.getAnimId(a, "sp_activity_anim_exit"), shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }
}
