/*
 * Robolectric tests that drive the profile, payment-history and all-comments screens through
 * AppTestBase helpers, checking what the screens show once their server answers arrive. Each test
 * opens a screen with a phone number and a home entry, then polls with waitFor because the answers
 * come back asynchronously. The two phone numbers select accounts with different data; the second
 * has no payment history.
 */
package telvinor.masalabox.com.telvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import telvinor.masalabox.com.telvinor.Activity.AllCommentsActivity;
import telvinor.masalabox.com.telvinor.Activity.MyProfile;
import telvinor.masalabox.com.telvinor.Activity.PaymentHistory;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;

public class AccountScreensTest extends AppTestBase {

    /**
     * Waits until one field from the bank section and one from the profile section both hold text,
     * so both answers have landed before a test reads either.
     */
    private static MyProfile profileShown(MyProfile screen) {
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.edt_ifsc).length() > 0
                && text(screen.getWindow().getDecorView(), R.id.txt_username).length() > 0);
        return screen;
    }

    @Test
    public void profileShowsAndSavesEdits() {
        MyProfile screen = profileShown(open("9876543210", "My Profile", MyProfile.class));
        View view = screen.getWindow().getDecorView();
        assertEquals("asha@kitchen.example", text(view, R.id.txt_email));
        // txt_ifsc holds the FSSAI value while edt_ifsc belongs to the bank section; the similar
        // ids are easy to mix up.
        assertEquals("FSSAI-10101", text(view, R.id.txt_ifsc));
        assertEquals("City Bank", text(view, R.id.edt_bank));
        assertEquals("001234567890", text(view, R.id.edt_acno));
        waitFor(() -> ((ImageView) view.findViewById(R.id.profile_image)).getDrawable() != null);

        // The first click on the save button makes the fields editable, as the enabled check
        // shows; the second click saves.
        screen.findViewById(R.id.btn_profilesave).performClick();
        assertTrue(view.findViewById(R.id.txt_email).isEnabled());
        ((EditText) view.findViewById(R.id.txt_email)).setText("asha.rao@kitchen.example");
        screen.findViewById(R.id.btn_profilesave).performClick();
        screen.findViewById(R.id.btn_banksave).performClick();
        ((EditText) view.findViewById(R.id.edt_branch)).setText("Church Street");
        screen.findViewById(R.id.btn_banksave).performClick();
        // After a successful bank save, the button reads Edit again.
        assertEquals("Edit", text(view, R.id.btn_banksave));

        // A fresh MyProfile loads from the server, so seeing the edits there shows that both saves
        // reached it.
        View again = profileShown(Robolectric.buildActivity(MyProfile.class).setup().get()).getWindow().getDecorView();
        waitFor(() -> text(again, R.id.edt_branch).equals("Church Street"));
        assertEquals("asha.rao@kitchen.example", text(again, R.id.txt_email));
        JSONObject[] profile = new JSONObject[1];
        // Reads the profile straight from the server and checks that gender is still F after the
        // edit.
        ServiceManager.getInstance().getProfilDetails(screen, "101", (type, response) -> profile[0] = (JSONObject) response);
        waitFor(() -> profile[0] != null);
        assertEquals("F", profile[0].optString("gender"));
    }

    @Test
    public void profileSavedOfflineIsResentByTheDialogsOk() {
        MyProfile screen = profileShown(open("9123456780", "My Profile", MyProfile.class));
        // With the device offline, the save on the second click fails and the screen reports it in
        // a dialog.
        setOnline(false);
        screen.findViewById(R.id.btn_profilesave).performClick();
        ((EditText) screen.findViewById(R.id.txt_ifsc)).setText("FSSAI-20202");
        screen.findViewById(R.id.btn_profilesave).performClick();
        assertEquals("No internet connectivity!!", dialogMessage());

        setOnline(true);
        // Going back online first matters: the dialog's neutral button resends the pending
        // profile, which the fresh screen then shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_failure_dialog_neutral_button).performClick();
        View again = profileShown(Robolectric.buildActivity(MyProfile.class).setup().get()).getWindow().getDecorView();
        waitFor(() -> text(again, R.id.txt_ifsc).equals("FSSAI-20202"));
    }

    @Test
    public void paymentHistoryListsEntriesAndATapShowsOne() {
        PaymentHistory screen = open("9876543210", "Payment History", PaymentHistory.class);
        ListView list = (ListView) screen.findViewById(R.id.lvExp);
        // The adapter is set once the history answer arrives; this account should give two rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, so this reads the bound texts
        // without laying out the list.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("2026-11-01", text(first, R.id.name));
        assertEquals("₹4500", text(first, R.id.qty));
        assertEquals("Pending", text(list.getAdapter().getView(1, null, list), R.id.name));
        // The detail block stays hidden until a row is tapped.
        assertEquals(View.GONE, screen.findViewById(R.id.history_subitem).getVisibility());

        // Tapping the second, pending row fills and shows the detail block with its invoice, due
        // amount and status.
        shadowOf(list).performItemClick(1);
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.txt_invoiceno).equals("INV-1002"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.history_subitem).getVisibility());
        assertEquals("₹2200", text(screen.getWindow().getDecorView(), R.id.txt_due));
        assertEquals("Unpaid", text(screen.getWindow().getDecorView(), R.id.txt_status));
    }

    @Test
    public void noPaymentHistoryShowsTheDialogWhoseOkLeaves() {
        PaymentHistory screen = open("9123456780", "Payment History", PaymentHistory.class);
        // For the account with no history, the screen opens a dialog instead of a list.
        waitFor(() -> "Sorry! No payment history is to be found!".equals(dialogMessage()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.alert_failure_dialog_neutral_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void allCommentsListsTheChefsFeedback() {
        AllCommentsActivity screen = open("9876543210", "All Comments", AllCommentsActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // Builds and binds a row by hand with a throwaway parent, so the test doesn't depend on
        // the RecyclerView laying out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(new FrameLayout(screen), 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Paneer Box  ★ 4", text(row.itemView, R.id.product));
        assertEquals("Karan, 2026-12-09", text(row.itemView, R.id.customer));
        assertEquals("A little too spicy.", text(row.itemView, R.id.comments));
    }
}
