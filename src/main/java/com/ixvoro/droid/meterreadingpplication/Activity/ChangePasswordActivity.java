/*
 * Lets a signed-in user change their password through one SOAP call. The save button runs validate
 * and then starts AsyncCallChangePassword. Its background step calls changePassword, which writes
 * the answer into the MsgFlag and MsgDesc fields, and onPostExecute reads them on the main thread
 * after the progress dialog closes. On success the stored ISLoggedIn flag is set to "0" and the
 * login screen opens. User data comes from the "Meter" preferences read in onCreate, and the CP
 * value read there decides whether leaving goes to the login screen or the main screen.
 */
package com.ixvoro.droid.meterreadingpplication.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class ChangePasswordActivity extends AppCompatActivity {

    private ActionBar actionbar;
    private EditText edt_oldPassword,edt_newPassword,edt_confirmPassword;
    private Button btn_save;
    private ProgressDialog dialog;
    private String loading_message = "Please wait...";
    /**
     * changePassword writes these on the worker thread and onPostExecute reads them. MsgFlag
     * starts as "", so its equalsIgnoreCase checks cannot meet null. Every path through
     * changePassword sets both fields, because the catch overwrites them whenever parsing stops
     * halfway.
     */
    private String MsgFlag="",MsgDesc;
    Activity activity;
    private SharedPreferences.Editor editor;
    /**
     * CheckNo becomes the request's UserId. When CP is "1", back and up navigation go to the login
     * screen instead of the main screen.
     */
    private String CheckNo,JoinDt,EngineerType,OldPassword,CP="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        activity = this;
        Constant.isInternetOn(this);
        actionbar = getSupportActionBar();
        actionbar.setTitle("Change Password");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);

        // Everything here comes from the "Meter" preferences that LoginActivity writes, in private
        // mode (0). Each missing key yields "", so CheckNo and CP are never null after this point.
        SharedPreferences userDetails = getSharedPreferences("Meter", MODE_PRIVATE);
        // Kept so the success dialog can clear ISLoggedIn in these same preferences.
        editor =userDetails.edit();
        CheckNo=userDetails.getString("CheckNo","");
        JoinDt=userDetails.getString("JoinDt","");
        EngineerType=userDetails.getString("EngineerType","");
        OldPassword=userDetails.getString("OldPassword","");
        CP=userDetails.getString("CP","");


        edt_oldPassword = findViewById(R.id.edt_oldPassword);
        edt_newPassword = findViewById(R.id.edt_newPassword);
        edt_confirmPassword = findViewById(R.id.edt_confirmPassword);
        btn_save = findViewById(R.id.btn_save);

        // The request starts only when validate passes, and each tap that passes starts a new
        // task.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()){
                    Constant.isInternetOn(activity);
                    new AsyncCallChangePassword(ChangePasswordActivity.this, "Please wait...").execute();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up behaves like back. A CP of "1" returns to LoginActivity, and any other value,
        // including "" when the key is missing, goes to MainActivity. This screen is finished
        // either way.
        if (item.getItemId() == android.R.id.home)
        {
            if (CP.equalsIgnoreCase("1"))
            {
                Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
            else
            {
                Intent intent = new Intent(ChangePasswordActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // Finishing after startActivity removes this screen, so going back from the next screen
        // does not return here.
        if (CP.equalsIgnoreCase("1"))
        {
            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
        else
        {
            Intent intent = new Intent(ChangePasswordActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Checks the three fields in a fixed order and marks only the first failing field. Comparisons
     * against the old password ignore letter case. For example, old "abc" with new "ABC" fails at
     * the third check. Old "abc" with confirm "ABC" fails already at the second check, before the
     * new password is looked at.
     */
    private boolean validate()
    {
        if (edt_oldPassword.getText().toString().equalsIgnoreCase("")){
            edt_oldPassword.setError("Please enter Old Password");
            return false;
        }
        // This runs before the empty checks on the new and confirm fields. With old "x" and both
        // other fields empty, neither comparison matches, so the error lands on the new password
        // field.
        if (edt_confirmPassword.getText().toString().equalsIgnoreCase(edt_oldPassword.getText().toString())){
            edt_confirmPassword.setError("New Password is same as old Password.");
            return false;
        }
        if (edt_oldPassword.getText().toString().equalsIgnoreCase(edt_newPassword.getText().toString())){
            edt_newPassword.setError("New Password must not be same as Old Password.");
            return false;
        }
        if (edt_newPassword.getText().toString().equalsIgnoreCase("")){
            edt_newPassword.setError("Please enter New Password");
            return false;
        }
        if (edt_confirmPassword.getText().toString().equalsIgnoreCase("")){
            edt_confirmPassword.setError("Please enter Confirm Password");
            return false;
        }
        // This runs last, so earlier errors win. The confirm text is the one sent, so it must
        // match the new password exactly, letter case included.
        if (!edt_confirmPassword.getText().toString().equals(edt_newPassword.getText().toString())){
            edt_confirmPassword.setError("Password don't match");
            return false;
        }
        return true;
    }
    /**
     * Runs on the AsyncTask worker thread and blocks until the service answers or the call fails.
     * It sends ProcessType "2" to the ProcessME method. The old password goes under the
     * EngineerType property and the confirmed new password under EngineerControlName, and the
     * remaining properties go out as empty strings.
     */
    public void changePassword(){

        try {

            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_ProcessME);

            Request.addProperty("ProcessType", "2");
            Request.addProperty("UserId", CheckNo != null ? CheckNo : "");
            Request.addProperty("EngineerType",edt_oldPassword.getText().toString());
            Request.addProperty("EngineerControlName", edt_confirmPassword.getText().toString()!= null ? edt_confirmPassword.getText().toString() : "");
            Request.addProperty("Mobile", "");
            Request.addProperty("EmailId", "");
            Request.addProperty("FaultComplaintNo", "");
            Request.addProperty("VL", "");
            Request.addProperty("ReasonOfInterruption", "");
            Request.addProperty("DetailsOfFault", "");
            Request.addProperty("ActionTakenForROS", "");
            Request.addProperty("DetailsOfSupplyRestoration", "");
            Request.addProperty("AffectedDistributors", "");
            Request.addProperty("Load", "");
            Request.addProperty("SubstationNetwork", "");
            Request.addProperty("TempSupplyGivenTime", "");
            Request.addProperty("IsTempRequired", "");
            Request.addProperty("AffectedServices", "");

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Setting dotNet to true makes ksoap2 serialize the request the way .NET SOAP services
            // expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            // Each request carries the element from Constant.buildAuthHeader as its SOAP header.
            soapEnvelope.headerOut = new Element[]{Constant.buildAuthHeader()};


            // The second argument is the ksoap2 timeout in milliseconds, so this call allows 9000
            // ms.
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 9000);

            //SOAP Calling method

            transport.call(Constant.SOAP_ACTION_ProcessME, soapEnvelope);

            // The cast needs the service to return a simple string value, which is then read as
            // JSON text.
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();

            Log.e("responseJSON",""+responseJSON);

            // The reply is a JSON array, and only its first object is read. Any failure here
            // (network, a non-primitive response, bad JSON, an empty array) is caught below and
            // set as an "F" answer, so onPostExecute shows it.
            JSONArray jarray = new JSONArray(responseJSON);
             MsgFlag = jarray.getJSONObject(0).getString("MsgFlag");
            MsgDesc = jarray.getJSONObject(0).getString("MsgDesc");


        } catch (Exception ex) {
            ex.printStackTrace();
            MsgFlag = "F";
            MsgDesc = "Password not changed.Try Again.";
        }

    }

    /**
     * Wraps changePassword so the network call runs off the main thread. onPreExecute shows a
     * spinner that cannot be cancelled and doInBackground makes the call. onPostExecute, back on
     * the main thread, dismisses the spinner and reports the answer.
     */
    private class AsyncCallChangePassword extends AsyncTask<Void, Void, Void> {
        Context context;
        String message;

        private AsyncCallChangePassword(Context context,String message) {

            this.context = context;
            this.message = message;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in the activity field so onPostExecute can dismiss it. loading_message is
            // never changed from "Please wait...", so the block below always shows the spinner.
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

                // changePassword sets MsgFlag on every run, "F" when the call failed. Any other
                // value than "F" or "S" falls through silently.
                if (MsgFlag.equalsIgnoreCase("F"))
                {
                    Constant.errorDialog(MsgDesc,context);
                }
                else if (MsgFlag.equalsIgnoreCase("S"))
                {

                    // This local Dialog shadows the activity's ProgressDialog field, so the dialog
                    // dismissed in the OK handler is this one.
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
                            // ISLoggedIn is stored as "0" in the "Meter" preferences before the
                            // login screen opens. apply queues the write in the background instead
                            // of blocking the click.
                            editor.putString("ISLoggedIn","0");
                            editor.apply();

                            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.show();
                }

        }

    }


}
