/*
 * Shows the tiffin pickup count for one date in two parts. The first is an expandable list of
 * packages and their items. The second is three plain lists of consolidated lunch, dinner, and
 * lunch-and-dinner items with quantities. onCreateView opens the progress dialog, reads the values
 * stored under CHEF_MANUFACTURER_ID and PICKUP_SELECTEDDATE, and starts the pickup count request
 * with this fragment as listener. onAPIResponse parses four string-encoded JSON arrays from the
 * response and binds each result to its own adapter. setListViewHeight resets the expandable
 * list's height to its measured rows on each group click. The dialog button callbacks are empty.
 */
package telvinor.masalabox.com.telvinor.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import telvinor.masalabox.com.telvinor.Adapters.DinnerListAdapter;
import telvinor.masalabox.com.telvinor.Adapters.ExpandableListAdapter;
import telvinor.masalabox.com.telvinor.Adapters.LunchDinnerAdapter;
import telvinor.masalabox.com.telvinor.Adapters.PickupAdapter;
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

public class ApproximateTiffin extends Fragment implements TelvinorAPIListener,ITelvinorDialogListener {
    TextView allpackage_txt;
    TextView con_lunch_txt;
    TextView con_dinner_txt;
    TextView con_lunchanddinner_txt;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    List<String> listDataHeaderqty;
    HashMap<String, List<String>> listDataChild;
    private RecyclerView recyclerView1,recyclerView2,recyclerView3;
    private PickupAdapter LunchAdapter;
    private LunchDinnerAdapter lunchDinnerAdapter;
    private DinnerListAdapter dinnerListAdapter;
    String id_manufaturer;
    String date_selected;

