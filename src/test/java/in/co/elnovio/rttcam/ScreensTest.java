/*
 * Robolectric tests of the screens that need no server: the splash start, the menu buttons, the
 * About and contact pages and the registration name field. Each test brings an activity through
 * its full lifecycle with setupActivity and inspects shadow state, such as started intents, toasts
 * and WebView loads.
 */
package in.co.elnovio.rttcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void startShowsSplashThenOpensMainMenuInNewTask() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        // Advances the main looper's clock by three seconds and runs anything posted with a delay
        // up to then, so the splash must hand over to MainActivity within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags are masked rather than compared, so other flags may be set as long as
        // FLAG_ACTIVITY_CLEAR_TASK is among them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void mainMenuButtonsOpenTheirScreens() {
        MainActivity menu = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.btn_courses, R.id.btn_my_registrations, R.id.btn_registration, R.id.btn_about, R.id.btn_contact};
        Class<?>[] screens = {MyListActivity.class, ViewRegActivity.class, Registration_Activity.class,
                About_Rttc_Activity.class, ViewContactActivity.class};
        // The two arrays pair by index. getNextStartedActivity removes the intent it returns, so
        // each click is checked against its own intent.
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsTheCentresText() {
        About_Rttc_Activity about = Robolectric.setupActivity(About_Rttc_Activity.class);
        WebView webView = about.findViewById(R.id.webView1);
        // Reads the data last passed to the WebView's loadData.
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("Regional Telecom Training Centre"));
    }

    @Test
    public void contactShowsTheCentresNameCityAndAddress() {
        View screen = Robolectric.setupActivity(ViewContactActivity.class).getWindow().getDecorView();
        for (String text : new String[]{"Regional Telecom Training Centre", "Ahmedabad", "training-centre.example"}) {
            ArrayList<View> found = new ArrayList<>();
            // Matches the text anywhere in a view's text, ignoring case; passing text as the
            // assertion message names any string that was not found.
            screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertFalse(text, found.isEmpty());
        }
    }

    @Test
    public void tappingTheRegistrationNameClearsIt() {
        Registration_Activity registration = Robolectric.setupActivity(Registration_Activity.class);
        EditText name = registration.findViewById(R.id.sname);
        name.setText("Asha");
        name.performClick();
        assertEquals("", name.getText().toString());
    }
}
