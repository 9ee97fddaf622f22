package com.privevia.sdk;

/**
 * The signed-in player's user info as the OPPO SDK answers it, filled by Gson.
 */
public class OppoSdkUserInfoBean {
    private String userName;
    private String mobile;
    private String email;
    private String ssoid;
    private String channel;
    private String adId;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAdId() {
        return adId;
    }
}
