/*
 * Holds the permission name used for receiving push messages, nested under Permissions.
 */
package com.valmetor.games;

public final class PushConstants {

    public PushConstants() {
    }

    /**
     * 推送权限
     */
    public static final class Permissions {
        public static final String PUSH_RECEIVE_PERMISSION = "com.net.mokeyandroid.permission.MIPUSH_RECEIVE";

    }

}
