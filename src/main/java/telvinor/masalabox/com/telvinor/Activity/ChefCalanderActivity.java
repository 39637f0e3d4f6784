/*
 * Lets a chef mark, day by day, which meals they can cook, on a multi-select MaterialCalendarView.
 * On create it reads the chef's manufacturer id from shared preferences and fetches saved
 * availability, and onAPIResponse fills preselectdates and preselectdatestypes and selects those
 * days. Tapping a day first checks it against a cutoff worked out from today's weekday. Allowed
 * days open a dialog whose radio buttons set the shared type field, and Save sends type with
 * Select_date. A successful save fetches availability again, so the two collections are rebuilt
 * from the server's answer.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.Config.TelvinorConstants;
import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.Utils.TelvinorSharedPreference;
import telvinor.masalabox.com.telvinor.Utils.Utils;
import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;
import telvinor.masalabox.com.telvinor.listeners.TelvinorAPIListener;
import telvinor.masalabox.com.telvinor.listeners.ITelvinorDialogListener;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ChefCalanderActivity extends AppCompatActivity implements TelvinorAPIListener,ITelvinorDialogListener {
    private MaterialCalendarView calendarView;
    /**
     * Days, as "yyyy-MM-dd" strings from the server, that have a saved plan other than NONE;
     * rebuilt on each availability response.
     */
    private ArrayList<String> preselectdates = new ArrayList<>();
    private ArrayList<String> selectable_Dates = new ArrayList<>();
    Button save_button;
    /**
     * Maps each date in preselectdates to its saved plan, e.g. "2019-03-15" to "LUNCH"; read on a
     * tap to pre-check the dialog's radio button.
     */
    HashMap<String,String>preselectdatestypes = new HashMap<>();
    private   Date date = new Date();
    /**
     * Plan to send on Save: "0" while nothing is chosen, otherwise LUNCH, DINNER, OR, AND or NONE,
     * written by showPopupForCustomiseyourPlan and onRadioButtonClicked.
     */
    String type = "0";
    /**
     * Select_date is the last tapped day as "yyyy-MM-dd"; both Save and onPositiveBtnClicked send
     * it.
     */
    String id_manufaturer,Select_date;
    Date selectedDate,canceldDate;
    Calendar cal = Calendar.getInstance();
    /**
     * currentdate1 holds the earliest day that may be edited, as "yyyy-MM-dd", recomputed on every
     * tap.
     */
    String currentdate2,currentdate1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calanderview);
        calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        initializeCalendar();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Read before getavailability below, which sends it with the request.
        id_manufaturer = TelvinorSharedPreference.getInstance(this).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Chef Availability");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //To show all dates which Chef has changed or which are preselected
        getavailability();
    }

    private void initializeCalendar() {

        // Multiple selection lets every day with a saved plan show as selected at once; the tap
        // handler below then sets each tapped day's selected state itself.
        calendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_MULTIPLE);
        cal.add(Calendar.DAY_OF_MONTH, -1);

        // Each tap, selected or not, recomputes the cutoff from today's weekday, not the tapped
        // day's. A day before the cutoff is deselected and refused; otherwise the dialog opens,
        // and the day's selected state is reset to whether it already has a saved plan, so the
        // calendar shows only saved days until a save succeeds.
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull final CalendarDay day, boolean selected) {

                selectedDate = day.getDate();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Select_date = dateFormat.format(selectedDate);
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // English day names, whatever the device's language, for the comparisons below.
                    SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                    String dayofWeek = formatter.format(new Date());
                    Calendar now = Calendar.getInstance();
                    SimpleDateFormat formatter1 = new SimpleDateFormat("HH:mm");

                    Log.v("fgf","gf"+dayofWeek);
                    // Sunday to Tuesday: the cutoff is a Sunday. Worked: on a Monday, +6 days
                    // gives the next Sunday; on a Sunday, +7 gives the Sunday a week on.
                    if(dayofWeek.equalsIgnoreCase("Tuesday")||dayofWeek.equalsIgnoreCase("Sunday")||dayofWeek.equalsIgnoreCase("Monday")){
                        String currentdate="";
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        if(dayofWeek.equalsIgnoreCase("Sunday")){
                            Date date=incrementDateBySun(new Date());
                            currentdate = format.format(date);
                            currentdate1=currentdate;
                        }else if(dayofWeek.equalsIgnoreCase("Monday")){
                            Date date=incrementDateByMon(new Date());
                            currentdate = format.format(date);
                            currentdate1=currentdate;
                        }else if(dayofWeek.equalsIgnoreCase("Tuesday")){
                            Date date1=incrementDateByTue(new Date());
                            // Only the time of day is compared, since both values are parsed from
                            // "HH:mm" and so share one date. After 06:00 the cutoff is today+5,
                            // the coming Sunday; at or before 06:00 it is today+4+8 = today+12,
                            // the Sunday after that.
                            String currentdate3 = formatter1.format(now.getTime());
                            Date date2 = formatter1.parse(currentdate3);

                            Date date5 = formatter1.parse("06:00");
                            if (date2.after(date5)){
                                currentdate = format.format(date1);
                                currentdate1=currentdate;
                            }else {
                                Date date = incrementDateByWed(new Date());
                                currentdate = format.format(date);
                                currentdate1=format.format(incrementDateByEight( dateFormat1.parse(currentdate)));
                            }




                        }


                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date picked_Date = format1.parse(currentdate1);
                        // Date.after is strict, so a tap on the cutoff day itself passes the
                        // check.
                        if (picked_Date.after(selectedDate)) {
                            calendarView.setDateSelected(day.getDate(), false);
                            validationPop();

                        } else  if (preselectdates.contains(Select_date)) {
                            String str = preselectdatestypes.get(Select_date);
                            calendarView.setDateSelected(day.getDate(), true);
                            showPopupForCustomiseyourPlan(day, str);
                        } else{
                            calendarView.setDateSelected(day.getDate(), false);
                            showPopupForCustomiseyourPlan(day, "");
                        }

                    }
                    else {

                        // Wednesday to Saturday: the cutoff is a Monday, reached by moving to the
                        // coming Sunday and adding 8 days. Worked: on a Thursday, +3 gives Sunday
                        // and +8 the following Monday, 11 days on; from Wednesday it is +12,
                        // Friday +10, Saturday +9.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        if (dayofWeek.equalsIgnoreCase("Wednesday")) {
                            Date date = incrementDateByWed(new Date());
                            String date2 = format.format(date);
                            currentdate1 = date2;
                            currentdate1=format.format(incrementDateByEight( dateFormat1.parse(currentdate1)));

                        }else if (dayofWeek.equalsIgnoreCase("Thursday")){
                            Date date = incrementDateByThurs(new Date());
                            String date2 = format.format(date);
                            currentdate1=date2;
                            currentdate1=format.format(incrementDateByEight( dateFormat1.parse(currentdate1)));
                        }else if (dayofWeek.equalsIgnoreCase("Friday")){
                            Date date = incrementDateByFri(new Date());
                            String date2 = format.format(date);
                            currentdate1=date2;
                            currentdate1=format.format(incrementDateByEight( dateFormat1.parse(currentdate1)));
                        }else if (dayofWeek.equalsIgnoreCase("Saturday")){
                                Date date = incrementDateBySat(new Date());
                                String date2 = format.format(date);
                                currentdate1=date2;
                            currentdate1=format.format(incrementDateByEight( dateFormat1.parse(currentdate1)));
                        }

                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        Date picked_Date = format1.parse(currentdate1);
                        if (picked_Date.after(selectedDate)) {
                            calendarView.setDateSelected(day.getDate(), false);
                            validationPop();

                        } else  if (preselectdates.contains(Select_date)) {
                            String str = preselectdatestypes.get(Select_date);
                            calendarView.setDateSelected(day.getDate(), true);
                            showPopupForCustomiseyourPlan(day, str);
                        } else{
                            calendarView.setDateSelected(day.getDate(), false);
                            showPopupForCustomiseyourPlan(day, "");
                        }



                    }

                } catch (ParseException e) {
                    // A ParseException is only logged; the tap then neither validates nor opens a
                    // dialog.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The type parameter is the saved plan for the day ("" if none): it pre-checks a radio button
     * and is what Save sends until onRadioButtonClicked sets another choice in this.type.
     */
    private void showPopupForCustomiseyourPlan(CalendarDay day, String type) {
        // Keeps "" out of this.type, because "0" is the marker for nothing chosen that the
        // visibility check at the end relies on.
        this.type = type.equalsIgnoreCase("") ? "0" : type;
        AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.availability_confirm_dialogbox, null);

        alertDialogBuilder.setView(dialogView );
        Typeface tf = Typeface.createFromAsset(getAssets(), "Gotham-Medium.ttf");
        // Kept in a field so onRadioButtonClicked can show the button of this dialog; each new
        // popup replaces it.
        save_button = (Button) dialogView.findViewById(R.id. save_button);
        TextView dialog_txt = (TextView) dialogView.findViewById(R.id.dialog_txt);
        dialog_txt.setText(new SimpleDateFormat("dd-MM-yyyy").format(selectedDate));
        RadioButton lunch=(RadioButton) dialogView.findViewById(R.id.radio_lunch);
        RadioButton dinner=(RadioButton)dialogView.findViewById(R.id.radio_dinner);
        RadioButton lunchordinner=(RadioButton)dialogView.findViewById(R.id.radio_lunchordinner);
        RadioButton lunchanddinner=(RadioButton)dialogView.findViewById(R.id.radio_lunchanddinner);
        RadioButton none=(RadioButton)dialogView.findViewById(R.id.radio_none);
        // No saved plan: Save starts hidden until a radio button is picked. A type matching none
        // of the five names shows Save with nothing checked.
        if (type.equalsIgnoreCase("")) {
            save_button.setVisibility(View.GONE);
        }
        else{
            save_button.setVisibility(View.VISIBLE);
            if (type.equalsIgnoreCase("LUNCH")) {
                lunch.setChecked(true);
            }
            else if(type.equalsIgnoreCase("DINNER")){
                dinner.setChecked(true);
            }
            else if(type.equalsIgnoreCase("AND")){
                lunchanddinner.setChecked(true);
            }
            else if(type.equalsIgnoreCase("OR")){
                lunchordinner.setChecked(true);
            }
            else if(type.equalsIgnoreCase("NONE")){
                none.setChecked(true);
            }
        }
        save_button.setTypeface(tf);
        dialog_txt.setTypeface(tf);

        final AlertDialog dialog =
                alertDialogBuilder .create();
        dialog.show();
        // The listener is attached after show(). The dialog is cancelled on every click, whether
        // the request was sent or the no-connection message shown instead.
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.getInstance().showProgressDialogue(ChefCalanderActivity.this);

                ConnectivityManager cm =
                        (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if(activeNetwork != null) { // connected to the internet
                    // Sends this.type: the plan shown, or the radio choice made in this dialog.
                    setavailability(ChefCalanderActivity.this.type, Select_date);
                } else {
                    Utils.getInstance().removeProgressDialogue();
                    checkConnectivity();
                }
                dialog.cancel();
            }
        });

        // The button stays hidden until this.type leaves "0", that is until a plan is shown or
        // chosen.
        if (this.type.equalsIgnoreCase("0")) {
            save_button.setVisibility(View.GONE);
        }
        else{
            save_button.setVisibility(View.VISIBLE);
        }


    }
    /**
     * Records the plan for the radio button passed in; view must be a RadioButton or the cast
     * throws. It uses save_button, so showPopupForCustomiseyourPlan must have run first. For
     * lunch-and-dinner, type becomes "AND" even when the button is unchecked, and Save is shown
     * only when it is checked.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radio_dinner:
                if (checked)
                {
                    type = "DINNER";
                }
                save_button.setVisibility(View.VISIBLE);

                break;
            case R.id.radio_lunch:
                if (checked)
                {
                    type = "LUNCH";
                }
                save_button.setVisibility(View.VISIBLE);

                break;

            case R.id.radio_lunchordinner:
                if (checked)
                {
                    type = "OR";
                }
                save_button.setVisibility(View.VISIBLE);
                break;

            case R.id.radio_none:
                if (checked)
                {
                    type = "NONE";
                }
                save_button.setVisibility(View.VISIBLE);
                break;

            case R.id.radio_lunchanddinner:
                if (checked)
                {
                    save_button.setVisibility(View.VISIBLE);

                }

                type = "AND";
                break;



        }
    }





    /**
     * Keeps the day in canceldDate for the dialog callbacks, then shows a two-button prompt with
     * this activity as listener. The positive answer sends NONE for Select_date and deselects
     * canceldDate; the negative one does nothing.
     */
    public void showAlertDialogButtonClicked(Date canceldDate1) {
        canceldDate=canceldDate1;
        Utils.getInstance().showDialogBox(this,"","Press OK or Cancel",2,1,ChefCalanderActivity.this);
    }

    // Fetches the chef's availability
    public void getavailability(){

        // Without an active network a single-button message is shown instead, and its OK re-runs
        // this fetch through onOkBtnClicked.
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if(activeNetwork != null) { // connected to the internet
            // Saved availability from 2019 up to a year from today.
            Calendar to = Calendar.getInstance();
            to.add(Calendar.YEAR, 1);
            // The end date is formatted with Locale.US so its digits are ASCII; the answer arrives
            // in onAPIResponse.
            ServiceManager.getInstance().getViewAvailability(this,id_manufaturer,"2019-01-01",new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(to.getTime()),this);

        } else {
            Utils.getInstance().showDialogBox(this,"","No internet connectivity!!",1,1,ChefCalanderActivity.this);

        }


    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType requestType, Object responseData) {
        // Every case removes the progress dialog; the availability cases answer getavailability
        // and the set-availability cases answer the Save request.
        switch (requestType){
            case TELVINOR_AVAILABILITY_SUCCESS:
                Utils.getInstance().removeProgressDialogue();
                JSONObject resobj = (JSONObject) responseData;

                JSONObject object = null;
                try {
                    // Both collections are cleared first so a day changed to NONE drops out; days
                    // already selected on the calendar are not deselected here.
                    preselectdates.clear();
                    preselectdatestypes.clear();

                    // The response is an object keyed "0", "1" and so on; only keys below
                    // resobj.length() are read, and missing ones are skipped. Each entry needs
                    // "date" and "type" strings, or getString throws and the rest of the loop is
                    // abandoned, keeping what was read so far.
                    for (int i = 0; i < resobj.length(); i++)
                    {
                        if(resobj.has(i+""))
                        {
                            object = resobj.getJSONObject(i + "");
                            String date = object.getString("date");

                            String type = object.getString("type");

                            // NONE days are left out, so tapping them opens the dialog with no
                            // plan pre-checked.
                            if(!type.equals("NONE")) {
                                preselectdates.add(date);
                                preselectdatestypes.put(date, type);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each "yyyy-MM-dd" date is split into numbers, e.g. "2019-03-15" gives 2019, 3
                // and 15; a date in another shape throws here, outside the try.
                for (int i = 0; i < preselectdates.size(); i++) {
                    String inputDate = preselectdates.get(i);
                    String[] splitstr = inputDate.split("-");
                    int year = Integer.parseInt(splitstr[0]);
                    int month = Integer.parseInt(splitstr[1]);
                    int date = Integer.parseInt(splitstr[2]);
                    setDates(year, month, date);
                }
                break;
            case TELVINOR_AVAILABILITY_FAILED:
                Utils.getInstance().removeProgressDialogue();
                break;
            // After a save the availability is fetched again, so preselectdates and
            // preselectdatestypes reflect the new plan before the next tap.
            case TELVINOR_SET_AVAILABILITY_SUCCESS:
                Utils.getInstance().removeProgressDialogue();
                if (type == "NONE")
                {
                    calendarView.setDateSelected(selectedDate,false) ;
                   getavailability();
                }
                else{
                    getavailability();
                    calendarView.setDateSelected(selectedDate,true);
                }
                break;
            case TELVINOR_SET_AVAILABILITY_FAILED:
                Utils.getInstance().removeProgressDialogue();
                break;
        }
    }

    //To preselect dates
    public void setDates(int year, int month, int day) {

        CalendarDay day1 ;
        // month - 1 because this CalendarDay.from takes a zero-based month, as Calendar does:
        // setDates(2019, 3, 15) selects 15 March 2019.
        day1 = CalendarDay.from(year, month - 1, day);
        calendarView.setDateSelected(day1, true);
    }



    // Sends the chef's availability for a date
    public void setavailability(String type,String date){
        // The result comes back through onAPIResponse as one of the set-availability cases.
        ServiceManager.getInstance().setViewAvailability(this,id_manufaturer,date,type,this);
    }
    public void checkConnectivity(){
        Utils.getInstance().showDialogBox(this,"","No internet connectivity!!",1,1,ChefCalanderActivity.this);

    }

    @Override
    public void onPositiveBtnClicked(int requestCode) {
        // Answer to the prompt from showAlertDialogButtonClicked: clears the plan for Select_date,
        // the last tapped day, and deselects canceldDate.
        setavailability("NONE",Select_date);
        calendarView.setDateSelected(canceldDate,false);
    }

    @Override
    public void onNegativeBtnClicked(int requestCode) {

    }

    @Override
    public void onOkBtnClicked(int requestCode) {
        // OK on the single-button messages (no connection, cutoff refusal): deselects canceldDate
        // and fetches availability again.
        calendarView.setDateSelected(canceldDate,false);
        getavailability();
    }

    /**
     * Shown when a tapped day falls before the cutoff; its OK leads to onOkBtnClicked.
     */
    public void validationPop(){
        Utils.getInstance().showDialogBox(this,"","Your availability can be added/edited on the Monday following next week.",1,1,ChefCalanderActivity.this);

    }

    /**
     * Re-enables exactly the days it was built with; they are copied into a HashSet so
     * shouldDecorate looks them up by CalendarDay equality.
     */
    public class DayEnableDecorator implements DayViewDecorator {

        private HashSet<CalendarDay> dates;

        public DayEnableDecorator(Collection<CalendarDay> dates) {
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(false);
        }
    }


    /**
     * Lists every day from dateString1 to dateString2 inclusive, e.g. "2019-01-30" to "2019-02-02"
     * gives 4 dates; an end before the start gives an empty list. A string that fails to parse
     * leaves its Date null, and setTime then throws.
     */
    private static List<Date> getDates(String dateString1, String dateString2) {
        ArrayList<Date> dates = new ArrayList<Date>();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null;
        Date date2 = null;

        try {
            date1 = df1.parse(dateString1);
            date2 = df1.parse(dateString2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        while (!cal1.after(cal2)) {
            dates.add(cal1.getTime());
            cal1.add(Calendar.DATE, 1);
        }
        return dates;
    }
    /**
     * The incrementDateBy helpers each copy the date into a Calendar and add a fixed number of
     * days, rolling over month and year ends: incrementDateByFive on 31 January gives 5 February.
     */
    public Date incrementDateByFive(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 5);
        return cal.getTime();
    }
    public Date incrementDateByMon(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 6);
        return cal.getTime();
    }
    public Date incrementDateBySun(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 7);
        return cal.getTime();
    }
    public Date incrementDateByWed(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 4);
        return cal.getTime();
    }
    public Date incrementDateByThurs(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 3);
        return cal.getTime();
    }
    public Date incrementDateByFri(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 2);
        return cal.getTime();
    }
    public Date incrementDateBySat(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }
    public Date incrementDateByTue(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 5);
        return cal.getTime();
    }
    /**
     * Adds 8 days; the tap handler applies it to a Sunday to reach the Monday eight days on.
     */
    public Date incrementDateByEight(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, 8);
        return cal.getTime();
    }



}
