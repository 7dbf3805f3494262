/*
 * Robolectric test that stands in for a game. startGame makes a bare activity the SDK context,
 * starts the stub user-center server on the port of the configured server URL, records the game's
 * login and bind callbacks in heard, and stores a token. The open test builds the page chosen by
 * system properties and prints its visible texts. The other helpers are shared with
 * AccountPagesTest through static imports.
 */
package com.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.TextView;

import com.game.sdk.reconstract.base.Config;
import com.game.sdk.reconstract.listeners.CallbackManager;
import com.game.sdk.reconstract.ui.*;
import com.game.sdk.reconstract.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.function.BooleanSupplier;

import stub.UserCenterServer;

/** The start: the game's part, then the page that -Dscreen names, whose texts it prints (README). */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /**
     * Cleared on each startGame and filled by the two callbacks, so tests compare it with exactly
     * the notifications they expect.
     */
    public static final List<String> heard = new ArrayList<>();

    public static Activity startGame(String token) throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Platform.getInstance().init(game);
        // getPort reads the port from the configured URL, so the stub listens where the SDK will
        // post.
        UserCenterServer.start(Uri.parse(game.getString(Config.getStringByName("gm_server_url"))).getPort());
        heard.clear();
        CallbackManager.setLoginCallback(msg -> heard.add("loginCancel " + msg));
        CallbackManager.setBindCallback(type -> heard.add("bindSuccess " + type));
        SharedPreferencesUtil.saveString("gm_user_token", token);
        return game;
    }

    /** Runs the main looper until done holds, five seconds at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Up to 500 rounds of 10 ms give the five seconds; the looper is idled before each check
        // so posted replies can flip done.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static TextView view(Activity page, String name) {
        return page.findViewById(Config.getIdByName(name));
    }

    /** The banned page, put in as the SDK's caller does. */
    public static void showBanned(BaseActivity page, String message) throws Exception {
        AccountBannedFragment banned = new AccountBannedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        banned.setArguments(bundle);
        page.getBaseActivityFM().beginTransaction().add(Config.getIdByName("content_guaimao"), banned).commit();
        // Idling runs the queued commit, so the page exists when this returns.
        idleUntil(() -> true);
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets; visibility is checked only for
            // groups, so a hidden TextView inside a shown group still prints.
            System.out.println(text.length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void open() throws Exception {
        Activity game = startGame("token-" + System.currentTimeMillis());
        // Any screen other than bindPhone or banned opens the ID-card page; banned uses a bare
        // BaseActivity and then adds the banned page to it.
        String screen = System.getProperty("screen", "bindIdCard");
        Class<? extends Activity> type = screen.equals("bindPhone") ? BindPhoneActivity.class
                : screen.equals("banned") ? BaseActivity.class : BindIdCardActivity.class;
        // Integer.getInteger reads from as a system property, defaulting to 0 when it is absent or
        // not a number.
        Intent intent = new Intent(game, type).putExtra("from", Integer.getInteger("from", 0))
                .putExtra("fromQuery", System.getProperty("fromQuery", "1"));
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        if (screen.equals("banned")) {
            showBanned((BaseActivity) page, System.getProperty("message", "您的账号因违规已被封禁"));
        }
        idleUntil(() -> true);
        print(page.getWindow().getDecorView());
    }
}
