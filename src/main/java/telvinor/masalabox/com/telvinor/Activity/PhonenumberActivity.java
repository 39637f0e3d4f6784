/*
 * Collects a phone number and asks the server for an OTP. The send button appears only while the
 * field holds exactly 10 characters. A success reply opens OtpActivity with the number as the
 * "phoneno" extra, and a failure clears the field and shows a toast.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.Utils.Utils;
import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;
import telvinor.masalabox.com.telvinor.listeners.TelvinorAPIListener;

import org.json.JSONObject;

public class PhonenumberActivity extends AppCompatActivity implements TelvinorAPIListener {

    EditText edt_phone;
    TextView txt_phone;
    Button btn_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phonenumber);

        edt_phone = (EditText) findViewById(R.id.edt_phone);
        btn_send = (Button) findViewById(R.id.btn_send);

        // Starts hidden because the field starts empty; the watcher below shows it once the length
        // reaches 10.
        btn_send.setVisibility(View.GONE);

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        txt_phone = (TextView) findViewById(R.id.txt_phone);
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked: 9 or 11 characters hide the button, 10 shows it.
                if (edt_phone.getText().toString().length() == 10) {
                    btn_send.setVisibility(View.VISIBLE);
                } else
                    btn_send.setVisibility(View.GONE);
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOtp();
            }
        });

    }


    @Override
    public void onAPIResponse(TelvinorAPIRequestType request, Object response) {

        switch (request) {
            case TELVINOR_OTP_SUCCESS:
                Utils.getInstance().removeProgressDialogue();
                Log.d(String.valueOf(this), "OTP Response:" + response);
                JSONObject responseJsonObj = (JSONObject) response;
                Intent otpIntent = new Intent(this, OtpActivity.class);
                // The number is read again from the field at reply time, so the extra carries
                // whatever the field holds then.
                otpIntent.putExtra("phoneno", edt_phone.getText().toString());
                startActivity(otpIntent);
                break;

            case TELVINOR_OTP_FAILED:
                // Clearing the field fires afterTextChanged with length 0, which hides the send
                // button again.
                edt_phone.setText("");
                Toast.makeText(getApplicationContext(), "Incorrect number! Please try again", Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * The reply comes back in onAPIResponse, because this activity is passed as the listener.
     */
    public void requestOtp() {
        ServiceManager.getInstance().getOtp(this, edt_phone.getText().toString(), this);
    }
}
