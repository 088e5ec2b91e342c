// Stand-in for the Umeng push SDK's message: the fields the app reads, taken from the raw JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Copies display type (default notification), body title, text, builder id and every extra as a
 * string from the kept raw JSON.
 */
public class UMessage {
    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";

    public String display_type;
    public String title;
    public String text;
    public int builder_id;
    public Map<String, String> extra = new HashMap<>();
    private final JSONObject raw;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        display_type = raw.optString("display_type", DISPLAY_TYPE_NOTIFICATION);
        JSONObject body = raw.optJSONObject("body");
        if (body != null) {
            title = body.optString("title", null);
            text = body.optString("text", null);
            builder_id = body.optInt("builder_id", 0);
        }
        JSONObject ex = raw.optJSONObject("extra");
        if (ex != null) {
            for (Iterator<String> it = ex.keys(); it.hasNext(); ) {
                String key = it.next();
                extra.put(key, ex.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
