/*
 * Downloads the file named by the "myurl" intent extra and reports the outcome on screen. onCreate
 * starts a DownloadFile task at once. The task shows a non-cancelable progress dialog on the UI
 * thread and fetches the URL with OkHttp on a background thread. It writes the body into the app's
 * external Downloads folder under the URL's last path segment, then dismisses the dialog and fills
 * download_status. A returned null File is the only failure signal passed back to the UI thread.
 */
package in.co.elnovio.rttcam;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadActivity extends AppCompatActivity {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
     */
    private ProgressDialog pDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        new DownloadFile().execute(getIntent().getStringExtra("myurl"));
    }

    private class DownloadFile extends AsyncTask<String, Void, File> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(DownloadActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected File doInBackground(String... myurl) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(myurl[0])
                    .build();

            // Save the file under the app's Downloads folder by its own name
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    Uri.parse(myurl[0]).getLastPathSegment());
            // A non-success status, such as 404 for a file the server lacks, returns null before
            // the output stream is opened, so nothing is written.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory before it is written.
                    out.write(response.body().bytes());
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (pDialog.isShowing())
                pDialog.dismiss();

            TextView status = findViewById(R.id.download_status);
            status.setText(file == null ? "Download failed" : "Saved to " + file.getPath());
        }
    }
}
