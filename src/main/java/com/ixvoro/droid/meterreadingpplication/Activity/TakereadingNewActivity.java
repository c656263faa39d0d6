package com.ixvoro.droid.meterreadingpplication.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvoro.droid.meterreadingpplication.Adapter.SpinnerAdapter;
import com.ixvoro.droid.meterreadingpplication.CTLDetails;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.GPSTracker;
import com.ixvoro.droid.meterreadingpplication.Model.SpinnerData;
import com.ixvoro.droid.meterreadingpplication.R;
import java.util.ArrayList;
import java.util.List;

public class TakereadingNewActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private static final int REQUEST_CODE_PERMISSION = 2;
    public TextView TxtBox, TxtFloor, TxtWall, TxtRow, Txtcol;
    private String Cycle = "", SelectedRamCramList = "", Coded_SITE_Info = " ";
    private String Latitude = "0.0", Longitude = "0.0", CheckNo;
    private int PendingCnt, TotalPosition, Position = 0, EndPosition, StartPosition;
    private String Floor = "", Wing = "", Box = "", Column = "", Rows = "", lastReadMeterFloor = "", lastReadMeterWall = "", lastReadMeterBox = "", lastReadMeterCol = "", lastReadMeterRow = "";
    private String Data, PositionVal, ServerFileCopy;
    private String searchbychoice = "", lastReadMeter = "", lastReadMeterWO = "";
    private int mCounter = 0, wrongAttempt = 0;
    private Context context;
    private Button NxtBtn, PrevBtn, SubmitBtn;
    private TextView consumerDetailsTxt, SearchMtr;
    private TextView closeConsumerTxt, closeNewTxt, NewMtrTxt, MtrPostxt;
    TextView meter_noTxt, txtpending;
    TextView walking_orderTxt, area_codeTxt, acc_noTxt, AddressTxt, ReadingTypeTxt;
    private TextView closeTxt, closeSearchby, changeAddressTxt, PoleTxt, NameTxt;
    EditText edt_codedSiteInfo, edt_additionInfo, edtInfo, edtRow, edtColumn, edtfloor, edtwing, edtbox, CurrentReadingTxt;
    private LinearLayout CurrentReadingLayout, MeterReadingNoteLayout, NewMtrLayout;
    public LinearLayout CodedSiteInfoLayout;
    private LinearLayout MtrRdingSpinnerLayout, ConsumerDetailsLayout, changeAddLayout, SearchMtrLayout;
    private LocationManager locationManager;
    private String provider;
    private SharedPreferences pref;
    private int Reading_Tries = 0, isservice = 0;
    private Dialog dialog;
    private RadioButton RadioMtrReading, RadioCurrentReading;
    private ImageView searchMtr_Img;
    private EditText SearchMtr_edt;
    private String ServerFile = "", Current_Reading_Excp_No = "00", Current_Reading_Error = "00";
    private MediaPlayer beep;
    private SharedPreferences.Editor editor;
    private LayoutInflater mInflater;
    private SpinnerData objData;
    private List<SpinnerData> sdListService;
    private Spinner serviceSpinner;
    private SpinnerAdapter svAdapter;
    private Spinner searchbySpinner;
    private ArrayList<String> sdListMeter;
    private ArrayList<String> sdListWo;
    private ArrayAdapter<String> meterAdapter;
    private ArrayAdapter<String> woAdapter;
    private Spinner pendingMeterSpinner, walkingorderSpinner;
    private ArrayAdapter<String> sdAdapter;
    private ActionBar actionbar;
    private Spinner MtrRdingSpinner, CabinStatusSpinner;
    private List<String> MtrReadingNoteList;
    private List<String> MtrReadingNoteRamcramCodeList;
    private List<String> CabinStatusList, CabinStatusRamCramCodeList;
    private SqliteController databaseHelper;
    private ArrayList<ConsumerDetails> WalkingorderList;
    private ArrayList<ConsumerDetails> ServiceList;
    private ArrayList<ConsumerDetails> consumerDetailsListCount;
    private ArrayList<ConsumerDetails> consumerDetailsList;
    private ArrayList<CTLDetails> ctldata;
    private String SelectedServiceList;
    //-------viewpager scrolling ------
    private ViewPager2 viewPager2;
    private String Flag = "0", Instructions = "", DialogMsg = "Do you want to confirm?", CurrentReadingVal = "", SelectedCabinStatusRamCramList = "";
    private SqliteController copyDataDB;
    private ArrayList<CTLDetails> CTLDetailsList;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    GPSTracker gps;

    private String ChangedService;

    protected LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_read_layout);

        context = this;
        actionbar = getSupportActionBar();
        actionbar.setTitle("Take Reading");

        checkGPSStatus();
        sdListService = new ArrayList<>();
        serviceSpinner = findViewById(R.id.sp_serviceList);
        svAdapter = new SpinnerAdapter(TakereadingNewActivity.this, sdListService, 2);
        serviceSpinner.setAdapter(svAdapter);

        searchbySpinner = findViewById(R.id.sp_searchbyList);
        sdListMeter = new ArrayList<>();
        sdListWo = new ArrayList<>();

        pendingMeterSpinner = findViewById(R.id.sp_pendingMeterList);
        walkingorderSpinner = findViewById(R.id.sp_walkingOrderList);
        meterAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, sdListMeter);
        woAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, sdListWo);
        pendingMeterSpinner.setAdapter(meterAdapter);
        walkingorderSpinner.setAdapter(woAdapter);

        List<String> sdListsearchby = new ArrayList<String>();
        sdListsearchby.add("Meter");
        sdListsearchby.add("AccountNo");

        sdAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, sdListsearchby);
        searchbySpinner.setAdapter(sdAdapter);
        // Enabling Up / Back navigation
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);

        NxtBtn = findViewById(R.id.NxtBtn);
        searchMtr_Img = findViewById(R.id.searchMtr_Img);
        SearchMtr_edt = findViewById(R.id.SearchMtr_edt);
        SearchMtrLayout = findViewById(R.id.SearchMtrLayout);

        PrevBtn = findViewById(R.id.PrevBtn);
        SearchMtr = findViewById(R.id.SearchMtr);
        edt_codedSiteInfo = findViewById(R.id.edt_codedSiteInfo);
        SubmitBtn = findViewById(R.id.SubmitBtn);
        edt_additionInfo = findViewById(R.id.edt_additionInfo);
        edtInfo = findViewById(R.id.edtInfo);

        TxtFloor = findViewById(R.id.TxtFloor);
        TxtWall = findViewById(R.id.TxtWall);
        TxtBox = findViewById(R.id.TxtBox);
        Txtcol = findViewById(R.id.Txtcol);
        TxtRow = findViewById(R.id.TxtRow);

        NameTxt = findViewById(R.id.NameTxt);
        CodedSiteInfoLayout = findViewById(R.id.CodedSiteInfoLayout);
        ConsumerDetailsLayout = findViewById(R.id.ConsumerDetailsLayout);
        PoleTxt = findViewById(R.id.PoleTxt);
        consumerDetailsTxt = findViewById(R.id.consumerDetailsTxt);
        closeConsumerTxt = findViewById(R.id.closeConsumerTxt);
        MeterReadingNoteLayout = findViewById(R.id.MeterReadingNoteLayout);
        CurrentReadingLayout = findViewById(R.id.CurrentReadingLayout);
        closeTxt = findViewById(R.id.closeTxt);
        closeSearchby = findViewById(R.id.closeSearchBy);
        MtrRdingSpinner = findViewById(R.id.MtrRdingSpinner);

        changeAddressTxt = findViewById(R.id.changeAddressTxt);
        changeAddLayout = findViewById(R.id.changeAddLayout);

        CurrentReadingTxt = findViewById(R.id.CurrentReadingTxt);
        ReadingTypeTxt = findViewById(R.id.ReadingTypeTxt);
        CabinStatusSpinner = findViewById(R.id.CabinStatusSpinner);

        MtrRdingSpinnerLayout = findViewById(R.id.MtrRdingSpinnerLayout);
        meter_noTxt = findViewById(R.id.meterNoTxt);
        edtRow = findViewById(R.id.edtRow);
        edtColumn = findViewById(R.id.edtColumn);
        edtfloor = findViewById(R.id.edtfloor);
        edtwing = findViewById(R.id.edtwing);
        edtbox = findViewById(R.id.edtbox);
        walking_orderTxt = findViewById(R.id.walkingOrderTxt);
        area_codeTxt = findViewById(R.id.AreaCodeTxt);
        acc_noTxt = findViewById(R.id.AccountNoTxt);
        AddressTxt = findViewById(R.id.AddressTxt);
        RadioMtrReading = findViewById(R.id.RadioMtrReading);
        RadioCurrentReading = findViewById(R.id.RadioCurrentReading);
        NewMtrTxt = findViewById(R.id.NewMtrTxt);
        NewMtrLayout = findViewById(R.id.NewMtrLayout);
        MtrPostxt = findViewById(R.id.MtrPostxt);
        txtpending = findViewById(R.id.txtpending);
        SearchMtrLayout.setVisibility(View.GONE);

        pref = getApplicationContext().getSharedPreferences("Meter", 0);

        Bundle extras = getIntent().getExtras();
        // extras is read without a null check, so this screen must always be started with
        // "PositionVal" and "Filename" in the intent.
        PositionVal = extras.getString("PositionVal");
        ServerFile = extras.getString("Filename");
        // Cycle is the two characters at index 2 and 3 of the file name, e.g. "AB18xyz" gives
        // "18"; a name shorter than four characters throws StringIndexOutOfBoundsException here,
        // before any try block.
        Cycle = ServerFile.substring(2, 4);
        Log.e("cycle", " " + Cycle);
        // Cycles "18" and "33" pick the walking order from a spinner; every other cycle shows it
        // as plain text, so the two views are always toggled as a pair.
        if (Cycle.equalsIgnoreCase("18") || Cycle.equalsIgnoreCase("33")) {
            walking_orderTxt.setVisibility(View.GONE);
            walkingorderSpinner.setVisibility(View.VISIBLE);
        } else {
            walking_orderTxt.setVisibility(View.VISIBLE);
            walkingorderSpinner.setVisibility(View.GONE);
        }
        //-----------calling to get consumers list with service --start------------
        getListOfService();

        try {
            databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
            ctldata = databaseHelper.getCtlService(ServerFile + "_CTL");
            // An empty last-read service means reading starts fresh on the first listed service;
            // otherwise the spinner returns to where the previous session stopped. An empty
            // ctldata or service list throws and is only logged, leaving SelectedServiceList null.
            if (ctldata.get(0).getLAST_READ_SERVICE().equalsIgnoreCase("")) {
                objData = sdListService.get(0);
                SelectedServiceList = objData.getValue().toString();
                serviceSpinner.setSelection(getIndex(serviceSpinner, SelectedServiceList));
            } else {
                SelectedServiceList = ctldata.get(0).getLAST_READ_SERVICE();
                serviceSpinner.setSelection(getIndex(serviceSpinner, SelectedServiceList));
            }
            Log.e("Last read service", SelectedServiceList);
            // The chosen service is written to the "Meter" preferences so other code can read it;
            // commit writes synchronously, so the value is stored before loading continues.
            editor = pref.edit();
            editor.putString("Service", SelectedServiceList);
            editor.commit();
        } catch (Exception e) {
            Log.e("ctl service check", e.getMessage() + "");
        }
        //-----------calling to get consumers list with service --end------------

        CheckNo = pref.getString("CheckNo", "");
        consumerDetailsList = new ArrayList<>();
        consumerDetailsList.clear();
        consumerDetailsListCount = new ArrayList<>();
        consumerDetailsListCount.clear();
        try {

            // The consumer table lives in a database named after the file itself, apart from the
            // "_CTL" control database opened above.
            databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
            // Depends on ctldata from the earlier try block; if that block failed, ctldata may be
            // null and this throws, leaving every counter at its default of 0.
            consumerDetailsListCount = databaseHelper.getAllDatabyService(ServerFile, SelectedServiceList, ctldata.get(0).getLAST_READ_POSITION());
            // "Load" is passed as msg, which SetCounters does not read.
            SetCounters(consumerDetailsListCount, "Load");

        } catch (Exception e) {
            Log.e("File db call error", e.getMessage() + "");
        }

        getListOfPendingMeter();
        getListOfWalkingOrderFilter();

        // Shows the record at Position, which SetCounters set from the stored last-read position,
        // or 0 if loading failed.
        DoOperation(Position);

        // NextButton click
        NxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {

                    // Navigation is wrapped in try/catch so an error while moving to a record is
                    // printed and the activity stays open.
                    DoOperationNext(Position, false);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // PrevButton click
        PrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    DoOperationForPrev(Position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        NewMtrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other panels are closed first so only the new meter dialog's context is visible.
                closelayout("newmeter");
                NewMeterDialog(context);
            }
        });

    }

    /**
     * Only the first row of the list is read: it carries the summary counts and positions for the
     * whole service. An empty list throws IndexOutOfBoundsException and a non-numeric count throws
     * NumberFormatException; callers catch both.
     */
    private void SetCounters(ArrayList<ConsumerDetails> consumerDetailsListCount, String msg) {
        PendingCnt = Integer.parseInt(consumerDetailsListCount.get(0).getPendingCnt());
        TotalPosition = Integer.parseInt(consumerDetailsListCount.get(0).getTotalcnt());
        Position = Integer.parseInt(consumerDetailsListCount.get(0).getPosition());
        EndPosition = Integer.parseInt(consumerDetailsListCount.get(0).getTopposition());
        // StartPosition keeps the position the session began at, while Position moves with
        // navigation.
        StartPosition = Position;

    }

    // Hides the other panels when the named one is opened
    private void closelayout(String layoutnm) {
        // Each case hides the panels other than the one named; the named panel's own visibility is
        // left to the caller. An unknown name changes nothing.
        switch (layoutnm) {
            case "consumerdetails":
                changeAddLayout.setVisibility(View.GONE);
                SearchMtrLayout.setVisibility(View.GONE);
                break;
            case "meterposition":
                ConsumerDetailsLayout.setVisibility(View.GONE);

                SearchMtrLayout.setVisibility(View.GONE);
                break;
            case "searchby":
                ConsumerDetailsLayout.setVisibility(View.GONE);
                changeAddLayout.setVisibility(View.GONE);

                break;
            // Last case, so it has no break; a new case added below must add one here.
            case "newmeter":
                ConsumerDetailsLayout.setVisibility(View.GONE);
                changeAddLayout.setVisibility(View.GONE);
                SearchMtrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets everything entered for one reading before the next record is shown, so no value
     * carries over to another consumer.
     */
    private void clearForm() {
        SelectedCabinStatusRamCramList = "";
        SelectedRamCramList = "";
        // "00" is the same default the field gets at declaration; Current_Reading_Error is not
        // reset here.
        Current_Reading_Excp_No = "00";
        RadioCurrentReading.setChecked(false);
        CurrentReadingTxt.setText("");
        RadioMtrReading.setChecked(false);
        // Index 0 is the first entry of each spinner's list, used as the default choice.
        MtrRdingSpinner.setSelection(0);
        CabinStatusSpinner.setSelection(0);

        edt_codedSiteInfo.setText("");
        edtfloor.setText("");
        edtwing.setText("");
        edtbox.setText("");
        edtColumn.setText("");
        edtRow.setText("");

        // Focus returns to the reading box so the next value can be typed straight away.
        CurrentReadingTxt.requestFocus();

        ReadingTypeTxt.setText("");
    }

}
