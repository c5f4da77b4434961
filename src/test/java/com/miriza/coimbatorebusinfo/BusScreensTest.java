package com.miriza.coimbatorebusinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The bus screens against the web service stand-in, started as the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class BusScreensTest {

    private PausedExecutorService downloads;
    private Process service;

    @Before
    public void holdDownloads() {
        // AsyncTask work waits in this executor until runAll, so a test can act while a download
        // is still pending.
        downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
    }

    @After
    public void stopService() throws InterruptedException {
        if (service != null) {
            // Waiting for the process to end frees port 8095 before the next test starts its own
            // service.
            service.destroy();
            service.waitFor();
        }
    }

    private void startService() throws Exception {
        // The path is relative, so tests must run from the project root; the service reads its
        // route file from there too.
        service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/BusService.java")
                .inheritIO().start();
        // Polls for up to 300 × 100 ms = 30 s until the port accepts a connection; the probe
        // socket closes at once.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("localhost", 8095)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("bus service did not start");
    }

    private void finishDownloads() {
        // runAll runs doInBackground on this thread; idling the main looper then delivers
        // onPostExecute and any runOnUiThread posts.
        downloads.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen, types the values into from_ac (and to_ac) and taps the find button. */
    private <T extends Activity> T search(Class<T> screen, String... typed) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ((TextView) activity.findViewById(R.id.from_ac)).setText(typed[0]);
        if (typed.length > 1) {
            ((TextView) activity.findViewById(R.id.to_ac)).setText(typed[1]);
        }
        activity.findViewById(R.id.find_bus_btn).performClick();
        finishDownloads();
        return activity;
    }

    /** What the list view shows: one "from|to|via|type|time" string per row. */
    private static List<String> rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // No recycled view is passed, so every row comes from the adapter itself, not only the
            // rows on screen.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder shown = new StringBuilder();
            for (int id : new int[] {R.id.bus_from, R.id.bus_to, R.id.bus_via, R.id.bus_type, R.id.bus_time}) {
                shown.append(shown.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(shown.toString());
        }
        return rows;
    }

    @Test
    public void allTownBusesListsEveryRoute() throws Exception {
        startService();
        // This screen starts its download on create, with no search needed.
        City_bus_details details = Robolectric.buildActivity(City_bus_details.class).setup().get();
        finishDownloads();

        List<String> rows = rows(details);
        // These counts and rows follow the route file that the service reads.
        assertEquals(12, rows.size());
        assertEquals("Gandhi Puram|Ukkadam|Town Hall|Ordinary|05:30 AM", rows.get(0));
        assertEquals("Gandhi Puram|Thudiyalur|Ganapathy|Ordinary|04:10 PM", rows.get(11));
    }

    @Test
    public void fromToSearchListsRoutesThroughBothPlaces() throws Exception {
        startService();
        // The lower-case "gandhi puram" still matches because the service compares in lower case;
        // matches may run in either direction.
        City_from_to screen = search(City_from_to.class, "gandhi puram", "Peelamedu");

        assertEquals(Arrays.asList(
                "Singanallur|Gandhi Puram|Peelamedu, Hope College|Deluxe|07:45 AM",
                "Gandhi Puram|Singanallur|Hope College, Peelamedu|Deluxe|05:20 PM",
                "Railway Station|Peelamedu|Town Hall, Gandhi Puram|Ordinary|10:30 AM"), rows(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.town_bus_content).getVisibility());
    }

    @Test
    public void busNumberSearchListsThatBus() throws Exception {
        startService();
        City_bus_numbers screen = search(City_bus_numbers.class, "21 A");

        assertEquals(Arrays.asList(
                "Gandhi Puram|Marudhamalai|R.S. Puram, Vadavalli|Ordinary|06:00 AM",
                "Marudhamalai|Gandhi Puram|Vadavalli, R.S. Puram|Ordinary|07:10 AM"), rows(screen));
    }

    @Test
    public void placeSearchListsRoutesStoppingThere() throws Exception {
        startService();
        // "Vadavalli" matches both as a via stop and as an end stop.
        City_location_base_bus screen = search(City_location_base_bus.class, "Vadavalli");

        assertEquals(Arrays.asList(
                "Gandhi Puram|Marudhamalai|R.S. Puram, Vadavalli|Ordinary|06:00 AM",
                "Marudhamalai|Gandhi Puram|Vadavalli, R.S. Puram|Ordinary|07:10 AM",
                "Gandhi Puram|Vadavalli|Saibaba Colony|Ordinary|09:00 AM"), rows(screen));
    }

    @Test
    public void emptyFieldsShowTheirErrorAndSendNothing() {
        // No service is running here: any download would show the progress dialog, so no dialog at
        // all proves nothing was sent.
        City_from_to fromTo = search(City_from_to.class, "", "Ukkadam");
        assertEquals("From Place is required!", ((TextView) fromTo.findViewById(R.id.from_ac)).getError());
        assertEquals("Please enter From Place", ShadowToast.getTextOfLatestToast());

        fromTo = search(City_from_to.class, "Ukkadam", "");
        assertEquals("To Place is required!", ((TextView) fromTo.findViewById(R.id.to_ac)).getError());
        assertEquals("Please enter To Place", ShadowToast.getTextOfLatestToast());

        City_bus_numbers numbers = search(City_bus_numbers.class, "");
        assertEquals("Bus Number is required!", ((TextView) numbers.findViewById(R.id.from_ac)).getError());

        City_location_base_bus place = search(City_location_base_bus.class, "");
        assertEquals("Place is required!", ((TextView) place.findViewById(R.id.from_ac)).getError());

        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(View.GONE, place.findViewById(R.id.town_bus_content).getVisibility());
    }

    @Test
    public void serviceDownShowsErrorDialogAndEmptyList() {
        // Nothing listens on the service port, so each download gets null and shows its error
        // dialog.
        City_bus_details details = Robolectric.buildActivity(City_bus_details.class).setup().get();
        finishDownloads();
        assertErrorAndEmptyList(details);
        assertErrorAndEmptyList(search(City_from_to.class, "Ukkadam", "Town Hall"));
        assertErrorAndEmptyList(search(City_bus_numbers.class, "45"));
        assertErrorAndEmptyList(search(City_location_base_bus.class, "Ukkadam"));
    }

    @Test
    public void closingWhileLoadingClosesTheDialogAndBindsNothing() {
        ActivityController<City_bus_details> details = Robolectric.buildActivity(City_bus_details.class).setup();
        // This is the progress dialog; the download is still held in the paused executor.
        Dialog loading = ShadowDialog.getLatestDialog();
        details.pause().stop().destroy();
        assertFalse(loading.isShowing());

        // The download runs only after destroy; being cancelled, it must bind no adapter.
        finishDownloads();
        assertNull(((ListView) details.get().findViewById(R.id.listview)).getAdapter());
    }

    private static void assertErrorAndEmptyList(Activity screen) {
        // The error dialog is shown after the progress dialog, so it is the latest one.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AlertDialog && shown.isShowing());
        // This is the support AlertDialog, so its title has the appcompat id.
        TextView title = (TextView) shown.findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Error", title.getText().toString());
        assertTrue(rows(screen).isEmpty());
    }
}
