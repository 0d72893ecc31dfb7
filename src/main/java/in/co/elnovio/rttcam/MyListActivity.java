/*
 * Fetches the list of active courses as JSON on a background thread, turns each course into a
 * string map and shows the maps in a ListView through a SimpleAdapter. A progress dialog covers
 * the fetch. Tapping a row reads the row's displayed texts back out of its views and passes them
 * to SingleContactActivity as extras. The TAG_ constants serve as JSON keys, map keys and extra
 * names all at once, so they must agree with the keys SingleContactActivity reads.
 */
package in.co.elnovio.rttcam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyListActivity extends Activity {

    // json objecttag names
    private static final String TAG_COURSES = "active_courses";
    private static final String TAG_ID = "cid";
    private static final String TAG_NAME = "cname";
    private static final String TAG_PERIOD = "cperiod";
    private static final String TAG_FEE = "cfee";
    private static final String TAG_INCHARGE= "cincharge";
    private static final String TAG_CONTACT= "contact";
    private static final String TAG_PDF= "ccontent";
    /**
     * The "server" system property overrides the default base address; it must end with a slash,
     * because the path is appended directly.
     */
    private static String url = System.getProperty("server", "http://training-centre.example/") + "json/active_courses_json.php";



    /**
     * Written by doInBackground and read only on that same background thread; it stays null when
     * the request fails.
     */
    String jsonStr;
    // courses JSONArray
    JSONArray courses = null;

    // Hashmap for ListView
    ArrayList<HashMap<String, String>> courseList;

    private ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity_main);
        // Must exist before GetCourses starts, because doInBackground appends to it and
        // onPostExecute hands it to the adapter.
        courseList = new ArrayList<>();

        ListView lv = findViewById(R.id.list);

        // Values come from the row's TextViews, not from courseList, so they are display strings
        // that include the prefixes added during parsing, for example "Period: 5 days".
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // getting values from selected ListItem
                String name = ((TextView) view.findViewById(R.id.name))
                        .getText().toString();
                // The ids email and mobile hold the period and fee, following the adapter's
                // from/to mapping in onPostExecute.
                String period = ((TextView) view.findViewById(R.id.email))
                        .getText().toString();
                String fee = ((TextView) view.findViewById(R.id.mobile))
                        .getText().toString();
                String cid = ((TextView) view.findViewById(R.id.cid))
                        .getText().toString();
                String ccontent = ((TextView) view.findViewById(R.id.ccontent))
                        .getText().toString();
                // Starting new intent
                Intent in1 = new Intent(view.getContext(),
                        SingleContactActivity.class);
                // Extra names reuse the JSON keys; SingleContactActivity reads the same cname,
                // cperiod, cfee, ccontent and cid keys.
                in1.putExtra(TAG_NAME, name);
                in1.putExtra(TAG_PERIOD, period);
                in1.putExtra(TAG_FEE, fee);
                in1.putExtra(TAG_PDF, ccontent);
                in1.putExtra(TAG_ID, cid);
                startActivity(in1);
            }

        });

        // Calling async task to get json
        new GetCourses().execute();
    }

    /**
     * Runs as onPreExecute (UI thread, shows the dialog), then doInBackground (network and
     * parsing), then onPostExecute (UI thread, binds the list).
     */
    private class GetCourses extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MyListActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override

        protected Void doInBackground(Void... arg0) {


            // Making a request to url and getting response
            Myokhttp http = new Myokhttp();
            try {
                // If run throws IOException, the trace is printed and jsonStr keeps its earlier
                // value, normally null, so the else branch below logs the failure.
                jsonStr = http.run(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null) {
                try {
                    // The response must be an object holding an "active_courses" array, and every
                    // element needs all six keys; a missing key makes getString throw, which ends
                    // the loop but keeps the courses already added.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    courses = jsonObj.getJSONArray(TAG_COURSES);

                    // looping through All Courses
                    for (int i = 0; i < courses.length(); i++) {
                        JSONObject c = courses.getJSONObject(i);

                        String id = c.getString(TAG_ID);
                        String cname = c.getString(TAG_NAME);
                        String period = c.getString(TAG_PERIOD);
                        String cfee = c.getString(TAG_FEE);
                        String cincharge = c.getString(TAG_INCHARGE);
                        String ccontent = c.getString(TAG_PDF);


                        // tmp hash map for single course
                        HashMap<String, String> course = new HashMap<>();

                        // adding each child node to HashMap key => value
                        course.put(TAG_ID, id);
                        course.put(TAG_NAME, cname);
                        // Prefixes are added for display only; the list shows "Period: ..." and
                        // "Course Fee: ..." rather than the raw values.
                        course.put(TAG_PERIOD, "Period: "+period);
                        course.put(TAG_FEE, "Course Fee: " + cfee);
                        course.put(TAG_INCHARGE, "Batchincharge: "+ cincharge);
                        course.put(TAG_PDF, ccontent);

                        // adding course to course list
                        courseList.add(course);
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("OK HTTP", "Couldn't get any data from the url");
            }

            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            /**
             * Updating parsed JSON data into ListView
             * */
            ListView lv = findViewById(R.id.list);
            // The from and to arrays pair up by position: cname goes to name, cperiod to email,
            // cfee to mobile, cincharge to incharge, cid to cid and ccontent to ccontent.
            ListAdapter adapter = new SimpleAdapter(MyListActivity.this, courseList,
                    R.layout.list_item, new String[]{ TAG_NAME, TAG_PERIOD, TAG_FEE, TAG_INCHARGE, TAG_ID, TAG_PDF,}, new int[]{ R.id.name,
                    R.id.email, R.id.mobile, R.id.incharge, R.id.cid, R.id.ccontent});

            lv.setAdapter(adapter);

        }
    }

}
