/*
 * Shows a manufacturer's profile and bank details and lets the user edit and save each block. On
 * start the manufacturer id is read from shared preferences and two fetches go out through
 * ServiceManager, with this activity as listener. Their answers come back through onAPIResponse,
 * which fills the read-only fields. Each block's button switches between Edit and Save. The first
 * click unlocks that block's fields, and the second collects them into a map and posts it. If the
 * profile save finds no network, a dialog appears, and its OK button retries the post with the
 * same stored map.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.BeanClass.Bank;
import telvinor.masalabox.com.telvinor.BeanClass.Profile;
import telvinor.masalabox.com.telvinor.Config.TelvinorConstants;
import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.Utils.TelvinorSharedPreference;
import telvinor.masalabox.com.telvinor.Utils.Utils;
import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;
import telvinor.masalabox.com.telvinor.listeners.TelvinorAPIListener;
import telvinor.masalabox.com.telvinor.listeners.ITelvinorDialogListener;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server answers arrive through onAPIResponse, and clicks on the shared dialog arrive through the
 * three dialog-button callbacks.
 */
public class MyProfile extends AppCompatActivity implements TelvinorAPIListener,ITelvinorDialogListener {

    /**
     * txt_fssai is bound to the view with id txt_ifsc. edt_ifsc is a different view that belongs
     * to the bank block.
     */
    private EditText txt_username, txt_email, txt_phone, txt_fssai,  edt_name, edt_bank, edt_accno, edt_branch, edt_ifsc;
    Button btnProfilesave, btnbankSave;
    /**
     * This is the manufacturer id stored by OtpActivity after verification. Every fetch and save
     * on this screen sends it.
     */
    String id_manufaturer;
    /** The gender the server last gave; this screen has no field for it, so Save sends it back. */
    String gender = "";
    Typeface gotham_medium, gotham_light;
    /**
     * mp and bk hold the beans built from the latest profile and bank answers.
     */
    Profile mp;
    Bank bk;
    /**
     * Each click of its button replaces the map. The profile map is kept so that onOkBtnClicked
     * can post it again.
     */
    HashMap<String,String> hashProfile;
    HashMap<String,String> hashBank;

    /**
     * These lists are static, so they outlive the activity. Every successful fetch appends to
     * them, and nothing in this class removes entries, so reopening the screen adds more.
     */
    public static List<Profile> ProfileList= new ArrayList<Profile>();
    public static List<Bank> BankList = new ArrayList<Bank>();

