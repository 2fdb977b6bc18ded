/*
 * Exercises CommonMobileEmailDialog in a Robolectric activity whose requests go to a
 * MockWebServer. Typed input enables or disables the submit button, and a valid mobile number or
 * email is posted to the forgot-password endpoint. A success reply reaches the callback and sets a
 * shared-preference flag that decides which section the next dialog opens on, while a refusal only
 * shows its message. The tests reach the shown dialog through the static
 * CommonMobileEmailDialog.dialog field, so a dialog must be shown before any view lookup, and the
 * field then points at the latest one shown.
 */
package com.mideTix.android.englishWise.utils.commonMobEmailAuth;

import static com.mideTix.android.englishWise.TestSupport.snackText;
import static com.mideTix.android.englishWise.TestSupport.until;
import static com.mideTix.android.englishWise.TestSupport.useServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mideTix.android.englishWise.R;
import com.mideTix.android.englishWise.utils.Constants;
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
public class CommonMobileEmailDialogTest {
    private final MockWebServer server = new MockWebServer();
    private AppCompatActivity activity;
    /**
     * Set by the callback as number|second argument|third argument; stays null until a success
     * reply is delivered.
     */
    private String received;

    private final CommonMobileEmailDialog.MobileEmailCallBack callBack = new CommonMobileEmailDialog.MobileEmailCallBack() {
        @Override
        public void getMobileEmailValue(String number, String country_code, String isd_code) {
            received = number + "|" + country_code + "|" + isd_code;
        }

        @Override
        public void onClick(View v) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Sends the dialog's network calls to the mock server before any dialog opens.
        useServer(activity, server, "");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private AlertDialog open() {
        new CommonMobileEmailDialog(callBack, activity).showDialogNewProcess();
        // Returns the static field rather than anything from the new instance, so it is the dialog
        // most recently shown.
        return CommonMobileEmailDialog.dialog;
    }

    private static void type(AlertDialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static boolean submitEnabled(AlertDialog dialog) {
        return dialog.findViewById(R.id.dialog_pos_btn).isEnabled();
    }

    /**
     * Queues the reply before clicking so the request finds it, waits up to 10 seconds for that
     * request, checks its path and returns its form body for exact comparison.
     */
    private String submit(AlertDialog dialog, String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        dialog.findViewById(R.id.dialog_pos_btn).performClick();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/app/client_services/module_login.php/forgot_password", request.getPath());
        return request.getBody().readUtf8();
    }

    @Test
    public void mobileNumberGetsUserIdBack() throws Exception {
        AlertDialog dialog = open();
        // The default country code is +91, and an empty field keeps submit disabled.
        assertEquals("+91", ((TextView) dialog.findViewById(R.id.countryCode)).getText().toString());
        assertFalse(submitEnabled(dialog));
        type(dialog, R.id.entertext, "9876543210");
        assertTrue(submitEnabled(dialog));

        // The form body has an empty user_id, the number, and the plus sign of +91 encoded as %2B.
        assertEquals("user_id=&phone_number=9876543210&isd_code=%2B91",
                submit(dialog, "{\"success\":1,\"message\":\"Your password has been sent to 9876543210\",\"user_id\":1}"));
        until(() -> received != null);
        // The second callback argument carries +91 and the third carries the reply's user_id of 1.
        assertEquals("9876543210|+91|1", received);
        // The mobile path stores 0 in TRACK_OTP_VALUE; the email path stores 1.
        assertEquals(0, SharedPrefManager.getIntPrefVal(activity, Constants.TRACK_OTP_VALUE));
        assertEquals("Your password has been sent to 9876543210", snackText(dialog.getWindow().getDecorView()));
    }

    @Test
    public void submitRules() {
        AlertDialog dialog = open();
        // Nine digits with +91 keep submit disabled; clicking anyway shows the mobile error and
        // sends nothing.
        type(dialog, R.id.entertext, "987654321");
        assertFalse(submitEnabled(dialog));
        dialog.findViewById(R.id.dialog_pos_btn).performClick();
        assertEquals("Please enter valid mobile number", snackText(dialog.getWindow().getDecorView()));

        CommonMobileEmailDialog.dialog.dismiss();
        CommonMobileEmailDialog other = new CommonMobileEmailDialog(callBack, activity);
        other.showDialogNewProcess();
        // A second dialog switched to +44 rejects four digits but accepts five, while +91 rejected
        // nine, so the length rule depends on the country code.
        other.getCountryCode("+44");
        dialog = CommonMobileEmailDialog.dialog;
        type(dialog, R.id.entertext, "7911");
        assertFalse(submitEnabled(dialog));
        type(dialog, R.id.entertext, "79111");
        assertTrue(submitEnabled(dialog));

        // Switching to the email section disables submit until the email field has text; any text
        // enables it, but a malformed address is rejected on click.
        dialog.findViewById(R.id.relative_email).performClick();
        assertFalse(submitEnabled(dialog));
        type(dialog, R.id.eText, "not-an-email");
        assertTrue(submitEnabled(dialog));
        dialog.findViewById(R.id.dialog_pos_btn).performClick();
        assertEquals("Please enter valid email address", snackText(dialog.getWindow().getDecorView()));
        // None of the rejected submits reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void emailTabSendsNoCodeAndOpensNextTime() throws Exception {
        AlertDialog dialog = open();
        dialog.findViewById(R.id.relative_email).performClick();
        type(dialog, R.id.eText, "tom@example.com");
        // The email section sends the address in phone_number, with @ encoded as %40, and an empty
        // isd_code.
        assertEquals("user_id=&phone_number=tom%40example.com&isd_code=",
                submit(dialog, "{\"success\":1,\"message\":\"Your password has been sent to tom@example.com\",\"user_id\":2}"));
        until(() -> received != null);
        // The middle field is empty because no country code is passed for email.
        assertEquals("tom@example.com||2", received);
        assertEquals(1, SharedPrefManager.getIntPrefVal(activity, Constants.TRACK_OTP_VALUE));

        dialog.dismiss();
        AlertDialog next = open();
        // With TRACK_OTP_VALUE at 1, the next dialog opens on the email section with the mobile
        // section hidden.
        assertEquals(View.VISIBLE, next.findViewById(R.id.linear_show_hide_email).getVisibility());
        assertEquals(View.GONE, next.findViewById(R.id.linear_show_hide_mobile).getVisibility());
    }

    @Test
    public void pickingCountryCodeClearsFields() {
        AlertDialog dialog = open();
        type(dialog, R.id.entertext, "9876543210");
        dialog.findViewById(R.id.relative_countryCode).performClick();

        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView countries = picker.getListView();
        int uk = 0;
        // Walks the picker's list until it finds the UK label, to get its position.
        while (!countries.getAdapter().getItem(uk).toString().equals("United Kingdom (+44)")) {
            uk++;
        }
        // Picking closes the picker, sets +44 and clears the typed number, which disables submit
        // again.
        countries.performItemClick(null, uk, uk);
        assertFalse(picker.isShowing());
        assertEquals("+44", ((TextView) dialog.findViewById(R.id.countryCode)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.entertext)).getText().toString());
        assertFalse(submitEnabled(dialog));
    }

    @Test
    public void refusalShowsMessageWithoutCallback() throws Exception {
        AlertDialog dialog = open();
        type(dialog, R.id.entertext, "1234567890");
        submit(dialog, "{\"success\":0,\"message\":\"No account is registered with 1234567890\"}");
        // Waits for the refusal message; the callback is never called, and the dialog stays open
        // for another try.
        until(() -> "No account is registered with 1234567890".equals(snackText(dialog.getWindow().getDecorView())));
        assertNull(received);
        assertTrue(dialog.isShowing());
    }
}
