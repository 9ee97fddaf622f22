// Stand-in for the OPPO game-center SDK, a sign-in and billing service that can't be had here. No player is
// signed in until signIn is called; every answer is computed from what it was given. Billing answers unpaid
// unless a test's own call to setPayResult says otherwise.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.ExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameCenterSDK {
    public static final int CODE_NOT_SIGNED_IN = 1001;
    public static final int CODE_NOT_LOGGED_IN = 1002;
    public static final int CODE_BAD_TOKEN = 1003;
    public static final int CODE_UNPAID = 1010;
    public static final int CODE_NOT_VERIFIED = 1012;
    public static final int CODE_NO_PLAYER = 1013;

    private static GameCenterSDK instance;

    private final String appSecret;
    private JSONObject player;
    private String age;
    private String token;
    private int payResult = CODE_UNPAID;

    private GameCenterSDK(String appSecret) {
        this.appSecret = appSecret;
    }

    /** Starts the SDK anew for the app: nobody is signed in and billing answers unpaid. */
    public static void init(String appSecret, Context context) {
        instance = new GameCenterSDK(appSecret);
    }

    public static GameCenterSDK getInstance() {
        return instance;
    }

    /** The player signs in with this user info and the age of their real-name record (null: none). */
    public void signIn(JSONObject userInfo, String age) {
        player = userInfo;
        this.age = age;
        token = null;
    }

    /** Only a test sets this: 0 pays, any other code is the failure that billing answers. */
    public void setPayResult(int resultCode) {
        payResult = resultCode;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        if (player == null) {
            callback.onFailure("no player signed in", CODE_NOT_SIGNED_IN);
            return;
        }
        String ssoid = player.optString("ssoid");
        token = UUID.nameUUIDFromBytes((appSecret + ":" + ssoid).getBytes(StandardCharsets.UTF_8)).toString();
        callback.onSuccess("login success");
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        if (token == null) {
            callback.onFailure("not logged in", CODE_NOT_LOGGED_IN);
            return;
        }
        try {
            callback.onSuccess(new JSONObject().put("token", token).put("ssoid", player.opt("ssoid")).toString());
        } catch (JSONException e) {
            callback.onFailure(e.getMessage(), CODE_NOT_LOGGED_IN);
        }
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        if (token == null || !token.equals(param.getToken())
                || !player.optString("ssoid").equals(param.getSsoid())) {
            callback.onFailure("token and ssoid do not match", CODE_BAD_TOKEN);
            return;
        }
        callback.onSuccess(player.toString());
    }

    public void doGetVerifiedInfo(ApiCallback callback) {
        if (player == null) {
            callback.onFailure("no player signed in", CODE_NO_PLAYER);
        } else if (age == null) {
            callback.onFailure("no real-name record", CODE_NOT_VERIFIED);
        } else {
            callback.onSuccess(age);
        }
    }

    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        if (payResult == 0) {
            callback.onSuccess("paid: " + payInfo);
        } else {
            callback.onFailure("not paid: " + payInfo, payResult);
        }
    }

    public void doReportUserGameInfoData(ReportUserGameInfoParam param, ApiCallback callback) {
        callback.onSuccess("reported: " + param);
    }

    /** The player confirms leaving the game. */
    public void onExit(Activity activity, ExitCallback callback) {
        callback.onExit();
    }
}
