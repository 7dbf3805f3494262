/*
 * Request callback base whose two methods do nothing unless overridden.
 */
package com.game.sdk.reconstract.listeners;

public class HttpRequestCallback {

    public void onSuccess(Object data) {
    }

    public void onFail(String msg) {
    }
}
