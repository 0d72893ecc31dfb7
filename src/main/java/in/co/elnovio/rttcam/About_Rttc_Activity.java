/*
 * Shows a fixed block of justified, 16pt HTML text about the training centre in a WebView, with
 * the markup built in code and no network fetch.
 */
package in.co.elnovio.rttcam;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class About_Rttc_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_rttc);


        // The single %s means String.format returns myData wrapped in one space on each side, so
        // the WebView receives the whole HTML document unchanged apart from that padding.
        String htmlText =" %s ";
        String myData = "<html><body><p style='text-align:justify; font-size:16pt'>Regional Telecom Training Centre , Ahmedabad is one of the prime training centres of BSNL in the western region. The Centre is an ISO 9001:2008 Certified Institute. It was established in 1973 catering to the training needs in telecom sector. Telecommunication has emerged as one of the most rapidly advancing and expanding sector. </p> <p style='text-align:justify; font-size:16pt'> Regional Telecom Training Centre (RTTC), Ahmedabad is one of the most valued training centers of BSNL. providing quality training in the field of telecommunications, to its people as well as to the engineering students, professionals from other Government and private organizations. </p> <p style='text-align:justify; font-size:16pt'> We have a well established infrastructure with highly equipped labs, classrooms and advanced teaching aids ably supported by expert trainers having a blend of extensive field as well as teaching experience. The Institute is constantly making endeavors to provide customized as well as tailor made quality training to the outside agencies in the field of Mobile Communication, Optical Fibre Communication, Computer Networking and IP Addressing, Broadband, WiFi , WiMax etc. The Infrastructure, the dedicated faculty members makes education at RTTC Ahmedabad a pleasant and valuable experience.</p> </body> </html>";


        // The about_rttc layout must contain webView1; if findViewById returned null, the loadData
        // call below would throw when the screen opens.
        WebView webView = findViewById(R.id.webView1);

// Load local data into webview.
        webView.loadData(String.format(htmlText, myData), "text/html", "utf-8");


    }
}
