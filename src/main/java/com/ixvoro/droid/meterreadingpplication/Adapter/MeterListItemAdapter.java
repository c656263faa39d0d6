/*
 * Binds each ConsumerDetails record into a meter-reading form row, shows its meter and consumer
 * fields, and turns a typed reading or a chosen reading-note code into one call to
 * SqliteController.updateData on the database named by the ServerFile1 preference. The submit
 * button parses the reading along with the record's minimum, maximum and previous values, picks an
 * error code, and opens a two-button dialog. An in-range reading saves on the first confirming tap
 * and any other reading on the third. Saving also needs coordinates, which arrive through this
 * adapter's own LocationListener callback after getLocation registers it, so a Yes tap does
 * nothing until a location update has been stored. Selection codes, counters, coordinates and the
 * dialog live in adapter fields shared by every row, and each bind or listener overwrites them.
 */
package com.ixvoro.droid.meterreadingpplication.Adapter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvoro.droid.meterreadingpplication.Activity.TakeReadingActivity;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MeterListItemAdapter extends RecyclerView.Adapter<MeterListItemAdapter.ViewHolder>
        implements LocationListener {

    /**
     * ServerFile is read from the ServerFile1 preference on every bind and names the database that
     * SqliteController opens; it is also passed twice into each saved record. CheckNo comes from
     * the CheckNo preference, defaults to empty, and is saved with each reading.
     */
    private String ServerFile,ServerFileCopy,Data,CheckNo;
    private SqliteController copyDataDB;
    /**
     * Opened as the private Meter preferences on each bind; the adapter only reads it and never
     * writes to it.
     */
    private SharedPreferences pref;
    /**
     * One dialog field serves every row: each submit replaces it, and the button handlers dismiss
     * whatever dialog the field holds when they run, which is the latest one built.
     */
    private Dialog dialog;
    private ViewPager2 viewPager2;
    /**
     * Two pairs of parallel lists filled from string-array resources on each bind. Index i of a
     * description list matches index i of its code list, so a spinner position picks both the
     * shown text and the stored code. Each pair of resource arrays must stay the same length, or
     * get(position) on the code list throws.
     */
    private List<String> MtrReadingNoteList, MtrReadingNoteRamcramCodeList,CabinStatusList,CabinStatusRamCramCodeList;
    /**
     * Coordinates as decimal strings, written by onLocationChanged. They stay empty until the
     * first location update arrives, and every Yes handler refuses to save while either is empty.
     * Once set they are never cleared, so a later save may use an older position.
     */
    private String Latitude = "",Longitude = "";
    /**
     * Kept so getLocation can register this adapter for network location updates.
     */
    private LocationManager locationManager;
    /**
     * mCounter counts Yes taps, made while coordinates are known, in a warning dialog; a save
     * happens when it reaches 3. Reading_Tries counts No taps in those dialogs, is reset on each
     * bind, and is saved as text with the reading.
     */
    private int mCounter = 0,wrongAttempt=0,Reading_Tries=0;
    /**
     * Working values for the submit in progress. SelectedRamCramList holds the reading-note code
     * from the note spinner, with 00 for its placeholder. Current_Reading_Excp_No and
     * Current_Reading_Error are the two-character codes saved with the reading. Flag is 1 or
     * empty, and Instructions is copied from the coded site info box. Coded_SITE_Info is the
     * chosen cabin status code and starts as one space until a spinner selection or a submit
     * replaces it.
     */
    private String SelectedCabinStatusRamCramList = "",CurrentReadingVal="",Floor="",Wing="",Column="",Rows="",SelectedRamCramList = "",Current_Reading_Excp_No="00",Current_Reading_Error="00",Flag="",Instructions="",DialogMsg = "Do you want to confirm?",Coded_SITE_Info=" ";
    /**
     * Built once from the constructor's context and used to inflate every row.
     */
    private LayoutInflater mInflater;
    /**
     * The records shown, one per row; row positions index this list directly, and getItemCount
     * reports its size.
     */
    private List<ConsumerDetails> mData;
    /**
     * Used for resources, preferences, dialogs, toasts and location. onCreateViewHolder casts it
     * to TakeReadingActivity, so it must be that activity.
     */
    private Context context;


    /**
     * Keeps the context and the list passed in; rows are only built later, when RecyclerView asks
     * for them.
     */
    public MeterListItemAdapter(Context context, List<ConsumerDetails> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }


    /**
     * Inflates one take_reading_layout row. Before returning, it asks for location access when
     * neither fine nor coarse location is granted, using request code 101. This check runs for
     * every new row view, so the request can be made several times while access is still refused.
     * Until access is given, getLocation's SecurityException is caught, no coordinates arrive, and
     * no reading can be saved.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attach lets RecyclerView add the view to parent itself, while parent
        // still supplies the layout parameters for the inflated root.
        View view = mInflater.inflate(R.layout.take_reading_layout, parent, false);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for both permissions at once, and the answer goes to the activity; the cast
            // fails with ClassCastException if the adapter was built with any other context.
            ActivityCompat.requestPermissions((TakeReadingActivity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }

        return new ViewHolder(view);
    }


    /**
     * Fills a new or recycled row for the record at position and replaces every listener on it.
     * The listeners capture this position and holder, so the Submit handler later reads
     * mData.get(position) and the row's own edit boxes. Codes, counters and coordinates, however,
     * come from adapter fields shared with every other row. Visibility and radio state are reset
     * here because a recycled view keeps whatever the previous record left on screen.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Preferences are read on every bind, so a changed CheckNo or ServerFile1 takes effect for
        // rows bound afterwards.
        pref = context.getSharedPreferences("Meter", Context.MODE_PRIVATE);
        CheckNo = pref.getString("CheckNo", "");

        // This listener is set before the spinner gets its adapter below. It indexes
        // MtrReadingNoteList and MtrReadingNoteRamcramCodeList, which this method fills further
        // down, so both must be loaded before a selection is delivered.
        holder.MtrRdingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Inside this callback, position is the spinner item, not the row; it shadows the
                // row position of the enclosing method.
                String SelectedMtrReadingNoteList = MtrReadingNoteList.get(position);
                // The code is stored in an adapter field, so the last note chosen in any row is
                // the code that a later blank-reading submit uses. The placeholder test below
                // compares the displayed text, ignoring case; e.g. picking the entry whose text is
                // Select Meter Reading Note stores 00 rather than the code at that index.
                SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                // the placeholder entry maps to code 00
                if (SelectedMtrReadingNoteList.equalsIgnoreCase("Select Meter Reading Note")) {
                    SelectedRamCramList = "00";
                } else {
                    SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Runs when the cabin status changes: the code at the same index goes into
        // Coded_SITE_Info, and the coded site info box is shown for any status except the
        // placeholder. The submit handler reads this row's spinner position again, so the code it
        // saves matches the selection on that row at the moment of submit.
        holder.CabinStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String SelectedCabinStatusList = CabinStatusList.get(position);
                Coded_SITE_Info= CabinStatusRamCramCodeList.get(position);


                // Compared by displayed text, ignoring case. The placeholder hides the coded site
                // info box, which is also hidden on every bind.
                if (SelectedCabinStatusList.equalsIgnoreCase("Select Cabin Status")) {
                    holder.CodedSiteInfoLayout.setVisibility(View.GONE);
                } else {
                    holder.CodedSiteInfoLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Either preference is null when missing; ServerFile then reaches SqliteController and
        // updateData as null.
        ServerFile = pref.getString("ServerFile1", null);
        ServerFileCopy = pref.getString("ServerFileCopy", null);

        // Meter number, walking order, area code and account number are trimmed only for display;
        // the record keeps its untrimmed values, and those are the ones passed to updateData.
        holder.meter_noTxt.setText(mData.get(position).getMETERSLNO().trim());
        holder.walking_orderTxt.setText(mData.get(position).getWALKING_ORDER_NUM().trim());
        holder.area_codeTxt.setText(mData.get(position).getREADING_AREA_CODE().trim());
        holder.acc_noTxt.setText(mData.get(position).getACCNO().trim());
        holder.NameTxt.setText(mData.get(position).getCUSTNAME());
        // The two address lines are each trimmed and then joined with no separator between them.
        holder.AddressTxt.setText(mData.get(position).getADDR1().trim() + mData.get(position).getADDR2().trim());

        // Location fields are shown one per box and, below, joined by commas in the order floor,
        // wall, column, row; e.g. floor 2, wall W1, column 3 and row 4 show as 2,W1,3,4.
        holder.TxtFloor.setText(mData.get(position).getFLOOR());
        holder.TxtWall.setText(mData.get(position).getWALL());
        holder.TxtBox.setText(mData.get(position).getCABIN());
        holder.Txtcol.setText(mData.get(position).getCOL());
        holder.TxtRow.setText(mData.get(position).getROWS());
        holder.MtrPostxt.setText(mData.get(position).getFLOOR()+","+mData.get(position).getWALL()+","+mData.get(position).getCOL()+","+mData.get(position).getROWS());
        // Hidden again because a recycled view may still show the box opened for another record.
        // The current-reading radio is checked as the default mode for each bound record.
        holder.CodedSiteInfoLayout.setVisibility(View.GONE);
        holder.RadioCurrentReading.setChecked(true);
        holder.closeNewTxt.setVisibility(View.GONE);

        // Switches the row to note mode: the note spinner is shown, the reading box is hidden, and
        // the other radio is cleared here so only one of the two stays checked.
        holder.RadioMtrReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean checked = ((RadioButton) view).isChecked();
                if (checked) {

                    holder.MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
                    holder.CurrentReadingTxt.setVisibility(View.GONE);
                    holder.RadioCurrentReading.setChecked(false);
                    // Starts location updates now, so a position may already be stored by the time
                    // the Yes button checks for coordinates.
                    getLocation();
                }
            }
        });
        // Consumer details stay collapsed on each bind until the details text is tapped; the close
        // text is shown only while they are open.
        holder.ConsumerDetailsLayout.setVisibility(View.GONE);
        holder.closeConsumerTxt.setVisibility(View.GONE);
        holder.consumerDetailsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.ConsumerDetailsLayout.setVisibility(View.VISIBLE);
                holder.closeConsumerTxt.setVisibility(View.VISIBLE);
            }
        });
        holder.closeConsumerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.ConsumerDetailsLayout.setVisibility(View.GONE);
                holder.closeConsumerTxt.setVisibility(View.GONE);
            }
        });

        // Switches back to reading mode. The spinner is hidden and the reading box shown even when
        // the click leaves this radio unchecked; only a checked radio clears the note radio and
        // asks for location.
        holder.RadioCurrentReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean checked = ((RadioButton) view).isChecked();

                holder.MtrRdingSpinnerLayout.setVisibility(View.GONE);

                holder.CurrentReadingTxt.setVisibility(View.VISIBLE);
                if (checked) {

                    getLocation();
                    holder.RadioMtrReading.setChecked(false);
                }
            }
        });

        // The change-address panel and its close text start hidden on every bind, and the two
        // listeners below show and hide them together.
        holder.changeAddLayout.setVisibility(View.GONE);

        holder.closeTxt.setVisibility(View.GONE);

        // The box is prefilled with the record's stored reading result, trimmed, so a row already
        // read shows its earlier value and submits that value again unless it is edited.
        holder.CurrentReadingTxt.setText(mData.get(position).getREADINGRESULT().trim());
        holder.PoleTxt.setText(mData.get(position).getCUSTSTLTPOLE());
        holder.TxtInfo.setText(mData.get(position).getINSTRUCTION());

        // Both lists are rebuilt from resources on every bind and shared by all rows.
        // Arrays.asList gives fixed-size lists backed by the resource arrays.
        MtrReadingNoteList = Arrays.asList(context.getResources().getStringArray(R.array.DescOfCode));
        MtrReadingNoteRamcramCodeList = Arrays.asList(context.getResources().getStringArray(R.array.RamcramCode));

        // A new adapter selects its first item, so the row does not keep the note chosen for an
        // earlier record shown in the same view.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, MtrReadingNoteList);
        arrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        holder.MtrRdingSpinner.setAdapter(arrayAdapter);

        // Same pattern for cabin status: descriptions for the spinner, and codes at matching
        // indexes for the saved record.
        CabinStatusList = Arrays.asList(context.getResources().getStringArray(R.array.CabinStatusDesp));
        CabinStatusRamCramCodeList = Arrays.asList(context.getResources().getStringArray(R.array.CabinStatusDespCodeRamCramCode));


        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item, CabinStatusList);
        arrayAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        holder.CabinStatusSpinner.setAdapter(arrayAdapter1);

        // Reading mode is the default layout, with the spinner hidden and the reading box shown,
        // matching the radio checked above.
        holder.MtrRdingSpinnerLayout.setVisibility(View.GONE);
        holder.CurrentReadingTxt.setVisibility(View.VISIBLE);

        // Opens the change-address panel together with its close text; closeTxt below hides both
        // again.
        holder.changeAddressTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.changeAddLayout.setVisibility(View.VISIBLE);
                holder.closeTxt.setVisibility(View.VISIBLE);
            }
        });

        holder.closeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.changeAddLayout.setVisibility(View.GONE);
                holder.closeTxt.setVisibility(View.GONE);
            }
        });

        // Tapping anywhere on the note area picks note mode and enables the spinner. The
        // reading-area listener below does the reverse and disables it, so the spinner accepts
        // input only in note mode.
        holder.MeterReadingNoteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.RadioCurrentReading.setChecked(false);

                holder.RadioMtrReading.setChecked(true);
                holder.MtrRdingSpinner.setEnabled(true);
                holder.MtrRdingSpinnerLayout.setVisibility(View.VISIBLE);
                holder.CurrentReadingTxt.setVisibility(View.GONE);
                getLocation();
            }
        });

        holder.CurrentReadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.RadioMtrReading.setChecked(false);
                holder.RadioCurrentReading.setChecked(true);
                // The spinner is disabled so a note cannot be picked while a typed reading is
                // expected; the earlier selection still sits in SelectedRamCramList.
                holder.MtrRdingSpinner.setEnabled(false);
                holder.MtrRdingSpinnerLayout.setVisibility(View.GONE);
                holder.CurrentReadingTxt.setVisibility(View.VISIBLE);
                getLocation();
            }
        });
        // Touching the box selects reading mode and asks for location. Returning false leaves the
        // event unconsumed, so the EditText still takes focus and opens the keyboard.
        holder.CurrentReadingTxt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                holder.RadioMtrReading.setChecked(false);
                holder.RadioCurrentReading.setChecked(true);
                getLocation();
                return false;
            }
        });
        // The new-meter panel is collapsed on each bind; its close text was hidden above and the
        // two listeners below toggle them together.
        holder.NewMtrLayout.setVisibility(View.GONE);
        holder.NewMtrTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.closeNewTxt.setVisibility(View.VISIBLE);
                holder.NewMtrLayout.setVisibility(View.VISIBLE);

            }
        });

        holder.closeNewTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.closeNewTxt.setVisibility(View.GONE);
                holder.NewMtrLayout.setVisibility(View.GONE);

            }
        });

        Floor = holder.edtfloor.getText().toString();
        Wing = holder.edtwing.getText().toString();
        Column = holder.edtColumn.getText().toString();
        Rows = holder.edtRow.getText().toString();

        // Reset on every bind of any row, since it is an adapter field; a row scrolled off and
        // back, or any other row being bound, starts the No-tap count again.
        Reading_Tries=0;

        // Submit reads the row, builds the values to save, classifies the reading against the
        // record's limits, and opens one confirmation dialog. The save itself only happens inside
        // that dialog's Yes handler. Each branch sets Current_Reading_Error before building its
        // dialog, and the Yes handler reads that value when it saves.
        holder.SubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The timestamp is taken when Submit is pressed, not when Yes saves, and the Yes
                // handler captures it. The pattern gives 14 digits: a four-digit year, then month,
                // day, 24-hour hour, minute and second at two digits each. SimpleDateFormat
                // without a locale uses the default one.
                DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                Date date = new Date();
                System.out.println(dateFormat.format(date));
                String Currentdate = "" + dateFormat.format(date);

                // Instructions takes the coded site info box text and CurrentReadingVal takes the
                // reading box text, both read at the moment of submit.
                try {
                    Instructions = holder.edt_codedSiteInfo.getText().toString();
                   CurrentReadingVal=holder.CurrentReadingTxt.getText().toString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A typed reading sets the cabin code to "0000" and the exception number to "00". A
                // blank reading is saved as "00" (parsed to 0) with the note spinner's code as the
                // exception number. The coded site info is this row's cabin status.
                Coded_SITE_Info = CabinStatusRamCramCodeList.get(holder.CabinStatusSpinner.getSelectedItemPosition());
                // Only empty text counts as blank. A single space counts as a typed reading and
                // then fails to parse below, which ends the submit.
                if (!CurrentReadingVal.equalsIgnoreCase("")) {
                    SelectedCabinStatusRamCramList = "0000";
                    Current_Reading_Excp_No = "00";
                } else {
                    CurrentReadingVal="00";
                    // The blank case uses the note code last stored in SelectedRamCramList, which
                    // is 00 for the placeholder.
                    Current_Reading_Excp_No = SelectedRamCramList;
                }

                long MinReading, MaxReading, PrevReading, CurrentReading;

                // Blank or non-digit text, from the record or from the box, can't be checked, so
                // nothing is saved, as on the reading screen.
                try {
                    MinReading = Long.parseLong(mData.get(position).getMIN_READING());
                    MaxReading = Long.parseLong(mData.get(position).getMAX_READING());
                    PrevReading = Long.parseLong(mData.get(position).getPREVIOUSREADING());
                    // A blank box reaches here as 00 and becomes 0. Leading zeros are dropped,
                    // e.g. 0042 becomes 42, and that number, not the typed text, is what gets
                    // saved.
                    CurrentReading = Long.parseLong(CurrentReadingVal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Returning here shows no dialog and no message; only a stack trace is
                    // printed.
                    return;
                }
                // The confirm counter restarts on every submit, so three Yes taps are needed per
                // dialog, not in total.
                mCounter = 0;

                // Both ends are exclusive; e.g. with MIN_READING 100 and MAX_READING 900, readings
                // 101 to 899 land here, while 100 and 900 fall through to the later tests.
                if (CurrentReading > MinReading && CurrentReading < MaxReading) {
                    Current_Reading_Error = "00";
                    // The dialog cannot be closed by the back key or an outside touch, so only its
                    // buttons close it. The no-title feature is requested before setContentView
                    // because a window rejects feature requests once content is set.
                    dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_two_btns);

                    TextView alertText = dialog.findViewById(R.id.alertText);
                    // DialogMsg asks for plain confirmation; the branches for readings past a
                    // limit show their own warning text instead.
                    alertText.setText(DialogMsg);
                    Button dialogButtYes = dialog.findViewById(R.id.dialogButtYes);

                    Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                    // In this branch, No only closes the dialog and leaves Reading_Tries
                    // unchanged, unlike the other branches.
                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.setCancelable(true);
                            dialog.dismiss();

                        }
                    });
                    // One tap is enough here. getLocation only registers for updates and returns
                    // at once, so the check that follows sees a position delivered by an earlier
                    // call. If none has arrived yet, the tap does nothing and the dialog stays
                    // open for another try.
                    dialogButtYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getLocation();
                            if (!Latitude.equalsIgnoreCase("")
                                    && !Longitude.equalsIgnoreCase("")) {
                                dialog.setCancelable(true);
                                dialog.dismiss();
                                wrongAttempt = 0;
                                // A new controller is opened for each save, on the database named
                                // by ServerFile.
                                SqliteController databaseHelper = new SqliteController(context,ServerFile);

                                // updateData gets the record's own fields unchanged, then the
                                // entered values in an order the method's parameter list must
                                // match: instructions, meter key, reading, exception number, error
                                // code, tries, the edited floor, wing, an empty field, column and
                                // row, cabin code, check number, timestamp, a fixed 000000,
                                // ServerFile, flag 1, ServerFile again, latitude and longitude.
                                // Its boolean result chooses the toast.
                                if (databaseHelper.updateData(
                                        mData.get(position)
                                                .getWALKING_ORDER_NUM(),
                                        mData.get(position)
                                                .getREADING_AREA_CODE(),
                                        mData.get(position)
                                                .getCUSTNAME(),
                                        mData.get(position)
                                                .getROOM(),
                                        mData.get(position)
                                                .getFLOOR(),
                                        mData.get(position)
                                                .getWING(),
                                        mData.get(position)
                                                .getADDR1(),
                                        mData.get(position)
                                                .getADDR2(),
                                        mData.get(position)
                                                .getACCNO(),
                                        mData.get(position)
                                                .getVACANT_DISCON_FLAG(),
                                        mData.get(position)
                                                .getCUSTSTLTPOLE(),
                                        mData.get(position)
                                                .getMTRSR(),
                                        mData.get(position)
                                                .getMETERSLNO(),
                                        mData.get(position)
                                                .getLOC_FLOOR(),
                                        mData.get(position)
                                                .getWALL(),
                                        mData.get(position)
                                                .getCABIN(),
                                        mData.get(position)
                                                .getCOL(),
                                        mData.get(position)
                                                .getROWS(),
                                        mData.get(position)
                                                .getREGISTER(),
                                        mData.get(position)
                                                .getNO_OF_DIGITS(),
                                        mData.get(position)
                                                .getPREVIOUSREADING(),
                                        mData.get(position)
                                                .getPREVIOUS_EXCP_NO(),
                                        mData.get(position)
                                                .getMIN_READING(),
                                        mData.get(position)
                                                .getMAX_READING(),
                                        Instructions,
                                        mData.get(position)
                                                .getMETER_KEY(),
                                        "" + CurrentReading,
                                        Current_Reading_Excp_No,
                                        Current_Reading_Error,
                                        "" + Reading_Tries,
                                        holder.edtfloor.getText().toString(),
                                        holder.edtwing.getText().toString(),
                                        "",
                                        holder.edtColumn.getText().toString(),
                                        holder.edtRow.getText().toString(),
                                        Coded_SITE_Info,
                                        CheckNo,
                                        Currentdate,
                                        "000000",
                                        ServerFile,
                                        "1",
                                        ServerFile,
                                        Latitude,
                                        Longitude)) {
                                    Log.e("AdapterAccNo111", "" + mData.get(position)
                                            .getACCNO());
                                    // Success is reported only through this toast; neither mData
                                    // nor the row is changed, so the row keeps showing what was
                                    // typed.
                                    Toast.makeText(context, "Data is Updated", Toast.LENGTH_LONG).show();
                                }else{
                                    // A false result only shows this toast. The dialog was already
                                    // closed before the call, so the user must submit again.
                                    Toast.makeText(context, "Data not Updated", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                    dialog.show();

                } else if (CurrentReading > MaxReading) {
                    Current_Reading_Error = "04";
                    dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_two_btns);

                    TextView alertText = dialog.findViewById(R.id.alertText);
                    alertText.setText("Current reading is greater than MAX_READING.");
                    Button dialogButtYes = dialog.findViewById(R.id.dialogButtYes);

                    Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                    // No counts a rejected attempt: each tap adds one to Reading_Tries and closes
                    // the dialog. That count is saved with the reading if the user later confirms,
                    // as long as no bind has reset it in between.
                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Reading_Tries = Reading_Tries + 1;
                            Log.e("ReadingTries", "" + Reading_Tries);
                            dialog.setCancelable(true);
                            dialog.dismiss();
                        }
                    });

                    // Reset again as this dialog is wired, so its three taps start from zero.
                    mCounter = 0;
                    // Each tap first asks for location, then counts only if coordinates are
                    // already stored. The first two counted taps leave the dialog open; the third,
                    // after mCounter has gone 1, 2, 3, closes it and saves. A tap made before any
                    // location update has arrived adds nothing to the count.
                    dialogButtYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getLocation();

                            if (!Latitude.equalsIgnoreCase("")
                                    && !Longitude.equalsIgnoreCase("")) {
                                mCounter++;
                                if (mCounter == 3) {
                                    Log.e("ReadingTries", "" + Reading_Tries);
                                    dialog.setCancelable(true);
                                    dialog.dismiss();
                                    wrongAttempt = 0;
                                    Log.e("Name", "" + mData.get(position)
                                            .getCUSTNAME());
                                    Log.e("ServerFile", "" + ServerFile);
                                    // Flag is empty only when the typed text is exactly 0. A blank
                                    // box was turned into 00 above, so it gets flag 1, as does a
                                    // typed 000.
                                    if (CurrentReadingVal.
                                            equalsIgnoreCase("0")) {
                                        Flag = "";
                                    } else {
                                        Flag = "1";
                                    }
                                    // This is the same save as in the in-range branch, except that
                                    // Flag replaces the fixed 1 and Current_Reading_Error carries
                                    // 04.
                                    SqliteController databaseHelper = new SqliteController(context, ServerFile);

                                    if (databaseHelper.updateData(
                                            mData.get(position)
                                                    .getWALKING_ORDER_NUM(),
                                            mData.get(position)
                                                    .getREADING_AREA_CODE(),
                                            mData.get(position)
                                                    .getCUSTNAME(),
                                            mData.get(position)
                                                    .getROOM(),
                                            mData.get(position)
                                                    .getFLOOR(),
                                            mData.get(position)
                                                    .getWING(),
                                            mData.get(position)
                                                    .getADDR1(),
                                            mData.get(position)
                                                    .getADDR2(),
                                            mData.get(position)
                                                    .getACCNO(),
                                            mData.get(position)
                                                    .getVACANT_DISCON_FLAG(),
                                            mData.get(position)
                                                    .getCUSTSTLTPOLE(),
                                            mData.get(position)
                                                    .getMTRSR(),
                                            mData.get(position)
                                                    .getMETERSLNO(),
                                            mData.get(position)
                                                    .getLOC_FLOOR(),
                                            mData.get(position)
                                                    .getWALL(),
                                            mData.get(position)
                                                    .getCABIN(),
                                            mData.get(position)
                                                    .getCOL(),
                                            mData.get(position)
                                                    .getROWS(),
                                            mData.get(position)
                                                    .getREGISTER(),
                                            mData.get(position)
                                                    .getNO_OF_DIGITS(),
                                            mData.get(position)
                                                    .getPREVIOUSREADING(),
                                            mData.get(position)
                                                    .getPREVIOUS_EXCP_NO(),
                                            mData.get(position)
                                                    .getMIN_READING(),
                                            mData.get(position)
                                                    .getMAX_READING(),
                                            Instructions,
                                            mData.get(position)
                                                    .getMETER_KEY(),
                                            "" + CurrentReading,
                                            Current_Reading_Excp_No,
                                            Current_Reading_Error,
                                            "" + Reading_Tries,
                                            holder.edtfloor.getText()
                                                    .toString(),
                                            holder.edtwing.getText()
                                                    .toString(),
                                            "",
                                            holder.edtColumn
                                                    .getText().toString(),
                                            holder.edtRow
                                                    .getText().toString(),
                                            Coded_SITE_Info,
                                            CheckNo,
                                            Currentdate,
                                            "000000",
                                            ServerFile,
                                            Flag,
                                            ServerFile,
                                            Latitude,
                                            Longitude)) {
                                        Log.e("AdapterAccNo222", "" + mData.get(position)
                                                .getACCNO());
                                        Toast.makeText(context, "Data is Updated", Toast.LENGTH_LONG).show();

                                    }else{
                                        Toast.makeText(context, "Data not Updated", Toast.LENGTH_LONG).show();

                                    }
                                }
                            }
                        }
                    });
                    dialog.show();
                } else if (CurrentReading < MinReading) {
                    Current_Reading_Error = "05";
                    dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_two_btns);

                    TextView alertText = dialog.findViewById(R.id.alertText);
                    alertText.setText("Current reading is less than MIN_READING");
                    Button dialogButtYes = dialog.findViewById(R.id.dialogButtYes);

                    Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                    // A No tap here adds to the same Reading_Tries count as the other warning
                    // dialogs before closing.
                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Reading_Tries = Reading_Tries + 1;
                            Log.e("ReadingTries", "" + Reading_Tries);
                            dialog.setCancelable(true);
                            dialog.dismiss();
                        }
                    });

                    mCounter = 0;
                    // The same three counted Yes taps are needed here, and the third saves the
                    // reading with error 05.
                    dialogButtYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getLocation();

                            if (!Latitude.equalsIgnoreCase("")
                                    && !Longitude.equalsIgnoreCase("")) {
                                mCounter++;
                                if (mCounter == 3) {
                                    Log.e("ReadingTries", "" + Reading_Tries);
                                    dialog.setCancelable(true);
                                    dialog.dismiss();
                                    wrongAttempt = 0;
                                    Log.e("Name", "" + mData.get(position)
                                            .getCUSTNAME());
                                    Log.e("ServerFile", "" + ServerFile);
                                    if (CurrentReadingVal.
                                            equalsIgnoreCase("0")) {
                                        Flag = "";
                                    } else {
                                        Flag = "1";
                                    }
                                    // Saved with error 05 and the computed flag; every other
                                    // argument follows the order used in the branches above.
                                    SqliteController databaseHelper = new SqliteController(context, ServerFile);

                                    if (databaseHelper.updateData(
                                            mData.get(position)
                                                    .getWALKING_ORDER_NUM(),
                                            mData.get(position)
                                                    .getREADING_AREA_CODE(),
                                            mData.get(position)
                                                    .getCUSTNAME(),
                                            mData.get(position)
                                                    .getROOM(),
                                            mData.get(position)
                                                    .getFLOOR(),
                                            mData.get(position)
                                                    .getWING(),
                                            mData.get(position)
                                                    .getADDR1(),
                                            mData.get(position)
                                                    .getADDR2(),
                                            mData.get(position)
                                                    .getACCNO(),
                                            mData.get(position)
                                                    .getVACANT_DISCON_FLAG(),
                                            mData.get(position)
                                                    .getCUSTSTLTPOLE(),
                                            mData.get(position)
                                                    .getMTRSR(),
                                            mData.get(position)
                                                    .getMETERSLNO(),
                                            mData.get(position)
                                                    .getLOC_FLOOR(),
                                            mData.get(position)
                                                    .getWALL(),
                                            mData.get(position)
                                                    .getCABIN(),
                                            mData.get(position)
                                                    .getCOL(),
                                            mData.get(position)
                                                    .getROWS(),
                                            mData.get(position)
                                                    .getREGISTER(),
                                            mData.get(position)
                                                    .getNO_OF_DIGITS(),
                                            mData.get(position)
                                                    .getPREVIOUSREADING(),
                                            mData.get(position)
                                                    .getPREVIOUS_EXCP_NO(),
                                            mData.get(position)
                                                    .getMIN_READING(),
                                            mData.get(position)
                                                    .getMAX_READING(),
                                            Instructions,
                                            mData.get(position)
                                                    .getMETER_KEY(),
                                            "" + CurrentReading,
                                            Current_Reading_Excp_No,
                                            Current_Reading_Error,
                                            "" + Reading_Tries,
                                            holder.edtfloor.getText()
                                                    .toString(),
                                            holder.edtwing.getText()
                                                    .toString(),
                                            "",
                                            holder.edtColumn
                                                    .getText().toString(),
                                            holder.edtRow
                                                    .getText().toString(),
                                            Coded_SITE_Info,
                                            CheckNo,
                                            Currentdate,
                                            "000000",
                                            ServerFile,
                                            Flag,
                                            ServerFile,
                                            Latitude,
                                            Longitude)) {
                                        Log.e("AdapterAccNo222", "" + mData.get(position)
                                                .getACCNO());
                                        Toast.makeText(context, "Data is Updated", Toast.LENGTH_LONG).show();

                                    }else{
                                        Toast.makeText(context, "Data not Updated", Toast.LENGTH_LONG).show();

                                    }
                                }
                            }
                        }
                    });
                    dialog.show();
                } else if (CurrentReading < PrevReading) {
                    Current_Reading_Error = "03";
                    dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_two_btns);

                    TextView alertText = dialog.findViewById(R.id.alertText);
                    alertText.setText("Current reading less than previous reading.");
                    Button dialogButtYes = dialog.findViewById(R.id.dialogButtYes);

                    Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                    // Rejecting a reading below the previous one also counts as a try, and
                    // Reading_Tries goes up by one.
                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Reading_Tries = Reading_Tries + 1;
                            Log.e("ReadingTries", "" + Reading_Tries);
                            dialog.setCancelable(true);
                            dialog.dismiss();
                        }
                    });

                    mCounter = 0;
                    // The same three-tap rule applies as for readings past a limit, even though
                    // this reading lies exactly on one.
                    dialogButtYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getLocation();

                            if (!Latitude.equalsIgnoreCase("")
                                    && !Longitude.equalsIgnoreCase("")) {
                                mCounter++;
                                if (mCounter == 3) {
                                    Log.e("ReadingTries", "" + Reading_Tries);
                                    dialog.setCancelable(true);
                                    dialog.dismiss();
                                    wrongAttempt = 0;
                                    Log.e("Name", "" + mData.get(position)
                                            .getCUSTNAME());
                                    Log.e("ServerFile", "" + ServerFile);
                                    if (CurrentReadingVal.
                                            equalsIgnoreCase("0")) {
                                        Flag = "";
                                    } else {
                                        Flag = "1";
                                    }
                                    // Saved with error 03 together with the computed flag.
                                    SqliteController databaseHelper = new SqliteController(context, ServerFile);

                                    if (databaseHelper.updateData(
                                            mData.get(position)
                                                    .getWALKING_ORDER_NUM(),
                                            mData.get(position)
                                                    .getREADING_AREA_CODE(),
                                            mData.get(position)
                                                    .getCUSTNAME(),
                                            mData.get(position)
                                                    .getROOM(),
                                            mData.get(position)
                                                    .getFLOOR(),
                                            mData.get(position)
                                                    .getWING(),
                                            mData.get(position)
                                                    .getADDR1(),
                                            mData.get(position)
                                                    .getADDR2(),
                                            mData.get(position)
                                                    .getACCNO(),
                                            mData.get(position)
                                                    .getVACANT_DISCON_FLAG(),
                                            mData.get(position)
                                                    .getCUSTSTLTPOLE(),
                                            mData.get(position)
                                                    .getMTRSR(),
                                            mData.get(position)
                                                    .getMETERSLNO(),
                                            mData.get(position)
                                                    .getLOC_FLOOR(),
                                            mData.get(position)
                                                    .getWALL(),
                                            mData.get(position)
                                                    .getCABIN(),
                                            mData.get(position)
                                                    .getCOL(),
                                            mData.get(position)
                                                    .getROWS(),
                                            mData.get(position)
                                                    .getREGISTER(),
                                            mData.get(position)
                                                    .getNO_OF_DIGITS(),
                                            mData.get(position)
                                                    .getPREVIOUSREADING(),
                                            mData.get(position)
                                                    .getPREVIOUS_EXCP_NO(),
                                            mData.get(position)
                                                    .getMIN_READING(),
                                            mData.get(position)
                                                    .getMAX_READING(),
                                            Instructions,
                                            mData.get(position)
                                                    .getMETER_KEY(),
                                            "" + CurrentReading,
                                            Current_Reading_Excp_No,
                                            Current_Reading_Error,
                                            "" + Reading_Tries,
                                            holder.edtfloor.getText()
                                                    .toString(),
                                            holder.edtwing.getText()
                                                    .toString(),
                                            "",
                                            holder.edtColumn
                                                    .getText().toString(),
                                            holder.edtRow
                                                    .getText().toString(),
                                            Coded_SITE_Info,
                                            CheckNo,
                                            Currentdate,
                                            "000000",
                                            ServerFile,
                                            Flag,
                                            ServerFile,
                                            Latitude,
                                            Longitude)) {
                                        Log.e("AdapterAccNo222", "" + mData.get(position)
                                                .getACCNO());
                                        Toast.makeText(context, "Data is Updated", Toast.LENGTH_LONG).show();

                                    }else{
                                        Toast.makeText(context, "Data not Updated", Toast.LENGTH_LONG).show();

                                    }
                                }
                            }
                        }
                    });
                    dialog.show();
                } else {
                    // Values equal to MIN or MAX and not below the previous reading end here, with
                    // error "00" as in range.
                    Current_Reading_Error = "00";
                    // Even with error 00, this branch keeps the three-tap confirmation and the
                    // counted No taps of the warning branches, while showing the plain
                    // confirmation text; e.g. with limits 100 and 900 and a previous reading of
                    // 50, a reading of 900 ends here.
                    dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_two_btns);

                    TextView alertText = dialog.findViewById(R.id.alertText);
                    alertText.setText(DialogMsg);
                    Button dialogButtYes = dialog.findViewById(R.id.dialogButtYes);

                    Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Reading_Tries = Reading_Tries + 1;
                            Log.e("ReadingTries", "" + Reading_Tries);
                            dialog.setCancelable(true);
                            dialog.dismiss();
                        }
                    });

                    mCounter = 0;
                    // As in the warning branches, only taps made while coordinates are stored
                    // count toward the three needed to save.
                    dialogButtYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getLocation();

                            if (!Latitude.equalsIgnoreCase("")
                                    && !Longitude.equalsIgnoreCase("")) {
                                mCounter++;
                                if (mCounter == 3) {
                                    Log.e("ReadingTries", "" + Reading_Tries);
                                    dialog.setCancelable(true);
                                    dialog.dismiss();
                                    wrongAttempt = 0;
                                    Log.e("Name", "" + mData.get(position)
                                            .getCUSTNAME());
                                    Log.e("ServerFile", "" + ServerFile);
                                    // Flag comes from the raw typed text; e.g. 0 gives an empty
                                    // flag, and 900 gives 1.
                                    if (CurrentReadingVal.
                                            equalsIgnoreCase("0")) {
                                        Flag = "";
                                    } else {
                                        Flag = "1";
                                    }
                                    SqliteController databaseHelper = new SqliteController(context, ServerFile);

                                    // Saved with error 00 and the computed flag. Unlike in the
                                    // first branch, the flag here can be empty.
                                    if (databaseHelper.updateData(
                                            mData.get(position)
                                                    .getWALKING_ORDER_NUM(),
                                            mData.get(position)
                                                    .getREADING_AREA_CODE(),
                                            mData.get(position)
                                                    .getCUSTNAME(),
                                            mData.get(position)
                                                    .getROOM(),
                                            mData.get(position)
                                                    .getFLOOR(),
                                            mData.get(position)
                                                    .getWING(),
                                            mData.get(position)
                                                    .getADDR1(),
                                            mData.get(position)
                                                    .getADDR2(),
                                            mData.get(position)
                                                    .getACCNO(),
                                            mData.get(position)
                                                    .getVACANT_DISCON_FLAG(),
                                            mData.get(position)
                                                    .getCUSTSTLTPOLE(),
                                            mData.get(position)
                                                    .getMTRSR(),
                                            mData.get(position)
                                                    .getMETERSLNO(),
                                            mData.get(position)
                                                    .getLOC_FLOOR(),
                                            mData.get(position)
                                                    .getWALL(),
                                            mData.get(position)
                                                    .getCABIN(),
                                            mData.get(position)
                                                    .getCOL(),
                                            mData.get(position)
                                                    .getROWS(),
                                            mData.get(position)
                                                    .getREGISTER(),
                                            mData.get(position)
                                                    .getNO_OF_DIGITS(),
                                            mData.get(position)
                                                    .getPREVIOUSREADING(),
                                            mData.get(position)
                                                    .getPREVIOUS_EXCP_NO(),
                                            mData.get(position)
                                                    .getMIN_READING(),
                                            mData.get(position)
                                                    .getMAX_READING(),
                                            Instructions,
                                            mData.get(position)
                                                    .getMETER_KEY(),
                                            "" + CurrentReading,
                                            Current_Reading_Excp_No,
                                            Current_Reading_Error,
                                            "" + Reading_Tries,
                                            holder.edtfloor.getText()
                                                    .toString(),
                                            holder.edtwing.getText()
                                                    .toString(),
                                            "",
                                            holder.edtColumn
                                                    .getText().toString(),
                                            holder.edtRow
                                                    .getText().toString(),
                                            Coded_SITE_Info,
                                            CheckNo,
                                            Currentdate,
                                            "000000",
                                            ServerFile,
                                            Flag,
                                            ServerFile,
                                            Latitude,
                                            Longitude)) {
                                        Log.e("AdapterAccNo222", "" + mData.get(position)
                                                .getACCNO());
                                        Toast.makeText(context, "Data is Updated", Toast.LENGTH_LONG).show();

                                    }else{
                                        Toast.makeText(context, "Data not Updated", Toast.LENGTH_LONG).show();

                                    }
                                }
                            }
                        }
                    });
                    // Shown only after both buttons have been wired, so the first tap already
                    // reaches its handler.
                    dialog.show();
                }
            }
        });
    }

    private boolean ValidateData() {
        return true;
    }

    private void doOperation() {


    }

    /**
     * Registers this adapter with the network provider for updates at most every 5000 ms and after
     * at least 1 m of movement. It returns at once; coordinates only change later, when
     * onLocationChanged runs on the looper of the thread that called it, here the main thread of
     * the click handlers.
     */
    private void getLocation() {


        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 1, this);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }


    /**
     * One row per record in mData.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Stores the position as decimal strings, e.g. 12.5 and 77.25 become 12.5 and 77.25 as text,
     * before trying a reverse geocode, so a failed lookup never loses the coordinates. The
     * looked-up address is only logged.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.e("Latitude", "" + location.getLatitude());

        Latitude = String.valueOf(location.getLatitude());
        Longitude = String.valueOf(location.getLongitude());

        Log.e("Longitude", "" + location.getLongitude());


        try {
            // getFromLocation is a blocking lookup and runs here on the thread delivering the
            // update. Any failure is swallowed, including an empty result that makes get(0) throw.
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            String address = addresses.get(0).getAddressLine(0);

            Log.e("Address", "" + address);


        } catch (Exception ignored) {
            // do nothing
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Called when the network provider is turned off. Only a short toast is shown, and stored
     * coordinates are kept.
     */
    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(context, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();

    }

    /**
     * Looks up every view of one row once, when the holder is created, so each bind works with
     * cached references. Some fields are private to this nested class but still used by the
     * enclosing adapter, which Java allows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        EditText edt_codedSiteInfo;
        private Button SubmitBtn;
        EditText edt_additionInfo;
        public TextView TxtInfo, TxtFloor, TxtWall, TxtBox, Txtcol, TxtRow;
        private TextView NameTxt;
        public LinearLayout CodedSiteInfoLayout;
        private LinearLayout ConsumerDetailsLayout;
        private TextView PoleTxt;
        private TextView consumerDetailsTxt;
        private TextView closeConsumerTxt;
        private LinearLayout MeterReadingNoteLayout;
        private LinearLayout CurrentReadingLayout;
        private TextView closeTxt;
        private TextView closeNewTxt;
        private Spinner MtrRdingSpinner;
        private TextView changeAddressTxt;
        private LinearLayout changeAddLayout;
        EditText CurrentReadingTxt;
        private Spinner CabinStatusSpinner;
        private LinearLayout MtrRdingSpinnerLayout;
        TextView meter_noTxt,walking_orderTxt,area_codeTxt,acc_noTxt,AddressTxt;
        EditText edtRow,edtColumn,edtfloor,edtwing;
        private RadioButton RadioMtrReading,RadioCurrentReading;
        private TextView NewMtrTxt;
        private LinearLayout NewMtrLayout;
        private TextView MtrPostxt;
        /**
         * Every ID used in onBindViewHolder must exist in take_reading_layout; a missing one
         * leaves its field null, and the first bind that touches it throws.
         */
        ViewHolder(View itemView) {
            super(itemView);


            edt_codedSiteInfo = itemView.findViewById(R.id.edt_codedSiteInfo);
            SubmitBtn = itemView.findViewById(R.id.SubmitBtn);
            edt_additionInfo = itemView.findViewById(R.id.edt_additionInfo);
            TxtInfo = itemView.findViewById(R.id.TxtInfo);

            TxtFloor = itemView.findViewById(R.id.TxtFloor);
            TxtWall = itemView.findViewById(R.id.TxtWall);
            TxtBox = itemView.findViewById(R.id.TxtBox);
            Txtcol = itemView.findViewById(R.id.Txtcol);
            TxtRow = itemView.findViewById(R.id.TxtRow);
            NameTxt = itemView.findViewById(R.id.NameTxt);

            CodedSiteInfoLayout = itemView.findViewById(R.id.CodedSiteInfoLayout);
            ConsumerDetailsLayout = itemView.findViewById(R.id.ConsumerDetailsLayout);
            PoleTxt = itemView.findViewById(R.id.PoleTxt);
            consumerDetailsTxt = itemView.findViewById(R.id.consumerDetailsTxt);
            closeConsumerTxt = itemView.findViewById(R.id.closeConsumerTxt);
            MeterReadingNoteLayout = itemView.findViewById(R.id.MeterReadingNoteLayout);
            CurrentReadingLayout = itemView.findViewById(R.id.CurrentReadingLayout);
            closeTxt = itemView.findViewById(R.id.closeTxt);
            closeNewTxt = itemView.findViewById(R.id.closeNewTxt);
            MtrRdingSpinner = itemView.findViewById(R.id.MtrRdingSpinner);
            changeAddressTxt = itemView.findViewById(R.id.changeAddressTxt);
            changeAddLayout = itemView.findViewById(R.id.changeAddLayout);
            CurrentReadingTxt = itemView.findViewById(R.id.CurrentReadingTxt);
            CabinStatusSpinner = itemView.findViewById(R.id.CabinStatusSpinner);
            MtrRdingSpinnerLayout = itemView.findViewById(R.id.MtrRdingSpinnerLayout);
            // Several fields take IDs spelled differently from their names, e.g. meter_noTxt reads
            // meterNoTxt and acc_noTxt reads AccountNoTxt.
            meter_noTxt=itemView.findViewById(R.id.meterNoTxt);
            edtRow=itemView.findViewById(R.id.edtRow);
            edtColumn=itemView.findViewById(R.id.edtColumn);
            edtfloor=itemView.findViewById(R.id.edtfloor);
            edtwing=itemView.findViewById(R.id.edtwing);

            walking_orderTxt=itemView.findViewById(R.id.walkingOrderTxt);
            area_codeTxt=itemView.findViewById(R.id.AreaCodeTxt);
            acc_noTxt=itemView.findViewById(R.id.AccountNoTxt);
            AddressTxt=itemView.findViewById(R.id.AddressTxt);
            RadioMtrReading=itemView.findViewById(R.id.RadioMtrReading);
            RadioCurrentReading=itemView.findViewById(R.id.RadioCurrentReading);
            NewMtrTxt=itemView.findViewById(R.id.NewMtrTxt);
            NewMtrLayout=itemView.findViewById(R.id.NewMtrLayout);
            MtrPostxt=itemView.findViewById(R.id.MtrPostxt);
        }
    }

}
