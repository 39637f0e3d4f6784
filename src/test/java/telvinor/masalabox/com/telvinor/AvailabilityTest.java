/*
 * Tests the chef availability screens against the stub kitchen server. Each test signs in and
 * opens a screen from the home, taps days in the calendar view and picks a plan in the dialog that
 * appears. It then checks what was stored by reading the plan back from the service directly. A
 * refused early date, the offline case and the month grid's paging are checked as well. The cutoff
 * helper computes the editable date from the weekday, so the tapped dates stay valid whatever day
 * the tests run.
 */
package telvinor.masalabox.com.telvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import telvinor.masalabox.com.telvinor.Activity.ChefAvailabilityActivity;
import telvinor.masalabox.com.telvinor.Activity.ChefCalanderActivity;
import telvinor.masalabox.com.telvinor.Adapters.CalendarAdapter;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;
import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;

public class AvailabilityTest extends AppTestBase {

    /** The first date the screen lets a chef edit today: the cutoff its rule computes from the weekday. */
    private static Calendar cutoff() {
        Calendar day = Calendar.getInstance();
        // The array is indexed by weekday with Sunday at 0, so a Thursday adds 11 days and a
        // Saturday 9. Tuesday depends on the clock: 06:01 (361 minutes) gives 5, but exactly 06:00
        // (360, not above 360) gives 12.
        int[] daysAhead = {7, 6, day.get(Calendar.HOUR_OF_DAY) * 60 + day.get(Calendar.MINUTE) > 360 ? 5 : 12, 12, 11, 10, 9};
        day.add(Calendar.DATE, daysAhead[day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY]);
        return day;
    }

