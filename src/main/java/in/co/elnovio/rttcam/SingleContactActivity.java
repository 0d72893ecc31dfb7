/*
 * Shows one course's details from intent extras, opens the course document through
 * DownloadActivity, and collects the student's name, email and mobile. When all three fields are
 * filled in, it forwards them with the course data to MyPostActivity, which performs the
 * registration.
 */
package in.co.elnovio.rttcam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SingleContactActivity extends AppCompatActivity {

    // JSON node keys
    private static final String TAG_ID = "cid";
    private static final String TAG_NAME = "cname";
    private static final String TAG_PERIOD = "cperiod";
    private static final String TAG_FEE = "cfee";
    private static final String TAG_PDF = "ccontent";

    /**
     * Returns false for empty text and marks the field with its hint followed directly by "is
     * required"; it returns true and clears any earlier error otherwise.
     */
    private boolean ashvalidate(EditText e1)
    {
        boolean result = true;
        if (TextUtils.isEmpty(e1.getText().toString()))
        {
            e1.setError(e1.getHint()+"is required");
            result=false;

        }
        else
        {
            e1.setError(null);
            result = true;
        }
        return result;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_contact);

        // getting intent data
        Intent in1 = getIntent();

        // Get values from previous intent
        final String cname = in1.getStringExtra(TAG_NAME);
        final String cperiod = in1.getStringExtra(TAG_PERIOD);
        final String cfee = in1.getStringExtra(TAG_FEE);
        final String cid = in1.getStringExtra(TAG_ID);
        final String ccontent = in1.getStringExtra(TAG_PDF);


        // Displaying all values on the screen
        TextView lblName = findViewById(R.id.name_label);
        // As in the list rows, the email and mobile label ids display the period and fee.
        TextView lblPeriod = findViewById(R.id.email_label);
        TextView lblFee = findViewById(R.id.mobile_label);
        TextView lblcid = findViewById(R.id.cid);
        TextView lblccontent = findViewById(R.id.ccontent);


        lblName.setText( cname);
        lblPeriod.setText( cperiod);
        lblFee.setText( cfee);
        lblcid.setText(cid);
        lblccontent.setText( ccontent);


        Button bpdf = findViewById(R.id.button_pdf);
        bpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The document address is the server base plus "upload/" plus the ccontent value,
                // for example "upload/" + "ccna.pdf"; DownloadActivity receives it as the "myurl"
                // extra.
                String myurl = System.getProperty("server", "http://training-centre.example/") + "upload/";
                myurl=myurl+ccontent;
                Intent myIntent = new Intent(view.getContext(), DownloadActivity.class);
                myIntent.putExtra("myurl", myurl);
                startActivityForResult(myIntent, 0);
            }
        });


        Button submit = findViewById(R.id.rsubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText lblSname = findViewById(R.id.sname);
                EditText lblemail = findViewById(R.id.semail);
                EditText lblsmobile = findViewById(R.id.smobile);

                // The && operator stops at the first empty field, so only that field gets an error
                // mark on each press; later fields are checked on later presses.
                if (ashvalidate(lblSname) && ashvalidate(lblemail) && ashvalidate(lblsmobile)) {
                    final String sname = lblSname.getText().toString();
                    final String semail = lblemail.getText().toString();
                    final String smobile = lblsmobile.getText().toString();

                    // Starting new intent
                    Intent in2 = new Intent(view.getContext(),
                            MyPostActivity.class);

                    // The course name, period and fee travel on only so that MyPostActivity can
                    // save the summary after a successful post.
                    in2.putExtra(TAG_ID, cid);
                    in2.putExtra("sname", sname);
                    in2.putExtra("semail", semail);
                    in2.putExtra("smobile", smobile);
                    in2.putExtra(TAG_NAME, cname);
                    in2.putExtra(TAG_PERIOD, cperiod);
                    in2.putExtra(TAG_FEE, cfee);
                    startActivity(in2);
                }

            }
        });

    }
}
