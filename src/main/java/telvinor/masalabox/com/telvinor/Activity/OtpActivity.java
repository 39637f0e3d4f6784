/*
 * Takes a one-time code the user was sent and verifies it for the phone number passed in the
 * "phoneno" intent extra. It can also ask the server to send a new code. Requests go through
 * ServiceManager, and the answers return to onAPIResponse. A successful verification saves a
 * first-launch flag and the manufacturer id from the reply, then opens TutorialsActivity. A failed
 * one shows a dialog whose OK button requests a fresh code.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.Config.TelvinorConstants;
import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.Utils.TelvinorSharedPreference;
import telvinor.masalabox.com.telvinor.Utils.Utils;
import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;
import telvinor.masalabox.com.telvinor.listeners.TelvinorAPIListener;
import telvinor.masalabox.com.telvinor.listeners.ITelvinorDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends AppCompatActivity implements TelvinorAPIListener,ITelvinorDialogListener {

    Button btn_send;
    EditText edt_otp;

    TextView txt_resend;
    /**
     * The phone number comes from the launching intent and is used by both verification and
     * resend. getStringExtra gives null if the extra is absent.
     */
    String phoneno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        btn_send = (Button) findViewById(R.id.btn_send);
        edt_otp = (EditText) findViewById(R.id.edt_otp);
        txt_resend = (TextView) findViewById(R.id.txt_resend);

        phoneno = getIntent().getStringExtra("phoneno");

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is sent as typed, with no length check. An empty field is sent as "".
                otpVerification(edt_otp.getText().toString(), phoneno);
            }
        });

        txt_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtp();
            }
        });

    }

    public void resendOtp() {

        // A progress spinner opens here and stays open until a resend answer of either type closes
        // it in onAPIResponse.
        Utils.getInstance().showProgressDialogue(this);
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Utils.getInstance().showProgressDialogue(this);
        if (activeNetwork != null) {
            ServiceManager.getInstance().getOtp(this,phoneno,this);
        } else {
            Utils.getInstance().removeProgressDialogue();
            Utils.getInstance().showDialogBox(this, "", "No internet connectivity!!", 1, 1, this);

        }

    }

    public void otpVerification(String otp_code, String mob_no) {

        // ServiceManager takes the phone number before the code, which is the reverse of this
        // method's parameter order.
        ServiceManager.getInstance().verifyOtp(this, mob_no, otp_code, this);
    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType requestType, Object responseObject) {


        switch (requestType) {

            case TELVINOR_OTP_SUCCESS:
            case TELVINOR_OTP_FAILED:
                // The answer to a resend: its spinner closes.
                Utils.getInstance().removeProgressDialogue();
                break;
            case TELVINOR_OTP_VERIFICATION_SUCCESS:
                // The spinner is closed and the first-launch flag is saved before the reply is
                // parsed. If id_manufacturer is missing, the flag is still stored but no
                // navigation happens.
                Utils.getInstance().removeProgressDialogue();
                TelvinorSharedPreference.getInstance(this).saveDataToPreference(TelvinorConstants.IS_FIRST_LAUNCH, "1");
                Log.d(String.valueOf(this), "OTP Response:" + responseObject);
                JSONObject verificationresobj = (JSONObject) responseObject;
                try {

                    String manufacturerid = verificationresobj.getString("id_manufacturer");
                    // MyProfile reads this saved id on start and sends it with its fetches and
                    // saves.
                    TelvinorSharedPreference.getInstance(this).saveDataToPreference(TelvinorConstants.CHEF_MANUFACTURER_ID, manufacturerid);


                    Intent tutorial = new Intent(OtpActivity.this, TutorialsActivity.class);
                    // This activity is not finished, so it stays on the back stack under the
                    // tutorial.
                    startActivity(tutorial);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case TELVINOR_OTP_VERIFICATION_FAILED:
                // The dialog uses request type 1. Dismissing it with OK calls onOkBtnClicked,
                // which requests a new code.
                Utils.getInstance().showDialogBox(this, "", "Invalid OTP! Please try again", 1, 1, this);
                edt_otp.setText("");

                break;
        }


    }

    @Override
    public void onPositiveBtnClicked(int requestType) {

    }

    @Override
    public void onNegativeBtnClicked(int requestType) {

    }

    @Override
    public void onOkBtnClicked(int requestType) {
        // OK on either dialog, no connection or invalid code, requests a new code right away. No
        // connectivity check or spinner is shown on this path.
        ServiceManager.getInstance().getOtp(this,phoneno,this);
    }
}
