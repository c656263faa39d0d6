/*
 * Opens the SQLite database named by the "ServerFile1" preference, loads every consumer row and
 * sorts the rows by flag into a "1" list and a "0" list, logging both counts. The Take Reading
 * button passes the same database name to TakeReadingActivity, while the toolbar Up arrow and the
 * back key both replace this screen with MainActivity.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.R;

import java.util.ArrayList;

public class NewActivity extends AppCompatActivity {
    private Button button;
    private SqliteController databaseHelper;
    private String ServerFile,ServerFileCopy;
    private SharedPreferences pref;
    ArrayList<ConsumerDetails> consumerDetailsList, consumerDetailsListFlag1,consumerDetailsListFlag;
    private ActionBar actionbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_layout);
        button = findViewById(R.id.button);
        actionbar = getSupportActionBar();
        actionbar.setTitle("Take Reading");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        consumerDetailsList = new ArrayList<ConsumerDetails>();
        consumerDetailsListFlag1 = new ArrayList<ConsumerDetails>();
        consumerDetailsListFlag = new ArrayList<ConsumerDetails>();
        pref = getApplicationContext().getSharedPreferences("Meter", MODE_PRIVATE);
        // If the preference is missing, ServerFile is null, and that null is passed on to both
        // SqliteController and getAllData.
        ServerFile = pref.getString("ServerFile1", null);
        ServerFileCopy = pref.getString("ServerFileCopy", null);
        databaseHelper = new SqliteController(NewActivity.this, ServerFile);
        consumerDetailsList = databaseHelper.getAllData(ServerFile);
       // Rows whose flag is neither "1" nor "0" (case ignored) land in neither list; flags 1, 0
       // and 2 put one row in each list and drop the third.
       for(int i=0;i<consumerDetailsList.size();i++) {
           String Flagval = consumerDetailsList.get(i).getFlag();
           if (Flagval.equalsIgnoreCase("1"))
           {
               consumerDetailsListFlag1.add(consumerDetailsList.get(i));
           }
           else  if (Flagval.equalsIgnoreCase("0"))
           {
               consumerDetailsListFlag.add(consumerDetailsList.get(i));
           }
       }
        Log.e("consilsListFlag1",""+consumerDetailsListFlag1.size());
        Log.e("consilsListFlag",""+consumerDetailsListFlag.size());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(NewActivity.this, TakeReadingActivity.class);
                    // The "Filename" extra carries the database name so the next screen can open
                    // the same file.
                    intent.putExtra("Filename", ServerFile);
                    startActivity(intent);
            }
        });
        String smspath = Environment.getExternalStorageDirectory() + "/BillingData/";
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starting MainActivity and finishing makes Up behave like back; super is still called
        // afterwards and its result returned.
        if(item.getItemId() == android.R.id.home){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back is overridden without calling super, so the default finish is replaced by an
        // explicit start of MainActivity followed by finish.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
