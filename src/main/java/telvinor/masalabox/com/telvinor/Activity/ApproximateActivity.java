/*
 * Lets the user pick a date and then shows three tabs, Meal Plans, Party and Corporate, built for
 * that date. onCreate sets up the toolbar, hides the date field and the pager, and wires the
 * button to open a dialog holding a DatePicker. The dialog's confirm button builds a
 * year-month-day string without zero padding and passes it to updateLabel. updateLabel stores the
 * string in shared preferences, shows the date and pager, relabels the button "Change" and binds a
 * new TabPagerAdapterAproximate with the tab titles and that date. getData requests the pickup
 * count with this activity as listener, and onAPIResponse leaves every reply unhandled.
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

import telvinor.masalabox.com.telvinor.Adapters.TabPagerAdapterAproximate;
import telvinor.masalabox.com.telvinor.Config.TelvinorConstants;
import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.Utils.TelvinorSharedPreference;
import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;
import telvinor.masalabox.com.telvinor.listeners.TelvinorAPIListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ApproximateActivity extends AppCompatActivity implements TelvinorAPIListener {
    /**
     * Reassigned each time the dialog opens; updateLabel uses it, so updateLabel needs the dialog
     * to have been opened first.
     */
    DatePicker datePicker;

    ViewPager vpPager;
    LinearLayout pager_layout;
    Button changebtn;
    EditText datePicker_edt;
    ImageView back_image;
    private TabPagerAdapterAproximate mAdapter;
    /**
     * Tab titles, added once in onCreate and handed to each new pager adapter.
     */
    private List<String> itemList = new ArrayList<String>();
    String id_manufaturer;
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;

    Typeface gotham_medium;
    /**
     * Replaced by the string the user confirms in the dialog.
     */
    String selected_date = "0000:00:00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up_count);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Approximate");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        vpPager = (ViewPager) findViewById(R.id.vpPager);
        changebtn = (Button) findViewById(R.id.changebtn);
        pager_layout = (LinearLayout) findViewById(R.id.pager_layout);
        datePicker_edt = (EditText) findViewById(R.id.datePicker_edt);
        // Both stay hidden until a date is chosen; INVISIBLE keeps the pager's space in the layout
        // while GONE removes the field's.
        datePicker_edt.setVisibility(View.GONE);
        pager_layout.setVisibility(View.INVISIBLE);
        changebtn.setText("Select date");
        itemList.add("Meal Plans");
        itemList.add("Party");
        itemList.add("Corporate");
        gotham_medium = Typeface.createFromAsset(getAssets(), "Gotham-Medium.ttf");
        PagerTabStrip pager_header = (PagerTabStrip) findViewById(R.id.pager_header);
        pager_header.setDrawFullUnderline(true);
        pager_header.setTabIndicatorColor(getResources().getColor(R.color.green));
        // The later call wins, so no full underline is drawn under the tabs.
        pager_header.setDrawFullUnderline(false);

        datePicker_edt.setTypeface(gotham_medium);
        myCalendar = Calendar.getInstance();
        id_manufaturer = TelvinorSharedPreference.getInstance(this).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);
        changebtn.setTypeface(gotham_medium);
        // Copies the chosen year, month and day into myCalendar; monthOfYear is zero-based, which
        // is what Calendar.MONTH expects.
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
                // A new dialog is built on every click, with its own DatePicker that replaces the
                // datePicker field.
                final Dialog dialog = new Dialog(ApproximateActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_datepicker);


                datePicker = (DatePicker) dialog.findViewById(R.id.date);

// Button
                Button button = (Button) dialog.findViewById(R.id.button);
                Button cancel = (Button) dialog.findViewById(R.id.cancel);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int day = datePicker.getDayOfMonth();
                        // getMonth is zero-based, hence the +1: month index 2 and day 5 end as
                        // "-3-5", with no leading zeros.
                        int month = datePicker.getMonth() + 1;
                        final int year = datePicker.getYear();

                        String datepicker = year + "-" + month + "-" + day;
                        ApproximateActivity.this.updateLabel(datepicker);
                        // Cancel then dismiss closes the dialog once the label has been updated.
                        dialog.cancel();
                        dialog.dismiss();



                    }
                });


                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

// Show


                dialog.show();
            }
        });


    }
    /**
     * Sends the manufacturer id and the given date; any reply arrives in onAPIResponse.
     */
    public void getData(String date) {
        ServiceManager.getInstance().getPickupcount(this, id_manufaturer, date, this);

    }
    private void updateLabel(String date) {


        selected_date = date;
        // The date goes to shared preferences under PICKUP_SELECTEDDATE as well as to the new
        // adapter below.
        TelvinorSharedPreference.getInstance(this).saveDataToPreference(TelvinorConstants.PICKUP_SELECTEDDATE, selected_date);






        datePicker_edt.setText(date);
                                // Shows the picker captured from the most recent dialog.
                                datePicker.setVisibility(View.VISIBLE);

                                pager_layout.setVisibility(View.VISIBLE);
                                datePicker_edt.setVisibility(View.VISIBLE);
                                changebtn.setText("Change");
        // Each confirmed date builds a new adapter, so the tabs are recreated for the new date
        // instead of updated in place.
        mAdapter = new TabPagerAdapterAproximate(getSupportFragmentManager(), itemList, selected_date);
        vpPager.setAdapter(mAdapter);

    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType requestType, Object response) {

    }
}
