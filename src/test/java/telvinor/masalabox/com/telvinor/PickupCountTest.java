/*
 * Tests the pickup and approximate count screens against the stub server. A date is chosen in the
 * screen's dialog, which fills a three-tab pager. Each tab shows every package with its items in
 * an expandable list, and item totals in recycler lists. The helpers read back as text what the
 * adapters render, so the assertions compare what a user would see. A date without counts and the
 * product manager's parsing of a package array are checked too.
 */
package telvinor.masalabox.com.telvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import telvinor.masalabox.com.telvinor.Activity.ApproximateActivity;
import telvinor.masalabox.com.telvinor.Activity.PickUpCountActivity;
import telvinor.masalabox.com.telvinor.Config.TelvinorConstants;
import telvinor.masalabox.com.telvinor.Fragments.ApproximateCorporate;
import telvinor.masalabox.com.telvinor.Fragments.ApproximateParty;
import telvinor.masalabox.com.telvinor.Fragments.ApproximateTiffin;
import telvinor.masalabox.com.telvinor.Fragments.CorporateFragment;
import telvinor.masalabox.com.telvinor.Fragments.PartyFragment;
import telvinor.masalabox.com.telvinor.Fragments.TiffinFragment;
import telvinor.masalabox.com.telvinor.Managers.ProductManager;
import telvinor.masalabox.com.telvinor.model.PickupCount;
import telvinor.masalabox.com.telvinor.Utils.TelvinorSharedPreference;

public class PickupCountTest extends AppTestBase {

