/*
 * Wraps the members in braces to form a JSON object; null gives {}.
 */
package unnamed;

import android.content.Context;

/**
 * 请求体：调用方给出不带花括号的 JSON 成员列表，如 "\"id\":1"
 */
public class RequestParamsBuilder {

    public static String build(Context context, String members) {
        return "{" + (members == null ? "" : members) + "}";
    }
}
