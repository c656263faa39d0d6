/*
 * Runs the meter-reading screen over a SQLite file named by the Filename extra, one consumer
 * record at a time. onCreate resumes at the service and position stored in the _CTL database.
 * Next, Prev, searches and service changes load a record into consumerDetailsList and Position,
 * then repaint the form through DoOperationNext, DoOperationForPrev or DoOperation(-100), and each
 * of these re-registers the listeners. Submit classifies the typed reading against the record's
 * min, max and previous readings and asks for one or three confirmations. It then saves the
 * reading with location and time through updateData, records the position in _CTL and moves on;
 * new meters go to a separate _NM database.
 */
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
import android.view.MotionEvent;
import com.ixvoro.droid.meterreadingpplication.Constant;
import java.util.Arrays;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import androidx.core.app.ActivityCompat;

/**
 * The class implements AdapterView.OnItemSelectedListener, but its own onItemSelected is empty;
 * every spinner gets an anonymous listener instead. Most state lives in fields that the display
 * methods and the Submit dialogs share. The dialog buttons read consumerDetailsList, Position and
 * the code fields when they are pressed, not when the dialog was built. Anything that replaces the
 * current record while a dialog is open therefore changes what gets saved.
 */
public class TakereadingNewActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private static final int REQUEST_CODE_PERMISSION = 2;
    public TextView TxtBox, TxtFloor, TxtWall, TxtRow, Txtcol;
    /**
     * Cycle holds characters 2 and 3 of the file name and decides whether walking orders appear as
     * a spinner. SelectedRamCramList is the code of the chosen reading-note row, or "00" for the
     * placeholder row. Coded_SITE_Info is the code of the chosen cabin-status row and goes into
     * every updateData call.
     */
    private String Cycle = "", SelectedRamCramList = "", Coded_SITE_Info = " ";
    /**
     * Latitude and Longitude start as "0.0" and change only when getLocation gets a fix. A save
     * made without a fix stores the last coordinates obtained, or "0.0" if none was ever obtained.
     * CheckNo is read from preferences in onCreate and is stamped on every saved reading and every
     * new meter.
     */
    private String Latitude = "0.0", Longitude = "0.0", CheckNo;
    /**
     * SetCounters copies these counters from element 0 of a query result. Position is the stored
     * position of the record on screen; Next, Prev and the _CTL update all work from it.
     * StartPosition is set equal to Position on each SetCounters call.
     */
    private int PendingCnt, TotalPosition, Position = 0, EndPosition, StartPosition;
    /**
     * Floor through Rows are snapshots of the location fields, taken when a record is shown. The
     * lastReadMeter fields hold the meter number, walking order and location of the last record
     * that a Submit dialog tried to save. NewMeterDialog uses them as its default values.
     */
    private String Floor = "", Wing = "", Box = "", Column = "", Rows = "", lastReadMeterFloor = "", lastReadMeterWall = "", lastReadMeterBox = "", lastReadMeterCol = "", lastReadMeterRow = "";
    private String Data, PositionVal, ServerFileCopy;
    /**
     * searchbychoice is the mode passed to searchRecByMtr. The search-by spinner sets it to
     * "Meter" or "AccountNo"; the pending-meter and walking-order spinners set it to "Meter" or
     * "WalkingOrder". Whichever of these spinners was used last sets the mode for the next typed
     * search.
     */
    private String searchbychoice = "", lastReadMeter = "", lastReadMeterWO = "";
    /**
     * mCounter counts Yes presses on the warning dialogs, and the save happens on the third press.
     * It is set back to 0 each time such a dialog is built.
     */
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
    /**
     * Reading_Tries counts No answers on the warning dialogs for the record on screen and is saved
     * as text with the reading. It returns to 0 whenever a new record is displayed.
     */
    private int Reading_Tries = 0, isservice = 0;
    private Dialog dialog;
    private RadioButton RadioMtrReading, RadioCurrentReading;
    private ImageView searchMtr_Img;
    private EditText SearchMtr_edt;
    /**
     * ServerFile is the Filename extra and names the main database; the "_CTL" and "_NM" suffixes
     * name the two companion databases. Both code fields start at "00" and are set by Submit
     * before updateData runs. Current_Reading_Excp_No also goes back to "00" in clearForm and
     * after a successful save made without a reading.
     */
    private String ServerFile = "", Current_Reading_Excp_No = "00", Current_Reading_Error = "00";
    private MediaPlayer beep;
    private SharedPreferences.Editor editor;
    private LayoutInflater mInflater;
    /**
     * Scratch field shared by getIndex and the service listeners. After any of them runs, it holds
     * the last service entry that was looked at.
     */
    private SpinnerData objData;
    private List<SpinnerData> sdListService;
    private Spinner serviceSpinner;
    private SpinnerAdapter svAdapter;
    private Spinner searchbySpinner;
    /**
     * sdListMeter and sdListWo back meterAdapter and woAdapter. The refresh methods clear and
     * refill these same list objects and then notify the adapters, so an adapter that is handed a
     * different list would stop seeing the updates.
     */
    private ArrayList<String> sdListMeter;
    private ArrayList<String> sdListWo;
    private ArrayAdapter<String> meterAdapter;
    private ArrayAdapter<String> woAdapter;
    private Spinner pendingMeterSpinner, walkingorderSpinner;
    private ArrayAdapter<String> sdAdapter;
    private ActionBar actionbar;
    private Spinner MtrRdingSpinner, CabinStatusSpinner;
    /**
     * Parallel lists loaded from string arrays: index i of a description list and index i of its
     * code list describe the same entry. The two arrays must match in length and order, because
     * the spinner listeners turn a row position into a code through them.
     */
    private List<String> MtrReadingNoteList;
    private List<String> MtrReadingNoteRamcramCodeList;
    private List<String> CabinStatusList, CabinStatusRamCramCodeList;
    private SqliteController databaseHelper;
    private ArrayList<ConsumerDetails> WalkingorderList;
    private ArrayList<ConsumerDetails> ServiceList;
    /**
     * consumerDetailsListCount holds the result of the start-up query; DoOperation shows it for
     * any position argument other than -100. consumerDetailsList is the record on screen, and
     * every handler reads its element 0.
     */
    private ArrayList<ConsumerDetails> consumerDetailsListCount;
    private ArrayList<ConsumerDetails> consumerDetailsList;
    /**
     * Rows from the _CTL database. onCreate uses element 0 of these rows for the last read service
     * and position.
     */
    private ArrayList<CTLDetails> ctldata;
    /**
     * The service that filters every record query, the pending-meter list and the walking-order
     * list. Each time it changes, it is also written to preferences under "Service".
     */
    private String SelectedServiceList;
    //-------viewpager scrolling ------
    private ViewPager2 viewPager2;
    /**
     * DialogMsg is the prompt shown on the single-confirm dialogs. CurrentReadingVal carries the
     * typed reading from the Submit click to the dialog press and is cleared after a successful
     * save.
     */
    private String Flag = "0", Instructions = "", DialogMsg = "Do you want to confirm?", CurrentReadingVal = "", SelectedCabinStatusRamCramList = "";
    private SqliteController copyDataDB;
    private ArrayList<CTLDetails> CTLDetailsList;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * getLocation replaces this with a new GPSTracker on every call.
     */
    GPSTracker gps;

    /**
     * The service of the record shown by DoOperationNext. It is compared with the last read
     * service in _CTL so the reader is warned about a change.
     */
    private String ChangedService;

    protected LocationListener locationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_read_layout);

        context = this;
        actionbar = getSupportActionBar();
        actionbar.setTitle("Take Reading");

        // Runs first so that a device with both location providers off shows the GPS dialog at
        // once. Pressing Ok in that dialog opens the location settings and closes this screen.
        checkGPSStatus();
        sdListService = new ArrayList<>();
        serviceSpinner = findViewById(R.id.sp_serviceList);
        // The adapter is built over sdListService while the list is still empty. getListOfService
        // fills that same list later and notifies the adapter, so the spinner and sdListService
        // always hold the same entries.
        svAdapter = new SpinnerAdapter(TakereadingNewActivity.this, sdListService, 2);
        serviceSpinner.setAdapter(svAdapter);

        searchbySpinner = findViewById(R.id.sp_searchbyList);
        sdListMeter = new ArrayList<>();
        sdListWo = new ArrayList<>();

        pendingMeterSpinner = findViewById(R.id.sp_pendingMeterList);
        walkingorderSpinner = findViewById(R.id.sp_walkingOrderList);
        // Both adapters wrap lists that getListOfPendingMeter and getListOfWalkingOrderFilter
        // refill in place.
        meterAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, sdListMeter);
        woAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, sdListWo);
        pendingMeterSpinner.setAdapter(meterAdapter);
        walkingorderSpinner.setAdapter(woAdapter);

        // The two labels are passed unchanged to searchRecByMtr as the search mode once they are
        // picked.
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
        // The search panel starts hidden; the SearchMtr click listener shows it.
        SearchMtrLayout.setVisibility(View.GONE);

        // The preferences file "Meter" supplies CheckNo, read below, and stores Service, which is
        // written whenever the service changes.
        pref = getApplicationContext().getSharedPreferences("Meter", MODE_PRIVATE);

        // getExtras is used without a null check, so this screen expects an intent that carries a
        // Filename extra of at least four characters.
        Bundle extras = getIntent().getExtras();
        PositionVal = extras.getString("PositionVal");
        ServerFile = extras.getString("Filename");
        // substring(2, 4) takes the characters at indexes 2 and 3, so a name such as "AB18XYZ"
        // gives "18". A name shorter than four characters throws here, and the screen does not
        // start.
        Cycle = ServerFile.substring(2, 4);
        Log.e("cycle", " " + Cycle);
        // For the cycle values "18" and "33", the walking order is picked from a spinner of the
        // service's walking orders. For any other value it is shown as plain text.
        if (Cycle.equalsIgnoreCase("18") || Cycle.equalsIgnoreCase("33")) {
            walking_orderTxt.setVisibility(View.GONE);
            walkingorderSpinner.setVisibility(View.VISIBLE);
        } else {
            walking_orderTxt.setVisibility(View.VISIBLE);
            walkingorderSpinner.setVisibility(View.GONE);
        }
        //-----------calling to get consumers list with service --start------------
        getListOfService();

        // The service list must be loaded before this block, because an empty LAST_READ_SERVICE
        // falls back to the list's first entry. Any failure here is only logged, such as an empty
        // _CTL result or an empty service list. In that case SelectedServiceList stays unset for
        // the queries that follow.
        try {
            databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
            ctldata = databaseHelper.getCtlService(ServerFile + "_CTL");
            // Only element 0 of the _CTL rows is used. An empty LAST_READ_SERVICE means nothing
            // has been read yet, so the first service in the spinner is chosen; otherwise reading
            // resumes in the service saved last.
            if (ctldata.get(0).getLAST_READ_SERVICE().equalsIgnoreCase("")) {
                objData = sdListService.get(0);
                SelectedServiceList = objData.getValue().toString();
                // getIndex turns the service value into a spinner row, and falls back to row 0
                // when nothing matches.
                serviceSpinner.setSelection(getIndex(serviceSpinner, SelectedServiceList));
            } else {
                SelectedServiceList = ctldata.get(0).getLAST_READ_SERVICE();
                serviceSpinner.setSelection(getIndex(serviceSpinner, SelectedServiceList));
            }
            Log.e("Last read service", SelectedServiceList);
            editor = pref.edit();
            editor.putString("Service", SelectedServiceList);
            // commit, unlike apply, finishes writing before it returns, so the stored Service is
            // already current when the queries below run.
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
        // Resumes at the last read position: getAllDatabyService is given the service and the _CTL
        // position, and SetCounters copies the counts and Position from the first row. DoOperation
        // further down needs at least one row in consumerDetailsListCount.
        try {

            databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
            consumerDetailsListCount = databaseHelper.getAllDatabyService(ServerFile, SelectedServiceList, ctldata.get(0).getLAST_READ_POSITION());
            SetCounters(consumerDetailsListCount, "Load");

        } catch (Exception e) {
            Log.e("File db call error", e.getMessage() + "");
        }

        // Both lists are filtered by SelectedServiceList, so they are filled only after it is
        // settled above.
        getListOfPendingMeter();
        getListOfWalkingOrderFilter();

        // Any value other than -100 makes DoOperation show consumerDetailsListCount, the record
        // loaded at start-up.
        DoOperation(Position);

        // NextButton click
        NxtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {

                    // false means a plain step forward, so Position is incremented before the
                    // query.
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
                    // Exceptions from a failed lookup, such as an empty result, arrive here and
                    // are only printed.
                    DoOperationForPrev(Position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        NewMtrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the other panels before the dialog opens. The dialog takes its defaults
                // from the lastReadMeter fields or from the current labels.
                closelayout("newmeter");
                NewMeterDialog(context);
            }
        });

    }

    /**
     * Reads the four counters from element 0 as decimal strings. A list with no rows throws
     * IndexOutOfBoundsException, and a non-numeric count throws NumberFormatException; both are
     * left to the caller. Example: a row with pending "12", total "40", position "7" and top "40"
     * gives PendingCnt 12, TotalPosition 40, Position 7, StartPosition 7 and EndPosition 40.
     */
    private void SetCounters(ArrayList<ConsumerDetails> consumerDetailsListCount, String msg) {
        PendingCnt = Integer.parseInt(consumerDetailsListCount.get(0).getPendingCnt());
        TotalPosition = Integer.parseInt(consumerDetailsListCount.get(0).getTotalcnt());
        Position = Integer.parseInt(consumerDetailsListCount.get(0).getPosition());
        EndPosition = Integer.parseInt(consumerDetailsListCount.get(0).getTopposition());
        StartPosition = Position;

    }

    // Hides the other panels when the named one is opened
    private void closelayout(String layoutnm) {
        // Each case hides the panels other than the named one and leaves the named one as it is;
        // the caller shows it. An unknown name matches no case and hides nothing. "newmeter" hides
        // all three panels, because the new-meter form opens as a separate dialog.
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
            case "newmeter":
                ConsumerDetailsLayout.setVisibility(View.GONE);
                changeAddLayout.setVisibility(View.GONE);
                SearchMtrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the entry state between records: both selection codes, the exception code, the
     * reading, both spinners to row 0 and the five location fields. Coded_SITE_Info is not reset
     * here; it follows the cabin spinner's listener. The display methods call this before filling
     * in a record, so the form starts from blank values.
     */
    private void clearForm() {
        SelectedCabinStatusRamCramList = "";
        SelectedRamCramList = "";
        Current_Reading_Excp_No = "00";
        RadioCurrentReading.setChecked(false);
        CurrentReadingTxt.setText("");
        RadioMtrReading.setChecked(false);
        MtrRdingSpinner.setSelection(0);
        CabinStatusSpinner.setSelection(0);

        edt_codedSiteInfo.setText("");
        edtfloor.setText("");
        edtwing.setText("");
        edtbox.setText("");
        edtColumn.setText("");
        edtRow.setText("");

        // Puts focus in the reading field so the next value can be typed straight away.
        CurrentReadingTxt.requestFocus();

        ReadingTypeTxt.setText("");
    }


    /**
     * Shows the next record of the selected service. When issubmit is false, Position is
     * incremented first; when it is true, after a save, the same Position is passed and
     * getSingleDataNext receives the flag. The found record's own position then replaces Position,
     * so gaps in the stored positions are skipped. Example: at Position 5, Next asks for 6, and a
     * returned row with position 8 makes Position 8. The position argument is the caller's copy,
     * and the method works on the field.
     */
    private void DoOperationNext(int position, boolean issubmit) {
        Log.e("DoOperationNext", "DoOperationNext");

        // Move forward only when not re-reading the record just submitted
        if (!issubmit) {
            Log.e("currpos1", " " + Position);
            Position++;
            Log.e("currpos2", " " + Position);
        }

        consumerDetailsList = new ArrayList<>();
        consumerDetailsList.clear();

        // The service counts, pending meters and walking orders are reloaded on every step, so the
        // spinners reflect any save that has just happened.
        getListOfService();
        getListOfPendingMeter();
        getListOfWalkingOrderFilter();

        Log.e("servicehemant", " " + SelectedServiceList);
        databaseHelper = new SqliteController(this, ServerFile);
        // A new SqliteController is built for each query, as it is everywhere in this class.
        consumerDetailsList = databaseHelper.getSingleDataNext(ServerFile, Position, SelectedServiceList, issubmit);

        // An empty result means there is nothing after Position. The error dialog is shown,
        // Position steps back and consumerDetailsList is reloaded for that position, but the views
        // are not refreshed, so the record already on screen stays visible.
        if (consumerDetailsList.size() == 0) {
            Constant.errorDialog("End Of File.", context);
            // Step back to the last available record
            Position = Position - 1;
            databaseHelper = new SqliteController(this, ServerFile);
            consumerDetailsList = databaseHelper.getSingleDataNext(ServerFile, Position, SelectedServiceList, issubmit);
        } else {
            // clear Form
            clearForm();

            // SetCounters also sets Position, and the next line sets it again from the same row.
            SetCounters(consumerDetailsList, "DoOperationNext");

            Log.e("poserrnxt", consumerDetailsList.get(0).getPosition());
            Position = Integer.parseInt(consumerDetailsList.get(0).getPosition());
            meter_noTxt.setText(consumerDetailsList.get(0).getMETERSLNO().trim());
            walking_orderTxt.setText(consumerDetailsList.get(0).getWALKING_ORDER_NUM().trim());
            area_codeTxt.setText(consumerDetailsList.get(0).getREADING_AREA_CODE().trim());
            acc_noTxt.setText(consumerDetailsList.get(0).getACCNO().trim());
            NameTxt.setText(consumerDetailsList.get(0).getCUSTNAME());
            AddressTxt.setText(consumerDetailsList.get(0).getADDR1().trim() + consumerDetailsList.get(0).getADDR2().trim());
            // Shown as pending/total, for example "12/40".
            txtpending.setText(consumerDetailsList.get(0).getPendingCnt() + "/" + consumerDetailsList.get(0).getTotalcnt());
            TxtFloor.setText(consumerDetailsList.get(0).getLOC_FLOOR());
            TxtWall.setText(consumerDetailsList.get(0).getWALL());
            TxtBox.setText(consumerDetailsList.get(0).getCABIN());
            Txtcol.setText(consumerDetailsList.get(0).getCOL());
            TxtRow.setText(consumerDetailsList.get(0).getROWS());

            edtfloor.setText(consumerDetailsList.get(0).getLOC_FLOOR());
            edtwing.setText(consumerDetailsList.get(0).getWALL());
            edtbox.setText(consumerDetailsList.get(0).getCABIN());
            edtColumn.setText(consumerDetailsList.get(0).getCOL());
            edtRow.setText(consumerDetailsList.get(0).getROWS());
            // Summary of the stored position: four values joined by commas.
            MtrPostxt.setText(consumerDetailsList.get(0).getFLOOR() + "," + consumerDetailsList.get(0).getWALL() + "," + consumerDetailsList.get(0).getCOL() + "," + consumerDetailsList.get(0).getROWS());

            // Selecting the record's service can trigger the service spinner listener. Because the
            // picked service then equals the record's service, that listener only sets
            // SelectedServiceList and refreshes the lists.
            serviceSpinner.setSelection(getIndex(serviceSpinner, consumerDetailsList.get(0).getService()));

            // Hides Submit when the record already holds a reading.
            ValidateReading(consumerDetailsList.get(0).getMTRRDNG());

            // A MTRRDNG of "MTRRDNG" or empty, compared without regard to case, counts as unread:
            // the field is editable and blank. Any other value is a saved reading, shown read-only
            // with its type letter from CurrentReadingType. That value and the max, min and
            // previous readings must be whole numbers, or Long.parseLong throws.
            if (consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("MTRRDNG") ||
                    consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("")) {
                CurrentReadingTxt.setEnabled(true);
                CurrentReadingTxt.setText("");
                RadioCurrentReading.setChecked(false);
            } else {
                CurrentReadingTxt.setText(consumerDetailsList.get(0).getMTRRDNG());
                // Current Reading is Disabled
                CurrentReadingTxt.setEnabled(false);
                RadioCurrentReading.setChecked(true);
                MtrRdingSpinner.setSelection(0);
                // The arguments go in the order current, max, min, previous, matching
                // CurrentReadingType's parameters. Example: a saved reading of 600 with max 500
                // shows "H".
                ReadingTypeTxt.setText(CurrentReadingType(Long.parseLong(consumerDetailsList.get(0).getMTRRDNG()), Long.parseLong(consumerDetailsList.get(0).getMAX_READING()), Long.parseLong(consumerDetailsList.get(0).getMIN_READING()), Long.parseLong(consumerDetailsList.get(0).getPREVIOUSREADING())));

            }


            // Both spinners get a fresh adapter from resources for every record, and the stored
            // codes are selected on them further down.
            MtrReadingNoteList = Arrays.asList(getResources().getStringArray(R.array.DescOfCode));
            MtrReadingNoteRamcramCodeList = Arrays.asList(getResources().getStringArray(R.array.RamcramCode));

            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, MtrReadingNoteList);
            stringArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            MtrRdingSpinner.setAdapter(stringArrayAdapter);

            CabinStatusList = Arrays.asList(getResources().getStringArray(R.array.CabinStatusDesp));
            CabinStatusRamCramCodeList = Arrays.asList(getResources().getStringArray(R.array.CabinStatusDespCodeRamCramCode));

            ArrayAdapter<String> Cabinadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, CabinStatusList);
            Cabinadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            CabinStatusSpinner.setAdapter(Cabinadapter);

            // Spinners OnItemSelectedListener
            MtrRdingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The row position indexes both parallel lists. The placeholder description
                    // maps to "00" whatever its code entry says; any other row takes its own code.
                    // Submit later copies this code into Current_Reading_Excp_No when no reading
                    // is typed.
                    String SelectedMtrReadingNoteList = MtrReadingNoteList.get(position);
                    SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);

                    if (SelectedMtrReadingNoteList.equalsIgnoreCase("Select Meter Reading Note")) {
                        SelectedRamCramList = "00";
                    } else {
                        SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            CabinStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String SelectedMtrReadingNoteList = CabinStatusList.get(position);
                    // The code for the chosen cabin row becomes Coded_SITE_Info, which is saved
                    // with the reading.
                    Coded_SITE_Info = CabinStatusRamCramCodeList.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            // An empty stored code selects row 0. Otherwise the stored code is looked up in the
            // code list, where indexOf returns -1 if the code is absent, and the raw code is also
            // copied into the coded-site field.
            if (consumerDetailsList.get(0).getCODED_SITE_INFO().equals("")) {
                CabinStatusSpinner.setSelection(0);
            } else {
                ArrayAdapter adapter = (ArrayAdapter) CabinStatusSpinner.getAdapter();

                int p = CabinStatusRamCramCodeList.indexOf(consumerDetailsList.get(0).getCODED_SITE_INFO());
                CabinStatusSpinner.setSelection(p);
                edt_codedSiteInfo.setText(consumerDetailsList.get(0).getCODED_SITE_INFO());
            }

            // Picking a pending meter searches the current service by meter number; a match is
            // shown through DoOperation(-100), and no match shows "No Record Found". The handler
            // also sets searchbychoice to "Meter", which later typed searches inherit. Any
            // exception is swallowed.
            pendingMeterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String MreNo = pendingMeterSpinner.getItemAtPosition(position).toString();
                    Log.e("selected meter", MreNo);

                    try {
                        searchbychoice = "Meter";

                        databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                        ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile, MreNo, searchbychoice, SelectedServiceList);
                        if (found.size() == 0) {
                            String MessageDes="No Record Found";
                            Constant.errorDialog(MessageDes, context);
                        } else {
                            consumerDetailsList = found;
                            DoOperation(-100);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            // Works like the pending-meter spinner but searches with mode "WalkingOrder". Its
            // entries are the walking orders that getListOfWalkingOrderFilter loaded for the
            // current service.
            walkingorderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String WalkingOrderNo = walkingorderSpinner.getItemAtPosition(position).toString();
                    Log.e("selected walkorder", WalkingOrderNo);

                    try {
                        searchbychoice = "WalkingOrder";

                        databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                        ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile, WalkingOrderNo, searchbychoice, SelectedServiceList);
                        if (found.size() == 0) {
                            String MessageDes = "No Record Found";
                            Constant.errorDialog(MessageDes, context);
                        } else {
                            consumerDetailsList = found;
                            DoOperation(-100);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

//------------------------mainMeter

            RadioMtrReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // Choosing reading-note mode hides and clears the typed reading, so Submit
                    // takes the note code instead.
                    boolean checked = ((RadioButton) v1).isChecked();

                    if (checked) {
                        MtrRdingSpinnerLayout.setVisibility(LinearLayout.VISIBLE);
                        CurrentReadingTxt.setVisibility(EditText.GONE);
                        RadioCurrentReading.setChecked(false);
                        CurrentReadingTxt.setText("");
                        ReadingTypeTxt.setText("");
                    }
                }
            });

            // A stored exception code other than "" or "00" means the record was saved with a
            // note. The note radio is checked and the spinner is moved to that code's row.
            if (consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("") ||
                    consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("00")) {
                MtrRdingSpinner.setSelection(0);
                RadioMtrReading.setChecked(false);
                MtrRdingSpinnerLayout.setVisibility(LinearLayout.GONE);
                CurrentReadingTxt.setVisibility(EditText.VISIBLE);
            } else {
                RadioMtrReading.setChecked(true);
                ArrayAdapter adapter = (ArrayAdapter) MtrRdingSpinner.getAdapter();

                int p = MtrReadingNoteRamcramCodeList.indexOf(consumerDetailsList.get(0).getCURRENT_EXCP_NO());
                MtrRdingSpinner.setSelection(p);
                MtrRdingSpinnerLayout.setVisibility(LinearLayout.VISIBLE);
                CurrentReadingTxt.setVisibility(EditText.VISIBLE);
            }

