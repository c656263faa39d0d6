/*
 * Lists the wards, cycles and DND files that a SOAP service offers the logged-in user, downloads a
 * chosen DND file with its PFT and CTL companions over FTP into folders under getFilesDir, and
 * loads them into SQLite through SqliteController. A tap on a file name sets the static
 * ServerFile* names, and every later download, parse, insert and delete reads them. The import
 * then runs on the UI thread in a set order: DND, PFT, CTL, then the new-meter table. The CTL step
 * compares two record counts, then either reports the download to the server or deletes the local
 * files and restarts the activity. Startup also checks the installed version against the server.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.droid.meterreadingpplication.Adapter.DNDChildFileAdapter;
import com.ixvoro.droid.meterreadingpplication.Adapter.SpinnerAdapter;
import com.ixvoro.droid.meterreadingpplication.CTLDetails;
import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.Model.SpinnerData;
import com.ixvoro.droid.meterreadingpplication.NewMeterDetails;
import com.ixvoro.droid.meterreadingpplication.R;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Home screen of the reading app and also the drawer's item listener, so drawer picks arrive in
 * onNavigationItemSelected. Network work runs in inner AsyncTasks or a plain Thread. Results come
 * back to the UI thread through onPostExecute or runOnUiThread, and the tasks share this
 * activity's fields instead of returning values.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Names of the file picked in the list, all set together in the file row's click handler. For
     * a pick named X.DND, ServerFile is X.DND, CTLServerFile X.CTL, PFTServerFile X.PFT,
     * ServerFile1 X, CTLServerFile1 X_CTL, ServerFileCopy XCopy and NewMeterFile X_NM. Being
     * static, they keep their values when the activity restarts itself after a failed import.
     */
    public static String ServerFile = "", ServerFile1 = "", ServerFileCopy = "", CTLServerFile = "",PFTServerFile="", CTLServerFile1 = "", NewMeterFile="";
    /**
     * Each import step reassigns this to a controller opened for the current file's database, so
     * it holds whichever was opened last.
     */
    public SqliteController db;
    /**
     * Rows parsed from the DND file, replaced by each ReadDataOfDNDFile call; null until the first
     * parse.
     */
    public static ArrayList<ConsumerDetails> consumerDetailsList;
    /**
     * Rows parsed from the PFT file, or null when that file couldn't be read.
     */
    public static ArrayList<ConsumerDetails> pftDetailsList;
    public static ArrayList<NewMeterDetails> newMeterDetailsList;
    /**
     * Holds the single record built from the first line of the CTL file.
     */
    public static ArrayList<CTLDetails> ctlDetailsList;
    /**
     * The "Meter" preferences: CheckNo is read from them in onCreate and ISLoggedIn is written to
     * them on logout.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Folders under getFilesDir for the DND, CTL and PFT downloads, set and created in
     * getListOfFiles.
     */
    private File file, fileCTL,filePFT, fileDirectory;
    /**
     * Installed version, set to 16 in onCreate and compared with the server's VERSIONNUMBER by
     * AsyncCallVersionList.
     */
    public int versionCode;
    /**
     * Scratch fields for the fixed-width parse: each line's substrings land here before being
     * trimmed into a ConsumerDetails, and the next line overwrites them.
     */
    String WALKING_ORDER_NUM, READING_AREA_CODE, Name, Room, Floor, wing, Address1, Address2, ACCNO,
            VACANT_DISCON_FLAG, CUSTSTLTPOLE, MTRSR, METERSLNO, LOC_FLOOR, WALL, BOX, COL, ROW, REGISTER,
            NO_OF_DIGITS, PREVIOUSREADING, PREVIOUS_EXCP_NO, MIN_READING, MAX_READING, INSTRUCTION, METER_KEY, MTRRDNG,
            CURRENT_EXCP_NO, CURRENT_READING_ERROR, READING_TRIES, REV_LOC_FLOOR,
            REV_LOC_WALL, REV_LOC_COL, REV_LOC_ROW, REV_LOC_BOX, CODED_SITE_INFO, READER_ID_CODE, CUR_READING_DATE,
            SECURITY_CODE, LATITUDE, LONGITUDE;
    /**
     * Fields of the CTL header, filled from its pipe-separated first line by ReadDataOfCTLFile and
     * kept until the next import.
     */
    private String DIV, CYCLE, WARD, BOOK, PART, BILLMONTH, NAMEOFFILE, READING_AREA_CODE_NM;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private int WRITE_Permission = 2;
    private int READ_Permission = 3;

    /**
     * Filled by the SOAP helpers on a worker thread and read in the matching onPostExecute.
     * AsyncTask runs that only after doInBackground returns, so each read sees the list just
     * built.
     */
    private ArrayList<String> CycleList, DNDList, WardCodeList, WardNameList;
    /**
     * WardList holds ConsumerDetails objects that carry only a ward code and name, one per JSON
     * object of the ward reply.
     */
    private ArrayList<ConsumerDetails> ServiceList, WardList;
    /**
     * Local targets of the three FTP downloads, built from getFilesDir and the picked names.
     */
    private File Localfile;
    private File CTLLocalfile,PFTLocalfile;
    /**
     * dirFiles and FileNameList are rebuilt each time the list of downloaded files is shown.
     */
    File[] dirFiles;
    int cnt;
    ArrayList<String> FileNameList;


    /**
     * Value of the chosen ward item. It is sent as WARD in the cycle and DND-file requests and
     * compared with the character at 0-based position 4 of each downloaded file name when that
     * list is filtered; empty until a ward is picked.
     */
    private String SelectedWardID = "";
    /**
     * Value of the chosen cycle item. The "Select Cycle" placeholder carries "", which makes
     * AsyncCallDNDFileList skip the server call.
     */
    private String selectedCycle = "";


    /**
     * User id from preferences, sent as USERID in every list request and stored as UPDATEDBY on
     * each imported row.
     */
    private String CheckNo = "";
    private String ISLoggedIn = "";
    /**
     * dndmsgflag is written by DndDownlodFlag on a worker thread and copied into dndmsgflag1 on
     * the UI thread before that copy is tested for "Y".
     */
    public String dndmsgflag;
    public String dndmsgflag1 = "";
    /**
     * MsgFlag holds the server's VERSIONNUMBER text. It stays null until a version call gets that
     * far, and CheckVersion relies on that null to fall back.
     */
    private String MsgFlag;
    private String MsgDesc = "";


    /**
     * CTL counts and dates, stored as text straight from the split CTL fields.
     */
    private String
            TOTAL_RECORDS,
            RECORDFILLED,
            PENDING_RECORD,
            RAMCRAMDATE,
            SCHMRDATE,
            EXCEPTION_CLEARDATE,
            SCHBILLDATE,
            RECEIVED_FLAG;

    /**
     * SOAP names from Constant. Every request here goes to Constant.ServiceURL through one of
     * these three methods, and the ProcessType property picks the operation.
     */
    private final static String NAMESPACE = Constant.NAMESPACE;
    private final static String METHOD_GetUserDetailsMR = Constant.METHOD_GetUserDetailsMR;
    private final static String METHOD_UPDUPLOADFLAG = Constant.METHOD_UPDUPLOADFLAG;
    private final static String METHOD_GETVERSIONINFO = Constant.METHOD_GETVERSIONINFO;

    private final static String SOAP_ACTION_GetUserDetailsMR = Constant.SOAP_ACTION_GetUserDetailsMR;
    private final static String SOAP_ACTION_UPDUPLOADFLAG = Constant.SOAP_ACTION_UPDUPLOADFLAG;
    private final static String SOAP_ACTION_GETVERSIONINFO = Constant.SOAP_ACTION_GETVERSIONINFO;


    /**
     * Backing lists of the two spinners. The adapters keep references to them, so the tasks clear
     * and refill them in place and then call notifyDataSetChanged.
     */
    private List<SpinnerData> sdListWard, sdListCycle;
    private SpinnerAdapter sdAdapter, sdAdapter2;
    private DrawerLayout drawer;
    private LinearLayout DownloadMainLinLayout, parentLay, NewFilesLay;
    public RecyclerView DownloadMainLayout;
    private RecyclerView recyclerView;
    private TextView dateTxt, userTxt, textViewMaxProgress, textViewProgress,
            DownloadedFileTxt, NewFilesText;
    private EditText NewMeterNo, floor1, wal1, bx1, col1, row1, wo1, edt_nearestMtrNo, edt_newMtrCurrentreading;
    private Spinner cycleSpinner, wardSpinner;
    private ProgressBar progressBarHorizontal;
    private Button btnRefresh, btnDelete;
    /**
     * Progress dialog shared by the tasks and the download thread. Each new use replaces the
     * field, and dismiss acts on whichever dialog it holds at that moment.
     */
    private ProgressDialog dialog;
    /**
     * Set to this activity in onCreate; deleteDND and the CTL step open files and databases
     * through it.
     */
    private Context context;

    /**
     * Views and spinner adapters are wired first, because getListOfFiles writes to parentLay and
     * DownloadMainLayout and the spinner listeners index into the adapters' lists. After that it
     * starts the version check when online, reads the user id, attaches the selection and refresh
     * listeners and shows what is already downloaded. Wards load only when Refresh is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);

        // Both spinners start with empty lists; AsyncCallWardList and AsyncCallCycleList fill them
        // later.
        sdListWard = new ArrayList<>();
        wardSpinner = findViewById(R.id.sp_wardList);
        sdAdapter = new SpinnerAdapter(this, sdListWard, 1);
        wardSpinner.setAdapter(sdAdapter);

        sdListCycle = new ArrayList<>();
        cycleSpinner = findViewById(R.id.sp_cycleList);
        sdAdapter2 = new SpinnerAdapter(this, sdListCycle, 1);
        cycleSpinner.setAdapter(sdAdapter2);


        //Edit Text
        NewMeterNo = findViewById(R.id.edtMeterNo);
        floor1 = findViewById(R.id.floor1);
        wal1 = findViewById(R.id.wal1);
        bx1 = findViewById(R.id.bx1);
        col1 = findViewById(R.id.col1);
        row1 = findViewById(R.id.row1);
        wo1 = findViewById(R.id.wo1);
        edt_nearestMtrNo = findViewById(R.id.wo1);
        edt_newMtrCurrentreading = findViewById(R.id.edt_newMtrCurrentreading);

        NewFilesText = findViewById(R.id.NewFilesText);
        progressBarHorizontal = findViewById(R.id.progressBarHorizontal);
        btnDelete = findViewById(R.id.btnDelete);
        textViewProgress = findViewById(R.id.textViewProgress);
        DownloadMainLayout = findViewById(R.id.DownloadMainLayout);


        DownloadMainLinLayout = findViewById(R.id.DownloadMainLinLayout);
        parentLay = findViewById(R.id.parentLay);
        // Hidden until getListOfFiles or ReadDataOfDNDFile finds at least one downloaded DND file.
        parentLay.setVisibility(View.GONE);

        drawer = findViewById(R.id.drawer_layout);
        NewFilesLay = findViewById(R.id.NewFilesLay);
        recyclerView = findViewById(R.id.recyclerView);


        // Hard-coded installed version. AsyncCallVersionList blocks further use when the server
        // reports any other number.
        versionCode = 16;
        String versionName= "16.0";
        Log.e("Version", "code:" + versionCode + "  name is " + versionName);
        // Only logs. It opens a SqliteController for ServerFile, which is still empty on a fresh
        // start, counts a fixed databases folder and catches any exception itself.
        getListOfCTLFiles();

        NavigationView navigationView = findViewById(R.id.nav_view);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);


        // CheckNo has to be read here, before the refresh button or the spinners can start
        // requests that send it.
        pref = getSharedPreferences("Meter", MODE_PRIVATE);
        CheckNo = pref.getString("CheckNo", "");
        editor = pref.edit();


        // Without a connection no version check runs, so an offline start shows no update dialog.
        if (Constant.isInternetOn(MainActivity.this)) {
            AsyncCallVersionList asyncetaskVersion = new AsyncCallVersionList(MainActivity.this, "Getting Version Info");
            asyncetaskVersion.execute();
        }



        // A ward pick stores its code, loads that ward's cycles, then moves the cycle spinner back
        // to position 0.
        wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                SpinnerData objData = sdListWard.get(i);
                Toast.makeText(getApplicationContext(), "Selected Ward " + objData.getTitle()
                        + objData.getValue(), Toast.LENGTH_SHORT)
                        .show();
                // The item's value is the ward code AsyncCallWardList put there; its title is the
                // ward name.
                SelectedWardID = objData.getValue();

                Constant.isInternetOn(MainActivity.this);
                String wardId = SelectedWardID;
                AsyncCallCycleList asyncetask = new AsyncCallCycleList(MainActivity.this, "Getting Cycles", wardId);
                asyncetask.execute();
                // Position 0 is the "Select Cycle" placeholder once any cycle list has loaded. Its
                // empty value leads AsyncCallDNDFileList to show no files without asking the
                // server.
                cycleSpinner.setSelection(0);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        // A cycle pick asks the server for the DND files of the stored ward and this cycle.
        cycleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                SpinnerData objData = sdListCycle.get(i);
                Toast.makeText(getApplicationContext(), "Selected Cycle " + objData.getTitle() + objData.getValue(), Toast.LENGTH_SHORT).show();
                selectedCycle = objData.getValue();

                Constant.isInternetOn(MainActivity.this);
                AsyncCallDNDFileList asyncetask = new AsyncCallDNDFileList(MainActivity.this, "Getting DND File List", SelectedWardID, objData.getValue());
                asyncetask.execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });


        // Runs after parentLay and DownloadMainLayout are found, since it writes to both.
        getListOfFiles();

        dateTxt = findViewById(R.id.dateTxt);
        userTxt = findViewById(R.id.userTxt);
        btnRefresh = findViewById(R.id.btnRefresh);




        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        // Shows today's date as two-digit day and month followed by the four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(currentTime);
        dateTxt.setText(formattedDate);
        // Shows the user id read from preferences, empty if none was stored.
        userTxt.setText(CheckNo);


        // Refresh is the only place the ward list is requested. Offline, it shows a dialog whose
        // OK only closes it.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Constant.isInternetOn(MainActivity.this)) {
                    AsyncCallWardList asyncetask = new AsyncCallWardList(MainActivity.this, "Getting List of ward");
                    asyncetask.execute();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Info");
                    builder.setMessage("Please Check Internet Connection..").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {


                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }
        });

    }

    /**
     * Makes sure the BillingData, BillingDataCTL and BillingDataPFT folders exist and lists every
     * file already in BillingData, unfiltered, in DownloadMainLayout. On a first run BillingData
     * is created and nothing is listed. The CTL and PFT folders are created only while success
     * holds, which turns false only when creating BillingData fails; mkdirs on a folder that
     * already exists just returns false.
     */
    private void getListOfFiles() {

        file = new File(this.getFilesDir() + "/BillingData");
        fileCTL = new File(this.getFilesDir() + "/BillingDataCTL");
        filePFT = new File(this.getFilesDir() + "/BillingDataPFT");

        boolean success = true;
        if (!file.exists()) {
            // mkdirs returns false when the folder can't be made, and that result decides whether
            // the CTL and PFT folders are created below.
            success = file.mkdirs();
            file.mkdirs();
            Log.e("success", "success folder");
        } else {

            fileDirectory = new File(this.getFilesDir() + "/BillingData/");
            dirFiles = fileDirectory.listFiles();
            // With an empty folder, the list and parentLay are left as they were.
            if (dirFiles.length != 0) {

                FileNameList = new ArrayList<>();
                FileNameList.clear();


                for (int ii = 0; ii < dirFiles.length; ii++) {

                    // Set inside the loop, so the section appears only when at least one file
                    // exists.
                    parentLay.setVisibility(View.VISIBLE);
                    // Keeps the last path segment: for .../BillingData/X.DND the shown name is
                    // X.DND.
                    String[] filename = dirFiles[ii].toString().split("/");
                    String filename2 = filename[filename.length - 1];
                    FileNameList.add(filename2);
                }


                DNDChildFileAdapter dndChildFileAdapter = new DNDChildFileAdapter(FileNameList, MainActivity.this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                DownloadMainLayout.setLayoutManager(mLayoutManager);
                DownloadMainLayout.setItemAnimator(new DefaultItemAnimator());
                DownloadMainLayout.setAdapter(dndChildFileAdapter);

            }

        }
        if (success) {
            fileCTL.mkdirs();
            Log.e("success", "success folder CTL");
        }
        if (success) {
            filePFT.mkdirs();
            Log.e("success", "success folder CTL");
        }

    }


    /**
     * Deletes every entry in BillingData and BillingDataCTL under external storage, then removes
     * both folders. These are not the getFilesDir folders the downloads use, and the argument is
     * only logged. Both folders are expected to exist, since list() returns null for a missing one
     * and the loop then throws.
     */
    public static void deleteDirectory(String file) {
        String fileDirectoryDND = Environment.getExternalStorageDirectory() + "/BillingData/";
        String fileDirectoryCTL = Environment.getExternalStorageDirectory() + "/BillingDataCTL/";
        Log.e("filespath", " " + fileDirectoryDND);
        Log.e("filesname", " " + file);
        File dir = new File(fileDirectoryDND);
        String[] children = dir.list();
        for (String child : children) {
            File myFile = new File(dir.getPath(), child);
            myFile.delete();
        }
        dir.delete();


        dir = new File(fileDirectoryCTL);
        children = dir.list();
        for (String child : children) {
            File myFile = new File(dir.getPath(), child);
            myFile.delete();
        }
        dir.delete();


    }

    /**
     * Deletes the local DND and CTL copies of the current pick. The names come from the static
     * ServerFile1, not the argument, and callers pass ServerFile1 anyway. The PFT copy stays, but
     * with the DND file gone the next tap on that name downloads all three again and overwrites
     * it.
     */
    public void deleteDND(String myfilename) {
        File fileDirectoryDND = new File(context.getFilesDir().getPath() + "/BillingData/");
        File fileDirectoryCTL = new File(context.getFilesDir().getPath() + "/BillingDataCTL/");
        File fDND = new File(fileDirectoryDND, ServerFile1 + ".DND");
        File fCTL = new File(fileDirectoryCTL, ServerFile1 + ".CTL");
        if (fDND.exists()) {
            Boolean deletednd = fDND.delete();
            Log.e("deletednd", "  -- " + deletednd);
        }
        if (fCTL.exists()) {
            fCTL.delete();
            Log.e("deletectl", "  -- " + fCTL);
        }

    }

    /**
     * Asks the service (ProcessType DL) for one ward's and cycle's DND files for this user. The
     * reply is a SOAP string holding a JSON array, and each object's dndfilename becomes one
     * DNDList entry in reply order. Any failure, such as a timeout, a reply that isn't a string or
     * bad JSON, leaves DNDList empty, so the screen shows zero files.
     */
    private void getListOfDNDFile(String selectedWard, String SelectedCycle) {
        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_GetUserDetailsMR);
            Request.addProperty("ProcessType", "DL");
            Request.addProperty("USERID", CheckNo);
            Request.addProperty("WARD", selectedWard);
            Request.addProperty("CYCLE", SelectedCycle);
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet switches ksoap2 to the request encoding that .NET-style SOAP services expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            // Every SOAP request in this class carries the same header from
            // Constant.buildAuthHeader.
            soapEnvelope.headerOut = new org.kxml2.kdom.Element[]{Constant.buildAuthHeader()};
            // The second argument is the timeout in milliseconds: 7 seconds here and for cycles, 9
            // for wards and the version, 90 for the download flag.
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 7000);
            transport.call(SOAP_ACTION_GetUserDetailsMR, soapEnvelope);
            // The cast expects a simple string reply; anything else throws ClassCastException into
            // the catch.
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();
            JSONArray jarray = new JSONArray(responseJSON);
            DNDList = new ArrayList<>();
            DNDList.clear();
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject slistJOBJ = jarray.getJSONObject(i);
                DNDList.add(slistJOBJ.getString("dndfilename"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            DNDList = new ArrayList<>();
        }
    }

    /**
     * Asks for one ward's cycles (ProcessType CL) and sends a single space as CYCLE. Each object's
     * CYCLE string becomes a CycleList entry. A failure before the reply is parsed is only logged,
     * and CycleList keeps its earlier contents, which are null before any success;
     * AsyncCallCycleList then catches the resulting exception.
     */
    private void getListOfCycle(String selectedWard) {
        Log.e("selectedWard", "" + selectedWard);
        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_GetUserDetailsMR);
            Request.addProperty("ProcessType", "CL");
            Request.addProperty("USERID", CheckNo);
            Request.addProperty("WARD", selectedWard);
            Request.addProperty("CYCLE", " ");
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            soapEnvelope.headerOut = new org.kxml2.kdom.Element[]{Constant.buildAuthHeader()};
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 7000);
            transport.call(SOAP_ACTION_GetUserDetailsMR, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();
            Log.e("responseJSONCycle", "Cycle " + responseJSON);

            JSONArray jarray = new JSONArray(responseJSON);
            CycleList = new ArrayList<>();
            CycleList.clear();
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject slistJOBJ = jarray.getJSONObject(i);
                CycleList.add(slistJOBJ.getString("CYCLE"));
            }
        } catch (Exception ex) {
            Log.e("getListOfCycle", "" + ex.getMessage());
        }
    }

    /**
     * Asks for the wards this user may read (ProcessType WL) with blank WARD and CYCLE. Each JSON
     * object gives one ConsumerDetails with WARDCODE and WARDNAME, and the same index in
     * WardNameList and WardCodeList holds its name and code. A failure before the lists are
     * rebuilt leaves WardList as it was, which AsyncCallWardList shows again, or catches while it
     * is still null.
     */
    private void getListOfWard() {
        try {
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_GetUserDetailsMR);
            Request.addProperty("ProcessType", "WL");
            Request.addProperty("USERID", CheckNo);
            Request.addProperty("WARD", " ");
            Request.addProperty("CYCLE", " ");
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            soapEnvelope.headerOut = new org.kxml2.kdom.Element[]{Constant.buildAuthHeader()};
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 9000);
            transport.call(SOAP_ACTION_GetUserDetailsMR, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();
            JSONArray jarray = new JSONArray(responseJSON);
            WardList = new ArrayList<>();
            WardList.clear();
            WardNameList = new ArrayList<>();
            WardNameList.clear();

            WardCodeList = new ArrayList<>();
            WardCodeList.clear();


            for (int i = 0; i < jarray.length(); i++) {
                JSONObject slistJOBJ = jarray.getJSONObject(i);
                ConsumerDetails slist = new ConsumerDetails();

                slist.setWARDCODE(slistJOBJ.getString("WARDCODE"));
                slist.setWARDNAME(slistJOBJ.getString("WARDNAME"));

                WardList.add(slist);

                // get(i) is the object just added, since each pass adds exactly one.
                WardNameList.add(WardList.get(i).getWARDNAME());
                WardCodeList.add(WardList.get(i).getWARDCODE());

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Tells the service (ProcessType DD) that the DND file named by ServerFile, extension
     * included, was downloaded. It sends DNDDOWNLOADFLAG Y with every count at 0. The first object
     * of the JSON reply supplies MessageFlag for dndmsgflag and MessageDes for MsgDesc. Any
     * failure, an empty array among them, sets dndmsgflag to "", which AsyncCallDndDownloadedList
     * treats as a failed download.
     */
    public void DndDownlodFlag() {
        try {
            Log.e("dndname", " " + ServerFile);

            SoapObject Request = new SoapObject(NAMESPACE, METHOD_UPDUPLOADFLAG);
            Request.addProperty("ProcessType", "DD");
            Request.addProperty("FileNameMRUnit", ServerFile);
            Request.addProperty("UPDUPLOADFLAG", "");
            Request.addProperty("DNDDOWNLOADFLAG", "Y");
            Request.addProperty("UPDFILECNT", 0);
            Request.addProperty("READINGTAKENCNT", 0);
            Request.addProperty("EXCEPTIONCODECNT", 0);
            Request.addProperty("CODE34CNT", 0);
            Request.addProperty("NEWMTRFILENAME ", "");
            Request.addProperty("NEWMTRFILECNT  ", 0);


            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            soapEnvelope.headerOut = new org.kxml2.kdom.Element[]{Constant.buildAuthHeader()};
            // A 90-second timeout, the longest of the calls here.
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 90000);
            transport.call(SOAP_ACTION_UPDUPLOADFLAG, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();
            Log.e("responseJSONdnd", "" + responseJSON);
            Log.e("ServerFilednd", ServerFile + ".DND");

            JSONArray jarray = new JSONArray(responseJSON);
            dndmsgflag = jarray.getJSONObject(0).getString("MessageFlag");
            MsgDesc = jarray.getJSONObject(0).getString("MessageDes");

            Log.e("JSONdndMsgFlag", "" + dndmsgflag);
        } catch (Exception ex) {
            Log.e("download error", "" + ex.getMessage());
            dndmsgflag = "";
        }
    }

    /**
     * Asks the service for the current version (ProcessType VC). It returns the first JSON
     * object's VERSIONNUMBER as an int and puts VERDESCRIPTION in MsgDesc, and errors inside the
     * try are only logged. For example, a reply whose VERSIONNUMBER is "17" returns 17, which
     * differs from the installed 16 and brings up the update dialog.
     */
    public int CheckVersion() {
        String responseJSON;
        try {
            Log.e("version  call", "call");
            SoapObject Request = new SoapObject(NAMESPACE, METHOD_GETVERSIONINFO);
            Request.addProperty("ProcessType", "VC");
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            Log.e("version  call", "call1");
            soapEnvelope.headerOut = new org.kxml2.kdom.Element[]{Constant.buildAuthHeader()};
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 9000);
            transport.call(SOAP_ACTION_GETVERSIONINFO, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            Log.e("responseJSON1 ", "  dfddgd");
            responseJSON = "test";
            if (!response.equals(null)) {
                responseJSON = response.toString();
            }

            Log.e("responseJSON version", "" + responseJSON);
            JSONArray jarray = new JSONArray(responseJSON);
            MsgFlag = jarray.getJSONObject(0).getString("VERSIONNUMBER");
            MsgDesc = jarray.getJSONObject(0).getString("VERDESCRIPTION");
            Log.e("number", " " + MsgFlag);

        } catch (Exception ex) {
            if (ex.getMessage() != null) {
                ex.getMessage();
            }
            Log.e("version error", "my errror" + ex.getMessage());
        }
        // The version is parsed from the last MessageFlag value. If the call fails before MsgFlag
        // is set, the version is unknown, and the installed one is taken, as when offline.
        return MsgFlag == null ? versionCode : Integer.parseInt(MsgFlag);
    }


    /**
     * Opens a SqliteController for ServerFile and logs the folder's entry count once for each
     * plain file in it. Nothing is stored, and any exception is logged.
     */
    private void getListOfCTLFiles() {
        try {

            new SqliteController(context, ServerFile);
            File yourDir = new File("/data/com.ixvoro.droid.meterreadingpplication/databases");
            for (File f : yourDir.listFiles()) {
                if (f.isFile()) {
                    Log.e("lenght", "" + yourDir.listFiles().length);
                }

            }

        } catch (Exception ex) {
            Log.e("servicevalue exc", ex.getMessage());
        }
    }


    /**
     * On API 23 and up, when WRITE_EXTERNAL_STORAGE is held it calls showFileChooser and returns
     * true; otherwise it requests the permission and returns false, and the answer arrives later
     * in onRequestPermissionsResult. Below 23 it returns true without calling showFileChooser.
     */
    public boolean isWriteStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                showFileChooser();
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_Permission);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("granted2", "Permission is granted2");
            return true;
        }
    }

    /**
     * Only the WRITE_Permission request is handled: a grant runs showFileChooser, a denial does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == WRITE_Permission) {
            // an interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showFileChooser();
            }
        }
    }

    /**
     * Only points Localfile at BillingData/ServerFile, the same path the file row's click handler
     * sets before asking for the permission.
     */
    private void showFileChooser() {
        Localfile = new File(this.getFilesDir() + "/BillingData/" + ServerFile);

    }

    /**
     * Resolves both paths with getCanonicalPath, which removes . and .. and follows links, then
     * checks that f lies under dir. The separator added to base stops a sibling such as
     * BillingDataCTL from counting as inside BillingData, and makes dir itself fail. With dir
     * /d/BillingData, a name "../x" resolves to /d/x and an empty name to /d/BillingData, and both
     * give false; an IOException also gives false.
     */
    private static boolean isInsideDirectory(File dir, File f) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Back first closes an open drawer, and only otherwise leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Every item is reported as handled, and any item other than settings also closes the drawer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Each choice starts its screen and finishes this one, so back doesn't return here. Logout
     * writes ISLoggedIn "0" with commit, which stores it synchronously before LoginActivity
     * starts.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_home) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_Logout) {
            Intent intent = new Intent(this, LoginActivity.class);
            ISLoggedIn = "0";
            editor.putString("ISLoggedIn", "0");
            editor.commit();
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_workingOrderList) {
            Intent intent = new Intent(this, NewActivity.class);
            startActivity(intent);
            finish();

        }

        // Looks the drawer up again instead of using the field; both refer to the same view.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    /**
     * Connects to the FTP server, logs in and copies the remote Serverfilename into localFile in
     * binary mode, using passive mode, where the client opens the data connection. The result is
     * retrieveFile's answer, and a false answer deletes the local file so no partial or empty copy
     * is left. Exceptions inside are printed, and the method returns success as it stood, false if
     * retrieveFile never returned.
     */
    private Boolean downloadAndSaveFile(String server, int portNumber,
                                        final String user, final String password, String Serverfilename, File localFile, String FileType) throws IOException {
        Log.e("Connected1", "Connected. Reply: ");
        FTPClient ftp = null;
        boolean success = false;
        try {

            ftp = new FTPClient();
            ftp.connect(server, portNumber);
            Log.e("Connected", "Connected. Reply: " + ftp.getReplyString());

            ftp.login(user, password);
            Log.e("Loggedin", "Logged in");
            // Binary mode copies the bytes unchanged; ASCII mode could rewrite the line endings.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            ftp.enterLocalPassiveMode();

            Log.e("Downloading", "Downloading");

            Log.e("local file path", localFile.getPath());

            OutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(localFile));
                success = ftp.retrieveFile(Serverfilename, outputStream);
                Log.e("success.", success + "");
                // Closed before the check so the handle is released before a failed copy is
                // deleted; the finally block then closes it a second time.
                outputStream.close();
                if (success) {

                    FileType.equals("CTL");

                } else {
                    Log.e("Ftpdownload. failed", "Ftpdownload. failed");
                    // Removing a failed copy matters: the file row's click handler downloads only
                    // when the DND file doesn't exist, and ReadDataOfPFTFile treats a missing PFT
                    // file as having no rows.
                    localFile.delete();
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (ftp != null && ftp.isConnected()) {
                // Logout and disconnect run on a connection that was established. A failed logout
                // is only logged, so the result stands and disconnect still runs.
                try {
                    ftp.logout();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ftp.disconnect();
            }

        }
        return success;

    }

    /**
     * Parses the downloaded ServerFile from BillingData, one fixed-width record per line, into
     * consumerDetailsList. It then creates table ServerFile1 in the ServerFile1 database and
     * inserts every record. Reading results start blank, Flag is "0", UPDATEDAT is today as
     * dd/MM/yyyy and UPDATEDBY is CheckNo. When at least one record was parsed, it lists the
     * downloaded files that match the selected ward and cycle.
     */
    private void ReadDataOfDNDFile() {
        File localfile; //local file object
        localfile = new File(this.getFilesDir() + "/BillingData/");
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        System.out.println(formatter.format(date));

        File file = new File(localfile, ServerFile);
        //Read text from file
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            consumerDetailsList = new ArrayList<>();
            consumerDetailsList.clear();


            while ((line = br.readLine()) != null) {

                text.append(line);
                text.append('\n');

                // Each field is substring(start, end) at fixed offsets, so a line needs at least
                // 293 characters. A shorter one throws StringIndexOutOfBoundsException, which the
                // IOException catch below doesn't handle. For example, Name spans 11 to 41, thirty
                // characters, and trim drops its padding.
                WALKING_ORDER_NUM = line.substring(0, 3);
                READING_AREA_CODE = line.substring(3, 11);
                Name = line.substring(11, 41);
                Room = line.substring(41, 51);
                Floor = line.substring(51, 54);
                wing = line.substring(54, 56);
                Address1 = line.substring(56, 116);
                Address2 = line.substring(116, 156);
                ACCNO = line.substring(156, 168);
                VACANT_DISCON_FLAG = line.substring(168, 169);
                CUSTSTLTPOLE = line.substring(169, 184);
                MTRSR = line.substring(184, 186);
                METERSLNO = line.substring(186, 193);
                LOC_FLOOR = line.substring(193, 196);
                WALL = line.substring(196, 199);
                BOX = line.substring(199, 201);
                COL = line.substring(201, 203);
                ROW = line.substring(203, 206);
                REGISTER = line.substring(206, 208);
                NO_OF_DIGITS = line.substring(208, 210);
                PREVIOUSREADING = line.substring(210, 218);
                PREVIOUS_EXCP_NO = line.substring(218, 220);
                MIN_READING = line.substring(220, 228);
                MAX_READING = line.substring(228, 236);
                INSTRUCTION = line.substring(236, 266);
                METER_KEY = line.substring(266, 286);
                MTRRDNG = line.substring(286, 293);

                ConsumerDetails consumerDetails = new ConsumerDetails();
                consumerDetails.setWALKING_ORDER_NUM(WALKING_ORDER_NUM.trim());
                consumerDetails.setREADING_AREA_CODE(READING_AREA_CODE.trim());
                consumerDetails.setCUSTNAME(Name.trim());
                consumerDetails.setROOM(Room.trim());
                consumerDetails.setFLOOR(Floor.trim());
                consumerDetails.setWING(wing.trim());
                consumerDetails.setADDR1(Address1.trim());
                consumerDetails.setADDR2(Address2.trim());
                consumerDetails.setACCNO(ACCNO.trim());
                consumerDetails.setVACANT_DISCON_FLAG(VACANT_DISCON_FLAG.trim());
                consumerDetails.setCUSTSTLTPOLE(CUSTSTLTPOLE.trim());
                consumerDetails.setMTRSR(MTRSR.trim());
                consumerDetails.setMETERSLNO(METERSLNO.trim());
                consumerDetails.setLOC_FLOOR(LOC_FLOOR.trim());
                consumerDetails.setWALL(WALL.trim());
                consumerDetails.setCABIN(BOX.trim());
                consumerDetails.setCOL(COL.trim());
                consumerDetails.setROWS(ROW.trim());
                consumerDetails.setREGISTER(REGISTER.trim());
                consumerDetails.setNO_OF_DIGITS(NO_OF_DIGITS.trim());
                consumerDetails.setPREVIOUSREADING(PREVIOUSREADING.trim());
                consumerDetails.setPREVIOUS_EXCP_NO(PREVIOUS_EXCP_NO.trim());
                consumerDetails.setMIN_READING(MIN_READING.trim());
                consumerDetails.setMAX_READING(MAX_READING.trim());
                consumerDetails.setINSTRUCTION(INSTRUCTION.trim());
                consumerDetails.setMETER_KEY(METER_KEY.trim());
                consumerDetails.setMTRRDNG(MTRRDNG.trim());
                // Every row of one import gets the same date.
                consumerDetails.setUPDATEDAT("" + formatter.format(date));
                consumerDetails.setUPDATEDBY(CheckNo);
                consumerDetails.setMETERREADINGNOTE("");
                consumerDetails.setREADINGRESULT("");
                consumerDetails.setACTUALMRDATE("");
                consumerDetails.setREADINGATTEMPT("");
                consumerDetails.setACTUALMRTIME("");
                consumerDetails.setCODED_SITE_INFO("");
                consumerDetails.setMETERREADER("");
                consumerDetails.setLINENUM("");
                consumerDetails.setCYCLE("");
                consumerDetails.setWARD("");
                consumerDetails.setNAMEOFFILE("");
                consumerDetails.setBILLMONTH("");
                consumerDetails.setFlag("0");
                consumerDetails.setLatitude("");
                consumerDetails.setLongitude("");
                consumerDetails.setCURRENT_EXCP_NO("");
                consumerDetails.setCURRENT_READING_ERROR("");
                consumerDetails.setREADING_TRIES("");
                consumerDetails.setREV_LOC_FLOOR("");
                consumerDetails.setREV_LOC_WALL("");
                consumerDetails.setREV_LOC_BOX("");
                consumerDetails.setREV_LOC_COL("");
                consumerDetails.setREV_LOC_ROW("");
                consumerDetails.setCODED_SITE_INFO("");
                consumerDetails.setREADER_ID_CODE("");
                consumerDetails.setCUR_READING_DATE("");
                consumerDetails.setSECURITY_CODE("");

                consumerDetailsList.add(consumerDetails);
            }
            br.close();
        } catch (IOException e) {

        }


        db = new SqliteController(this, ServerFile1);
        db.createUserTable(ServerFile1);
        // Row keys are the 0-based line index as text, and ServerFile1 is passed as each row's
        // file name.
        for (int i = 0; i < consumerDetailsList.size(); i++) {
            db.insertData("" + i, consumerDetailsList.get(i).getWALKING_ORDER_NUM(), consumerDetailsList.get(i).getREADING_AREA_CODE()
                    , consumerDetailsList.get(i).getCUSTNAME(), consumerDetailsList.get(i).getROOM(), consumerDetailsList.get(i).getFLOOR(), consumerDetailsList.get(i).getWING()
                    , consumerDetailsList.get(i).getADDR1(), consumerDetailsList.get(i).getADDR2(), consumerDetailsList.get(i).getACCNO(), consumerDetailsList.get(i).getVACANT_DISCON_FLAG()
                    , consumerDetailsList.get(i).getCUSTSTLTPOLE(), consumerDetailsList.get(i).getMTRSR(), consumerDetailsList.get(i).getMETERSLNO(), consumerDetailsList.get(i).getLOC_FLOOR()
                    , consumerDetailsList.get(i).getWALL(), consumerDetailsList.get(i).getCABIN(), consumerDetailsList.get(i).getCOL(), consumerDetailsList.get(i).getROWS(), consumerDetailsList.get(i).getREGISTER()
                    , consumerDetailsList.get(i).getNO_OF_DIGITS(), consumerDetailsList.get(i).getPREVIOUSREADING(), consumerDetailsList.get(i).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(i).getMIN_READING()
                    , consumerDetailsList.get(i).getMAX_READING(), consumerDetailsList.get(i).getINSTRUCTION(), consumerDetailsList.get(i).getMETER_KEY(), consumerDetailsList.get(i).getMTRRDNG(), consumerDetailsList.get(i).getUPDATEDAT()
                    , consumerDetailsList.get(i).getUPDATEDBY(), consumerDetailsList.get(i).getMETERREADINGNOTE(), consumerDetailsList.get(i).getREADINGRESULT(), consumerDetailsList.get(i).getACTUALMRDATE()
                    , consumerDetailsList.get(i).getREADINGATTEMPT(), consumerDetailsList.get(i).getACTUALMRTIME(), consumerDetailsList.get(i).getMETERREADER(), consumerDetailsList.get(i).getLINENUM()
                    , consumerDetailsList.get(i).getCYCLE(), consumerDetailsList.get(i).getWARD(), consumerDetailsList.get(i).getNAMEOFFILE(), consumerDetailsList.get(i).getBILLMONTH()
                    , consumerDetailsList.get(i).getFlag(), ServerFile1, consumerDetailsList.get(i).getLatitude(), consumerDetailsList.get(i).getLongitude()
                    , consumerDetailsList.get(i).getCURRENT_EXCP_NO(), consumerDetailsList.get(i).getCURRENT_READING_ERROR(), consumerDetailsList.get(i).getREADING_TRIES()
                    , consumerDetailsList.get(i).getREV_LOC_FLOOR(), consumerDetailsList.get(i).getREV_LOC_WALL(), consumerDetailsList.get(i).getREV_LOC_BOX(), consumerDetailsList.get(i).getREV_LOC_COL()
                    , consumerDetailsList.get(i).getREV_LOC_ROW(), consumerDetailsList.get(i).getCODED_SITE_INFO(), consumerDetailsList.get(i).getREADER_ID_CODE(), consumerDetailsList.get(i).getCUR_READING_DATE()
                    , consumerDetailsList.get(i).getSECURITY_CODE());
        }


        // An empty DND file leaves the list on screen as it was.
        if (consumerDetailsList.size() > 0) {
            fileDirectory = new File(this.getFilesDir() + "/BillingData/");
            dirFiles = fileDirectory.listFiles();
            if (dirFiles.length != 0) {
                FileNameList = new ArrayList<>();
                FileNameList.clear();
                for (int ii = 0; ii < dirFiles.length; ii++) {
                    parentLay.setVisibility(View.VISIBLE);
                    String[] filename = dirFiles[ii].toString().split("/");
                    String filename2 = filename[filename.length - 1];

                    // The cycle is at 0-based positions 2 and 3 of a file name and the ward at
                    // position 4. A one-character cycle pick is left-padded with 0 to match, so
                    // picking 7 matches a name whose positions 2 and 3 hold 07. Names shorter than
                    // 5 characters throw here.
                    String cycle = filename2.substring(2, 4);
                    String ward = filename2.substring(4, 5);

                    String filterCycle;

                    if (selectedCycle.length() == 1) {
                        filterCycle = "0" + selectedCycle;
                    } else {
                        filterCycle = selectedCycle;
                    }

                    // The ward comparison ignores case but adds no padding, unlike the cycle.
                    String filterWard = SelectedWardID;

                    Log.i("devlog1", "Ward " + ward + " Cycle " + cycle + " --- sw sc" + filterWard + " --" + filterCycle);


                    if (cycle.equalsIgnoreCase(filterCycle) && ward.equalsIgnoreCase(filterWard)) {
                        FileNameList.add(filename2);
                    }


                    // Rebuilt on every pass; the adapter set on the last pass, which holds every
                    // match, is the one that stays.
                    DNDChildFileAdapter dndChildFileAdapter = new DNDChildFileAdapter(FileNameList, MainActivity.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    DownloadMainLayout.setLayoutManager(mLayoutManager);
                    DownloadMainLayout.setItemAnimator(new DefaultItemAnimator());
                    DownloadMainLayout.setAdapter(dndChildFileAdapter);
                }


            }


        }
    }

    /**
     * Parses PFTServerFile from BillingDataPFT. Its lines follow the DND layout and add fourteen
     * more fields, from CURRENT_EXCP_NO to LONGITUDE. Rows get Flag "1" and ServerFile1 + "_PFT"
     * as their file name, and go through createUserTablePartial, insertDataPFT and
     * updateTablePartialData on the ServerFile1 database.
     */
    private void ReadDataOfPFTFile() {
        File localfile; //local file object
        localfile = new File(this.getFilesDir() + "/BillingDataPFT/");
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        System.out.println(formatter.format(date));

        File file = new File(localfile, PFTServerFile);
        file.exists();
        //Read text from file
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            pftDetailsList = new ArrayList<>();
            pftDetailsList.clear();


            while ((line = br.readLine()) != null) {
                Log.e("pftforcount", " " + pftDetailsList.size());
                text.append(line);
                text.append('\n');

                WALKING_ORDER_NUM = line.substring(0, 3);
                READING_AREA_CODE = line.substring(3, 11);
                Name = line.substring(11, 41);
                Room = line.substring(41, 51);
                Floor = line.substring(51, 54);
                wing = line.substring(54, 56);
                Address1 = line.substring(56, 116);
                Address2 = line.substring(116, 156);
                ACCNO = line.substring(156, 168);
                VACANT_DISCON_FLAG = line.substring(168, 169);
                CUSTSTLTPOLE = line.substring(169, 184);
                MTRSR = line.substring(184, 186);
                METERSLNO = line.substring(186, 193);
                LOC_FLOOR = line.substring(193, 196);
                WALL = line.substring(196, 199);
                BOX = line.substring(199, 201);
                COL = line.substring(201, 203);
                ROW = line.substring(203, 206);
                REGISTER = line.substring(206, 208);
                NO_OF_DIGITS = line.substring(208, 210);
                PREVIOUSREADING = line.substring(210, 218);
                PREVIOUS_EXCP_NO = line.substring(218, 220);
                MIN_READING = line.substring(220, 228);
                MAX_READING = line.substring(228, 236);
                INSTRUCTION = line.substring(236, 266);
                METER_KEY = line.substring(266, 286);
                // The offsets match the DND layout up to METER_KEY, but MTRRDNG here runs 286 to
                // 294, eight characters. The tail reaches 362, so a line needs at least 362
                // characters, and position 343, between SECURITY_CODE and LATITUDE, is not read.
                MTRRDNG = line.substring(286, 294);
                CURRENT_EXCP_NO = line.substring(294, 296);
                CURRENT_READING_ERROR = line.substring(296, 298);
                READING_TRIES = line.substring(298, 300);
                REV_LOC_FLOOR = line.substring(300, 303);
                REV_LOC_WALL = line.substring(303, 306);
                REV_LOC_BOX = line.substring(306, 308);
                REV_LOC_COL = line.substring(308, 310);
                REV_LOC_ROW = line.substring(310, 313);
                CODED_SITE_INFO = line.substring(313, 315);
                READER_ID_CODE = line.substring(315, 323);
                CUR_READING_DATE = line.substring(323, 337);
                SECURITY_CODE = line.substring(337, 343);
                LATITUDE = line.substring(344, 353);
                LONGITUDE = line.substring(353, 362);


                ConsumerDetails consumerDetails = new ConsumerDetails();
                consumerDetails.setWALKING_ORDER_NUM(WALKING_ORDER_NUM.trim());
                consumerDetails.setREADING_AREA_CODE(READING_AREA_CODE.trim());
                consumerDetails.setCUSTNAME(Name.trim());
                consumerDetails.setROOM(Room.trim());
                consumerDetails.setFLOOR(Floor.trim());
                consumerDetails.setWING(wing.trim());
                consumerDetails.setADDR1(Address1.trim());
                consumerDetails.setADDR2(Address2.trim());
                consumerDetails.setACCNO(ACCNO.trim());
                consumerDetails.setVACANT_DISCON_FLAG(VACANT_DISCON_FLAG.trim());
                consumerDetails.setCUSTSTLTPOLE(CUSTSTLTPOLE.trim());
                consumerDetails.setMTRSR(MTRSR.trim());
                consumerDetails.setMETERSLNO(METERSLNO.trim());
                consumerDetails.setLOC_FLOOR(LOC_FLOOR.trim());
                consumerDetails.setWALL(WALL.trim());
                consumerDetails.setCABIN(BOX.trim());
                consumerDetails.setCOL(COL.trim());
                consumerDetails.setROWS(ROW.trim());
                consumerDetails.setREGISTER(REGISTER.trim());
                consumerDetails.setNO_OF_DIGITS(NO_OF_DIGITS.trim());
                consumerDetails.setPREVIOUSREADING(PREVIOUSREADING.trim());
                consumerDetails.setPREVIOUS_EXCP_NO(PREVIOUS_EXCP_NO.trim());
                consumerDetails.setMIN_READING(MIN_READING.trim());
                consumerDetails.setMAX_READING(MAX_READING.trim());
                consumerDetails.setINSTRUCTION(INSTRUCTION.trim());
                consumerDetails.setMETER_KEY(METER_KEY.trim());
                consumerDetails.setMTRRDNG(MTRRDNG.trim());
                consumerDetails.setUPDATEDAT("" + formatter.format(date));
                consumerDetails.setUPDATEDBY(CheckNo);
                consumerDetails.setMETERREADINGNOTE("");
                consumerDetails.setREADINGRESULT("");
                consumerDetails.setACTUALMRDATE("");
                consumerDetails.setREADINGATTEMPT("");
                consumerDetails.setACTUALMRTIME("");
                consumerDetails.setMETERREADER("");
                consumerDetails.setLINENUM("");
                consumerDetails.setCYCLE("");
                consumerDetails.setWARD("");
                consumerDetails.setNAMEOFFILE("");
                consumerDetails.setBILLMONTH("");
                consumerDetails.setFlag("1");
                // The fourteen added fields are stored untrimmed, padding included, while the
                // DND-layout fields above are trimmed.
                consumerDetails.setLatitude(LATITUDE);
                consumerDetails.setLongitude(LONGITUDE);
                consumerDetails.setCURRENT_EXCP_NO(CURRENT_EXCP_NO);
                consumerDetails.setCURRENT_READING_ERROR(CURRENT_READING_ERROR);
                consumerDetails.setREADING_TRIES(READING_TRIES);
                consumerDetails.setREV_LOC_FLOOR(REV_LOC_FLOOR);
                consumerDetails.setREV_LOC_WALL(REV_LOC_WALL);
                consumerDetails.setREV_LOC_BOX(REV_LOC_BOX);
                consumerDetails.setREV_LOC_COL(REV_LOC_COL);
                consumerDetails.setREV_LOC_ROW(REV_LOC_ROW);
                consumerDetails.setCODED_SITE_INFO(CODED_SITE_INFO);
                consumerDetails.setREADER_ID_CODE(READER_ID_CODE);
                consumerDetails.setCUR_READING_DATE(CUR_READING_DATE);
                consumerDetails.setSECURITY_CODE(SECURITY_CODE);

                pftDetailsList.add(consumerDetails);


            }
            br.close();
        } catch (IOException e) {
            // No PFT file (its download failed or it has none): no earlier file's rows are merged.
            pftDetailsList = null;
        }


        // The partial table is created even when no PFT rows were read.
        db = new SqliteController(context, ServerFile1);
        db.createUserTablePartial(ServerFile1);
        if (pftDetailsList != null) {
            for (int i = 0; i < pftDetailsList.size(); i++) {

                Log.e("pftforcount", " " + pftDetailsList.size());
                db.insertDataPFT("" + i, pftDetailsList.get(i).getWALKING_ORDER_NUM(), pftDetailsList.get(i).getREADING_AREA_CODE()
                        , pftDetailsList.get(i).getCUSTNAME(), pftDetailsList.get(i).getROOM(), pftDetailsList.get(i).getFLOOR(), pftDetailsList.get(i).getWING()
                        , pftDetailsList.get(i).getADDR1(), pftDetailsList.get(i).getADDR2(), pftDetailsList.get(i).getACCNO(), pftDetailsList.get(i).getVACANT_DISCON_FLAG()
                        , pftDetailsList.get(i).getCUSTSTLTPOLE(), pftDetailsList.get(i).getMTRSR(), pftDetailsList.get(i).getMETERSLNO(), pftDetailsList.get(i).getLOC_FLOOR()
                        , pftDetailsList.get(i).getWALL(), pftDetailsList.get(i).getCABIN(), pftDetailsList.get(i).getCOL(), pftDetailsList.get(i).getROWS(), pftDetailsList.get(i).getREGISTER()
                        , pftDetailsList.get(i).getNO_OF_DIGITS(), pftDetailsList.get(i).getPREVIOUSREADING(), pftDetailsList.get(i).getPREVIOUS_EXCP_NO(), pftDetailsList.get(i).getMIN_READING()
                        , pftDetailsList.get(i).getMAX_READING(), pftDetailsList.get(i).getINSTRUCTION(), pftDetailsList.get(i).getMETER_KEY(), pftDetailsList.get(i).getMTRRDNG(), pftDetailsList.get(i).getUPDATEDAT()
                        , pftDetailsList.get(i).getUPDATEDBY(), pftDetailsList.get(i).getMETERREADINGNOTE(), pftDetailsList.get(i).getREADINGRESULT(), pftDetailsList.get(i).getACTUALMRDATE()
                        , pftDetailsList.get(i).getREADINGATTEMPT(), pftDetailsList.get(i).getACTUALMRTIME(), pftDetailsList.get(i).getMETERREADER(), pftDetailsList.get(i).getLINENUM()
                        , pftDetailsList.get(i).getCYCLE(), pftDetailsList.get(i).getWARD(), pftDetailsList.get(i).getNAMEOFFILE(), pftDetailsList.get(i).getBILLMONTH()
                        , pftDetailsList.get(i).getFlag(), ServerFile1+"_PFT", pftDetailsList.get(i).getLatitude(), pftDetailsList.get(i).getLongitude()
                        , pftDetailsList.get(i).getCURRENT_EXCP_NO(), pftDetailsList.get(i).getCURRENT_READING_ERROR(), pftDetailsList.get(i).getREADING_TRIES()
                        , pftDetailsList.get(i).getREV_LOC_FLOOR(), pftDetailsList.get(i).getREV_LOC_WALL(), pftDetailsList.get(i).getREV_LOC_BOX(), pftDetailsList.get(i).getREV_LOC_COL()
                        , pftDetailsList.get(i).getREV_LOC_ROW(), pftDetailsList.get(i).getCODED_SITE_INFO(), pftDetailsList.get(i).getREADER_ID_CODE(), pftDetailsList.get(i).getCUR_READING_DATE()
                        , pftDetailsList.get(i).getSECURITY_CODE());

                Log.e("partialupdate", "partial1");
                // Runs after every inserted row, not once after the loop.
                db.updateTablePartialData(ServerFile1);
                Log.e("partialupdate", "partial2");
            }
        }
    }

    /**
     * Reads the pipe-separated header in CTLServerFile into one CTLDetails and stores it as table
     * ServerFile1_CTL in the CTLServerFile1 database. It then compares the row count of the
     * ServerFile1 table with what getCtlFileRecordCount gives for ServerFile1_CTL. Equal counts
     * start AsyncCallDndDownloadedList to report the download. Otherwise it shows a failure toast,
     * deletes the local DND and CTL files and restarts the activity. It runs after
     * ReadDataOfDNDFile, whose rows it counts.
     */
    private void ReadDataOfCTLFile() {
        File localfile; //local file object
        localfile = new File(this.getFilesDir() + "/BillingDataCTL/");
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();

        File file = new File(localfile, CTLServerFile);
        Log.e("ServerFile CTL", " " + CTLServerFile);
        //Read text from file
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            ctlDetailsList = new ArrayList<>();
            ctlDetailsList.clear();
            Log.e("BR", " " + br);
            // only the first line of the CTL file is read
            if ((line = br.readLine()) != null)
            {
                Log.e("ctl row", " " + line);
                // split takes a regex, so the pipe is escaped; unescaped, it would split between
                // every character. At least 15 fields are needed. split drops trailing empty
                // strings, so a line that ends in empty fields comes up short, and fields[14] then
                // throws ArrayIndexOutOfBoundsException, which escapes the IOException catch.
                String[] fields = line.split("\\|");
                Log.e("Fiels size", "" + fields.length);
                DIV = fields[0];
                CYCLE = fields[1];
                WARD = fields[2];
                BOOK = fields[3];
                PART = fields[4];
                BILLMONTH = fields[5];
                NAMEOFFILE = fields[6];
                TOTAL_RECORDS = fields[7];
                RECORDFILLED = fields[8];
                PENDING_RECORD = fields[9];
                RAMCRAMDATE = fields[10];
                SCHMRDATE = fields[11];
                EXCEPTION_CLEARDATE = fields[12];
                SCHBILLDATE = fields[13];
                RECEIVED_FLAG = fields[14];
                Log.e("ctl row cycle", " " + fields[0] + " " + fields[3]);
            }


            CTLDetails ctlDetails = new CTLDetails();
            ctlDetails.setDIV(DIV.trim());
            ctlDetails.setCYCLE(CYCLE.trim());
            ctlDetails.setWARD(WARD.trim());
            ctlDetails.setBOOK(BOOK.trim());
            ctlDetails.setPART(PART.trim());
            ctlDetails.setBILLMONTH(BILLMONTH.trim());
            ctlDetails.setNAMEOFFILE(NAMEOFFILE.trim());
            ctlDetails.setTOTAL_RECORDS(TOTAL_RECORDS.trim());
            ctlDetails.setRECORDFILLED(RECORDFILLED.trim());
            ctlDetails.setPENDING_RECORD(PENDING_RECORD.trim());
            ctlDetails.setRAMCRAMDATE(RAMCRAMDATE.trim());
            ctlDetails.setSCHMRDATE(SCHMRDATE.trim());
            ctlDetails.setEXCEPTION_CLEARDATE(EXCEPTION_CLEARDATE.trim());
            ctlDetails.setSCHBILLDATE(SCHBILLDATE.trim());
            ctlDetails.setRECEIVED_FLAG(RECEIVED_FLAG.trim());
            ctlDetails.setLAST_READ_POSITION("");
            ctlDetails.setLAST_READ_SERVICE("");

            // The list holds this one record, so the insert loop below runs once.
            ctlDetailsList.add(ctlDetails);


            br.close();
        } catch (IOException e) {
            Log.e("ctl writing error", e.getMessage());
        }

        try {

            // CTLServerFile1 equals ServerFile1 + "_CTL", so the database and its table share that
            // name.
            db = new SqliteController(this, CTLServerFile1);
            db.createCtlTable(ServerFile1 + "_CTL");

            for (int i = 0; i < ctlDetailsList.size(); i++) {
                db.insertCtlData(ServerFile1 + "_CTL", ctlDetailsList.get(i).getDIV(), ctlDetailsList.get(i).getCYCLE(), ctlDetailsList.get(i).getWARD()
                        , ctlDetailsList.get(i).getBOOK(), ctlDetailsList.get(i).getPART(), ctlDetailsList.get(i).getBILLMONTH(), ctlDetailsList.get(i).getNAMEOFFILE(),
                        ctlDetailsList.get(i).getTOTAL_RECORDS(), ctlDetailsList.get(i).getRECORDFILLED(), ctlDetailsList.get(i).getPENDING_RECORD(),
                        ctlDetailsList.get(i).getRAMCRAMDATE(), ctlDetailsList.get(i).getSCHMRDATE(), ctlDetailsList.get(i).getEXCEPTION_CLEARDATE()
                        , ctlDetailsList.get(i).getSCHBILLDATE(), ctlDetailsList.get(i).getRECEIVED_FLAG(), ctlDetailsList.get(i).getDND_FLAG()
                        , ctlDetailsList.get(i).getLAST_READ_POSITION(), ctlDetailsList.get(i).getLAST_READ_SERVICE()
                );

            }
            // Two controllers, one per database, each asked for its own count.
            SqliteController sqth = new SqliteController(context, ServerFile1);
            SqliteController sqth1 = new SqliteController(context, ServerFile1 + "_CTL");

            Log.e("checkfilename", " " + ServerFile1);
            int filecount = sqth.getFileRecordCount(ServerFile1);
            int ctlfilecount = sqth1.getCtlFileRecordCount(ServerFile1 + "_CTL");
            Log.e("dndflag filecount", " " + filecount);
            Log.e("dndflag ctlfilecount", " " + ctlfilecount);

            Handler mHandler1 = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message message) {
                    Toast.makeText(MainActivity.this.context, " DND File Downloaded Successfully.", Toast.LENGTH_LONG).show();
                }
            };
            // The toast goes through the main looper. Since this code runs on the UI thread, the
            // toast appears only after this method returns.
            Handler mHandler2 = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message message) {
                    Toast.makeText(MainActivity.this.context, " DND Download Failed.", Toast.LENGTH_LONG).show();
                }
            };


            // For example, 250 and 250 start the report, while 249 and 250 discard the import.
            if (filecount == ctlfilecount) {
                Log.e("dndflag call", "dndflag call");
                AsyncCallDndDownloadedList asyncetaskDND = new AsyncCallDndDownloadedList(MainActivity.this, "Sene DND Download Flag");
                asyncetaskDND.execute();
            } else {
                Log.e("dnd cnt NOT Y", "dn cntd NOT Y");
                Message message = mHandler2.obtainMessage();
                message.sendToTarget();

                // Restarting reruns onCreate, so the downloaded list is read again without the
                // deleted file, while the static names keep the pick.
                deleteDND(ServerFile1);
                Intent refresh = new Intent(MainActivity.this, MainActivity.class);
                startActivity(refresh);
                finish();
            }

        } catch (Exception ex) {
            Log.e("CTL insert erro", ex.getMessage());
        }

    }

    /**
     * Creates the table named NewMeterFile, which is ServerFile1 + "_NM", in a database of the
     * same name; no rows are added here. Any failure is only logged.
     */
    private void NewMeterTable() {
        try {

            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = new Date();
            db = new SqliteController(this, NewMeterFile);
            db.createNewMeterTable(NewMeterFile);

        } catch (Exception ex) {
            Log.e("New Meter insert erro", ex.getMessage());
        }
    }


    /**
     * Loads the DND file names for one ward and cycle off the UI thread, then lists them in
     * NewFilesLay, each row with a click handler that downloads and imports that file. The names
     * come from the server, so the handler checks each one against the three target folders before
     * using it in a path.
     */
    private class AsyncCallDNDFileList extends AsyncTask<Void, Void, Void> {
        Context context;
        String msg;
        String selectedWard, SelectedCycle;

        private AsyncCallDNDFileList(Context activityContext, String msg, String selectedWard, String SelectedCycle) {
            this.context = activityContext;
            this.msg = msg;
            this.selectedWard = selectedWard;
            this.SelectedCycle = SelectedCycle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new android.app.ProgressDialog(context);
            // With an empty msg the dialog is built but not shown; onPostExecute dismisses it
            // either way.
            if (dialog != null && !msg.equalsIgnoreCase("")) {
                dialog.setMessage(msg);
                dialog.setCancelable(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setProgress(0);
                dialog.setMax(100);
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("devlog", " AsyncCallDNDFileList doInBackground " + getClass());
            // The placeholder cycle carries "", which clears the list without a server call.
            if (SelectedCycle.equalsIgnoreCase("")) {
                DNDList = new ArrayList<>();
            } else {
                getListOfDNDFile(selectedWard, SelectedCycle);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before the try, so the dialog closes even if building the rows throws.
            dialog.dismiss();
            try {

                // Cleared first so rows from an earlier ward or cycle don't pile up.
                NewFilesLay.removeAllViews();

                // If the DND request failed, DNDList is empty, so no earlier cycle's files show.
                for (int i = 0; i < DNDList.size(); i++) {
                    View view = getLayoutInflater().inflate(R.layout.dnd_file_name, null, false);
                    TextView dndFileNameTxt = view.findViewById(R.id.dndFileNameTxt);
                    dndFileNameTxt.setText(DNDList.get(i));
                    NewFilesLay.addView(view);

                    // Takes the name from the row itself, derives the companion names, and
                    // downloads the three files only when the DND file isn't local yet.
                    dndFileNameTxt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Constant.isInternetOn(context)) {
                                // The worker thread and the parse steps read these static fields
                                // when they run, not when the tap happened.
                                ServerFile = dndFileNameTxt.getText().toString();
                                // replace changes every ".DND" in the name, so X.DND gives X.CTL
                                // and X.PFT; a name without ".DND" leaves all three the same.
                                CTLServerFile = ServerFile.replace(".DND", ".CTL");
                                PFTServerFile = ServerFile.replace(".DND", ".PFT");
                                Log.e("ServerFile", "" + ServerFile);
                                Log.e("CTLServerFile", "" + CTLServerFile);
                                Log.e("PFTServerFile", "" + PFTServerFile);
                                // Rejects any name that would resolve outside its folder, for
                                // example one containing ../, before it reaches a file path or the
                                // preferences.
                                if (!isInsideDirectory(new File(getFilesDir() + "/BillingData/"), new File(getFilesDir() + "/BillingData/" + ServerFile))
                                        || !isInsideDirectory(new File(getFilesDir() + "/BillingDataCTL/"), new File(getFilesDir() + "/BillingDataCTL/" + CTLServerFile))
                                        || !isInsideDirectory(new File(getFilesDir() + "/BillingDataPFT/"), new File(getFilesDir() + "/BillingDataPFT/" + PFTServerFile))) {
                                    Toast.makeText(getApplicationContext(), "Failed to download file " + ServerFile, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Drops the last four characters, the extension: X.DND gives X.
                                ServerFile1 = ServerFile.substring(0, ServerFile.length() - 4);
                                CTLServerFile1 = ServerFile1 + "_CTL";
                                ServerFileCopy = ServerFile1 + "Copy";
                                NewMeterFile = ServerFile1 + "_NM";

                                // ServerFile1 and ServerFileCopy go into the same "Meter"
                                // preferences as CheckNo, and commit writes them before the
                                // download begins.
                                SharedPreferences pref = getApplicationContext().getSharedPreferences("Meter", MODE_PRIVATE);
                                SharedPreferences.Editor editor = pref.edit();
                                editor.putString("ServerFile1", ServerFile1);
                                editor.putString("ServerFileCopy", ServerFileCopy);
                                editor.commit();

                                Localfile = new File(getFilesDir() + "/BillingData/" + ServerFile);
                                CTLLocalfile = new File(getFilesDir() + "/BillingDataCTL/" + CTLServerFile);
                                PFTLocalfile = new File(getFilesDir() + "/BillingDataPFT/" + PFTServerFile);
                                Log.e("Localfile ", getFilesDir().getPath());
                                Log.e("Localfile full ", Localfile.getPath());
                                Log.e("CTLLocalfile ", CTLLocalfile.getName());
                                Log.e("PFTLocalfile ", PFTLocalfile.getName());
                                // When the DND file is already local, the download is skipped and
                                // only the DND parse runs again, without PFT, CTL, the count check
                                // or the server report.
                                if (!Localfile.exists()) {
                                    // Nothing waits for the permission result; the download below
                                    // writes under getFilesDir whether or not the permission is
                                    // granted.
                                    isWriteStoragePermissionGranted();
                                    dialog = new android.app.ProgressDialog(context);
                                    if (dialog != null) {
                                        dialog.setMessage("Downloading");
                                        dialog.setCancelable(false);
                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        dialog.setProgress(0);
                                        dialog.setMax(100);
                                        dialog.show();
                                    }

                                    // FTP calls block, and Android rejects network use on the main
                                    // thread, so the download runs on its own thread and the
                                    // parsing goes back through runOnUiThread.
                                    new Thread(new Runnable() {
                                        public void run() {

                                            // The remote path parts come from fixed 0-based
                                            // positions of the name: cycle from 2 and 3, ward from
                                            // 4, bill month from 12 to 17. Together they give
                                            // EBill/<month>/CYC<cycle>/WARD<ward>/DND/<name>, so
                                            // the name needs at least 18 characters.
                                            String Cycle = ServerFile.substring(2, 4);
                                            String War = ServerFile.substring(4, 5);
                                            String BillMonth = ServerFile.substring(12, 18);
                                            try {


                                                Log.e("File", "EBill/" + BillMonth + "/CYC" + Cycle + "/WARD" + War + "/" + ServerFile);

                                                boolean success = downloadAndSaveFile(Constant.Server, Constant.Port_No, Constant.Username, Constant.Password, "EBill/" + BillMonth +"/CYC"+Cycle+"/WARD" +War+"/DND/"+ ServerFile, Localfile, "");
                                                if (success) {

                                                    // A PFT failure is only logged: the CTL download
                                                    // goes ahead, and ReadDataOfPFTFile then finds no
                                                    // PFT file.
                                                    boolean successPFT = downloadAndSaveFile(Constant.Server, Constant.Port_No, Constant.Username, Constant.Password, "EBill/" + BillMonth + "/CYC" + Cycle + "/WARD" + War + "/DND/" + PFTServerFile, PFTLocalfile, "");
                                                    Log.e("PFTdownload", " " + successPFT);

                                                            boolean successCTL = downloadAndSaveFile(Constant.Server, Constant.Port_No, Constant.Username, Constant.Password, "EBill/" + BillMonth + "/CYC" + Cycle + "/WARD" + War + "/DND/" + CTLServerFile, CTLLocalfile, "CTL");
                                                            if (successCTL) {
                                                                // Order matters: the CTL step counts the rows the
                                                                // DND step inserted and may start the server report,
                                                                // and the new-meter table comes last.
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        ReadDataOfDNDFile();

                                                                        ReadDataOfPFTFile();
                                                                        ReadDataOfCTLFile();
                                                                        NewMeterTable();
                                                                    }
                                                                });


                                                                // Called from the worker thread right after posting,
                                                                // so the dialog can close before the parse has
                                                                // finished.
                                                                dialog.dismiss();
                                                            } else {
                                                                // Without the CTL file the import can't run, so
                                                                // the DND file goes too and a tap downloads all again.
                                                                Localfile.delete();
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        Log.e("download ", "download failed");
                                                                        Toast.makeText(getApplicationContext(), "Failed to download file " + ServerFile, Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });

                                                                dialog.dismiss();
                                                            }



                                                } else {
                                                    // downloadAndSaveFile has already deleted the failed
                                                    // DND copy, so tapping the name again downloads it
                                                    // again.
                                                    runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            Log.e("download ", "download failed");
                                                            Toast.makeText(getApplicationContext(), "Failed to download file " + ServerFile, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                    dialog.dismiss();
                                                }


                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }).start();

                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // local file already exist.
                                            ReadDataOfDNDFile();
                                        }
                                    });

                                }

                            } else {
                                // Offline, a tap does nothing else, even when the file is already
                                // local.
                                Toast.makeText(getApplicationContext(), "No internet access unable to download", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }

                // The count covers every name the server sent, including any the folder check
                // would reject when tapped.
                NewFilesText.setText(DNDList.size() + " Available files for reading process.");

            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }

    }

    /**
     * Loads a ward's cycles off the UI thread, without a dialog. It then refills the cycle spinner
     * with a "Select Cycle" placeholder whose value is "", followed by each cycle as both title
     * and value. If CycleList is still null, the loop throws and the catch prints it.
     */
    private class AsyncCallCycleList extends AsyncTask<Void, Void, Void> {
        Context context;
        String msg;
        String selectedWard;

        private AsyncCallCycleList(Context activityContext, String msg, String selectedWard) {
            this.context = activityContext;
            this.msg = msg;
            this.selectedWard = selectedWard;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getListOfCycle(selectedWard);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                sdListCycle.clear();

                // The placeholder sits at position 0, and its empty value is what the cycle
                // listener's DND task checks.
                sdListCycle.add(new SpinnerData(R.drawable.ic_cycle, "Select Cycle", ""));

                for (String cycles : CycleList) {
                    SpinnerData sd = new SpinnerData(R.drawable.ic_cycle, cycles, cycles);
                    sdListCycle.add(sd);
                }
                sdAdapter2.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Writes each ConsumerDetails as one fixed-width line to the path FileName, replacing any file
     * there. Each field is padded with a Constant helper and given a tab, and append(s, 0, n) then
     * writes only its first n characters. So the tab is written only when the padded value is one
     * short of n, and anything shorter throws IndexOutOfBoundsException. The widths add up to 343
     * characters per line.
     */
    private void printArrayListToFile(ArrayList<ConsumerDetails> consumerDetailsListFlag1,
                                      String FileName) throws IOException {
        FileWriter Filewriter = new FileWriter(FileName);
        try {
            PrintWriter pw = new PrintWriter(Filewriter);

            pw.flush();
            Filewriter.flush();


            for (int i = 0; i < consumerDetailsListFlag1.size(); i++) {
                String ACCNO1 = Constant.leftPadding(consumerDetailsListFlag1.get(i).getACCNO().trim(), 12);

                String MtrRead = Constant.leftPadding(consumerDetailsListFlag1.get(i).getMTRRDNG().trim(), 8);

                // A reading that leftPadding turns into eight zeros is written blank, then padded
                // to eight.
                if (MtrRead.equalsIgnoreCase("00000000")) {
                    MtrRead = "";
                }

                // The reader id gets "*0" appended before it is padded to eight.
                String ChkNo = Constant.leftPadding(consumerDetailsListFlag1.get(i).getREADER_ID_CODE().trim() + "*0", 8);
                String SecurityCodeVal = Constant.Padding(consumerDetailsListFlag1.get(i).getSECURITY_CODE().trim(), 6);

                String ReadingTry = Constant.leftPadding(consumerDetailsListFlag1.get(i).getREADING_TRIES().trim(), 2);

                String Coded_Site_InFo = Constant.Padding(consumerDetailsListFlag1.get(i).getSECURITY_CODE().trim(), 2);

                String ReadingTry1;
                // Tries of "00" are padded with Padding to six, other values with leftPadding to
                // two; either way only two characters are written.
                if (ReadingTry.equalsIgnoreCase("00")) {
                    ReadingTry1 = Constant.Padding(ReadingTry.trim(), 6);
                } else {
                    ReadingTry1 = Constant.leftPadding(consumerDetailsListFlag1.get(i).getREADING_TRIES().trim(), 2);
                }

                String CUSTNAME = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCUSTNAME(), 30) + "\t";
                String Room = Constant.rightPadding(consumerDetailsListFlag1.get(i).getROOM().trim(), 10) + "\t";
                String Floor = Constant.rightPadding(consumerDetailsListFlag1.get(i).getFLOOR().trim(), 3) + "\t";
                String Wing = Constant.rightPadding(consumerDetailsListFlag1.get(i).getWING().trim(), 2) + "\t";
                String Address1 = Constant.rightPadding(consumerDetailsListFlag1.get(i).getADDR1().trim(), 60) + "\t";
                String Address2 = Constant.rightPadding(consumerDetailsListFlag1.get(i).getADDR2().trim(), 40) + "\t";

                String ACCNO = Constant.rightPadding(ACCNO1, 12) + "\t";
                String VACANT_DISCON_FLAG = Constant.rightPadding(consumerDetailsListFlag1.get(i).getVACANT_DISCON_FLAG().trim(), 1) + "\t";

                String CUSTSTLTPOLE = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCUSTSTLTPOLE().trim(), 15) + "\t";
                String MTRSR = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMTRSR().trim(), 2) + "\t";
                String METERSLNO = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMETERSLNO().trim(), 7) + "\t";
                String LOC_FLOOR = Constant.rightPadding(consumerDetailsListFlag1.get(i).getLOC_FLOOR().trim(), 3) + "\t";

                String Wall = Constant.rightPadding(consumerDetailsListFlag1.get(i).getWALL().trim(), 3) + "\t";
                String Box = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCABIN(), 2) + "\t";
                String COL = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCOL(), 2) + "\t";
                String ROW = Constant.leftPaddingSpace(consumerDetailsListFlag1.get(i).getROWS(), 3) + "\t";

                String REGISTER = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREGISTER(), 2) + "\t";
                String NO_OF_DIGITS = Constant.rightPadding(consumerDetailsListFlag1.get(i).getNO_OF_DIGITS(), 2) + "\t";
                String PREVIOUSREADING = Constant.rightPadding(consumerDetailsListFlag1.get(i).getPREVIOUSREADING(), 8) + "\t";
                String PREVIOUS_EXCP_NO = Constant.rightPadding(consumerDetailsListFlag1.get(i).getPREVIOUS_EXCP_NO(), 2) + "\t";
                String MIN_READING = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMIN_READING(), 8) + "\t";
                String MAX_READING = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMAX_READING(), 8) + "\t";
                String INSTRUCTION = Constant.rightPadding(consumerDetailsListFlag1.get(i).getINSTRUCTION(), 30) + "\t";
                String METER_KEY = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMETER_KEY(), 20) + "\t";
                String MTRRDNG = Constant.rightPadding(MtrRead, 8) + "\t";
                String Current_Excp_No = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCURRENT_EXCP_NO(), 2) + "\t";
                String Current_Reading_Error = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCURRENT_READING_ERROR(), 2) + "\t";
                String Reading_Tries = Constant.rightPadding(ReadingTry1, 2) + "\t";
                String Rev_Loc_Floor = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_FLOOR(), 3) + "\t";
                String Rev_Loc_Wall = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_WALL(), 3) + "\t";
                String Rev_Loc_Box = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_BOX(), 2) + "\t";
                String Rev_Loc_Col = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_COL(), 2) + "\t";
                String Rev_Loc_Row = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_ROW(), 3) + "\t";
                String Coded_Site_Info = Constant.rightPadding(Coded_Site_InFo, 2) + "\t";
                String Reader_Id_Code = Constant.rightPadding(ChkNo, 8) + "\t";
                String Current_Reading_Date = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCUR_READING_DATE(), 14) + "\t";
                String Security_Code = Constant.rightPadding(SecurityCodeVal, 6) + "\t";


                // WALKING_ORDER_NUM and READING_AREA_CODE go out unpadded, so they must already be
                // at least 3 and 8 characters long. The fields follow the order and widths the PFT
                // parse reads up to SECURITY_CODE.
                pw.append(consumerDetailsListFlag1.get(i).getWALKING_ORDER_NUM(), 0, 3);
                pw.append(consumerDetailsListFlag1.get(i).getREADING_AREA_CODE(), 0, 8);
                pw.append(CUSTNAME, 0, 30);
                pw.append(Room, 0, 10);
                pw.append(Floor, 0, 3);
                pw.append(Wing, 0, 2);
                pw.append(Address1, 0, 60);
                pw.append(Address2, 0, 40);
                pw.append(ACCNO, 0, 12);
                pw.append(VACANT_DISCON_FLAG, 0, 1);

                pw.append(CUSTSTLTPOLE, 0, 15);
                pw.append(MTRSR, 0, 2);
                pw.append(METERSLNO, 0, 7);
                pw.append(LOC_FLOOR, 0, 3);

                pw.append(Wall, 0, 3);
                pw.append(Box, 0, 2);
                pw.append(COL, 0, 2);
                pw.append(ROW, 0, 3);

                pw.append(REGISTER, 0, 2);
                pw.append(NO_OF_DIGITS, 0, 2);
                pw.append(PREVIOUSREADING, 0, 8);
                pw.append(PREVIOUS_EXCP_NO, 0, 2);

                pw.append(MIN_READING, 0, 8);
                pw.append(MAX_READING, 0, 8);
                pw.append(INSTRUCTION, 0, 30);
                pw.append(METER_KEY, 0, 20);
                pw.append(MTRRDNG, 0, 8);

                pw.append(Current_Excp_No, 0, 2);
                pw.append(Current_Reading_Error, 0, 2);
                pw.append(Reading_Tries, 0, 2);
                pw.append(Rev_Loc_Floor, 0, 3);

                pw.append(Rev_Loc_Wall, 0, 3);
                pw.append(Rev_Loc_Box, 0, 2);
                pw.append(Rev_Loc_Col, 0, 2);
                pw.append(Rev_Loc_Row, 0, 3);

                pw.append(Coded_Site_Info, 0, 2);
                pw.append(Reader_Id_Code, 0, 8);
                pw.append(Current_Reading_Date, 0, 14);
                pw.append(Security_Code, 0, 6);

                // One newline per record; latitude and longitude are not written.
                pw.append('\n');


            }

            pw.close();
            Filewriter.close();
        } catch (IOException e) {
            e.toString();
        }
    }

    /**
     * Loads the user's wards behind a progress dialog. When at least one comes back, it replaces
     * the ward spinner items, each with the name as title and the code as value; an empty reply
     * keeps the wards already shown.
     */
    private class AsyncCallWardList extends AsyncTask<Void, Void, Void> {
        Context context;
        String msg;

        private AsyncCallWardList(Context activityContext, String msg) {
            this.context = activityContext;
            this.msg = msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new android.app.ProgressDialog(context);
            if (dialog != null && !msg.equalsIgnoreCase("")) {
                dialog.setMessage(msg);
                dialog.setCancelable(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setProgress(0);
                dialog.setMax(100);
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("devlog", "AsyncCallWardList doInBackground");
            getListOfWard();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismissed before the try, so the dialog closes even if filling the spinner throws.
            dialog.dismiss();
            try {

                if (WardList.size() > 0) {
                    sdListWard.clear();

                    for (ConsumerDetails cd : WardList) {
                        SpinnerData sd = new SpinnerData(R.drawable.ic_ward, cd.getWARDNAME(), cd.getWARDCODE());
                        sdListWard.add(sd);
                    }
                    sdAdapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the download report through DndDownlodFlag off the UI thread, then confirms success or
     * rolls back the local files according to the returned MessageFlag.
     */
    private class AsyncCallDndDownloadedList extends AsyncTask<Void, Void, Void> {
        Context context;
        String msg;
        int previousVer;

        private AsyncCallDndDownloadedList(Context activityContext, String msg) {
            this.context = activityContext;
            this.msg = msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("devlog", "AsyncCallVersionList doInBackground");
            DndDownlodFlag();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                Log.e("dnddown ", " " + previousVer);
                Log.e("dnddown ", " " + versionCode);
                Log.e("dndmsgflagex ", " " + dndmsgflag);
                // Copied on the UI thread after doInBackground has set dndmsgflag, so the test
                // below sees this call's answer.
                dndmsgflag1 = dndmsgflag;
                Handler mHandler1 = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message message) {
                        Toast.makeText(context, " DND File Downloaded Successfully.", Toast.LENGTH_LONG).show();
                    }
                };
                Handler mHandler2 = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message message) {
                        Toast.makeText(context, " DND Download Failed.", Toast.LENGTH_LONG).show();
                    }
                };
                Log.e("dndmsgflagafter", "" + dndmsgflag1);
                // Only a "Y" MessageFlag from the server counts as success. Anything else,
                // including "" after a failed call, deletes the local files and reloads the
                // activity.
                if (dndmsgflag1.equalsIgnoreCase("Y")) {
                    Message message = mHandler1.obtainMessage();
                    message.sendToTarget();
                } else {
                    Log.e("dnd NOT Y", "dnd NOT Y");
                    Message message = mHandler2.obtainMessage();
                    message.sendToTarget();
                    deleteDND(ServerFile1);
                    Intent refresh = new Intent(MainActivity.this, MainActivity.class);
                    startActivity(refresh);
                    finish();
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fetches the server version off the UI thread. When it differs from versionCode in either
     * direction, it shows a dialog whose OK finishes the activity. Server 17 or 15 against the
     * installed 16 brings up the dialog; 16 does not, and neither does a failed call, which
     * CheckVersion answers with versionCode.
     */
    private class AsyncCallVersionList extends AsyncTask<Void, Void, Void> {
        Context context;
        String msg;
        int previousVer;

        private AsyncCallVersionList(Context activityContext, String msg) {
            this.context = activityContext;
            this.msg = msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.i("devlog", "AsyncCallVersionList doInBackground");
            previousVer = CheckVersion();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                Log.e("previousVer is ", " " + previousVer);
                Log.e("versionCode is ", " " + versionCode);

                if (previousVer != versionCode) {


                    Log.e("version is old", " " + versionCode);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("Info");
                    // setCancelable(false) leaves OK as the only way out of the dialog.
                    builder.setMessage("Your current version is old.Please update the App with new Version.").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            MainActivity.this.finish();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


}
