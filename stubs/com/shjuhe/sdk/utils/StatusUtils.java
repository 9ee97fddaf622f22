// Stand-in for the aggregation SDK host's status utilities.
package com.shjuhe.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class StatusUtils {
    private StatusUtils() {
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
