/*
 * Base class for plugins that read channel configuration values and role or payment fields, with
 * most getters returning a fallback instead of throwing. Configuration getters ask
 * Configurationer.getChannelConf() and return "0" on any exception. Field getters take a
 * JSONObject or Map of extra data and go through the two package-private safelyGet overloads,
 * which substitute a per-field default for missing, empty or unreadable values. Numeric variants
 * parse those strings and fall back to 0 or to the current time in seconds. Subclasses supply
 * getTAG(), which logI uses to build the log tag.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.plugin.PluginProtocol;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePlugin implements PluginProtocol {
    /**
     * Key names used both to read channel configuration and to look up fields in extData. The
     * TYPE_* values describe data-submission types, and TYPE_UNKNOWN is what getType falls back
     * to.
     */
    public static final String PTUSER_ID = "ptuserid";
    public static final String PROFESSION_ID = "professionid";
    public static final String PROFESSION = "profession";
    public static final String POWER = "power";
    public static final String PARTY_ID = "partyid";
    public static final String PARTY_NAME = "partyname";
    public static final String CREATE_TIME = "create_time";
    public static final String GENDER = "gender";
    public static final String VIP = "vip";
    public static final String UNIONID = "unionId";
    public static final String SESSION = "session";
    public static final String BALANCE_NUM = "balancenum";
    public static final String SIGN = "sign";
    public static final String PRICE = "price";
    public static final String TIMESTAMP = "timestamp";
    public static final String TYPE = "type";
    public static final String SERVER_NAME = "server_name";
    public static final String PARAMS = "params";
    public static final String GAMEID = "gameid";
    public static final String TIME = "time";
    public static final String RATE = "rate";
    public static final String SESSID = "sessid";
    public static final String RATIO = "ratio";
    public static final String UID = "uid";
    public static final String NOTIFY_URL = "notify_url";
    public static final String CALLBACK_URL = "callbackUrl";
    public static final String ATTACH = "attach";
    public static final String AMOUNT = "amount";
    public static final String GAME_MONEY = "game_money";
    public static final String ROLE_NAME = "role_name";
    public static final String ROLE_ID = "role_id";
    public static final String SERVER_ID = "server_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String CHANNEL = "channel";
    public static final String CHANNEL_SDK_VERSION = "channel_sdk_version";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_DESC = "product_desc";
    public static final String PRODUCT_UNIT = "product_unit";
    public static final String LEVEL = "level";
    public static final String ORDER = "order";
    public static final String PT_USER_ID = "pt_user_id";
    public static final String NAME = "name";
    public static final String TOKEN = "token";
    public static final String ACCOUNT_ID = "accountid";
    public static final String PRODUCT_KEY = "productkey";
    public static final String PRODUCT_CODE = "productcode";
    public static final String GID = "gid";
    public static final String ORDER_ID = "orderid";
    public static final String STATE = "state";
    public static final String TIME_STAMP = "timestamp";
    public static final String EXT_INFO = "ext_info";
    public static final String AUTHTOKEN = "authToken";
    public static final String OPEN_PRIVACE = "open_privace";
    public static final String GAME_KEY = "game_key";
    public static final String TRACKID = "trackid";
    public static final String MERCHANT_ID = "merchant_id";
    public static final String CP_ID = "cp_id";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String OPENID = "openid";
    public static final String APP_SECRET = "appsecret";
    public static final String SESSION_ID = "session_id";
    public static final String GAME_ID = "game_id";
    public static final String OPEN_ID = "open_id";
    public static final String PID = "pid";
    public static final String PLAYER_ID = "player_id";
    public static final String EXTEND = "extend";
    public static final String EXTENTS = "extents";
    public static final String EXT = "ext";
    public static final String IS_POINT = "is_point";
    public static final String TYPE_CREATE = "create";
    public static final String TYPE_QUIT = "quit";
    public static final String TYPE_START = "start";
    public static final String TYPE_UPGRADE = "upgrade";
    public static final String TYPE_SELECT_SERVER = "select_server";
    public static final String TYPE_UNKNOWN = "unknown";
    /**
     * TEXT_DEFAULT is the fallback for free-text fields and NUMBER_DEFAULT for ids, amounts and
     * counts, so the string getters built on safelyGet hand back a non-null string.
     */
    public static final String TEXT_DEFAULT = "无";
    public static final String NUMBER = "number";
    public static final String NUMBER_DEFAULT = "0";
    public static final String GENDER_DEFAULT = "男";

    /**
     * Any exception while reading the channel configuration yields "0" rather than propagating.
     */
    public String getAppId() {
        try {
            return Configurationer.getChannelConf().getAppid();
        } catch (Exception e) {
            return "0";
        }

    }

    /**
     * Parses getAppId(). The "0" fallback and any non-numeric id both come out as 0, so 0 does not
     * distinguish a missing id from a real one.
     */
    public int getAppIdInt(){
        try {
            return Integer.parseInt(getAppId());
        } catch (Exception e) {
            return 0;
        }
    }

    public String getAppKey() {
        try {
            return Configurationer.getChannelConf().getAppkey();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Reads the GAME_ID key from the channel configuration. If getValue yields null, the toString
     * call throws and is caught, so an absent key also gives "0". The keyed getters below follow
     * the same pattern.
     */
    public String getGameId() {
        try {
            return Configurationer.getChannelConf().getValue(GAME_ID).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String getOpenPrivace() {
        try {
            return Configurationer.getChannelConf().getValue(OPEN_PRIVACE).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String getProductCode() {
        try {
            return Configurationer.getChannelConf().getValue(PRODUCT_CODE).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String getProductKey() {
        try {
            return Configurationer.getChannelConf().getValue(PRODUCT_KEY).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Unlike its sibling getters, this one has no fallback: a JSONException or any other failure
     * reaches the caller, which must handle it.
     */
    public String getChannelSdkVersion() throws JSONException {
        return Configurationer.getChannelConf().getValue(CHANNEL_SDK_VERSION).toString();
    }

    public String getGid() {
        try {
            return Configurationer.getChannelConf().getValue(GID).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String isPoint() {
        try {
            return Configurationer.getChannelConf().getValue(IS_POINT).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String getAppSecret() {
        try {
            return Configurationer.getChannelConf().getValue(APP_SECRET).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String getCpId() {
        try {
            return Configurationer.getChannelConf().getValue(CP_ID).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String getGameKey() {
        try {
            return Configurationer.getChannelConf().getValue(GAME_KEY).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public String getMerchantId() {
        try {
            return Configurationer.getChannelConf().getValue(MERCHANT_ID).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * The no-argument form reads server_id from the channel configuration. The overloads taking
     * extData read it from the role data passed in.
     */
    public String getServerId() {
        try {
            return Configurationer.getChannelConf().getValue(SERVER_ID).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    //extData 角色相关的

    public String getRoleName(JSONObject extData) {
        // Each extData getter pairs a key with a default: text fields fall back to TEXT_DEFAULT
        // and ids to NUMBER_DEFAULT. The JSONObject and Map overloads differ only in which
        // safelyGet they reach.
        return safelyGet(extData, ROLE_NAME, TEXT_DEFAULT);
    }

    public String getRoleName(Map extData) {
        return safelyGet(extData, ROLE_NAME, TEXT_DEFAULT);
    }

    public String getRoleId(JSONObject extData) {
        return safelyGet(extData, ROLE_ID, NUMBER_DEFAULT);
    }

    public String getRoleId(Map extData) {
        return safelyGet(extData, ROLE_ID, NUMBER_DEFAULT);
    }

    public String getServerId(JSONObject extData) {
        return safelyGet(extData, SERVER_ID, NUMBER_DEFAULT);
    }

    public String getServerId(Map extData) {
        return safelyGet(extData, SERVER_ID, NUMBER_DEFAULT);
    }

    public String getSign(JSONObject extData) {
        return safelyGet(extData, SIGN, TEXT_DEFAULT);
    }

    public String getServerName(JSONObject extData) {
        return safelyGet(extData, SERVER_NAME, TEXT_DEFAULT);
    }

    public String getServerName(Map extData) {
        return safelyGet(extData, SERVER_NAME, TEXT_DEFAULT);
    }

    public String getNotifyUrl(JSONObject extData) {
        return safelyGet(extData, NOTIFY_URL, TEXT_DEFAULT);
    }

    public String getCallbackUrl(JSONObject extData) {
        return safelyGet(extData, CALLBACK_URL, TEXT_DEFAULT);
    }

    public String getAttach(JSONObject extData) {
        return safelyGet(extData, ATTACH, TEXT_DEFAULT);
    }

    //金额 返回类型是string
    public String getAmount(JSONObject extData) {
        return safelyGet(extData, AMOUNT, NUMBER_DEFAULT);
    }

    //下面是返回类型转换的
    public double getAmountDouble(JSONObject extData) {
        try {
            // An absent amount becomes "0" in getAmount and parses to 0.0. A non-numeric value
            // such as "abc" throws here and is caught, which also gives 0.
            return Double.parseDouble(getAmount(extData));
        } catch (Exception e) {
            return 0;
        }
    }

    public Float getAmountFloat(JSONObject extData) {
        try {
            return Float.parseFloat(getAmount(extData));
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Integer.parseInt rejects decimals, so an amount of "6.00" gives 0 here, while
     * getAmountFixInt gives 6.
     */
    public int getAmountInt(JSONObject extData) {
        try {
            return Integer.parseInt(getAmount(extData));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Casts the parsed double, truncating toward zero: "6.99" becomes 6.99 and then 6.
     */
    public int getAmountFixInt(JSONObject extData) {
        return (int) getAmountDouble(extData);
    }


    public String getAmountFixIntString(JSONObject extData) {
        return String.valueOf(getAmountFixInt(extData));
    }

    /**
     * Float formatting always adds a decimal part, so an amount of "6" comes back as "6.0".
     */
    public String getAmountFloatString(JSONObject extData) {
        return String.valueOf(getAmountFloat(extData));
    }

    //游戏币 返回类型为String
    public String getGameMoney(JSONObject extData) {
        return safelyGet(extData, GAME_MONEY, NUMBER_DEFAULT);
    }

    // 下面是类型转换
    public String getRatio(JSONObject extData) {
        // Goes through getRatioInt rather than safelyGet, so a missing ratio becomes "0" instead
        // of the text default.
        return String.valueOf(getRatioInt(extData));
    }

    public int getRatioInt(JSONObject extData) {
        // optInt gives 0 when ratio is absent or cannot be read as a number. A numeric string such
        // as "10" is coerced to 10.
        return extData.optInt(RATIO);
    }

    public int getRateInt(JSONObject extData, int defaultRate) {
        // Same coercion as getRatioInt, but a missing or unreadable rate yields the caller's
        // defaultRate.
        return extData.optInt(RATE, defaultRate);
    }

    //商品名称 返回类型String
    public String getProductName(JSONObject extData) {
        return safelyGet(extData, PRODUCT_NAME, TEXT_DEFAULT);
    }

    //商品唯一编号 返回类型String
    public String getProductId(JSONObject extData) {
        return safelyGet(extData, PRODUCT_ID, NUMBER_DEFAULT);
    }

    //商品描述信息 返回类型String
    public String getProductDesc(JSONObject extData) {
        return safelyGet(extData, PRODUCT_DESC, TEXT_DEFAULT);
    }

    //商品单位 返回类型String
    public String getProductUnit(JSONObject extData) {
        return safelyGet(extData, PRODUCT_UNIT, TEXT_DEFAULT);
    }


    //游戏角色等级 返回类型String
    public String getLevel(JSONObject extData) {
        return safelyGet(extData, LEVEL, NUMBER_DEFAULT);
    }

    public String getLevel(Map extData) {
        return safelyGet(extData, LEVEL, NUMBER_DEFAULT);
    }

    public int getLevelInt(Map extData) {
        // This parse has no try block, so a non-numeric level such as "abc" throws
        // NumberFormatException to the caller. A missing level parses from "0" to 0.
        return Integer.parseInt(getLevel(extData));
    }

    public String getOrder(JSONObject extData) {
        return safelyGet(extData, ORDER, NUMBER_DEFAULT);
    }

    public String getBalanceNum(Map extData){
        return safelyGet(extData,BALANCE_NUM,NUMBER_DEFAULT);
    }

    /**
     * Missing, "null", empty and non-numeric balances all end as 0: the first three through the
     * "0" default, the last through the caught parse failure.
     */
    public int getBalanceNumInt(Map extData) {
        try {
            return Integer.parseInt(getBalanceNum(extData));
        } catch (Exception e) {
            return 0;
        }
    }


    public String getVip(JSONObject extData){
        return safelyGet(extData,VIP,NUMBER_DEFAULT);
    }

    public String getVip(Map extData){
        return safelyGet(extData,VIP,NUMBER_DEFAULT);
    }

    /**
     * Same pattern as getBalanceNumInt: anything that does not parse as an int gives 0.
     */
    public int getVipInt(Map extData) {
        try {
            return Integer.parseInt(getVip(extData));
        } catch (Exception e) {
            return 0;
        }
    }



    public String getPower(Map extData){
        return safelyGet(extData,POWER,NUMBER_DEFAULT);
    }

    public String getProfession(Map extData){ //职业 字符串
        return safelyGet(extData,PROFESSION,TEXT_DEFAULT);
    }

    public String getProfessionId(Map extData){ //职业ID 字符串
        return safelyGet(extData,PROFESSION_ID,NUMBER_DEFAULT);
    }

    public int getProfessionIdInt(Map extData) {
        try {
            return Integer.parseInt(getProfessionId(extData));
        } catch (Exception e) {
            return 0;
        }
    }

    public int getPowerInt(Map extData) {
        try {
            return Integer.parseInt(getPower(extData));
        } catch (Exception e) {
            return 0;
        }
    }

    public String getPartyId(Map extData){
        return safelyGet(extData,PARTY_ID,NUMBER_DEFAULT);
    }

    public String getPartyName(Map extData){
        return safelyGet(extData,PARTY_NAME,TEXT_DEFAULT);
    }

    public String getCreateTimeStr(Map extData){
        // The default is computed on each call, so a missing create_time reports the current time
        // in seconds rather than a fixed value.
        return safelyGet(extData,CREATE_TIME,getCurrentTimeSecondsStr());
    }

    public Long getCreateTime(Map extData){
      try {
          // A create_time that is present but not numeric also falls back to the current time,
          // through the caught parse failure.
          return Long.parseLong(getCreateTimeStr(extData));
      }catch (Exception e){
          return getCurrentTimeSeconds();
      }
    }
    public String getGender(Map extData){
        return safelyGet(extData,GENDER,GENDER_DEFAULT);
    }


    //返回当前秒的
    public String getCurrentTimeSecondsStr(){
        return String.valueOf(getCurrentTimeSeconds());

    }

    public Long getCurrentTimeSeconds(){
        // Integer division drops the milliseconds, for example 12999 ms gives 12.
        return System.currentTimeMillis()/1000;
    }



    public String getOrderId(JSONObject extData) {
        return safelyGet(extData, ORDER_ID, NUMBER_DEFAULT);
    }

    public String getAccountId(JSONObject extData) {
        return safelyGet(extData, ACCOUNT_ID, NUMBER_DEFAULT);
    }

    public String getNumber(JSONObject extData) {
        return safelyGet(extData, NUMBER, NUMBER_DEFAULT);
    }

    public String getPrice(JSONObject extData) {
        return safelyGet(extData, PRICE, NUMBER_DEFAULT);
    }

    public String getTimestamp(JSONObject extData) {
        // Uses the same current-time default as getCreateTimeStr, but reads from JSON data.
        return safelyGet(extData, TIMESTAMP, getCurrentTimeSecondsStr());
    }

    public String getExtend(JSONObject extData) {
        return safelyGet(extData, EXTEND, TEXT_DEFAULT);
    }

    public String getExtents(JSONObject extData) {
        return safelyGet(extData, EXTENTS, TEXT_DEFAULT);
    }

    public String getExt(JSONObject extData) {
        return safelyGet(extData, EXT, TEXT_DEFAULT);
    }

    //平台数据提交的类型 create 创建  start 开始 upgrade 升级 select_server 选服
    public String getType(Map extData){
        // The raw value is returned without checking it against the TYPE_* constants. Only an
        // absent, empty or "null" value becomes TYPE_UNKNOWN.
        return safelyGet(extData,TYPE,TYPE_UNKNOWN);
    }

    /**
     * String.valueOf turns a missing key's null into the text "null", which the equals check then
     * replaces. For example, LEVEL looked up in an empty map gives "0". A stored value that is
     * literally "null" or empty is treated the same way.
     */
    String safelyGet(Map extData, String key,String defaultStr) {
        try {
            String res=String.valueOf(extData.get(key));
            if(res .isEmpty()||res.equals("null")){
                res=defaultStr;
            }
            return res;
        } catch (Exception e) {
            // A null map throws inside the try; the stack trace is printed and defaultStr is
            // returned.
            e.printStackTrace();
            return defaultStr;
        }
    }

    //json 取值安全
    String safelyGet(JSONObject extData, String key,String defaultStr) {
        try {
            // optString already returns defaultStr for an absent key. The isEmpty check below also
            // maps a present but empty value to the default.
            String res= extData.optString(key,defaultStr);
            if(res .isEmpty()){
                res=defaultStr;
            }
            return res;
        } catch (Exception e) {
            // A null extData throws here; the error is printed, logged through logI and replaced
            // by defaultStr.
            e.printStackTrace();
            logI("jsonobject safelyGet error:"+e.getMessage());
            return defaultStr;
        }
    }
    void killAppProcess(Activity activity) {
        // Brings the home screen to the front first, then finishes the activity and kills the
        // current process. System.exit only runs if killProcess returns, so callers should not
        // rely on code after this call executing.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * Subclass-supplied suffix for the log tag that logI builds.
     */
    public abstract String getTAG();

    public void logI(String msg){
        // Tags every message with a fixed prefix plus getTAG(), so each subclass's lines can be
        // filtered separately. The JSON safelyGet also reports its errors here.
        Log.i("SHJuheSdk_"+getTAG(), msg);
    }
}
