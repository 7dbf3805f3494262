/*
 * Wraps LocalBroadcastManager on the Platform context, so intents stay inside this process.
 * Registering adds every listed action to one filter for the receiver, and an empty array gives a
 * filter that matches nothing. The same receiver object must be passed to unregister.
 */
package com.game.sdk.reconstract.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.game.sdk.Platform;

public class LocalBroadcasts {

    public static void registerLocalReceiver(BroadcastReceiver receiver, String[] actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(Platform.getInstance().getContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(Platform.getInstance().getContext()).unregisterReceiver(receiver);
    }

    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(Platform.getInstance().getContext()).sendBroadcast(intent);
    }
}
