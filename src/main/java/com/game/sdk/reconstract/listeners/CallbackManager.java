/*
 * Keeps one login callback and one bind callback in static fields for the whole process; each
 * setter replaces the previous value, and a getter returns null until its setter has run.
 */
package com.game.sdk.reconstract.listeners;

public class CallbackManager {

    public interface LoginCallback {
        void loginCancel(String msg);
    }

    public interface BindCallback {
        void bindSuccess(int type);
    }

    private static LoginCallback loginCallback;
    private static BindCallback bindCallback;

    public static LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static void setLoginCallback(LoginCallback callback) {
        loginCallback = callback;
    }

    public static BindCallback getBindCallback() {
        return bindCallback;
    }

    public static void setBindCallback(BindCallback callback) {
        bindCallback = callback;
    }
}
