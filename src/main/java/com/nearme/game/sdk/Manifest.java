/*
 * Exposes one permission name as a constant in a nested permission class.
 */
package com.nearme.game.sdk;

public final class Manifest {

    public static final class permission {
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.shenghe.jlcq.wanxin.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
