/*
 * Sends user-center requests as form posts, each on a new background thread, and hands the result
 * back on the main thread, so callbacks may touch views. Every public method goes through post,
 * which builds a body from the stored token plus name and value pairs and reads the reply as JSON.
 * Code 0 with a data object counts as success; anything else reaches onFail with the reply's msg
 * or a default text. Some methods reshape the data or save a flag before passing it on.
 */
package com.game.sdk.reconstract.manager;

import android.os.Handler;
import android.os.Looper;

import com.game.sdk.Platform;
import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.listeners.HttpRequestCallback;
import com.game.sdk.reconstract.model.BindIdCardResultEntity;
import com.game.sdk.reconstract.utils.SharedPreferencesUtil;
import com.game.sdk.reconstract.utils.ULogUtil;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * 用户中心接口：后台线程请求，主线程回调
 */
public class UserCenterManager {

    /**
     * Bound to the main looper when the class loads, so replies posted from any worker thread run
     * on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void bindIdCardInfo(String name, String idNo, String phone, String code, final HttpRequestCallback callback) {
        post("user/bindIdCard", new HttpRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // Missing fields fall back to false and an empty string, the defaults of
                // optBoolean and optString.
                BindIdCardResultEntity entity = new BindIdCardResultEntity();
                entity.status = ((JSONObject) data).optBoolean("status");
                entity.errortext = ((JSONObject) data).optString("errortext");
                callback.onSuccess(entity);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        }, "name", name, "idNo", idNo, "phone", phone, "code", code);
    }

    public static void getUserRealNameInfo(final HttpRequestCallback callback, boolean showTips) {
        post("user/realNameInfo", new HttpRequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // The status is saved as the real-name flag before the caller hears of it;
                // callback may be null here, and a failed request leaves the flag unchanged
                // because onFail is the empty inherited one.
                boolean status = ((JSONObject) data).optBoolean("status");
                SharedPreferencesUtil.saveBoolean("gm_user_real_name", status);
                if (callback != null) {
                    callback.onSuccess(status);
                }
            }
        });
    }

    public static void sendBindPhoneCode(String phone, HttpRequestCallback callback) {
        post("user/sendBindPhoneCode", callback, "phone", phone);
    }

    public static void bindPhone(String phone, String code, HttpRequestCallback callback) {
        post("user/bindPhone", callback, "phone", phone, "code", code);
    }

    public static void logPage(String page_name, String method) {
        post("log/page", new HttpRequestCallback(), "page_name", page_name, "method", method);
    }

    /**
     * params: 参数名和值交替
     */
    private static void post(final String path, final HttpRequestCallback callback, final String... params) {
        // The path is appended directly to the configured base URL, so that string resource must
        // end with its own slash; a base ending in a slash plus user/bindPhone forms the full
        // address.
        final String url = Platform.getInstance().getContext().getString(Config.getStringByName("gm_server_url")) + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                String msg = "网络异常";
                try {
                    StringBuilder body = new StringBuilder("token=").append(URLEncoder.encode(SharedPreferencesUtil.getString("gm_user_token"), "UTF-8"));
                    // Params come as name, value pairs: for phone and code the body becomes
                    // token=…&phone=…&code=…, with only the values URL-encoded. A null value or an
                    // odd count throws, and the catch below turns that into onFail with the
                    // default message.
                    for (int i = 0; i < params.length; i += 2) {
                        body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    // Enabling output makes HttpURLConnection send a POST; the connect timeout is
                    // 10000 ms, ten seconds.
                    connection.setDoOutput(true);
                    connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                    // The \A delimiter makes Scanner return the whole reply as one token.
                    JSONObject answer = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    // A missing code counts as -1, so only an explicit 0 succeeds; even then a
                    // missing data object leaves data null and the caller gets onFail with the
                    // default message.
                    if (answer.optInt("code", -1) == 0) {
                        data = answer.optJSONObject("data");
                    } else {
                        msg = answer.optString("msg", msg);
                    }
                } catch (Exception e) {
                    // Any failure, from encoding to parsing, is only logged; data stays null, so
                    // the main thread reports onFail.
                    ULogUtil.d("UserCenterManager", path + ": " + e);
                }
                final JSONObject result = data;
                final String error = msg;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(error);
                        }
                    }
                });
            }
        }).start();
    }
}
