package com.ixvoro.droid.meterreadingpplication;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.NoSuchPaddingException;

import org.kxml2.kdom.Element;

/**
 * Common class for application
 * */
public class Constant {
    private static Dialog dialog;
    private static String MessageDes="";
    /**
     * FTP server (system properties meter.ftp.* override the defaults)
     * */
    public static String Server = System.getProperty("meter.ftp.server", "203.0.113.10");
    public static int Port_No = Integer.getInteger("meter.ftp.port", 21);
    public static String Username = System.getProperty("meter.ftp.user", "USERNAME_PLACEHOLDER");
    public static String Password = System.getProperty("meter.ftp.password", "PASSWORD_PLACEHOLDER");

    /**
     * Encryption and decryption key
     * */
    public static String KeyValue = "KEY_PLACEHOLDER";
    public static String iv = "IV_PLACEHOLDER";
    /**
     * Web Service URL (system property meter.service.url overrides it)
     * */
    public static String ServiceURL = System.getProperty("meter.service.url", "https://service.example/Newwebservice/BillingService.asmx");
    /**
     * Constant variable for web service
     * */
    public static String NAMESPACE="http://tempuri.org/";
    public static String SOAP_ACTION_Process = NAMESPACE+"ProcessLogin";
    public static String METHOD_Process="ProcessLogin";

    public static String METHOD_GetFTPFile="GetFTPFile";
    public static String SOAP_ACTION_GetFTPFile=NAMESPACE+METHOD_GetFTPFile;

    public static String METHOD_getFileFromWindowToAndroid="getFileFromWindowToAndroid";
    public static String SOAP_ACTION_getFileFromWindowToAndroid=NAMESPACE+METHOD_getFileFromWindowToAndroid;

    public static String METHOD_GetUserDetailsMR="GetUserDetailsMR";
    public static String SOAP_ACTION_GetUserDetailsMR=NAMESPACE+METHOD_GetUserDetailsMR;

    public static String METHOD_UPDUPLOADFLAG="UPDUPLOADFLAG";
    public static String SOAP_ACTION_UPDUPLOADFLAG=NAMESPACE+METHOD_UPDUPLOADFLAG;

    public static String METHOD_GETVERSIONINFO="GETVERSIONINFO";
    public static String SOAP_ACTION_GETVERSIONINFO=NAMESPACE+METHOD_GETVERSIONINFO;

    public static String METHOD_GETMESSAGE="GETMESSAGE";
    public static String SOAP_ACTION_GETMESSAGE=NAMESPACE+METHOD_GETMESSAGE;

    public static String METHOD_APPLOG="proc_MeterreadingAppLogg";
    public static String SOAP_ACTION_APPLOG=NAMESPACE+METHOD_APPLOG;

    public static String SOAP_ACTION_ProcessME = NAMESPACE+"ProcessME";
    public static String METHOD_ProcessME="ProcessME";

    public static String SOAP_ACTION_ProcessOUTAGE = NAMESPACE+"ProcessOutage";
    public static String METHOD_ProcessOUTAGE="ProcessOutage";

    public static String SOAP_ACTION_EmpLogin = NAMESPACE+"GetEmployessJSON";
    public static String METHOD_Emp ="GetEmployessJSON";

    public static String METHOD_LOGIN="Loginsecurityaudit";
    public static String SOAP_ACTION_LOGIN=NAMESPACE+METHOD_LOGIN;

