// Stand-in for the aggregation SDK host's exit callback, which the game implements.
package com.shjuhe.sdk.callback;

public interface ExitListener {
    void onConfirm();
}
