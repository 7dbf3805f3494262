/*
 * Short toasts through the Platform context, plus three whole-string checks: two to sixteen CJK
 * characters; 15 digits, or 17 digits then a digit or X; and 1 followed by ten digits.
 */
package com.game.sdk.reconstract.utils;

import android.widget.Toast;

import com.game.sdk.Platform;

public class GlobalUtil {

    public static void shortToast(String msg) {
        Toast.makeText(Platform.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isChineseName(String name) {
        return name.matches("[\\u4e00-\\u9fa5]{2,16}");
    }

    public static boolean isIdNum(String idNo) {
        return idNo.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean isPhoneNum(String phone) {
        return phone.matches("1\\d{10}");
    }
}
