/*
 * End-to-end tests of the course list, course details, download, registration and my-registrations
 * screens against a CentreServer on the loopback address. The server is started once for the
 * class, and its base URL reaches the app through the "server" system property. Tests that stop it
 * restart it on the same port, so the URL already in the property stays right. Helpers chain the
 * screens (openCourses, then openCourse, then submit or next), each starting the intent the
 * previous screen fired. finishTasks runs between steps so that assertions see what onPostExecute
 * wrote.
 */
package in.co.elnovio.rttcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.CentreServer;

/** The screens that use the centre's server, against the stand-in in stubs/ started on a free port of 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Shared by all tests and replaced whenever a test restarts the server, so it is always read
     * through this field.
     */
    private static CentreServer centre;

    @BeforeClass
    public static void startCentre() throws Exception {
        centre = new CentreServer(0);
        // MyListActivity reads the setting once, when it loads
        System.setProperty("server", "http://127.0.0.1:" + centre.port() + "/");
    }

    @AfterClass
    public static void stopCentre() {
        centre.stop();
        // Cleared so the setting does not reach test classes run later in the same JVM.
        System.clearProperty("server");
    }

    @Test
    public void coursesListTheServersCourses() throws Exception {
        ListView list = openCourses().findViewById(R.id.list);
        // The server's course list must give two rows; position 1 is the second course.
        assertEquals(2, list.getAdapter().getCount());
        View item = list.getAdapter().getView(1, null, list);
        assertEquals("Computer Networking and IP Addressing", text(item, R.id.name));
        assertEquals("Period: 18-01-2027 to 29-01-2027", text(item, R.id.email));
        assertEquals("Course Fee: 8000", text(item, R.id.mobile));
        assertEquals("Batchincharge: R. M. Shah", text(item, R.id.incharge));
    }

    @Test
    public void coursesStayEmptyWhenTheServerIsUnreachable() throws Exception {
        // The port is kept so the restart in finally reuses the address already in the server
        // property, even when the assertion fails.
        int port = centre.port();
        centre.stop();
        try {
            ListView list = openCourses().findViewById(R.id.list);
            assertEquals(0, list.getAdapter().getCount());
        } finally {
            centre = new CentreServer(port);
        }
    }

    @Test
    public void tappingACourseShowsItsDetails() throws Exception {
        Activity details = openCourse(0);
        assertEquals("Optical Fibre Communication", text(details, R.id.name_label));
        assertEquals("Period: 11-01-2027 to 15-01-2027", text(details, R.id.email_label));
        assertEquals("Course Fee: 5000", text(details, R.id.mobile_label));
        assertEquals("101", text(details, R.id.cid));
        assertEquals("ofc.txt", text(details, R.id.ccontent));
    }

    @Test
    public void contentButtonDownloadsTheCourseFile() throws Exception {
        Activity download = next(openCourse(0), R.id.button_pdf);
        finishTasks();
        // "Download" is the value of Environment.DIRECTORY_DOWNLOADS. The file takes its name from
        // the URL's last segment, ofc.txt, the content file shown on the course's details.
        File saved = new File(download.getExternalFilesDir("Download"), "ofc.txt");
        // Compared byte for byte with the file the server sent. The path is relative, so the tests
        // must run from the project root, where CentreServer also looks for its folder.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/upload/ofc.txt")), Files.readAllBytes(saved.toPath()));
        assertEquals("Saved to " + saved.getPath(), text(download, R.id.download_status));
    }

    @Test
    public void downloadOfAFileTheServerLacksShowsTheFailure() throws Exception {
        // There is no such file under upload, so the server answers 404 and the task returns null.
        Intent intent = new Intent().putExtra("myurl", System.getProperty("server") + "upload/missing.pdf");
        // buildActivity passes the intent, which setupActivity cannot, and DownloadActivity reads
        // the extra in onCreate.
        Activity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        finishTasks();
        assertEquals("Download failed", text(download, R.id.download_status));
    }

    @Test
    public void emptyFieldIsRequiredAndOpensNothing() throws Exception {
        Activity details = openCourse(0);
        ((EditText) details.findViewById(R.id.sname)).setText("Asha");
        // Only the name is filled, so submitting must flag the email field and start no screen.
        details.findViewById(R.id.rsubmit).performClick();
        assertEquals("Emailis required", ((EditText) details.findViewById(R.id.semail)).getError().toString());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void registrationIsSavedPostedAndConfirmed() throws Exception {
        Activity post = register(0, "Asha");
        assertEquals("Dear Asha, you are registered for Optical Fibre Communication.", text(post, R.id.postmsg));
        assertEquals(View.VISIBLE, post.findViewById(R.id.img_reg_success).getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.txt_reg_success).getVisibility());
        // The server's list keeps registrations from earlier tests too, so the newest entry is the
        // one checked.
        assertEquals("Asha", centre.registrations.get(centre.registrations.size() - 1).get("sname"));

        register(1, "Ravi");
        // After the second registration of this test, the course is found under cname2. The check
        // relies on each test starting with empty preferences, as does the one-row count in
        // myRegistrationsListTheSavedCourses.
        assertEquals("Computer Networking and IP Addressing-Period: 18-01-2027 to 29-01-2027-Course Fee: 8000",
                post.getSharedPreferences("MyPostActivity", 0).getString("cname2", null));
        assertEquals(MainActivity.class.getName(), next(post, R.id.gotohome).getClass().getName());
    }

    @Test
    public void registrationTheServerNeverGetsIsNotShownAsDone() throws Exception {
        // Opened while the server is up, so only the registration post meets the stopped server.
        Activity details = openCourse(0);
        int port = centre.port();
        centre.stop();
        try {
            Activity post = submit(details, "Asha");
            assertEquals("Registration failed, please try again.", text(post, R.id.postmsg));
            assertEquals(View.INVISIBLE, post.findViewById(R.id.img_reg_success).getVisibility());
        } finally {
            centre = new CentreServer(port);
        }
    }

    @Test
    public void myRegistrationsListTheSavedCourses() throws Exception {
        register(0, "Asha");
        ListView list = Robolectric.setupActivity(ViewRegActivity.class).findViewById(R.id.preflistview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Optical Fibre Communication-Period: 11-01-2027 to 15-01-2027-Course Fee: 5000", list.getAdapter().getItem(0));
    }

    private static Activity openCourses() throws Exception {
        Activity courses = Robolectric.setupActivity(MyListActivity.class);
        finishTasks();
        return courses;
    }

    private static Activity openCourse(int position) throws Exception {
        Activity courses = openCourses();
        ListView list = courses.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return start(shadowOf(courses).getNextStartedActivity());
    }

    private static Activity register(int position, String name) throws Exception {
        return submit(openCourse(position), name);
    }

    /** Fills the course's form and sends it. */
    private static Activity submit(Activity details, String name) throws Exception {
        ((EditText) details.findViewById(R.id.sname)).setText(name);
        ((EditText) details.findViewById(R.id.semail)).setText(name.toLowerCase() + "@example.com");
        ((EditText) details.findViewById(R.id.smobile)).setText("9876543210");
        Activity post = next(details, R.id.rsubmit);
        finishTasks();
        return post;
    }

    /** Clicks the button and starts the screen that it opens. */
    private static Activity next(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        return start(shadowOf(screen).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent names its target class as a string, so the class is loaded and checked to be
        // an Activity, then built with the intent so its extras reach onCreate.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the AsyncTasks started so far (they run one after another), then runs their onPostExecute. */
    private static void finishTasks() throws Exception {
        // execute() queues this empty task after those already started, and get() blocks until it
        // has run; idle() then runs the onPostExecute calls they posted to the main looper.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object where, int id) {
        // Takes an Activity, or a View such as a list row returned by getView.
        View view = where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
