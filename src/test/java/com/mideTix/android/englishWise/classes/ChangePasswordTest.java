/*
 * Checks the ChangePassword screen against a MockWebServer. Each test fills the three password
 * fields and taps the button. The tests cover a successful change, the local field rules, a
 * refusal from the server, losing the network while waiting, and an empty reply.
 */
package com.mideTix.android.englishWise.classes;

import static com.mideTix.android.englishWise.TestSupport.snackText;
import static com.mideTix.android.englishWise.TestSupport.until;
import static com.mideTix.android.englishWise.TestSupport.useServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.mideTix.android.englishWise.R;
import com.mideTix.android.englishWise.utils.SharedPrefManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    private ChangePassword activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // Runs after the activity is built; the tests rely on the server address being read when
        // the button is tapped, not when the screen is created.
        useServer(activity, server, "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void submit(String current, String fresh, String confirm) {
        ((TextView) activity.findViewById(R.id.current_pass)).setText(current);
        ((TextView) activity.findViewById(R.id.new_pass)).setText(fresh);
        ((TextView) activity.findViewById(R.id.confirm_pass)).setText(confirm);
        activity.findViewById(R.id.change_pass_btn).performClick();
    }

    /**
     * Waits for a showing dialog that contains the message layout's text view, which rules out the
     * loading ProgressDialog, and then checks its message.
     */
    private Dialog awaitDialog(String message) throws Exception {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.text)).getText().toString());
        return dialog;
    }

    @Test
    public void changesPasswordAndClosesOnOk() throws Exception {
        // success 1 together with a message is the reply the screen treats as a completed change.
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"message\":\"Password changed successfully\"}"));
        submit("old", "fresh", "fresh");

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/app/classroom_b2b_services/mob_services_11.php", request.getPath());
        // The form fields are URL-encoded in this order. The new password is sent once; the
        // confirmation is only checked on the device.
        assertEquals("action=change_password&user_id=1&current_pass=old&new_pass=fresh", request.getBody().readUtf8());
        Dialog dialog = awaitDialog("Password changed successfully");
        // On success the new password is also stored under the preferences key password.
        assertEquals("fresh", SharedPrefManager.getPrefVal(activity, "password"));

        dialog.findViewById(R.id.positive).performClick();
        // Tapping OK on the success dialog closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fieldRulesShowTheirMessageAndSendNothing() {
        // The cases run in the order the rules are checked: empty current, empty new, confirmation
        // of a single space, then a mismatch. Each has its own string resource, so a single space
        // is also treated as missing.
        submit("", "a", "a");
        assertEquals(activity.getString(R.string.error_current_passord), snackText(activity.getWindow().getDecorView()));
        submit("old", "", "a");
        assertEquals(activity.getString(R.string.error_new_password), snackText(activity.getWindow().getDecorView()));
        submit("old", "a", " ");
        assertEquals(activity.getString(R.string.error_confirm_password), snackText(activity.getWindow().getDecorView()));
        submit("old", "a", "b");
        assertEquals(activity.getString(R.string.error_password_no_match), snackText(activity.getWindow().getDecorView()));
        // Zero requests shows that every rule stopped the submission on the device.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void refusalShowsServerMessageAndStays() throws Exception {
        // success 0 is a refusal: its message is shown, and OK only closes the dialog while the
        // screen stays.
        server.enqueue(new MockResponse().setBody("{\"success\":0,\"message\":\"Current password is incorrect\"}"));
        submit("wrong", "fresh", "fresh");
        Dialog dialog = awaitDialog("Current password is incorrect");
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void replyAfterNetworkLossHidesLoading() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":1,\"message\":\"Password changed successfully\"}"));
        submit("old", "fresh", "fresh");
        // Read right after the tap, so this is the loading dialog shown while the request runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped after the request is sent, so there is no network when the reply
        // arrives. The loading dialog must still close, and the connectivity snackbar is shown in
        // place of the result.
        shadowOf(manager).setActiveNetworkInfo(null);
        until(() -> !loading.isShowing());
        assertEquals(activity.getString(R.string.error_connectivity_details), snackText(activity.getWindow().getDecorView()));
    }

    @Test
    public void emptyReplyShowsErrorAndOkFinishes() throws Exception {
        // CallAddr also hands an empty string to the listener when a request fails, so this reply
        // takes the same path as a failed request: the generic error is shown and OK closes the
        // screen.
        server.enqueue(new MockResponse().setBody(""));
        submit("old", "fresh", "fresh");
        Dialog dialog = awaitDialog("Something went wrong. Please try later");
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(activity.isFinishing());
    }
}
