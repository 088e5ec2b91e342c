// Stand-in for Umeng APM's com.umeng.pagesdk.PageManger (SDK not served): the application context.
package com.umeng.pagesdk;

import android.content.Context;

public class PageManger {

    /**
     * The running application (android.app.ActivityThread.currentApplication()), or null if there is none.
     */
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
