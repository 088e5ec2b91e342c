/*
 * Wraps a ghost view created by static methods of the hidden platform class, which is looked up
 * and called through reflection on every call. addGhost returns a handle holding the created view,
 * or null when the class or method cannot be found or reached. removeGhost takes the same path and
 * does nothing when the lookup fails.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * androidx.transition's package-private GhostViewPlatform: on API 28 the platform's hidden
 * android.view.GhostView draws the ghost, reached by reflection. Null when the platform lacks it.
 */
class Api28GhostView implements GhostViewHandle {
    final View ghostView;

    private Api28GhostView(View ghostView) {
        this.ghostView = ghostView;
    }

    static GhostViewHandle addGhost(View view, ViewGroup viewGroup, Matrix matrix) {
        Object ghost = invoke("addGhost", new Class<?>[]{View.class, ViewGroup.class, Matrix.class}, view, viewGroup, matrix);
        return ghost == null ? null : new Api28GhostView((View) ghost);
    }

    static void removeGhost(View view) {
        invoke("removeGhost", new Class<?>[]{View.class}, view);
    }

    /**
     * The methods are static, so the receiver is null. An exception thrown inside the platform
     * method is rethrown unchecked with its cause, while lookup and access failures return null.
     */
    private static Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            Method method = Class.forName("android.view.GhostView").getDeclaredMethod(name, types);
            // setAccessible lets a non-public method be called.
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
