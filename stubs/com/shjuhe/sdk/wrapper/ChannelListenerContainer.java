// Stand-in for the aggregation SDK host's listener container: holds the game's listener and hands results on.
package com.shjuhe.sdk.wrapper;

public final class ChannelListenerContainer {
    /** The game's listener: login, pay and other results (7 logout, 10 account switch) come apart. */
    public interface Listener {
        void onLogin(int code, String msg, Object data);

        void onPay(int code, String msg, Object data);

        void onResult(int code, String msg, Object data);
    }

    private static final ChannelListenerContainer INSTANCE = new ChannelListenerContainer();
    private Listener listener;

    private ChannelListenerContainer() {
    }

    public static ChannelListenerContainer getInstance() {
        return INSTANCE;
    }

    /** The game hands over its listener here. */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public Listener getListener() {
        return listener;
    }

    public void onResult(int code, String msg, Object data) {
        if (listener != null) {
            listener.onResult(code, msg, data);
        }
    }
}
