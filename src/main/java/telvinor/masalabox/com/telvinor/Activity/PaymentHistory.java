/*
 * Shows a manufacturer's payment history as a list of rows, plus a detail card for one chosen
 * payment. The manufacturer id comes from shared preferences and is sent through ServiceManager,
 * with this activity as the listener; the reply arrives in onAPIResponse. On success, that method
 * parses the "payment_history" array, fills the card from the entry at position_ and rebuilds the
 * list. Tapping a row stores its index in position_ and fetches the whole history again, so the
 * card is filled only after the new reply. The type field records the last outcome, and
 * onOkBtnClicked uses it to decide whether the dialog's OK retries the fetch or leaves the screen.
 */
package telvinor.masalabox.com.telvinor.Activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.Adapters.paymentAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHistory extends AppCompatActivity implements TelvinorAPIListener, ITelvinorDialogListener {

    /**
     * Views of the detail card, each filled from one field of the payment entry at position_.
     */
    TextView txt_invoiceNo, txt_fromdate, txt_todate, txt_transdate, txt_status, txt_amount, txt_paid, txt_due, txt_deducted;
    CardView history_subitem;

    /**
     * id_manufaturer is the only parameter of every history request; rsSymbol is put in front of
     * each amount shown on the card.
     */
    String id_manufaturer, rsSymbol;

    List<String> listDataChild;
    paymentAdapter listAdapter;
    HashMap<String, List<String>> listDataChildall;
    /**
     * listDataHeader and listDataHeaderqty are parallel lists: index i of each describes entry i
     * of paymentObj, giving the row label and the row amount.
     */
    ArrayList<String> listDataHeader, listDataHeaderqty, invoiceArray;

    List<String> list = new ArrayList<String>();
    /**
     * Holds the last parsed "payment_history" array, which position_ indexes into; it starts empty
     * so a reply without keys still finds an array here.
     */
    JSONArray paymentObj = new JSONArray();

    ListView expListView;
    /**
     * itemView records whether the card is visible; position_ starts at 0, so the first reply
     * fills the card from the first entry.
     */
    boolean itemView = false;
    String currentDate = "0";
    int position_;
    int type = 0; //0 after a successful response, 1 after a failed one

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        id_manufaturer = TelvinorSharedPreference.getInstance(this).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Payment History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        rsSymbol=getResources().getString(R.string.Rs);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        history_subitem = (CardView) findViewById(R.id.history_subitem);
        history_subitem.setVisibility(View.GONE);

        expListView = (ListView) findViewById(R.id.lvExp);
        txt_invoiceNo = (TextView) findViewById(R.id.txt_invoiceno);
        txt_fromdate = (TextView) findViewById(R.id.txt_fromdate);
        txt_todate = (TextView) findViewById(R.id.txt_todate);
        txt_transdate = (TextView) findViewById(R.id.txt_transdate);
        txt_status = (TextView) findViewById(R.id.txt_status);
        txt_amount = (TextView) findViewById(R.id.txt_amount);
        txt_paid = (TextView) findViewById(R.id.txt_paid);
        txt_due = (TextView) findViewById(R.id.txt_due);
        txt_deducted = (TextView) findViewById(R.id.txt_deducted);


        // getActiveNetworkInfo returns null when no network is active. The progress dialog is
        // shown first, so the offline branch must remove it, while the online branch leaves that
        // to onAPIResponse.
        ConnectivityManager connMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        Utils.getInstance().showProgressDialogue(this);
        if (activeInfo != null)
            getPaymentHistory(id_manufaturer);

        else {
            Utils.getInstance().removeProgressDialogue();
            Utils.getInstance().showDialogBox(this, "", "No internet connectivity!!", 1, 1, this);
        }

        expListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                currentDate = paymentAdapter.getItem();
                // This has to be computed before position_ is overwritten, because it compares the
                // new tap with the previous one.
                boolean sameRow = position == position_;
                position_ = position;
                ConnectivityManager connMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
                Utils.getInstance().showProgressDialogue(PaymentHistory.this);
                // Each tap fetches the full history again; the card shows the tapped entry only
                // once the reply reads the updated position_.
                if (activeInfo != null)
                    getPaymentHistory(id_manufaturer);
                else {
                    Utils.getInstance().removeProgressDialogue();
                    checkConnectivity();
                }

                // A tap on the row shown hides the card; a tap on any other row shows that row.
                if (!itemView || !sameRow) {
                    history_subitem.setVisibility(View.VISIBLE);
                    itemView = true;

                } else {
                    history_subitem.setVisibility(View.GONE);
                    itemView = false;
                }
            }
        });


    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType request, Object response) {
        switch (request) {
            case PAYMENT_HISTORY_SUCCESS:
                Utils.getInstance().removeProgressDialogue();
                Log.d(String.valueOf(this), "paymenthistory Response:" + response);
                JSONObject responseJsonObj = (JSONObject) response;
                listDataHeader = new ArrayList<String>();
                listDataHeaderqty=new ArrayList<String>();
                listDataChild = new ArrayList<String>();
                try {
                    listDataChildall = new HashMap<String, List<String>>();
                    JSONObject obj;

                    // Every pass reads the same "payment_history" key, so paymentObj ends up as
                    // that array however many keys the reply has; a missing key throws
                    // JSONException, which is caught below.
                    for (int i = 0; i < responseJsonObj.length(); i++) {
                        String paymenthistory = responseJsonObj.getString("payment_history");
                        paymentObj = new JSONArray(paymenthistory);
                    }

                    // If position_ is past the end of the array, getJSONObject throws and the
                    // catch below skips the rest, so the list is not rebuilt for this reply.
                    obj = paymentObj.getJSONObject(position_);
                    String dateFrom = obj.getString("date_from");
                    String invoiceNo = obj.getString("invoice_no");
                    String amntPaid = obj.getString("amount_paid");
                    String amntDue = obj.getString("amount_due");
                    String amnt = obj.getString("amount");
                    String amntDeducted = obj.getString("amount_deducted");
                    String paymntStatus = obj.getString("payment_status");
                    String dateTo = obj.getString("date_to");
                    String transDate = obj.getString("transaction_date");
                    String comments = obj.getString("comments");

                    txt_invoiceNo.setText(invoiceNo);
                    // Amounts are shown as received, with only the symbol in front; for example
                    // "1200" becomes rsSymbol followed by "1200".
                    txt_amount.setText(rsSymbol+amnt);
                    txt_deducted.setText(rsSymbol+amntDeducted);
                    txt_due.setText(rsSymbol+amntDue);
                    txt_paid.setText(rsSymbol+amntPaid);

                    txt_fromdate.setText(dateFrom);
                    txt_todate.setText(dateTo);

                    txt_transdate.setText(transDate);
                    txt_status.setText(paymntStatus);

                    for (int i = 0; i < paymentObj.length(); i++) {
                        JSONObject jObj = paymentObj.getJSONObject(i);
                        String fulldate = jObj.getString("date_from");
                        String amntD = jObj.getString("amount_due");
                        String amount = jObj.getString("amount");
                        String paymentStatus = jObj.getString("payment_status");

                        // The match is exact and case-sensitive. An "Unpaid" entry is labelled
                        // "Pending", and any other status shows its date_from, for example a
                        // "Paid" entry shows its own from-date.
                        if (paymentStatus.equals("Unpaid")) {

                                listDataHeader.add("Pending");
                                listDataHeaderqty.add(amount);

                        } else {

                                listDataHeader.add(fulldate);
                                listDataHeaderqty.add(amount);

                        }
                        // The adapter is rebuilt on every pass, so the one set on the last pass
                        // holds every row.
                        listAdapter = new paymentAdapter(this, listDataHeader, listDataHeaderqty);
                        expListView.setAdapter(listAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With type 0, OK on a later dialog retries the fetch instead of leaving.
                type = 0;
                break;

            case PAYMENT_HISTORY_FAILED:
                // With type 1, OK on this dialog goes back instead of retrying, because
                // onOkBtnClicked checks it.
                type = 1;
                Utils.getInstance().removeProgressDialogue();
                Utils.getInstance().showDialogBox(this, "", "Sorry! No payment history is to be found!", 1, 1, this);
                break;
        }
    }

    public void getPaymentHistory(String id_manufaturer) {
        ServiceManager.getInstance().getPaymentHistory(PaymentHistory.this, id_manufaturer, this);
    }

    @Override
    public void onPositiveBtnClicked(int dialogueId) {

    }

    @Override
    public void onNegativeBtnClicked(int dialogueId) {

    }

    @Override
    public void onOkBtnClicked(int dialogueId) {
        // The no-internet dialogs appear while type is still 0, so their OK retries the
        // connectivity check and the fetch; after a failed reply it closes the screen.
        if (type == 0) {
            ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            Utils.getInstance().showProgressDialogue(this);
            if (activeInfo != null)
                getPaymentHistory(id_manufaturer);
            else {
                Utils.getInstance().removeProgressDialogue();
                Utils.getInstance().showDialogBox(this, "", "No internet connectivity!!", 1, 1, this);
            }
        } else
            onBackPressed();


    }

    /**
     * Shows the same no-internet dialog as onCreate, and its OK is handled by onOkBtnClicked
     * according to type.
     */
    public void checkConnectivity() {
        Utils.getInstance().showDialogBox(this, "", "No internet connectivity!!", 1, 1, this);
    }
}
