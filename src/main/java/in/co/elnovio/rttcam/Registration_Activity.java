/*
 * Sets up the registration form and clears the name field's text whenever that field is clicked.
 */
package in.co.elnovio.rttcam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

public class Registration_Activity extends AppCompatActivity {

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);
        final EditText edittext = findViewById(R.id.sname);

        // A click on the field erases what was typed in it, not just the placeholder.
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                edittext.getText().clear();

            }
        });



    }
}
