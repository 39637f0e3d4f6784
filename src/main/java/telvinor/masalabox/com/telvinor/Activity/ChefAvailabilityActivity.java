/*
 * Shows a month calendar grid backed by CalendarAdapter, with previous and next controls that move
 * the month Calendar and redraw the grid and its title. onCreate sets month to a fixed start date
 * parsed from a year-month-day string, binds the adapter and refreshes. A grid tap reads the
 * cell's date string from CalendarAdapter.dayString and acts only when that date is in itemscount
 * and is not before today. A tapped day from a neighbouring month first switches the grid to that
 * month, then the cell is marked selected. calendarUpdater, posted through a Handler on every
 * refresh, steps itemmonth forward a week and tells the adapter to redraw.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.Adapters.CalendarAdapter;
import telvinor.masalabox.com.telvinor.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChefAvailabilityActivity extends AppCompatActivity   {
    String dayS, monthS, yearS;
    TextView selectedtxt;
    GridView gridview;
    Context context;
    TextView noofmeal,noofmealdate, available,remaining,unavailable,txt_startdate,title_lin;
    /**
     * month is the month on show and is changed in place by setNextMonth and setPreviousMonth;
     * itemmonth starts as a clone of it and is then moved only by calendarUpdater.
     */
    public Calendar month, itemmonth;
    public ArrayList<String> items;
    public ArrayList<String> itemscount;
    TextView titleMonth, day_sun, day_mon, day_tue, day_wed, day_thu, day_fri, day_sat;
    public CalendarAdapter adapter;
    public Handler handler;
    LayoutInflater mInflater;
    String date_check, start_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_availability);
        gridview = (GridView) findViewById(R.id.gridview);
        // The application context is used here only to build the layout inflater.
        context = getApplicationContext();
        mInflater = LayoutInflater.from(context);
        month = Calendar.getInstance();
        itemmonth = (Calendar) month.clone();
        items = new ArrayList<String>();
        itemscount = new ArrayList<String>();
        titleMonth = (TextView) findViewById(R.id.title);
        day_sun = (TextView) findViewById(R.id.day_sun);
        day_mon = (TextView) findViewById(R.id.day_mon);
        day_tue = (TextView) findViewById(R.id.day_tue);
        day_wed = (TextView) findViewById(R.id.day_wed);
        day_thu = (TextView) findViewById(R.id.day_thu);
        day_fri = (TextView) findViewById(R.id.day_fri);

        day_sat = (TextView) findViewById(R.id.day_sat);
        handler = new Handler();
        // The Handler is made on the main thread, so the posted Runnable runs after onCreate
        // returns, by which time the adapter it uses has been assigned.
        handler.post(calendarUpdater);


        RelativeLayout previous = (RelativeLayout) findViewById(R.id.previous);

        previous.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();

            }
        });

        // Year-month-day with a one-based month, matching the split and the -1 below.
        start_date = "2018-6-1";

        String[] separated = start_date.split("-");
        month.set(Calendar.DAY_OF_MONTH, Integer.parseInt(separated[2]));
        // Calendar.MONTH is zero-based, so the one-based month from the string is lowered by one.
        month.set(Calendar.MONTH, Integer.parseInt(separated[1]) - 1);
        month.set(Calendar.YEAR, Integer.parseInt(separated[0]));

        adapter = new CalendarAdapter(this, month);
        gridview.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        refreshCalendar();






        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                String selectedGridDate = CalendarAdapter.dayString
                        .get(position);
                String date = selectedGridDate;
                // Today's date is formatted with the same pattern as the grid strings, so both
                // parse with one formatter and compare by day.
                String curentDateString = new SimpleDateFormat("yyyy-MM-dd")
                        .format(Calendar.getInstance().getTime());
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date d2 = null;
                Date d1 = null;
                // Cells with an empty date string are ignored.
                if (date.length() > 0) {

                    if ((itemscount != null) && (itemscount.contains(date))) {

                        try {
                            d2 = df.parse(date);
                            d1 = df.parse(curentDateString);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // Dates before today are skipped; today itself can be selected.
                        if (!d2.before(d1)) {

                            String[] separatedavil = date.split("-");
                            String date_s = separatedavil[2];
                            // Strips leading zeros from the day: "09" becomes "9".
                            String revSt = date_s.replaceFirst("^0*", "");

                            // For day "09" this gives "09/9".
                            date_check = separatedavil[2] + "/" + revSt;

                            int gridvalue = Integer.parseInt(revSt);


                            // A day from the neighbouring month shown in the grid switches the month
                            if ((gridvalue > 10) && (position < 8)) {
                                // Example: day 30 at position 3 is a trailing day of the previous
                                // month.
                                setPreviousMonth();
                                refreshCalendar();


                            } else if ((gridvalue < 7) && (position > 28)) {
                                // Example: day 2 at position 33 is a leading day of the next
                                // month.
                                setNextMonth();
                                refreshCalendar();
                            }


                            ((CalendarAdapter) parent.getAdapter()).setSelected(v);
                        }


                    }
                }
            }
        });

    }

    /**
     * At the last month this wraps to day 1 of the first month of the next year. Otherwise the
     * month goes up by one, keeping the day, or the month's last day where it is shorter.
     */
    protected void setNextMonth() {
        if (month.get(Calendar.MONTH) == month.getActualMaximum(Calendar.MONTH)) {
            month.set((month.get(Calendar.YEAR) + 1),
                    month.getActualMinimum(Calendar.MONTH), 1);
        } else {
            month.add(Calendar.MONTH, 1);
        }

    }

    /**
     * At the first month this wraps to day 1 of the last month of the previous year. Otherwise the
     * month goes down by one, keeping the day, or the month's last day where it is shorter.
     */
    protected void setPreviousMonth() {
        if (month.get(Calendar.MONTH) == month
                .getActualMinimum(Calendar.MONTH)) {
            month.set((month.get(Calendar.YEAR) - 1),
                    month.getActualMaximum(Calendar.MONTH), 1);
        } else {
            month.add(Calendar.MONTH, -1);
        }

    }
    /**
     * Asks the adapter to rebuild its days, redraws the grid, reposts calendarUpdater, and sets
     * the title to the full month name and four-digit year of month.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater);

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

    }
    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            items.clear();
            // Same yyyy-MM-dd pattern as the grid date strings.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

            // Advances itemmonth by one week
            items.clear();
            for (int i = 0; i < 7; i++) {
                String itemvalue = dateFormatter.format(itemmonth.getTime());
                // Each of the seven passes adds one day, so every run moves itemmonth on by seven
                // days.
                itemmonth.add(Calendar.DATE, 1);


            }

            // Redraws the grid after itemmonth has moved.
            adapter.notifyDataSetChanged();


        }

    };



}
