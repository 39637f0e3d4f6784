/*
 * Opens the chef handbook document in whatever app handles its link, as soon as the screen is
 * created. With no active network it shows a message instead, and pressing OK re-runs the same
 * check and launch through onOkBtnClicked, so the user can retry until a connection exists.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.Utils.Utils;
import telvinor.masalabox.com.telvinor.listeners.ITelvinorDialogListener;

public class ChefsHandbookActivity extends AppCompatActivity implements ITelvinorDialogListener {
    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chefs_handbook2);
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The spinner is shown before the network check and removed on both paths.
        Utils.getInstance().showProgressDialogue(ChefsHandbookActivity.this);
        if(activeNetwork != null) {
            // ACTION_VIEW hands the link to whatever app handles it; with none installed a message
            // says so. The spinner closes once the link is handed on.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://stage.handbook.example/chef/CHEFPRESENTATION.pdf"));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                // Passes a null listener, so OK on this message does not retry.
                Utils.getInstance().showDialogBox(this,"","No app can open the handbook",1,1,null);
            }
            Utils.getInstance().removeProgressDialogue();
        } else {
            Utils.getInstance().removeProgressDialogue();
            Utils.getInstance().showDialogBox(this,"","No internet connectivity!!",1,1,ChefsHandbookActivity.this);
        }

    }

    /**
     * Retry path for the no-connection message: repeats the steps of onCreate, so while still
     * offline the same message, and this callback, come back again.
     */
    @Override
    public void onOkBtnClicked(int requestCode) {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        Utils.getInstance().showProgressDialogue(ChefsHandbookActivity.this);
        if(activeNetwork != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://stage.handbook.example/chef/CHEFPRESENTATION.pdf"));
            try {
                startActivity(i);
            } catch (ActivityNotFoundException e) {
                Utils.getInstance().showDialogBox(this,"","No app can open the handbook",1,1,null);
            }
            Utils.getInstance().removeProgressDialogue();
        } else {
            Utils.getInstance().removeProgressDialogue();
            Utils.getInstance().showDialogBox(this,"","No internet connectivity!!",1,1,ChefsHandbookActivity.this);
        }
    }

    @Override
    public void onPositiveBtnClicked(int requestCode) {

    }

    @Override
    public void onNegativeBtnClicked(int requestCode) {

    }
}
