// Stand-in for the channel SDK's special APIs (not rebuilt). An API is there unless withdrawn in SsjjFNSDK;
// the friend list is what the caller running it hands in; the user info is the signed-in account.
package com.ssjj.fnsdk.core;

import android.app.Activity;

import com.ssjj.fnsdk.core.SsjjFNSpecialAdapter.MomoUserInfo;

import java.io.File;
import java.util.ArrayList;

public class SsjjFNSpecial {
    private static final SsjjFNSpecial instance = new SsjjFNSpecial();
    public final ArrayList<MomoUserInfo> friends = new ArrayList<MomoUserInfo>();

    public static SsjjFNSpecial getInstance() {
        return instance;
    }

    public boolean isSurportApi(String api) {
        return SsjjFNSDK.getInstance().isSurportFunc(api);
    }

    public void qihooRegRealName(Activity activity, SsjjFNSpecialAdapter.QihooRegRealNameListener listener) {
        SsjjFNSDK.log("qihooRegRealName");
        // These calls ignore the account: the real-name registration always completes with an
        // empty string, and the anti-addiction query below always completes with "0".
        listener.onCompleted("");
    }

    public void qihooQueryAntiAddiction(Activity activity, SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener listener) {
        SsjjFNSDK.log("qihooQueryAntiAddiction");
        listener.onCompleted("0");
    }

    public void ucShowVipPage(Activity activity, SsjjFNSpecialAdapter.UCShowVipPageListener listener) {
        SsjjFNSDK.log("ucShowVipPage");
        listener.onExitPage();
    }

    /**
     * authType is ignored, and onFriendListFailed is never called; the listener gets a new list,
     * so changing it leaves friends as it was.
     */
    public void momoGetFriendList(int authType, SsjjFNSpecialAdapter.MomoFriendListListener listener) {
        listener.onFriendListSuccess(new ArrayList<MomoUserInfo>(friends));
    }

    public void momoGetUserInfo(SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
        SsjjFNSDK sdk = SsjjFNSDK.getInstance();
        if (sdk.user == null)
            listener.onGetInfoFailed();
        else
            listener.onGetInfoSuccess(new MomoUserInfo(sdk.user.uid, sdk.user.name));
    }

    public void momoGetUserInfo(String userId, SsjjFNSpecialAdapter.MomoGetUserInfoListener listener) {
        SsjjFNSDK.log("momoGetUserInfo", userId);
        for (MomoUserInfo friend : friends) {
            if (friend.id.equals(userId)) {
                listener.onGetInfoSuccess(friend);
                return;
            }
        }
        listener.onGetInfoFailed();
    }

    public void momoGetShareWithUiItent(Activity activity, int type, String content, String imageUrl, String callbackId,
                                        SsjjFNSpecialAdapter.MomoShareListener listener) {
        SsjjFNSDK.log("momoGetShareWithUiItent", type, content, imageUrl, callbackId);
        // The share calls in this stub always end in onShareSuccess, never in a failure or a
        // cancel.
        listener.onShareSuccess();
    }

    public void momoShareToFeed(Activity activity, String content, File imageFile, String callbackId,
                                SsjjFNSpecialAdapter.MomoShareListener listener) {
        SsjjFNSDK.log("momoShareToFeed", content, imageFile, callbackId);
        listener.onShareSuccess();
    }

    public void momoShareToFriend(Activity activity, String friendId, String content, String callbackId,
                                  SsjjFNSpecialAdapter.MomoShareListener listener) {
        SsjjFNSDK.log("momoShareToFriend", friendId, content, callbackId);
        listener.onShareSuccess();
    }

    public void momoShowUserCenterLogo(Activity activity, int position) {
        SsjjFNSDK.log("momoShowUserCenterLogo", position);
    }

    public void momoHideUserCenterLogo(Activity activity) {
        SsjjFNSDK.log("momoHideUserCenterLogo");
    }

    public void momoShowUserCenter(Activity activity) {
        SsjjFNSDK.log("momoShowUserCenter");
    }

    public void momoFeedback(Activity activity) {
        SsjjFNSDK.log("momoFeedback");
    }
}
