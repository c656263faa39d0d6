package com.ixvoro.droid.meterreadingpplication.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixvoro.droid.meterreadingpplication.CTLDetails;
import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.Model.SpinnerData;
import com.ixvoro.droid.meterreadingpplication.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TakereadingNewActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Class and Layout Variable Declarations
     */

    // Array List
    private ArrayList<ConsumerDetails> consumerDetailsList;
    private ArrayList<CTLDetails> CTLDetailsList;
    private LinearLayout SearchMtrLayout, MtrRdingSpinnerLayout, CurrentReadingLayout, changeAddLayout, ConsumerDetailsLayout, MeterReadingNoteLayout;

    // Button
    private RadioButton RadioMtrReading, RadioCurrentReading;
    private TextView changeAddressTxt, closeTxt, closeSearchby, MtrPostxt, consumerDetailsTxt, closeConsumerTxt, PoleTxt, NameTxt;
    private List<String> MtrReadingNoteList, MtrReadingNoteRamcramCodeList, CabinStatusList, CabinStatusRamCramCodeList;

    // Spinner
    private Spinner serviceSpinner, MtrRdingSpinner, CabinStatusSpinner, searchbySpinner, pendingMeterSpinner, walkingorderSpinner;
    private String SelectedServiceList;

    // Class Object
    private SpinnerData objData;

    // Variable Declaration
    private String ServerFile = "", SelectedRamCramList = "", Coded_SITE_Info = " ", Floor = "", Wing = "", Box = "", Column = "", Rows = "";
    public TextView TxtFloor, TxtWall, TxtBox, Txtcol, TxtRow;
    EditText edt_codedSiteInfo, edtColumn, edtRow, edtbox, edtwing, edtfloor, edtInfo;
    private String searchbychoice = "";

    // Shared Preference
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;

    // Database
    private SqliteController databaseHelper;

    // Object
    private Context context;

    // Layout
    TextView walking_orderTxt, AddressTxt, area_codeTxt, acc_noTxt, meter_noTxt, ReadingTypeTxt, txtpending;
    EditText CurrentReadingTxt;

    private int Reading_Tries = 0;
    private int Position = 0;
    private String ChangedService;
    private List<SpinnerData> sdListService;

    /**
     * Loads the next consumer record for the selected service and fills the whole reading form
     * from it. With issubmit true the position is kept, so the record just saved is fetched again
     * instead of the one after it. All listeners are attached again on each call, so each spinner
     * or view only ever keeps the listener from the latest load.
     */
    private void DoOperationNext(int position, boolean issubmit) {
        Log.e("DoOperationNext", "DoOperationNext");

        // Move forward only when not re-reading the record just submitted
        if (!issubmit) {
            Log.e("currpos1", " " + Position);
            // Advances the cursor before the query, so getSingleDataNext receives the position of
            // the wanted record, not the one on screen.
            Position++;
            Log.e("currpos2", " " + Position);
        }

        consumerDetailsList = new ArrayList<>();
        consumerDetailsList.clear();

        getListOfService();
        getListOfPendingMeter();
        getListOfWalkingOrderFilter();

        Log.e("servicehemant", " " + SelectedServiceList);
        databaseHelper = new SqliteController(this, ServerFile);
        consumerDetailsList = databaseHelper.getSingleDataNext(ServerFile, Position, SelectedServiceList, issubmit);

        // An empty result means there is no record past this position. The cursor steps back one
        // place and the previous record is fetched again, so Position keeps pointing at real data.
        // On this branch the form is not cleared or refilled.
        if (consumerDetailsList.size() == 0) {
            Constant.errorDialog("End Of File.", context);
            // Step back to the last available record
            Position = Position - 1;
            databaseHelper = new SqliteController(this, ServerFile);
            consumerDetailsList = databaseHelper.getSingleDataNext(ServerFile, Position, SelectedServiceList, issubmit);
        } else {
            // clear Form
            clearForm();

            SetCounters(consumerDetailsList, "DoOperationNext");

            Log.e("poserrnxt", consumerDetailsList.get(0).getPosition());
            // The cursor is taken from the stored position of the returned record rather than the
            // incremented counter. If the query skipped rows, the next call still continues from
            // the record actually shown.
            Position = Integer.parseInt(consumerDetailsList.get(0).getPosition());
            meter_noTxt.setText(consumerDetailsList.get(0).getMETERSLNO().trim());
            walking_orderTxt.setText(consumerDetailsList.get(0).getWALKING_ORDER_NUM().trim());
            area_codeTxt.setText(consumerDetailsList.get(0).getREADING_AREA_CODE().trim());
            acc_noTxt.setText(consumerDetailsList.get(0).getACCNO().trim());
            NameTxt.setText(consumerDetailsList.get(0).getCUSTNAME());
            AddressTxt.setText(consumerDetailsList.get(0).getADDR1().trim() + consumerDetailsList.get(0).getADDR2().trim());
            // Shows pending over total for the service, for example 12 pending of 40 displays as
            // "12/40".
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
            // The position summary joins floor, wall, column and rows with commas, for example
            // "2,A,3,1". It uses getFLOOR, while the floor text fields use getLOC_FLOOR.
            MtrPostxt.setText(consumerDetailsList.get(0).getFLOOR() + "," + consumerDetailsList.get(0).getWALL() + "," + consumerDetailsList.get(0).getCOL() + "," + consumerDetailsList.get(0).getROWS());

            // The service spinner is moved to the record's service. Its listener further down only
            // reloads data when the chosen service differs from the record's, so this programmatic
            // selection does not start another load.
            serviceSpinner.setSelection(getIndex(serviceSpinner, consumerDetailsList.get(0).getService()));

            ValidateReading(consumerDetailsList.get(0).getMTRRDNG());

            // A stored reading equal to the placeholder "MTRRDNG", or an empty one, means the
            // meter is not read yet. The field is then left editable and blank.
            if (consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("MTRRDNG") ||
                    consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("")) {
                CurrentReadingTxt.setEnabled(true);
                CurrentReadingTxt.setText("");
                RadioCurrentReading.setChecked(false);
            } else {
                // An existing reading locks the field and selects the plain-reading radio. The
                // values passed to CurrentReadingType must be numeric strings, because
                // Long.parseLong throws NumberFormatException on anything else, including empty
                // max, min or previous readings.
                CurrentReadingTxt.setText(consumerDetailsList.get(0).getMTRRDNG());
                // Current Reading is Disabled
                CurrentReadingTxt.setEnabled(false);
                RadioCurrentReading.setChecked(true);
                MtrRdingSpinner.setSelection(0);
                ReadingTypeTxt.setText(CurrentReadingType(Long.parseLong(consumerDetailsList.get(0).getMTRRDNG()), Long.parseLong(consumerDetailsList.get(0).getMAX_READING()), Long.parseLong(consumerDetailsList.get(0).getMIN_READING()), Long.parseLong(consumerDetailsList.get(0).getPREVIOUSREADING())));

            }


            // The note descriptions and their codes come from two parallel resource arrays. The
            // same index has to mean the same entry in both, because selection by position reads
            // one list and lookup by code searches the other.
            MtrReadingNoteList = Arrays.asList(getResources().getStringArray(R.array.DescOfCode));
            MtrReadingNoteRamcramCodeList = Arrays.asList(getResources().getStringArray(R.array.RamcramCode));

            ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, MtrReadingNoteList);
            stringArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            // Setting a new adapter resets the spinner's selection. That is why the stored note
            // and cabin status are applied only after both adapters are in place.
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
                    String SelectedMtrReadingNoteList = MtrReadingNoteList.get(position);
                    SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);

                    // The placeholder entry always yields code "00", whatever its slot in the code
                    // array holds. "00" is treated as no note when a record is loaded.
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
                    // Keeps the code of the chosen cabin status, not the description, for use as
                    // the coded site info.
                    Coded_SITE_Info = CabinStatusRamCramCodeList.get(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            // An empty coded site info selects the first cabin status. Otherwise the entry whose
            // code matches the stored value is selected, and that code is shown in the text field.
            if (consumerDetailsList.get(0).getCODED_SITE_INFO().equals("")) {
                CabinStatusSpinner.setSelection(0);
            } else {
                ArrayAdapter adapter = (ArrayAdapter) CabinStatusSpinner.getAdapter();

                int p = CabinStatusRamCramCodeList.indexOf(consumerDetailsList.get(0).getCODED_SITE_INFO());
                CabinStatusSpinner.setSelection(p);
                edt_codedSiteInfo.setText(consumerDetailsList.get(0).getCODED_SITE_INFO());
            }

            // Choosing a pending meter looks the record up by meter number within the current
            // service. On a match the result is passed to DoOperation. Any exception during the
            // lookup is swallowed, so the form stays as it was.
            pendingMeterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String MreNo = pendingMeterSpinner.getItemAtPosition(position).toString();
                    Log.e("selected meter", MreNo);

                    try {
                        // Overwrites any choice made in the search-by spinner, so the lookup below
                        // always searches by meter number.
                        searchbychoice = "Meter";

                        databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                        consumerDetailsList = databaseHelper.searchRecByMtr(ServerFile, MreNo, searchbychoice, SelectedServiceList);
                        if (consumerDetailsList.size() == 0) {
                            String MessageDes="No Record Found";
                            Constant.errorDialog(MessageDes, context);
                        } else {
                            DoOperation(-100);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            walkingorderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    String WalkingOrderNo = walkingorderSpinner.getItemAtPosition(position).toString();
                    Log.e("selected walkorder", WalkingOrderNo);

                    try {
                        // Same flow as the pending meter lookup, but matches on walking order
                        // number.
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
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

//------------------------mainMeter

            RadioMtrReading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v1) {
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

            // An empty exception code or "00" means no reading note. This matches the "00" set for
            // the placeholder above. In that case the note spinner is hidden and the reading field
            // is shown.
            if (consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("") ||
                    consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("00")) {
                MtrRdingSpinner.setSelection(0);
                RadioMtrReading.setChecked(false);
                MtrRdingSpinnerLayout.setVisibility(LinearLayout.GONE);
                CurrentReadingTxt.setVisibility(EditText.VISIBLE);
            } else {
                RadioMtrReading.setChecked(true);
                ArrayAdapter adapter = (ArrayAdapter) MtrRdingSpinner.getAdapter();

                // Selects the note whose code matches the stored exception code.
                int p = MtrReadingNoteRamcramCodeList.indexOf(consumerDetailsList.get(0).getCURRENT_EXCP_NO());
                MtrRdingSpinner.setSelection(p);
                MtrRdingSpinnerLayout.setVisibility(LinearLayout.VISIBLE);
                CurrentReadingTxt.setVisibility(EditText.VISIBLE);
            }

//-------------Consumer Details

            ConsumerDetailsLayout.setVisibility(LinearLayout.GONE);
            closeConsumerTxt.setVisibility(LinearLayout.GONE);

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
                    // Hides the note spinner and resets it to the placeholder whether or not the
                    // radio ended up checked.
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

            searchbySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Keeps the label text of the chosen search type. The pending meter and
                    // walking order listeners replace it with their own values.
                    searchbychoice = searchbySpinner.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

//-------------------Meter Position

            changeAddLayout.setVisibility(LinearLayout.GONE);
            closeTxt.setVisibility(LinearLayout.GONE);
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
                        // commit writes synchronously, so the stored "Service" is already updated
                        // when DoOperation reads state right after.
                        editor.commit();

                        SelectedServiceList = objData.getValue();

                        SetCounters(consumerDetailsList, "spinner3");

                        DoOperation(-100);

                    } else {
                        // Same service as the record: only the selected service is synced, without
                        // a reload.
                        SelectedServiceList = consumerDetailsList.get(0).getService();
                    }

                    // The pending meter and walking order filters are rebuilt for whichever
                    // service is now selected.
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

            // Typing in the reading field switches the radios to plain reading. Returning false
            // leaves the touch to the EditText, so focus and the keyboard still work.
            CurrentReadingTxt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    RadioMtrReading.setChecked(false);
                    RadioCurrentReading.setChecked(true);
                    return false;
                }
            });

            // Captures the location values as loaded for this record, before the user edits the
            // fields.
            Floor = edtfloor.getText().toString();
            Wing = edtwing.getText().toString();
            Box = edtbox.getText().toString();
            Column = edtColumn.getText().toString();
            Rows = edtRow.getText().toString();

            // The reading attempt count starts again for every record loaded.
            Reading_Tries = 0;

            // Changed Service

            CTLDetailsList = new ArrayList<>();
            CTLDetailsList.clear();
            // The control data sits in a separate database named after the server file with the
            // "_CTL" suffix. getLastreadServiceCTL must return at least one row, because the first
            // element is read without a size check.
            databaseHelper = new SqliteController(this, ServerFile + "_CTL");
            CTLDetailsList = databaseHelper.getLastreadServiceCTL(ServerFile + "_CTL");
            Log.e("servc", " " + CTLDetailsList.get(0).getLAST_READ_SERVICE());
            ChangedService = consumerDetailsList.get(0).getService();

            // Warns when this record's service differs from the last service recorded in the
            // control data. A null service skips the check.
            if (ChangedService != null && !CTLDetailsList.get(0).getLAST_READ_SERVICE().equals(ChangedService))
                Constant.errorDialog("Service Change.", context);

        }


    }

}
