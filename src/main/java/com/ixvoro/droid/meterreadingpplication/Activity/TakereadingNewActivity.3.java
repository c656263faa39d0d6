package com.ixvoro.droid.meterreadingpplication.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.Model.SpinnerData;
import com.ixvoro.droid.meterreadingpplication.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TakereadingNewActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    TextView walking_orderTxt, meter_noTxt, area_codeTxt, acc_noTxt, ReadingTypeTxt, txtpending, AddressTxt;
    EditText CurrentReadingTxt;
    private TextView NameTxt, MtrPostxt, PoleTxt;
    private TextView SearchMtr, consumerDetailsTxt, closeConsumerTxt, closeSearchby, changeAddressTxt, closeTxt;
    private LinearLayout  ConsumerDetailsLayout, changeAddLayout, CurrentReadingLayout,
            MeterReadingNoteLayout, SearchMtrLayout ;
    private LinearLayout MtrRdingSpinnerLayout;
    private Spinner MtrRdingSpinner;


    public TextView TxtFloor,TxtWall,TxtBox,Txtcol,TxtRow;
    EditText edtfloor,edtwing,edtbox,edtColumn,edtRow,edt_codedSiteInfo,edtInfo;
    private RadioButton RadioMtrReading,RadioCurrentReading;


//spinners
    private Spinner pendingMeterSpinner,walkingorderSpinner,searchbySpinner,CabinStatusSpinner,serviceSpinner;
    private ImageView searchMtr_Img;
    private EditText SearchMtr_edt;
    //
    private String ServerFile = "",   SelectedRamCramList="",searchbychoice="",Coded_SITE_Info=" ",Floor="",Wing="",Box="",Column="",Rows="";
    private List<String> MtrReadingNoteList, CabinStatusList, MtrReadingNoteRamcramCodeList, CabinStatusRamCramCodeList;
    private SharedPreferences pref;
    private int Reading_Tries = 0;
    private ArrayList<ConsumerDetails> consumerDetailsList;
    private SharedPreferences.Editor editor;
    private Context context;
    private SqliteController databaseHelper ;
    private String SelectedServiceList ;
    private int Position = 0;
    private List<SpinnerData> sdListService;
    private SpinnerData objData;



    /**
     * Steps the screen back one record and refills every field from it. When the position argument
     * is 0 or less the stored Position is left as it is, so the same record reloads. Afterwards
     * Position is replaced by the value the database row reports, not by the decremented counter.
     */
    private void DoOperationForPrev(int position) {


        Log.e("DoOperationPrev","DoOperationPrev");
        Log.e("DoOperationPrevbefore",""+Position);
        // The check is on the argument, not on the field. For example, DoOperationForPrev(3) with
        // Position 5 queries position 4, but DoOperationForPrev(0) queries position 5 again.
        if (position>0){
            Position=Position-1;
        }
        Log.e("DoOperationForPrev ",""+Position);
        clearForm();
        // A fresh list is made here and then replaced by the query result below, so only the
        // object the query returns is ever read.
        consumerDetailsList = new ArrayList<>();
        consumerDetailsList.clear();
        // The service, pending meter and walking order lists are rebuilt before the record query,
        // because SelectedServiceList is passed to that query.
        getListOfService();
        getListOfPendingMeter();
        getListOfWalkingOrderFilter();

        // A new helper is opened on every navigation, bound to the current ServerFile.
        databaseHelper = new SqliteController(TakereadingNewActivity.this,ServerFile);
        // Every later line reads element 0 without checking the size, so this query must return at
        // least one row. An empty result throws IndexOutOfBoundsException.
        consumerDetailsList = databaseHelper.getSingleDataPrev(ServerFile,Position,SelectedServiceList);

        SetCounters(consumerDetailsList, "DoOperationForPrev");
        // Fails early when the pending count is not numeric
        Integer.parseInt(consumerDetailsList.get(0).getPendingCnt());




        Log.e("poserrprev",consumerDetailsList.get(0).getPosition());
        // Position now follows the row's own stored position, so the next Prev or Next call starts
        // from the record actually shown. If getPosition is not numeric, this line throws
        // NumberFormatException.
        Position=Integer.parseInt(consumerDetailsList.get(0).getPosition());

        meter_noTxt.setText(consumerDetailsList.get(0).getMETERSLNO().trim());
        walking_orderTxt.setText(consumerDetailsList.get(0).getWALKING_ORDER_NUM().trim());
        area_codeTxt.setText(consumerDetailsList.get(0).getREADING_AREA_CODE().trim());
        acc_noTxt.setText(consumerDetailsList.get(0).getACCNO().trim());
        NameTxt.setText(consumerDetailsList.get(0).getCUSTNAME());
        // The two address parts are joined with no separator. For example, "12 Main" + "Road"
        // gives "12 MainRoad".
        AddressTxt.setText(consumerDetailsList.get(0).getADDR1().trim() + consumerDetailsList.get(0).getADDR2().trim());

        // The summary is FLOOR, WALL, COL and ROWS joined by commas. CABIN is left out here,
        // though it is shown separately below.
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

        // Shown as pending over total. For example, 7 pending out of 40 shows as "7/40".
        txtpending.setText(consumerDetailsList.get(0).getPendingCnt()+"/"+consumerDetailsList.get(0).getTotalcnt());

        // The service spinner is set before its listener is attached further down, so this
        // selection does not go through that listener's reload branch here.
        serviceSpinner.setSelection(getIndex(serviceSpinner,consumerDetailsList.get(0).getService()));
        ValidateReading(consumerDetailsList.get(0).getMTRRDNG());

        // A stored reading is treated as already taken unless it is empty or the literal
        // "MTRRDNG". Such a reading is shown locked, with the current reading radio checked.
        if(!consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("MTRRDNG") && !consumerDetailsList.get(0).getMTRRDNG().equalsIgnoreCase("")) {
            CurrentReadingTxt.setText(consumerDetailsList.get(0).getMTRRDNG());
            CurrentReadingTxt.setEnabled(false);
            RadioCurrentReading.setChecked(true);
            MtrRdingSpinner.setSelection(0);
            // All four values must parse as long. Any empty or non-numeric MAX_READING,
            // MIN_READING or PREVIOUSREADING throws NumberFormatException here. The arguments are
            // passed in the order reading, max, min, previous.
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
        // Setting a new adapter resets the spinner's selection. That is why the stored exception
        // code is applied further down, after this point.
        MtrRdingSpinner.setAdapter(arrayAdapter);

        // Cabin Status Desp spinner
        CabinStatusList = Arrays.asList(getResources().getStringArray(R.array.CabinStatusDesp));
        // The cabin descriptions and their codes are also paired by index and must stay the same
        // length.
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
                String SelectedMtrReadingNoteList = MtrReadingNoteList.get(position);
                SelectedRamCramList = MtrReadingNoteRamcramCodeList.get(position);
                // The placeholder entry is matched by its text. Choosing it forces the code "00",
                // whatever the code array holds at that index.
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
                // The chosen code replaces Coded_SITE_Info. The description string is not used.
                Coded_SITE_Info = CabinStatusRamCramCodeList.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Choosing a pending meter searches by meter number within the current service and reloads
        // the screen with DoOperation(-100). Any exception from the search is swallowed, so a
        // failed lookup leaves the screen unchanged and shows nothing.
        pendingMeterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                          @Override

                                                          //Performing action onItemSelected and onNothing selected
                                                          public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                                                 String MreNo=pendingMeterSpinner.getItemAtPosition(position).toString();
                                                                 Log.e("selected meter",MreNo);
                                                              try {
                                                                  searchbychoice="Meter";
                                                                  databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                                  consumerDetailsList = databaseHelper.searchRecByMtr(ServerFile,MreNo,searchbychoice,SelectedServiceList);
                                                                  if (consumerDetailsList.size() == 0) {
                                                                      String MessageDes = "No Record Found";
                                                                      Constant.errorDialog(MessageDes, context);
                                                                  } else {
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

        // Works the same way as the pending meter spinner, but the search is keyed by walking
        // order number.
        walkingorderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                          @Override
                                                          public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                                                              // Here you get the current selected item
                                                              String WalkingOrderNo=walkingorderSpinner.getItemAtPosition(position).toString();
                                                              Log.e("selected walkorder",WalkingOrderNo);
                                                              try {
                                                                  searchbychoice="WalkingOrder";
                                                                  databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                                                                  consumerDetailsList = databaseHelper.searchRecByMtr(ServerFile,WalkingOrderNo,searchbychoice,SelectedServiceList);
                                                                  if (consumerDetailsList.size() == 0) {
                                                                      String MessageDes = "No Record Found";
                                                                      Constant.errorDialog(MessageDes, context);
                                                                  } else {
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

        // An empty stored code selects the first cabin entry. Otherwise the entry whose code
        // matches is selected.
        if (consumerDetailsList.get(0).getCODED_SITE_INFO().equals("")) {
            CabinStatusSpinner.setSelection(0);
        } else {
            ArrayAdapter myAdap = (ArrayAdapter) CabinStatusSpinner.getAdapter(); //cast to an ArrayAdapter
            // indexOf returns -1 when the stored code is not in the code array, and -1 is then
            // passed to setSelection.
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



        // An empty code or the code "00" means no exception note was recorded, so only the reading
        // box is shown. Any other code preselects its note and shows both the note spinner and the
        // reading box.
        if (consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("") || consumerDetailsList.get(0).getCURRENT_EXCP_NO().equals("00")) {
            MtrRdingSpinner.setSelection(0);
            RadioMtrReading.setChecked(false);
            MtrRdingSpinnerLayout.setVisibility(View.GONE);
            CurrentReadingTxt.setVisibility(View.VISIBLE);
        } else {
            RadioMtrReading.setChecked(true);
            ArrayAdapter myAdap = (ArrayAdapter) MtrRdingSpinner.getAdapter(); //cast to an ArrayAdapter
            // As with the cabin codes, an unknown exception code gives index -1.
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
        // Choosing current reading always hides and resets the note spinner to entry 0, whether or
        // not the button ended up checked. This sets the code back to "00" through the listener
        // above.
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
                // The search mode is read from the spinner's text and passed as is to
                // searchRecByMtr. The pending meter and walking order spinners overwrite it with
                // "Meter" or "WalkingOrder".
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
        // These fields hold the location values as loaded, taken after the edit boxes were filled
        // above.
        Floor=edtfloor.getText().toString();
        Wing=edtwing.getText().toString();
        Box=edtbox.getText().toString();
        Column=edtColumn.getText().toString();
        Rows=edtRow.getText().toString();
        Reading_Tries = 0;


        SearchMtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMtrLayout.setVisibility(View.VISIBLE);
                closeSearchby.setVisibility(View.VISIBLE);
                closelayout("searchby");
            }
        });


        searchMtr_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String MreNo = SearchMtr_edt.getText().toString().toUpperCase().trim();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    consumerDetailsList = databaseHelper.searchRecByMtr(ServerFile,MreNo,searchbychoice,SelectedServiceList);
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

        // This replaces the identical listener set earlier on SearchMtr. Only the last listener
        // assigned to a view stays active.
        SearchMtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMtrLayout.setVisibility(View.VISIBLE);
                closeSearchby.setVisibility(View.VISIBLE);
                closelayout("searchby");
            }
        });

        // When the chosen service differs from the shown record's service, the record list is
        // reloaded for that service, the choice is saved under "Service" in the preferences, and
        // the first record is shown. Otherwise SelectedServiceList just follows the shown record.
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                Log.e("m in", "existed service"+consumerDetailsList.get(0).getService());

                objData=sdListService.get(position);
                Log.e("m in", "selected service"+ objData.getValue().toString());

                // This compares with element 0 of the current list. If the list was left empty by
                // an earlier search, this line throws IndexOutOfBoundsException.
                if (!consumerDetailsList.get(0).getService().equalsIgnoreCase(objData.getValue().toString())){
                    consumerDetailsList = new ArrayList<>();
                    consumerDetailsList.clear();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    consumerDetailsList = databaseHelper.getAllDatabyService(ServerFile,objData.getValue(),"");
                    editor = pref.edit();
                    editor.putString("Service", objData.getValue().toString());
                    // commit writes synchronously, so the saved service is on disk before the
                    // reload that follows.
                    editor.commit();
                    SelectedServiceList=objData.getValue();
                    SetCounters(consumerDetailsList,"spinner3");
                    DoOperation(-100);
                } else {
                    // Load default service of first record
                    SelectedServiceList=consumerDetailsList.get(0).getService();
                }

                // The filter spinners are rebuilt after SelectedServiceList is settled, so they
                // list only the selected service.
                getListOfPendingMeter();
                getListOfWalkingOrderFilter();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // This replaces the earlier searchMtr_Img listener, which does the same thing.
        searchMtr_Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String MreNo = SearchMtr_edt.getText().toString().toUpperCase().trim();
                    databaseHelper = new SqliteController(TakereadingNewActivity.this, ServerFile);
                    consumerDetailsList = databaseHelper.searchRecByMtr(ServerFile,MreNo,searchbychoice,SelectedServiceList);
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

    }
}
