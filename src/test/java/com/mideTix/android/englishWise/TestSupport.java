package com.mideTix.android.englishWise;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mideTix.android.englishWise.utils.Constants;
import com.mideTix.android.englishWise.utils.SharedPrefManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Points both server settings at the mock server and stores the logged-in user. */
    public static void useServer(Context context, MockWebServer server, String userId) {
        String url = server.url("").toString().replaceAll("/$", "");
        SharedPrefManager.setPrefVal(context, Constants.DOMAIN_1, url);
        SharedPrefManager.setPrefVal(context, Constants.DOMAIN_2, url);
        SharedPrefManager.setPrefVal(context, Constants.USER_ID, userId);
    }

    /** Runs the main looper until the condition holds, 10 s at most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline && !condition.getAsBoolean()) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last pass and check, so a condition met right at the deadline still passes.
        shadowOf(getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The text of the Snackbar shown under root, or null; a second lets an earlier one go. */
    public static String snackText(View root) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Finds the first snackbar_text under root. Null means no Snackbar is shown.
        TextView text = root.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
