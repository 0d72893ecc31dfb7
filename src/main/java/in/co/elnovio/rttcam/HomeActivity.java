/*
 * Splash screen that shows a "Loading..." toast and then, after three seconds, replaces itself
 * with MainActivity. The CountDownTimer is kept in a field so that onDestroy can cancel it if the
 * splash is left early.
 */
package in.co.elnovio.rttcam;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class HomeActivity extends AppCompatActivity {
    private CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        Toast.makeText(HomeActivity.this,"Loading...",Toast.LENGTH_LONG).show();
        // Show the splash screen for three seconds, then open the main screen
        timer = new CountDownTimer(3000, 1000) {
            // Ticks arrive every second but are ignored; only onFinish matters.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent launchNextActivity;
                launchNextActivity = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the task before MainActivity starts,
                // so Back from the main screen cannot return to the splash.
                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchNextActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(launchNextActivity);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash screen stops the timer, so the main screen does not open
        timer.cancel();
        super.onDestroy();
    }
}
