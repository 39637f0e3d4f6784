/*
 * Lets the user choose a date in a custom dialog, then shows a three-tab pager built by
 * TabsPagerAdapter for that date. Until a date is confirmed, the pager and the date field stay
 * hidden and the button reads "Select date"; afterwards it reads "Change". Each confirmed date is
 * also saved to shared preferences under PICKUP_SELECTEDDATE. A new adapter is built for every
 * date, so the tabs follow the latest choice. getData sends a pick-up count request for the
 * manufacturer and date, and onAPIResponse handles no reply.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import telvinor.masalabox.com.telvinor.Adapters.TabsPagerAdapter;
import telvinor.masalabox.com.telvinor.Config.TelvinorConstants;
import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.Utils.TelvinorSharedPreference;
import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;
import telvinor.masalabox.com.telvinor.listeners.TelvinorAPIListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PickUpCountActivity extends AppCompatActivity implements TelvinorAPIListener {
    private TabsPagerAdapter mAdapter;
    ViewPager vpPager;
    /**
     * Tab titles in fixed order (Meal Plans, Party, Corporate), passed whole to each new
     * TabsPagerAdapter.
     */
    private List<String> itemList = new ArrayList<String>();
    Typeface gotham_medium;
    Button changebtn;
    ImageView back_image;
    LinearLayout pager_layout;
    EditText datePicker_edt;
    DatePicker datePicker;
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar;
    /**
     * selected_date keeps this placeholder until updateLabel replaces it with a confirmed date.
     */
    String id_manufaturer, selected_date = "0000:00:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_count);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("PickUp Count");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        vpPager = (ViewPager) findViewById(R.id.vpPager);
        changebtn = (Button) findViewById(R.id.changebtn);
        pager_layout = (LinearLayout) findViewById(R.id.pager_layout);
        datePicker_edt = (EditText) findViewById(R.id.datePicker_edt);

        datePicker_edt.setVisibility(View.GONE);
        // INVISIBLE keeps the pager's space in the layout while hiding it, whereas the date field
        // is GONE and takes no space.
        pager_layout.setVisibility(View.INVISIBLE);
        changebtn.setText("Select date");
        itemList.add("Meal Plans");
        itemList.add("Party");
        itemList.add("Corporate");
        gotham_medium = Typeface.createFromAsset(getAssets(), "Gotham-Medium.ttf");
        PagerTabStrip pager_header = (PagerTabStrip) findViewById(R.id.pager_header);
        pager_header.setDrawFullUnderline(true);
        pager_header.setTabIndicatorColor(getResources().getColor(R.color.green));
        // This later call overrides the true set just above, so no full underline is drawn.
        pager_header.setDrawFullUnderline(false);
        datePicker_edt.setTypeface(gotham_medium);
        myCalendar = Calendar.getInstance();
        id_manufaturer = TelvinorSharedPreference.getInstance(PickUpCountActivity.this).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);
        changebtn.setTypeface(gotham_medium);

        // Copies a picked year, month and day into myCalendar when a DatePickerDialog reports
        // them.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        };

        changebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap, and the datePicker field is reassigned to
                // this dialog's picker, which updateLabel then uses.
                final Dialog dialog = new Dialog(PickUpCountActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_datepicker);
                datePicker = (DatePicker) dialog.findViewById(R.id.date);
                Button button = (Button) dialog.findViewById(R.id.button);
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // getMonth is zero-based, hence +1; nothing is zero-padded, so 5 March
                        // 2020 gives "2020-3-5".
                        String date_data = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                        updateLabel(date_data);
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sends the manufacturer id and the given date through ServiceManager, with this activity
     * receiving the reply in onAPIResponse.
     */
    public void getData(String selected_date) {
        ServiceManager.getInstance().getPickupcount(this, id_manufaturer, selected_date, this);
    }

    private void updateLabel(String datePicker_string) {
        // Kept in the field for later requests and saved to preferences so other code can read the
        // same date.
        selected_date = datePicker_string;
        TelvinorSharedPreference.getInstance(this).saveDataToPreference(TelvinorConstants.PICKUP_SELECTEDDATE, selected_date);
        datePicker_edt.setText(datePicker_string);
        // datePicker here is the picker of the dialog that is dismissed right after this call
        // returns.
        datePicker.setVisibility(View.VISIBLE);
        pager_layout.setVisibility(View.VISIBLE);
        datePicker_edt.setVisibility(View.VISIBLE);
        changebtn.setText("Change");
        // A fresh adapter on each confirmation makes the pager rebuild its tabs for the new date.
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), itemList, selected_date);
        vpPager.setAdapter(mAdapter);
    }

    /**
     * Every reply type is ignored here; nothing on screen changes in response.
     */
    @Override
    public void onAPIResponse(TelvinorAPIRequestType request, Object response) {

    }

}
