/*
 * Shows a list of reviews for the manufacturer id kept in shared preferences. onCreate sets up the
 * toolbar, reads that id and shows a progress dialog. If there is an active network it asks
 * ServiceManager for the reviews with this activity as listener; otherwise it hides the progress
 * and shows a no-connectivity box whose OK button runs the same check again. On
 * CUSTOMER_FEEDBACK_SUCCESS the JSON reply is parsed into the static ReviewList and a new adapter
 * is bound to the RecyclerView, while CUSTOMER_FEEDBACK_FAILED only removes the progress dialog.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import telvinor.masalabox.com.telvinor.Adapters.AllCommentsAdapter;
import telvinor.masalabox.com.telvinor.BeanClass.Review;
import telvinor.masalabox.com.telvinor.Config.TelvinorConstants;
import telvinor.masalabox.com.telvinor.R;
import telvinor.masalabox.com.telvinor.Utils.TelvinorSharedPreference;
import telvinor.masalabox.com.telvinor.Utils.Utils;
import telvinor.masalabox.com.telvinor.dataservices.TelvinorAPIRequestType;
import telvinor.masalabox.com.telvinor.dataservices.ServiceManager;
import telvinor.masalabox.com.telvinor.listeners.TelvinorAPIListener;
import telvinor.masalabox.com.telvinor.listeners.ITelvinorDialogListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCommentsActivity extends AppCompatActivity implements TelvinorAPIListener, ITelvinorDialogListener {
    /**
     * Read once in onCreate and reused by the retry in onOkBtnClicked.
     */
    String id_manufaturer;

    RecyclerView recyclerView;
    /**
     * Static, so one list is shared by every instance of this activity and outlives it; each load
     * clears it before refilling.
     */
    public static List<Review> ReviewList = new ArrayList<>();
    AllCommentsAdapter mAdapter;

    Map<String, String> myMap;
    /**
     * Holds the Review built for the latest array element; a fresh object is made per element, so
     * earlier list entries are not overwritten.
     */
    Review rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_comments);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("All Comments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        id_manufaturer = TelvinorSharedPreference.getInstance(this).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // The progress dialog is shown before the network check, so both branches must take it
        // down again.
        Utils.getInstance().showProgressDialogue(this);
        if (netInfo != null) {
            getAllComments(id_manufaturer);
        } else {
            Utils.getInstance().removeProgressDialogue();
            Utils.getInstance().showDialogBox(this, "", "No internet connectivity!!", 1, 1, this);
        }
    }

    private void getAllComments(String id_manufaturer) {
        ServiceManager.getInstance().getReviews(this, id_manufaturer, this);
    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType requestType, Object response) {
        switch (requestType) {
            case CUSTOMER_FEEDBACK_SUCCESS:
                // The success reply is cast to JSONObject; any other type would throw
                // ClassCastException here.
                JSONObject mObject = (JSONObject) response;
                loadreviewlist(mObject);
                break;
            case CUSTOMER_FEEDBACK_FAILED:
                Utils.getInstance().removeProgressDialogue();
                break;
        }
    }

    /**
     * Expects an object with a "feedback" array whose elements each carry product_name, rating,
     * category, date and comments. A missing key makes getString throw; the list then shows the
     * reviews read before it.
     */
    public void loadreviewlist(JSONObject response) {
        // Cleared first, so reviews from an earlier load never mix with this one.
        ReviewList.clear();
        try {
            JSONArray jsonArray = response.getJSONArray("feedback");
            myMap = new HashMap<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String product_name = jsonObject.getString("product_name");
                String rating = jsonObject.getString("rating");
                // The "category" value is stored as the review's customer name.
                String cust_name = jsonObject.getString("category");
                String date = jsonObject.getString("date");
                String comments = jsonObject.getString("comments");

                rv = new Review();
                // The product name goes into the review's package type field.
                rv.setPackagetyp(product_name);
                rv.setRating(rating);
                rv.setCustomerName(cust_name);
                rv.setDate(date);
                rv.setComments(comments);
                ReviewList.add(rv);

            }
            setAllCommentsAdapter();
            Utils.getInstance().removeProgressDialogue();
        } catch (JSONException e) {
            e.printStackTrace();
            // Even after a parse error the adapter is bound, which also removes the progress
            // dialog, so the screen shows whatever was read.
            setAllCommentsAdapter();
        }
    }

    private void setAllCommentsAdapter() {
        // A new adapter is made on every load, always over the same static list.
        mAdapter = new AllCommentsAdapter(this, ReviewList);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        Utils.getInstance().removeProgressDialogue();
    }

    @Override
    public void onPositiveBtnClicked(int requestCode) {

    }

    @Override
    public void onNegativeBtnClicked(int requestCode) {

    }

    @Override
    public void onOkBtnClicked(int requestCode) {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        Utils.getInstance().showProgressDialogue(this);
        if (netInfo != null) {
            getAllComments(id_manufaturer);
        } else {
            Utils.getInstance().removeProgressDialogue();
            Utils.getInstance().showDialogBox(this, "", "No internet connectivity!!", 1, 1, this);
        }
    }
}
