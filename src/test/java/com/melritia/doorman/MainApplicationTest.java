/*
 * Checks the application object that Robolectric builds from the manifest, and the app's content
 * provider. The provider is used as a key-value store through URI paths. Writes go to
 * shared/<key>, getType reads back through contain/<key> and typed paths, and a clean path empties
 * the store.
 */
package com.melritia.doorman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startsFromTheManifestWithFrescoAndHttpClient() {
        // The application instance comes from the manifest, so this cast only holds while
        // MainApplication is the manifest's application.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(app.httpClient);
        assertNotNull(app.getHttpClient());
    }

    @Test
    public void contentProviderStoresReadsDeletesAndClears() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = AppConstants.CONTENT_PROVIDER_URI + "/";
        ContentValues values = new ContentValues();
        values.put(AppConstants.VALUE_KEY, 42);
        // Insert and update write the same way, under shared/<key>, one storing the int 42 and the
        // other the string "desk".
        resolver.insert(Uri.parse(base + "shared/count"), values);
        values.put(AppConstants.VALUE_KEY, "desk");
        resolver.update(Uri.parse(base + "shared/mode"), values, null, null);
        // Lets any work the writes posted to the main looper run before the values are read back.
        ShadowLooper.idleMainLooper();

        // getType doubles as the read channel: contain/<key> answers "true" or "false", and the
        // typed paths answer the stored value as text.
        assertEquals("true", resolver.getType(Uri.parse(base + "contain/count")));
        assertEquals("42", resolver.getType(Uri.parse(base + AppConstants.TYPE_INT + "/count")));
        assertEquals("desk", resolver.getType(Uri.parse(base + AppConstants.TYPE_STRING + "/mode")));

        resolver.delete(Uri.parse(base + "shared/count"), null, null);
        assertEquals("false", resolver.getType(Uri.parse(base + "contain/count")));
        // After a delete, a typed read answers NULL_STRING instead of an old value.
        assertEquals(AppConstants.NULL_STRING, resolver.getType(Uri.parse(base + AppConstants.TYPE_INT + "/count")));

        // The return value of clean is ignored; the check is that "mode", which was never deleted,
        // is gone as well.
        resolver.getType(Uri.parse(base + "clean"));
        assertEquals("false", resolver.getType(Uri.parse(base + "contain/mode")));
    }
}