//-------------Consumer Details

            ConsumerDetailsLayout.setVisibility(LinearLayout.GONE);
            closeConsumerTxt.setVisibility(LinearLayout.GONE);

            // Opening consumer details closes the meter-position panel and the search panel.
            consumerDetailsTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsumerDetailsLayout.setVisibility(LinearLayout.VISIBLE);
                    closeConsumerTxt.setVisibility(LinearLayout.VISIBLE);
                    closelayout("consumerdetails");
                }
            });

            closeConsumerTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsumerDetailsLayout.setVisibility(LinearLayout.GONE);
                    closeConsumerTxt.setVisibility(LinearLayout.GONE);
                }
            });

//---------Current Reading

            RadioCurrentReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
                    // Switching back to reading mode hides the note spinner, returns it to row 0
                    // and shows the reading field.
                    boolean checked = ((RadioButton) v1).isChecked();
                    MtrRdingSpinnerLayout.setVisibility(LinearLayout.GONE);
                    MtrRdingSpinner.setSelection(0);
                    CurrentReadingTxt.setVisibility(EditText.VISIBLE);

                    if (checked) {
                        RadioMtrReading.setChecked(false);
                        MtrRdingSpinner.setSelection(0);
                    }
                }
            });

//----------------Search

            closeSearchby.setVisibility(LinearLayout.GONE);

            closeSearchby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchMtrLayout.setVisibility(LinearLayout.GONE);
                    closeSearchby.setVisibility(LinearLayout.GONE);
                }
            });

            // The chosen label, "Meter" or "AccountNo", becomes the mode used by the search
            // button.
            searchbySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    searchbychoice = searchbySpinner.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

