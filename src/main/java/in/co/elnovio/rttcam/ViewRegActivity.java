/*
 * Lists every saved registration summary from the preferences file that MyPostActivity writes to,
 * one string per row.
 */
package in.co.elnovio.rttcam;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewRegActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_reg);

 // get content of SharedPreferences
 SharedPreferences preferences = getSharedPreferences("MyPostActivity",
            MODE_PRIVATE);

 // get all entries
 Map<String, String> allEntries = (Map<String, String>) preferences.getAll();

 // create ArrayList
 List<String> list = new ArrayList<String>(allEntries.values());

 // find ListView
 ListView registrationList = findViewById(R.id.preflistview);
 // Set ArrayAdapter to list
 ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_list_item_1, list);
 // Rows appear in the map's value order, which the cname1..cname100 keys do not fix; every value
 // must be a String, or the unchecked cast above fails when the list is built.
 registrationList.setAdapter(arrayAdapter);
 }
}
