/*
 * Checks the home list and the screens it leads to. Each entry either starts an activity or puts a
 * page into the home's container. The contact page asks for the call permission before dialling
 * and hands email to a chooser. The handbook screen passes its PDF link to a viewer, and its
 * no-viewer and offline cases are covered too.
 */
package telvinor.masalabox.com.telvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import telvinor.masalabox.com.telvinor.Activity.AllCommentsActivity;
import telvinor.masalabox.com.telvinor.Activity.ApproximateActivity;
import telvinor.masalabox.com.telvinor.Activity.ChefAvailabilityActivity;
import telvinor.masalabox.com.telvinor.Activity.ChefCalanderActivity;
import telvinor.masalabox.com.telvinor.Activity.ChefsHandbookActivity;
import telvinor.masalabox.com.telvinor.Activity.HomeActivity;
import telvinor.masalabox.com.telvinor.Activity.MyProfile;
import telvinor.masalabox.com.telvinor.Activity.PaymentHistory;
import telvinor.masalabox.com.telvinor.Activity.PickUpCountActivity;
import telvinor.masalabox.com.telvinor.Fragments.ChefHandbook;
import telvinor.masalabox.com.telvinor.Fragments.ContactUs;
import telvinor.masalabox.com.telvinor.Fragments.TermsConditions;

public class HomeTest extends AppTestBase {

    @Test
    public void everyEntryOpensItsScreenOrPage() {
        // Any entry gets the home open; the loops below then tap every entry by position.
        HomeActivity home = home("9876543210", "My Profile");
        // Positions 0 to 7 must start these activities in this order, while positions 8 to 10 swap
        // pages into the home instead.
        Class<?>[] screens = {MyProfile.class, PickUpCountActivity.class, ApproximateActivity.class,
                ChefCalanderActivity.class, ChefAvailabilityActivity.class, PaymentHistory.class,
                AllCommentsActivity.class, ChefsHandbookActivity.class};
        ListView list = (ListView) home.findViewById(R.id.home_list);
        for (int i = 0; i < screens.length; i++) {
            shadowOf(list).performItemClick(i);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        Class<?>[] pages = {ChefHandbook.class, ContactUs.class, TermsConditions.class};
        for (int i = 0; i < pages.length; i++) {
            // Page positions follow on from the screen entries, so the first page is at position
            // 8.
            shadowOf(list).performItemClick(screens.length + i);
            // The fragment transaction runs only once the main looper idles, so the page is looked
            // up after that.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
            assertEquals(pages[i], shown.getClass());
            // Being attached is not enough; the page's view must actually be shown in the
            // container.
            assertTrue(shown.getView().isShown());
        }
    }

    @Test
    public void contactUsAsksForTheCallPermissionThenCallsAndEmails() {
        HomeActivity home = home("9876543210", "Contact Us");
        Fragment contact = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Without the permission, the tap requests it instead of placing the call; Robolectric
        // records the request as a started activity with the permission request action.
        contact.getView().findViewById(R.id.callnow_btn).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());

        // Once the permission is granted, the same button starts the call straight away, with the
        // support number as tel data.
        shadowOf(home).grantPermissions(Manifest.permission.CALL_PHONE);
        contact.getView().findViewById(R.id.callnow_btn).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15550100123", call.getDataString());

        // Email goes through a chooser, and the mail intent is wrapped in the chooser's extra with
        // the support address first among its recipients.
        contact.getView().findViewById(R.id.emailnow_btn).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void handbookHandsThePdfLinkToAViewer() {
        // Opening the screen alone starts the view intent; no tap is needed.
        ChefsHandbookActivity handbook = open("9876543210", "Handbook PDF", ChefsHandbookActivity.class);
        Intent view = shadowOf(handbook).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/chef/CHEFPRESENTATION.pdf"));
        assertFalse(spinnerShown());

        // With activity checking on, starting an intent that no activity resolves fails. The
        // second screen therefore falls back to its no-viewer message, and the spinner must still
        // close.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Robolectric.buildActivity(ChefsHandbookActivity.class).setup();
        assertEquals("No app can open the handbook", dialogMessage());
        assertFalse(spinnerShown());
    }

    @Test
    public void handbookOfflineShowsTheDialogAndOkTriesAgain() {
        // Offline at start, the screen shows the connectivity dialog instead of opening the link.
        setOnline(false);
        ChefsHandbookActivity handbook = Robolectric.buildActivity(ChefsHandbookActivity.class).setup().get();
        assertEquals("No internet connectivity!!", dialogMessage());

        setOnline(true);
        // Calling the dialog's OK callback directly after the network is back retries, and this
        // time the view intent is started.
        handbook.onOkBtnClicked(1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(handbook).getNextStartedActivity().getAction());
        assertFalse(spinnerShown());
    }
}