//-------------------Meter Position

            changeAddLayout.setVisibility(LinearLayout.GONE);
            closeTxt.setVisibility(LinearLayout.GONE);
            // The pole and instruction texts come from the record. edtInfo is editable, and its
            // text at Submit time is saved as the instruction.
            PoleTxt.setText(consumerDetailsList.get(0).getCUSTSTLTPOLE());
            edtInfo.setText(consumerDetailsList.get(0).getINSTRUCTION());

            changeAddressTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAddLayout.setVisibility(LinearLayout.VISIBLE);
                    closeTxt.setVisibility(LinearLayout.VISIBLE);
                    closelayout("meterposition");
                }
            });

            // A service that differs from the record's service reloads that service's data:
            // getAllDatabyService is called with an empty position instead of a _CTL position,
            // then SetCounters and DoOperation(-100) run. A matching service only updates
            // SelectedServiceList. In both cases the pending and walking-order lists are reloaded
            // for the service. Example: with the record in service A and B picked, a B record
            // appears and preferences store B.
            serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                    objData = sdListService.get(position);


                    // Service Spinner
                    if (!consumerDetailsList.get(0).getService().equalsIgnoreCase(objData.getValue())) {
                        consumerDetailsList = new ArrayList<ConsumerDetails>();
                        consumerDetailsList.clear();
                        databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                        consumerDetailsList = databaseHelper.getAllDatabyService(ServerFile, objData.getValue(), "");

                        editor = pref.edit();
                        editor.putString("Service", objData.getValue());
                        editor.commit();

                        SelectedServiceList = objData.getValue();

                        SetCounters(consumerDetailsList, "spinner3");

                        DoOperation(-100);

                    } else {
                        SelectedServiceList = consumerDetailsList.get(0).getService();
                    }

                    getListOfPendingMeter();
                    getListOfWalkingOrderFilter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            closeTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeAddLayout.setVisibility(LinearLayout.GONE);
                    closeTxt.setVisibility(LinearLayout.GONE);

                }
            });

            // Tapping the note area forces note mode and enables the spinner. Tapping the reading
            // area, below, forces reading mode and disables it.
            MeterReadingNoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioCurrentReading.setChecked(false);
                    RadioMtrReading.setChecked(true);
                    MtrRdingSpinner.setEnabled(true);
                    MtrRdingSpinnerLayout.setVisibility(LinearLayout.VISIBLE);
                    CurrentReadingTxt.setVisibility(EditText.GONE);

                }
            });


            CurrentReadingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioMtrReading.setChecked(false);
                    RadioCurrentReading.setChecked(true);
                    MtrRdingSpinner.setEnabled(false);
                    MtrRdingSpinnerLayout.setVisibility(LinearLayout.GONE);
                    CurrentReadingTxt.setVisibility(EditText.VISIBLE);

                }
            });

            // Touching the reading field switches to reading mode. Returning false lets the field
            // still handle the touch, so it gains focus as usual.
            CurrentReadingTxt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    RadioMtrReading.setChecked(false);
                    RadioCurrentReading.setChecked(true);
                    return false;
                }
            });

            // The save handlers read the edit fields directly when a button is pressed, so edits
            // made after this snapshot are what gets stored.
            Floor = edtfloor.getText().toString();
            Wing = edtwing.getText().toString();
            Box = edtbox.getText().toString();
            Column = edtColumn.getText().toString();
            Rows = edtRow.getText().toString();

            // A newly shown record starts with no rejected tries.
            Reading_Tries = 0;

            // Changed Service

            CTLDetailsList = new ArrayList<>();
            CTLDetailsList.clear();
            databaseHelper = new SqliteController(this, ServerFile + "_CTL");
            // The _CTL rows are read again here. "Service Change." is shown when the record's
            // service is not null and differs from the last read service stored there.
            CTLDetailsList = databaseHelper.getLastreadServiceCTL(ServerFile + "_CTL");
            Log.e("servc", " " + CTLDetailsList.get(0).getLAST_READ_SERVICE());
            ChangedService = consumerDetailsList.get(0).getService();

            if (ChangedService != null && !CTLDetailsList.get(0).getLAST_READ_SERVICE().equals(ChangedService))
                Constant.errorDialog("Service Change.", context);

        }


    }





    /**
     * Shows the previous record. Position drops by one only when the argument is above 0, so Prev
     * at 0 asks for 0 again. Unlike the forward path, the form is cleared before the query, no end
     * check runs, and SetCounters uses the result directly. An empty result throws at get(0) and
     * lands in the Prev button's catch, with the form left cleared. Position is then taken from
     * the returned row.
     */
    private void DoOperationForPrev(int position) {


        Log.e("DoOperationPrev","DoOperationPrev");
        Log.e("DoOperationPrevbefore",""+Position);
        if (position>0){
            Position=Position-1;
        }
        Log.e("DoOperationForPrev ",""+Position);
        clearForm();
        consumerDetailsList = new ArrayList<>();
        consumerDetailsList.clear();
        getListOfService();
        getListOfPendingMeter();
        getListOfWalkingOrderFilter();

        databaseHelper = new SqliteController(TakereadingNewActivity.this,ServerFile);
        // getSingleDataPrev receives the already decremented Position and the current service.
        consumerDetailsList = databaseHelper.getSingleDataPrev(ServerFile,Position,SelectedServiceList);

        SetCounters(consumerDetailsList, "DoOperationForPrev");
        // Fails early when the pending count is not numeric
        Integer.parseInt(consumerDetailsList.get(0).getPendingCnt());




        Log.e("poserrprev",consumerDetailsList.get(0).getPosition());
        Position=Integer.parseInt(consumerDetailsList.get(0).getPosition());

        meter_noTxt.setText(consumerDetailsList.get(0).getMETERSLNO().trim());
        walking_orderTxt.setText(consumerDetailsList.get(0).getWALKING_ORDER_NUM().trim());
        area_codeTxt.setText(consumerDetailsList.get(0).getREADING_AREA_CODE().trim());
        acc_noTxt.setText(consumerDetailsList.get(0).getACCNO().trim());
        NameTxt.setText(consumerDetailsList.get(0).getCUSTNAME());
        AddressTxt.setText(consumerDetailsList.get(0).getADDR1().trim() + consumerDetailsList.get(0).getADDR2().trim());

        MtrPostxt.setText(consumerDetailsList.get(0).getFLOOR()+","+consumerDetailsList.get(0).getWALL()+","+consumerDetailsList.get(0).getCOL()+","+consumerDetailsList.get(0).getROWS());
        TxtFloor.setText(consumerDetailsList.get(0).getLOC_FLOOR());
        TxtWall.setText(consumerDetailsList.get(0).getWALL());
        TxtBox.setText(consumerDetailsList.get(0).getCABIN());
        Txtcol.setText(consumerDetailsList.get(0).getCOL());
        TxtRow.setText(consumerDetailsList.get(0).getROWS());
        edtfloor.setText(consumerDetailsList.get(0).getLOC_FLOOR());
        edtwing.setText(consumerDetailsList.get(0).getWALL());
        edtbox.setText(consumerDetailsList.get(0).getCABIN());
        edtColumn.setText(consumerDetailsList.get(0).getCOL());
        edtRow.setText(consumerDetailsList.get(0).getROWS());

        txtpending.setText(consumerDetailsList.get(0).getPendingCnt()+"/"+consumerDetailsList.get(0).getTotalcnt());

        // The record's service is selected in the service spinner. The service listener registered
        // further down compares that selection with the same record and finds them equal.
        serviceSpinner.setSelection(getIndex(serviceSpinner,consumerDetailsList.get(0).getService()));
        ValidateReading(consumerDetailsList.get(0).getMTRRDNG());

        if(!consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("MTRRDNG") && !consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("")) {
            CurrentReadingTxt.setText(consumerDetailsList.get(0).getMTRRDNG());
            CurrentReadingTxt.setEnabled(false);
            RadioCurrentReading.setChecked(true);
            MtrRdingSpinner.setSelection(0);
            // Example: a saved reading of 95 with min 100 and previous 90 is at or below min and
            // at or above previous, so the letter is "L".
            ReadingTypeTxt.setText(CurrentReadingType(Long.parseLong(consumerDetailsList.get(0).getMTRRDNG()),Long.parseLong(consumerDetailsList.get(0).getMAX_READING()),Long.parseLong(consumerDetailsList.get(0).getMIN_READING()),Long.parseLong(consumerDetailsList.get(0).getPREVIOUSREADING())));
        }
        else {
            CurrentReadingTxt.setEnabled(true);
            CurrentReadingTxt.setText("");
            RadioCurrentReading.setChecked(false);
        }


        // Reading Note Spinner
        MtrReadingNoteList = Arrays.asList(getResources().getStringArray(R.array.DescOfCode));
        MtrReadingNoteRamcramCodeList = Arrays.asList(getResources().getStringArray(R.array.RamcramCode));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, MtrReadingNoteList);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        MtrRdingSpinner.setAdapter(arrayAdapter);

        // Cabin Status Desp spinner
        CabinStatusList = Arrays.asList(getResources().getStringArray(R.array.CabinStatusDesp));
        CabinStatusRamCramCodeList = Arrays.asList(getResources().getStringArray(R.array.CabinStatusDespCodeRamCramCode));
        ArrayAdapter<String> cabinAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, CabinStatusList);
        cabinAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        CabinStatusSpinner.setAdapter(cabinAdapter);






        /****************************************************
         * Meter Reading Note Spinner OnItem Selected
         **********************************************/
        MtrRdingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Same mapping as in the forward path: the row gives the code, and the placeholder
                // row gives "00".
                String SelectedMtrReadingNoteList = MtrReadingNoteList.get(position);
                SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                if (SelectedMtrReadingNoteList.equalsIgnoreCase("Select Meter Reading Note")) {
                    SelectedRamCramList = "00";
                } else {
                    SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        /****************************************************
         * Cabin Decription Note Spinner OnItem Selected
         **********************************************/
        CabinStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String SelectedCabinStatusList = CabinStatusList.get(position);
                // Sets Coded_SITE_Info from the parallel code list for the chosen row.
                Coded_SITE_Info = CabinStatusRamCramCodeList.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Registering replaces the listener left by the display method that ran last. All three
        // display methods register the same search behaviour here.
        pendingMeterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                          @Override

                                                          //Performing action onItemSelected and onNothing selected
                                                          public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                                                 String MreNo=pendingMeterSpinner.getItemAtPosition(position).toString();
                                                                 Log.e("selected meter",MreNo);
                                                              try {
                                                                  searchbychoice="Meter";
                                                                  databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                                  ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile,MreNo,searchbychoice,SelectedServiceList);
                                                                  if (found.size() == 0) {
                                                                      String MessageDes = "No Record Found";
                                                                      Constant.errorDialog(MessageDes, context);
                                                                  } else {
                                                                      consumerDetailsList = found;
                                                                      DoOperation(-100);
                                                                  }
                                                              }catch (Exception e){

                                                              }
                                                          }


                                                          @Override
                                                          public void onNothingSelected(AdapterView<?> arg0) {
                                                          }
                                                      }
        );

        walkingorderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                          @Override
                                                          public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                                              // Here you get the current selected item
                                                              String WalkingOrderNo=walkingorderSpinner.getItemAtPosition(position).toString();
                                                              Log.e("selected walkorder",WalkingOrderNo);
                                                              try {
                                                                  searchbychoice="WalkingOrder";
                                                                  databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                                  ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile,WalkingOrderNo,searchbychoice,SelectedServiceList);
                                                                  if (found.size() == 0) {
                                                                      String MessageDes = "No Record Found";
                                                                      Constant.errorDialog(MessageDes, context);
                                                                  } else {
                                                                      consumerDetailsList = found;
                                                                      DoOperation(-100);
                                                                  }
                                                              }catch (Exception e){

                                                              }
                                                          }

                                                          @Override
                                                          public void onNothingSelected(AdapterView<?> arg0) {
                                                          }
                                                      }
        );

        // Restores the saved cabin code the same way as the forward path.
        if (consumerDetailsList.get(0).getCODED_SITE_INFO().equals("")) {
            CabinStatusSpinner.setSelection(0);
        } else {
            ArrayAdapter myAdap = (ArrayAdapter) CabinStatusSpinner.getAdapter(); //cast to an ArrayAdapter
            int p=CabinStatusRamCramCodeList.indexOf(consumerDetailsList.get(0).getCODED_SITE_INFO());

            CabinStatusSpinner.setSelection(p);

            edt_codedSiteInfo.setText(consumerDetailsList.get(0).getCODED_SITE_INFO());
        }




        RadioMtrReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((RadioButton) view).isChecked();
                if (checked){
                        MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
                        CurrentReadingTxt.setVisibility(View.GONE);
                        RadioCurrentReading.setChecked(false);
                        CurrentReadingTxt.setText("");
                        ReadingTypeTxt.setText("");
                }
            }
        });



        // Restores note mode when the record holds a saved exception code other than "" or "00".
        if (consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("") || consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("00")) {
            MtrRdingSpinner.setSelection(0);
            RadioMtrReading.setChecked(false);
            MtrRdingSpinnerLayout.setVisibility(View.GONE);
            CurrentReadingTxt.setVisibility(View.VISIBLE);
        } else {
            RadioMtrReading.setChecked(true);
            ArrayAdapter myAdap = (ArrayAdapter) MtrRdingSpinner.getAdapter(); //cast to an ArrayAdapter
            int p=MtrReadingNoteRamcramCodeList.indexOf(consumerDetailsList.get(0).getCURRENT_EXCP_NO());
            MtrRdingSpinner.setSelection(p);

            MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
            CurrentReadingTxt.setVisibility(View.VISIBLE);
        }

        ConsumerDetailsLayout.setVisibility(View.GONE);
        closeConsumerTxt.setVisibility(View.GONE);
        consumerDetailsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumerDetailsLayout.setVisibility(View.VISIBLE);
                closeConsumerTxt.setVisibility(View.VISIBLE);
                closelayout("consumerdetails");
            }
        });
        //Close Consumer Details Section
        closeConsumerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsumerDetailsLayout.setVisibility(View.GONE);
                closeConsumerTxt.setVisibility(View.GONE);

            }
        });
        RadioCurrentReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((RadioButton) view).isChecked();
                MtrRdingSpinnerLayout.setVisibility(View.GONE);
                MtrRdingSpinner.setSelection(0);
                CurrentReadingTxt.setVisibility(View.VISIBLE);
                if (checked){
                    RadioMtrReading.setChecked(false);
                    MtrRdingSpinner.setSelection(0);

                }
            }
        });


        closeSearchby.setVisibility(View.GONE);
        closeSearchby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMtrLayout.setVisibility(View.GONE);
                closeSearchby.setVisibility(View.GONE);
            }
        });

        searchbySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                searchbychoice = searchbySpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        changeAddLayout.setVisibility(View.GONE);
        closeTxt.setVisibility(View.GONE);

        PoleTxt.setText(consumerDetailsList.get(0).getCUSTSTLTPOLE());
        edtInfo.setText(consumerDetailsList.get(0).getINSTRUCTION() );

        changeAddressTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAddLayout.setVisibility(View.VISIBLE);
                closeTxt.setVisibility(View.VISIBLE);
                closelayout("meterposition");


            }
        });

        //Close Meter Position Details Section
        closeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAddLayout.setVisibility(View.GONE);
                closeTxt.setVisibility(View.GONE);

            }
        });


        MeterReadingNoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    RadioCurrentReading.setChecked(false);
                    RadioMtrReading.setChecked(true);
                    MtrRdingSpinner.setEnabled(true);
                    MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
                    CurrentReadingTxt.setVisibility(View.GONE);

            }
        });
        CurrentReadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    RadioMtrReading.setChecked(false);
                    RadioCurrentReading.setChecked(true);
                    MtrRdingSpinner.setEnabled(false);
                    MtrRdingSpinnerLayout.setVisibility(View.GONE);
                    CurrentReadingTxt.setVisibility(View.VISIBLE);

            }
        });

        /**************************************************
         * Current Reading EditText.setOnTouchListener
         ***************************************************/
        CurrentReadingTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                    RadioMtrReading.setChecked(false);
                    RadioCurrentReading.setChecked(true);
                return false;
            }
        });
        Floor=edtfloor.getText().toString();
        Wing=edtwing.getText().toString();
        Box=edtbox.getText().toString();
        Column=edtColumn.getText().toString();
        Rows=edtRow.getText().toString();
        Reading_Tries = 0;


        SearchMtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search hides the consumer-details and meter-position panels.
                SearchMtrLayout.setVisibility(View.VISIBLE);
                closeSearchby.setVisibility(View.VISIBLE);
                closelayout("searchby");
            }
        });


        searchMtr_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The typed value is upper-cased and trimmed before the search, so "ab12 " is
                    // searched as "AB12". A match replaces consumerDetailsList and is shown
                    // through DoOperation(-100). No match shows "No Record Found" and keeps the
                    // current record. Exceptions are swallowed.
                    String MreNo = SearchMtr_edt.getText().toString().toUpperCase().trim();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile,MreNo,searchbychoice,SelectedServiceList);
                                     if (found.size() == 0) {
                                             String MessageDes = "No Record Found";
                                             Constant.errorDialog(MessageDes, context);
                                         } else {
                                             consumerDetailsList = found;
                                             DoOperation(-100);
                                         }
                } catch (Exception e) {
                }
            }
        });

        SearchMtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMtrLayout.setVisibility(View.VISIBLE);
                closeSearchby.setVisibility(View.VISIBLE);
                closelayout("searchby");
            }
        });

        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Reads element 0's service, so this line needs consumerDetailsList to hold a row.
                Log.e("m in", "existed service"+consumerDetailsList.get(0).getService());

                objData=sdListService.get(position);
                Log.e("m in", "selected service"+ objData.getValue().toString());

                // This compares with element 0 of the current list, which a search that finds
                // nothing leaves as it was.
                if (!consumerDetailsList.get(0).getService().equalsIgnoreCase(objData.getValue().toString())){
                    consumerDetailsList = new ArrayList<>();
                    consumerDetailsList.clear();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    consumerDetailsList = databaseHelper.getAllDatabyService(ServerFile,objData.getValue(),"");
                    editor = pref.edit();
                    editor.putString("Service", objData.getValue().toString());
                    editor.commit();
                    SelectedServiceList=objData.getValue();
                    SetCounters(consumerDetailsList,"spinner3");
                    // DoOperation(-100) installs its own service listener in place of this one,
                    // then selects the record's service, which is the service just picked.
                    DoOperation(-100);
                } else {
                    // Load default service of first record
                    SelectedServiceList=consumerDetailsList.get(0).getService();
                }

                getListOfPendingMeter();
                getListOfWalkingOrderFilter();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // Registered after the earlier searchMtr_Img listener in this method, so this is the
        // listener that handles clicks once Prev has run.
        searchMtr_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String MreNo = SearchMtr_edt.getText().toString().toUpperCase().trim();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile,MreNo,searchbychoice,SelectedServiceList);
                    if (found.size() == 0) {
                        String MessageDes = "No Record Found";
                        Constant.errorDialog(MessageDes, context);
                    } else {
                        consumerDetailsList = found;
                        DoOperation(-100);
                    }
                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * Shows consumerDetailsList and wires every control for that record. -100 means the caller has
     * already put the record into consumerDetailsList, as search matches and service changes do.
     * Any other value makes it show consumerDetailsListCount from start-up, and the value is
     * otherwise only logged. This is the only method that sets the Submit listener, so Submit
     * works from the first call in onCreate. That listener stays in place while Next and Prev
     * replace the others.
     */
    private void DoOperation(int position) {
        Log.e("DoOperation", "DoOperation");
        clearForm();
        Log.e("DoOperation position", position + "");
        if (position != -100) {
            // The new list is immediately replaced by a reference to consumerDetailsListCount, so
            // from here both fields point to one list.
            consumerDetailsList=new ArrayList<ConsumerDetails>();
            consumerDetailsList.clear();
            consumerDetailsList = consumerDetailsListCount;
        }
        Log.e("poserr", consumerDetailsList.get(0).getPosition());
        // From here on the record's own position is current. The _CTL update on Submit, Next and
        // Prev all start from it.
        Position = Integer.parseInt(consumerDetailsList.get(0).getPosition());
        Log.e("consumerDetailsList", consumerDetailsList.get(0).getService());
        meter_noTxt.setText(consumerDetailsList.get(0).getMETERSLNO().trim());
        walking_orderTxt.setText(consumerDetailsList.get(0).getWALKING_ORDER_NUM().trim());
        area_codeTxt.setText(consumerDetailsList.get(0).getREADING_AREA_CODE().trim());
        acc_noTxt.setText(consumerDetailsList.get(0).getACCNO().trim());
        NameTxt.setText(consumerDetailsList.get(0).getCUSTNAME());
        AddressTxt.setText(consumerDetailsList.get(0).getADDR1().trim() + consumerDetailsList.get(0).getADDR2().trim());
        TxtFloor.setText(consumerDetailsList.get(0).getLOC_FLOOR());
        TxtWall.setText(consumerDetailsList.get(0).getWALL());
        TxtBox.setText(consumerDetailsList.get(0).getCABIN());
        Txtcol.setText(consumerDetailsList.get(0).getCOL());
        TxtRow.setText(consumerDetailsList.get(0).getROWS());
        edtfloor.setText(consumerDetailsList.get(0).getLOC_FLOOR());
        edtwing.setText(consumerDetailsList.get(0).getWALL());
        edtbox.setText(consumerDetailsList.get(0).getCABIN());
        edtColumn.setText(consumerDetailsList.get(0).getCOL());
        edtRow.setText(consumerDetailsList.get(0).getROWS());
        MtrPostxt.setText(consumerDetailsList.get(0).getFLOOR() + "," + consumerDetailsList.get(0).getWALL() + "," + consumerDetailsList.get(0).getCOL() + "," + consumerDetailsList.get(0).getROWS());
        txtpending.setText((consumerDetailsList.get(0).getPendingCnt()) + "/" + (consumerDetailsList.get(0).getTotalcnt()));
        serviceSpinner.setSelection(getIndex(serviceSpinner, consumerDetailsList.get(0).getService()));
        ValidateReading(consumerDetailsList.get(0).getMTRRDNG());
        // The same unread test that ValidateReading uses to decide whether Submit is shown.
        if (consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("MTRRDNG") || consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("")) {
            CurrentReadingTxt.setEnabled(true);
            CurrentReadingTxt.setText("");
            RadioCurrentReading.setChecked(false);
        } else {
            CurrentReadingTxt.setText(consumerDetailsList.get(0).getMTRRDNG());
            CurrentReadingTxt.setEnabled(false);
            RadioCurrentReading.setChecked(true);
            MtrRdingSpinner.setSelection(0);
            ReadingTypeTxt.setText(CurrentReadingType(Long.parseLong(consumerDetailsList.get(0).getMTRRDNG()), Long.parseLong(consumerDetailsList.get(0).getMAX_READING()), Long.parseLong(consumerDetailsList.get(0).getMIN_READING()), Long.parseLong(consumerDetailsList.get(0).getPREVIOUSREADING())));
        }
        MtrReadingNoteList = Arrays.asList(getResources().getStringArray(R.array.DescOfCode));
        MtrReadingNoteRamcramCodeList = Arrays.asList(getResources().getStringArray(R.array.RamcramCode));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, MtrReadingNoteList);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        MtrRdingSpinner.setAdapter(arrayAdapter);
        CabinStatusList = Arrays.asList(getResources().getStringArray(R.array.CabinStatusDesp));
        CabinStatusRamCramCodeList = Arrays.asList(getResources().getStringArray(R.array.CabinStatusDespCodeRamCramCode));
        ArrayAdapter<String> CabinStatusarrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, CabinStatusList);
        CabinStatusarrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        CabinStatusSpinner.setAdapter(CabinStatusarrayAdapter);
        MtrRdingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                String SelectedMtrReadingNoteList = MtrReadingNoteList.get(position);
                SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                if (SelectedMtrReadingNoteList.equalsIgnoreCase("Select Meter Reading Note")) {
                    SelectedRamCramList = "00";
                } else {
                    SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // DoOperation(-100) registers a new listener on this spinner while this one is still
        // running, so the handler that found the meter is replaced by an identical one.
        pendingMeterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String MreNo = pendingMeterSpinner.getItemAtPosition(position).toString();
                Log.e("selected meter", MreNo);
                try {
                    searchbychoice = "Meter";
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile, MreNo, searchbychoice, SelectedServiceList);
                    if (found.size() == 0) {
                        String MessageDes = "No Record Found";
                        Constant.errorDialog(MessageDes, context);
                    } else {
                        consumerDetailsList = found;
                        DoOperation(-100);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        walkingorderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String WalkingOrderNo = walkingorderSpinner.getItemAtPosition(position).toString();
                Log.e("selected walkorder", WalkingOrderNo);
                try {
                    searchbychoice = "WalkingOrder";
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile, WalkingOrderNo, searchbychoice, SelectedServiceList);
                    if (found.size() == 0) {
                        String MessageDes = "No Record Found";
                        Constant.errorDialog(MessageDes, context);
                    } else {
                        consumerDetailsList = found;
                        DoOperation(-100);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Compares the picked service with element 0 of consumerDetailsList and, on a difference,
        // reloads as described for the forward path.
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.e("m in", "position spinner do op " + position);
                objData = sdListService.get(position);
                Log.e("m in", "selected service " + objData.getValue().toString());
                if (!consumerDetailsList.get(0).getService().equalsIgnoreCase(objData.getValue())) {
                    consumerDetailsList = new ArrayList<ConsumerDetails>();
                    consumerDetailsList.clear();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    consumerDetailsList = databaseHelper.getAllDatabyService(ServerFile, objData.getValue(), "");
                    editor = pref.edit();
                    editor.putString("Service", objData.getValue().toString());
                    editor.commit();
                    SelectedServiceList = objData.getValue();
                    SetCounters(consumerDetailsList, "spinner3");
                    DoOperation(-100);
                } else {
                    SelectedServiceList = consumerDetailsList.get(0).getService();
                }
                getListOfPendingMeter();
                getListOfWalkingOrderFilter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        CabinStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                String SelectedCabinStatusList = CabinStatusList.get(position);
                Coded_SITE_Info = CabinStatusRamCramCodeList.get(position);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // A saved exception code other than "" or "00" turns on note mode and hides the reading
        // field at this point.
        if (consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("") || consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("00")) {

            RadioMtrReading.setChecked(false);
            MtrRdingSpinner.setSelection(0);
            MtrRdingSpinnerLayout.setVisibility(View.GONE);
            CurrentReadingTxt.setVisibility(View.VISIBLE);
        } else {

            RadioMtrReading.setChecked(true);
            ArrayAdapter myAdap = (ArrayAdapter) MtrRdingSpinner.getAdapter(); //cast to an ArrayAdapter
            // indexOf returns -1 for a code that is not in the array.
            int spinnerPosition = MtrReadingNoteRamcramCodeList.indexOf(consumerDetailsList.get(0).getCURRENT_EXCP_NO());
            //set the default according to value
            MtrRdingSpinner.setSelection(spinnerPosition);
            MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
            CurrentReadingTxt.setVisibility(View.GONE);
        }
        if (consumerDetailsList.get(0).getCODED_SITE_INFO().equals("")) {

            CabinStatusSpinner.setSelection(0);
        } else {
            ArrayAdapter myAdap = (ArrayAdapter) CabinStatusSpinner.getAdapter(); //cast to an ArrayAdapter
            int spinnerPosition = CabinStatusRamCramCodeList.indexOf(consumerDetailsList.get(0).getCODED_SITE_INFO());
            //set the default according to value
            CabinStatusSpinner.setSelection(spinnerPosition);
            edt_codedSiteInfo.setText(consumerDetailsList.get(0).getCODED_SITE_INFO());
        }
        RadioMtrReading.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Is the button now checked?
                boolean checked = ((RadioButton) v).isChecked();
                if (checked) {
                    MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
                    CurrentReadingTxt.setVisibility(View.GONE);
                    RadioCurrentReading.setChecked(false);
                    CurrentReadingTxt.setText("");
                    ReadingTypeTxt.setText("");
                }
            }
        });

        ConsumerDetailsLayout.setVisibility(View.GONE);
        closeConsumerTxt.setVisibility(View.GONE);
        consumerDetailsTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConsumerDetailsLayout.setVisibility(View.VISIBLE);
                closeConsumerTxt.setVisibility(View.VISIBLE);
                closelayout("consumerdetails");
            }
        });
        closeConsumerTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ConsumerDetailsLayout.setVisibility(View.GONE);
                closeConsumerTxt.setVisibility(View.GONE);
            }
        });

        RadioCurrentReading.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Is the button now checked?
                boolean checked = ((RadioButton) v).isChecked();
                MtrRdingSpinnerLayout.setVisibility(View.GONE);
                MtrRdingSpinner.setSelection(0);
                CurrentReadingTxt.setVisibility(View.VISIBLE);
                if (checked) {
                    RadioMtrReading.setChecked(false);
                    MtrRdingSpinner.setSelection(0);
                }
            }
        });
        closeSearchby.setVisibility(View.GONE);
        closeSearchby.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SearchMtrLayout.setVisibility(View.GONE);
                closeSearchby.setVisibility(View.GONE);
            }
        });
        searchbySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                searchbychoice = searchbySpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        changeAddLayout.setVisibility(View.GONE);
        closeTxt.setVisibility(View.GONE);
        PoleTxt.setText(consumerDetailsList.get(0).getCUSTSTLTPOLE());
        edtInfo.setText(consumerDetailsList.get(0).getINSTRUCTION());
        // This makes the reading field visible again, even when the saved-note branch above hid
        // it.
        CurrentReadingTxt.setVisibility(View.VISIBLE);
        changeAddressTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeAddLayout.setVisibility(View.VISIBLE);
                closeTxt.setVisibility(View.VISIBLE);
                closelayout("meterposition");
            }
        });
        closeTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeAddLayout.setVisibility(View.GONE);
                closeTxt.setVisibility(View.GONE);

            }
        });

        MeterReadingNoteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioCurrentReading.setChecked(false);
                RadioMtrReading.setChecked(true);
                MtrRdingSpinner.setEnabled(true);
                MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
                CurrentReadingTxt.setVisibility(View.GONE);
            }
        });

        CurrentReadingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioMtrReading.setChecked(false);
                RadioCurrentReading.setChecked(true);
                MtrRdingSpinner.setEnabled(false);
                MtrRdingSpinnerLayout.setVisibility(View.GONE);
                CurrentReadingTxt.setVisibility(View.VISIBLE);
            }
        });

        CurrentReadingTxt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                RadioMtrReading.setChecked(false);
                RadioCurrentReading.setChecked(true);
                return false;
            }
        });

        Floor = edtfloor.getText().toString();
        Wing = edtwing.getText().toString();
        Box = edtbox.getText().toString();
        Column = edtColumn.getText().toString();
        Rows = edtRow.getText().toString();

        Reading_Tries = 0;

        //=============================search meter===========================//
        SearchMtr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SearchMtrLayout.setVisibility(View.VISIBLE);
                closeSearchby.setVisibility(View.VISIBLE);
                closelayout("searchby");
            }
        });

        // This method registers the typed-search listener once. The search uses the current
        // searchbychoice and SelectedServiceList.
        searchMtr_Img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String SearchMtrVal = "";

                try {
                    SearchMtrVal = SearchMtr_edt.getText().toString().toUpperCase().trim();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    ArrayList<ConsumerDetails> found = databaseHelper.searchRecByMtr(ServerFile, SearchMtrVal, searchbychoice, SelectedServiceList);
                    if (found.size() == 0) {
                        String MessageDes = "No Record Found";
                        Constant.errorDialog(MessageDes, context);
                    } else {
                        consumerDetailsList = found;
                        DoOperation(-100);
                    }
                } catch (Exception e) {
                }
            }
        });
        //====================================================================//


        //===========================Formula For Reading=======================//
        SubmitBtn.setOnClickListener(new View.OnClickListener() {
            // Reads the instruction and the typed reading, then validates them. With no reading,
            // the selected note code becomes Current_Reading_Excp_No and must be neither "00" nor
            // empty; with a reading, the classification branches below choose the codes.
            // Exceptions in this outer try are swallowed, so a failure before any dialog appears
            // shows nothing.
            public void onClick(View view) {
                try {

                    Instructions = edtInfo.getText().toString();
                    CurrentReadingVal = CurrentReadingTxt.getText().toString();
                    // A non-empty reading sets the cabin selection code to "0000", and the
                    // branches below then set the exception code. An empty reading copies the
                    // selected note code into Current_Reading_Excp_No.
                    if (!CurrentReadingVal.equalsIgnoreCase("") && !CurrentReadingVal.equalsIgnoreCase("")) {
                        SelectedCabinStatusRamCramList = "0000";
                    } else {
                        CurrentReadingVal = "";
                        Current_Reading_Excp_No = SelectedRamCramList;
                    }

                    // && binds more tightly than ||, so this reads: no reading with note "00", or
                    // no reading with an empty note. Example: an empty reading with the
                    // placeholder note shows the error; an empty reading with any other note row
                    // goes on to the without-reading dialog.
                    if (CurrentReadingVal.equals("") && SelectedRamCramList.equals("00") || CurrentReadingVal.equals("") && SelectedRamCramList.equals("")) {
                        Constant.errorDialog("Meter Reading Or Exception Code Required", context);
                    } else {
                        Log.e("gpsstatus2", "2");
                        // The location is refreshed here and again on each dialog button press.
                        // The saved coordinates are those obtained by the press that triggers the
                        // save.
                        checkGPSStatus();
                        getLocation();
                        if (Latitude.equalsIgnoreCase("") || Longitude.equalsIgnoreCase("")) {
                            Toast.makeText(TakereadingNewActivity.this, "Plase Wait ", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // A fourteen-digit yyyyMMddHHmmss timestamp taken at click time.
                                // The same value is saved even if the dialog is confirmed later.
                                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                Date date = new Date();
                                System.out.println(dateFormat.format(date));
                                String Currentdate = "" + dateFormat.format(date);
                                if (!CurrentReadingVal.equalsIgnoreCase("") && !CurrentReadingVal.equals("")) {
                                    // The record's limits and the typed reading are parsed as
                                    // long. A non-numeric value throws NumberFormatException,
                                    // which the catch below only prints, so no dialog appears.
                                    long MinReading = Long.parseLong(consumerDetailsList.get(0).getMIN_READING());
                                    long MaxReading = Long.parseLong(consumerDetailsList.get(0).getMAX_READING());
                                    long PrevReading = Long.parseLong(consumerDetailsList.get(0).getPREVIOUSREADING());


                                    // The branches below are tried in order. With min 100, max 500
                                    // and previous 90: 300 is in range; 600 is high; 95 is low; 80
                                    // is reverse; 90 equals previous while min differs, so it gets
                                    // the low codes on a single confirmation; 100 and 500 fall
                                    // through to the final else as normal readings. Readings
                                    // treated as normal save on one Yes, and the warning branches
                                    // need three.
                                    long CurrentReading = Long.parseLong(CurrentReadingVal);

                                    mCounter = 0;
                                    //-----------------------------Min < current < Max-----------------------------------------
                                    if ((CurrentReading > MinReading) && (CurrentReading < MaxReading)) {
                                        // A reading strictly between min and max is normal: both
                                        // codes are "00", and one Yes saves.
                                        Current_Reading_Error = "00";
                                        Current_Reading_Excp_No = "00";
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc

                                        // dialog is a field, so each Submit replaces it. The
                                        // button listeners below refer to the field when they
                                        // dismiss it.
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        // The dialog is not cancelable, so back and outside taps
                                        // cannot close it; only No or a Yes that saves does.
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);
                                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //For close dialog
                                                dialog.setCancelable(true);
                                                dialog.dismiss();
                                            }
                                        });

                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // currentTime stays "000000" and is passed as the
                                                // time argument.
                                                String currentTime = "000000";
                                                checkGPSStatus();
                                                getLocation();
                                                // Saving needs non-empty coordinates. Otherwise the
                                                // press does nothing and the dialog stays open.
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    dialog.setCancelable(true);
                                                    dialog.dismiss();
                                                    wrongAttempt = 0;
                                                    boolean isUpdate = false, isCtlUpdate = false;
                                                    // CurrentReadingVal is checked again when Yes is
                                                    // pressed. If it has been cleared by then, nothing
                                                    // is written, isUpdate stays false and "Data not
                                                    // Updated" follows.
                                                    if (CurrentReadingVal.equals("")) {
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                        // updateData receives the record's own columns
                                                        // unchanged plus the instruction, the typed reading,
                                                        // both codes and the try count. It also receives the
                                                        // five location fields as edited, the cabin code,
                                                        // CheckNo, the timestamps, the file name twice with
                                                        // "1" between them, and the coordinates. The order
                                                        // must match updateData's parameters.
                                                        isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, currentTime, ServerFile, "1", ServerFile, Latitude, Longitude);

                                                        //update ctlcount
                                                        SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                        // Passes Position and the service to the _CTL
                                                        // database, whose LAST_READ_SERVICE and
                                                        // LAST_READ_POSITION onCreate reads in order to
                                                        // resume. This call runs after updateData whatever
                                                        // updateData returned.
                                                        isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                    }
                                                    // These values are captured even when the update
                                                    // fails, and they seed the new-meter dialog.
                                                    lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();
                                                    lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                    lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                    lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                    lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                    lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                    lastReadMeterRow = consumerDetailsList.get(0).getROWS();
                                                    // The screen advances only when both writes report
                                                    // success. DoOperationNext gets issubmit true, so
                                                    // Position is not incremented first.
                                                    if (isUpdate && isCtlUpdate) {
                                                        Log.e("cr", CurrentReadingVal + "");
                                                        CurrentReadingVal = "";
                                                        Log.e("cr1", CurrentReadingVal + "");
                                                        Log.e("INDOOPERATION", "NEXT");
                                                        boolean isselectedservice = true;
                                                        DoOperationNext(Position, isselectedservice);
                                                    } else {
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();

                                    }

                                    //-----------------------------current > Max-----------------------------------------
                                    else if (CurrentReading > MaxReading) {
                                        // Above max: error "04" and exception "08" are stored as
                                        // given, and the reader must press Yes three times.
                                        Current_Reading_Error = "04";
                                        Current_Reading_Excp_No = "08";
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = dialog.findViewById(R.id.alertText);
                                        alertText.setText("Current reading is HIGH Reading.");
                                        dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);
                                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //For close dialog
                                                Reading_Tries = Reading_Tries + 1;
                                                // No counts a rejected try in Reading_Tries and
                                                // closes the dialog so the reading can be entered
                                                // again. mCounter is not reset here; it is set to 0
                                                // when the next dialog is built.
                                                dialog.setCancelable(true);
                                                dialog.dismiss();
                                            }
                                        });
                                        // Set to 0 before the Yes listener exists. Each press with
                                        // coordinates adds one, and only the press that brings the
                                        // count to exactly 3 saves.
                                        mCounter = 0;
                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Every Yes press creates and starts a new beep,
                                                // whether or not a location is available.
                                                beep = MediaPlayer.create(TakereadingNewActivity.this, R.raw.beep);
                                                beep.start();
                                                checkGPSStatus();
                                                getLocation();
                                                // Presses without coordinates beep but do not count
                                                // toward the three.
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    mCounter++;
                                                    if (mCounter == 3) {
                                                        dialog.setCancelable(true);
                                                        dialog.dismiss();
                                                        wrongAttempt = 0;

                                                        if (CurrentReadingVal.equalsIgnoreCase("")) {
                                                            Flag = "0";
                                                        } else {
                                                            Flag = "1";
                                                        }

                                                        boolean isUpdate = false, isCtlUpdate = false;
                                                        if (CurrentReadingVal.equals("")) {
                                                            Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                            // The same argument list as the normal-reading save,
                                                            // except that the time argument is written directly
                                                            // as "000000".
                                                            isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                    consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                    consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                    consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                    consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, "000000", ServerFile, "1", ServerFile, Latitude, Longitude);

                                                            //update ctlcount
                                                            SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                            isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                        }
                                                        lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();

                                                        lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                        lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                        lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                        lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                        lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                        lastReadMeterRow = consumerDetailsList.get(0).getROWS();

                                                        if (isUpdate && isCtlUpdate) {
                                                            Log.e("cr", CurrentReadingVal + "");
                                                            CurrentReadingVal = "";
                                                            Log.e("cr1", CurrentReadingVal);
                                                            boolean isselectedservice = true;
                                                            DoOperationNext(Position, isselectedservice);
                                                        } else {
                                                            Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }

                                    //-----------------------------Prev < current < Min-----------------------------------------
                                    else if ((CurrentReading < MinReading) && (CurrentReading > PrevReading)) {//low
                                        // Below min but above previous: error "05" and exception
                                        // "01", with three Yes presses. Example: min 100, previous
                                        // 90, reading 95.
                                        Current_Reading_Error = "05";
                                        Current_Reading_Excp_No = "01";
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = dialog.findViewById(R.id.alertText);
                                        alertText.setText("Current reading is LOW Reading.");
                                        dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);
                                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //For close dialog
                                                Reading_Tries = Reading_Tries + 1;
                                                dialog.setCancelable(true);
                                                dialog.dismiss();
                                            }
                                        });
                                        mCounter = 0;
                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                beep = MediaPlayer.create(TakereadingNewActivity.this, R.raw.beep);
                                                beep.start();
                                                checkGPSStatus();
                                                getLocation();
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    mCounter++;
                                                    if (mCounter == 3) {
                                                        dialog.setCancelable(true);
                                                        dialog.dismiss();
                                                        wrongAttempt = 0;
                                                        if (CurrentReadingVal.equalsIgnoreCase("")) {
                                                            Flag = "0";
                                                        } else {
                                                            Flag = "1";
                                                        }
                                                        boolean isUpdate = false, isCtlUpdate = false;
                                                        if (CurrentReadingVal.equals("")) {
                                                            Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                        } else {
                                                            SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                            isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                    consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                    consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                    consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                    consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, "000000", ServerFile, "1", ServerFile, Latitude, Longitude);

                                                            //update ctlcount
                                                            SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                            isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                        }
                                                        lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();

                                                        lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                        lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                        lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                        lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                        lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                        lastReadMeterRow = consumerDetailsList.get(0).getROWS();
                                                        if (isUpdate && isCtlUpdate) {
                                                            Log.e("cr", CurrentReadingVal + "");
                                                            CurrentReadingVal = "";
                                                            Log.e("cr1", CurrentReadingVal + "");
                                                            boolean isselectedservice = true;
                                                            DoOperationNext(Position, isselectedservice);
                                                        } else {
                                                            Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }

                                    //-----------------------------current < Prev-----------------------------------------
                                    else if (CurrentReading < PrevReading) {
                                        // Below previous: error "03" and exception "10", with
                                        // three Yes presses. Example: previous 90, reading 80.
                                        Current_Reading_Error = "03";
                                        Current_Reading_Excp_No = "10";
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = dialog.findViewById(R.id.alertText);
                                        alertText.setText("Current reading is REVERSE Reading.");
                                        dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);

                                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //For close dialog
                                                Reading_Tries = Reading_Tries + 1;
                                                dialog.setCancelable(true);
                                                dialog.dismiss();
                                            }
                                        });
                                        mCounter = 0;
                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                beep = MediaPlayer.create(TakereadingNewActivity.this, R.raw.beep);
                                                beep.start();
                                                checkGPSStatus();
                                                getLocation();
                                                // In this branch a press without coordinates also
                                                // shows "Plase Wait"; the other warning dialogs stay
                                                // silent in that case.
                                                if (Latitude.equalsIgnoreCase("") || Longitude.equalsIgnoreCase("")) {
                                                    Toast.makeText(TakereadingNewActivity.this, "Plase Wait ", Toast.LENGTH_LONG).show();
                                                } else {
                                                    mCounter++;
                                                    if (mCounter == 3) {
                                                        dialog.setCancelable(true);
                                                        dialog.dismiss();
                                                        wrongAttempt = 0;
                                                        if (CurrentReadingVal.equalsIgnoreCase("")) {
                                                            Flag = "0";
                                                        } else {
                                                            Flag = "1";
                                                        }
                                                        boolean isUpdate = false, isCtlUpdate = false;
                                                        if (CurrentReadingVal.equals("")) {
                                                            Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                        } else {

                                                            SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                            isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                    consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                    consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                    consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                    consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, "000000", ServerFile, "1", ServerFile, Latitude, Longitude);

                                                            //update ctlcount
                                                            SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                            isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                        }
                                                        lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();

                                                        lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                        lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                        lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                        lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                        lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                        lastReadMeterRow = consumerDetailsList.get(0).getROWS();

                                                        if (isUpdate && isCtlUpdate) {
                                                            Log.e("cr", CurrentReadingVal + "");
                                                            CurrentReadingVal = "";
                                                            Log.e("cr1", CurrentReadingVal + "");
                                                            boolean isselectedservice = true;
                                                            Log.e("InReverse", "Doopration");
                                                            DoOperationNext(Position, isselectedservice);
                                                        } else {
                                                            Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }

                                            }
                                        });
                                        dialog.show();
                                    }

                                    //-----------------------------current = Prev = Min -----------------------------------------
                                    else if ((CurrentReading == PrevReading) && (MinReading == PrevReading)) {
                                        // Equal to previous when min also equals previous: normal
                                        // codes "00" and "00", with one Yes. Example: min 90,
                                        // previous 90, reading 90.
                                        Current_Reading_Error = "00";
                                        Current_Reading_Excp_No = "00";
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);

                                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //For close dialog
                                                dialog.setCancelable(true);
                                                dialog.dismiss();
                                            }
                                        });

                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                checkGPSStatus();
                                                getLocation();
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    dialog.setCancelable(true);
                                                    dialog.dismiss();
                                                    wrongAttempt = 0;
                                                    boolean isUpdate = false, isCtlUpdate = false;
                                                    if (CurrentReadingVal.equals("")) {
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                    } else {
                                                        SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                        isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, "000000", ServerFile, "1", ServerFile, Latitude, Longitude);

                                                        //update ctlcount
                                                        SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                        isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                    }
                                                    lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();

                                                    lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                    lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                    lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                    lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                    lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                    lastReadMeterRow = consumerDetailsList.get(0).getROWS();

                                                    if (isUpdate && isCtlUpdate) {
                                                        Log.e("cr", CurrentReadingVal + "");
                                                        CurrentReadingVal = "";
                                                        Log.e("cr1", CurrentReadingVal + "");
                                                        boolean isselectedservice = true;
                                                        DoOperationNext(Position, isselectedservice);
                                                    } else {
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                    //-----------------------------current = Prev, Min != Prev -----------------------------------------
                                    else if ((CurrentReading == PrevReading) && (MinReading != PrevReading)) {
                                        // Equal to previous while min differs: codes "05" and "01"
                                        // as for a low reading, but with the generic prompt and a
                                        // single Yes. Example: min 100, previous 90, reading 90.
                                        Current_Reading_Error = "05";
                                        Current_Reading_Excp_No = "01";
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);
                                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //For close dialog
                                                dialog.setCancelable(true);
                                                dialog.dismiss();
                                            }
                                        });
                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                checkGPSStatus();
                                                getLocation();
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    dialog.setCancelable(true);
                                                    dialog.dismiss();
                                                    wrongAttempt = 0;
                                                    boolean isUpdate = false, isCtlUpdate = false;
                                                    if (CurrentReadingVal.equals("")) {
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                    } else {

                                                        SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                        isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, "000000", ServerFile, "1", ServerFile, Latitude, Longitude);

                                                        //update ctlcount
                                                        SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                        isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                    }
                                                    lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();

                                                    lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                    lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                    lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                    lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                    lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                    lastReadMeterRow = consumerDetailsList.get(0).getROWS();

                                                    if (isUpdate && isCtlUpdate) {
                                                        Log.e("cr", CurrentReadingVal + "");
                                                        CurrentReadingVal = "";
                                                        Log.e("cr1", CurrentReadingVal + "");
                                                        boolean isselectedservice = true;
                                                        DoOperationNext(Position, isselectedservice);
                                                    } else {
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                    //-----------------------------current != Min && current != Max-----------------------------------------
                                    else if ((CurrentReading != MinReading) && (CurrentReading != MaxReading)) {
                                        // This branch sets neither code, so updateData receives
                                        // whatever the two code fields hold at that moment. Saving
                                        // needs three Yes presses.
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);
                                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //For close dialog
                                                Reading_Tries = Reading_Tries + 1;
                                                dialog.setCancelable(true);
                                                dialog.dismiss();
                                            }
                                        });
                                        mCounter = 0;
                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                beep = MediaPlayer.create(TakereadingNewActivity.this, R.raw.beep);
                                                beep.start();
                                                checkGPSStatus();
                                                getLocation();
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    mCounter++;
                                                    if (mCounter == 3) {
                                                        dialog.setCancelable(true);
                                                        dialog.dismiss();
                                                        wrongAttempt = 0;
                                                        if (CurrentReadingVal.equalsIgnoreCase("")) {
                                                            Flag = "0";
                                                        } else {
                                                            Flag = "1";
                                                        }
                                                        boolean isUpdate = false, isCtlUpdate = false;
                                                        if (CurrentReadingVal.equals("")) {
                                                            Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                        } else {

                                                            SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                            isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                    consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                    consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                    consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                    consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, "000000", ServerFile, "1", ServerFile, Latitude, Longitude);

                                                            //update ctlcount
                                                            SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                            isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                        }
                                                        lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();

                                                        lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                        lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                        lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                        lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                        lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                        lastReadMeterRow = consumerDetailsList.get(0).getROWS();

                                                        if (isUpdate && isCtlUpdate) {
                                                            Log.e("cr", CurrentReadingVal + "");
                                                            CurrentReadingVal = "";
                                                            Log.e("cr1", CurrentReadingVal + "");
                                                            boolean isselectedservice = true;
                                                            DoOperationNext(Position, isselectedservice);
                                                        } else {
                                                            Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                }

                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        // The remaining readings, such as a reading equal to min
                                        // above previous or a reading equal to max, are normal:
                                        // codes "00" and "00", with one Yes. Example: min 100, max
                                        // 500, previous 90, and a reading of 100 or 500.
                                        Current_Reading_Error = "00";
                                        Current_Reading_Excp_No = "00";
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        window.setGravity(Gravity.BOTTOM);

                                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //For close dialog
                                                dialog.setCancelable(true);
                                                dialog.dismiss();
                                            }
                                        });

                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                checkGPSStatus();
                                                getLocation();
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    dialog.setCancelable(true);
                                                    dialog.dismiss();
                                                    wrongAttempt = 0;
                                                    boolean isUpdate = false, isCtlUpdate = false;
                                                    if (CurrentReadingVal.equals("")) {
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                    } else {

                                                        SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                        isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, "000000", ServerFile, "1", ServerFile, Latitude, Longitude);

                                                        //update ctlcount
                                                        SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                        isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                    }
                                                    lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();

                                                    lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                    lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                    lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                    lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                    lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                    lastReadMeterRow = consumerDetailsList.get(0).getROWS();

                                                    if (isUpdate && isCtlUpdate) {
                                                        Log.e("cr", CurrentReadingVal + "");
                                                        CurrentReadingVal = "";
                                                        Log.e("cr1", CurrentReadingVal + "");
                                                        boolean isselectedservice = true;
                                                        DoOperationNext(Position, isselectedservice);
                                                    } else {
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                } else {
                                    //--------------------------Without Reading-------------------
                                    Current_Reading_Error = "00";
                                    // No reading was typed. Current_Reading_Excp_No already holds
                                    // the note code from the validation step, and only the error
                                    // code is set here. Saving needs three Yes presses with a
                                    // location.
                                    checkGPSStatus();//chk gps on or off
                                    getLocation();//get current loc
                                    dialog = new Dialog(TakereadingNewActivity.this);
                                    dialog.setCancelable(false);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.custom_dialog_two_btns);
                                    TextView alertText;
                                    Button dialogButtYes, dialogButtonNo;
                                    alertText = dialog.findViewById(R.id.alertText);
                                    alertText.setText(DialogMsg);
                                    dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                                    dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                                    Window window = dialog.getWindow();
                                    window.setGravity(Gravity.BOTTOM);

                                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //For close dialog
                                            Reading_Tries = Reading_Tries + 1;
                                            Log.e("ReadingTries", "" + Reading_Tries);
                                            dialog.setCancelable(true);
                                            dialog.dismiss();
                                        }
                                    });
                                    mCounter = 0;
                                    dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            beep = MediaPlayer.create(TakereadingNewActivity.this, R.raw.beep);
                                            beep.start();
                                            checkGPSStatus();
                                            getLocation();
                                            if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                mCounter++;
                                                if (mCounter == 3) {
                                                    Log.e("ReadingTries", "" + Reading_Tries);
                                                    dialog.setCancelable(true);
                                                    dialog.dismiss();
                                                    wrongAttempt = 0;
                                                    Log.e("ServerFile", "" + ServerFile);
                                                    if (!CurrentReadingVal.equalsIgnoreCase("0") && !CurrentReadingVal.equalsIgnoreCase("")) {
                                                        Flag = "1";
                                                    } else {
                                                        Flag = "0";
                                                    }
                                                    boolean isUpdate = false, isCtlUpdate = false;
                                                    // The note code is checked again when Yes is
                                                    // pressed, and a value of "00" writes nothing. After
                                                    // a successful save below, it goes back to "00"
                                                    // before the screen moves on.
                                                    if (Current_Reading_Excp_No.equals("00")) {
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", Toast.LENGTH_LONG).show();
                                                    } else {

                                                        SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                        // CurrentReadingVal is empty here, so the record is
                                                        // saved with an empty reading and the note code.
                                                        isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, "000000", ServerFile, "1", ServerFile, Latitude, Longitude);

                                                        //update ctlcount
                                                        SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                        isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                    }
                                                    lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();

                                                    lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                    lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                    lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                    lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                    lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                    lastReadMeterRow = consumerDetailsList.get(0).getROWS();

                                                    if (isUpdate && isCtlUpdate) {
                                                        Log.e("CREN", Current_Reading_Excp_No + "");
                                                        Current_Reading_Excp_No = "00";
                                                        Log.e("CREN1", Current_Reading_Excp_No + "");
                                                        boolean isselectedservice = true;
                                                        DoOperationNext(Position, isselectedservice);
                                                    } else {
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    //-----------------Formula For Reading end---------------------//



    private void getLocation() {
        // Builds a new GPSTracker on each call. With permission and a fix available, both
        // coordinates are overwritten with String.valueOf of the double values; without a fix they
        // keep their previous values. Without permission, checkPermission may already have
        // requested it, and this screen is finished.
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
     * Returns true only on API level 23 or later, when both fine and coarse location are granted.
     * If either is missing, it requests both with request code 1, which onRequestPermissionsResult
     * handles, and returns false at once without waiting for the answer. Below level 23 no check
     * runs and the result is false.
     */
    public boolean checkPermission() {
        boolean value = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("checkperm", "checkperm");
            // Both permissions must be granted; fine location alone returns false and starts a new
            // request.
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
     * Gets a LocationManager on each call. When neither the GPS provider nor the network provider
     * is enabled, it shows a dialog whose Ok opens the location settings and finishes this screen.
     * An exception from either check counts as disabled. Each call made with both providers off
     * shows another dialog, and Submit can make several such calls in a row.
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
                    // This screen is closed right after the settings screen starts, so coming back
                    // from settings does not return to this record.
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

    /**
     * Only request code 1, the code used by checkPermission and checkLocationPermission, is
     * handled. The result comes from grantResults[0], which is fine location because that
     * permission is listed first in the request. An empty result or a denial finishes the screen.
     */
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
     * Performs the same check and request as checkPermission, with the same request code and the
     * same false result below API level 23.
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

    /**
     * Only logs the coordinates. The class does not declare LocationListener, so this is an
     * ordinary method.
     */
    public void onLocationChanged(Location location) {
        Log.e("latlng", "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());

    }

    /**
     * Checks the location providers on every menu press. Autostuffing asks for confirmation and,
     * on Yes, refreshes the location and writes the file through updateIncompleteFileData with
     * fixed arguments and the current timestamp. It then returns to MainActivity. Home also starts
     * MainActivity and finishes this screen instead of simply going back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        checkGPSStatus();
        if (item.getItemId() == R.id.action_autostuffing) {

            final Dialog dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_dialog_two_btns);

            TextView txtView = dialog.findViewById(R.id.alertText);
            txtView.setText("Do you want to autostuff all reading?");
            Button dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
            Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);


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
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    Date date = new Date();

                    System.out.println(dateFormat.format(date));

                    String Currentdateaustf = "" + dateFormat.format(date);
                    SqliteController db = null;

                    db = new SqliteController(context, ServerFile);

                    // The result is only logged; the screen leaves for MainActivity whether or not
                    // the update succeeded.
                    boolean code = db.updateIncompleteFileData("11", "1", ServerFile, Latitude, Longitude, "", "", "", Currentdateaustf);
                    Log.e("code34", "" + code);
                    Intent intent = new Intent(TakereadingNewActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                }
            });
            dialog.show();

        }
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
     * Back always starts MainActivity and finishes this screen, so where the reader lands does not
     * depend on the back stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Required by the declared interface; every spinner here uses its own anonymous listener
     * instead.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Submit is visible only for unread records, meaning MTRRDNG is "MTRRDNG" or empty in any
     * letter case. A saved reading cannot be submitted again from this screen, although search,
     * Next and Prev still show such records.
     */
    public void ValidateReading(String Mtrrdng) {
        if(Mtrrdng.equalsIgnoreCase("MTRRDNG") || Mtrrdng.equalsIgnoreCase("")) {
            SubmitBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            SubmitBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the spinner's rows and compares each row's service value in sdListService with
     * myString, ignoring case. It returns the first match, or 0 when nothing matches or myString
     * is null. Example: values "A", "B", "C" and myString "b" give 1. The loop bound comes from
     * the spinner, so the spinner and sdListService must hold the same count. The objData field is
     * overwritten along the way.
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

    /**
     * Rebuilds sdListService in place from getListOfWO, one entry per row with the service icon,
     * the row's total count and its service name, and then notifies the adapter. An empty result
     * leaves the old entries, so the list never becomes empty again once it has been filled.
     * Exceptions are only logged.
     */
    private void getListOfService() {
        try {
            SpinnerData sd;
            SqliteController databaseHelper = new SqliteController(context, ServerFile);
            ServiceList = databaseHelper.getListOfWO(ServerFile);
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

    /**
     * Loads the walking orders of SelectedServiceList into sdListWo and notifies woAdapter. As
     * with the service list, an empty result keeps the previous entries.
     */
    private void getListOfWalkingOrderFilter() {
        Log.e("won", "won");
        try {
            SqliteController databaseHelper = new SqliteController(context, ServerFile);

            ArrayList<ConsumerDetails> WalkingorderList1 = databaseHelper.getListOfWOfilter(ServerFile,SelectedServiceList);
            Log.e("wonsize", " " + WalkingorderList1.size());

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

    /**
     * Loads the meter numbers pending in SelectedServiceList into sdListMeter and notifies
     * meterAdapter. An empty result keeps the previous entries, so after the last pending meter of
     * a service is read, the spinner still lists it until a later load returns rows.
     */
    private void getListOfPendingMeter() {
        try {
            SqliteController dbMeter;
            dbMeter = new SqliteController(context, ServerFile);
            ArrayList<ConsumerDetails> MeterList = dbMeter.getListOfPendingMeter(ServerFile, SelectedServiceList);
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

    /**
     * Collects a new meter number with its reading and location and stores them in the _NM
     * database. The nearest-meter number is locked. The Submit button refuses a number that
     * checkmeterInDND finds in the main database or that checkmeter finds in _NM, and inserts it
     * otherwise. The dialog closes after every outcome.
     */
    public void NewMeterDialog(final Context context) {
        try {


            final EditText NewMeterNo, edt_newMtrCurrentreading, edt_nearestMtrNo,floor1,wal1,bx1,col1,row1;
            TextView wo1;
            final Button dbSubmit, dbCancel;
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.new_meter_dialogue);
            NewMeterNo = dialog.findViewById(R.id.edtMeterNo);
            floor1 = dialog.findViewById(R.id.floor1);
            wal1 = dialog.findViewById(R.id.wal1);
            bx1 = dialog.findViewById(R.id.bx1);
            col1 = dialog.findViewById(R.id.col1);
            row1 = dialog.findViewById(R.id.row1);
            wo1 = dialog.findViewById(R.id.wo1);
            Log.e("lastwo", "");
            // The walking order comes from the last record a Submit dialog handled, or from the
            // record on screen before any save.
            if (lastReadMeterWO.equals("")) {
                wo1.setText(consumerDetailsList.get(0).getWALKING_ORDER_NUM());
            }
            else
            {
                wo1.setText(lastReadMeterWO);
            }
            edt_newMtrCurrentreading = dialog.findViewById(R.id.edt_newMtrCurrentreading);
            edt_nearestMtrNo = dialog.findViewById(R.id.edt_nearestMtrNo);
            // lastReadMeter is empty until a Submit dialog has handled a record on this screen.
            // Until then, the nearest meter and location are copied from the labels of the record
            // on screen.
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
            edt_nearestMtrNo.setEnabled(false);
            dbSubmit = dialog.findViewById(R.id.dialogButtonSUBMIT);
            dbCancel = dialog.findViewById(R.id.dialogButtonCancel);
            // Characters 6 and 7 of the file name. A name shorter than eight characters throws
            // here; the outer try logs it, and no dialog opens.
            final String book = ServerFile.substring(6, 8);
            // Built from "00", those two characters and the walking order of the record on screen,
            // even when wo1 shows the last saved one. Example: characters "07" and walking order
            // "0123" give "00070123".
            final String readerAreaCode = "00" + book + consumerDetailsList.get(0).getWALKING_ORDER_NUM();


            dbSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Two formats come from two Date objects: the fourteen-digit date-time and a
                    // six-digit HHmmss time. Both go into insertNewMeterData.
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
                        db = new SqliteController(TakereadingNewActivity.this, ServerFile + "_NM");
                        // The number is passed exactly as typed, without the trimming and
                        // upper-casing that the search field applies. A refusal is reported
                        // through an error dialog on the context passed to this method.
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
                                // Only a toast reports whether the insert worked; the form closes
                                // either way.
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
     * Returns "H" above max, "L" at or below min and at or above previous, "R" below previous, and
     * "" otherwise. These limits include their end values, while the Submit checks use strict
     * comparisons, so a reading on a boundary can be labelled differently there. Example with max
     * 500, min 100 and previous 90: 600 gives "H", 100 and 95 give "L", 80 gives "R", and 300
     * gives "".
     */
    public String CurrentReadingType(long currentReading, long max, long min, long PR) {
        Log.e("readtpe", "call" + currentReading + "max " + max + "min " + min + "prev " + PR);
        String rdgType = "";
        // The order of the tests matters: a reading above max is "H" even if it is also below
        // previous, which can happen when max is below previous.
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
