/*
 * Shows the meter records of one file, named by the "Filename" intent extra, one per page in a
 * ViewPager2 so a reading can be taken for each. onCreate wires the views, asks for storage
 * permission and then loads the records through SqliteController. Only records whose flag is "0"
 * become the pager's pages. The Next and Previous buttons move the pager by one page and reload
 * the records. Stepping past the last pending page, pressing back or tapping the home arrow starts
 * MainActivity and finishes this activity.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvoro.droid.meterreadingpplication.Adapter.MeterListItemAdapter;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.R;

import java.util.ArrayList;

public class TakeReadingActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int READ_Permission = 3;
    /**
     * Records whose flag is "1", already read; readSqliteData fills this list and it is only
     * counted in the log.
     */
    ArrayList<ConsumerDetails> consumerDetailsListFlag1;
    /**
     * Records whose flag is "0", still pending; this list backs the pager and its size bounds the
     * Next button.
     */
    ArrayList<ConsumerDetails> consumerDetailsListFlag;
    private Button NxtBtn, PrevBtn, SubmitBtn;
    private MeterListItemAdapter customPagerAdapter;
    private Cursor res;
    private ActionBar actionbar;
    /**
     * FileName comes from the launching intent and names both the database opened and the data set
     * read from it; ServerFile is read from the "Meter" preferences and only logged.
     */
    private String FileName, ServerFile;
    private SqliteController CopyDataDB;
    private SqliteController databaseHelper;
    private ArrayList<ConsumerDetails> consumerDetailsList;
    private ViewPager2 viewPager2;
    private SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_reading_main_layout);

        viewPager2 = findViewById(R.id.viewpager);
        actionbar = getSupportActionBar();
        actionbar.setTitle("Take Reading");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        NxtBtn = findViewById(R.id.NxtBtn);
        PrevBtn = findViewById(R.id.PrevBtn);
        SubmitBtn = findViewById(R.id.SubmitBtn);

        pref = getApplicationContext().getSharedPreferences("Meter", MODE_PRIVATE);
        FileName = getIntent().getExtras().getString("Filename");

        ServerFile = pref.getString("ServerFile1", null);
        Log.e("ServerFileTake", "" + ServerFile);
        Log.e("FileNameTake", "" + FileName);


        consumerDetailsList = new ArrayList<>();
        consumerDetailsList.clear();

        // The boolean result is not used: loading continues below whether or not the permission is
        // already held, and the answer to any dialog arrives later in onRequestPermissionsResult.
        isReadStoragePermissionGranted();

        // onCreate runs on the UI thread, so runOnUiThread runs readSqliteData at once, before the
        // listeners below are set; consumerDetailsListFlag is therefore built before any button
        // can be clicked.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                readSqliteData();
            }
        });


        NxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position after the current page; when it reaches the number of pending records
                // the pager shows (none when all are read) the user is treated as finished and
                // sent back to MainActivity.
                int tab = viewPager2.getCurrentItem() + 1;

                // With three pending records and the pager on its last page (index 2), tab is 3
                // and 3 <= 3 finishes; on index 0, tab is 1 and the pager moves to page 1.
                if (consumerDetailsListFlag.size() <= tab) {

                    Intent intent = new Intent(TakeReadingActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    Toast.makeText(TakeReadingActivity.this, "Finish", Toast.LENGTH_LONG).show();
                    NxtBtn.setClickable(false);
                } else {
                    Log.e("NextButton", "" + tab);
                    viewPager2.setCurrentItem(tab);
                    // Reopens the file's database and reloads every record into
                    // consumerDetailsList; the pending list given to the pager is not rebuilt
                    // here.
                    databaseHelper = new SqliteController(TakeReadingActivity.this, FileName);
                    consumerDetailsList = databaseHelper.getAllData(FileName);

                    for (int i = 0; i > consumerDetailsList.size(); i++) {
                        Log.e("MeterNo", "" + consumerDetailsList.get(i).getMTRRDNG());
                    }

                    viewPager2.getAdapter().notifyDataSetChanged();
                }
            }
        });
        PrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = viewPager2.getCurrentItem();
                // Moves back one page only when past the first, e.g. from index 2 to index 1; on
                // index 0 it stays on that page and just redraws.
                if (tab > 0) {
                    tab = tab - 1;
                    Log.e("PrevButton", "" + tab);
                    viewPager2.setCurrentItem(tab);
                    databaseHelper = new SqliteController(TakeReadingActivity.this, FileName);
                    consumerDetailsList = databaseHelper.getAllData(FileName);

                    viewPager2.getAdapter().notifyDataSetChanged();
                } else if (tab == 0 && viewPager2.getAdapter() != null) {
                    // With nothing pending no adapter is set and there is nothing to redraw.
                    viewPager2.setCurrentItem(tab);
                    viewPager2.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns true when READ_EXTERNAL_STORAGE is already held or the device runs below API 23,
     * where runtime permissions do not exist; otherwise it starts the system request and returns
     * false.
     */
    public boolean isReadStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("granted1", "Permission is granted1");
                return true;
            } else {
                Log.v("revoked1", "Permission is revoked1");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_Permission);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("granted1", "Permission is granted1");
            return true;
        }
    }

    /**
     * Only logs the outcome for request code READ_Permission; nothing is reloaded when the user
     * grants access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_Permission) {
            Log.d("storage1", "External storage1");
            // An empty result array means the request was interrupted, so the length is checked
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("storage1", "storage1: " + permissions[0] + "was " + grantResults[0]);
            }
        }
    }

    /**
     * Loads every record for FileName and keeps only unread (flag "0") ones for the pager; with no
     * records a toast is shown, and with only read ones no adapter is set.
     */
    private void readSqliteData() {

        Log.e("FileNameVal", "" + FileName);

        databaseHelper = new SqliteController(this, FileName);
        consumerDetailsList = databaseHelper.getAllData(FileName);
        consumerDetailsListFlag1 = new ArrayList<>();
        consumerDetailsListFlag = new ArrayList<>();
        consumerDetailsListFlag1.clear();
        consumerDetailsListFlag.clear();

        // Split records: flag "1" already read, flag "0" still pending
        for (int i = 0; i < consumerDetailsList.size(); i++) {

            String Flagval = consumerDetailsList.get(i).getFlag();
            // A null flag would throw here; any flag other than "1" or "0" falls into neither list.
            if (Flagval.equalsIgnoreCase("1")) {
                consumerDetailsListFlag1.add(consumerDetailsList.get(i));
            } else if (Flagval.equalsIgnoreCase("0")) {
                consumerDetailsListFlag.add(consumerDetailsList.get(i));
            }

        }
        Log.e("consilsListFlag1", "" + consumerDetailsListFlag1.size());
        Log.e("consilsListFlag", "" + consumerDetailsListFlag.size());

        if (consumerDetailsList.size() == 0) {
            Toast.makeText(getApplicationContext(), "Error:Nothing found", Toast.LENGTH_SHORT).show();
        } else if (consumerDetailsListFlag.size() != 0) {
            customPagerAdapter = new MeterListItemAdapter(this, consumerDetailsListFlag);
            viewPager2.setAdapter(customPagerAdapter);
            customPagerAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow, enabled in onCreate, starts MainActivity and finishes this screen;
            // the call then still falls through to super.
            case android.R.id.home:
                Intent intent = new Intent(TakeReadingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back starts a new MainActivity and finishes this one instead of only leaving this
        // screen.
        Intent intent = new Intent(TakeReadingActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
