// Stand-in for the SDK maker's separate log library, which no registry here serves.
package com.gm88.gmutils;

import android.util.Log;

public class SDKLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