    /** Picks the date in the screen's date dialog and confirms it. */
    private static void pickDate(AppCompatActivity screen, int year, int month, int day) {
        // The change button opens the date dialog. Its picker takes a zero-based month, hence
        // month - 1, so (2027, 1, 5) sets 5 January 2027.
        screen.findViewById(R.id.changebtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date)).updateDate(year, month - 1, day);
        dialog.findViewById(R.id.button).performClick();
        // Confirming starts the load, so the looper is idled to run whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T tab(AppCompatActivity screen, int position, Class<T> type) {
        ((ViewPager) screen.findViewById(R.id.vpPager)).setCurrentItem(position);
        // The pager adds a tab's fragment only after the looper runs, so the search comes
        // afterwards; the first fragment of the type is returned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    /** Each package as the list shows it: name, quantity and items; waits for the answer first. */
    private static List<String> packages(Fragment tab) {
        // The adapter is set only once the counts have arrived, so its presence is the signal to
        // start reading.
        ExpandableListView list = (ExpandableListView) tab.getView().findViewById(R.id.lvExp);
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // Group and child rows are built fresh through the adapter with no recycled view, so
            // rows that are off screen are read too.
            View group = adapter.getGroupView(i, false, null, list);
            String row = text(group, R.id.name) + " " + text(group, R.id.qty);
            for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                // Children follow a colon and are then joined by commas, for example "Veg Thali 4:
                // Dal, Rice, Roti".
                row += (j == 0 ? ": " : ", ") + text(adapter.getChildView(i, j, false, null, list), R.id.name);
            }
            shown.add(row);
        }
        return shown;
    }

    /** Each row of a consolidated list: item name and quantity. */
    private static List<String> items(Fragment tab, int listId) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(listId);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position gets a new holder of view type 0 inside a throwaway parent and is then
            // bound, so every item is read whatever the list has laid out.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(tab.getContext()), 0);
            list.getAdapter().bindViewHolder(row, i);
            shown.add(text(row.itemView, R.id.name) + " " + text(row.itemView, R.id.qty));
        }
        return shown;
    }

    @Test
    public void pickupCountShowsTheConfirmedOrdersOfTheDate() {
        PickUpCountActivity screen = open("9876543210", "Pickup Count", PickUpCountActivity.class);
        // Before a date is picked, the pager layout exists but is invisible.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.pager_layout).getVisibility());
        pickDate(screen, 2027, 1, 5);
        // The chosen date is stored as year-month-day without leading zeros.
        assertEquals("2027-1-5", TelvinorSharedPreference.getInstance(screen).getDataFromPreference(TelvinorConstants.PICKUP_SELECTEDDATE));
        assertEquals("Meal Plans", ((ViewPager) screen.findViewById(R.id.vpPager)).getAdapter().getPageTitle(0));

        TiffinFragment mealPlans = tab(screen, 0, TiffinFragment.class);
        assertEquals(List.of("Veg Thali 4: Dal, Rice, Roti", "Mini Meal 4: Dal, Roti"), packages(mealPlans));
        // The three consolidated lists are read only after the third one has an adapter.
        waitFor(() -> ((RecyclerView) mealPlans.getView().findViewById(R.id.my_recycler_view3)).getAdapter() != null);
        assertEquals(List.of("Dal 3", "Rice 3", "Roti 3"), items(mealPlans, R.id.my_recycler_view1));
        assertEquals(List.of("Dal 4", "Roti 4"), items(mealPlans, R.id.my_recycler_view2));
        assertEquals(List.of("Dal 1", "Rice 1", "Roti 1"), items(mealPlans, R.id.my_recycler_view3));
        assertEquals(List.of("Party Biryani 20: Biryani, Raita"), packages(tab(screen, 1, PartyFragment.class)));
        assertEquals(List.of("Office Lunch 15: Pulao, Dal, Salad"), packages(tab(screen, 2, CorporateFragment.class)));
    }

    @Test
    public void approximateCountAlsoCountsUnconfirmedOrders() {
        ApproximateActivity screen = open("9876543210", "Approximate Count", ApproximateActivity.class);
        pickDate(screen, 2027, 1, 5);
        ApproximateTiffin mealPlans = tab(screen, 0, ApproximateTiffin.class);
        // For the same date this screen shows Veg Thali 6 where the pickup screen shows 4, and
        // Party Biryani 30 where it shows 20.
        assertEquals(List.of("Veg Thali 6: Dal, Rice, Roti", "Mini Meal 4: Dal, Roti"), packages(mealPlans));
        assertEquals(List.of("Dal 5", "Rice 5", "Roti 5"), items(mealPlans, R.id.my_recycler_view1));
        assertEquals(List.of("Party Biryani 30: Biryani, Raita"), packages(tab(screen, 1, ApproximateParty.class)));

        // Picking another date reloads the tabs, and the corporate tab then shows that date's
        // count.
        pickDate(screen, 2027, 1, 6);
        assertEquals(List.of("Office Lunch 8: Pulao, Dal, Salad"), packages(tab(screen, 2, ApproximateCorporate.class)));
    }

    @Test
    public void aDateWithoutCountsShowsTheDialog() {
        PickUpCountActivity screen = open("9876543210", "Pickup Count", PickUpCountActivity.class);
        pickDate(screen, 2027, 1, 6);
        TiffinFragment mealPlans = tab(screen, 0, TiffinFragment.class);
        // The stub has no counts for this date, so the screen shows the failure dialog and hides
        // the all-packages label.
        waitFor(() -> "Pick up count not available for the date!".equals(dialogMessage()));
        assertEquals(View.GONE, mealPlans.getView().findViewById(R.id.allpackage_txt).getVisibility());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void productManagerMakesAPickupCountPerElement() throws Exception {
        // The array has three elements: one with an item object, one with no individual_items key,
        // and one with an empty item object.
        ProductManager.setProductList(new JSONArray("[{package_name: 'Veg Thali', package_qauntity: '4', individual_items: {Dal: 4}},"
                + "{package_name: 'No items', package_qauntity: '1'}, {package_name: 'Mini Meal', package_qauntity: '2', individual_items: {}}]"));
        // The list is private and static, so the test reads it through reflection.
        java.lang.reflect.Field field = ProductManager.class.getDeclaredField("PickupCountList");
        field.setAccessible(true);
        List<PickupCount> list = (List<PickupCount>) field.get(null);
        // Only the element without individual_items is left out, so Mini Meal, whose items are
        // empty, still becomes the second entry.
        assertEquals(2, list.size());
        assertEquals("Veg Thali", list.get(0).getPackage_name());
        assertEquals("4", list.get(0).getPackage_qauntity());
        assertEquals(4, list.get(0).getIndividual_items().getInt("Dal"));
        assertEquals("Mini Meal", list.get(1).getPackage_name());

        // An empty array clears the same list instance rather than replacing it, which is why the
        // reference taken earlier now sees it empty.
        ProductManager.setProductList(new JSONArray());
        assertTrue(list.isEmpty());
    }
}
