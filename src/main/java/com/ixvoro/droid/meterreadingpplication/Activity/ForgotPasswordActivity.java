/*
 * Asks the service to handle a forgotten password for a username and mobile number. The save
 * button runs validate and then AsyncCallForgotPassword, whose worker step calls changePassword.
 * That method stores MsgFlag, MsgDesc and MsgOutput, which onPostExecute reads on the main thread.
 * An "F" flag shows an error dialog and an "S" flag shows the service's message, whose OK button
 * returns to the login screen only when MsgOutput is also "S". Back and up always lead to
 * LoginActivity.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.droid.meterreadingpplication.Constant;
import com.ixvoro.droid.meterreadingpplication.R;

import org.json.JSONArray;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;

public class ForgotPasswordActivity extends AppCompatActivity {

    private ActionBar actionbar;
    private EditText edt_username,edt_MobileNo;
    private Button btn_save;
    private ProgressDialog dialog;
    private String loading_message = "Please wait...";
    /**
     * All three start as "", so the equalsIgnoreCase calls in onPostExecute never meet null. The
     * catch in changePassword resets only MsgFlag and MsgDesc, so MsgOutput may keep an earlier
     * value. That value is read only after an "S" flag.
     */
    private String MsgFlag="",MsgDesc="",MsgOutput="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password_layout);
        edt_username = findViewById(R.id.edt_username);
        edt_MobileNo = findViewById(R.id.edt_mobileNo);
        btn_save = findViewById(R.id.btn_save);
        actionbar = getSupportActionBar();
        actionbar.setTitle("Forgot Password");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validate()){
                    Constant.isInternetOn(ForgotPasswordActivity.this);
                    new ForgotPasswordActivity.AsyncCallForgotPassword(ForgotPasswordActivity.this, "Please wait...").execute();
                }
            }
        });
    }

    /**
     * Stops at the first failing rule and marks that field. The number must have at least 10
     * characters and start with 7, 8 or 9. For example, "98765" fails the length rule,
     * "6123456789" fails the first-digit rule, and "9123456789" passes. Longer entries also pass
     * the length rule.
     */
    private boolean validate()
    {
        if (edt_username.getText().toString().equalsIgnoreCase("")){
            edt_username.setError("Please enter username");
            return false;
        }
        else if (edt_MobileNo.getText().toString().equalsIgnoreCase("")){
            edt_MobileNo.setError("Please enter Mobile Number");
            return false;
        }
        else if (edt_MobileNo.getText().toString().length() < 10){
            edt_MobileNo.setError("Please Enter valid Mobile Number.");
            return false;
        }
        else if (!edt_MobileNo.getText().toString().startsWith("7") && !edt_MobileNo.getText().toString().startsWith("8") && !edt_MobileNo.getText().toString().startsWith("9")){
            edt_MobileNo.setError("Please Enter valid Mobile Number.");
            return false;
        }
        return true;
    }

    /**
     * Runs on the worker thread and blocks until the service answers or the call fails. It calls
     * the ProcessOUTAGE method with ProcessType "4", the entered username as UserId and the mobile
     * number as Mobile, and leaves the other properties empty.
     */
    public void changePassword(){

        try {

            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_ProcessOUTAGE);

            Request.addProperty("ProcessType", "4");
            Request.addProperty("UserId", edt_username.getText().toString() != null ? edt_username.getText().toString(): "");
            Request.addProperty("UserPass", "");
            Request.addProperty("Name","");
            Request.addProperty("Mobile", edt_MobileNo.getText().toString()!= null ? edt_MobileNo.getText().toString() : "");
            Request.addProperty("EmailId", "");
            Request.addProperty("Controller", "");
            Request.addProperty("ControllerWard", "");

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Setting dotNet to true has ksoap2 format the request for a .NET SOAP service. The
            // header again comes from Constant.buildAuthHeader.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            soapEnvelope.headerOut = new Element[]{Constant.buildAuthHeader()};


            // The ksoap2 timeout is in milliseconds, so this call allows 9000 ms, as the
            // change-password call does.
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 9000);

            //SOAP Calling method

            transport.call(Constant.SOAP_ACTION_ProcessOUTAGE, soapEnvelope);

            // The cast assumes a simple value in the SOAP body. Any other reply type throws and
            // ends in the catch below.
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();

            Log.e("responseJSON",""+responseJSON);

            JSONArray jarray = new JSONArray(responseJSON);
            // All three keys must be present in the first object. If one is missing, getString
            // throws, and the catch below sets an "F" answer.
            MsgFlag = jarray.getJSONObject(0).getString("MsgFlag");
            MsgDesc = jarray.getJSONObject(0).getString("MsgDesc");
            MsgOutput= jarray.getJSONObject(0).getString("MsgOutput");

        } catch (Exception ex) {
            ex.printStackTrace();
            MsgFlag = "F";
            MsgDesc = "Request Failed.Try Again.";
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up is handled like back: the login screen is started and this one finished, so this
        // screen does not stay on the back stack.
        if (item.getItemId() == android.R.id.home)
        {

            Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();


    }

    /**
     * Runs changePassword off the main thread behind a spinner that cannot be cancelled, then
     * reports the result back on the main thread.
     */
    private class AsyncCallForgotPassword extends AsyncTask<Void, Void, Void> {
        Context context;
        String message;

        private AsyncCallForgotPassword(Context context, String message) {

            this.context = context;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Kept in the activity field so onPostExecute can dismiss it. loading_message is never
            // changed, so the spinner is always shown.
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
        protected Void doInBackground(Void... arg0) {

            changePassword();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();

            // A failed or unparsed call sets MsgFlag "F", so its message is shown.
            if (MsgFlag.equalsIgnoreCase("F"))
            {
                Constant.errorDialog(MsgDesc,context);
            }
            else if (MsgFlag.equalsIgnoreCase("S"))
            {

                // This local Dialog shadows the activity's ProgressDialog field, so the OK handler
                // below dismisses this dialog, not the spinner.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                TextView alertText = dialog.findViewById(R.id.alertText);
                alertText.setText(MsgDesc);
                dialog.setCancelable(false);

                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Only an "S" in MsgOutput leaves this screen. Any other value just closes
                        // the dialog and keeps the form open for another attempt.
                        if (MsgOutput.equalsIgnoreCase("S"))
                        {
                            Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                });
                dialog.show();
            }

        }

    }


}