    TextView heading_details,heading_name,heading_bank,heading_branch,heading_ifsc,heading_account;
    private CircleImageView profileImage;
    /**
     * A false value means the block is in view mode and the next click unlocks it. A true value
     * means the fields are editable and the next click saves.
     */
    boolean probtntype=false, bankbtntype=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my_profile);
        gotham_medium = Typeface.createFromAsset(getAssets(), "Gotham-Medium.ttf");
        gotham_light = Typeface.createFromAsset(getAssets(), "Gotham-Light.otf");
        txt_username = (EditText) findViewById(R.id.txt_username);
        txt_email = (EditText) findViewById(R.id.txt_email);
        txt_phone = (EditText) findViewById(R.id.txt_phone);
        txt_fssai = (EditText) findViewById(R.id.txt_ifsc);
        edt_name = (EditText) findViewById(R.id.edt_name);
        edt_bank = (EditText) findViewById(R.id.edt_bank);
        edt_accno = (EditText) findViewById(R.id.edt_acno);
        edt_branch = (EditText) findViewById(R.id.edt_branch);
        edt_ifsc = (EditText) findViewById(R.id.edt_ifsc);
        btnbankSave = (Button) findViewById(R.id.btn_banksave);
        btnProfilesave = (Button) findViewById(R.id.btn_profilesave);

        heading_details = (TextView) findViewById(R.id.heading_details);
        heading_name = (TextView) findViewById(R.id.heading_name);
        heading_bank = (TextView) findViewById(R.id.heading_bank);
        heading_branch = (TextView) findViewById(R.id.heading_branch);
        heading_ifsc = (TextView) findViewById(R.id.heading_ifsc);
        heading_account = (TextView) findViewById(R.id.heading_account);
        heading_account.setTypeface(gotham_light);
        heading_branch.setTypeface(gotham_light);
        heading_bank.setTypeface(gotham_light);
        heading_name.setTypeface(gotham_light);
        heading_ifsc.setTypeface(gotham_light);
        heading_details.setTypeface(gotham_medium);
        txt_username.setTypeface(gotham_medium);
        txt_email.setTypeface(gotham_light);
        txt_phone.setTypeface(gotham_light);
        txt_fssai.setTypeface(gotham_light);
        edt_accno.setTypeface(gotham_medium);
        edt_bank.setTypeface(gotham_medium);
        edt_branch.setTypeface(gotham_medium);
        edt_ifsc.setTypeface(gotham_medium);
        btnbankSave.setTypeface(gotham_medium);
        btnProfilesave.setTypeface(gotham_medium);
        // The id has to be read before the two fetches further down, because both send it.
        id_manufaturer = TelvinorSharedPreference.getInstance(this).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("My Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Both requests are started back to back. Each answer is told apart by its request type,
        // so either may arrive first.
        getProfileDetails(id_manufaturer);
        getBankDetails(id_manufaturer);

        // The fields start locked. Only the Edit buttons unlock them.
        txt_username.setEnabled(false);
        txt_email.setEnabled(false);
        txt_phone.setEnabled(false);
        txt_fssai.setEnabled(false);
        edt_name.setEnabled(false);
        edt_branch.setEnabled(false);
        edt_bank.setEnabled(false);
        edt_accno.setEnabled(false);
        edt_ifsc.setEnabled(false);

        // The icon is tinted only after the up arrow has been enabled above, so there is an icon
        // to tint.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnProfilesave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is rebuilt on every click, so the Edit click leaves it empty. It is
                // filled only on the Save click.
                hashProfile = new HashMap<>();
                if (!probtntype) {
                    txt_username.setEnabled(true);
                    txt_email.setEnabled(true);
                    txt_phone.setEnabled(true);
                    txt_fssai.setEnabled(true);
                    btnProfilesave.setText("Save");
                    probtntype = true;
                } else {
                    // These are the field names the edit request carries. The gender value is
                    // whatever the last profile fetch returned, or "" if none has arrived.
                    hashProfile.put("id_manufacturer", id_manufaturer);
                    hashProfile.put("email", txt_email.getText().toString());
                    hashProfile.put("mob_no", txt_phone.getText().toString());
                    hashProfile.put("fssai_no", txt_fssai.getText().toString());
                    hashProfile.put("gender", gender);
                    hashProfile.put("name", txt_username.getText().toString());

                    // The fields are locked and the button is reset before the network check. The
                    // screen therefore returns to view mode even if nothing is sent.
                    txt_username.setEnabled(false);
                    txt_email.setEnabled(false);
                    txt_phone.setEnabled(false);
                    txt_fssai.setEnabled(false);
                    btnProfilesave.setText("Edit");
                    probtntype = false;

                    ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


                    // getActiveNetworkInfo returns null when no network is active. A non-null
                    // value does not guarantee that the request will succeed.
                    if (activeNetwork != null) {
                        setProfileDetails(hashProfile);
                    } else {
                        // Any progress dialog is closed before the no-connection dialog is shown.
                        // That dialog's OK button leads to onOkBtnClicked.
                        Utils.getInstance().removeProgressDialogue();
                        checkConnectivity();
                    }
                }
            }
        });

        btnbankSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hashBank = new HashMap<>();
                if (!bankbtntype) {
                    edt_name.setEnabled(true);
                    edt_branch.setEnabled(true);
                    edt_bank.setEnabled(true);
                    edt_accno.setEnabled(true);
                    edt_ifsc.setEnabled(true);

                    btnbankSave.setText("Save");
                    bankbtntype= true;
                } else {

                    hashBank.put("id_manufacturer", id_manufaturer);
                    hashBank.put("bank_name", edt_bank.getText().toString());
                    hashBank.put("bank_branch", edt_branch.getText().toString());
                    hashBank.put("bank_account_no", edt_accno.getText().toString());
                    hashBank.put("bank_ifsc_code", edt_ifsc.getText().toString());
                    hashBank.put("bank_account_name", edt_name.getText().toString());

                    edt_name.setEnabled(false);
                    edt_branch.setEnabled(false);
                    edt_bank.setEnabled(false);
                    edt_accno.setEnabled(false);
                    edt_ifsc.setEnabled(false);
                    btnbankSave.setText("Edit");
                    bankbtntype = false;

                    // The bank map is posted as soon as the fields are locked.
                    setBankDetails(hashBank);
                }
            }
        });

    }

    /**
     * These four methods are thin wrappers over ServiceManager. Each passes this activity as both
     * context and listener, so the answers come back to onAPIResponse.
     */
    public void getProfileDetails(String id_manufaturer) {
        ServiceManager.getInstance().getProfilDetails(this,id_manufaturer,this);
    }

    public void getBankDetails(String id_manufaturer) {
        ServiceManager.getInstance().getBankDetails(this,id_manufaturer,this);
    }


    public void setProfileDetails(HashMap<String,String> hashedit) {
        ServiceManager.getInstance().postProfileDetailsEdit(this,hashedit,this);
    }

    public void setBankDetails(HashMap<String,String> hashbank) {
        ServiceManager.getInstance().postBankDetailsEdit(this,hashbank,this);
    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType requestType, Object responseObject) {

        // Only the two fetch answers are handled here. Any other request type, such as an answer
        // to an edit post, falls through the switch and changes nothing.
        switch (requestType) {
            case TELVINOR_PROFILE_DETAIL_SUCCESS:
                mp = new Profile();
                // The cast assumes that ServiceManager delivers the profile answer as a
                // JSONObject.
                JSONObject userobject = (JSONObject) responseObject;

                try {

                    // getString throws if a key is missing. The catch below then stops everything
                    // after that point, so a missing key leaves the remaining fields unfilled.
                    String status = userobject.getString("status");
                    // The status check ignores case. Any other status leaves the fields and
                    // ProfileList untouched.
                    if (status.equalsIgnoreCase("OK")) {
                        mp.setUsername(userobject.getString("name"));
                        mp.setUsermail(userobject.getString("email"));
                        mp.setUserphone(userobject.getString("mob_no"));
                        mp.setFssai(userobject.getString("fssai_no"));
                        mp.setImage(userobject.getString("profile_img"));
                        // optString returns "" when the key is absent instead of throwing. A
                        // profile without gender therefore still loads, and Save sends "".
                        gender = userobject.optString("gender");

                        ProfileList.add(mp);
                        String imagehref = userobject.getString("profile_img");
                        String username = userobject.getString("name");
                        String email = userobject.getString("email");
                        String phone = userobject.getString("mob_no");
                        String fssaino = userobject.getString("fssai_no");

                        // A JSON null comes through getString as the text "null", and the text is
                        // matched without regard to case. Example: a name of null shows an empty
                        // field instead of the word null.
                        if (username.equalsIgnoreCase("null")){
                            txt_username.setText("");
                        }else {
                            txt_username.setText(userobject.getString("name"));
                        }

                        if (email.equalsIgnoreCase("null")){
                            txt_email.setText("");
                        }else {
                            txt_email.setText(userobject.getString("email"));
                        }

                        if (phone.equalsIgnoreCase("null")){
                            txt_phone.setText("");
                        }else {
                            txt_phone.setText(userobject.getString("mob_no"));
                        }

                        if (fssaino.equalsIgnoreCase("null")){
                            txt_fssai.setText("");
                        }else {
                            txt_fssai.setText(userobject.getString("fssai_no"));
                        }


                        // Glide loads the image URL in the background and places the picture into
                        // the circular view when it arrives.
                        Glide.with(this).load(imagehref).into(profileImage);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case TELVINOR_BANK_DETAIL_SUCCESS:
                bk = new Bank();

                JSONObject bankobject = (JSONObject) responseObject;
                try {
                    String status = bankobject.getString("status");

                    // Here the status only guards the bean setters. Example: with status "ERROR"
                    // and the bank keys present, the fields below are still filled. If a key is
                    // absent, the first getString that needs it throws and filling stops.
                    if (status.equalsIgnoreCase("OK")) {
                        bk.setBankaccountname(bankobject.getString("bank_account_name"));
                        bk.setBankaccountno(bankobject.getString("bank_account_no"));
                        bk.setBankname(bankobject.getString("bank_name"));
                        bk.setBranch(bankobject.getString("bank_branch"));
                        bk.setIfsc(bankobject.getString("bank_ifsc_code"));

                    }
                    // The bean is added even when the setters were skipped, so BankList can hold a
                    // Bank with nothing set.
                    BankList.add(bk);

                    String bankname  = bankobject.getString("bank_account_name");
                    String bankno  = bankobject.getString("bank_account_no");
                    String bank = bankobject.getString("bank_name");
                    String branch = bankobject.getString("bank_branch");
                    String ifsc  = bankobject.getString("bank_ifsc_code");

                    // This works the same way as the profile block: the text "null" in any letter
                    // case becomes an empty field.
                    if (bankname.equalsIgnoreCase("null")){
                        edt_name.setText("");
                    }else {
                        edt_name.setText(bankobject.getString("bank_account_name"));
                    }

                    if (bankno.equalsIgnoreCase("null")){
                        edt_accno.setText("");
                    }else {
                        edt_accno.setText(bankobject.getString("bank_account_no"));
                    }

                    if (bank.equalsIgnoreCase("null")){
                        edt_bank.setText("");
                    }else {
                        edt_bank.setText(bankobject.getString("bank_name"));
                    }

                    if (branch.equalsIgnoreCase("null")){
                        edt_branch.setText("");
                    }else {
                        edt_branch.setText(bankobject.getString("bank_branch"));
                    }

                    if (ifsc.equalsIgnoreCase("null")){
                        edt_ifsc.setText("");
                    }else {
                        edt_ifsc.setText(bankobject.getString("bank_ifsc_code"));
                    }


                    } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * The dialog is opened with request type 1 and with this activity as its listener. Its OK
     * button therefore calls onOkBtnClicked.
     */
    public void checkConnectivity() {

        Utils.getInstance().showDialogBox(this, "", "No internet connectivity!!", 1, 1, this);
    }

    /**
     * The Positive and Negative buttons do nothing on this screen.
     */
    @Override
    public void onPositiveBtnClicked(int requestType) {

    }

    @Override
    public void onNegativeBtnClicked(int requestType) {

    }

    /**
     * OK on the no-connection dialog retries the profile save with the map kept from the last Save
     * click. If there is still no network, the same dialog opens again.
     */
    @Override
    public void onOkBtnClicked(int requestType) {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The spinner is shown before the check and removed again on the offline path. On the
        // online path it stays open here.
        Utils.getInstance().showProgressDialogue(this);
        if (activeNetwork != null) {
            setProfileDetails(hashProfile);
        } else {
            Utils.getInstance().removeProgressDialogue();
            checkConnectivity();
        }
    }
}
