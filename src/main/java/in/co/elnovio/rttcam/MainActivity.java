/*
 * Shows the main menu and makes each of its five buttons start its own screen.
 */
package in.co.elnovio.rttcam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // One button for each screen of the menu
        open(R.id.btn_courses, MyListActivity.class);
        open(R.id.btn_my_registrations, ViewRegActivity.class);
        open(R.id.btn_registration, Registration_Activity.class);
        open(R.id.btn_about, About_Rttc_Activity.class);
        open(R.id.btn_contact, ViewContactActivity.class);
    }

    /**
     * Looks up the button and attaches a listener that starts the given activity class. It calls
     * findViewById, so it works only after setContentView. screen is final so that the anonymous
     * listener can capture it.
     */
    private void open(int buttonId, final Class<?> screen) {
        Button button = findViewById(buttonId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(view.getContext(), screen));
            }
        });
    }
}
