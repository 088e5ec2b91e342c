/*
 * Starts the program outside a test run: main hands the Launch class to JUnit so Robolectric can
 * build the app, prints any failure traces and exits with 0 on success or 1 otherwise. Launch
 * starts the backend, points the app's requests at it, and opens the launcher activity from the
 * manifest's launch intent. It then lets the launch version check answer and prints the visible
 * texts of the screen and of any dialog showing.
 */
package com.melritia.doorman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import unnamed.ApiPostRequest;

/**
 * Starts the program (README): the backend stand-in on 127.0.0.1, then the app in Robolectric as
 * Android starts it — the Application from the manifest, then the launcher activity — and prints
 * what the first screen shows.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() throws Exception {
            BackendServer backend = BackendServer.start(0);
            // The base URL goes into the system property named by ApiPostRequest before the
            // launcher is built, so its first requests can use it.
            System.setProperty(ApiPostRequest.BASE_URL_PROPERTY, backend.baseUrl());
            System.out.println("backend: " + backend.baseUrl());
            MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // Each round runs the main looper's queued work, then sleeps 20 ms for replies from
            // other threads; 100 rounds give them about two seconds.
            for (int i = 0; i < 100; i++) { // the launch version check answers from the backend
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("screen: " + main.getClass().getName() + " — " + main.getTitle());
            print(main.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
            backend.stop();
        }

        private static void print(View view, String indent) {
            // An invisible view hides its whole subtree, so nothing under it is printed.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // EditText is tested before TextView because it is one; it prints its hint in
            // brackets.
            if (view instanceof EditText) {
                System.out.println(indent + "[" + ((EditText) view).getHint() + "]");
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children print with the same indent, so the output is a flat list of texts in
                // layout order.
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent);
                }
            }
        }
    }
}
