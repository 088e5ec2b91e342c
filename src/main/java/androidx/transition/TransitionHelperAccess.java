/*
 * Forwards each call one-to-one to a package-private member of Transition or Scene, so code
 * outside androidx.transition can capture values, play or force-end a transition and record a
 * root's current scene. It adds no checks and no state of its own. Null arguments and call order
 * pass straight through, so callers must keep the order Transition itself expects.
 */
package androidx.transition;

import android.view.ViewGroup;

/**
 * Opens to unnamed.TransitionHelper (a copy of TransitionManager outside this package) the
 * package-private members of Transition and Scene that TransitionManager calls.
 */
public final class TransitionHelperAccess {

    /**
     * Private constructor: the class only holds static forwarders and is never instantiated.
     */
    private TransitionHelperAccess() {
    }

    public static void captureValues(Transition transition, ViewGroup sceneRoot, boolean start) {
        transition.captureValues(sceneRoot, start);
    }

    public static void setCanRemoveViews(Transition transition, boolean canRemoveViews) {
        transition.setCanRemoveViews(canRemoveViews);
    }

    public static void clearValues(Transition transition, boolean start) {
        transition.clearValues(start);
    }

    public static void playTransition(Transition transition, ViewGroup sceneRoot) {
        transition.playTransition(sceneRoot);
    }

    public static void forceToEnd(Transition transition, ViewGroup sceneRoot) {
        transition.forceToEnd(sceneRoot);
    }

    public static boolean isCreatedFromLayoutResource(Scene scene) {
        return scene.isCreatedFromLayoutResource();
    }

    public static void setCurrentScene(ViewGroup sceneRoot, Scene scene) {
        Scene.setCurrentScene(sceneRoot, scene);
    }
}
