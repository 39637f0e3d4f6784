package telvinor.masalabox.com.telvinor.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The days of the calendar's month in whole week rows, Sunday first, with the neighbouring
 * months' days that fill the first and last rows. Each cell's date, as yyyy-MM-dd, stands in
 * dayString at the cell's position.
 */
public class CalendarAdapter extends BaseAdapter {

    public static List<String> dayString = new ArrayList<String>();

    private final Context context;
    private final Calendar month;
    private View selectedView;

    public CalendarAdapter(Context context, Calendar month) {
        this.context = context;
        this.month = month;
        refreshDays();
    }

    /**
     * Recomputes the cells from the month the calendar given to the constructor now shows.
     */
    public void refreshDays() {
        dayString.clear();
        selectedView = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int cells = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < (cells + 6) / 7 * 7; i++) {
            dayString.add(format.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
    }

    /**
     * Marks the tapped cell and unmarks the one marked before.
     */
    public void setSelected(View view) {
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.TRANSPARENT);
        }
        view.setBackgroundColor(context.getResources().getColor(R.color.green));
        selectedView = view;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false));
        String[] date = dayString.get(position).split("-");
        cell.setText(String.valueOf(Integer.parseInt(date[2])));
        boolean inMonth = Integer.parseInt(date[1]) == month.get(Calendar.MONTH) + 1;
        cell.setTextColor(inMonth ? Color.BLACK : Color.LTGRAY);
        return cell;
    }
}
