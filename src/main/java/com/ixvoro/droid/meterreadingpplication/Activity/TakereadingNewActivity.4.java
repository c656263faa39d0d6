package com.ixvoro.droid.meterreadingpplication.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.Model.SpinnerData;
import com.ixvoro.droid.meterreadingpplication.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TakereadingNewActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Context context;
    public TextView TxtFloor, TxtBox, TxtWall, TxtRow, Txtcol;
    private ArrayList<ConsumerDetails> consumerDetailsList, consumerDetailsListCount;
    private SqliteController databaseHelper;
    private SpinnerData objData;
    private List<SpinnerData> sdListService;
    private String ServerFile = "", SelectedRamCramList = "";
    private Spinner serviceSpinner, walkingorderSpinner, searchbySpinner, CabinStatusSpinner, pendingMeterSpinner;
    private Spinner MtrRdingSpinner;
    private List<String> MtrReadingNoteList, MtrReadingNoteRamcramCodeList, CabinStatusList, CabinStatusRamCramCodeList;
    EditText edtInfo, edtfloor, edtwing, edtbox, edtColumn, edtRow, edt_codedSiteInfo;
    TextView meter_noTxt, walking_orderTxt, area_codeTxt, acc_noTxt, AddressTxt;
    private TextView NameTxt, SearchMtr;
    private TextView MtrPostxt, PoleTxt;
    private TextView changeAddressTxt, consumerDetailsTxt;
    private RadioButton RadioMtrReading, RadioCurrentReading;
    private EditText SearchMtr_edt;
    EditText CurrentReadingTxt;
    private TextView closeTxt, closeConsumerTxt, closeSearchby;
    TextView ReadingTypeTxt, txtpending;
    private ImageView searchMtr_Img;
    private LinearLayout changeAddLayout, ConsumerDetailsLayout;
    private LinearLayout MeterReadingNoteLayout, CurrentReadingLayout, SearchMtrLayout;
    private LinearLayout MtrRdingSpinnerLayout;
    private String SelectedServiceList, Coded_SITE_Info = " ", Latitude = "0.0", Longitude = "0.0", CheckNo, Floor = "", Wing = "", Box = "", Column = "", Rows = "";
    private Button SubmitBtn;
    private Dialog dialog;
    private SharedPreferences pref;
    private MediaPlayer beep;
    private SharedPreferences.Editor editor;
    private String searchbychoice = "", lastReadMeter = "", lastReadMeterWO = "",
            lastReadMeterFloor = "", lastReadMeterWall = "", lastReadMeterBox = "", lastReadMeterCol = "", lastReadMeterRow = "";
    private int mCounter = 0, wrongAttempt = 0, Reading_Tries = 0;
    private String SelectedCabinStatusRamCramList = "", CurrentReadingVal = "",
            Current_Reading_Excp_No = "00", Current_Reading_Error = "00", Flag = "0", Instructions = "", DialogMsg = "Do you want to confirm?";
    private int Position=0;

    /**
     * Fills the reading screen from the first record of consumerDetailsList and wires every
     * listener for it. Any position other than -100 replaces the list with
     * consumerDetailsListCount. Passing -100 keeps whatever list a search or service change has
     * just loaded. In both cases the list must hold at least one record, because every step below
     * reads index 0 without a size check.
     */
    private void DoOperation(int position) {
        Log.e("DoOperation", "DoOperation");
        clearForm();
        Log.e("DoOperation position", position + "");
        // Callers that have already put a freshly searched list into consumerDetailsList pass
        // -100, so that list survives and is not swapped for the stored one.
        if (position != -100) {
            consumerDetailsList=new ArrayList<ConsumerDetails>();
            consumerDetailsList.clear();
            consumerDetailsList = consumerDetailsListCount;
        }
        Log.e("poserr", consumerDetailsList.get(0).getPosition());
        // Position comes from the record itself. It is later handed to updateCtlData and
        // DoOperationNext, so it has to parse as an int. A non-numeric value throws here, before
        // any field is filled.
        Position = Integer.parseInt(consumerDetailsList.get(0).getPosition());
        Log.e("consumerDetailsList", consumerDetailsList.get(0).getService());
        meter_noTxt.setText(consumerDetailsList.get(0).getMETERSLNO().trim());
        walking_orderTxt.setText(consumerDetailsList.get(0).getWALKING_ORDER_NUM().trim());
        area_codeTxt.setText(consumerDetailsList.get(0).getREADING_AREA_CODE().trim());
        acc_noTxt.setText(consumerDetailsList.get(0).getACCNO().trim());
        NameTxt.setText(consumerDetailsList.get(0).getCUSTNAME());
        // The two address parts are trimmed and joined with no separator between them.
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
        // Unlike the editable fields above, which use LOC_FLOOR, this summary line takes its first
        // part from FLOOR. Its parts are joined with commas.
        MtrPostxt.setText(consumerDetailsList.get(0).getFLOOR() + "," + consumerDetailsList.get(0).getWALL() + "," + consumerDetailsList.get(0).getCOL() + "," + consumerDetailsList.get(0).getROWS());
        // Shown as "pending/total", for example "12/40", taken straight from the record's
        // counters.
        txtpending.setText((consumerDetailsList.get(0).getPendingCnt()) + "/" + (consumerDetailsList.get(0).getTotalcnt()));
        // Puts the service spinner on the record's service. Its listener compares against this
        // same record, so the call does not trigger a reload.
        serviceSpinner.setSelection(getIndex(serviceSpinner, consumerDetailsList.get(0).getService()));
        ValidateReading(consumerDetailsList.get(0).getMTRRDNG());
        // "MTRRDNG" or an empty value both mean no reading has been stored yet, so the field is
        // opened for input. Anything else is treated as a stored numeric reading and locked.
        if (consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("MTRRDNG") || consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("")) {
            CurrentReadingTxt.setEnabled(true);
            CurrentReadingTxt.setText("");
            RadioCurrentReading.setChecked(false);
        } else {
            CurrentReadingTxt.setText(consumerDetailsList.get(0).getMTRRDNG());
            CurrentReadingTxt.setEnabled(false);
            RadioCurrentReading.setChecked(true);
            MtrRdingSpinner.setSelection(0);
            // All four values must parse as long. A stored reading, or a max, min or previous
            // value that is not a whole number, throws NumberFormatException here.
            ReadingTypeTxt.setText(CurrentReadingType(Long.parseLong(consumerDetailsList.get(0).getMTRRDNG()), Long.parseLong(consumerDetailsList.get(0).getMAX_READING()), Long.parseLong(consumerDetailsList.get(0).getMIN_READING()), Long.parseLong(consumerDetailsList.get(0).getPREVIOUSREADING())));
        }
        // The description and code arrays are read as parallel lists: index i of one describes
        // index i of the other. Both resource arrays must keep the same length and order.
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
                // Both lists are indexed by the same spinner position, so this relies on the two
                // resource arrays staying aligned.
                String SelectedMtrReadingNoteList = MtrReadingNoteList.get(position);
                SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                // The prompt entry maps to "00", and Submit treats "00" as "no exception code
                // chosen". Renaming the prompt text in the resources would break this match.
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
        // Picking a pending meter runs a "Meter" search within the current service. One or more
        // hits reloads the screen with -100 so the found list is kept. Any exception is dropped
        // silently and the screen stays as it was.
        pendingMeterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String MreNo = pendingMeterSpinner.getItemAtPosition(position).toString();
                Log.e("selected meter", MreNo);
                try {
                    searchbychoice = "Meter";
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    // SelectedServiceList narrows the search to the service shown, so a meter from
                    // another service is not found here.
                    consumerDetailsList = databaseHelper.searchRecByMtr(ServerFile, MreNo, searchbychoice, SelectedServiceList);
                    if (consumerDetailsList.size() == 0) {
                        String MessageDes = "No Record Found";
                        Constant.errorDialog(MessageDes, context);
                    } else {
                        DoOperation(-100);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Same flow as the pending-meter spinner, searching by walking order instead.
        walkingorderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String WalkingOrderNo = walkingorderSpinner.getItemAtPosition(position).toString();
                Log.e("selected walkorder", WalkingOrderNo);
                try {
                    searchbychoice = "WalkingOrder";
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    consumerDetailsList = databaseHelper.searchRecByMtr(ServerFile, WalkingOrderNo, searchbychoice, SelectedServiceList);
                    if (consumerDetailsList.size() == 0) {
                        String MessageDes = "No Record Found";
                        Constant.errorDialog(MessageDes, context);
                    } else {
                        DoOperation(-100);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A service different from the current record's service loads that service's records,
        // remembers the choice under "Service" in preferences, and refreshes the counters. The
        // first record is then shown. Selecting the record's own service only records the choice,
        // so the reload does not repeat when DoOperation sets the spinner itself.
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.e("m in", "position spinner do op " + position);
                // The position indexes sdListService, so the spinner adapter and this list must
                // hold the same entries in the same order.
                objData = sdListService.get(position);
                Log.e("m in", "selected service " + objData.getValue().toString());
                if (!consumerDetailsList.get(0).getService().equalsIgnoreCase(objData.getValue())) {
                    consumerDetailsList = new ArrayList<ConsumerDetails>();
                    consumerDetailsList.clear();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    // The new list replaces the current one before DoOperation(-100), so that call
                    // shows the first record of the chosen service. If the service has no records,
                    // DoOperation fails on index 0.
                    consumerDetailsList = databaseHelper.getAllDatabyService(ServerFile, objData.getValue(), "");
                    editor = pref.edit();
                    editor.putString("Service", objData.getValue().toString());
                    // commit() writes synchronously, so the stored service is already in place
                    // when the screens opened afterwards read it.
                    editor.commit();
                    SelectedServiceList = objData.getValue();
                    SetCounters(consumerDetailsList, "spinner3");
                    DoOperation(-100);
                } else {
                    SelectedServiceList = consumerDetailsList.get(0).getService();
                }
                // Both filter lists are rebuilt on every selection, including the initial one, so
                // they always follow the service on screen.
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
                // The chosen status is kept as its code, not its description. That code is what
                // updateData stores as the coded site info.
                Coded_SITE_Info = CabinStatusRamCramCodeList.get(position);


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // An empty or "00" exception code means the record has no stored exception, so the reading
        // input is shown and the note spinner is hidden on its prompt.
        if (consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("") || consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("00")) {

            RadioMtrReading.setChecked(false);
            MtrRdingSpinner.setSelection(0);
            MtrRdingSpinnerLayout.setVisibility(View.GONE);
            CurrentReadingTxt.setVisibility(View.VISIBLE);
        } else {

            RadioMtrReading.setChecked(true);
            ArrayAdapter myAdap = (ArrayAdapter) MtrRdingSpinner.getAdapter(); //cast to an ArrayAdapter
            // Looks up the stored exception code in the code list to find the matching note
            // position.
            int spinnerPosition = MtrReadingNoteRamcramCodeList.indexOf(consumerDetailsList.get(0).getCURRENT_EXCP_NO());
            //set the default according to value
            MtrRdingSpinner.setSelection(spinnerPosition);
            MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
            CurrentReadingTxt.setVisibility(View.GONE);
        }
        // An empty coded site info leaves the status spinner on its first entry. Otherwise the
        // stored code picks the matching entry, and the raw code is also shown in the text field.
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
                // Switching to an exception note clears any typed reading and its type label.
                // Submit then sees an empty reading and takes the exception-code path.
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
                // The chosen label text is used directly as the search mode in searchRecByMtr.
                searchbychoice = searchbySpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        changeAddLayout.setVisibility(View.GONE);
        closeTxt.setVisibility(View.GONE);
        // Pole and instruction text are shown read-only from the record. The instruction field's
        // current text, possibly edited, is what Submit saves.
        PoleTxt.setText(consumerDetailsList.get(0).getCUSTSTLTPOLE());
        edtInfo.setText(consumerDetailsList.get(0).getINSTRUCTION());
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

        // Tapping the whole row acts like choosing the exception option, so the user does not have
        // to hit the small radio button.
        MeterReadingNoteLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioCurrentReading.setChecked(false);
                RadioMtrReading.setChecked(true);
                MtrRdingSpinner.setEnabled(true);
                MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
                CurrentReadingTxt.setVisibility(View.GONE);
            }
        });

        // Tapping the whole row chooses the reading option and disables the note spinner, so no
        // exception code is chosen by mistake.
        CurrentReadingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RadioMtrReading.setChecked(false);
                RadioCurrentReading.setChecked(true);
                MtrRdingSpinner.setEnabled(false);
                MtrRdingSpinnerLayout.setVisibility(View.GONE);
                CurrentReadingTxt.setVisibility(View.VISIBLE);
            }
        });

        // Returning false lets the touch continue to the EditText, so it still takes focus and
        // opens the keyboard while the radios switch to reading mode.
        CurrentReadingTxt.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View arg0, MotionEvent arg1) {
                RadioMtrReading.setChecked(false);
                RadioCurrentReading.setChecked(true);
                return false;
            }
        });

        // These copies hold the location as loaded for this record. The update itself re-reads the
        // edit fields, so any edits the user makes are what gets saved.
        Floor = edtfloor.getText().toString();
        Wing = edtwing.getText().toString();
        Box = edtbox.getText().toString();
        Column = edtColumn.getText().toString();
        Rows = edtRow.getText().toString();

        // Declined confirmations are counted per record. Loading a record starts the count again
        // from zero.
        Reading_Tries = 0;

        //=============================search meter===========================//
        SearchMtr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SearchMtrLayout.setVisibility(View.VISIBLE);
                closeSearchby.setVisibility(View.VISIBLE);
                closelayout("searchby");
            }
        });

        // Manual search uses the typed value upper-cased and trimmed, with the mode last chosen in
        // the search-by spinner. No hit shows an error; a hit reloads with -100 to keep the result
        // list. Exceptions are dropped silently.
        searchMtr_Img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String SearchMtrVal = "";

                try {
                    SearchMtrVal = SearchMtr_edt.getText().toString().toUpperCase().trim();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    consumerDetailsList = databaseHelper.searchRecByMtr(ServerFile, SearchMtrVal, searchbychoice, SelectedServiceList);
                    if (consumerDetailsList.size() == 0) {
                        String MessageDes = "No Record Found";
                        Constant.errorDialog(MessageDes, context);
                    } else {
                        DoOperation(-100);
                    }
                } catch (Exception e) {
                }
            }
        });
        //====================================================================//


        //===========================Formula For Reading=======================//
        SubmitBtn.setOnClickListener(new View.OnClickListener() {
            // Submit decides between a reading and an exception code. It classifies the reading
            // against the record's min, max and previous values, then opens a confirm dialog. Only
            // a confirmed dialog with a location writes to the database. Any exception in this
            // handler is swallowed, and the user sees nothing.
            public void onClick(View view) {
                try {

                    Instructions = edtInfo.getText().toString();
                    CurrentReadingVal = CurrentReadingTxt.getText().toString();
                    // With a typed reading, the cabin status code is forced to "0000". Without
                    // one, the exception code comes from the note spinner.
                    if (!CurrentReadingVal.equalsIgnoreCase("") && !CurrentReadingVal.equalsIgnoreCase("")) {
                        SelectedCabinStatusRamCramList = "0000";
                    } else {
                        CurrentReadingVal = "";
                        Current_Reading_Excp_No = SelectedRamCramList;
                    }

                    // Both an empty reading and a missing note code ("00" from the prompt, or
                    // empty before any selection) block saving.
                    if (CurrentReadingVal.equals("") && SelectedRamCramList.equals("00") || CurrentReadingVal.equals("") && SelectedRamCramList.equals("")) {
                        Constant.errorDialog("Meter Reading Or Exception Code Required", context);
                    } else {
                        Log.e("gpsstatus2", "2");
                        checkGPSStatus();
                        getLocation();
                        // An empty latitude or longitude is treated as "no location yet". The user
                        // is asked to wait and nothing else happens. The fields start as "0.0", so
                        // this block only applies once they have been set to empty.
                        if (Latitude.equalsIgnoreCase("") || Longitude.equalsIgnoreCase("")) {
                            Toast.makeText(TakereadingNewActivity.this, "Plase Wait ", Toast.LENGTH_LONG).show();
                        } else {
                            try {
                                // 14-digit local timestamp, for example 20xx0315093005 for
                                // 09:30:05 on 15 March. It is captured at Submit, not when the
                                // dialog is confirmed, so a slow confirmation still stores the
                                // Submit time.
                                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                                Date date = new Date();
                                System.out.println(dateFormat.format(date));
                                String Currentdate = "" + dateFormat.format(date);
                                if (!CurrentReadingVal.equalsIgnoreCase("") && !CurrentReadingVal.equals("")) {
                                    // All three limits and the reading must parse as long. A
                                    // non-numeric value jumps to the catch below, and no dialog
                                    // appears.
                                    long MinReading = Long.parseLong(consumerDetailsList.get(0).getMIN_READING());
                                    long MaxReading = Long.parseLong(consumerDetailsList.get(0).getMAX_READING());
                                    long PrevReading = Long.parseLong(consumerDetailsList.get(0).getPREVIOUSREADING());


                                    long CurrentReading = Long.parseLong(CurrentReadingVal);

                                    // The branches below are checked in order. Worked with
                                    // Min=100, Max=200, Prev=90: 150 is normal (00/00), 250 is
                                    // high (04/08), 95 is low (05/01), 80 is reverse (03/10). A
                                    // reading equal to Prev is 00/00 when Min equals Prev and
                                    // 05/01 otherwise. 100 or 200 fall through to the final else
                                    // (00/00).
                                    mCounter = 0;
                                    //-----------------------------Min < current < Max-----------------------------------------
                                    if ((CurrentReading > MinReading) && (CurrentReading < MaxReading)) {
                                        // An in-range reading carries no error and no exception
                                        // code.
                                        Current_Reading_Error = "00";
                                        Current_Reading_Excp_No = "00";
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc

                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        // The dialog cannot be dismissed by back or outside touch.
                                        // Only its own buttons close it, so the user has to make
                                        // an explicit choice.
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = (TextView) dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

                                        Window window = dialog.getWindow();
                                        // Bottom gravity places the dialog near the keyboard and
                                        // thumb area, on the same side as the Submit button.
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
                                                // The time field is always stored as "000000". Only
                                                // the date string carries the real clock value.
                                                String currentTime = "000000";
                                                checkGPSStatus();
                                                getLocation();
                                                // Confirming re-reads the location. With no location
                                                // yet, the tap does nothing and the dialog stays
                                                // open, so the user can tap again later.
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    dialog.setCancelable(true);
                                                    dialog.dismiss();
                                                    // A normal reading needs only one confirmation.
                                                    wrongAttempt = 0;
                                                    boolean isUpdate = false, isCtlUpdate = false;
                                                    if (CurrentReadingVal.equals("")) {
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
                                                    } else {
                                                        SqliteController databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                        isUpdate = databaseHelper.updateData(consumerDetailsList.get(0).getWALKING_ORDER_NUM(), consumerDetailsList.get(0).getREADING_AREA_CODE(),
                                                                consumerDetailsList.get(0).getCUSTNAME(), consumerDetailsList.get(0).getROOM(), consumerDetailsList.get(0).getFLOOR(), consumerDetailsList.get(0).getWING(), consumerDetailsList.get(0).getADDR1(),
                                                                consumerDetailsList.get(0).getADDR2(), consumerDetailsList.get(0).getACCNO(), consumerDetailsList.get(0).getVACANT_DISCON_FLAG(), consumerDetailsList.get(0).getCUSTSTLTPOLE(), consumerDetailsList.get(0).getMTRSR(), consumerDetailsList.get(0).getMETERSLNO(),
                                                                consumerDetailsList.get(0).getLOC_FLOOR(), consumerDetailsList.get(0).getWALL(), consumerDetailsList.get(0).getCABIN(), consumerDetailsList.get(0).getCOL(), consumerDetailsList.get(0).getROWS(), consumerDetailsList.get(0).getREGISTER(), consumerDetailsList.get(0).getNO_OF_DIGITS(), consumerDetailsList.get(0).getPREVIOUSREADING(),
                                                                consumerDetailsList.get(0).getPREVIOUS_EXCP_NO(), consumerDetailsList.get(0).getMIN_READING(), consumerDetailsList.get(0).getMAX_READING(), Instructions, consumerDetailsList.get(0).getMETER_KEY(), CurrentReadingVal, Current_Reading_Excp_No, Current_Reading_Error, "" + Reading_Tries, edtfloor.getText().toString(), edtwing.getText().toString(), edtbox.getText().toString(), edtColumn.getText().toString(), edtRow.getText().toString(), Coded_SITE_Info, CheckNo, Currentdate, currentTime, ServerFile, "1", ServerFile, Latitude, Longitude);

                                                        //update ctlcount
                                                        SqliteController controller = new SqliteController(TakereadingNewActivity.this, ServerFile + "_CTL");
                                                        // The count table lives in a separate database named
                                                        // ServerFile + "_CTL", updated for this record's
                                                        // Position and the current service. The screen
                                                        // advances only when both writes report success.
                                                        isCtlUpdate = controller.updateCtlData(Position, SelectedServiceList, ServerFile + "_CTL");
                                                    }
                                                    // The last-read details are taken before the screen
                                                    // moves on. They describe the record just handled,
                                                    // even when the write failed.
                                                    lastReadMeter = consumerDetailsList.get(0).getMETERSLNO();
                                                    lastReadMeterWO = consumerDetailsList.get(0).getWALKING_ORDER_NUM();
                                                    lastReadMeterFloor = consumerDetailsList.get(0).getLOC_FLOOR();
                                                    lastReadMeterWall = consumerDetailsList.get(0).getWALL();
                                                    lastReadMeterBox = consumerDetailsList.get(0).getCABIN();
                                                    lastReadMeterCol = consumerDetailsList.get(0).getCOL();
                                                    lastReadMeterRow = consumerDetailsList.get(0).getROWS();
                                                    // Only when both writes succeed is the reading
                                                    // cleared and the next record shown. If either
                                                    // fails, the user stays on this record with a toast,
                                                    // and the values already written are not rolled
                                                    // back.
                                                    if (isUpdate && isCtlUpdate) {
                                                        Log.e("cr", CurrentReadingVal + "");
                                                        CurrentReadingVal = "";
                                                        Log.e("cr1", CurrentReadingVal + "");
                                                        Log.e("INDOOPERATION", "NEXT");
                                                        boolean isselectedservice = true;
                                                        DoOperationNext(Position, isselectedservice);
                                                    } else {
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();

                                    }

                                    //-----------------------------current > Max-----------------------------------------
                                    else if (CurrentReading > MaxReading) {
                                        // A reading above Max is stored with error "04" and
                                        // exception "08".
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
                                        alertText = (TextView) dialog.findViewById(R.id.alertText);
                                        alertText.setText("Current reading is HIGH Reading.");
                                        dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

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
                                        // The counter restarts whenever a new warning dialog is
                                        // built, so the three confirmations must all come from the
                                        // same dialog.
                                        mCounter = 0;
                                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A beep on every press tells the user the tap
                                                // registered while the dialog stays open.
                                                beep = MediaPlayer.create(TakereadingNewActivity.this, R.raw.beep);
                                                beep.start();
                                                checkGPSStatus();
                                                getLocation();
                                                if (!Latitude.equalsIgnoreCase("") && !Longitude.equalsIgnoreCase("")) {
                                                    // Presses count only when a location is available.
                                                    // Presses without a location do not count toward the
                                                    // three.
                                                    mCounter++;
                                                    // An out-of-range reading needs three confirmations.
                                                    // The first two presses only beep, and the third
                                                    // press saves.
                                                    if (mCounter == 3) {
                                                        dialog.setCancelable(true);
                                                        dialog.dismiss();
                                                        wrongAttempt = 0;

                                                        // Flag is "1" when a reading was entered and "0"
                                                        // otherwise.
                                                        if (CurrentReadingVal.equalsIgnoreCase("")) {
                                                            Flag = "0";
                                                        } else {
                                                            Flag = "1";
                                                        }

                                                        boolean isUpdate = false, isCtlUpdate = false;
                                                        // An empty reading here shows a toast and writes
                                                        // nothing. isUpdate then stays false, so the "Data
                                                        // not Updated" toast follows.
                                                        if (CurrentReadingVal.equals("")) {
                                                            Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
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
                                                            Log.e("cr1", CurrentReadingVal);
                                                            boolean isselectedservice = true;
                                                            DoOperationNext(Position, isselectedservice);
                                                        } else {
                                                            Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }

                                    //-----------------------------Prev < current < Min-----------------------------------------
                                    else if ((CurrentReading < MinReading) && (CurrentReading > PrevReading)) {//low
                                        // A reading above Prev but below Min is stored as low,
                                        // with error "05" and exception "01".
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
                                        alertText = (TextView) dialog.findViewById(R.id.alertText);
                                        alertText.setText("Current reading is LOW Reading.");
                                        dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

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
                                                            Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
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
                                                            Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }

                                    //-----------------------------current < Prev-----------------------------------------
                                    else if (CurrentReading < PrevReading) {
                                        // A reading below Prev is stored as reverse, with error
                                        // "03" and exception "10".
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
                                        alertText = (TextView) dialog.findViewById(R.id.alertText);
                                        alertText.setText("Current reading is REVERSE Reading.");
                                        dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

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
                                                // This is the only warning dialog that tells the
                                                // user to wait when no location is available. The
                                                // others silently ignore the press.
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
                                                            Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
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
                                                            Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                        }
                                                    }
                                                }

                                            }
                                        });
                                        dialog.show();
                                    }

                                    //-----------------------------current = Prev = Min -----------------------------------------
                                    else if ((CurrentReading == PrevReading) && (MinReading == PrevReading)) {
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
                                        alertText = (TextView) dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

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
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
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
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                    //-----------------------------current = Prev, Min != Prev -----------------------------------------
                                    else if ((CurrentReading == PrevReading) && (MinReading != PrevReading)) {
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
                                        alertText = (TextView) dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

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
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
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
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                    //-----------------------------current != Min && current != Max-----------------------------------------
                                    else if ((CurrentReading != MinReading) && (CurrentReading != MaxReading)) {
                                        checkGPSStatus();//chk gps on or off
                                        getLocation();//get current loc
                                        dialog = new Dialog(TakereadingNewActivity.this);
                                        dialog.setCancelable(false);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.custom_dialog_two_btns);
                                        TextView alertText;
                                        Button dialogButtYes, dialogButtonNo;
                                        alertText = (TextView) dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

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
                                                            Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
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
                                                            Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                        }
                                                    }
                                                }

                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        // The remaining readings equal Min or Max while lying
                                        // above Prev, for example 100 or 200 with Min=100,
                                        // Max=200, Prev=90. They are stored as normal.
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
                                        alertText = (TextView) dialog.findViewById(R.id.alertText);
                                        alertText.setText(DialogMsg);
                                        dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                        dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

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
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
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
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                    }
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                } else {
                                    //--------------------------Without Reading-------------------
                                    Current_Reading_Error = "00";
                                    checkGPSStatus();//chk gps on or off
                                    getLocation();//get current loc
                                    dialog = new Dialog(TakereadingNewActivity.this);
                                    dialog.setCancelable(false);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.custom_dialog_two_btns);
                                    TextView alertText;
                                    Button dialogButtYes, dialogButtonNo;
                                    alertText = (TextView) dialog.findViewById(R.id.alertText);
                                    alertText.setText(DialogMsg);
                                    dialogButtYes = (Button) dialog.findViewById(R.id.dialogButtYes);
                                    dialogButtonNo = (Button) dialog.findViewById(R.id.dialogButtonNo);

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
                                    // Saving an exception code without a reading also needs three
                                    // confirmed presses with a location.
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
                                                    // Unlike the reading branches, a reading of "0" also
                                                    // gives Flag "0" here.
                                                    if (!CurrentReadingVal.equalsIgnoreCase("0") && !CurrentReadingVal.equalsIgnoreCase("")) {
                                                        Flag = "1";
                                                    } else {
                                                        Flag = "0";
                                                    }
                                                    boolean isUpdate = false, isCtlUpdate = false;
                                                    // "00" means no exception is chosen, so nothing is
                                                    // written and the toast is shown.
                                                    if (Current_Reading_Excp_No.equals("00")) {
                                                        Toast.makeText(TakereadingNewActivity.this, "In Hang Posiotion...", 1).show();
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
                                                        Log.e("CREN", Current_Reading_Excp_No + "");
                                                        // After a successful save, the exception code is
                                                        // reset to "00" so it does not carry over into the
                                                        // next record.
                                                        Current_Reading_Excp_No = "00";
                                                        Log.e("CREN1", Current_Reading_Excp_No + "");
                                                        boolean isselectedservice = true;
                                                        DoOperationNext(Position, isselectedservice);
                                                    } else {
                                                        Toast.makeText(TakereadingNewActivity.this, "Data not Updated", 1).show();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                    dialog.show();
                                }
                            } catch (Exception e) {
                                // Parse and database failures inside the dialog setup are only
                                // printed. No dialog is shown, and the user gets no message.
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

}
