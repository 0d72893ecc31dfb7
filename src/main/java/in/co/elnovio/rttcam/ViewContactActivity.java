/*
 * Displays the static contact_us layout, with no behaviour of its own.
 */
package in.co.elnovio.rttcam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ViewContactActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us);
    }
}
