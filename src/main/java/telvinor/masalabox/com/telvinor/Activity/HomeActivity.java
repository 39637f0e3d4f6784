/*
 * Builds the home list from ENTRIES and routes a tap by its row position alone. Rows below
 * SCREENS.length start the activity stored at that same index in SCREENS. The other rows build a
 * fragment and swap it into home_container. The two arrays are matched only by index, so
 * reordering or inserting in one without the other changes which screen a row opens.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import telvinor.masalabox.com.telvinor.Fragments.ChefHandbook;
import telvinor.masalabox.com.telvinor.Fragments.ContactUs;
import telvinor.masalabox.com.telvinor.Fragments.TermsConditions;
import telvinor.masalabox.com.telvinor.R;

/**
 * The app's home: one entry per screen, and the three static pages shown over the list in this
 * screen itself, back returning to the list.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Eleven titles whose order sets the click position: the first SCREENS.length of them open
     * activities and the last three open pages.
     */
    static final String[] ENTRIES = {"My Profile", "Pickup Count", "Approximate Count", "Availability",
            "Month Calendar", "Payment History", "All Comments", "Handbook PDF",
            "Chef's Handbook", "Contact Us", "Terms and Conditions"};
    static final Class<?>[] SCREENS = {MyProfile.class, PickUpCountActivity.class, ApproximateActivity.class,
            ChefCalanderActivity.class, ChefAvailabilityActivity.class, PaymentHistory.class,
            AllCommentsActivity.class, ChefsHandbookActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ListView list = (ListView) findViewById(R.id.home_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ENTRIES));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 5 is below the eight classes in SCREENS, so it starts
                // SCREENS[5]; the return stops the fragment code from running as well.
                if (position < SCREENS.length) {
                    startActivity(new Intent(HomeActivity.this, SCREENS[position]));
                    return;
                }
                // Position 8 builds ChefHandbook, 9 builds ContactUs, and any later row builds
                // TermsConditions.
                Fragment page = position == SCREENS.length ? new ChefHandbook()
                        : position == SCREENS.length + 1 ? new ContactUs() : new TermsConditions();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.home_container, page).addToBackStack(null).commit();
            }
        });
    }
}
