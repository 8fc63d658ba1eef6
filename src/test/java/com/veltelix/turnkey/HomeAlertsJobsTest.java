/*
 * Drives the buyer's Home Alerts screen through the Screen helper, against one local server that
 * is seeded and given a signed-up account once for the whole class. Before each test the app is
 * started, logged in by e-mail, switched to the buyer side, and Home Alerts is opened from the
 * drawer's Account entry. The tests then check three things: the pending JobScheduler job that a
 * saved alert leaves, the notification that running the job posts, and where tapping that
 * notification leads.
 */
package com.veltelix.turnkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.widget.TextView;
import com.veltelix.turnkey.API.ApiUtils;
import com.veltelix.turnkey.server.LocalServer;
import java.io.IOException;
import java.util.List;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home alerts: setting them, the scheduled new-listing check and its notification, and the homes it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeAlertsJobsTest {

    private static final String EMAIL = "nell@mail.example";
    private static final String TOWNHOUSE = "8 Palo Verde Ct, Mesquite Hollow, AZ 85299";
    /**
     * Static so that one seeded server, with its signed-up account, outlives each test instance;
     * it is created lazily in start and stopped once after the class.
     */
    private static LocalServer server;
    private final Screen screen = new Screen();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws IOException {
        // The null check runs the seeding and the sign-up on the first test only. Later tests
        // reuse the same account, so it is never signed up twice.
        if (server == null) {
            server = Screen.seededServer();
            Screen.signUp(server, EMAIL);
        }
        // Set before screen.start so that the started app works against this shared server.
        screen.server = server;
        screen.start();
        screen.emailLogin(EMAIL, "secret1");
        screen.click("buyerAccountButton");
        screen.drawer("drawer_layout");
        screen.click("Account");
        screen.click("Home Alerts");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Makes a filter for the area under that name, then turns alerts on daily and saves them. */
    private void setAlert(String label) {
        screen.click("Make New Filter");
        screen.type("autoCompleteAddress", "Mesquite Hollow, AZ");
        screen.click("Find Area and Save Filter");
        screen.type("editTextLabel", label);
        screen.click("Okay");
        screen.click("alertsSwitch");
        screen.type("spinnerFrequency", "1 Day");
        screen.click("Save Alerts");
    }

    /**
     * Reads every notification posted so far through Robolectric's shadow of the
     * NotificationManager, so a test can count them after a job run.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void setAlertsSchedulesTheDailyCheckWithTheSavedFilter() {
        setAlert("Near work");
        assertEquals("Near work", ((TextView) screen.find("multiSpinnerFilters").findViewById(android.R.id.text1)).getText().toString());
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        // One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, matching the "1 Day"
        // frequency chosen in setAlert.
        assertEquals(24 * 60 * 60 * 1000L, jobs.get(0).getIntervalMillis());
        // The filter travels in the job extras as a JSON string, and the label typed in setAlert
        // is stored there under the suburb key.
        assertTrue(jobs.get(0).getExtras().getString("arrayListMapFilter").contains("\"suburb\":\"Near work\""));
        // Vibration is kept as the string "false" rather than a boolean, since setAlert never
        // turns it on.
        assertEquals("false", jobs.get(0).getExtras().getString("vibrate"));
    }

    @Test
    public void areaIsRequiredAndAlertsOffScheduleNothing() {
        screen.click("Make New Filter");
        // Saving the filter with no area typed shows the No Address Entered dialog instead of
        // saving anything.
        screen.click("Find Area and Save Filter");
        assertTrue(screen.find("No Address Entered").isShown());
        screen.click("Okay");
        screen.click("Save Alerts");
        // Alerts were never switched on, so saving them leaves no pending job.
        assertTrue(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty());
    }

    @Test
    public void scheduledCheckNotifiesNewHomesOnce() {
        setAlert("Near work");
        // Runs the pending new-listing check once.
        screen.job();
        assertEquals(1, notifications().size());
        assertEquals("2 Properties matching Near work have been identified", // 8 Palo Verde Ct and 7 Desert Willow Dr
                notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // After the first notification is cleared, a second run posts nothing, because the homes
        // matched on the first run are already marked as seen.
        screen.job();
        assertTrue(notifications().isEmpty()); // the home was seen
    }

    @Test
    public void notificationOpensTheHomesAndOneHomesDetails() {
        setAlert("Near work");
        screen.job();
        // Taps the posted notification; the app should land on the buyer activity showing the
        // matched homes.
        screen.notification();
        assertTrue(screen.current() instanceof ActivityBuyer);
        assertEquals("$274,000", ((TextView) screen.find("price")).getText().toString());
        // Tapping the townhouse's address opens its detail layout, with that address as the card
        // title.
        screen.click(TOWNHOUSE);
        assertTrue(screen.find("detailLayout").isShown());
        assertEquals(TOWNHOUSE, ((TextView) screen.find("card_title")).getText().toString());
    }
}
