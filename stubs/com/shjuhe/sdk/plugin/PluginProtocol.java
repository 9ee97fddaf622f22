// Stand-in for the aggregation SDK host's plug-in protocol: the methods that the host calls on a channel plug-in.
package com.shjuhe.sdk.plugin;

import android.content.Context;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public interface PluginProtocol {
    void initApplication(Context context);

    void initActivity(Context context);

    void splashAction(Context context);

    void login(Context context);

    void loginDataCallback(JSONObject loginData);

    void ownLogined(JSONObject retData);

    boolean isLogined();

    JSONObject getLoginData();

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> getLoginExt();

    void accountSwitch(Context context);

    void logout();

    void verifyRealName(RealNameCallBack callBack);

    void pay(JSONObject retData);

    void passPayInfo(Map retData);

    JSONObject getPayData();

    HashMap<String, Object> geyPayResult();

    HashMap<String, Object> getPayExt();

    void uploadRole(Map retData);

    void onExit(ExitListener exitListener);

    void onDestory(Context context);
}
