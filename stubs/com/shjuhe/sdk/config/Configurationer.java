// Stand-in for the aggregation SDK host's configuration: the channel config, read from the app's assets.
package com.shjuhe.sdk.config;

import com.shjuhe.sdk.ChannelSdkContext;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class Configurationer {
    /** The channel config file in the app's assets. */
    public static final String CHANNEL_CONFIG = "channel_config.json";

    private Configurationer() {
    }

    /** Reads the channel config through the context that the game handed to ChannelSdkContext. */
    public static ChannelConf getChannelConf() throws JSONException {
        try (InputStream in = ChannelSdkContext.getContext().getAssets().open(CHANNEL_CONFIG)) {
            return new ChannelConf(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("channel config unreadable: " + CHANNEL_CONFIG, e);
        }
    }

    public static final class ChannelConf {
        private final JSONObject values;

        ChannelConf(JSONObject values) {
            this.values = values;
        }

        public String getAppid() {
            return values.optString("appid");
        }

        public String getAppkey() {
            return values.optString("appkey");
        }

        /** The value under key, or null when the config has none. */
        public Object getValue(String key) {
            return values.opt(key);
        }
    }
}
