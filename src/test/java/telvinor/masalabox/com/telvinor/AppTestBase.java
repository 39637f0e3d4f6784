package telvinor.masalabox.com.telvinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import kitchen.KitchenServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import telvinor.masalabox.com.telvinor.Activity.HomeActivity;
import telvinor.masalabox.com.telvinor.Activity.OtpActivity;
import telvinor.masalabox.com.telvinor.Activity.PhonenumberActivity;
import telvinor.masalabox.com.telvinor.Activity.TutorialsActivity;
import telvinor.masalabox.com.telvinor.Config.AppConfig;
import telvinor.masalabox.com.telvinor.Utils.Utils;

/**
 * Starts the stub kitchen server for each test class, points the app at it, and drives the app as a
 * user would: sign-in from the launcher, then a screen opened from the home.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static KitchenServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = KitchenServer.start();
        AppConfig.baseurl = server.url();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The progress dialog outlives its screen in the shared Utils; it is closed with its test. */
    @After
    public void closeProgressDialog() {
        Utils.getInstance().removeProgressDialogue();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits for the activity to start another one, and starts it as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    protected static PhonenumberActivity typePhone(String phone) {
        PhonenumberActivity activity = Robolectric.buildActivity(PhonenumberActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
        activity.findViewById(R.id.btn_send).performClick();
        return activity;
    }

    /** Signs in from the launcher with the code the stub's SMS carries; ends on the tutorial. */
    protected static TutorialsActivity signIn(String phone) {
        OtpActivity otp = next(typePhone(phone), OtpActivity.class);
        ((EditText) otp.findViewById(R.id.edt_otp)).setText(server.codeFor(phone));
        otp.findViewById(R.id.btn_send).performClick();
        return next(otp, TutorialsActivity.class);
    }

    /** Signs in, goes on to the home and taps the entry of that title. */
    protected static HomeActivity home(String phone, String entry) {
        TutorialsActivity tutorial = signIn(phone);
        tutorial.findViewById(R.id.btn_start).performClick();
        HomeActivity home = next(tutorial, HomeActivity.class);
        ListView list = (ListView) home.findViewById(R.id.home_list);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(entry)) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return home;
            }
        }
        throw new AssertionError("no home entry " + entry);
    }

    protected static <T extends Activity> T open(String phone, String entry, Class<T> type) {
        return next(home(phone, entry), type);
    }

    private static NetworkInfo network;

    /** Takes the network away, or gives back the one there was. */
    protected static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static boolean spinnerShown() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
    }

    /** The message of the app's dialog box now showing, or null. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.alert_failure_dialog_message);
        return message == null ? null : message.getText().toString();
    }
}