    private static CryptLib _crypt;
    static {
        try {
            _crypt = new CryptLib();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }

    //encryption output
    static String output="";
   /**
    * Check internet connectivity
    * */
    public static final boolean isInternetOn(Context con) {
        // Only the mobile and wifi networks are checked, and a CONNECTING state already counts as online.
        // A device without one of them (no mobile radio) has no info for it.
        ConnectivityManager connec = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : NetworkInfo.State.UNKNOWN;

        if ( mobile == NetworkInfo.State.CONNECTED ||
                mobile == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTING ||
                wifi == NetworkInfo.State.CONNECTED ) {

            return true;

        } else if (
                mobile == NetworkInfo.State.DISCONNECTED ||
                        wifi == NetworkInfo.State.DISCONNECTED  ) {

            // Both this branch and the final return give false, so any state other than connected
            // or connecting reads as offline.
            return false;
        }
        return false;
    }

    /**
     * User defined error msg
     * */
    public static void errorDialog(String messageDes,Context context){
        // Each call builds its own dialog, and its OK button dismisses that one.
        final Dialog dialog = new Dialog(context);
        // Not cancelable while shown, so only the OK button can close it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Custom dialog layout
        dialog.setContentView(R.layout.custom_dialog_msg);
        TextView alter = dialog.findViewById(R.id.alertText);
        alter.setText(messageDes);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.setCancelable(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Pad on the right with spaces
     * */
    public static String rightPadding(String value, int width) {

        // Left-justified to width; a value longer than width is not cut. Example: ("ab", 4) gives
        // "ab  ".
        return String.format("%1$-" + width + "s", value);
    }
    /**
     * Pad on the left with zeros
     * */
    public static String leftPadding(String value, int width) {
        // Every space becomes '0', including spaces inside the value. Example: ("7", 3) gives
        // "007"; ("a b", 4) gives "0a0b".
        return String.format("%1$" + width + "s", value).replace(' ', '0');
    }

    /**
     * Pad on the left with spaces and turn zeros into spaces
     * */
    public static String Padding(String value, int width) {
        // Every '0' in the value turns into a space as well. Example: ("105", 5) gives "  1 5".
        return String.format("%1$" + width + "s", value).replace('0', ' ');
    }

    /**
     * Pad on the left with spaces
     * */
    public static String leftPaddingSpace(String value, int width) {
        // Right-justified with spaces; a width of 0 or less throws from String.format.
        return String.format("%1$" + width + "s", value);
    }

    /**
     * Get today's date
     * */
    public static String getTodaysdate(){
        String date = "";
        // Built on each call because SimpleDateFormat is not thread safe; the device's default
        // time zone is used.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        //get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        System.out.println(dateFormat.format(cal.getTime()));
        date = ""+dateFormat.format(cal.getTime());
        return date;
    }

    /**
     * Get auth header webservice
     * */
    public static Element buildAuthHeader()
            throws Exception {
        // This local shadows the class NAMESPACE with the same text.
        String NAMESPACE = "http://tempuri.org/";

        // Header carries userName then password, each sent in encrypted form under the UserDetails
        // element.
        Element header = new Element().createElement(NAMESPACE, "UserDetails");
        Element Username = new Element().createElement(NAMESPACE, "userName");
        Username.addChild(Element.TEXT, encryptValue("USERNAME_PLACEHOLDER"));
        header.addChild(Element.ELEMENT, Username);
        Element wssePassword = new Element().createElement(NAMESPACE, "password");
        wssePassword.addChild(Element.TEXT, encryptValue("PASSWORD_PLACEHOLDER"));
        header.addChild(Element.ELEMENT, wssePassword);
        return header;
    }

    /**
     * Encrypt and decrypt for user name and password for authenctication process
     * */
    public static String encryptValue(String text)  throws Exception{
        try {
            //SHA-256 digest of the key, 32 bytes = 256 bit (result is not used)
            CryptLib.SHA256(KeyValue, 32);

            // encrypt using given key and iv
            output = _crypt.encrypt(text, KeyValue, iv);

            //log it
            Log.e("enc","text encrypted");

            //now decrypt the encrypted text
            String outputqq = _crypt.decrypt(output, KeyValue, iv);
            Log.e("dec", "decrypted text matches="+text.equals(outputqq));

        } catch (Exception e) {
            Log.e("dec", "error encdec text");
            e.printStackTrace();
        }
        return output;
    }

}
