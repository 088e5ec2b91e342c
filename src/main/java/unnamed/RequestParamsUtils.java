package unnamed;

import android.content.Context;

public class RequestParamsUtils {

    public static String build(Context context, String members) {
        return RequestParamsBuilder.build(context, members);
    }
}
