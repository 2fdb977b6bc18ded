/*
 * Runs one Activity under Robolectric as a manual tool rather than a check. It stores both server
 * settings and the user id from system properties, starts the screen named by its simple class
 * name in the classes package, and waits for its network work. It can then fill text views and tap
 * one view, each named by resource id, and it waits again after the tap. Finally it prints the
 * visible view tree, plus the latest dialog's tree if that dialog is still showing. It asserts
 * nothing, so it fails only by throwing.
 */
package com.mideTix.android.englishWise;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mideTix.android.englishWise.utils.Constants;
import com.mideTix.android.englishWise.utils.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts one screen as Android would, under Robolectric, against the server at -Dserver, and
 * prints its visible views. -Dfill=id:text,... types into views, -Dtap=id then taps one.
 * mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dscreen=Ebook -Duser=1
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Used when -Dserver is not given.
        String server = System.getProperty("server", "http://127.0.0.1:8080");
        SharedPrefManager.setPrefVal(app, Constants.DOMAIN_1, server);
        SharedPrefManager.setPrefVal(app, Constants.DOMAIN_2, server);
        SharedPrefManager.setPrefVal(app, Constants.USER_ID, System.getProperty("user", ""));

        Class<? extends Activity> screen = Class.forName("com.mideTix.android.englishWise.classes."
                + System.getProperty("screen", "Ebook")).asSubclass(Activity.class);
        // setup runs create, start and resume, so the screen's first request is already under way
        // before waitForServer.
        Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        waitForServer();

        String fill = System.getProperty("fill", "");
        // An empty -Dfill gives no pairs. Each pair splits on the first ':' only, so the text may
        // contain colons: name:a:b sets "a:b". A comma always starts a new pair, so the text
        // cannot contain one.
        for (String pair : fill.isEmpty() ? new String[0] : fill.split(",")) {
            String[] idText = pair.split(":", 2);
            ((TextView) activity.findViewById(id(activity, idText[0]))).setText(idText[1]);
        }
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            activity.findViewById(id(activity, tap)).performClick();
            waitForServer();
        }

        System.out.println("== " + screen.getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    private static int id(Activity activity, String name) {
        // Returns 0 for an unknown name; findViewById then gives null, and the cast or the click
        // throws.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Runs the main looper until no loading dialog shows (10 s at most), then a little longer. */
    private static void waitForServer() throws InterruptedException {
        // deadline caps the wait at ten seconds. settle keeps looping for at least about one
        // second, so work posted after the first idle still runs.
        long deadline = System.currentTimeMillis() + 10_000;
        long settle = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < deadline) {
            // Runs queued main-thread work, which is where CallAddr's onPostExecute lands once the
            // background request finishes.
            shadowOf(getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a ProgressDialog that is showing counts as still loading, which matches the
            // dialog that showLoading creates.
            boolean loading = latest instanceof ProgressDialog && latest.isShowing();
            if (!loading && System.currentTimeMillis() > settle) {
                break;
            }
            Thread.sleep(50);
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID && view.getResources() != null) {
            try {
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        // Text is printed in quotes, and only when it is not empty.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
