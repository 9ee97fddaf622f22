// Stand-in for the aggregation SDK host's real-name callback, which the game implements.
package com.shjuhe.sdk.callback;

public interface RealNameCallBack {
    void onResult(int code, String msg);
}
