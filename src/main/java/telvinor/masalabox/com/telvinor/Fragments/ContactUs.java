/*
 * Shows contact details with two buttons, one that places a phone call and one that opens an email
 * composer through an app chooser. onCreateView looks up the views, sets the phone text and wires
 * both click listeners. The call path checks the CALL_PHONE runtime permission first, and the
 * email path goes through sendMail. Both actions hand off to other apps by intent, and their
 * failures are caught so the screen stays open.
 */
package telvinor.masalabox.com.telvinor.Fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import telvinor.masalabox.com.telvinor.R;

public class ContactUs extends Fragment {

    /**
     * Kept as a field so the inflated layout stays reachable after onCreateView returns.
     */
    View rootView;

    // UI element for contact no and email id
    TextView phoneTxt, emailTxt;

    Button emailnow_btn, callnow_btn;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
        rootView = inflater.inflate(R.layout.fragment_contact_us,container,false);

        phoneTxt = (TextView) rootView.findViewById(R.id.contact_phone);

        emailTxt = (TextView) rootView.findViewById(R.id.contact_email);

        emailnow_btn = (Button) rootView.findViewById(R.id.emailnow_btn);

        callnow_btn = (Button) rootView.findViewById(R.id.callnow_btn);

        phoneTxt.setText("+15550100123");

        callnow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once with no confirmation screen, which is why the
                // CALL_PHONE check below is needed.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" +"+15550100123"));

                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.CALL_PHONE);

                // When the permission is not granted, this tap only asks for it and places no
                // call. The user has to tap again once it is granted.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);

                }else {
                    try {
                        // A SecurityException here is only logged, so the tap has no visible
                        // effect.
                        startActivity(callIntent);
                    } catch (SecurityException s) {
                        s.printStackTrace();
                    }
                }


            }
        });


        emailnow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                sendMail(url);
            }
        });


        return rootView;
    }

    /**
     * Builds a send intent of type message/rfc822 so the chooser offers email apps, with the given
     * url as the body text. If no app can take it, a short toast says so instead of the screen
     * crashing.
     */
    void sendMail(String url){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                url);
        try {
            startActivity(Intent.createChooser(emailIntent, ""));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request code sent with the permission request so a result callback can tell this request
     * apart from others.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 100;



}
