// Stand-in for the aggregation SDK host's context: the game's context and the main thread.
package com.shjuhe.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ChannelSdkContext {
    private static Context context;

    private ChannelSdkContext() {
    }

    /** The game hands over its context here before it drives a plug-in. */
    public static void init(Context context) {
        ChannelSdkContext.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
