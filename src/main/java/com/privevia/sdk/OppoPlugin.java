/*
 * Adapts GameCenterSDK to the BasePlugin channel contract, turning SDK callbacks into result codes
 * for ChannelSdkManager or ChannelListenerContainer. initActivity must run first: it stores the
 * Activity that login, pay and onExit pass to the SDK, and it sets isInit, which login checks.
 * Login chains three callback-based calls, doLogin, doGetTokenAndSsoid and doGetUserInfo; each
 * success starts the next, and any failure ends with a cancel or failure code. The token and user
 * bean saved along the way feed getLoginData, and isLogin turns true only at the end of the chain
 * and is cleared by logout and accountSwitch.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReportUserGameInfoParam;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OppoPlugin extends BasePlugin {
    /**
     * Set only by initActivity, so initActivity must come before login, pay and onExit, which hand
     * this Activity to the SDK.
     */
    private Activity activity;

    // 记录登录信息
    private OppoSdkUserInfoBean oppoSdkUserInfoBean;
    /**
     * Filled by doGetTokenAndSsoid and not cleared by logout or accountSwitch; getLoginData sends
     * it Base64-encoded.
     */
    private String token;
    private String ssoid;

    // 初始化接口
    @Override
    public void initActivity(final Context context) {
        // The cast requires the caller to pass an Activity; any other Context throws
        // ClassCastException here, before the SDK is initialised.
        activity = (Activity) context;
        initSdk(context);
    }

    /**
     * True only after GameCenterSDK.init returned without throwing; while it is false, login
     * reports failure code 2 at once.
     */
    private boolean isInit = false;

    private void initSdk(final Context context) {
        try {
            // If init throws, the failure is only logged and no channel callback is sent; the
            // plugin stays uninitialised until initSdk runs again.
            GameCenterSDK.init(getAppSecret(), context);
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
            isInit = false;
            logI("initActivity error: " + e.getMessage());
        }
    }

    @Override
    public void loginDataCallback(JSONObject loginData) {

    }

    // 登录接口
    @Override
    public void login(final Context context) {
        try {
            // When initialised, the SDK login is posted to the main thread, so this method returns
            // before the outcome; results arrive later through onChannelLogined with code 1 for
            // success, 2 for failure and 3 for cancel.
            if (isInit) {

                // 调用SDK登录
                ChannelSdkContext.runOnMainThread(() -> {
                    GameCenterSDK.getInstance().doLogin(activity, new ApiCallback() {
                        @Override
                        public void onSuccess(String resultMsg) {
                            logI("login onSuccess: ");
                            // A successful SDK login only starts step two; the channel hears
                            // nothing until the user profile has been fetched.
                            doGetTokenAndSsoid();
                        }

                        @Override
                        public void onFailure(String resultMsg, int resultCode) {
                            // Every doLogin failure is reported as cancel (code 3), whatever
                            // resultCode holds.
                            logI("login onFailure: resultMsg: " + resultMsg + ",resultCode: " + resultCode);
                            // 登录取消
                            ChannelSdkManager.getInstance().onChannelLogined(3, "login cancel", null);
                        }
                    });
                });
            } else {
                logI("login failed: not init");
                // 登录失败
                ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logI("login error:" + e.getMessage());
            // 登录失败
            ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
        }
    }

    /**
     * 获取Token和Ssoid
     */
    private void doGetTokenAndSsoid() {
        // Step two: the success payload is a JSON string that must hold both token and ssoid;
        // getString throws if either key is missing, which lands in the catch and reports cancel.
        GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(resultMsg);
                    token = jsonObject.getString("token");
                    ssoid = jsonObject.getString("ssoid");
                    logI("doGetTokenAndSsoid success: ssoid: " + ssoid);

                    // 用token和ssoid获取用户信息
                    doGetUserInfoByCpClient(token, ssoid);
                } catch (Exception e) {
                    e.printStackTrace();
                    logI("doGetTokenAndSsoid error: " + e.getMessage());

                    // 登录取消
                    ChannelSdkManager.getInstance().onChannelLogined(3, "login cancel", null);
                }
            }

            @Override
            public void onFailure(String content, int resultCode) {
                logI("doGetTokenAndSsoid onFailure: content: " + content + ",resultCode: " + resultCode);

                // 登录取消
                ChannelSdkManager.getInstance().onChannelLogined(3, "login cancel", null);
            }
        });
    }

    /**
     * 直接通过（token & ssoid）获取用户信息
     *
     * @param token
     * @param ssoid
     */
    private void doGetUserInfoByCpClient(String token, String ssoid) {
        // Step three: exchanges the token and ssoid for the user profile; only this success sets
        // isLogin and reports code 1.
        GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                logI("doGetUserInfoByCpClient onSuccess: resultMsg: " + resultMsg);

                // Gson maps the response JSON onto the bean, whose fields getLoginData reads
                // later.
                oppoSdkUserInfoBean = new Gson().fromJson(resultMsg, OppoSdkUserInfoBean.class);

                // 登录成功
                ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
                // isLogined reads this flag, and it is set only after onChannelLogined has been
                // called with code 1.
                isLogin = true;

            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                logI("doGetUserInfoByCpClient onFailure: resultMsg: " + resultMsg + ",resultCode: " + resultCode);
                // Clearing the bean makes getLoginData return null after a failed profile lookup.
                oppoSdkUserInfoBean = null;

                // 登录失败
                ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
            }
        });
    }

    /**
     * Boxed flag; isLogined unboxes it when returning.
     */
    private Boolean isLogin = false;

    // 检查登录状态
    @Override
    public boolean isLogined() {
        return isLogin;
    }

    // 账户切换接口
    @Override
    public void accountSwitch(Context context) {
        // 账号切换，通知监听者
        isLogin = false;
        // Clears only the local flag; the stored token, ssoid and user bean remain, and listeners
        // receive code 10.
        ChannelListenerContainer.getInstance().onResult(10, "logout switch", null);
    }

    @Override
    public void ownLogined(JSONObject retData) {

    }

    // 已登录验证实名
    @Override
    public void verifyRealName(final RealNameCallBack callBack) {
        // The success payload is read as an age in whole years.
        GameCenterSDK.getInstance().doGetVerifiedInfo(new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                try {
                    // 返回的是年龄，18以上认定为成年
                    logI("verifyRealName onSuccess: resultMsg: " + resultMsg);
                    // parseInt throws on a non-numeric payload, which the catch reports as code 1.
                    // Example: "17" yields code 2 (minor), while "18" yields code 3 (adult).
                    int age = Integer.parseInt(resultMsg);
                    if (age < 18) {
                        // 未成年
                        callBack.onResult(2, "已实名认证，未成年");
                    } else {
                        // 成人
                        callBack.onResult(3, "已实名认证，已成年");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logI("verifyRealName error:" + e.getMessage());

                    callBack.onResult(1, "获取实名认证信息失败:" + e.getMessage());
                }
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                logI("verifyRealName onFailure: resultMsg: " + resultMsg + ",resultCode: " + resultCode);

                // 其他错误码不回调
                if (resultCode == 1012) {
                    // Codes 1012 and 1013 both map to result code 1 and differ only in message;
                    // the 1012 message says play may continue.
                    callBack.onResult(1, "获取实名认证信息失败,还可以继续玩游戏");
                } else if (resultCode == 1013) {
                    callBack.onResult(1, "获取实名认证信息失败");
                }
            }
        });
    }

    // 支付接口
    @Override
    public void pay(JSONObject retData) {
        try {
            logI("pay: " + retData);

            // Order id, attach and integer amount come from inherited retData helpers; any
            // exception from them or from doPay is reported as pay failure code 2.
            PayInfo payInfo = new PayInfo(getOrder(retData), getAttach(retData), getAmountInt(retData));
            payInfo.setProductName(getProductName(retData));
            payInfo.setProductDesc(getProductDesc(retData));

            // 设定回调地址
            payInfo.setCallbackUrl(getCallbackUrl(retData));

            // Uses the Activity stored by initActivity.
            GameCenterSDK.getInstance().doPay(activity, payInfo, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    logI("pay onSuccess: resultMsg: " + resultMsg);

                    // 支付成功
                    ChannelSdkManager.getInstance().onChannelPay(1, resultMsg, null);
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    logI("pay onFailure: resultMsg: " + resultMsg + ",resultCode: " + resultCode);

                    // resultCode 1004 is treated as user cancel (code 3); every other failure code
                    // becomes code 2, and the raw SDK message is forwarded in both cases.
                    if (1004 != resultCode) { // 支付失败
                        ChannelSdkManager.getInstance().onChannelPay(2, resultMsg, null);
                    } else {
                        // 支付取消
                        ChannelSdkManager.getInstance().onChannelPay(3, resultMsg, null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            // 支付失败
            ChannelSdkManager.getInstance().onChannelPay(2, "pay failed", null);
            logI("pay error:" + e.getMessage());
        }
    }

    // 获取支付相关信息
    @Override
    public JSONObject getPayData() {
        // No pay data is kept, so this returns null.
        return null;
    }

    // 获取登录相关信息
    @Override
    public JSONObject getLoginData() {
        // Returns null until step three of login has succeeded, and again after a failed lookup
        // has cleared the bean.
        if (oppoSdkUserInfoBean != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", oppoSdkUserInfoBean.getUserName());
                jsonObject.put("mobile", oppoSdkUserInfoBean.getMobile());
                jsonObject.put("email", oppoSdkUserInfoBean.getEmail());
                jsonObject.put("ssoid", oppoSdkUserInfoBean.getSsoid());
                jsonObject.put("channel", oppoSdkUserInfoBean.getChannel());
                jsonObject.put("adId", oppoSdkUserInfoBean.getAdId());
                // Encodes the bytes of the token saved by doGetTokenAndSsoid in the platform
                // default charset.
                jsonObject.put("token", Base64Utils.encode(token.getBytes()));
                logI("getLoginData:" + jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
                logI("getLoginData error:" + e.getMessage());
                // Any exception discards the partly filled object.
                return null;
            }
            return jsonObject;
        } else {
            return null;
        }
    }

    // 登出接口
    @Override
    public void logout() {
        // Only the local flag is cleared; the SDK is not called, and listeners receive code 7.
        isLogin = false;
        ChannelListenerContainer.getInstance().onResult(7, "logout success", null);
    }

    @Override
    public void splashAction(Context context) {

    }


    @Override
    public String getTAG() {
        return "OppoPlugin";
    }


    @Override
    public void onDestory(Context context) {

    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }


    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }


    // 上报角色信息
    @Override
    public void uploadRole(final Map retData) {
        try {
            logI("uploadRole: " + retData);

            // Level is passed as an int from getLevelInt; the sixth argument is the fixed string
            // "chapter" and the last is null.
            ReportUserGameInfoParam reportUserGameInfoParam =
                    new ReportUserGameInfoParam(getRoleId(retData), getRoleName(retData), getLevelInt(retData),
                            getServerId(retData), getServerName(retData), "chapter", null);

            // Both outcomes are only logged; nothing is reported to the channel.
            GameCenterSDK.getInstance().doReportUserGameInfoData(reportUserGameInfoParam, new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    logI("uploadRole success: " + resultMsg);
                }

                @Override
                public void onFailure(String resultMsg, int resultCode) {
                    logI("uploadRole failed: " + resultMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            logI("uploadRole error: " + e.getMessage());
        }

    }

    @Override
    public void passPayInfo(Map retData) {

    }

    // 初始化application接口
    @Override
    public void initApplication(final Context context) {

    }

    // 退出扩展接口
    @Override
    public void onExit(final ExitListener exitListener) {
        // exitListener.onConfirm runs only when the SDK invokes this lambda on the stored
        // Activity.
        GameCenterSDK.getInstance().onExit(activity, () -> {
            exitListener.onConfirm();
        });
    }


    // 获取额外的登录参数字段
    @Override
    public HashMap<String, Object> getLoginExt() {
        // The map is returned even if getChannelSdkVersion throws, and it is empty in that case.
        HashMap<String, Object> loginExt = new HashMap<>();

        try {
            loginExt.put("channel_sdk_version", getChannelSdkVersion());
        } catch (Exception e) {
            e.printStackTrace();
            logI("getLoginExt error:" + e.getMessage());
        }

        return loginExt;
    }

    // 获取额外的支付参数字段
    @Override
    public HashMap<String, Object> getPayExt() {
        // Builds the same single version key as getLoginExt, for pay requests.
        HashMap<String, Object> payExt = new HashMap<>();

        try {
            payExt.put("channel_sdk_version", getChannelSdkVersion());
        } catch (Exception e) {
            e.printStackTrace();
            logI("getPayExt error:" + e.getMessage());
        }

        return payExt;
    }

}
