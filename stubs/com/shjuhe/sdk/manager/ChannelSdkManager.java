// Stand-in for the aggregation SDK host's manager: hands a channel's login and pay results on to the game.
package com.shjuhe.sdk.manager;

import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

public final class ChannelSdkManager {
    private static final ChannelSdkManager INSTANCE = new ChannelSdkManager();

    private ChannelSdkManager() {
    }

    public static ChannelSdkManager getInstance() {
        return INSTANCE;
    }

    public void onChannelLogined(int code, String msg, Object data) {
        ChannelListenerContainer.Listener listener = ChannelListenerContainer.getInstance().getListener();
        if (listener != null) {
            listener.onLogin(code, msg, data);
        }
    }

    public void onChannelPay(int code, String msg, Object data) {
        ChannelListenerContainer.Listener listener = ChannelListenerContainer.getInstance().getListener();
        if (listener != null) {
            listener.onPay(code, msg, data);
        }
    }
}
