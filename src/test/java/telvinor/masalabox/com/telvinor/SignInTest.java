/*
 * Robolectric tests that drive the phone-number and code screens against the in-memory kitchen
 * server. The code the server issues for a number is read back through server.codeFor. Replies
 * arrive on Volley's network threads, so the tests poll with waitFor rather than asserting
 * straight after a click.
 */
package telvinor.masalabox.com.telvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telvinor.masalabox.com.telvinor.Activity.OtpActivity;
import telvinor.masalabox.com.telvinor.Activity.PhonenumberActivity;
import telvinor.masalabox.com.telvinor.Activity.TutorialsActivity;
import telvinor.masalabox.com.telvinor.Config.TelvinorConstants;
import telvinor.masalabox.com.telvinor.Utils.TelvinorSharedPreference;

public class SignInTest extends AppTestBase {

    @Test
    public void sendShowsAtTenCharacters() {
        // Only nine digits are typed here, so the send button must still be hidden.
        PhonenumberActivity activity = typePhone("987654321");
        View send = activity.findViewById(R.id.btn_send);
        assertEquals(View.GONE, send.getVisibility());
        ((EditText) activity.findViewById(R.id.edt_phone)).append("0");
        assertEquals(View.VISIBLE, send.getVisibility());
    }

    @Test
    public void knownNumberSignsInWithItsCode() {
        signIn("9876543210");
        // Both sign-in posts went through the one shared queue and its four network threads.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count());
        // The stored id is the id_manufacturer that the server's verify answer gives for the chef
        // with this mob_no.
        assertEquals("101", TelvinorSharedPreference.getInstance(RuntimeEnvironment.getApplication()).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID));
    }

    @Test
    public void unknownNumberClearsTheFieldWithAToast() {
        PhonenumberActivity activity = typePhone("9000000000");
        EditText phone = (EditText) activity.findViewById(R.id.edt_phone);
        // The server answers an unknown number with 404, and the field is cleared only once that
        // reply comes back.
        waitFor(() -> phone.getText().length() == 0);
        assertEquals("Incorrect number! Please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongCodeShowsTheDialogAndResendMakesANewCode() {
        OtpActivity otp = next(typePhone("9123456780"), OtpActivity.class);
        String first = server.codeFor("9123456780");
        EditText code = (EditText) otp.findViewById(R.id.edt_otp);
        // This picks a guess that is sure to be wrong: "1111" when the real code is "0000",
        // otherwise "0000".
        code.setText(first.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "Invalid OTP! Please try again".equals(dialogMessage()));
        assertEquals("", code.getText().toString());

        // Clearing the recorded dialogs keeps the earlier "Invalid OTP" dialog from counting
        // against the resend step.
        ShadowDialog.reset();
        otp.findViewById(R.id.txt_resend).performClick();
        // This compares references, so a resend that repeats the same four digits still counts,
        // because each code is a fresh string.
        waitFor(() -> server.codeFor("9123456780") != first);
        waitFor(() -> !spinnerShown());
        code.setText(server.codeFor("9123456780"));
        otp.findViewById(R.id.btn_send).performClick();
        next(otp, TutorialsActivity.class);
        // A successful verify removes the number's pending code on the server, so codeFor now
        // gives null.
        assertNull(server.codeFor("9123456780"));
    }
}
