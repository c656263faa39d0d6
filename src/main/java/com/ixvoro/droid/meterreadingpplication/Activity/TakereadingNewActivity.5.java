package com.ixvoro.droid.meterreadingpplication.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ixvoro.droid.meterreadingpplication.Adapter.SpinnerAdapter;
import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.GPSTracker;
import com.ixvoro.droid.meterreadingpplication.Model.SpinnerData;
import com.ixvoro.droid.meterreadingpplication.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TakereadingNewActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    GPSTracker gps;
    private SqliteController databaseHelper;
    private ArrayAdapter<String> woAdapter, meterAdapter;
    private String CheckNo,SelectedServiceList;
    private SpinnerData objData;
    private Context context;
    private ArrayList<ConsumerDetails> ServiceList;
    private List<SpinnerData> sdListService;
    private SpinnerAdapter svAdapter;
    private ArrayList<String> sdListWo, sdListMeter;
    private Button SubmitBtn;
    private String ServerFile = "";
    private Dialog dialog;
    private String Latitude = "0.0", Longitude = "0.0",lastReadMeter="",lastReadMeterWO="";
    private String lastReadMeterFloor = "";
    private String lastReadMeterWall = "";
    private String lastReadMeterBox = "";
    private String lastReadMeterCol = "";
    private String lastReadMeterRow = "";
    public TextView TxtFloor;
    public TextView TxtWall;
    public TextView TxtBox;
    public TextView Txtcol;
    public TextView TxtRow;
    private ArrayList<ConsumerDetails> consumerDetailsList;
    TextView meter_noTxt;

    /**
     * Fills Latitude and Longitude from GPSTracker when permission is held and a location is
     * available. Without permission the screen is closed. A missing fix leaves the earlier values
     * in place.
     */
    private void getLocation() {
        gps = new GPSTracker(TakereadingNewActivity.this);
        try {
            if (checkPermission()) {
                if (gps.canGetLocation()) {
                    gps.getLatitude();
                    gps.getLongitude();
                    Latitude = String.valueOf(gps.getLatitude());
                    Longitude = String.valueOf(gps.getLongitude());
                }
            } else {
                finish();
            }
        } catch (Exception ex) {
            Log.e("Latitude error", "" + ex.getMessage());

        }
    }

    /**
     * Returns true only on API 23+ when both fine and coarse location are granted. Otherwise it
     * fires request code 1 and returns false. Below API 23 it also returns false, so getLocation
     * finishes the activity there.
     */
    public boolean checkPermission() {
        boolean value = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("checkperm", "checkperm");
            if ((checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                value = true;
            } else {
                Log.e("checkperm1", "checkperm1");
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                value = false;
            }
        }
        return value;
    }

    /**
     * Treats location as usable if either GPS or network provider is enabled. Provider lookup
     * errors count as disabled.
     */
    private void checkGPSStatus() {
        LocationManager locationManager = null;
        boolean gps_enabled = false, network_enabled = false;

        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }

        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        if (!gps_enabled && !network_enabled) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(TakereadingNewActivity.this);
            dialog.setMessage("GPS not enabled");
            dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                    finish();
                }
            });
            AlertDialog alert = dialog.create();
            alert.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Log.e("reqcode", "" + requestCode);
        switch (requestCode)

        {
            case 1:
                Log.e("storage2", "External storage2");
                // an empty result means the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Permission", "Permission: " + permissions[0] + "was " + grantResults[0]);

                } else {

                    finish();
                }
                break;

        }
    }


    /**
     * Same logic as checkPermission, including the request code 1 that onRequestPermissionsResult
     * handles.
     */
    public boolean checkLocationPermission() {
        boolean value = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("checkperm", "checkperm");
            if ((checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    && (checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                value = true;
            } else {
                Log.e("checkperm1", "checkperm1");
                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                value = false;
            }
        }
        return value;
    }

    public void onLocationChanged(Location location) {
        Log.e("latlng", "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs on every menu item, including home. With both providers off it shows a prompt whose
        // Ok button opens location settings and closes this screen.
        checkGPSStatus();
        if (item.getItemId() == R.id.action_autostuffing) {

            final Dialog dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_two_btns);

            TextView txtView = (TextView) dialog.findViewById(R.id.alertText);
            txtView.setText("Do you want to autostuff all reading?");
            Button dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
            Button dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);


            dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setCancelable(true);
                    dialog.dismiss();
                }
            });
            dialogButtYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.setCancelable(true);

                    getLocation();
                    // "yyyyMMddHHmmss" gives a 14-digit local timestamp, for example
                    // 20240131154502.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = new Date();

                    System.out.println(dateFormat.format(date));

                    String Currentdateaustf = "" + dateFormat.format(date);
                    SqliteController db = null;

                    db = new SqliteController(context, ServerFile);

                    // Autostuff writes the same status values, the current coordinates and one
                    // shared timestamp to every incomplete record of ServerFile. Latitude and
                    // Longitude stay "0.0" unless getLocation got a fix, because the location
                    // lookup is synchronous and its failures are only logged.
                    boolean code = db.updateIncompleteFileData("11", "1", ServerFile, Latitude, Longitude, "", "", "", Currentdateaustf);
                    Log.e("code34", "" + code);
                    Intent intent = new Intent(TakereadingNewActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
            dialog.show();

        }
        // Home is handled like back. The call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.reading_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back always restarts MainActivity and closes this screen instead of popping the stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    public void ValidateReading(String Mtrrdng) {
        // Submit is shown only when the reading is empty or the literal "MTRRDNG", compared
        // case-insensitively. Any other value hides it.
        if(Mtrrdng.equalsIgnoreCase("MTRRDNG") || Mtrrdng.equalsIgnoreCase("")) {
            SubmitBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            SubmitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first position whose value matches myString, ignoring case, or 0 when none
     * match. The loop bound is the spinner count but it indexes sdListService, so the two must
     * stay the same size.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            objData = sdListService.get(i);
            if (objData.getValue().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void getListOfService() {
        try {
            SpinnerData sd;
            SqliteController databaseHelper = new SqliteController(context, ServerFile);
            ServiceList = databaseHelper.getListOfWO(ServerFile);
            // An empty result leaves the previous spinner contents untouched rather than clearing
            // them.
            if (ServiceList.size() > 0) {
                sdListService.clear();
                for (ConsumerDetails cd : ServiceList) {
                    sd = new SpinnerData(R.drawable.ic_service, cd.getTotalcnt(), cd.getServiceName());
                    sdListService.add(sd);
                }
                svAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Log.e("servicevalue exc", ex.getMessage());
        }
    }

    private void getListOfWalkingOrderFilter() {
        Log.e("won", "won");
        try {
            SqliteController databaseHelper = new SqliteController(context, ServerFile);

            ArrayList<ConsumerDetails> WalkingorderList1 = databaseHelper.getListOfWOfilter(ServerFile,SelectedServiceList);
            Log.e("wonsize", " " + WalkingorderList1.size());

            // The null check comes after size() was already called in the log line, so a null list
            // is caught by the catch block instead. An empty list keeps the old entries.
            if (WalkingorderList1 != null && WalkingorderList1.size() > 0) {
                sdListWo.clear();
                for (ConsumerDetails cd : WalkingorderList1) {
                    sdListWo.add(cd.getWALKING_ORDER_NUM());
                }
                woAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Log.e("walkingordervalue exc", ex.getMessage());
        }
    }

    private void getListOfPendingMeter() {
        try {
            SqliteController dbMeter;
            dbMeter = new SqliteController(context, ServerFile);
            ArrayList<ConsumerDetails> MeterList = dbMeter.getListOfPendingMeter(ServerFile, SelectedServiceList);
            // As with the other lists, an empty query keeps the previous meter entries.
            if (MeterList.size() > 0) {
                sdListMeter.clear();
                for (ConsumerDetails cd : MeterList) {
                    sdListMeter.add(cd.getMETERSLNO());
                }
                meterAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Log.e("getListOfPendingMeter", ex.getMessage());
        }
    }

    public void NewMeterDialog(final Context context) {
        try {


            final EditText NewMeterNo, edt_newMtrCurrentreading, edt_nearestMtrNo,floor1,wal1,bx1,col1,row1;
            TextView wo1;
            final Button dbSubmit, dbCancel;
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.new_meter_dialogue);
            NewMeterNo = (EditText) dialog.findViewById(R.id.edtMeterNo);
            floor1 = dialog.findViewById(R.id.floor1);
            wal1 = dialog.findViewById(R.id.wal1);
            bx1 = dialog.findViewById(R.id.bx1);
            col1 = dialog.findViewById(R.id.col1);
            row1 = dialog.findViewById(R.id.row1);
            wo1 = dialog.findViewById(R.id.wo1);
            Log.e("lastwo", "");
            // Prefills the walking order from the last meter read. If none has been read yet, it
            // falls back to the first consumer in consumerDetailsList.
            if (lastReadMeterWO.equals("")) {
                wo1.setText(consumerDetailsList.get(0).getWALKING_ORDER_NUM());
            }
            else
            {
                wo1.setText(lastReadMeterWO);
            }
            edt_newMtrCurrentreading = (EditText) dialog.findViewById(R.id.edt_newMtrCurrentreading);
            edt_nearestMtrNo = (EditText) dialog.findViewById(R.id.edt_nearestMtrNo);
            // The nearest-meter number and location fields come from the last meter read when one
            // exists. Otherwise they come from the meter currently on screen.
            if (lastReadMeter.equals("")) {
                edt_nearestMtrNo.setText(meter_noTxt.getText());
                floor1.setText(TxtFloor.getText());
                wal1.setText(TxtWall.getText());
                bx1.setText(TxtBox.getText());
                col1.setText(Txtcol.getText());
                row1.setText(TxtRow.getText());
            } else
            {
                edt_nearestMtrNo.setText(lastReadMeter);
                floor1.setText(lastReadMeterFloor);
                wal1.setText(lastReadMeterWall);
                bx1.setText(lastReadMeterBox);
                col1.setText(lastReadMeterCol);
                row1.setText(lastReadMeterRow);

            }
            // The nearest meter is fixed from context and cannot be typed over.
            edt_nearestMtrNo.setEnabled(false);
            dbSubmit = (Button) dialog.findViewById(R.id.dialogButtonSUBMIT);
            dbCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
            // Takes the characters at index 6 and 7 of ServerFile as the book code, so ServerFile
            // must be at least 8 characters or substring throws. The outer catch would then log it
            // and no dialog is shown.
            final String book = ServerFile.substring(6, 8);
            // Reader area code is "00", then the two-character book, then the walking order of the
            // first consumer. For example book "12" and walking order "0345" give "00120345".
            // consumerDetailsList must be non-empty here.
            final String readerAreaCode = "00" + book + consumerDetailsList.get(0).getWALKING_ORDER_NUM();


            dbSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = new Date();

                    System.out.println(dateFormat.format(date));

                    String Currentdate = "" + dateFormat.format(date);

                    DateFormat dateFormat1 = new SimpleDateFormat("HHmmss");
                    Date date1 = new Date();

                    System.out.println(dateFormat1.format(date1));

                    String Currenttime = "" + dateFormat1.format(date1);
                    SqliteController db = null;
                    SqliteController dbDND = null;
                    try {
                        dbDND = new SqliteController(TakereadingNewActivity.this, ServerFile);
                        // New meters go to a separate "<ServerFile>_NM" store, not the main
                        // reading file.
                        db = new SqliteController(TakereadingNewActivity.this, ServerFile + "_NM");
                        // A new meter is stored only if its number is absent from both the DND
                        // table of ServerFile and the "_NM" table. The DND check runs first, so a
                        // number present in both reports the DND message.
                        if (!dbDND.checkmeterInDND(ServerFile, NewMeterNo.getText().toString())) {
                            if (!db.checkmeter(ServerFile + "_NM", NewMeterNo.getText().toString())) {
                                boolean code = db.insertNewMeterData(ServerFile + "_NM", NewMeterNo.getText().toString(),
                                        floor1.getText().toString(),
                                        wal1.getText().toString(),
                                        bx1.getText().toString(),
                                        col1.getText().toString(),
                                        row1.getText().toString(),
                                        wo1.getText().toString(),
                                        edt_newMtrCurrentreading.getText().toString(),
                                        edt_nearestMtrNo.getText().toString(), readerAreaCode, CheckNo, Currenttime, Currentdate);
                                if (code) {
                                    Toast.makeText(TakereadingNewActivity.this, "Data Inserted", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(TakereadingNewActivity.this, "Data not Inserted", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Constant.errorDialog("Meter Exist for the selected service..", context);
                            }
                        } else {
                            Constant.errorDialog("Meter Exist in DND file.", context);
                        }
                    } catch (Exception ex) {
                        Log.e("New Meter Insert Failed", " Insert Error");
                    }
                    // The dialog is dismissed on every outcome, including a duplicate, a failed
                    // insert or an exception, so input has to be retyped to try again.
                    dialog.dismiss();

                }
            });
            dbCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception ex) {
            Log.e("Dialog Error", ex.getMessage().toString());

        }
    }

    /**
     * Classifies a reading against the high limit, low limit and previous reading, checked in this
     * order. Above max gives "H". At or below min but not below PR gives "L". Below PR gives "R".
     * Anything else, including a reading above min, not above max and not below PR, gives "".
     * Example: max 500, min 100, PR 80: 600 is "H", 90 is "L", 70 is "R", 300 is "". When min <
     * PR, a value between them fails the "L" test and lands on "R".
     */
    public String CurrentReadingType(long currentReading, long max, long min, long PR) {
        Log.e("readtpe", "call" + currentReading + "max " + max + "min " + min + "prev " + PR);
        String rdgType = "";
        if (currentReading > max) {
            Log.e("readtpe", "H");
            rdgType = "H";
        } else if (currentReading <= min && currentReading >= PR) {
            Log.e("readtpe", "L");
            rdgType = "L";
        } else if (currentReading < PR) {
            Log.e("readtpe", "R");
            rdgType = "R";
        }
        return rdgType;
    }

}
