/*
 * Adds or removes a ghost for a view, choosing one implementation by platform version.
 * Api28GhostView is used only when the SDK is exactly API 28, and DefaultGhostView on every other
 * version, higher or lower.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GhostViewUtils {
    @Nullable
    public static GhostViewHandle addGhost(@NonNull View view, @NonNull ViewGroup viewGroup, @Nullable Matrix matrix) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P ? Api28GhostView.addGhost(view, viewGroup, matrix) : DefaultGhostView.addGhost(view, viewGroup, matrix);
    }

    public static void removeGhost(View view) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Api28GhostView.removeGhost(view);
        } else {
            DefaultGhostView.removeGhost(view);
        }

    }
}
