/*
 * Checks the Ebook screen against a MockWebServer whose dispatcher answers every request with the
 * current value of reply, so a test can change the reply before building an activity. In SETS each
 * set carries its books as a JSON string nested inside the reply, which the screen must parse
 * again to list the books. The tests cover listing sets and books, switching tabs, opening a book,
 * refused and empty replies, and the offline image with retry.
 */
package com.mideTix.android.englishWise.classes;

import static com.mideTix.android.englishWise.TestSupport.until;
import static com.mideTix.android.englishWise.TestSupport.useServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mideTix.android.englishWise.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EbookTest {
    /**
     * Set 11 has one book and set 12 has two, so switching tabs changes the book count from 1 to
     * 2.
     */
    private static final String SETS = "{\"success\":1,\"data\":["
            + "{\"set_id\":\"11\",\"set_name\":\"Grammar\",\"ebooks_list\":\"[{\\\"book_name\\\":\\\"Tenses\\\",\\\"cover_img\\\":\\\"C/t.png\\\",\\\"book_link\\\":\\\"http://books/tenses.pdf\\\"}]\"},"
            + "{\"set_id\":\"12\",\"set_name\":\"Vocabulary\",\"ebooks_list\":\"[{\\\"book_name\\\":\\\"Idioms\\\",\\\"cover_img\\\":\\\"C/i.png\\\",\\\"book_link\\\":\\\"http://books/idioms.pdf\\\"},"
            + "{\\\"book_name\\\":\\\"Word Roots\\\",\\\"cover_img\\\":\\\"C/w.png\\\",\\\"book_link\\\":\\\"http://books/roots.pdf\\\"}]\"}]}";

    private final MockWebServer server = new MockWebServer();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The dispatcher reads this on the server's thread at each request, so it must be set before
     * the activity that sends the request is built.
     */
    private String reply = SETS;

    @Before
    public void setUp() throws Exception {
        // A dispatcher, unlike a queue of responses, answers any number of requests, including
        // retries and requests from a second activity.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(reply);
            }
        });
        server.start();
        useServer(app, server, "1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Under the test there is no real window size, so the list is measured and laid out at 480x800
     * by hand; without this it has no child rows to read.
     */
    private static RecyclerView list(Ebook activity, int container) {
        RecyclerView list = activity.findViewById(container).findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String names(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Tab rows are bare TextViews, while book rows hold a book_name view, so this one
            // helper reads both kinds.
            TextView name = item instanceof TextView ? (TextView) item : item.findViewById(R.id.book_name);
            names.append(names.length() > 0 ? "," : "").append(name.getText());
        }
        return names.toString();
    }

    @Test
    public void listsSetsSwitchesTabsAndOpensBook() throws Exception {
        Ebook activity = Robolectric.buildActivity(Ebook.class).setup().get();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // The expected path ends in a slash, and the body sends the user id under the name userid.
        assertEquals("/app/classroom_b2b_services/mob_services_11.php/", request.getPath());
        assertEquals("action=get_ebook_sets&userid=1", request.getBody().readUtf8());
        // book_list becoming visible marks the end of loading.
        until(() -> activity.findViewById(R.id.book_list).getVisibility() == View.VISIBLE);

        RecyclerView tabs = list(activity, R.id.ebook_button_set);
        // The first set is shown when loading ends, so its single book is listed.
        assertEquals("Grammar,Vocabulary", names(tabs));
        assertEquals("Tenses", names(list(activity, R.id.book_list)));

        // Tapping the second tab switches the book list to that set's two books.
        tabs.getChildAt(1).performClick();
        RecyclerView books = list(activity, R.id.book_list);
        assertEquals("Idioms,Word Roots", names(books));

        // Tapping a book starts a VIEW intent on its link instead of opening the book inside the
        // app.
        books.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://books/roots.pdf", started.getDataString());
    }

    @Test
    public void refusalAndEmptyReplyShowMessage() throws Exception {
        // A refusal's message is shown in no_item_text.
        reply = "{\"success\":0,\"message\":\"No e-books assigned\"}";
        Ebook refused = Robolectric.buildActivity(Ebook.class).setup().get();
        TextView refusedText = refused.findViewById(R.id.no_item_text);
        until(() -> refusedText.getVisibility() == View.VISIBLE);
        assertEquals("No e-books assigned", refusedText.getText().toString());

        // An empty reply, like any failed request, shows the generic error.
        reply = "";
        Ebook empty = Robolectric.buildActivity(Ebook.class).setup().get();
        TextView emptyText = empty.findViewById(R.id.no_item_text);
        until(() -> emptyText.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong. Please try later", emptyText.getText().toString());
    }

    @Test
    public void noNetworkShowsImageAndTapRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored before the retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Ebook activity = Robolectric.buildActivity(Ebook.class).setup().get();
        View image = activity.findViewById(R.id.no_network);
        // Offline at start: the image shows, the set area is hidden, and no request is sent.
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.subcategory_class).getVisibility());
        assertEquals(0, server.getRequestCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Once the network is back, a tap on the image retries the load.
        image.performClick();
        until(() -> activity.findViewById(R.id.ebook_button_set).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subcategory_class).getVisibility());
        // After the retry the tabs list the sets again, starting with the first one.
        assertTrue(names(list(activity, R.id.ebook_button_set)).startsWith("Grammar"));
    }
}
