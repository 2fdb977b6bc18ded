/*
 * Drives the DownloadAssignedTests task against a MockWebServer inside a Robolectric activity. A
 * successful download must land in the user's folder under external app storage and open as a PDF
 * view intent. A 404 reply or read-only storage must save and open nothing. The dialog from
 * gotoFile must open the file only from its positive button. setUp stores the user id and file
 * name in shared preferences; these fix both the saved path and the content URI the view intent is
 * expected to carry.
 */
package com.mideTix.android.englishWise.utils;

import static com.mideTix.android.englishWise.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.mideTix.android.englishWise.R;

import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadAssignedTestsTest {
    /**
     * Ends with user id "7" and file name "book.pdf", the values stored in setUp.
     */
    private static final String CONTENT_URI = "content://com.mideTix.android.englishWise.provider/downloads/7/book.pdf";

    // FileProvider keeps the storage folder it first saw: one folder for every test
    @ClassRule
    public static final TemporaryFolder storage = new TemporaryFolder();

    /**
     * A fresh server for each test, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity activity;
    private File saved;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points external storage at the shared class folder before the activity is built.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPrefManager.setPrefVal(activity, Constants.USER_ID, "7");
        SharedPrefManager.setPrefVal(activity, Constants.FILENAME, "book.pdf");
        saved = new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName() + "/files/7/book.pdf");
        // Removes any file an earlier test left in the shared folder, so the read-only case's
        // check that nothing was saved stays independent.
        saved.delete();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private DownloadAssignedTests download(byte[] bytes) {
        // one reply for the length, one for the content
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        DownloadAssignedTests task = new DownloadAssignedTests(activity);
        // The arguments are the URL, then the file name; the task runs asynchronously, so callers
        // wait for FINISHED status.
        task.execute(server.url("/files/book.pdf").toString(), "book.pdf");
        return task;
    }

    private void assertOpened() {
        // getNextStartedActivity consumes the intent, so each started activity is asserted once,
        // and a later null means nothing more was started.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(CONTENT_URI, view.getDataString());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void downloadsIntoUserFolderAndOpensIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 10,000 bytes in a repeating 0 to 255 pattern (the byte cast wraps), so lost or reordered
        // chunks fail the comparison.
        byte[] bytes = new byte[10_000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        DownloadAssignedTests task = download(bytes);
        until(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);

        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        // The progress dialog pd must be dismissed once the task finishes.
        assertFalse(task.pd.isShowing());
        assertOpened();
    }

    @Test
    public void formatterShowsKbBelowOneMibAndMbAbove() {
        DownloadAssignedTests task = new DownloadAssignedTests(activity);
        // 1536 / 1024 = 1.5 gives "1.5 KB"; exactly 1 MiB is still shown in KB, as "1024 KB"; 3
        // MiB shows as "3 MB" with no decimals.
        assertEquals("1.5 KB", task.formatter(1536));
        assertEquals("1024 KB", task.formatter(1024 * 1024));
        assertEquals("3 MB", task.formatter(3 * 1024 * 1024));
    }

    @Test
    public void failedDownloadShowsErrorAndOpensNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two 404 replies, one for each request a download makes.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setResponseCode(404));
        DownloadAssignedTests missing = new DownloadAssignedTests(activity);
        missing.execute(server.url("/files/none.pdf").toString(), "none.pdf");
        until(() -> missing.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertNull(shadowOf(activity).getNextStartedActivity());
        TextView text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text);
        // A failed download shows this message in an alert dialog instead of opening a viewer.
        assertEquals("Something went wrong. Please try later", text.getText().toString());

        // Read-only storage: the task still finishes but must write nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        DownloadAssignedTests task = download(new byte[]{1, 2, 3});
        until(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertFalse(saved.exists());
        // The two counted requests are expected to come from the 404 run, leaving the read-only
        // run with none.
        assertEquals(2, server.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gotoFileOpensOnlyOnPositive() {
        // The object is discarded, so gotoFile, a static call with no arguments, relies on state
        // this constructor leaves behind.
        new DownloadAssignedTests(activity);
        // Negative and cross each dismiss a freshly shown dialog without starting any activity.
        for (int button : new int[]{R.id.negative, R.id.cross}) {
            DownloadAssignedTests.gotoFile();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        DownloadAssignedTests.gotoFile();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.positive).performClick();
        assertFalse(dialog.isShowing());
        assertOpened();
    }
}