    /** Taps the day in the calendar as a user would, after showing its month. */
    private static void tap(MaterialCalendarView calendar, Calendar date) throws Exception {
        CalendarDay day = CalendarDay.from(date);
        // The day must be in the shown month before its view exists to be found and clicked; the
        // idle lets the calendar lay out that month first.
        calendar.setCurrentDate(day);
        shadowOf(Looper.getMainLooper()).idle();
        View dayView = find(calendar, day);
        dayView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first for the visible day view holding that date. Its class is matched by
     * simple name and its date is read through reflection, since the search only sees plain Views.
     * A visible day view of another date ends that branch with null.
     */
    private static View find(View view, CalendarDay day) throws Exception {
        if (view.getClass().getSimpleName().equals("DayView") && view.getVisibility() == View.VISIBLE) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return day.equals(getDate.invoke(view)) ? view : null;
        }
        // The loop runs only for view groups, so a leaf that is not a matching day view yields
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String saved(String date) {
        Object[] answer = new Object[1];
        // Asks the service for the single-day range outside any screen; the callback stores
        // whatever response arrives, and the wait idles the main looper until it does.
        ServiceManager.getInstance().getViewAvailability(RuntimeEnvironment.getApplication(), "101", date, date,
                (TelvinorAPIRequestType type, Object response) -> answer[0] = response);
        waitFor(() -> answer[0] != null);
        // The first record sits under key "0". With nothing stored for the date the result is
        // null; otherwise it is that record's type string, such as LUNCH.
        return ((JSONObject) answer[0]).optJSONObject("0") == null ? null : ((JSONObject) answer[0]).optJSONObject("0").optString("type");
    }

    /**
     * The radio is clicked before Save so that the save acts on that choice.
     */
    private static void choose(int radio) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radio).performClick();
        dialog.findViewById(R.id.save_button).performClick();
    }

    @Test
    public void savedDatesShowSelectedAndAChoiceIsSaved() throws Exception {
        ChefCalanderActivity screen = open("9876543210", "Availability", ChefCalanderActivity.class);
        MaterialCalendarView calendar = (MaterialCalendarView) screen.findViewById(R.id.calendarView);
        // The stub holds three saved dates; waiting on the count lets the load finish before each
        // date is checked.
        waitFor(() -> calendar.getSelectedDates().size() == 3);
        assertTrue(calendar.getSelectedDates().contains(CalendarDay.from(2019, 2, 4)));
        assertTrue(calendar.getSelectedDates().contains(CalendarDay.from(2019, 2, 6)));
        assertTrue(calendar.getSelectedDates().contains(CalendarDay.from(2020, 1, 14)));

        // The cutoff itself is the earliest editable date, so tapping it opens the plan dialog
        // rather than the refusal message.
        Calendar day = cutoff();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        tap(calendar, day);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog titles the day as dd-MM-yyyy, while the service is queried with yyyy-MM-dd.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(day.getTime()),
                text(dialog.getWindow().getDecorView(), R.id.dialog_txt));
        choose(R.id.radio_lunch);
        // The selection shows the save reached the screen; the service is then read to confirm
        // what it stored.
        waitFor(() -> calendar.getSelectedDates().contains(CalendarDay.from(day)));
        assertEquals("LUNCH", saved(date));

        tap(calendar, day);
        choose(R.id.radio_dinner);
        // saved is called on every poll, so the wait ends once the stored plan has changed to
        // DINNER.
        waitFor(() -> "DINNER".equals(saved(date)));

        // Opened again, the screen shows the saved date; after a choice for another date, Save
        // on the saved one keeps the plan its dialog shows.
        MaterialCalendarView again = (MaterialCalendarView) Robolectric.buildActivity(ChefCalanderActivity.class).setup().get().findViewById(R.id.calendarView);
        // A fresh screen instance has to load the saved date from the server before it shows it
        // selected.
        waitFor(() -> again.getSelectedDates().contains(CalendarDay.from(day)));
        Calendar next = (Calendar) day.clone();
        next.add(Calendar.DATE, 1);
        // The day after the cutoff is editable too; saving NONE there makes another dialog the
        // latest before the saved day is tapped again.
        tap(again, next);
        choose(R.id.radio_none);
        waitFor(() -> "NONE".equals(saved(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(next.getTime()))));
        tap(again, day);
        // Save is pressed without touching the radios, so the plan the dialog preselects is what
        // gets sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        // The spinner closing marks the request as done, so the read that follows sees its result.
        waitFor(() -> !spinnerShown());
        assertEquals("DINNER", saved(date));
    }

    /** In another language too. */
    @Config(qualifiers = "de")
    @Test
    public void aDateBeforeTheCutoffShowsTheMessage() throws Exception {
        // Runs under the de resource qualifier, yet it expects the same English message text.
        ChefCalanderActivity screen = open("9876543210", "Availability", ChefCalanderActivity.class);
        MaterialCalendarView calendar = (MaterialCalendarView) screen.findViewById(R.id.calendarView);
        Calendar day = cutoff();
        // One day before the cutoff is the latest date the screen refuses.
        day.add(Calendar.DATE, -1);
        tap(calendar, day);
        assertEquals("Your availability can be added/edited on the Monday following next week.", dialogMessage());
        // The refused date must not end up selected.
        assertFalse(calendar.getSelectedDates().contains(CalendarDay.from(day)));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_failure_dialog_neutral_button).performClick();
        // After the neutral button closes the message, the server's saved dates are shown
        // selected.
        waitFor(() -> calendar.getSelectedDates().contains(CalendarDay.from(2020, 1, 14)));
    }

    @Test
    public void offlineShowsTheDialog() {
        // With the network gone before the screen starts, its first load shows the offline dialog
        // without any wait.
        setOnline(false);
        Robolectric.buildActivity(ChefCalanderActivity.class).setup();
        assertEquals("No internet connectivity!!", dialogMessage());
    }

    @Test
    public void monthGridOpensOnJune2018AndMoves() {
        ChefAvailabilityActivity screen = open("9876543210", "Month Calendar", ChefAvailabilityActivity.class);
        TextView title = (TextView) screen.findViewById(R.id.title);
        assertEquals("June 2018", title.getText().toString());
        // The grid has five weeks of cells. June 2018 begins on a Friday, so the static dayString
        // list starts on Sunday 27 May and ends on Saturday 30 June.
        assertEquals(35, ((GridView) screen.findViewById(R.id.gridview)).getAdapter().getCount());
        assertEquals("2018-05-27", CalendarAdapter.dayString.get(0));
        assertEquals("2018-06-30", CalendarAdapter.dayString.get(34));

        // Going back rebuilds dayString. May 2018 starts on a Tuesday, so the grid begins on
        // Sunday 29 April and runs 35 days to 2 June.
        screen.findViewById(R.id.previous).performClick();
        assertEquals("May 2018", title.getText().toString());
        assertEquals("2018-04-29", CalendarAdapter.dayString.get(0));
        assertEquals("2018-06-02", CalendarAdapter.dayString.get(34));

        // Two steps forward from May reach July, whose 1st is a Sunday and so heads the grid; 35
        // days from there ends on 4 August.
        screen.findViewById(R.id.next).performClick();
        screen.findViewById(R.id.next).performClick();
        assertEquals("July 2018", title.getText().toString());
        assertEquals("2018-07-01", CalendarAdapter.dayString.get(0));
        assertEquals("2018-08-04", CalendarAdapter.dayString.get(34));
    }
}
