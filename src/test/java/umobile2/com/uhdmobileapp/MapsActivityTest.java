/*
 * Drives MapsActivity under Robolectric against a CampusService on a free loopback port, whose
 * address is set as the urlbase system property before each activity is built. Each test taps
 * views by id and then checks one of three results: the ACTION_VIEW intent the tap started, the
 * HTML a directory search loads, or the snippets on the map markers. await waits for results that
 * show up later.
 */
package umobile2.com.uhdmobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import campus.CampusService;
import com.sun.net.httpserver.HttpServer;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    private static HttpServer service;
    private MapsActivity activity;

    @Before
    public void launch() throws Exception {
        // Started only while the static field is null, so a test that finds it set reuses that
        // server; port 0 lets it pick a free port.
        if (service == null) {
            service = CampusService.start(0);
        }
        System.setProperty("urlbase", "http://localhost:" + service.getAddress().getPort());
        activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    }

    private void tap(int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    private void assertOpens(int id, String address) {
        tap(id);
        // Reads the intent the click started from Robolectric's record; if the tap started
        // nothing, this is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Polls up to 400 times at 25 ms, about ten seconds in all, and idles the main looper
        // after each sleep so posted work runs; the assert after the loop fails if the condition
        // never held.
        for (int tries = 0; tries < 400 && !done.getAsBoolean(); tries++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String search(String term) throws Exception {
        tap(R.id.directorygoto);
        ((EditText) activity.findViewById(R.id.directorytext)).setText(term);
        tap(R.id.buttonone);
        WebView page = activity.findViewById(R.id.webview1);
        await(() -> page.isShown());
        // Returns the HTML the activity handed to loadDataWithBaseURL, as recorded by the WebView
        // shadow.
        return shadowOf(page).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void menuLinksOpenTheirOwnAddresses() {
        assertOpens(R.id.gettingstartedbut, "http://www.campus.example/admissions/");
        assertOpens(R.id.uonlinebutmyuhd, "http://portal.campus.example/");
        assertOpens(R.id.onlinecoursesbut, "http://www.campus.example/academic/online/");
        assertOpens(R.id.courseschedulebut, "https://services.campus.example/mobile/schedule/");
        assertOpens(R.id.wwwbut, "http://www.campus.example/");
    }

    @Test
    public void directorySearchShowsTheMatchesAndBackGivesAWorkingMenu() throws Exception {
        String page = search("LIBRARY");
        // LIBRARY matches Robert Smith's department case-insensitively; the page is passed as the
        // failure message, so a mismatch prints it.
        assertTrue(page, page.contains("Robert Smith") && !page.contains("Maria Lopez"));
        tap(R.id.backbutdir);
        assertOpens(R.id.wwwbut, "http://www.campus.example/");
    }

    @Test
    public void directorySearchShowsTheEncodedErrorWhenTheServiceIsDown() throws Exception {
        // Nothing is expected to accept connections on port 1, so the search meets the
        // ConnectException checked below.
        System.setProperty("urlbase", "http://localhost:1");
        String page = search("<b>");
        assertTrue(page, page.contains("ConnectException") && page.contains("st = &lt;b&gt;"));
    }

    @Test
    public void mapMarksEachLotWithItsOccupancyAndOpensAgain() throws Exception {
        // These are the truncated percentages of CampusService's lots, in the order LOTS lists
        // them; for example, main gives 612*100/800 = 76.5, which is shown as 76.
        String[] full = {"76", "75", "97", "48", "18", "98", "44", "50", "90", "24"};
        tap(R.id.directorygoto);
        tap(R.id.buttonone);
        tap(R.id.backbutdir);
        // Two passes check that reopening the map sets the occupancy snippets again.
        for (int opening = 0; opening < 2; opening++) {
            tap(R.id.mapgoto);
            // Marker 16 is the last of the ten lot markers, 7 to 16, that are checked below.
            await(() -> activity.markers[16].getSnippet() != null);
            assertEquals("Willow Street Pump Station", activity.markers[23].getTitle());
            assertNull(activity.markers[0].getSnippet());
            for (int lot = 0; lot < full.length; lot++) {
                assertEquals(full[lot] + "% full", activity.markers[7 + lot].getSnippet());
            }
            tap(R.id.backbutmap);
        }
        assertOpens(R.id.wwwbut, "http://www.campus.example/");
    }
}
