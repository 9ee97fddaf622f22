/*
 * Runs the whole start once and prints each step instead of asserting it. The launcher shows its
 * splash and two seconds of looper time pass; then the test installs the application context and a
 * printing listener in the aggregation host's static holders, starts the OPPO plug-in on the
 * activity, signs a player into GameCenterSDK and drives login, pay, role report, real-name check,
 * logout and exit in turn. Login's results are read only after the main looper is idled.
 */
package com.privevia.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.game.sdk.GameCenterSDK;
import com.privevia.JHSplashActivity;
import com.privevia.sdk.OppoPlugin;
import com.shjuhe.sdk.ChannelSdkContext;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the game's launcher shows the splash, then this example plays the aggregation SDK's part and
 * drives the OPPO channel plug-in through its jobs, printing what reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /** The game's launcher. */
    public static class GameLauncher extends JHSplashActivity {
        /**
         * Set by the finish override, so the printout shows whether the splash ended within the
         * two seconds.
         */
        boolean splashFinished;

        @Override
        public void onJHSplashFinish() {
            splashFinished = true;
        }
    }

    @Test
    public void run() throws Exception {
        GameLauncher game = Robolectric.buildActivity(GameLauncher.class).setup().get();
        System.out.println("app: " + game.getApplication().getClass().getName());
        // Two seconds is when the splash calls onJHSplashFinish, as JHSplashActivityTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("splash finished: " + game.splashFinished);

        // Configurationer reads the channel config through this context, so it has to be set
        // before the plug-in runs.
        ChannelSdkContext.init(game.getApplication());
        ChannelListenerContainer.getInstance().setListener(new ChannelListenerContainer.Listener() {
            @Override
            public void onLogin(int code, String msg, Object data) {
                System.out.println("login result: " + code + " " + msg);
            }

            @Override
            public void onPay(int code, String msg, Object data) {
                System.out.println("pay result: " + code + " " + msg);
            }

            @Override
            public void onResult(int code, String msg, Object data) {
                System.out.println("result: " + code + " " + msg);
            }
        });

        OppoPlugin plugin = new OppoPlugin();
        plugin.initActivity(game);
        // GameCenterSDK.getInstance() gives null until init has run, and this test never calls
        // init itself, so signIn comes after initActivity. signIn also clears any token, so login
        // must follow it; age "20" gives an adult real-name record.
        GameCenterSDK.getInstance().signIn(new JSONObject().put("userName", "player1").put("mobile", "13800000000")
                .put("email", "player1@example.com").put("ssoid", "100001").put("channel", "oppo")
                .put("adId", "0"), "20");
        plugin.login(game);
        // Idling runs the work posted to the main thread, so the login state printed below is the
        // finished one.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("logined: " + plugin.isLogined());
        System.out.println("login data: " + plugin.getLoginData());
        System.out.println("login ext: " + plugin.getLoginExt());

        // GameCenterSDK's billing answers unpaid unless setPayResult(0) was called, which this run
        // never does, so the pay result printed is a failure.
        plugin.pay(new JSONObject().put("order", "20261218001").put("attach", "s1").put("amount", "6")
                .put("product_name", "60 gems").put("product_desc", "a pouch of gems").put("callbackUrl",
                        "https://game.example/pay/notify"));
        // Pointing ShadowLog at System.out prints log lines as they are written; setting it back
        // to null afterwards stops that again.
        ShadowLog.stream = System.out; // the role report's answer is only logged
        plugin.uploadRole(Map.of("role_id", "r1", "role_name", "hero", "level", "12", "server_id", "s1",
                "server_name", "first server"));
        ShadowLog.stream = null;
        // With age "20" signed in, OppoPluginTest expects answer 3 here.
        plugin.verifyRealName((code, msg) -> System.out.println("real name: " + code + " " + msg));
        plugin.logout();
        // GameCenterSDK.onExit calls back at once, so "exit confirmed" prints before run returns.
        plugin.onExit(() -> System.out.println("exit confirmed"));
    }
}
