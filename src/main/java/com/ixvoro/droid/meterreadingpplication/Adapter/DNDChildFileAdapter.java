/*
 * Lists downloaded meter-reading files and, for each row, drives reading, upload, server
 * verification and deletion of that file. onBindViewHolder strips the extension to get a base
 * name, which names the file's SQLite tables (base, base_CTL, base_NM) and its local text files.
 * It fills the row's progress bar from how many of the file's records carry flag "1". A tap
 * verifies the file with a SOAP service or opens the reading screen inside a date window. A long
 * press writes fixed-width text files, sends them by FTP and reports counts over SOAP; the delete
 * button removes the local files and tables. One adapter serves every row, so status fields such
 * as MsgFlag, MsgFlag1, MsgFlagDndVal and db are shared by all rows and by the background tasks,
 * which write them off the main thread and read them back in onPostExecute.
 */
package com.ixvoro.droid.meterreadingpplication.Adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.droid.meterreadingpplication.Activity.MainActivity;
import com.ixvoro.droid.meterreadingpplication.Activity.TakereadingNewActivity;
import com.ixvoro.droid.meterreadingpplication.CTLDetails;
import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.ConsumerDetails;
import com.ixvoro.droid.meterreadingpplication.Database.SqliteController;
import com.ixvoro.droid.meterreadingpplication.NewMeterDetails;
import com.ixvoro.droid.meterreadingpplication.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

/**
 * Per-row values that listeners use later are captured in final locals such as ServerFile1 and
 * fileConsumers, because the fields below are overwritten by whichever row binds last or whichever
 * task finishes last.
 */
public class DNDChildFileAdapter extends RecyclerView.Adapter<DNDChildFileAdapter.ViewHolder> {

    /**
     * Used for databases, dialogs, toasts and starting activities; the permission helpers cast it
     * to Activity, so the adapter must be created with an Activity.
     */
    private Context context;
    private SharedPreferences pref;
    /**
     * Each entry is a file name with a four-character extension, which onBindViewHolder cuts off
     * to get the base name used for tables and paths.
     */
    private ArrayList<String> fileNameList;
    public String ValidateFlag;
    /**
     * Holds the result of the last CTL query made during a bind.
     */
    private ArrayList<CTLDetails> CtlFlagList;
    private Context contextdailg;
    /**
     * All records of the file most recently loaded, whether at bind or on long press; the two
     * lists below split it into records with flag "0" and records with flag "1".
     */
    ArrayList<ConsumerDetails> consumerDetailsList;
    ArrayList<ConsumerDetails> consumerDetailsListFlag;
    ArrayList<ConsumerDetails> consumerDetailsListFlag1;
    ArrayList<CTLDetails> ctldetailslist;
    ArrayList<CTLDetails> ctldetailslistmsg;
    /**
     * Filled by printNewMeter with the rows of the base_NM table before they are written out.
     */
    ArrayList<NewMeterDetails> newMeterDetailsList ;

    SqliteController db;
    /**
     * Spinner shown while an upload runs; it is a single field, so a second upload started before
     * the first ends replaces the reference.
     */
    private ProgressDialog dialog1;

    private boolean progressEnable=true;
    /**
     * Records not yet read (total minus flag "1"), used for the row's remaining-count text.
     */
    private int cnt=0;
    /**
     * Request codes passed to requestPermissions; the answer arrives in the hosting Activity's
     * permission callback with these codes.
     */
    private int WRITE_Permission = 2,READ_Permission=3;
    /**
     * MsgFlag takes the result of UpdUplaodFlag and of AsyncCallUpdList; MsgFlagSuccupd copies
     * MsgFlag1 when a post-upload report finishes.
     */
    private String MsgFlag = "",MsgDesc="",ServverCtlFile,ServerFile,
            MsgFlagSuccupd = "",PositionVal,  ServerFileCopy,MsgFlagDnd;
    /**
     * Written from background threads: MsgFlag1 by both UPD tasks, ValidateFlag1 by the "EC"
     * requests, and MsgFlagDndVal by the "DC" and "DD" checks, which their onPostExecute then
     * reads.
     */
    public String MsgFlag1 = "",ValidateFlag1 = "",MsgFlagDndVal="";
    /**
     * listOfCTLFiles is cleared on each bind. Entries of listOfCTLFileswitFlag, in the form
     * "name-flag", remain across binds, and the split loop in onBindViewHolder checks all of them.
     */
    ArrayList listOfCTLFiles = new ArrayList();
    ArrayList listOfCTLFileswitFlag = new ArrayList();

    /**
     * Keeps the caller's list reference; getItemCount and every bind read it directly.
     */
    public DNDChildFileAdapter(ArrayList<String> fileNameList, Context context) {
        this.context = context;
        this.fileNameList = fileNameList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies its layout params.
        View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_file_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.DownloadedFileTxt.setText(fileNameList.get(position));
        final String ServerFile1;

        String ServerFile=fileNameList.get(position);

        // Drops the last four characters, e.g. "abc.DND" becomes "abc"; a name shorter than four
        // characters throws here.
        ServerFile1=ServerFile.substring(0, ServerFile.length() - 4);
        ArrayList listOfFiles = new ArrayList();
        listOfFiles.clear();
        listOfCTLFiles.clear();

        for(int i=0; i<fileNameList.size(); i++){
            Log.e("mainfilenamelist", fileNameList.get(i).toString());
        }


        // Every pass adds this row's own base name, so with three files in the list both lists end
        // up holding three copies of this row's name.
        for(int i=0; i<fileNameList.size(); i++){

            listOfFiles.add(ServerFile1);

            listOfCTLFiles.add(ServerFile1 + "_CTL");
            Log.e("filenamelist", ServerFile1);

            Log.e("totalfiles", " " + listOfFiles.get(i));
            Log.e("totalCTLfiles", " " + listOfCTLFiles.get(i));
        }

        for (int i = 0; i < listOfCTLFiles.size(); i++) {

            Log.e("ctlfilenamelist", " " + listOfCTLFiles.get(i));
           // The controller is opened with the table name it will be queried for, the same pattern
           // used for every table in this class.
           SqliteController databaseHelper = new SqliteController(context, listOfCTLFiles.get(i).toString());
           if (!(CtlFlagList = databaseHelper.getListOfCTL(listOfCTLFiles.get(i).toString())).isEmpty() && CtlFlagList != null) {

                Log.e("CtlFlagList1", " " + CtlFlagList.get(0).getRECEIVED_FLAG().toString());

               // Stores the first CTL row's file name and received flag joined by "-" so the loop
               // below can split them apart again.
               listOfCTLFileswitFlag.add(CtlFlagList.get(0).getNAMEOFFILE() + "-"
                       + CtlFlagList.get(0).getRECEIVED_FLAG());

                Log.e("ctlfilenamemergelist", " " + listOfCTLFileswitFlag.get(i));
            }
           // With no CTL rows the delete button is enabled and red; otherwise the button keeps its
           // current state until an AsyncCallUpdList result reaches DeleteButton.
           if (CtlFlagList.isEmpty() || CtlFlagList == null)  {
                holder.btnDelete.setEnabled(true);
                holder.btnDelete.setBackgroundColor(Color.RED);
           }

        }

        for(int i=0; i<fileNameList.size(); i++){

            listOfFiles.add(ServerFile1);

            for(int j=0; j<listOfCTLFileswitFlag.size(); j++){

                String toSplit = listOfCTLFileswitFlag.get(j).toString();
                Log.e("filewithflag"," "+ listOfCTLFileswitFlag.get(j));

                //   "-" is the delimiter
                String[] arrOfStr = toSplit.split("-", 2);
                // With limit 2 only the first "-" divides the entry, and since each entry is built
                // with a "-", index 1 always exists.
                String part1 = arrOfStr[0];
                String part2 = arrOfStr[1];
                Log.e("part1"," "+part1);
                Log.e("part2"," "+ part2);

                Log.e("partfile"," "+ ServerFile1);
                // When the stored received flag for this file is "Y", the file was already
                // reported as uploaded, so AsyncCallUpdList asks the server and then sets the
                // delete button from its answer.
                if(part1.equals(ServerFile1) && part2.equals("Y") ) {
                    Log.e("updlog", " " + ServerFile1);
                    Constant.isInternetOn(context);
                    AsyncCallUpdList asyncetask = new AsyncCallUpdList(context, ServerFile1,holder.btnDelete);
                    asyncetask.execute(new Void[0]);
                    // The task has only been queued at this point, so MsgFlag still holds whatever
                    // an earlier task left there.
                    Log.e("afterasync", " " + MsgFlag);
                }

            }

        }
        // Every entry of listOfFiles is ServerFile1 and the list holds twice as many entries as
        // there are files, so the tag is this row's base name at any position.
        holder.downloadedFileLayout.setTag(R.string.tag3,listOfFiles.get(position));

        // A long press on the progress bar is the way into upload; a plain tap is handled by the
        // click listener further down.
        holder.progressBarHorizontal.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pref = context.getSharedPreferences("Meter", Context.MODE_PRIVATE);

                Log.e("In LongPress",ServerFile1);

                // Records are reloaded from the database at press time, so the completeness check
                // sees readings taken since the row was bound.
                final SqliteController databaseHelper = new SqliteController(context,ServerFile1);
                consumerDetailsList.clear();
                consumerDetailsListFlag1.clear();
                consumerDetailsListFlag.clear();
                consumerDetailsList = databaseHelper.getAllData(ServerFile1);
                for (int i = 0; i < consumerDetailsList.size(); i++) {
                    String Flagval = consumerDetailsList.get(i).getFlag();

                    if (Flagval.equalsIgnoreCase("1")) {
                        consumerDetailsListFlag1.add(consumerDetailsList.get(i));

                    } else if (Flagval.equalsIgnoreCase("0")) {
                        consumerDetailsListFlag.add(consumerDetailsList.get(i));
                    }
                }
                // The count of flag "1" records as text, e.g. "30" when 30 records are read.
                PositionVal = ""+consumerDetailsListFlag1.size();
                // Binding another row replaces the field, so the upload keeps this row's records.
                final ArrayList<ConsumerDetails> fileConsumers = consumerDetailsList;

                // Upload is offered only when no record has flag "0"; a record with any other flag
                // value counts toward neither list and does not block upload.
                if (consumerDetailsListFlag.size() == 0) {

                    Log.e("IF", "IFFF");
                    try {
                        final Dialog dialog = new Dialog(context);
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons.
                        dialog.setCancelable(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_two_btns);

                        TextView alertText = dialog.findViewById(R.id.alertText);

                        alertText.setText("Do you want to send the file to server?");
                        final Button dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                        final Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                        dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                dialog.setCancelable(true);
                                dialog.dismiss();
                            }
                        });

