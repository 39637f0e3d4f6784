/*
 * Lists corporate pickup packages for one manufacturer and date as an expandable list. Each group
 * is a package with its quantity, and its children are that package's individual items.
 * onCreateView reads the manufacturer id and pickup date from shared preferences and starts the
 * corporate pickup request with this fragment as the listener. onAPIResponse then parses the reply
 * and binds the adapter. The list fields are rebuilt on every success reply, a failure only hides
 * the heading label, and the dialog callbacks do nothing.
 */
package telvinor.masalabox.com.telvinor.Fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.Adapters.CorporateExpandableListAdapter;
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

public class CorporateFragment extends Fragment implements TelvinorAPIListener, ITelvinorDialogListener {

    /**
     * Both are read from shared preferences in onCreateView and passed unchanged to the pickup
     * request.
     */
    String id_manufaturer,date_selected;
    Typeface gotham_medium;
    TextView allpackage_txt;
    private RecyclerView recyclerView1;
    ExpandableListView expListView;
    Context _context;
    CorporateExpandableListAdapter listAdapter;
    /**
     * These are parallel lists, so index i of listDataHeader and of listDataHeaderqty describe the
     * same package. listDataChild maps a package name to its item list.
     */
    List<String> listDataHeader,listDataHeaderqty;
    HashMap<String, List<String>> listDataChild;


    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
      View  rootView = inflater.inflate(R.layout.activity_fragment_corporate, container, false);

        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        allpackage_txt= (TextView)rootView.findViewById(R.id.allpackage_txt);
        gotham_medium = Typeface.createFromAsset(getActivity().getAssets(),
                "Gotham-Medium.ttf");
        //Getting manufacturer ID & selected pickup date from shared pref

        id_manufaturer= TelvinorSharedPreference.getInstance(getActivity())
                .getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);

        date_selected= TelvinorSharedPreference.getInstance(getActivity())
                .getDataFromPreference(TelvinorConstants.PICKUP_SELECTEDDATE);

        allpackage_txt.setTypeface(gotham_medium);

        // Started last, after the label and list view that onAPIResponse updates have been looked
        // up.
        ServiceManager.getInstance().getCorporatePickup(getActivity(),id_manufaturer,date_selected,CorporateFragment.this);
        return rootView;
    }

    /**
     * Dialog callbacks are required by ITelvinorDialogListener. This screen takes no action on
     * them.
     */
    @Override
    public void onOkBtnClicked(int dialogfor) {

    }

    @Override
    public void onPositiveBtnClicked(int dialogfor) {

    }

    @Override
    public void onNegativeBtnClicked(int dialogfor) {

    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType requestTpe, Object response) {
        // Request types other than the two corporate pickup-count cases are ignored.
        switch (requestTpe) {

            case PAYMENT_CORPORATEPICKUPCOUNT_SUCCESS:
                Utils.getInstance().removeProgressDialogue();
                Log.d(String.valueOf(this), "PICKUPCOUNT Response:" + response);
                JSONObject responseObj = (JSONObject) response;
                // Fresh collections on each reply mean a repeated reply replaces the earlier rows
                // instead of appending to them.
                listDataHeader = new ArrayList<String>();
                listDataHeaderqty = new ArrayList<String>();
                listDataChild = new HashMap<String, List<String>>();


                try {
                    // The "All Package" value is read as a string and then parsed again into an
                    // array.
                    String JsonPickupobject=responseObj.getString("All Package");

                    JSONArray jsonArray = new JSONArray(JsonPickupobject);

                    List<List<String>> finalchildList = new ArrayList<List<String>>();

                    // Suppose the reply holds package A (qty 3, items x and y) and package B (qty
                    // 1, item z). The loop then yields headers [A, B], quantities [3, 1] and
                    // children {A: [x, y], B: [z]}.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        String package_name =jsonObject1.getString("package_name");
                        String package_qauntity =jsonObject1.getString("package_qauntity");
                        JSONArray individualitemlist = jsonObject1.getJSONArray("individual_items");


                        listDataHeader.add(package_name);
                        listDataHeaderqty.add(package_qauntity);

                        // Adding child data


                        List<String> childList = new ArrayList<String>();
                        for( int m=0;m<individualitemlist.length();m++) {
                            childList.add(individualitemlist.getString(m));
                        }
                        finalchildList.add(childList);

                        // finalchildList.get(i) is the childList added just above, because both
                        // lists grow by one on each pass. If a package name repeats, its header
                        // appears twice but the map keeps only the later item list.
                        listDataChild.put(listDataHeader.get(i), finalchildList.get(i));


                        allpackage_txt.setVisibility(View.VISIBLE);
                        // The adapter is rebuilt and set on each pass. If a later element throws
                        // JSONException, the packages parsed before it stay on screen.
                        listAdapter = new CorporateExpandableListAdapter(getActivity(), listDataHeader, listDataHeaderqty,listDataChild);
                        expListView.setAdapter(listAdapter);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case PAYMENT_CORPORATEPICKUPCOUNT_FAILED:
                // On failure only the label is hidden, and any list bound by an earlier reply
                // stays visible.
                allpackage_txt.setVisibility(View.GONE);
                break;

        }
    }
}
