/*
 * Drives androidx scene changes and delayed layout transitions, using TransitionHelperAccess to
 * reach Transition and Scene operations that are not public. A change pauses the transitions
 * already running on the root, captures start values and applies the new layout. It then waits for
 * the next pre-draw to capture end values and play. pendingGroups marks roots between those steps,
 * so a second request on the same root is ignored until the first starts, the root detaches or
 * endTransitions clears it. Running transitions are kept per thread in a weakly held map from root
 * to list, and instances add per-scene and per-scene-pair choices used by transitionTo.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionHelperAccess;
import androidx.transition.TransitionListenerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TransitionHelper {

    public static final String TAG = "TransitionManager";

    /**
     * Shared by all callers; changeScene and beginDelayedTransition clone it before capturing
     * values, so this instance holds no per-root state.
     */
    public static Transition defaultTransition = new AutoTransition();

    /**
     * Each thread gets its own map, held weakly, so getRunningTransitions recreates an empty one
     * after it has been collected.
     */
    public static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> runningTransitionsRef =
            new ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>>();

    /**
     * Static list of roots that have started a change and have not yet reached pre-draw, detached
     * or been ended.
     */
    public static ArrayList<ViewGroup> pendingGroups = new ArrayList<>();

    /**
     * Keyed by the destination scene, since transitionTo looks up the scene it is moving to.
     */
    public ArrayMap<Scene, Transition> sceneTransitions = new ArrayMap<Scene, Transition>();
    /**
     * Outer key is the destination scene, inner key the scene being left.
     */
    public ArrayMap<Scene, ArrayMap<Scene, Transition>> scenePairTransitions =
            new ArrayMap<Scene, ArrayMap<Scene, Transition>>();

    /**
     * Lookup order is the pair entry for the destination and the scene current on its root, then
     * the destination's own entry, then defaultTransition. For example, going to B while A is
     * current returns the A-to-B entry if set, else B's entry, else the default; a stored null
     * falls through the same way.
     */
    private Transition getTransition(Scene scene) {
        Transition transition = null;
        ViewGroup sceneRoot = scene.getSceneRoot();
        if (sceneRoot != null) {
            Scene currScene = Scene.getCurrentScene(sceneRoot);
            if (currScene != null) {
                ArrayMap<Scene, Transition> transitions = scenePairTransitions.get(scene);
                if (transitions != null) {
                    transition = transitions.get(currScene);
                    if (transition != null) {
                        return transition;
                    }
                }
            }
        }
        transition = sceneTransitions.get(scene);
        return (transition != null) ? transition : defaultTransition;
    }


    /**
     * Runs before the scene changes. It pauses each transition already running on the root,
     * then captures the start values of the new transition, then exits the current scene.
     */
    public static void setupTransition(ViewGroup sceneRoot, Transition transition) {
        // Paused transitions stay paused until onPreDraw or onViewDetachedFromWindow resumes them.
        ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition runningTransition : runningTransitions) {
                runningTransition.pause(sceneRoot);
            }
        }
        if (transition != null) {
            // true selects start values; onPreDraw later captures end values with false.
            TransitionHelperAccess.captureValues(transition, sceneRoot, true);
        }
        Scene scene = Scene.getCurrentScene(sceneRoot);
        if (scene != null) {
            scene.exit();
        }
    }

    /**
     * Despite the parameter name, getTransition matches the scene passed here as the destination.
     */
    public void setTransition(@NonNull Scene fromScene, @Nullable Transition transition) {
        sceneTransitions.put(fromScene, transition);
    }


    public void setTransition(@NonNull Scene fromScene, @NonNull Scene toScene,
                              @Nullable Transition transition) {
        // The inner map is created the first time a destination gets a pair entry.
        ArrayMap<Scene, Transition> sceneTransitionMap = scenePairTransitions.get(toScene);
        if (sceneTransitionMap == null) {
            sceneTransitionMap = new ArrayMap<Scene, Transition>();
            scenePairTransitions.put(toScene, sceneTransitionMap);
        }
        sceneTransitionMap.put(fromScene, transition);
    }


    /**
     * Returns the calling thread's map, creating and storing a fresh one when none exists or the
     * weak reference has been cleared.
     */
    public static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
                runningTransitionsRef.get();
        if (runningTransitions != null) {
            ArrayMap<ViewGroup, ArrayList<Transition>> transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        ArrayMap<ViewGroup, ArrayList<Transition>> transitions =
                new ArrayMap<ViewGroup, ArrayList<Transition>>();
        runningTransitions = new WeakReference<>(transitions);
        runningTransitionsRef.set(runningTransitions);
        return transitions;
    }


    public static void changeScene(Scene scene, Transition transition) {
        final ViewGroup sceneRoot = scene.getSceneRoot();
        // A root that is already pending ignores further changes until its current change starts.
        if (!pendingGroups.contains(sceneRoot)) {
            Scene oldScene = Scene.getCurrentScene(sceneRoot);
            // A null transition swaps scenes at once, with no pausing or value capture.
            if (transition == null) {
                if (oldScene != null) {
                    oldScene.exit();
                }
                scene.enter();
            } else {
                pendingGroups.add(sceneRoot);
                // The clone keeps captured values and listeners off the caller's transition, which
                // may be the shared default.
                Transition transitionClone = transition.clone();
                // Allows the clone to remove views when the old scene was inflated from a layout
                // resource.
                if (oldScene != null && TransitionHelperAccess.isCreatedFromLayoutResource(oldScene)) {
                    TransitionHelperAccess.setCanRemoveViews(transitionClone, true);
                }
                // Start values must be captured before enter changes the hierarchy; startOnPreDraw
                // takes the end values at pre-draw.
                setupTransition(sceneRoot, transitionClone);
                scene.enter();
                startOnPreDraw(sceneRoot, transitionClone);
            }
        }
    }


    public static void go(@NonNull Scene scene) {
        changeScene(scene, defaultTransition);
    }


    public static void go(@NonNull Scene scene, @Nullable Transition transition) {
        changeScene(scene, transition);
    }


    public void transitionTo(@NonNull Scene scene) {
        changeScene(scene, getTransition(scene));
    }


    public static void beginDelayedTransition(@NonNull ViewGroup sceneRoot) {
        // A null transition becomes defaultTransition in the two-argument form.
        beginDelayedTransition(sceneRoot, null);
    }


    public static void beginDelayedTransition(@NonNull ViewGroup sceneRoot,
                                              @Nullable Transition transition) {
        // Only roots with nothing pending that also pass ViewCompat.isLaidOut get a delayed transition.
        if (!pendingGroups.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
            pendingGroups.add(sceneRoot);
            if (transition == null) {
                transition = defaultTransition;
            }
            Transition transitionClone = transition.clone();
            setupTransition(sceneRoot, transitionClone);
            // The current scene is cleared because the caller changes the layout directly rather
            // than through a Scene.
            TransitionHelperAccess.setCurrentScene(sceneRoot, null);
            startOnPreDraw(sceneRoot, transitionClone);
        }
    }

    public static void startOnPreDraw(final ViewGroup sceneRoot, final Transition transition) {
        if (transition != null && sceneRoot != null) {
            final TransitionStarter transitionStarter = new TransitionStarter(transition, sceneRoot);
            // The detach listener lets a root removed before it draws drop its pending mark and
            // resume paused transitions.
            sceneRoot.addOnAttachStateChangeListener(transitionStarter);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(transitionStarter);
        }
    }


    public static void endTransitions(ViewGroup sceneRoot) {
        // Removing the pending mark makes an outstanding TransitionStarter skip playing its
        // transition.
        pendingGroups.remove(sceneRoot);

        ArrayList<Transition> runningTransitions =
                getRunningTransitions().get(sceneRoot);
        if (runningTransitions != null && !runningTransitions.isEmpty()) {

            // Iterates a copy from the newest entry back, because forcing a transition to end
            // fires onTransitionEnd, which removes it from the live list.
            ArrayList<Transition> copy = new ArrayList<>(runningTransitions);
            for (int i = copy.size() - 1; i >= 0; i--) {
                Transition transition = copy.get(i);
                TransitionHelperAccess.forceToEnd(transition, sceneRoot);
            }
        }
    }

    /**
     * Each starter serves one transition on one root and removes both of its listeners the first
     * time either pre-draw or detach fires.
     */
    public static class TransitionStarter
            implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

        public Transition transition;
        public ViewGroup sceneRoot;

        public TransitionStarter(Transition transition, ViewGroup sceneRoot) {
            this.transition = transition;
            this.sceneRoot = sceneRoot;
        }

        private void removeListeners() {
            sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
            sceneRoot.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeListeners();
            pendingGroups.remove(sceneRoot);

            ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
            if (runningTransitions != null && runningTransitions.size() > 0) {
                for (Transition runningTransition : runningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // true discards the start values captured in setupTransition, since this transition
            // will not play.
            TransitionHelperAccess.clearValues(transition, true);
        }

        @Override
        public boolean onPreDraw() {
            // Removing both listeners first makes this body run at most once.
            removeListeners();
            // Don't start the transition if we're no longer pending due to onViewDetached
            if (!pendingGroups.remove(sceneRoot)) {
                // Returning true lets the frame draw normally.
                return true;
            }
            // Add to running list, handle end to remove it
            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions
                    = getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
            ArrayList<Transition> previousRunningTransitions = null;
            if (currentTransitions == null) {
                currentTransitions = new ArrayList<>();
                runningTransitions.put(sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
                // The snapshot is taken before the new transition is added, so only the earlier
                // transitions are resumed.
                previousRunningTransitions = new ArrayList<>(currentTransitions);
            }
            currentTransitions.add(transition);
            // When the transition ends, it removes itself from the root's running list and
            // unregisters this listener.
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    // runningTransitions is the map captured at pre-draw, which stays strongly
                    // reachable while this listener is attached.
                    ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
                    currentTransitions.remove(transition);
                    transition.removeListener(this);
                }
            });
            // End values are captured here, after the new layout has been measured but before it
            // is drawn.
            TransitionHelperAccess.captureValues(transition, sceneRoot, false);
            if (previousRunningTransitions != null) {
                for (Transition runningTransition : previousRunningTransitions) {
                    runningTransition.resume(sceneRoot);
                }
            }
            // Earlier transitions are resumed before this one plays, so they continue alongside
            // it.
            TransitionHelperAccess.playTransition(transition, sceneRoot);
            return true;
        }
    }
}
