/*
 * Robolectric tests of the user-center pages and dialogs against the stub server. Each test starts
 * from a fresh game and token, hosts pages in a BaseActivity subclass that records broadcasts, and
 * drives them by clicks, broadcasts and reflection. Background replies are awaited with idleUntil,
 * toasts are counted through ShadowToast, and what the server stored is read from its realNames,
 * codes, phones and visits maps.
 */
package com.game.sdk.reconstract.ui;

import android.app.*;
import android.content.*;
import android.view.KeyEvent;
import android.widget.*;

import com.game.sdk.reconstract.ui.dialog.RealNameTipsDialog;
import com.game.sdk.reconstract.utils.LocalBroadcasts;
import com.qiyukf.unicorn.api.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.*;

import static com.game.sdk.ExampleGame.*;
import static com.game.sdk.reconstract.base.Config.*;
import static com.game.sdk.reconstract.utils.SharedPreferencesUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;
import static stub.UserCenterServer.*;

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /**
     * Listens for three local actions and records what each onMessageReceive overload receives, so
     * tests can check which broadcasts reached the page and in what order.
     */
    public static class Host extends BaseActivity {
        final List<String> received = new ArrayList<>();

        @Override
        public String[] listReceiveActions() {
            return new String[]{"bc_test", "bc_for_pay_info_bind_close", "bc_refresh_user_info"};
        }

        @Override
        protected void onMessageReceive(String action, String message, Serializable data) {
            received.add(action + message + data);
        }

        @Override
        protected void onMessageReceive(String action, Intent intent) {
            received.add(intent.getAction());
        }
    }

    /**
     * Seventeen digits followed by X, so it passes the local ID-number check.
     */
    private static final String ID = "11010519491231002X";
    private final String token = "token-" + System.nanoTime();
    private Activity game;
    private ActivityController<Host> controller;
    private Host host;

    @Before
    public void setUp() throws Exception {
        game = startGame(token);
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
    }

    private void assertRed(TextView title, TextView button) {
        // Compares the title color with the fixed value and the button background with the named
        // drawable's resource id.
        assertEquals(0xffff5757, title.getCurrentTextColor());
        assertEquals(getDrawableByName("bg_user_center_function_bar_red_coners_guaimao"), shadowOf(button.getBackground()).getCreatedFromResId());
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(getIdByName(name))).getText().toString();
    }

    @Test
    public void pagesStackAndBackOnFirstPageCancelsLogin() throws Exception {
        // Emptying the token makes Platform.isLogin false before pages are stacked.
        saveString("gm_user_token", "");
        NewBindIdFail first = new NewBindIdFail(), next = new NewBindIdFail();
        host.initFragment(first);
        idleUntil(() -> true);
        host.redirectFragment(first, next);
        idleUntil(() -> true);
        // Redirecting hides the first page and puts the next one straight into the content
        // container.
        assertTrue(first.isHidden());
        assertEquals(host.findViewById(getIdByName("content_guaimao")), next.getView().getParent());
        host.onBackPressed();
        idleUntil(() -> true);
        // The first back press only pops the stack; the second, on the first page, reports the
        // login-cancel message and finishes the host.
        assertFalse(first.isHidden() || host.isFinishing());
        host.onBackPressed();
        assertEquals(Arrays.asList("loginCancel 登录取消~"), heard);
        assertTrue(host.isFinishing());
    }

    @Test
    public void loadingShowsMessageTurnsAndCloses() {
        // With this flag set, the loading dialog is expected to show the grey logo.
        saveBoolean("gm_plugin_wsy", true);
        host.showLoading("加载中");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("加载中", text(dialog, "tv_my_progress_title_guaimao"));
        assertNotNull(dialog.findViewById(getIdByName("iv_my_progress_loading_guaimao")).getAnimation());
        ImageView logo = dialog.findViewById(getIdByName("gm_logo"));
        assertEquals(getDrawableByName("ic_logo_grey"), shadowOf(logo.getDrawable()).getCreatedFromResId());
        host.dismissLoading();
        assertFalse(dialog.isShowing());
        host.showLoading("加载中");
        // Pausing the host closes a loading dialog left open, not only dismissLoading.
        controller.pause();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unreadCountMovesBothFlagsUntilDestroyed() throws Exception {
        // Reflection reaches BaseActivity's private listener and Unicorn's static listener list.
        Field field = BaseActivity.class.getDeclaredField("listener"), listeners = Unicorn.class.getDeclaredField("listeners");
        field.setAccessible(true);
        listeners.setAccessible(true);
        UnreadCountChangeListener listener = (UnreadCountChangeListener) field.get(host);
        // An unread count of 1 sets both message flags, and 0 clears them both.
        listener.onUnreadCountChange(1);
        assertTrue(getBoolean("gm_user_message_has_update") && getBoolean("gm_user_has_new_kf_msg"));
        listener.onUnreadCountChange(0);
        assertFalse(getBoolean("gm_user_message_has_update") || getBoolean("gm_user_has_new_kf_msg"));
        // After destroy, the listener is gone from Unicorn's list and a listed local broadcast no
        // longer reaches Host.
        controller.destroy();
        assertFalse(((List<?>) listeners.get(null)).contains(listener));
        LocalBroadcasts.sendLocalBroadcast(new Intent("bc_test"));
        idleUntil(() -> true);
        assertTrue(host.received.isEmpty());
    }

    @Test
    public void listedLocalBroadcastReachesBothOverloads() throws Exception {
        // bc_other is not listed and is ignored; bc_test carries message hi and data 7, so the
        // first overload records bc_testhi7 before the second records the action alone.
        LocalBroadcasts.sendLocalBroadcast(new Intent("bc_other"));
        LocalBroadcasts.sendLocalBroadcast(new Intent("bc_test").putExtra("bc_intent_message", "hi").putExtra("bc_intent_data", 7));
        idleUntil(() -> true);
        assertEquals(Arrays.asList("bc_testhi7", "bc_test"), host.received);
    }

    @Test
    public void caveatShowsOnlyOnTopAndCancelCloses() throws Exception {
        Intent caveat = new Intent("caveat").putExtra("alert_title", "提醒").putExtra("msg", "休息");
        // The caveat arrives as a global broadcast; while no running task is set, no dialog
        // appears.
        host.sendBroadcast(caveat);
        idleUntil(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(host, Host.class);
        // Once the shadowed ActivityManager reports Host on top, the same broadcast shows a dialog
        // with its title and message.
        shadowOf(host.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        host.sendBroadcast(caveat);
        idleUntil(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提醒休息", text(dialog, "tv_dialog_title_gm") + text(dialog, "tv_dialog_msg_gm"));
        dialog.findViewById(getIdByName("tv_dialog_cancel_gm")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bannedPageShowsMessageRedSkinAndButtonsThatOpenServiceOrExit() throws Exception {
        // Set before showing, so the banned page is built with the red skin.
        saveBoolean("gm_plugin_wsy_red", true);
        showBanned(host, "封禁至2027年");
        assertEquals("封禁至2027年退出游戏", view(host, "tv_banned_message").getText() + "" + view(host, "tv_account_banned_left").getText());
        assertRed(view(host, "tv_account_banned_title"), view(host, "tv_account_banned_right"));
        // The right button clears the message-update flag and leaves the game running; the left
        // one finishes the game activity and kills the process.
        saveBoolean("gm_user_message_has_update", true);
        view(host, "tv_account_banned_right").performClick();
        assertFalse(getBoolean("gm_user_message_has_update") || game.isFinishing());
        view(host, "tv_account_banned_left").performClick();
        assertTrue(game.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Opens a page from the game context with the given extras and idles so its setup work has
     * run.
     */
    private <T extends BaseActivity> T open(Class<T> type, int from, String fromQuery) throws Exception {
        T page = Robolectric.buildActivity(type, new Intent(game, type).putExtra("from", from).putExtra("fromQuery", fromQuery)).setup().get();
        idleUntil(() -> true);
        return page;
    }

    /** Fills the page's two fields and clicks the button, the bind button when none is named. */
    private void fill(Activity page, String first, String second, String button) {
        boolean phone = page instanceof BindPhoneActivity;
        view(page, phone ? "et_bind_phone_gm" : "et_bind_id_name_gm").setText(first);
        view(page, phone ? "et_bind_code_gm" : "et_bind_id_gm").setText(second);
        if (button == null) {
            button = phone ? "tv_bind_phone_btn_gm" : "tv_bind_id_btn_gm";
        }
        page.findViewById(getIdByName(button)).performClick();
    }

    @Test
    public void idFormShowsPaymentHintFrom8AndRedSkin() throws Exception {
        saveBoolean("gm_plugin_wsy_red", true);
        // from 8 with no fromQuery extra should mention payment in the hint and use the red skin.
        BindIdCardActivity page = open(BindIdCardActivity.class, 8, null);
        assertTrue(view(page, "tv_bind_hint_gm").getText().toString().contains("支付"));
        assertRed(view(page, "tv_title_gm"), view(page, "tv_bind_id_btn_gm"));
    }

    @Test
    public void badIdInputIsToastedAndNotSent() throws Exception {
        BindIdCardActivity page = open(BindIdCardActivity.class, 0, "1");
        // Empty name, Latin name, one-character name, empty ID and a ten-digit ID each fail one
        // local check, so each gives exactly one toast.
        for (String[] input : new String[][]{{"", ID}, {"Zhang", ID}, {"张", ID}, {"张三", ""}, {"张三", "1101051949"}}) {
            fill(page, input[0], input[1], null);
        }
        assertEquals(5, shownToastCount());
        // The pause and idle give any reply time to land; an empty back stack shows that no result
        // page was pushed.
        Thread.sleep(300);
        idleUntil(() -> true);
        assertEquals(0, page.getBaseActivityFM().getBackStackEntryCount());
    }

    @Test
    public void goodIdBindShowsSuccessReportsAndSavesRealName() throws Exception {
        RealNameTipsDialog tips = new RealNameTipsDialog(game, 0, 3, "");
        tips.show();
        BindIdCardActivity page = open(BindIdCardActivity.class, 0, "1");
        fill(page, "张三", ID, null);
        // Waits until the real-name flag is saved, then checks the server's record for this token,
        // the success page text and that the earlier tips dialog closed.
        idleUntil(() -> getBoolean("gm_user_real_name"));
        assertEquals("张三 " + ID, realNames.get(token));
        assertTrue(view(page, "tv_bind_id_success_gm").getText().toString().endsWith("张三\n身份证号：" + ID));
        assertFalse(tips.isShowing());
        // A second bind on the same account toasts the server's message and pushes no page, and
        // the bind callback is heard once in all, with type 2.
        BindIdCardActivity again = open(BindIdCardActivity.class, 0, "1");
        fill(again, "张三", ID, null);
        idleUntil(() -> "该账号已实名认证".equals(getTextOfLatestToast()));
        assertEquals(0, again.getBaseActivityFM().getBackStackEntryCount());
        assertEquals(Arrays.asList("bindSuccess 2"), heard);
    }

    @Test
    public void refusedIdBindShowsFailPageWhoseButtonGoesBack() throws Exception {
        BindIdCardActivity page = open(BindIdCardActivity.class, 0, "1");
        // A different ID number that the stub refuses leads to the fail page, whose button returns
        // to the form.
        fill(page, "张三", "110105199001011234", null);
        idleUntil(() -> view(page, "tv_bind_id_fail_btn_gm") != null);
        view(page, "tv_bind_id_fail_btn_gm").performClick();
        idleUntil(() -> true);
        assertTrue(view(page, "tv_bind_id_btn_gm").isShown());
    }

    @Test
    public void idPageClosesAndTipsFromOtherPlaces() throws Exception {
        BindIdCardActivity page = open(BindIdCardActivity.class, 0, "1");
        // From 0 the back key is consumed and closing finishes without a dialog; from 3 closing
        // also leaves a dialog whose button starts the ID page again with from 3.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        page.findViewById(getIdByName("rl_close_gm")).performClick();
        assertTrue(page.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        page = open(BindIdCardActivity.class, 3, null);
        page.findViewById(getIdByName("rl_close_gm")).performClick();
        assertTrue(page.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(getIdByName("tv_dialog_cancel_gm")).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(BindIdCardActivity.class.getName() + 3, next.getComponent().getClassName() + next.getIntExtra("from", 0));
        idleUntil(() -> true);
        // The two closes together yield two payment-info close broadcasts at Host.
        assertEquals(2, Collections.frequency(host.received, "bc_for_pay_info_bind_close"));
    }

    @Test
    public void purchaseSuccessConfirmFinishesAndRefreshes() throws Exception {
        // The server already holds a real name for this token before the page opens.
        realNames.put(token, "张三 " + ID);
        // The page's content fragment is expected to be the without-phone ID fragment, whose
        // confirm hook is called directly.
        BindIdCardActivity page = open(BindIdCardActivity.class, 0, "1");
        ((BindIdCardInfoWithoutPhoneFragment) page.getBaseActivityFM().findFragmentById(getIdByName("content_guaimao"))).onSuccessConfirm();
        idleUntil(() -> getBoolean("gm_user_real_name"));
        // Confirming finishes the page, refreshes the real-name flag and broadcasts both the close
        // and user-info refresh actions.
        assertTrue(page.isFinishing() && getBoolean("gm_user_real_name"));
        assertTrue(host.received.containsAll(Arrays.asList("bc_for_pay_info_bind_close", "bc_refresh_user_info")));
    }

    @Test
    public void pageVisitsReachServer() throws Exception {
        visits.clear();
        // One visit is logged directly and two come from the ID page's resume and pause, so the
        // wait ends at three.
        host.logMyPageName("Host", "onTest");
        Robolectric.buildActivity(BindIdCardActivity.class).setup().pause();
        idleUntil(() -> visits.size() == 3);
        assertTrue(visits.containsAll(Arrays.asList("Host onTest", "BindIdCardActivity onResume", "BindIdCardActivity onPause")));
    }

    @Test
    public void phonePageSendsCodeForAGoodPhoneBindsWithItAndCloses() throws Exception {
        BindPhoneActivity page = open(BindPhoneActivity.class, 0, "1");
        // The empty and the seven-digit phone are rejected locally, so their two toasts appear
        // without waiting.
        fill(page, "", "", "tv_send_code_gm");
        fill(page, "1380013", "", "tv_send_code_gm");
        assertEquals(2, shownToastCount());
        // A valid phone gets a six-digit code stored by the server, and the third toast comes from
        // the async reply.
        fill(page, "13800138000", "", "tv_send_code_gm");
        idleUntil(() -> shownToastCount() == 3);
        assertTrue(codes.get("13800138000").matches("\\d{6}") && !codes.containsKey("1380013"));
        // An empty code is caught locally for the fourth toast; a wrong code reaches the server,
        // whose message becomes the fifth toast while the page stays open.
        fill(page, "13800138000", "", null);
        assertEquals(4, shownToastCount());
        fill(page, "13800138000", "0", null);
        idleUntil(() -> shownToastCount() == 5);
        assertEquals("验证码错误", getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The right code binds the phone, finishes the page and, with fromQuery 1, reports
        // bindSuccess with type 1.
        fill(page, "13800138000", codes.get("13800138000"), null);
        idleUntil(page::isFinishing);
        assertEquals("13800138000", phones.get(token));
        assertEquals(6, shownToastCount());
        assertEquals(Arrays.asList("bindSuccess 1"), heard);
        page = open(BindPhoneActivity.class, 0, "1");
        page.findViewById(getIdByName("rl_close_gm")).performClick();
        assertTrue(page.isFinishing());
    }
}
