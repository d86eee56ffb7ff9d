/*
 * Process-wide holder reached through defaultSDK. The game sets its parameters and logout
 * listener, the login sets the player, and the SDK's screens read them back. Getters return null
 * until the matching setter has run.
 */
package com.sp.sdk.core;

import android.content.Context;

import com.sp.channel.utils.XPreferenceUtil;
import com.sp.sdk.entity.GameParams;

/**
 * What the game and the login hand the SDK, for its screens to read.
 */
public class SPGameSDK {

    private static SPGameSDK instance;
    /** 代金券状态，由登录设置 */
    public static int vouchersStatus;
    private GameParams gameParams;
    private LogoutListener logoutListener;
    private String username;
    private String phone;
    /**
     * Also persisted under the sessionId preference by setLogin, unlike the other player fields,
     * which live only in memory.
     */
    private String sessionId;

    /**
     * Lazily created and synchronized so that all callers share one instance.
     */
    public static synchronized SPGameSDK defaultSDK() {
        if (instance == null) {
            instance = new SPGameSDK();
        }
        return instance;
    }

    /** 游戏传入的参数 */
    public void setGameParams(GameParams gameParams) {
        this.gameParams = gameParams;
    }

    /** 游戏的登出监听 */
    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /** 登录成功后传入的玩家；session id 同时存入 "sessionId" 偏好 */
    public void setLogin(Context context, String username, String phone, String sessionId) {
        this.username = username;
        this.phone = phone;
        this.sessionId = sessionId;
        XPreferenceUtil.savePreference(context, "sessionId", sessionId);
    }

    public GameParams getGameParams() {
        return gameParams;
    }

    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public interface LogoutListener {
        void onLogout();
    }
}
