package com.xb.op.utils;

/**
 * Values shared by the requests.
 */
public class Constant {
    /**
     * Token of the logged-in user, sent as header user_token. Empty until login.
     */
    public static String TOKEN = "";
    /**
     * Sent as header x-os.
     */
    public static String X_OS = "android";
}
