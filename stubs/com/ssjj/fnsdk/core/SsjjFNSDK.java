// Stand-in for the channel SDK (sign-in, billing and platform pages; not rebuilt). The caller running it
// sets how it answers: initFailure, the account that login and switchUser sign in, a paid next payment
// (otherwise every payment stays unpaid) and the functions the channel lacks. Pages and data reports are
// written as log lines (tag "FNSDK").
package com.ssjj.fnsdk.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.ssjj.fnsdk.core.entity.SsjjFNProduct;
import com.ssjj.fnsdk.core.entity.SsjjFNUser;
import com.ssjj.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.ssjj.fnsdk.core.listener.SsjjFNExitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNInitListener;
import com.ssjj.fnsdk.core.listener.SsjjFNPayListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUpdateListener;
import com.ssjj.fnsdk.core.listener.SsjjFNUserListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class SsjjFNSDK {
    private static final SsjjFNSDK instance = new SsjjFNSDK();
    public String initFailure;
    public SsjjFNUser account;
    public boolean nextPaymentPaid;
    public final Set<String> withdrawn = new HashSet<String>();
    SsjjFNUser user;
    private SsjjFNUserListener userListener;
    private Activity activity;

    public static SsjjFNSDK getInstance() {
        return instance;
    }

    static void log(String name, Object... values) {
        Log.i("FNSDK", name + Arrays.asList(values));
    }

    public void init(Activity activity, SsjjFNInitListener listener) {
        this.activity = activity;
        log("init");
        if (initFailure == null)
            listener.onSucceed();
        else
            listener.onFailed(initFailure);
    }

    public void setUserListener(SsjjFNUserListener listener) {
        userListener = listener;
        log("setUserListener");
    }

    public boolean isSurportFunc(String name) {
        return !withdrawn.contains(name);
    }

    /**
     * The stub ignores the activity and always answers onNotNewVersion, so the listener's update,
     * network-error and cancel outcomes are never reached.
     */
    public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
        listener.onNotNewVersion();
    }

    public void login(Activity activity) {
        signIn(false);
    }

    public void switchUser(Activity activity) {
        signIn(true);
    }

    /**
     * This stub never calls onLoginCancel, and a login or switch made before setUserListener does
     * nothing at all.
     */
    private void signIn(boolean switching) {
        if (userListener == null)
            return;
        if (account == null)
            userListener.onLoginFailed("没有可登录的账号");
        else if (switching)
            userListener.onSwitchUser(user = account);
        else
            userListener.onLoginSucceed(user = account);
    }

    /**
     * This stub never reports onLogoutException.
     */
    public void logout(Activity activity) {
        user = null;
        if (userListener != null)
            userListener.onLogout();
    }

    public void pay(Activity activity, SsjjFNProduct p, SsjjFNPayListener listener) {
        log("pay", p.productName, p.productDesc, p.price, p.productCount, p.rate, p.productId, p.coinName,
                p.serverId, p.roleName, p.roleId, p.level, p.callbackInfo, p.uid);
        if (nextPaymentPaid) {
            nextPaymentPaid = false;
            listener.onSucceed();
        } else {
            listener.onFailed("未支付");
        }
    }

    public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                }).show();
    }

    public void exit(SsjjFNExitListener listener) {
        log("exit");
        listener.onCompleted();
    }

    public void showUserCenter(Activity activity) {
        log("showUserCenter");
    }

    public void showBBS(Activity activity) {
        log("showBBS");
    }

    public void showGameCenter(Activity activity) {
        log("showGameCenter");
    }

    public void showFloatBar(Activity activity) {
        log("showFloatBar");
    }

    public void hideFloatBar(Activity activity) {
        log("hideFloatBar");
    }

    public void logLoginFinish(String uid) {
        log("logLoginFinish", uid);
    }

    public void logSelectServer(String roleLevel, String userName, String serverId) {
        log("logSelectServer", roleLevel, userName, serverId);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        log("logCreateRole", roleId, roleName, serverId, serverName);
    }

    public void logEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        log("logEnterGame", roleId, roleName, roleLevel, serverId, serverName);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        log("logRoleLevel", roleLevel, serverId);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult", requestCode, resultCode);
    }

    public void onStart() {
        log("onStart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onPause() {
        log("onPause");
    }

    public void onDestroy() {
        log("onDestroy");
    }
}
