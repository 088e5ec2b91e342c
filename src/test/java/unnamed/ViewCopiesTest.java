/*
 * Uses TransitionHelper and DataLoaderManager the way AndroidX Transition and LoaderManager code
 * is used, under Robolectric. The main looper is driven by hand so the timing of each callback is
 * explicit. The scene test follows a scene change from the immediate view swap, through the Fade
 * starting on pre-draw, to its end. The loader test checks that initLoader creates and starts a
 * loader and passes the data it delivers to onLoadFinished.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.Loader;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewCopiesTest {

    /**
     * setup() takes the activity through to resumed, and setContentView attaches root to its
     * window. The scene test relies on this, because it dispatches pre-draw through root's
     * ViewTreeObserver.
     */
    private FrameLayout root() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        return root;
    }

    @Test
    public void sceneChangeRunsItsTransition() {
        FrameLayout root = root();
        TextView door = new TextView(root.getContext());
        Scene scene = new Scene(root, door);
        List<String> seen = new ArrayList<>();
        Transition fade = new Fade().addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
                seen.add("start");
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                seen.add("end");
            }
        });

        // The scene is expected to take effect at once: it becomes current, and door is added to
        // root before any frame is drawn.
        TransitionHelper.go(scene, fade);
        assertSame(scene, Scene.getCurrentScene(root));
        assertSame(root, door.getParent());
        // The pending transition starts only when pre-draw is dispatched. After that, exactly one
        // transition is expected to be running for root.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(1, TransitionHelper.getRunningTransitions().get(root).size());
        // Advancing the main looper by one second, longer than a Fade's default animation, lets it
        // reach its end callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("start", "end"), seen);
        // Once finished, the transition is expected to be removed from root's running list. The
        // list itself is still present, just empty.
        assertTrue(TransitionHelper.getRunningTransitions().get(root).isEmpty());
    }

    @Test
    public void initLoaderDeliversTheLoadersDataToItsCallbacks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> delivered = new ArrayList<>();

        // Loader id 7 is handed back to onCreateLoader, so the loader it builds delivers "door 7".
        DataLoaderManager.getInstance(activity).initLoader(7, null, new DataLoaderManager.LoadCallbacks<String>() {
            @NonNull
            @Override
            public Loader<String> onCreateLoader(int id, Bundle args) {
                return new Loader<String>(activity) {
                    @Override
                    protected void onStartLoading() {
                        // The result is delivered as soon as the manager starts the loader, with
                        // no background work involved.
                        deliverResult("door " + id);
                    }
                };
            }

            @Override
            public void onLoadFinished(@NonNull Loader<String> loader, String data) {
                delivered.add(data);
            }

            @Override
            public void onLoaderReset(@NonNull Loader<String> loader) {
            }
        });
        // Runs whatever the manager posted to the main thread. After that, exactly one delivery is
        // expected.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("door 7"), delivered);
    }
}
