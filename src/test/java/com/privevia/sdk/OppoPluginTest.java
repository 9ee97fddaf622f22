/*
 * Drives OppoPlugin against GameCenterSDK and records each callback the game's listener gets as a
 * short string in results, so each test checks exact order and codes. Before each test the
 * application context and recording listener go into the host's static holders; logIn starts the
 * plug-in, signs in a player with an age, logs in and idles the main looper so posted work
 * finishes. Codes the tests expect: login 1 success, 2 before start, 3 when a chain step fails;
 * result 7 logout, 10 account switch; pay 1 paid, 2 unpaid, 3 for code 1004.
 */
package com.privevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.nearme.game.sdk.GameCenterSDK;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OppoPluginTest {
    /**
     * JUnit builds a new test object per test, so this list starts empty each time and only holds
     * that test's callbacks.
     */
    private final List<String> results = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final OppoPlugin plugin = new OppoPlugin();

    @Before
    public void handOverContextAndListener() {
        // The context and listener sit in static holders shared by all tests, so they are
        // installed again before each test to point at this test's results.
        ChannelSdkContext.init(RuntimeEnvironment.getApplication());
        ChannelListenerContainer.getInstance().setListener(new ChannelListenerContainer.Listener() {
            @Override
            public void onLogin(int code, String msg, Object data) {
                results.add("login " + code);
            }

            @Override
            public void onPay(int code, String msg, Object data) {
                results.add("pay " + code + " " + msg);
            }

            @Override
            public void onResult(int code, String msg, Object data) {
                results.add("result " + code);
            }
        });
    }

    /**
     * The keys match OppoSdkUserInfoBean's fields. org.json's put with a null value leaves the key
     * out, so player(null) has no ssoid.
     */
    private static JSONObject player(String ssoid) throws Exception {
        return new JSONObject().put("userName", "lin").put("mobile", "13800000000").put("email", "lin@example.com")
                .put("ssoid", ssoid).put("channel", "oppo").put("adId", "ad-7");
    }

    /**
     * initActivity comes first because GameCenterSDK.getInstance() gives null until init runs;
     * signIn then clears any earlier token, so login fetches a fresh one.
     */
    private void logIn(JSONObject player, String age) {
        plugin.initActivity(activity);
        GameCenterSDK.getInstance().signIn(player, age);
        plugin.login(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginRunsTheWholeChainToSuccess() throws Exception {
        // Exactly one login callback, with code 1, is expected for a full successful chain.
        logIn(player("9001"), "20");
        assertEquals(List.of("login 1"), results);
        assertTrue(plugin.isLogined());
    }

    @Test
    public void loginDataHasTheUserInfoAndTheTokenIssuedForTheConfiguredSecret() throws Exception {
        logIn(player("9001"), "20");
        JSONObject data = plugin.getLoginData();
        assertEquals("lin", data.getString("userName"));
        assertEquals("13800000000", data.getString("mobile"));
        assertEquals("lin@example.com", data.getString("email"));
        assertEquals("9001", data.getString("ssoid"));
        assertEquals("oppo", data.getString("channel"));
        assertEquals("ad-7", data.getString("adId"));
        // GameCenterSDK issues the token as a name-based UUID of the configured secret, a colon
        // and the ssoid; the login data carries it Base64-encoded without line breaks, the
        // encoding Base64Utils.encode uses.
        String issued = UUID.nameUUIDFromBytes("placeholder-appsecret:9001".getBytes(StandardCharsets.UTF_8))
                .toString();
        assertEquals(Base64.encodeToString(issued.getBytes(), Base64.NO_WRAP), data.getString("token"));
        assertEquals("1.0.0", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("1.0.0", plugin.getPayExt().get("channel_sdk_version"));

        // With no context, the ext maps are expected to come back empty rather than throw as
        // getChannelSdkVersion does.
        ChannelSdkContext.init(null);
        assertTrue(plugin.getLoginExt().isEmpty());
        assertTrue(plugin.getPayExt().isEmpty());
    }

    @Test
    public void loginFailsBeforeInitAndIsCancelledWhenAStepOfTheChainFails() throws Exception {
        // Login before initActivity is expected to answer 2.
        plugin.login(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("login 2"), results);

        // With no player, GameCenterSDK's doLogin fails; with no ssoid, login gets a token but a
        // later step of the chain fails. Both answer 3, and afterwards no login data is left.
        logIn(null, null);
        logIn(player(null), null);
        assertEquals(List.of("login 2", "login 3", "login 3"), results);
        assertFalse(plugin.isLogined());
        assertNull(plugin.getLoginData());
    }

    @Test
    public void logoutAndAccountSwitchReachTheGameAndKeepTheLastUser() throws Exception {
        // Logout answers result 7 and account switch result 10, both clearing the logged-in state,
        // while getLoginData still gives the last user's data.
        logIn(player("9001"), "20");
        plugin.logout();
        assertFalse(plugin.isLogined());
        logIn(player("9001"), "20");
        plugin.accountSwitch(activity);
        assertFalse(plugin.isLogined());
        assertEquals(List.of("login 1", "result 7", "login 1", "result 10"), results);
        assertEquals("9001", plugin.getLoginData().getString("ssoid"));
    }

    @Test
    public void verifyRealNameTellsMinorsAdultsAndFailures() throws Exception {
        // Each row is an age and the expected answer: under 18 gives 2, 18 or more gives 3, an
        // unreadable age or no real-name record gives 1.
        String[][] ageAndAnswer = {{"17", "2"}, {"18", "3"}, {"unknown", "1"}, {null, "1"}};
        for (String[] row : ageAndAnswer) {
            logIn(player("9001"), row[0]);
            plugin.verifyRealName((code, msg) -> results.add(row[0] + " " + code));
        }
        // initActivity is called again with no sign-in after it, and the check is expected to
        // answer 1 as for nobody signed in.
        plugin.initActivity(activity);
        plugin.verifyRealName((code, msg) -> results.add("nobody " + code));
        assertEquals(List.of("login 1", "17 2", "login 1", "18 3", "login 1", "unknown 1", "login 1", "null 1",
                "nobody 1"), results);
    }

    @Test
    public void payBuildsThePayInfoAndReportsUnpaidPaidAndCancelled() throws Exception {
        // The amount "6" is expected to reach the order as amount=6, as the expected text below
        // shows.
        JSONObject order = new JSONObject().put("order", "A100").put("attach", "srv1").put("amount", "6")
                .put("product_name", "gems").put("product_desc", "60 gems").put("callbackUrl", "https://pay/cb");
        plugin.initActivity(activity);
        // GameCenterSDK's billing answers unpaid (1010) until setPayResult is called, so the three
        // pays give 2, then 1 for code 0, then 3 for code 1004. The message is GameCenterSDK's
        // text followed by PayInfo.toString. No looper idling happens, yet all three are expected
        // in results.
        plugin.pay(order);
        GameCenterSDK.getInstance().setPayResult(0);
        plugin.pay(order);
        GameCenterSDK.getInstance().setPayResult(1004);
        plugin.pay(order);
        String payInfo = "order=A100, attach=srv1, amount=6, productName=gems, productDesc=60 gems, "
                + "callbackUrl=https://pay/cb";
        assertEquals(List.of("pay 2 not paid: " + payInfo, "pay 1 paid: " + payInfo, "pay 3 not paid: " + payInfo),
                results);
    }

    @Test
    public void uploadRoleReportsTheRoleFieldsAndSkipsANonIntegerLevel() {
        // Copied into a HashMap because Map.of is immutable and the level is replaced below.
        Map<String, Object> role = new HashMap<>(Map.of("role_id", "r1", "role_name", "hero", "level", 12,
                "server_id", "s1", "server_name", "north"));
        plugin.initActivity(activity);
        // Level 12 as an Integer is reported; "12.5" makes the level conversion throw, and only
        // the exception's message is logged as an error. The expected line also shows the plug-in
        // passing "chapter" as the chapter and no ext.
        plugin.uploadRole(role);
        role.put("level", "12.5");
        plugin.uploadRole(role);
        List<String> logged = new ArrayList<>();
        // Only lines under the plug-in's log tag that start with "uploadRole " are kept, so other
        // logging does not affect the comparison.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SHJuheSdk_OppoPlugin")) {
            if (item.msg.startsWith("uploadRole ")) {
                logged.add(item.msg);
            }
        }
        assertEquals(List.of("uploadRole success: reported: roleId=r1, roleName=hero, level=12, serverId=s1, "
                + "serverName=north, chapter=chapter, ext=null", "uploadRole error: For input string: \"12.5\""),
                logged);
    }

    @Test
    public void onExitConfirmsToTheGame() {
        plugin.initActivity(activity);
        // GameCenterSDK.onExit calls back at once, so the confirmation is expected without idling
        // the looper.
        plugin.onExit(() -> results.add("exit confirmed"));
        assertEquals(List.of("exit confirmed"), results);
    }
}
