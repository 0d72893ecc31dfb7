/*
 * Posts a course registration in the background: it reads the student and course extras from the
 * intent, sends cid, sname, semail and smobile as a form, and parses a "post_registration" array
 * from the reply. A non-null server message counts as success. On success the course summary is
 * saved in this activity's preferences, which ViewRegActivity lists, and the message and success
 * image are shown. The progress dialog is created in onPreExecute and dismissed in onPostExecute.
 */
package in.co.elnovio.rttcam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPostActivity extends AppCompatActivity  {

    String jsonStr;
    private ProgressDialog pDialog;
    String TAG_ID = "cid";

    /**
     * Set only from the server's reply; it stays null on any network or JSON failure, and
     * onPostExecute uses that null to show the failure text.
     */
    String postmsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_post_msg);
        // Clears the task and opens MainActivity, so Back cannot return to this result screen.
        Button gotohome = findViewById(R.id.gotohome); gotohome.setOnClickListener(new View.OnClickListener() { @Override
        public void onClick(View view) { Intent myIntent = new Intent(view.getContext(), MainActivity.class); myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); myIntent
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); startActivityForResult(myIntent, 0);
        }
        });
        new PostRegistration().execute();
    }
    private class PostRegistration extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MyPostActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override

        protected Void doInBackground(Void... params) {
            // Extras come from SingleContactActivity; cname, cperiod and cfee are only used for
            // the saved summary, not sent to the server.
            Intent in1 = getIntent();
            // Get values from previous intent
            final String sname = in1.getStringExtra("sname");
            final String semail = in1.getStringExtra("semail");
            final String smobile = in1.getStringExtra("smobile");
            final String cid = in1.getStringExtra(TAG_ID);
            final String cname = in1.getStringExtra("cname");
            final String cperiod = in1.getStringExtra("cperiod");
            final String cfee = in1.getStringExtra("cfee");
            
            

//=====================OkHttp Post =============================
            OkHttpClient client = new OkHttpClient();

            //Post Method.
            RequestBody formBody = new FormBody.Builder()
                    .add("cid", cid)
                    .add("sname", sname)
                    .add("semail",semail)
                    .add("smobile",smobile)
                    .build();

            // Uses the same "server" property as the other screens, with its own default base
            // address.
            Request request = new Request.Builder()
                    .url(System.getProperty("server", "https://www.training-centre.example/") + "json/registration.php")
                    .post(formBody)
                    .build();

            try {
                // A synchronous execute is acceptable here because doInBackground already runs off
                // the UI thread.
                Response response = client.newCall(request).execute();

                String jsonData = response.body().string();
                JSONObject Jobject = new JSONObject(jsonData);
                // postmsg takes the "smsg" of the last element; an empty array leaves it null,
                // which is treated as failure.
                JSONArray Jarray = Jobject.getJSONArray("post_registration");

                for (int i = 0; i < Jarray.length(); i++) {

                    JSONObject object = Jarray.getJSONObject(i);
                    // The value is discarded, but getString still throws if "cid" is missing,
                    // which skips that element's smsg.
                    object.getString(TAG_ID);
                    postmsg = object.getString("smsg");


                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

//=====================OkHttp Post ends=============================

            // Once the server has answered, save the course details under the first free key cname1..cname100
            SharedPreferences sharedPreferences = MyPostActivity.this.getPreferences(MODE_PRIVATE);
            // The summary uses the display strings passed along, for example "CCNA" + "Period: 5
            // days" + "Course Fee: 1000" gives "CCNA-Period: 5 days-Course Fee: 1000"; if cname1
            // to cname100 all exist, nothing is saved.
            for(int i=1;postmsg != null && i<=100;i++) { String course_details = cname + "-" + cperiod + "-" + cfee;
                String course_fname = "cname" + i;
                if (!sharedPreferences.contains(course_fname))
                {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(course_fname, course_details);
                    // A synchronous commit is acceptable here because this still runs on the
                    // background thread.
                    editor.commit();
                    break;
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

             /*
             * Dismiss the progress dialog
             */
            if (pDialog.isShowing()){
                pDialog.dismiss();}
            TextView lblMsg = findViewById(R.id.postmsg);
            // On failure only the message changes; the success image and text keep their layout
            // visibility.
            if (postmsg == null) {
                lblMsg.setText("Registration failed, please try again.");
                return;
            }
            lblMsg.setText(postmsg);

            ImageView imgSuccess = findViewById(R.id.img_reg_success);
            TextView txtSuccess = findViewById(R.id.txt_reg_success);
            imgSuccess.setVisibility(View.VISIBLE);
            txtSuccess.setVisibility(View.VISIBLE);

        }
    }
}