    /**
     * Consolidated names and quantities, paired by index. These fields outlive a single response,
     * so onAPIResponse clears them before refilling.
     */
    private List<String> conLunchList = new ArrayList<String>();
    private List<String> conLunchqtyList = new ArrayList<String>();
    private List<String> conLunchDinnerList = new ArrayList<String>();
    private List<String> conLunchDinnerqtyList = new ArrayList<String>();
    private List<String> conDinnerList = new ArrayList<String>();
    private List<String> conDinnerqtyList = new ArrayList<String>();
    Typeface gotham_medium;
    public ApproximateTiffin()
    {


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tiffin, container, false);
        recyclerView1 = (RecyclerView) rootView.findViewById(R.id.my_recycler_view1);
        recyclerView2 = (RecyclerView) rootView.findViewById(R.id.my_recycler_view2);
        recyclerView3 = (RecyclerView) rootView.findViewById(R.id.my_recycler_view3);
        // Each path of onAPIResponse for the two pickup-count types closes this dialog: after the
        // package loop, in the catch, on an empty object and on failure.
        Utils.getInstance().showProgressDialogue(getActivity());
        id_manufaturer = TelvinorSharedPreference.getInstance(getActivity()).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);
        date_selected = TelvinorSharedPreference.getInstance(getActivity()).getDataFromPreference(TelvinorConstants.PICKUP_SELECTEDDATE);
        gotham_medium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        ServiceManager.getInstance().getPickupcountAp(getActivity(),id_manufaturer,date_selected,this);
        expListView = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        expListView.setVisibility(View.VISIBLE);
        allpackage_txt = (TextView)rootView.findViewById(R.id.allpackage_txt);
        con_lunch_txt = (TextView)rootView.findViewById(R.id.con_lunch_txt);
        con_dinner_txt = (TextView)rootView.findViewById(R.id.con_dinner_txt);
        con_lunchanddinner_txt = (TextView)rootView.findViewById(R.id.con_lunchanddinner_txt);
        // The consolidated headings start hidden and are shown only after a success response
        // parses fully.
        con_lunch_txt.setVisibility(View.GONE);
        con_dinner_txt.setVisibility(View.GONE);
        con_lunchanddinner_txt.setVisibility(View.GONE);
        allpackage_txt.setTypeface(gotham_medium);
        con_lunch_txt.setTypeface(gotham_medium);
        con_dinner_txt.setTypeface(gotham_medium);
        con_lunchanddinner_txt.setTypeface(gotham_medium);
        return rootView;
    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType type, Object response) {
        JSONObject json = null;

        String str_allPackage = null;
        String str_lunch = null;
        String str_dinner = null;
        String str_LunchAndDinner = null;
        switch (type) {
            case PAYMENT_PICKUPCOUNT_SUCCESS:

                Log.d(String.valueOf(this), "PICKUPCOUNT Response:" + response);

                json = (JSONObject) response;

                // Header collections are recreated and the consolidated fields cleared in place,
                // so a second response never appends to the first.
                listDataHeader = new ArrayList<String>();
                listDataHeaderqty = new ArrayList<String>();
                listDataChild = new HashMap<String, List<String>>();
                conLunchList.clear();
                conLunchqtyList.clear();
                conDinnerList.clear();
                conDinnerqtyList.clear();
                conLunchDinnerList.clear();
                conLunchDinnerqtyList.clear();
                // An empty object (length 0) skips all parsing; the progress dialog closes and a
                // toast reports no data.
                if (json.length() > 0) {

                    try {
                        // All four keys are read before any loop runs, so one missing consolidated
                        // key throws before even the packages are shown.
                        str_allPackage = json.getString("All Package");
                        str_lunch =json.getString("Consolidated Lunch");
                        str_dinner =json.getString("Consolidated Dinner");
                        str_LunchAndDinner=json.getString("Consolidated Lunch and Dinner");
                        JSONArray jsonArray_allPackage = new JSONArray(str_allPackage);
                        JSONArray jsonArray_lunch = new JSONArray(str_lunch);
                        JSONArray jsonArray_dinner = new JSONArray(str_dinner);
                        JSONArray jsonArray_LunchAndDinner = new JSONArray(str_LunchAndDinner);
                        JSONObject jObject1=null,jObject2=null;
                        JSONArray jArray1 = null;
                        List<List<String>> indItemList = new ArrayList<List<String>>();
                        String str_packagename=null,str_packageqty=null;

                        // For each package, the name and quantity go into the parallel header
                        // lists at index i, and its item strings are stored under that name in
                        // listDataChild.
                        for(int i=0;i<jsonArray_allPackage.length();i++)
                        {
                            jObject1  = jsonArray_allPackage.getJSONObject(i);
                            str_packagename = jObject1.getString("package_name");
                            str_packageqty = jObject1.getString("package_qauntity");
                            jArray1 = jObject1.getJSONArray("individual_items");

                            listDataHeader.add(str_packagename);
                            listDataHeaderqty.add(str_packageqty);

                            List<String> individualitemList = new ArrayList<String>();
                            for(int j=0; j<jArray1.length();j++) {
                                individualitemList.add(jArray1.getString(j));
                            }
                            indItemList.add(individualitemList);
                            listDataChild.put(listDataHeader.get(i), indItemList.get(i)); // Header, Child data
                            allpackage_txt.setVisibility(View.VISIBLE);
                            listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataHeaderqty, listDataChild);
                            // setting list adapter
                            expListView.setAdapter(listAdapter);
                            // Each pass replaces the previous click listener. Returning false lets
                            // the list do its own expand or collapse after setListViewHeight has
                            // measured for the state the click will produce.
                            expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                    setListViewHeight(parent,groupPosition);
                                    return false;
                                }
                            });
                        }
                        Utils.getInstance().removeProgressDialogue();
                        // Zero packages brings up a no-data dialog, but parsing continues, so the
                        // consolidated lists can still appear.
                        if(listDataHeader.size()<=0) {
                            Utils.getInstance().showDialogBox(getActivity(), "","no data", 1, 1, this);
                        }
                        String str_lunchitemname=null,str_lunchitemqty=null;
                        for(int i=0;i<jsonArray_lunch.length();i++)
                        {
                            jObject1  = jsonArray_lunch.getJSONObject(i);
                            // Consolidated entries use item_name and item_qty, not the package
                            // keys above.
                            str_lunchitemname = jObject1.getString("item_name");
                            str_lunchitemqty = jObject1.getString("item_qty");
                            conLunchList.add(str_lunchitemname);
                            conLunchqtyList.add(str_lunchitemqty);
                        }
                        LunchAdapter = new PickupAdapter(getActivity(),conLunchList,conLunchqtyList);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView1.setLayoutManager(mLayoutManager);
                        recyclerView1.setItemAnimator(new DefaultItemAnimator());
                        recyclerView1.setAdapter(LunchAdapter);

                        String str_dinneritemname=null,str_dinneritemqty=null;
                        for(int i=0;i<jsonArray_dinner.length();i++)
                        {
                            jObject2  = jsonArray_dinner.getJSONObject(i);
                            str_dinneritemname = jObject2.getString("item_name");
                            str_dinneritemqty = jObject2.getString("item_qty");
                            conDinnerList.add(str_dinneritemname);
                            conDinnerqtyList.add(str_dinneritemqty);
                        }
                        // Dinner items go to LunchDinnerAdapter on recyclerView2, and
                        // lunch-and-dinner items go to DinnerListAdapter on recyclerView3; the
                        // pairing follows the data, not the adapter names.
                        lunchDinnerAdapter = new LunchDinnerAdapter(getActivity(),conDinnerList,conDinnerqtyList);
                        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
                        recyclerView2.setLayoutManager(mLayoutManager1);
                        recyclerView2.setItemAnimator(new DefaultItemAnimator());
                        recyclerView2.setAdapter(lunchDinnerAdapter);


                        String str_LunchAndDinneritemname=null,str_LunchAndDinneritemqty=null;
                        for(int i=0;i<jsonArray_LunchAndDinner.length();i++)
                        {
                            jObject2  = jsonArray_LunchAndDinner.getJSONObject(i);
                            str_LunchAndDinneritemname = jObject2.getString("item_name");
                            str_LunchAndDinneritemqty = jObject2.getString("item_qty");
                            conLunchDinnerList.add(str_LunchAndDinneritemname);
                            conLunchDinnerqtyList.add(str_LunchAndDinneritemqty);
                        }
                        dinnerListAdapter = new DinnerListAdapter(getActivity(),conLunchDinnerList,conLunchDinnerqtyList);
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
                        recyclerView3.setLayoutManager(mLayoutManager2);
                        recyclerView3.setItemAnimator(new DefaultItemAnimator());
                        recyclerView3.setAdapter(dinnerListAdapter);

                        // The headings show whenever parsing succeeds, but each RecyclerView is
                        // hidden when its list is empty. For example, no dinner entries hides
                        // recyclerView2 while con_dinner_txt stays visible.
                        con_lunch_txt.setVisibility(View.VISIBLE);
                        con_dinner_txt.setVisibility(View.VISIBLE);
                        con_lunchanddinner_txt.setVisibility(View.VISIBLE);
                        recyclerView1.setVisibility(conLunchList.size()<=0 ? View.GONE : View.VISIBLE);
                        recyclerView2.setVisibility(conDinnerList.size()<=0 ? View.GONE : View.VISIBLE);
                        recyclerView3.setVisibility(conLunchDinnerList.size()<=0 ? View.GONE : View.VISIBLE);
                        Log.e("test", "test" + jArray1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Utils.getInstance().removeProgressDialogue();
                        // Any parse error, including a missing key, gets the same message as a
                        // failed request.
                        Utils.getInstance().showDialogBox(getActivity(), "", "Pick up count not available for the date!", 1, 1, this);
                    }
                }
                else
                {
                    Utils.getInstance().removeProgressDialogue();
                    Toast.makeText(getActivity(), "no data", Toast.LENGTH_LONG).show();
                }
                break;
            case PAYMENT_PICKUPCOUNT_FAILED:
                allpackage_txt.setVisibility(View.GONE);
                Utils.getInstance().removeProgressDialogue();
                Utils.getInstance().showDialogBox(getActivity(), "", "Pick up count not available for the date!", 1, 1, this);

                break;
        }
    }
    /**
     * Sets the list's layout height to the total of every group row plus the child rows of each
     * group that will be open once the click is handled. It runs from onGroupClick before the list
     * toggles the group, so it predicts the next state instead of reading the current one.
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        // This local shadows the field. The cast holds because the only adapter this fragment sets
        // on the list is an ExpandableListAdapter.
        ExpandableListAdapter listAdapter = (ExpandableListAdapter) listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured at the list's current width exactly and with unspecified height, so
        // each reports its natural height for that width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();
            // count children of groups that will be expanded after this click
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                // Children are counted for a group that is open and not clicked, or for the
                // clicked group if it is now closed. Example: with groups 0 to 2 and group 1 open,
                // clicking 1 counts no children, while clicking 2 counts the children of 1 and 2.
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of groups: three 60 px groups with 2 px dividers give
        // 180 + 2 × 2 = 184. Dividers between child rows are not added.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // Below 10 px the height falls back to 200; with zero groups, for instance, the sum is 0
        // plus divider × −1.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * All three dialog callbacks are empty, so closing the no-data or error dialog does nothing
     * further.
     */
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
