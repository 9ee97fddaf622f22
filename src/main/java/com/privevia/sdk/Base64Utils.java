package com.privevia.sdk;

import android.util.Base64;

public class Base64Utils {
    /**
     * The bytes as standard Base64 text, without line breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