                        dialogButtYes.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {

                                // Shown before the worker thread starts and dismissed from that
                                // thread on each of its three outcomes.
                                dialog1 = new ProgressDialog(context);
                                if (dialog1 != null) {
                                    dialog1.setMessage("Uploading");
                                    dialog1.setCancelable(false);
                                    dialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog1.setProgress(0);
                                    dialog1.setMax(100);
                                    dialog1.show();
                                }
                                // FTP and file writes block, so they run off the main thread; user
                                // feedback goes through handlers tied to the main looper.
                                new Thread(new Runnable() {
                                    public void run() {

                                        // Both directories sit under the app's private files
                                        // directory: BillingData1 for the reading text,
                                        // BillingDataNewMeter for new-meter text.
                                        File fileDirectory = new File(context.getFilesDir()
                                                .getPath() + "/BillingData1/");

                                        File newMeterFileDirectory = new File(context.getFilesDir().getPath() + "/BillingDataNewMeter/");

                                        boolean success = false;
                                        if (!fileDirectory.exists()) {
                                            // The permission request does not wait for an answer,
                                            // so mkdirs runs straight after it.
                                            requestWritePermission();
                                            success = fileDirectory.mkdirs();
                                        }

                                        if (!newMeterFileDirectory.exists()) {
                                            success = newMeterFileDirectory.mkdirs();
                                        }

                                        // Holds the result of the last mkdirs that ran, and stays
                                        // false when both directories already existed.
                                        Log.e("file success",""+success);

                                        try {
                                            // Writes every record of this file, read or not, to
                                            // "<base>.txt"; if writing fails the error is printed
                                            // and the upload is still attempted.
                                            printArrayListToFile(fileConsumers, fileDirectory + "/" + ServerFile1 + ".txt");
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        boolean isNewMeterdata = false;
                                        try {
                                            // Writes "<base>_NM.txt" and returns true only when
                                            // the base_NM table had at least one row.
                                            isNewMeterdata = printNewMeter(ServerFile1 + "_NM",  newMeterFileDirectory + "/" + ServerFile1 + "_NM");

                                            Log.e("ISNEWMETER"," "+isNewMeterdata);

                                        } catch (IOException e) {
                                            Log.e("ISNEWMETER ERROR"," "+isNewMeterdata);
                                            e.printStackTrace();
                                        }
                                        // True only when the FTP server accepted the main file;
                                        // any exception inside uploadFile yields false.
                                        boolean done = uploadFile(fileDirectory, ServerFile1);
                                        Log.e("done", " " + done);

                                        // Three outcomes: main and new-meter data both present
                                        // sends the extra file then reports; main only reports; a
                                        // failed main upload shows the failure toast and reports
                                        // nothing. The result of the new-meter send does not
                                        // affect the report.
                                        if(isNewMeterdata && done) {

                                            uploadNewMeterFile(newMeterFileDirectory, ServerFile1);

                                            Log.e("update11", " " + ServerFile1);
                                            AsyncCallFirstUpdList asyncetask = new AsyncCallFirstUpdList(context, ServerFile1);
                                            // The report runs asynchronously, so the
                                            // MsgFlagSuccupd logged next still holds the value
                                            // from a previous report.
                                            asyncetask.execute(new Void[0]);

                                            Log.e("ctldetailslistmsg  ", " " + MsgFlagSuccupd);
                                            dialog1.dismiss();
                                        } else if (done) {

                                            Log.e("update1", " " + ServerFile1);
                                            AsyncCallFirstUpdList asyncetask = new AsyncCallFirstUpdList(context, ServerFile1);
                                            asyncetask.execute(new Void[0]);

                                            dialog1.dismiss();
                                        } else {
                                            dialog1.dismiss();
                                            Log.e("recflg5", "5");
                                            // An empty message is enough, because the handler only
                                            // shows a fixed failure toast on the main thread.
                                            Message message = mHandler2.obtainMessage();
                                            message.sendToTarget();
                                        }
                                    }

                                    Handler mHandler = new Handler(Looper.getMainLooper()) {
                                        @Override
                                        public void handleMessage(Message msg) {

                                            Toast.makeText(context,"UPD File Uploaded Successfully.",Toast.LENGTH_LONG).show();
                                        }
                                    };
                                    // Created on the worker thread but bound to the main looper,
                                    // so handleMessage runs where a Toast may be shown.
                                    Handler mHandler2 = new Handler(Looper.getMainLooper()) {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            Toast.makeText(context,"UPD File Uploaded Failed.Try Again.",Toast.LENGTH_LONG).show();
                                        }
                                    };
                                }).start();
                                // Closes the question dialog at once; the worker thread goes on
                                // with the progress dialog showing.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    } catch (Exception ex) {
                        Log.e("Long Press Error", "" + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
                else{
                    // Shown when at least one record still has flag "0".
                    Constant.errorDialog("File Incomplete",context);
                }

                // Returning true consumes the press, so the click listener does not also fire.
                return true;
            }

        });

        // A tap works in two stages: while the CTL table's DND flag is "N" the file is verified
        // with the server; once it is verified, an already uploaded file is refused and any other
        // file opens for reading inside its date window.
        holder.progressBarHorizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ctldetailslist = new ArrayList<>();
                ctldetailslist.clear();

                ctldetailslistmsg = new ArrayList<>();
                ctldetailslistmsg.clear();

                Log.e("allDatee11", "22 "+MsgFlagDndVal);
                SqliteController databaseHelper11 = new SqliteController(context, ServerFile1 + "_CTL");
                // The CTL table needs at least one row, since get(0) is called on the result
                // without a size check.
                ctldetailslistmsg = databaseHelper11.getDNDFlagCTL(ServerFile1 + "_CTL");

                Log.e("dndflsg",""+ctldetailslistmsg.get(0).getDND_FLAG().trim().equals("N"));

                // Trimmed so that a stored value padded with spaces, such as "N ", still matches.
                if(ctldetailslistmsg.get(0).getDND_FLAG().trim().equals("N")){

                    if(Constant.isInternetOn(context)) {
                        // Starts the "DC" check; its answer decides between marking the file
                        // verified and running the "DD" check.
                        AsyncCallDndDownloadedList asyncetaskDND = new AsyncCallDndDownloadedList(context, "DND Download Flag", ServerFile1);
                        asyncetaskDND.execute(new Void[0]);
                    }
                    else{
                        // Offline, the user is only told; OK does nothing, so the flag stays "N"
                        // and the next tap tries again.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Info");
                        builder.setMessage("Please Check Internet Connection," +
                                "to Validate the DND file."
                        ).
                                setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } else {
                Log.e("allDatee11", "11 "+MsgFlagDndVal);
                SqliteController databaseHelper1 = new SqliteController(context,ServerFile1 + "_CTL");
                ctldetailslist = databaseHelper1.getUploadFlagCTL(ServerFile1 + "_CTL");

                // UploadSuccessWithCount stores "Y" here after a successful report, which is what
                // keeps an uploaded file from being reopened.
                if(ctldetailslist.get(0).getRECEIVED_FLAG().trim().equals("Y")){
                    Constant.errorDialog("File with Reading is Already Uploaded.It cannot open again for Reading.",context);
                }
                else {

                ctldetailslist=new ArrayList<CTLDetails>();
                ctldetailslist.clear();

                db = new SqliteController(context, ServerFile1 + "_CTL");
                // The first CTL row supplies the scheduled reading date as yyyyMMdd text.
                ctldetailslist = db.getCtlfildata(ServerFile1 + "_CTL");
                ctldetailslist.get(0).getSCHMRDATE();
                try {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.US);

                    Date cal = sdf1.parse(ctldetailslist.get(0).getSCHMRDATE());
                    // Formatting today as yyyyMMdd and parsing it again drops the time of day, so
                    // all three dates compare at midnight.
                    String currdate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                    Date cal1 = sdf1.parse(currdate);

                    // Reading is allowed up to five days after the scheduled reading date
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    Calendar c = Calendar.getInstance();
                    c.setTime(cal);
                    c.add(Calendar.DATE, 5);
                    System.out.println(dateFormat.format(c.getTime()));

                    final java.text.SimpleDateFormat FORMATTER = new java.text.SimpleDateFormat("yyyyMMdd");
                    // date1 is the scheduled date plus five days; Calendar.add carries over month
                    // and year ends.
                    Date date1 = FORMATTER.parse(dateFormat.format(c.getTime()));

                    Log.e("allDate", " " + cal + "  " + cal1+" "+date1);

                    // cal is never later than date1, so the first branch means the scheduled day D
                    // is still ahead. Today D-1 hits it; D through D+5 opens the screen; D+6 falls
                    // to the last error.
                    if (cal.compareTo(cal1) > 0 && cal.compareTo(date1) <= 0) {
                        Constant.errorDialog("Meter reading not allowed as Reading date is invalid", context);
                    } else if (cal1.compareTo(date1) <= 0) {

                        // The reading screen gets the base name, which it uses to find this file's
                        // table.
                        Intent intent = new Intent(context, TakereadingNewActivity.class);
                        intent.putExtra("Filename", ServerFile1);
                        // This row's read count, which its bind set as the progress.
                        intent.putExtra("PositionVal",""+holder.progressBarHorizontal.getProgress());
                        context.startActivity(intent);
                    } else {
                        Constant.errorDialog("Error Meter reading not allowed as Reading date is invalid", context);
                    }
                }catch (Exception e){

                    // A date that does not parse lands here and only gets logged, so the tap does
                    // nothing visible.
                    Log.e("date error",e.getMessage());

                }
                }

                }

            }
        });

        // Deletion removes the four local files and drops the three tables for this base name,
        // then starts MainActivity.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    Log.e("delete file ", " " + ServerFile1);
                    final Dialog dialog = new Dialog(context);
                    dialog.setCancelable(false);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_two_btns);

                    TextView alertText = dialog.findViewById(R.id.alertText);

                    alertText.setText("Do you want to delete the file?");
                    final Button dialogButtYes = dialog.findViewById(R.id.dialogButtYes);
                    final Button dialogButtonNo = dialog.findViewById(R.id.dialogButtonNo);

                    dialogButtonNo.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            dialog.setCancelable(true);
                            dialog.dismiss();
                        }
                    });

                    dialogButtYes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.setCancelable(true);

                            File fileDirectoryDND = new File(context.getFilesDir().getPath() + "/BillingData/");
                            File fileDirectoryDNDTXT = new File(context.getFilesDir().getPath() + "/BillingData1/");
                            File fileDirectoryCTL = new File(context.getFilesDir().getPath() + "/BillingDataCTL/");
                            File fileDirectoryNM = new File(context.getFilesDir().getPath() + "/BillingDataNewMeter/");

                            // The files are named <base>.DND, <base>.txt, <base>.CTL and
                            // <base>_NM.txt in their four directories; a file that is missing is
                            // skipped.
                            File fileDND = new File(fileDirectoryDND, ServerFile1 + ".DND");
                            File fileDNDTXT = new File(fileDirectoryDNDTXT, ServerFile1 + ".txt");
                            File fileCTL = new File(fileDirectoryCTL, ServerFile1 + ".CTL");
                            File fileNM = new File(fileDirectoryNM, ServerFile1 + "_NM.txt");

                            if(fileDND.exists()){
                                fileDND.delete();
                            }
                            if(fileDNDTXT.exists()){
                                fileDNDTXT.delete();
                            }
                            if(fileCTL.exists()){
                                fileCTL.delete();
                            }
                            if(fileNM.exists()){
                                fileNM.delete();
                            }

                            // Drops the main, CTL and new-meter tables, opening each through a
                            // controller built for that table name.
                            db = new SqliteController(context, ServerFile1);
                            db.dropTable(ServerFile1);
                            db = new SqliteController(context, ServerFile1 + "_CTL");
                            db.dropTable(ServerFile1 + "_CTL");
                            db = new SqliteController(context, ServerFile1 + "_NM");
                            db.dropTable(ServerFile1 + "_NM");

                            dialog.dismiss();

                            Toast.makeText(context, "File Deleted Successfully. ", Toast.LENGTH_SHORT).show();


                            // No item is removed from fileNameList and nothing is notified; a new
                            // MainActivity is started in its place.
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    dialog.show();
                } catch (Exception e) {

                }
            }
        });

        // The row's progress comes from a fresh read of the file's records at every bind.
        final SqliteController databaseHelper = new SqliteController(context,ServerFile1);
        consumerDetailsList = new ArrayList<>();
        consumerDetailsListFlag1 = new ArrayList<>();
        consumerDetailsListFlag = new ArrayList<>();

        consumerDetailsList.clear();
        consumerDetailsListFlag1.clear();
        consumerDetailsListFlag.clear();

        consumerDetailsList = databaseHelper.getAllData(ServerFile1);
        for (int i = 0; i < consumerDetailsList.size(); i++) {
            String Flagval = consumerDetailsList.get(i).getFlag();

            if (Flagval.equalsIgnoreCase("1")) {
                consumerDetailsListFlag1.add(consumerDetailsList.get(i));

            } else if (Flagval.equalsIgnoreCase("0")) {
                consumerDetailsListFlag.add(consumerDetailsList.get(i));
            }
        }
        PositionVal = ""+consumerDetailsListFlag1.size();

        Log.e("consumerDetailsListsize",""+consumerDetailsList.size());
        Log.e("consumerDetailsLst1size",""+consumerDetailsListFlag1.size());

        // e.g. 120 records with 30 flagged "1" give max 120, progress 30, remaining text "90" and
        // max text "120".
        holder.progressBarHorizontal.setMax(consumerDetailsList.size());
        holder.progressBarHorizontal.setProgress(consumerDetailsListFlag1.size());

        // Both branches show total minus read; with nothing read that equals the total, 120 in the
        // example.
        if(consumerDetailsListFlag1.size()== 0){
            holder.textViewProgress.setText(""+consumerDetailsList.size());

        }
        else {

            cnt=consumerDetailsList.size()-consumerDetailsListFlag1.size();
            Log.e("consumerDetailsListsize",""+consumerDetailsList.size());
            Log.e("CntVal",""+cnt);
            Log.e("flag1 size", " " + consumerDetailsListFlag1.size());

            holder.textViewProgress.setText(""+cnt);

        }
        holder.textViewMaxProgress.setText(""+consumerDetailsList.size());
    }

    /**
     * Requests write permission under code WRITE_Permission in both branches, whether or not it is
     * already granted.
     */
    private void requestWritePermission() {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_Permission);
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_Permission);
        }

    }

    /**
     * Uses READ_Permission as the request code in both branches; in the granted branch the
     * permission it names is write.
     */
    private void requestReadPermission() {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_Permission);
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, READ_Permission);
        }

    }

    /**
     * Returns true only when storeFile succeeds; every failure, including a short name, comes back
     * as false.
     */
    private boolean uploadFile(File Path, String filename) {
        String cycle, ward, billmonth, firstRemoteFile, ftpPath;
        FTPClient ftp = null;
        boolean done = false;

        try {
            // Slices of the name build the remote path. For "abcdefghijklmnopqr" they are cycle
            // "cd", ward "e" and billmonth "mnopqr", giving
            // EBill/mnopqr/CYCcd/WARDe/UPD/abcdefghijklmnopqr_FM.upd. A name under 18 characters
            // throws here.
            cycle = filename.substring(2, 4);
            ward = filename.substring(4, 5);
            billmonth = filename.substring(12, 18);

            ftp = new FTPClient();

            ftp.connect(Constant.Server, Constant.Port_No);
            // The boolean from login is not checked; the result rests on storeFile's return alone.
            ftp.login(Constant.Username, Constant.Password);

            // Binary type sends the bytes unchanged, with no line-ending conversion.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            File firstLocalFile = new File(Path+"/" + filename + ".txt");

            firstRemoteFile = filename + "_FM.upd";

            ftpPath = "EBill/" + billmonth + "/" + "CYC" + cycle + "/" + "WARD" + ward + "/" + "UPD" + "/" + firstRemoteFile;

            InputStream inputStream = new FileInputStream(firstLocalFile);

            System.out.println("Start uploading first file");
            // In passive mode the client opens the data connection, which suits devices behind NAT
            // on mobile networks.
            ftp.enterLocalPassiveMode();
            done = ftp.storeFile(ftpPath, inputStream);
            inputStream.close();
            // Not reached after an exception; the catch block disconnects instead.
            ftp.disconnect();

        } catch (Exception e) {
            e.printStackTrace();

            Log.e(" Uploading Error", e.getMessage());
            try {
                // When the failure came before the FTPClient existed, ftp is null and the inner
                // catch absorbs the resulting exception.
                ftp.disconnect();
            } catch (Exception e2) {
            }
        }
        return done;
    }

    /**
     * Sends "<base>_NM.txt" as "<base>_NM.ext" to the login directory, with no EBill subpath, and
     * reports success only on the console.
     */
    private void uploadNewMeterFileold(File path, String filename) {
            String firstRemoteFile;
        FTPClient ftp = null;

        try {
            ftp = new FTPClient();

            ftp.connect(Constant.Server, Constant.Port_No);
            ftp.login(Constant.Username, Constant.Password);

            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            File firstLocalFile = new File(path+"/" + filename + "_NM.txt");

            firstRemoteFile = filename + "_NM.ext";

            Log.e("firstRemoteFileNM", firstRemoteFile);

            InputStream inputStream = new FileInputStream(firstLocalFile);
            System.out.println("Start uploading NMfile");
            ftp.enterLocalPassiveMode();
            boolean done = ftp.storeFile(firstRemoteFile, new FileInputStream(firstLocalFile));
            inputStream.close();
            if (done) {
                System.out.println("The first NMfile is uploaded successfully.");
            }

        } catch (Exception e) {
            e.printStackTrace();

            try {
                ftp.disconnect();
            } catch (Exception e1) {
            }
        }


    }

    /**
     * Sends "<base>_NM.txt" as "<base>_NM.ext" into the same EBill directory that uploadFile uses;
     * it returns nothing, so callers cannot see a failure.
     */
    private void uploadNewMeterFile(File Path, String filename) {


        String cycle, ward, billmonth, firstRemoteFile, ftpPath;

        FTPClient ftp = null;

        try {

            // The same name slices as uploadFile, so the new-meter file lands beside the main
            // file; names under 18 characters throw into the catch.
            cycle = filename.substring(2, 4);
            ward = filename.substring(4, 5);
            billmonth = filename.substring(12, 18);
            ftp = new FTPClient();

            ftp.connect(Constant.Server, Constant.Port_No);
            ftp.login(Constant.Username, Constant.Password);

            ftp.setFileType(FTP.BINARY_FILE_TYPE);

            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            File firstLocalFile = new File(Path + "/" + filename + "_NM.txt");

            firstRemoteFile = filename + "_NM.ext";
            ftpPath = "EBill/" + billmonth + "/" + "CYC" + cycle + "/" + "WARD" + ward + "/" + "UPD" + "/" + firstRemoteFile;

            Log.e("firstRemoteFileNM", firstRemoteFile);

            InputStream inputStream = new FileInputStream(firstLocalFile);
            System.out.println("Start uploading NMfile");
            ftp.enterLocalPassiveMode();
            boolean done = ftp.storeFile(ftpPath, inputStream);
            inputStream.close();
            ftp.disconnect();
            if (done) {
                System.out.println("The first NMfile is uploaded successfully.");
            }

        } catch (Exception e) {
            e.printStackTrace();

            try {
                ftp.disconnect();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Runs on a background thread from AsyncCallFirstUpdList. It reads counts from the main and
     * new-meter tables, sends a "UD" request and returns the first object's MessageFlag; any
     * failure returns "".
     */
    public String UpdUplaodFlag(String Filename) {

        try {
            db = new SqliteController(context, Filename);
            // Both lists must have a first row, because get(0) is called on each; an empty result
            // makes the whole call return "".
            final ArrayList<ConsumerDetails> uploadParamList = db.getUpdUploadParam(Filename);

            db = new SqliteController(context, Filename + "_NM");
            final ArrayList<ConsumerDetails> uploadParamList1 = db.getUpdUploadNewMeterCntParam(Filename + "_NM");

            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UPDUPLOADFLAG);
            Request.addProperty("ProcessType","UD");
            Request.addProperty("FileNameMRUnit", Filename + "_FM.UPD");
            Request.addProperty("UPDUPLOADFLAG", "Y");
            Request.addProperty("DNDDOWNLOADFLAG", "");
            Request.addProperty("UPDFILECNT", uploadParamList.get(0).getRECORDCNT());
            Request.addProperty("READINGTAKENCNT", uploadParamList.get(0).getREADINGCNT());
            Request.addProperty("EXCEPTIONCODECNT", uploadParamList.get(0).getEXCEPTIONCNT());
            Request.addProperty("CODE34CNT", uploadParamList.get(0).getCODE34CNT());
            // Keys are sent exactly as written, trailing spaces included.
            Request.addProperty("NEWMTRFILENAME ", Filename + "_NM.ext");
            Request.addProperty("NEWMTRFILECNT  ", uploadParamList1.get(0).getRECORDCNT());


            Log.e("updparam", " "+uploadParamList.get(0).getRECORDCNT()+" "+uploadParamList.get(0).getREADINGCNT()+" "+uploadParamList.get(0).getEXCEPTIONCNT()+" "+uploadParamList.get(0).getCODE34CNT()+" "+uploadParamList1.get(0).getRECORDCNT());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialize in the style .NET services expect; the authentication
            // header comes from Constant.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = Constant.buildAuthHeader();

            // The timeout is 90000 ms, i.e. 90 seconds for the whole call.
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 90000);
            transport.call(Constant.SOAP_ACTION_UPDUPLOADFLAG, soapEnvelope);

            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            Log.e("callresponse", "" + response.toString());

            String responseJSON = response.toString();
            Log.e("callresponseJSONupd", "" + responseJSON);

            // The reply text is a JSON array whose first object has a MessageFlag, e.g.
            // [{"MessageFlag":"Y"}] returns "Y".
            JSONArray jarray = new JSONArray(responseJSON);

            MsgFlag = jarray.getJSONObject(0).getString("MessageFlag");
            Log.e("MsgFlgwithfile", MsgFlag+" "+Filename);

        } catch (Exception ex) {
            Log.e("responseJSONupdex", "" + ex.getMessage());
            ex.printStackTrace();
            MsgFlag = "";
        }
        return MsgFlag;
    }

    /**
     * Sends an "EC" request for "<base>.DND" with zero counts and returns MessageFlag, or "" on
     * failure. The table counts are only logged, but their get(0) must still succeed.
     */
    public String DndDeleteFlag(String Filename) {
        try {
            db = new SqliteController(context, Filename);
            final ArrayList<ConsumerDetails> uploadParamList = db.getUpdUploadParam(Filename);

            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UPDUPLOADFLAG);
            Request.addProperty("ProcessType","EC");
            Request.addProperty("FileNameMRUnit", Filename + ".DND");
            Request.addProperty("UPDUPLOADFLAG", "Y");
            Request.addProperty("DNDDOWNLOADFLAG", "");
            Request.addProperty("UPDFILECNT", 0);
            Request.addProperty("READINGTAKENCNT", 0);
            Request.addProperty("EXCEPTIONCODECNT", 0);
            Request.addProperty("CODE34CNT", 0);
            Request.addProperty("NEWMTRFILENAME ", "");
            Request.addProperty("NEWMTRFILECNT  ", 0);


            Log.e("updparamdelete", " "+uploadParamList.get(0).getRECORDCNT()+" "+uploadParamList.get(0).getREADINGCNT()+" "+uploadParamList.get(0).getEXCEPTIONCNT()+" "+uploadParamList.get(0).getCODE34CNT());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = Constant.buildAuthHeader();

            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 90000);
            transport.call(Constant.SOAP_ACTION_UPDUPLOADFLAG, soapEnvelope);

            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            Log.e("callresponsevalidate", "" + response.toString());

            String responseJSON = response.toString();
            Log.e("dndvalidate", "" + responseJSON);

            JSONArray jarray = new JSONArray(responseJSON);

            ValidateFlag1 = jarray.getJSONObject(0).getString("MessageFlag");
            Log.e("validateflag", ValidateFlag1+" "+Filename);

        } catch (Exception ex) {
            Log.e("responseJSONdnddelete", "" + ex.getMessage());
            ex.printStackTrace();
            ValidateFlag1 = "";
        }
        return ValidateFlag1;
    }

    /**
     * Builds the same "EC" request as DndDeleteFlag and writes the same ValidateFlag1 field, so
     * each returns what the other would.
     */
    public String DndValidateFlag(String Filename) {
        try {
            db = new SqliteController(context, Filename);
            final ArrayList<ConsumerDetails> uploadParamList = db.getUpdUploadParam(Filename);

            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UPDUPLOADFLAG);
            Request.addProperty("ProcessType","EC");
            Request.addProperty("FileNameMRUnit", Filename + ".DND");
            Request.addProperty("UPDUPLOADFLAG", "Y");
            Request.addProperty("DNDDOWNLOADFLAG", "");
            Request.addProperty("UPDFILECNT", 0);
            Request.addProperty("READINGTAKENCNT", 0);
            Request.addProperty("EXCEPTIONCODECNT", 0);
            Request.addProperty("CODE34CNT", 0);
            Request.addProperty("NEWMTRFILENAME ", "");
            Request.addProperty("NEWMTRFILECNT  ", 0);


            Log.e("updparamdelete", " "+uploadParamList.get(0).getRECORDCNT()+" "+uploadParamList.get(0).getREADINGCNT()+" "+uploadParamList.get(0).getEXCEPTIONCNT()+" "+uploadParamList.get(0).getCODE34CNT());
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            soapEnvelope.headerOut = new Element[1];
            soapEnvelope.headerOut[0] = Constant.buildAuthHeader();

            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 90000);
            transport.call(Constant.SOAP_ACTION_UPDUPLOADFLAG, soapEnvelope);

            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            Log.e("callresponsevalidate", "" + response.toString());

            String responseJSON = response.toString();
            Log.e("dndvalidate", "" + responseJSON);

            JSONArray jarray = new JSONArray(responseJSON);

            ValidateFlag1 = jarray.getJSONObject(0).getString("MessageFlag");
            Log.e("validateflag", ValidateFlag1+" "+Filename);

        } catch (Exception ex) {
            Log.e("responseJSONdnddelete", "" + ex.getMessage());
            ex.printStackTrace();
            ValidateFlag1 = "";
        }
        return ValidateFlag1;
    }

    /**
     * Only the file argument is used as the directory; path is just logged. Removes the direct
     * entries, then the directory. list() gives null when the argument is not a directory, and the
     * loop then throws.
     */
    public static void deleteDirectory(File path, String file){
        Log.e("filespath"," "+path);
        Log.e("filesname"," "+file);

            File dir = new File(file);
            String[] entries = dir.list();

            for (String s : entries) {
                File currentFile = new File(dir.getPath(), s);
                currentFile.delete();
            }
            dir.delete();
    }

    /**
     * Writes one record per line. Each field is padded, gets a tab, then append(s, 0, n) writes
     * only its first n characters, so every field is exactly n wide and any tab past n is cut off.
     */
    private void printArrayListToFile(ArrayList<ConsumerDetails> consumerDetailsListFlag1, String FileName) throws IOException {

        Log.e("FileNameToWrite",""+FileName);
        requestReadPermission();
        // FileWriter with a path replaces any existing file, so each upload writes the list
        // afresh.
        FileWriter Filewriter = new FileWriter(FileName);
        try {
            PrintWriter pw = new PrintWriter(Filewriter);
            pw.flush();
            Filewriter.flush();

            for (int i = 0; i < consumerDetailsListFlag1.size(); i++) {

                String ACCNO1 = Constant.leftPadding(consumerDetailsListFlag1.get(i).getACCNO().trim(), 12);
                String MtrRead = Constant.leftPadding(consumerDetailsListFlag1.get(i).getMTRRDNG().trim(), 8);

                // A reading that pads to all zeros is written as blank instead of "00000000".
                if(MtrRead.equalsIgnoreCase("00000000")){
                    MtrRead="";
                }

                // "*0" is added to the reader code before it is padded to eight characters.
                String ChkNo=Constant.leftPadding(consumerDetailsListFlag1.get(i).getREADER_ID_CODE().trim()+"*0",8);

                String SecurityCodeVal=Constant.Padding(consumerDetailsListFlag1.get(i).getSECURITY_CODE().trim(),6);
                String ReadingTry = Constant.leftPadding(consumerDetailsListFlag1.get(i).getREADING_TRIES().trim(),2);
                String Coded_Site_InFo =Constant.Padding(consumerDetailsListFlag1.get(i).getCODED_SITE_INFO().trim(),2);
                String ReadingTry1 = "";

                // A tries value of "00" goes through Padding while others are left-padded; either
                // way only two characters reach the file.
                if(ReadingTry.equalsIgnoreCase("00")) {
                    ReadingTry1 = Constant.Padding(ReadingTry.trim(), 6);
                }else {
                    ReadingTry1 = Constant.leftPadding(consumerDetailsListFlag1.get(i).getREADING_TRIES().trim(), 2);
                }

                String CUSTNAME = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCUSTNAME(), 30)+ "\t";
                String Room = Constant.rightPadding(consumerDetailsListFlag1.get(i).getROOM().trim(),10)+ "\t";
                String Floor = Constant.rightPadding(consumerDetailsListFlag1.get(i).getFLOOR().trim(),3)+ "\t";
                String Wing = Constant.rightPadding(consumerDetailsListFlag1.get(i).getWING().trim(),2)+ "\t";
                String Address1 = Constant.rightPadding(consumerDetailsListFlag1.get(i).getADDR1().trim(),60)+ "\t";
                String Address2 = Constant.rightPadding(consumerDetailsListFlag1.get(i).getADDR2().trim(),40)+ "\t";
                String ACCNO = Constant.rightPadding(ACCNO1,12)+ "\t";
                String VACANT_DISCON_FLAG = Constant.rightPadding(consumerDetailsListFlag1.get(i).getVACANT_DISCON_FLAG().trim(),1)+ "\t";
                String CUSTSTLTPOLE = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCUSTSTLTPOLE().trim(),15)+ "\t";
                String MTRSR = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMTRSR().trim(),2)+ "\t";
                String METERSLNO = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMETERSLNO().trim(),7)+ "\t";
                String LOC_FLOOR = Constant.rightPadding(consumerDetailsListFlag1.get(i).getLOC_FLOOR().trim(),3)+ "\t";
                String Wall = Constant.rightPadding(consumerDetailsListFlag1.get(i).getWALL().trim(),3)+ "\t";
                String Box = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCABIN(),2)+ "\t";
                String COL = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCOL(),2)+ "\t";
                String ROW = Constant.rightPadding(consumerDetailsListFlag1.get(i).getROWS(),3)+ "\t";
                String REGISTER = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREGISTER(),2)+ "\t";
                String NO_OF_DIGITS = Constant.rightPadding(consumerDetailsListFlag1.get(i).getNO_OF_DIGITS(),2)+ "\t";
                String PREVIOUSREADING =  Constant.rightPadding(consumerDetailsListFlag1.get(i).getPREVIOUSREADING(),8)+ "\t";
                String PREVIOUS_EXCP_NO = Constant.rightPadding(consumerDetailsListFlag1.get(i).getPREVIOUS_EXCP_NO(),2)+ "\t";
                String MIN_READING = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMIN_READING(),8)+ "\t";
                String MAX_READING = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMAX_READING(),8)+ "\t";
                String INSTRUCTION = Constant.rightPadding(consumerDetailsListFlag1.get(i).getINSTRUCTION(),30) + "\t";
                String METER_KEY = Constant.rightPadding(consumerDetailsListFlag1.get(i).getMETER_KEY(),20) + "\t";
                String MTRRDNG = Constant.rightPadding(MtrRead,8) + "\t";
                String Current_Excp_No = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCURRENT_EXCP_NO(),2) + "\t";
                String Current_Reading_Error = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCURRENT_READING_ERROR(),2) + "\t";
                String Reading_Tries = Constant.rightPadding(ReadingTry1,2) + "\t";
                String Rev_Loc_Floor = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_FLOOR(),3) + "\t";
                String Rev_Loc_Wall = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_WALL(),3) + "\t";
                String Rev_Loc_Box = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_BOX(),2) + "\t";
                String Rev_Loc_Col = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_COL(),2) + "\t";
                String Rev_Loc_Row = Constant.rightPadding(consumerDetailsListFlag1.get(i).getREV_LOC_ROW(),3) + "\t";
                String Coded_Site_Info = Constant.rightPadding(Coded_Site_InFo,2) + "\t";
                String Reader_Id_Code = Constant.rightPadding(ChkNo,8) + "\t";
                String Current_Reading_Date = Constant.rightPadding(consumerDetailsListFlag1.get(i).getCUR_READING_DATE(),14) + "\t";
                String Security_Code = Constant.rightPadding(SecurityCodeVal,6) + "\t";

                String Latitude = Constant.rightPadding(consumerDetailsListFlag1.get(i).getLatitude(),18) + "\t";
                String Longitude = Constant.rightPadding(consumerDetailsListFlag1.get(i).getLongitude(),18) + "\t";

                Log.e("latlongwrite",Latitude+" "+Longitude);
                // These two are written without padding, so walking order must be at least 3
                // characters and area code at least 8, or append throws.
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
                // Ten characters starting with "|" leave room for only the first nine of the
                // latitude; the longitude likewise gives nine.
                pw.append("|"+Latitude, 0, 10);
                pw.append(Longitude, 0, 9);
                // Newlines go only between records, so N records give N-1 line breaks and an empty
                // list gives an empty file.
                if (i < consumerDetailsListFlag1.size() - 1) {
                    pw.append('\n');
                }
            }
            // Closing happens only on success; an IOException is logged with the file name and
            // swallowed, and the caller still uploads whatever was written.
            pw.close();
            Filewriter.close();
        }
        catch (IOException e)
        {
            Log.e("FileNameToWrite error",""+FileName);

        }

    }

    /**
     * Returns false and writes nothing when base_NM has no rows. Unlike the main file, every
     * record here ends with a newline. An IOException from opening the file is thrown to the
     * caller.
     */
    private boolean printNewMeter(String FileName, String Filepath) throws IOException {
        final SqliteController databaseHelper = new SqliteController(context,FileName);

        newMeterDetailsList = new ArrayList<>();
        newMeterDetailsList = databaseHelper.getAllNewMeterData(FileName);
        boolean isData = false;

        if(newMeterDetailsList.size()>0) {
            FileWriter Filewriter = new FileWriter(Filepath + ".txt");
            try {
                PrintWriter pw = new PrintWriter(Filewriter);
                pw.flush();
                Filewriter.flush();

                for (int i = 0; i < newMeterDetailsList.size(); i++) {

                    // Set inside the loop, so it turns true as soon as one record is being
                    // written.
                    isData = true;
                    String NW_MTR_NUM = Constant.rightPadding(newMeterDetailsList.get(i).getNW_MTR_NUM().trim(), 7) + "\t";
                    String NW_MTR_FLOOR = Constant.rightPadding(newMeterDetailsList.get(i).getNW_MTR_FLOOR().trim(), 3) + "\t";
                    String NW_MTR_WALL = Constant.rightPadding(newMeterDetailsList.get(i).getNW_MTR_WALL().trim(), 3) + "\t";
                    String NW_MTR_BOX = Constant.rightPadding(newMeterDetailsList.get(i).getNW_MTR_BOX().trim(), 2) + "\t";
                    String NW_MTR_COL = Constant.rightPadding(newMeterDetailsList.get(i).getNW_MTR_COL().trim(), 2) + "\t";
                    String NW_MTR_ROW = Constant.rightPadding(newMeterDetailsList.get(i).getNW_MTR_ROW().trim(), 3) + "\t";
                    // Walk order is padded without trim, unlike the fields around it.
                    String NW_MTR_WALK_ORDER = Constant.rightPadding(newMeterDetailsList.get(i).getNW_MTR_WALK_ORDER(), 3) + "\t";
                    String NW_MTR_RDG = Constant.rightPadding(newMeterDetailsList.get(i).getNW_MTR_RDG().trim(), 8) + "\t";
                    String NR_MTR = Constant.rightPadding(newMeterDetailsList.get(i).getNR_MTR().trim(), 7) + "\t";
                    String READING_AREA_CODE = Constant.rightPadding(newMeterDetailsList.get(i).getREADING_AREA_CODE(), 8) + "\t";
                    String READER_ID_CODE = Constant.rightPadding(newMeterDetailsList.get(i).getREADER_ID_CODE().trim(), 8) + "\t";
                    String TIME = Constant.rightPadding(newMeterDetailsList.get(i).getTIME().trim(), 6) + "\t";
                    String DATE = Constant.rightPadding(newMeterDetailsList.get(i).getDATE().trim(), 8) + "\t";

                    pw.append(NW_MTR_NUM, 0, 7);
                    pw.append(NW_MTR_FLOOR, 0, 3);
                    pw.append(NW_MTR_WALL, 0, 3);
                    pw.append(NW_MTR_BOX, 0, 2);
                    pw.append(NW_MTR_COL, 0, 2);
                    pw.append(NW_MTR_ROW, 0, 3);
                    pw.append(NW_MTR_WALK_ORDER, 0, 3);
                    pw.append(NW_MTR_RDG, 0, 8);
                    pw.append(NR_MTR, 0, 7);
                    pw.append(READING_AREA_CODE, 0, 8);
                    pw.append(READER_ID_CODE, 0, 8);
                    pw.append(TIME, 0, 6);
                    pw.append(DATE, 0, 8);
                   pw.append('\n');
                }
                pw.close();
                Filewriter.close();
            } catch (IOException e) {
                e.toString();
                Log.e("isData"," "+isData);

            }
        }
        return isData;
    }

    @Override
    public int getItemCount() {
        return fileNameList.size();
    }

    /**
     * Only myValue decides the button: "Y" enables it in red, and anything else, including "" from
     * a failed call, disables it. The dates are parsed and logged only; an empty CTL result or a
     * bad date throws first and leaves the button as it was.
     */
    private void DeleteButton(String myValue,Button btnDelete,String ServerFile12) {

        ctldetailslist = new ArrayList<>();
        ctldetailslist.clear();

        db = new SqliteController(context, ServerFile12 + "_CTL");
        ctldetailslist = db.getCtlfildatafordelete(ServerFile12 + "_CTL");

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.US);

            Date cal = sdf1.parse(ctldetailslist.get(0).getSCHMRDATE());
            String currdate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            Date cal1 = sdf1.parse(currdate);

            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            Calendar c = Calendar.getInstance();
            c.setTime(cal);
            c.add(Calendar.DATE, 5);
            System.out.println(dateFormat.format(c.getTime()));

            final java.text.SimpleDateFormat FORMATTER = new java.text.SimpleDateFormat("yyyyMMdd");
            Date date1 = FORMATTER.parse(dateFormat.format(c.getTime()));

            Log.e("allDatedele", " " + cal + "  " + cal1 + " " + date1);

            if (myValue.equals("Y")) {
                Log.e("DeleteSuc", "DeleteSuc");
                 btnDelete.setBackgroundColor(Color.RED);
                btnDelete.setEnabled(true);
            }
            else{
                btnDelete.setEnabled(false);
            }

        }catch(Exception e){

            Log.e("date error",e.getMessage());

        }
    }

    /**
     * Handles the "DC" answer: "Y" marks the CTL DND flag "Y", which lets later taps open the
     * file; any other answer runs the "DD" check.
     */
    private void DeleteUnflagDndFile(String filename, String dndflagstatus) {
        Log.e("dndstatus",""+dndflagstatus);

        if(dndflagstatus.equals("Y")){
          new SqliteController(context,filename + "_CTL");
          final SqliteController databaseHelper1 = new SqliteController(context,filename + "_CTL");
            databaseHelper1.updateDNDFlagData("Y",filename + "_CTL");
            Log.e("dndin",""+dndflagstatus);
            Toast.makeText(context,"DND File Verified Successfully ",Toast.LENGTH_LONG).show();
        }else{

            AsyncCallDDDownloadedList asyncetaskDND = new AsyncCallDDDownloadedList(context, "DND Download Flag", filename);
            asyncetaskDND.execute(new Void[0]);
        }
    }

    /**
     * Handles the "DD" answer: "Y" marks the file verified; otherwise an error dialog shows and
     * the flag stays "N", so the next tap repeats both checks.
     */
    private void DDUnflagDndFile(String filename, String dndflagstatus) {
        Log.e("dndstatus",""+dndflagstatus);

        if(dndflagstatus.equals("Y")){
         new SqliteController(context,filename + "_CTL");
         final SqliteController databaseHelper1 = new SqliteController(context,filename + "_CTL");
            databaseHelper1.updateDNDFlagData("Y",filename + "_CTL");
            Toast.makeText(context,"DND File Verified Successfully ",Toast.LENGTH_LONG).show();
        }else{

          Constant.errorDialog("Not Verified..please Contact System Officer..",context);
        }
    }

    private void UploadSuccessWithCount(String myValue, String serverfile) {
        try {

             // Only "Y" or "N" is stored; "" from a failed call leaves the CTL received flag as it
             // was, so a retry stays possible.
             if (myValue.equals("N") || myValue.equals("Y") ) {
                db = new SqliteController(context, serverfile + "_CTL");
                db.updateCtlReceiveFlagData(myValue, (serverfile) + "_CTL");
               }

            Log.e("myValue  ",""+myValue);
            if (myValue.equals("Y")) {
                Log.e("recflg3",""+myValue);
              } else {
                Log.e("recflg4",""+myValue);
            }
            Log.e("UploadSuccessWithCount",""+myValue);

        } catch (Exception ex) {
            Log.e(" UploadSuccessWithCount",""+ex.getMessage());
        }
    }

    /**
     * Reports upload counts after an FTP upload. doInBackground makes the SOAP call; onPostExecute
     * runs on the main thread, stores the flag through UploadSuccessWithCount and shows the result
     * toast.
     */
    private class AsyncCallFirstUpdList extends AsyncTask<Void, Void, Void> {
        int previousVer;
        Context context;
        Button btnDelete;
        String fileName;

        private AsyncCallFirstUpdList(Context activity, String fileName) {
            context = activity;
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            Log.i("jdoe", "AsyncCallUpd doInBackground");

            Log.e("updflagfile",fileName);
            MsgFlag1 = UpdUplaodFlag(fileName);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
             // The result passes through the shared MsgFlag1 field, set by doInBackground just
             // before this runs.
             MsgFlagSuccupd = MsgFlag1;

            UploadSuccessWithCount(MsgFlagSuccupd,fileName);

            Log.e("postexemsg",""+MsgFlagSuccupd);

            Handler mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    Toast.makeText(context, "UPD File Uploaded Successfully.", Toast.LENGTH_LONG).show();
                }
            };
            Handler mHandler2 = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    Toast.makeText(context,"UPD File Uploaded Failed.Try Again.",Toast.LENGTH_LONG).show();
                }
            };

            // Only "Y" counts as success; "N" is still stored by UploadSuccessWithCount but shows
            // the failure toast, as "" does.
            if(MsgFlagSuccupd.equals("Y")){
                Log.e("recflg1",""+MsgFlagSuccupd);
                Message message = mHandler.obtainMessage();
                message.sendToTarget();
            }
            else{
                Log.e("recflg2",""+MsgFlagSuccupd);
                Message message = mHandler2.obtainMessage();
                message.sendToTarget();

            }
        }
    }

    /**
     * Started during bind for files whose stored received flag is "Y"; sends an "EC" request and
     * hands the answer to DeleteButton to enable or disable the row's delete button.
     */
    private class AsyncCallUpdList extends AsyncTask<Void, Void, Void> {
        int previousVer;
        Context context;
        String fileName, flag;

        Button btnDelete;

        private AsyncCallUpdList(Context activity, String fileName,Button btnDelete) {
            context = activity;
            this.fileName = fileName;
            this.btnDelete = btnDelete;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            Log.i("jdoe", "AsyncCallUpd doInBackground");

            Log.e("updflagfile",fileName);
            // Kept per task, since the next row's task may run before this one posts.
            flag = MsgFlag1 = DndDeleteFlag(fileName);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // MsgFlag is set for logging; the button decision uses this task's own flag.
            MsgFlag = flag;
            Log.e("postexemsg",""+MsgFlag);
            DeleteButton(MsgFlag,btnDelete,fileName);
        }
    }

    /**
     * First stage of DND verification: sends "DC" off the main thread, and the answer reaches
     * DeleteUnflagDndFile through MsgFlagDndVal.
     */
    private class AsyncCallDndDownloadedList extends AsyncTask<Void, Void, Void> {
        Context context;
        String label, filename;

        private AsyncCallDndDownloadedList(Context activity, String label, String filename) {
            context = activity;
            this.label = label;
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            Log.i("jdoe", "AsyncCallVersionList doInBackground");
            DndDownloadFlag(filename);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            try {
                Log.e("dnddown ", " " + MsgFlagDndVal);
                DeleteUnflagDndFile(filename,MsgFlagDndVal);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        /**
         * Sends "DC" with DNDDOWNLOADFLAG "Y" for "<base>.DND" and stores MessageFlag and
         * MessageDes; any failure sets the flag to "", which leads to the "DD" check.
         */
        public void DndDownloadFlag(String filename){

            String responseJSON="";
            try {
                Log.e("dndname", " "+filename);

                SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UPDUPLOADFLAG);
                Request.addProperty("ProcessType","DC");
                Request.addProperty("FileNameMRUnit",filename+".DND");
                Request.addProperty("UPDUPLOADFLAG", "");
                Request.addProperty("DNDDOWNLOADFLAG", "Y");
                Request.addProperty("UPDFILECNT", 0);
                Request.addProperty("READINGTAKENCNT", 0);
                Request.addProperty("EXCEPTIONCODECNT",0);
                Request.addProperty("CODE34CNT", 0);
                Request.addProperty("NEWMTRFILENAME ", "");
                Request.addProperty("NEWMTRFILECNT  ",0);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Request);
                soapEnvelope.headerOut = new Element[1];
                soapEnvelope.headerOut[0] = Constant.buildAuthHeader();

                HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 90000);
                transport.call(Constant.SOAP_ACTION_UPDUPLOADFLAG, soapEnvelope);

                SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
                 responseJSON = response.toString();
                Log.e("responseJSONdnd", "" + responseJSON);
                 Log.e("ServerFilednd", ServerFile + ".DND");

                JSONArray jarray = new JSONArray(responseJSON);
                // The reply must carry MessageDes as well; if that key is missing, the exception
                // sets MsgFlagDndVal back to "".
                MsgFlagDndVal = jarray.getJSONObject(0).getString("MessageFlag");
                 MsgDesc= jarray.getJSONObject(0).getString("MessageDes");
                 Log.e("MsgFlagDnd", ""+MsgFlagDndVal);

            } catch (Exception ex) {
                Log.e("download error",""+ex.getMessage());
                MsgFlagDndVal = "";
            }
        }
    }

    /**
     * Second stage, reached only when "DC" did not answer "Y": sends "DD" and passes the answer to
     * DDUnflagDndFile.
     */
    private class AsyncCallDDDownloadedList extends AsyncTask<Void, Void, Void> {
        Context context;
        String label, filename;

        private AsyncCallDDDownloadedList(Context activity, String label, String filename) {
            context = activity;
            this.label = label;
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... urls) {

            Log.i("jdoe", "AsyncCallVersionList doInBackground");
            DDDownloadFlag(filename);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            try {
                Log.e("dnddown ", " " + MsgFlagDndVal);
                DDUnflagDndFile(filename,MsgFlagDndVal);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }


        /**
         * Same request as DndDownloadFlag except for the "DD" process type, and writes the same
         * two fields.
         */
        public void DDDownloadFlag(String filename){

            String responseJSON="";
            try {
                Log.e("dndname", " "+filename);

                SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UPDUPLOADFLAG);
                Request.addProperty("ProcessType","DD");
                Request.addProperty("FileNameMRUnit",filename+".DND");
                Request.addProperty("UPDUPLOADFLAG", "");
                Request.addProperty("DNDDOWNLOADFLAG", "Y");
                Request.addProperty("UPDFILECNT", 0);
                Request.addProperty("READINGTAKENCNT", 0);
                Request.addProperty("EXCEPTIONCODECNT",0);
                Request.addProperty("CODE34CNT", 0);
                Request.addProperty("NEWMTRFILENAME ", "");
                Request.addProperty("NEWMTRFILECNT  ",0);

                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Request);
                soapEnvelope.headerOut = new Element[1];
                soapEnvelope.headerOut[0] = Constant.buildAuthHeader();

                HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 90000);
                transport.call(Constant.SOAP_ACTION_UPDUPLOADFLAG, soapEnvelope);

                SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
                responseJSON = response.toString();
                Log.e("responseJSONdnd", "" + responseJSON);
                Log.e("ServerFilednd", ServerFile + ".DND");

                JSONArray jarray = new JSONArray(responseJSON);
                MsgFlagDndVal = jarray.getJSONObject(0).getString("MessageFlag");
                MsgDesc= jarray.getJSONObject(0).getString("MessageDes");
                Log.e("MsgFlagDnd", ""+MsgFlagDndVal);

            } catch (Exception ex) {
                Log.e("download error",""+ex.getMessage());
                MsgFlagDndVal = "";
            }
        }
    }

    /**
     * Static, so it holds no adapter reference; the row's views are found once per inflated item
     * and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private int progressStatus = 0;
        private TextView DownloadedFileTxt,textViewProgress;
        private LinearLayout downloadedFileLayout;
        private ProgressBar progressBarHorizontal;
        private TextView textViewMaxProgress;
        private Button btnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.DownloadedFileTxt = itemView.findViewById(R.id.DownloadedFileTxt);
            this.downloadedFileLayout = itemView.findViewById(R.id.downloadedFileLayout);
            progressBarHorizontal = itemView.findViewById(R.id.progressBarHorizontal);
            this.textViewProgress = itemView.findViewById(R.id.textViewProgress);
            this.textViewMaxProgress = itemView.findViewById(R.id.textViewMaxProgress);
            this.btnDelete = itemView.findViewById(R.id.btnDelete);

        }
    }


}
