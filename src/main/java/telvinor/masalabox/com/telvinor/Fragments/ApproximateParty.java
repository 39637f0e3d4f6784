/*
 * Shows a party pickup summary for the stored date as an expandable list, with each package header
 * opening onto its individual items. onCreateView binds the views, reads the values stored under
 * CHEF_MANUFACTURER_ID and PICKUP_SELECTEDDATE, and requests the party pickup data with this
 * fragment as listener. onAPIResponse converts a success payload into a package-name list, a
 * matching quantity list and a map from name to item strings, and passes them to
 * PartyExpandableListAdapter. A failure response just hides the package heading. The dialog button
 * callbacks are empty.
 */
package telvinor.masalabox.com.telvinor.Fragments;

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

import telvinor.masalabox.com.telvinor.Adapters.PartyExpandableListAdapter;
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

public class ApproximateParty extends Fragment implements TelvinorAPIListener, ITelvinorDialogListener {
    TextView allpackage_txt;
    ExpandableListView expListView;
    PartyExpandableListAdapter listAdapter;
    /**
     * Index i here and in listDataHeaderqty belongs to one package, and each name is also a key in
     * listDataChild.
     */
    List<String> listDataHeader;
    List<String> listDataHeaderqty;
    HashMap<String, List<String>> listDataChild;
    private RecyclerView recyclerView;
    String id_manufaturer;
    Typeface gotham_medium;
    String date_selected;
    public ApproximateParty()
    {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_fragment_party, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view1);
        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        allpackage_txt = (TextView)rootView.findViewById(R.id.allpackage_txt);
        gotham_medium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        id_manufaturer = TelvinorSharedPreference.getInstance(getActivity()).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);
        date_selected = TelvinorSharedPreference.getInstance(getActivity()).getDataFromPreference(TelvinorConstants.PICKUP_SELECTEDDATE);

        // Called only once expListView and allpackage_txt are bound, since the response handler
        // updates both.
        ServiceManager.getInstance().getPartyPickupAp(getActivity(),id_manufaturer,date_selected,this);
        allpackage_txt.setTypeface(gotham_medium);

        return rootView;
    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType type, Object response) {
        JSONObject json = null;
        String str_allPackage = null;
        switch (type) {
            case PAYMENT_PARTYPICKUPCOUNT_SUCCESS:
                // Dismisses the progress dialog kept by Utils; this fragment opens none itself.
                Utils.getInstance().removeProgressDialogue();


                    Log.d(String.valueOf(this), "PICKUPCOUNT Response:" + response);

                    json = (JSONObject) response;
                    // Replaced on every success, so a second response does not add to the first.
                    listDataHeader = new ArrayList<String>();
                    listDataHeaderqty = new ArrayList<String>();
                    listDataChild = new HashMap<String, List<String>>();

                    try {
                        // getString yields the JSON text even when the value is an array, so
                        // reparsing covers both an embedded array and an encoded string. A missing
                        // key jumps to the catch.
                        str_allPackage = json.getString("All Package");
                        JSONArray jsonArray_allPackage = new JSONArray(str_allPackage);

                        JSONObject jObject1;
                        JSONArray jArray1;
                        List<List<String>> indItemList = new ArrayList<List<String>>();
                        String packagename,packageqty;

                        for(int i=0;i<jsonArray_allPackage.length();i++)
                        {
                            jObject1  = jsonArray_allPackage.getJSONObject(i);
                            packagename = jObject1.getString("package_name");
                            // Lookups use the keys exactly as written; if any of the three is
                            // absent, the loop stops at that package.
                            packageqty = jObject1.getString("package_qauntity");
                            jArray1 = jObject1.getJSONArray("individual_items");

                            listDataHeader.add(packagename);
                            listDataHeaderqty.add(packageqty);

                            List<String> individualitemList = new ArrayList<String>();
                            for(int j=0; j<jArray1.length();j++) {
                                individualitemList.add(jArray1.getString(j));
                            }
                            indItemList.add(individualitemList);
                            // indItemList.get(i) is the item list built on this pass. A repeated
                            // package name keeps both headers, but the map holds only the later
                            // items.
                            listDataChild.put(listDataHeader.get(i), indItemList.get(i)); // Header, Child data
                            allpackage_txt.setVisibility(View.VISIBLE);
                            // A new adapter is set after each package, so with three packages the
                            // list is replaced three times and ends up showing all three. With
                            // none, no adapter is set and the heading's visibility is untouched.
                            listAdapter = new PartyExpandableListAdapter(getActivity(), listDataHeader, listDataHeaderqty, listDataChild);
                            // setting list adapter
                            expListView.setAdapter(listAdapter);

                        }

                    }catch (JSONException e)
                    {
                        // The error is only printed; packages parsed before it remain visible,
                        // because each earlier pass already set the adapter.
                        e.printStackTrace();
                    }

                break;
            case PAYMENT_PARTYPICKUPCOUNT_FAILED:
                // Only the heading is hidden on failure; an earlier list stays in place.
                allpackage_txt.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onOkBtnClicked(int which) {

    }

    @Override
    public void onNegativeBtnClicked(int which) {

    }

    @Override
    public void onPositiveBtnClicked(int which) {

    }
}
