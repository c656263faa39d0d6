/*
 * Gates entry to the app. On start it asks a SOAP service for the current version number, and it
 * closes the screen if that number differs from the built-in 16 or if there is no connection. On a
 * login tap it checks the two fields, runs a two-step SOAP login off the UI thread and then routes
 * the user. The login path is doLogin, which fills CheckNo and Name, then loginmsg, which fills
 * MsgFlag, MsgDesc and IsTempPass; onPostExecute reads those fields to pick an error dialog or to
 * store the session in the "Meter" preferences. MsgFlag is shared: CheckVersion writes the version
 * number into it, and loginmsg overwrites it only when it runs.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.R;

import java.io.File;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

/**
 * The results of the SOAP calls live in plain string fields that the background tasks write and
 * the UI-thread callbacks read; nothing resets them, so each keeps its last value between login
 * attempts.
 */
public class LoginActivity extends AppCompatActivity {
    private EditText edt_username, edt_password;
    private Button Btn_Login;
    /**
     * Request code passed to requestPermissions for write storage and matched again in
     * onRequestPermissionsResult.
     */
    private int WRITE_Permission = 2;
    private Cursor res;
    private String loading_message = "Please Wait...";
    private ProgressDialog dialog;
    /**
     * Server-filled values start as empty strings, so the equalsIgnoreCase checks in onPostExecute
     * work even before any response has arrived.
     */
    private String CheckNo = "", MsgFlag = "", EngineerType = "", MsgDesc = "", EngineerControlName = "",JoinDt="",Mobile="",EmailID="",Name="",IsShiftOn="",IsNew="",IsTempPass="",VehicleName="",EmpMsg="";
    private TextView text_forgotMpin, text_version;
    private SharedPreferences pref;
    String ServerFile;
    private SharedPreferences.Editor editor;
    private String ISLoggedIn;
    public int versionCode;
    /**
     * The BillingData directory under external storage, created on a valid login tap if it is
     * absent.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);

        edt_username = findViewById(R.id.edt_username);
        edt_password = findViewById(R.id.edt_password);
        text_forgotMpin = findViewById(R.id.text_forgotMpin);
        text_version = findViewById(R.id.text_forgotMpin);
        Btn_Login = findViewById(R.id.Btn_Login);
        // Asks for write-storage access up front; the answer arrives later in
        // onRequestPermissionsResult, so the rest of onCreate runs before the user responds.
        isWriteStoragePermissionGranted();
        file = new File(Environment.getExternalStorageDirectory() + "/BillingData");
        // The private "Meter" preferences are where the success branch writes the session; the
        // editor is kept as a field so later commits reuse it.
        pref = getApplicationContext().getSharedPreferences("Meter", MODE_PRIVATE);
        ServerFile = pref.getString("ServerFile", null);
        editor = pref.edit();
        // The installed version is hard-coded here and compared for inequality with the server
        // value in AsyncCallVersionList; a server value of 17 or 15 blocks the app, while 16 lets
        // it through.
        versionCode = 16;
        String versionName = "16.0";
        Log.e("Version", "code:" + versionCode + "  name is " + versionName);



        // The version check runs only with a connection; without one, the user can only dismiss a
        // dialog that finishes the activity.
        if (Constant.isInternetOn(LoginActivity.this)) {
            AsyncCallVersionList asyncetaskVersion = new AsyncCallVersionList(LoginActivity.this,"Getting Version Info");
            asyncetaskVersion.execute();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setTitle("Info");
            builder.setMessage("Please Check Internet Connection..")
                    .setCancelable(false)
                    .setPositiveButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    LoginActivity.this.finish();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        text_forgotMpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                startActivity(intent);
                // finish removes the login screen from the back stack, so going back from the
                // forgot-password screen does not land here.
                finish();
            }
        });

        Btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The directory is created only after validation, so it appears only once both
                // fields hold text.
                if (validateLogin()) {
                    if (!file.exists()) {

                        file.mkdirs();
                        Log.e("success", "success");
                    }
                    Constant.isInternetOn(LoginActivity.this);
                    // Runs the SOAP login off the UI thread; a new AsyncTask is built for each tap
                    // because one AsyncTask instance can execute only once.
                    AsyncCallWSLogin asyncetask = new AsyncCallWSLogin(LoginActivity.this,"Please wait...");
                    asyncetask.execute();
                }
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("reqcode", "" + requestCode);
        // Only logs a granted result; nothing else here reacts to the user's answer.
        if (requestCode == WRITE_Permission) {
            Log.e("storage2", "External storage2");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission", "Permission: " + permissions[0] + "was " + grantResults[0]);
            }
        }
    }

    private boolean isWriteStoragePermissionGranted() {
        // Returns true when access is already granted; otherwise it starts the request and returns
        // false, since the user's answer comes back asynchronously.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.e("granted2", "Permission is granted2");
                return true;
            } else {

                Log.e("revoked2", "Permission is revoked2");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_Permission);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            Log.v("granted2", "Permission is granted2");
            return true;
        }
    }


    /**
     * Returns true only on API 23+ with both fine and coarse location granted; otherwise it
     * requests both under request code 1 and returns false. On older APIs it returns false without
     * requesting, because only the API 23 branch sets the flag.
     */
    public boolean checkLocationPermission() {
        boolean isPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e("checkperm", "checkperm");
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                isPermission = true;
            } else {
                Log.e("checkperm1", "checkperm1");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                isPermission = false;
            }
        }
        return isPermission;
    }
    private boolean validateLogin()
    {

        // equalsIgnoreCase("") is just an emptiness test, so whitespace-only input passes; the
        // username is checked first, so with both fields empty only the username error shows.
        if((edt_username.getText().toString().equalsIgnoreCase("") )) {
            edt_username.setError("Please enter Username");
            return false;
        }
        else  if((edt_password.getText().toString().equalsIgnoreCase("") )) {
            edt_password.setError("Please enter Password");
            return false;
        }
        return true;

    }

    /**
     * Sends ProcessType "VC" to the version method with the shared auth header and a 90-second
     * timeout, and expects a JSON array string whose first object holds VERSIONNUMBER and
     * VERDESCRIPTION. It does network I/O, so it must run on a background thread, as
     * AsyncCallVersionList does.
     */
    public int CheckVersion()  {

        try {
            Log.e("versionj", "versionj");

            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETVERSIONINFO);
            Request.addProperty("ProcessType","VC");

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            // add authentication header to the request

            Element[] ourHeader = new Element[1];
            ourHeader[0] = Constant.buildAuthHeader();
            soapEnvelope.headerOut = ourHeader;
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL,90000); // 90 sec timeout
            transport.call(Constant.SOAP_ACTION_GETVERSIONINFO, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive)soapEnvelope.getResponse();
            String responseJSON = response.toString();
            Log.e("responseJSON version",""+responseJSON);
            JSONArray jarray = new JSONArray(responseJSON);
            // Stores the version in MsgFlag, the same field the login outcome later checks for "F"
            // or "S".
            MsgFlag  = jarray.getJSONObject(0).getString("VERSIONNUMBER");
            MsgDesc  = jarray.getJSONObject(0).getString("VERDESCRIPTION");


        } catch (Exception ex) {
            Log.e("version error",""+ex.getMessage());
        }
        // Without an answer the version is unknown, and the installed one is taken.
        return MsgFlag.equals("") ? versionCode : Integer.parseInt(MsgFlag);
    }


    /**
     * First login step: sends the typed username and password, each passed through
     * Constant.encryptValue, and reads UserName into CheckNo and NAME into Name from the first
     * array element. A failure is only printed and leaves CheckNo at its previous value, which is
     * empty on a first attempt; the caller treats an empty CheckNo as bad credentials.
     */
    private void  doLogin() {
        try {

            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_LOGIN);

            Request.addProperty("username1",Constant.encryptValue(edt_username.getText().toString()));
            Request.addProperty("password1",Constant.encryptValue(edt_password.getText().toString()));

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            // add authentication header to the request

            Element[] ourHeader = new Element[1];
            ourHeader[0] = Constant.buildAuthHeader();
            soapEnvelope.headerOut = ourHeader;
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL,90000); // 90 sec timeout
            transport.call(Constant.SOAP_ACTION_LOGIN, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive)soapEnvelope.getResponse();
            Log.i(getPackageName(), "Result Celsius: ");
            String responseJSONVal = response.toString();
            Log.e("responseJSONencrypt",""+response.toString());
            JSONArray jarray = new JSONArray(responseJSONVal);
            Log.e("responseJSONencryp1",""+jarray);
            CheckNo = jarray.getJSONObject(0).getString("UserName");
            Name = jarray.getJSONObject(0).getString("NAME");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private class AsyncCallVersionList extends AsyncTask<Void, Void, Void> {
        Context context;
        /**
         * Filled by CheckVersion on the background thread and read back on the UI thread in
         * onPostExecute.
         */
        int dbVersion;
        String message;
        private AsyncCallVersionList(Context activity, String message) {
            this.context = activity;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... params) {
            Log.i("jordan", "AsyncCallVersionList doInBackground");
            dbVersion = CheckVersion();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // do UI work here
            try {
                Log.e("dbVersion is "," "+dbVersion);
                Log.e("versionCode is "," "+versionCode);
                // Any mismatch, older or newer, shows a non-cancelable dialog whose only button
                // finishes the activity, so the login screen cannot be used; for example, a server
                // value of "17" against versionCode 16 blocks login.
                if (dbVersion!=versionCode) {
                    Log.e("version is old", " " + versionCode);
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle("Info");
                    builder.setMessage("Your current version is old.Please update the App with new Version.")
                            .setCancelable(false)
                            .setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            LoginActivity.this.finish();

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class AsyncCallWSLogin extends AsyncTask<Void, Void, Void> {
        Context context;
        String message;
        private AsyncCallWSLogin(Context activity, String message) {
            context = activity;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The ProgressDialog goes into the outer dialog field so that onPostExecute can
            // dismiss it.
            dialog = new ProgressDialog(context);
            if (dialog != null && !loading_message.equalsIgnoreCase("")) {
                dialog.setMessage(loading_message);
                dialog.setCancelable(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setProgress(0);
                dialog.setMax(100);
                dialog.show();
            }
        }


        @Override
        protected Void doInBackground(Void... params) {
            doLogin();
            // The second step runs only when the server echoed a UserName matching the typed
            // username, ignoring case; typed "ab12" with returned "AB12" proceeds, while an empty
            // returned name skips loginmsg.
            if((!CheckNo.equalsIgnoreCase(""))&&(CheckNo.equalsIgnoreCase(edt_username.getText().toString()))) {
                loginmsg();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // do UI work here
            dialog.dismiss();

        // Branch order matters: an "F" flag wins over an empty CheckNo, and storage and navigation
        // happen only for "S" with a non-empty CheckNo.
        if(MsgFlag.equalsIgnoreCase("F")) {
            //invalid Credentail
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog_msg);
            TextView alertText = dialog.findViewById(R.id.alertText);
            alertText.setText("Invalid Username or Password.");

            Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        else if(CheckNo.equalsIgnoreCase("")) {

         //invalid message
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog_msg);
            TextView alertText = dialog.findViewById(R.id.alertText);
            alertText.setText("Invalid Credentials.");

            Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        else if(MsgFlag.equalsIgnoreCase("S")) {
            // Saves the typed password, the username and the other fields under fixed keys;
            // "VahicleName" is written with that spelling, so any reader of it must use the same
            // key.
            editor.putString("OldPassword",edt_password.getText().toString());
            editor.putString("CheckNo",edt_username.getText().toString());
            editor.putString("Name",Name);
            editor.putString("IsShiftOn",IsShiftOn);
            editor.putString("Mobile",Mobile);
            editor.putString("EmailID",EmailID);
            editor.putString("EngineerType",EngineerType);
            editor.putString("IsTempPass",IsTempPass);
            editor.putString("VahicleName",VehicleName);
            editor.putString("EngineerControlName",EngineerControlName);
            editor.commit();
            // When IsNew is "true", no screen is started and the user stays here. Otherwise a
            // temporary password routes to ChangePasswordActivity with CP set to "1", and any
            // other value goes to MainActivity with ISLoggedIn set to "1".
            if (!IsNew.equalsIgnoreCase("true")) {
                if(IsTempPass.equalsIgnoreCase("true")) {
                    Intent intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
                    editor.putString("CP","1");
                    editor.commit();
                    startActivity(intent);
                    finish();
                }else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    // ISLoggedIn is committed after finish() is called; finish only schedules the
                    // activity's destruction, so these lines still run.
                    ISLoggedIn = "1";
                    editor.putString("ISLoggedIn", ISLoggedIn);
                    editor.commit();
                }
            }
        }

        }


        /**
         * Shows MsgDesc in the custom_dialog layout and holds back the same IsNew and IsTempPass
         * routing as onPostExecute until the user taps OK.
         */
        private void successDialog(String MsgDesc) {
            Dialog dialog = new Dialog(LoginActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog);
            TextView alertText = dialog.findViewById(R.id.alertText);
            alertText.setText(MsgDesc);

            Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Log.e("IsTempPass",IsTempPass);
                    Log.e("IsNew",IsNew);
                    if (!IsNew.equalsIgnoreCase("true")) {
                        if(IsTempPass.equalsIgnoreCase("true")) {
                            Intent intent = new Intent(LoginActivity.this, ChangePasswordActivity.class);
                            editor.putString("CP","1");
                            editor.commit();
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                            ISLoggedIn = "1";
                            editor.putString("ISLoggedIn", ISLoggedIn);
                            editor.commit();
                        }
                    }
                }
            });

            dialog.show();
        }
        /**
         * Second login step: sends ProcessType "1" with the typed username and password as plain
         * text and blank profile fields, then reads MsgFlag, MsgDesc and IsTempPass from the first
         * array element. Like doLogin, it runs on the background thread and only prints failures,
         * so the fields keep their earlier values when the call fails.
         */
        public void loginmsg() {
            try {
                Log.e("responseJSONin","in");
                SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_Process);
                Request.addProperty("ProcessType", "1");
                Request.addProperty("UserId", edt_username.getText().toString() != null ? edt_username.getText().toString() : "");
                Request.addProperty("UserPass",edt_password.getText().toString() != null ? edt_password.getText().toString() : "");
                Request.addProperty("Name","");
                Request.addProperty("Mobile","");
                Request.addProperty("EmailId","");
                Request.addProperty("Controller","");
                Request.addProperty("ControllerWard","");
                SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
                        SoapEnvelope.VER11);
                soapEnvelope.dotNet = true;
                soapEnvelope.setOutputSoapObject(Request);
                // add authentication header to the  request
                Element[] ourHeader = new Element[1];
                ourHeader[0] = Constant.buildAuthHeader();
                soapEnvelope.headerOut = ourHeader;
                HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL,90000); // 90 sec timeout
                transport.call(Constant.SOAP_ACTION_Process, soapEnvelope);
                SoapPrimitive response = (SoapPrimitive)soapEnvelope.getResponse();
                Log.i(getPackageName(), "Result Celsius: ");
                String responseJSON = response.toString();
                Log.e("responseJSON",""+responseJSON);
                JSONArray jarray = new JSONArray(responseJSON);
                MsgFlag = jarray.getJSONObject(0).getString("MsgFlag");
                MsgDesc = jarray.getJSONObject(0).getString("MsgDesc");
                IsTempPass = jarray.getJSONObject(0).getString("IsTempPass");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
}
