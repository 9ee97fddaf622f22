/*
 * Tests the getters that BasePlugin gives a channel plug-in, through an OppoPlugin: config values
 * read through Configurationer from the app's channel config, with "0" when absent, and JSON and
 * Map getters that turn missing, empty or "null" values into defaults. Amount and level getters
 * are checked for how they round, convert and fail.
 */
package com.privevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.shjuhe.sdk.ChannelSdkContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasePluginTest {
    /**
     * Typed as BasePlugin so only the base class's getters are exercised.
     */
    private final BasePlugin plugin = new OppoPlugin();

    @Test
    public void configGettersReadTheChannelConfigAndFallBackToZero() throws Exception {
        // With the application context the values come from channel_config.json in the app's
        // assets; gameId and serverId are expected to be absent there and fall back to "0".
        ChannelSdkContext.init(RuntimeEnvironment.getApplication());
        assertEquals("30000001", plugin.getAppId());
        assertEquals(30000001, plugin.getAppIdInt());
        assertEquals("placeholder-appkey", plugin.getAppKey());
        assertEquals("placeholder-appsecret", plugin.getAppSecret());
        assertEquals("1.0.0", plugin.getChannelSdkVersion());
        assertEquals("0", plugin.getGameId());
        assertEquals("0", plugin.getServerId());

        // With a null context, Configurationer.getChannelConf dereferences null. getAppId and
        // getAppSecret are expected to give "0" anyway, while getChannelSdkVersion lets the
        // NullPointerException out.
        ChannelSdkContext.init(null);
        assertEquals("0", plugin.getAppId());
        assertEquals("0", plugin.getAppSecret());
        assertThrows(NullPointerException.class, plugin::getChannelSdkVersion);
    }

    @Test
    public void jsonGettersFallBackToTheirDefaultsButKeepTheStringNull() throws Exception {
        // For JSON getters an empty order gives "0", the string "null" is kept as it is, the
        // number 5 comes back as "5", and a missing key or a null object gives "无".
        JSONObject order = new JSONObject().put("order", "").put("attach", "null").put("product_name", 5);
        assertEquals("0", plugin.getOrder(order));
        assertEquals("null", plugin.getAttach(order));
        assertEquals("5", plugin.getProductName(order));
        assertEquals("无", plugin.getProductDesc(order));
        assertEquals("无", plugin.getRoleName((JSONObject) null));
    }

    @Test
    public void mapGettersTreatNullAndTheStringNullAsMissing() {
        // Map getters, unlike the JSON ones, treat both a null value and the string "null" as
        // missing; 42 comes back as "42", and a null map gives "0".
        Map<String, Object> role = new HashMap<>();
        role.put("role_name", null);
        role.put("server_name", "null");
        role.put("role_id", 42);
        assertEquals("无", plugin.getRoleName(role));
        assertEquals("无", plugin.getServerName(role));
        assertEquals("42", plugin.getRoleId(role));
        assertEquals("0", plugin.getServerId(role));
        assertEquals("0", plugin.getRoleId((Map) null));
    }

    @Test
    public void amountAndLevelConversions() throws Exception {
        // "6.99" gives 0 from getAmountInt, 6 from getAmountFixInt and 6.99 from getAmountDouble;
        // the whole number 6 gives "6.0" as a float string, and a missing amount gives 0.
        JSONObject order = new JSONObject().put("amount", "6.99");
        assertEquals(0, plugin.getAmountInt(order));
        assertEquals(6, plugin.getAmountFixInt(order));
        assertEquals(6.99, plugin.getAmountDouble(order), 0);
        assertEquals("6.0", plugin.getAmountFloatString(new JSONObject().put("amount", 6)));
        assertEquals(0, plugin.getAmountInt(new JSONObject()));

        // A missing level gives 0 and "12" gives 12, but "12.5" throws NumberFormatException
        // rather than falling back as the amount getters do.
        assertEquals(0, plugin.getLevelInt(new HashMap<>()));
        assertEquals(12, plugin.getLevelInt(Map.of("level", "12")));
        assertThrows(NumberFormatException.class, () -> plugin.getLevelInt(Map.of("level", "12.5")));
    }
}
