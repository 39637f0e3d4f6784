/*
 * Shows a chef's pickup counts for one date. It reads the manufacturer id and the date from shared
 * preferences, shows a progress dialog and asks ServiceManager for the counts, with this fragment
 * as listener. onAPIResponse parses a successful JSON answer into an expandable list of packages
 * with their items. It also fills three recycler lists of consolidated lunch, dinner, and
 * lunch-and-dinner items with quantities. Clicking a package header resizes the expandable list so
 * its height fits the rows that will be visible after the click.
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


public class TiffinFragment extends Fragment implements TelvinorAPIListener, ITelvinorDialogListener {

    private RecyclerView recyclerView1, recyclerView2,recyclerView3;
    /**
     * Each name list is index-aligned with the quantity list after it: entry i of one belongs with
     * entry i of the other. Both are cleared at the start of every success response, so a repeat
     * response replaces the rows instead of appending to them.
     */
    private List<String> conLunchList = new ArrayList<>();
    private List<String> conLunchqtyList = new ArrayList<>();
    private List<String> conLunchDinnerList = new ArrayList<>();
    private List<String> conLunchDinnerqtyList = new ArrayList<>();
    private List<String> conDinnerList = new ArrayList<>();
    private List<String> conDinnerqtyList = new ArrayList<>();
    ExpandableListView expListView;
    /**
     * Package names and quantities for the expandable list, index-aligned. listDataChild maps each
     * package name to its item strings, so a package name that appears twice keeps only the later
     * package's items in the map.
     */
    List<String> listDataHeader;
    List<String> listDataHeaderqty;
    HashMap<String, List<String>> listDataChild;
    private PickupAdapter LunchAdapter;
    private LunchDinnerAdapter lunchDinnerAdapter;
    private DinnerListAdapter dinnerListAdapter;
    String date_selected;
    Typeface gotham_medium;
    TextView allpackage_txt;
    TextView con_lunch_txt;

    TextView con_dinner_txt;
    TextView con_lunchanddinner_txt;
    String id_manufaturer;
    ExpandableListAdapter listAdapter;



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_tiffin, container, false);
        recyclerView1 = (RecyclerView) rootview.findViewById(R.id.my_recycler_view1);
        recyclerView2 =  (RecyclerView) rootview.findViewById(R.id.my_recycler_view2);
        recyclerView3 =  (RecyclerView) rootview.findViewById(R.id.my_recycler_view3);
        // The progress dialog is dismissed on the failure response, an empty or malformed answer,
        // or once the package list is built.
        Utils.getInstance().showProgressDialogue(getActivity());
        // Both values are read once, when the view is created. A date changed later in preferences
        // is not picked up until the view is created again.
        id_manufaturer = TelvinorSharedPreference.getInstance(getActivity()).getDataFromPreference(TelvinorConstants.CHEF_MANUFACTURER_ID);
        date_selected = TelvinorSharedPreference.getInstance(getActivity()).getDataFromPreference(TelvinorConstants.PICKUP_SELECTEDDATE);
        gotham_medium = Typeface.createFromAsset(getActivity().getAssets(), "Gotham-Medium.ttf");
        // The result comes back through onAPIResponse on this fragment, which then updates the
        // views looked up below.
        ServiceManager.getInstance().getPickupcount(getActivity(), id_manufaturer, date_selected, this);
        expListView = (ExpandableListView) rootview.findViewById(R.id.lvExp);
        expListView.setVisibility(View.VISIBLE);
        allpackage_txt = (TextView) rootview.findViewById(R.id.allpackage_txt);
        con_lunch_txt = (TextView) rootview.findViewById(R.id.con_lunch_txt);
        con_dinner_txt = (TextView) rootview.findViewById(R.id.con_dinner_txt);
        con_lunchanddinner_txt = (TextView) rootview.findViewById(R.id.con_lunchanddinner_txt);
        // The three consolidated headings stay hidden until a successful parse makes them visible.
        con_lunch_txt.setVisibility(View.GONE);
        con_dinner_txt.setVisibility(View.GONE);
        con_lunchanddinner_txt.setVisibility(View.GONE);
        allpackage_txt.setTypeface(gotham_medium);
        con_lunch_txt.setTypeface(gotham_medium);
        con_dinner_txt.setTypeface(gotham_medium);
        con_lunchanddinner_txt.setTypeface(gotham_medium);
        return rootview;
    }

    /**
     * The dialogs shown from onAPIResponse pass this fragment as listener. Their buttons trigger
     * no further action here.
     */
    @Override
    public void onPositiveBtnClicked(int from) {

    }

    @Override
    public void onNegativeBtnClicked(int from) {

    }

    @Override
    public void onOkBtnClicked(int from) {

    }

    @Override
    public void onAPIResponse(TelvinorAPIRequestType requesttype, Object response) {

        // Only the failure and success pickup-count types are handled. Any other request type is
        // ignored.
        switch (requesttype) {
            case PAYMENT_PICKUPCOUNT_FAILED:
                // On failure the "All Package" heading is hidden and the progress dialog is
                // removed before the message is shown.
                allpackage_txt.setVisibility(View.GONE);
                Utils.getInstance().removeProgressDialogue();
                Utils.getInstance().showDialogBox(getActivity(), "", "Pick up count not available for the date!", 1, 1, this);
                break;
            case PAYMENT_PICKUPCOUNT_SUCCESS:
                Log.d(String.valueOf(this), "PICKUPCOUNT Response:" + response);
                // The success payload is cast directly, so it must be a JSONObject.
                JSONObject chefPickUpcount = (JSONObject)response;
                listDataHeader = new ArrayList<String>();
                listDataHeaderqty = new ArrayList<String>();
                listDataChild = new HashMap<String, List<String>>();
                conLunchList.clear();
                conLunchqtyList.clear();
                conDinnerList.clear();
                conDinnerqtyList.clear();
                conLunchDinnerList.clear();
                conLunchDinnerqtyList.clear();
                // An empty response object skips all parsing and only shows a "no data" toast.
                if(chefPickUpcount.length() > 0){
                    String packagelist = null;
                    String consolidatedLunch = null;
                    String consolidatedDinner= null;
                    String consolidatedLunchDinner = null;
                    try {
                        // A missing key makes getString throw JSONException. The catch below then
                        // skips all remaining steps, including the three recycler lists, and says
                        // the count is not available.
                        packagelist = chefPickUpcount.getString("All Package");
                        consolidatedLunch = chefPickUpcount.getString("Consolidated Lunch");
                        consolidatedDinner = chefPickUpcount.getString("Consolidated Dinner");
                        consolidatedLunchDinner    = chefPickUpcount.getString("Consolidated Lunch and Dinner");
                        // Each of the four values is a string holding JSON array text and is
                        // parsed a second time here. Text that is not a valid array throws
                        // JSONException and lands in the catch.
                        JSONArray allpackagesList = new JSONArray(packagelist);
                        // These local arrays shadow the String list fields of the same names. From
                        // here on, conLunchList, conDinnerList and conLunchDinnerList mean the
                        // JSON arrays, and "this." reaches the fields.
                        JSONArray conLunchList = new JSONArray(consolidatedLunch);
                        JSONArray conDinnerList = new JSONArray(consolidatedDinner);
                        JSONArray conLunchDinnerList = new JSONArray(consolidatedLunchDinner);
                        JSONArray subarr = null;
                        // Holds one item list per package in parse order, so index i lines up with
                        // listDataHeader index i, as the put below relies on.
                        List<List<String>> list = new ArrayList();

                        for (int i = 0; i < allpackagesList.length(); i++) {
                            JSONObject jsonObject = allpackagesList.getJSONObject(i);
                            String name = jsonObject.getString("package_name");
                            // The key is read exactly as spelled here. The response must use this
                            // spelling, or getString throws.
                            String qty = jsonObject.getString("package_qauntity");
                            subarr = jsonObject.getJSONArray("individual_items");
                            listDataHeader.add(name);
                            listDataHeaderqty.add(qty);
                            List<String> sub1Data = new ArrayList<>();
                            for (int j = 0; j < subarr.length(); j++) {
                                sub1Data.add(subarr.getString(j));
                            }

                            list.add(sub1Data);

                            // For example, packages "A", "B", "A" leave the map with two keys, and
                            // "A" maps to the third package's items.
                            listDataChild.put(listDataHeader.get(i), list.get(i));

                            allpackage_txt.setVisibility(View.VISIBLE);
                            // A new adapter is built and set on every pass of the loop. The one
                            // set after the last package holds every package.
                            listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader,listDataHeaderqty, listDataChild);
                            expListView.setAdapter(listAdapter);

                            expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                // Called when the list group header is clicked
                                @Override
                                public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2,long arg3) {
                                    // The height is worked out before the list toggles the group,
                                    // so setListViewHeight treats the clicked group as if it were
                                    // already flipped. Returning false lets the list then expand
                                    // or collapse it as usual.
                                    setListViewHeight(arg0, arg2);
                                    return false;
                                }

                            });
                        }
                        // The progress dialog is removed once the packages are parsed, before the
                        // three consolidated lists are read.
                        Utils.getInstance().removeProgressDialogue();
                        // With no packages a "no data" dialog is shown, but parsing goes on and
                        // the consolidated lists can still be filled.
                        if (listDataHeader.size()<=0) {
                            Utils.getInstance().showDialogBox(getActivity(), "", "no data", 1, 1, this);
                        }


                        for (int i = 0; i < conLunchList.length(); i++) {
                            JSONObject jsonObject = conLunchList.getJSONObject(i);
                            String name = jsonObject.getString("item_name");
                            String qty = jsonObject.getString("item_qty");
                            this.conLunchList.add(name);
                            this.conLunchqtyList.add(qty);
                        }

                        // The adapter is given the String list fields, not the shadowing JSON
                        // array of the same name.
                        LunchAdapter = new PickupAdapter(getActivity(), this.conLunchList, this.conLunchqtyList);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView1.setLayoutManager(mLayoutManager);
                        recyclerView1.setItemAnimator(new DefaultItemAnimator());
                        recyclerView1.setAdapter(LunchAdapter);


                        for (int i = 0; i < conDinnerList.length(); i++) {
                            JSONObject jsonObject = conDinnerList.getJSONObject(i);
                            String name = jsonObject.getString("item_name");
                            String qty = jsonObject.getString("item_qty");
                            this.conDinnerList.add(name);
                            this.conDinnerqtyList.add(qty);
                        }

                        // recyclerView2 gets the dinner names and quantities.
                        lunchDinnerAdapter = new LunchDinnerAdapter(getActivity(), this.conDinnerList, this.conDinnerqtyList);
                        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
                        recyclerView2.setLayoutManager(mLayoutManager1);
                        recyclerView2.setItemAnimator(new DefaultItemAnimator());
                        recyclerView2.setAdapter(lunchDinnerAdapter);


                        for (int i = 0; i < conLunchDinnerList.length(); i++) {
                            JSONObject jsonObject = conLunchDinnerList.getJSONObject(i);
                            String name = jsonObject.getString("item_name");
                            String qty = jsonObject.getString("item_qty");
                            this.conLunchDinnerList.add(name);
                            this.conLunchDinnerqtyList.add(qty);
                        }

                        // recyclerView3 gets the lunch-and-dinner names and quantities.
                        dinnerListAdapter = new DinnerListAdapter(getActivity(), this.conLunchDinnerList, this.conLunchDinnerqtyList);
                        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity());
                        recyclerView3.setLayoutManager(mLayoutManager2);
                        recyclerView3.setItemAnimator(new DefaultItemAnimator());
                        recyclerView3.setAdapter(dinnerListAdapter);
                        // All three headings become visible even when their lists are empty and
                        // hidden below.
                        con_lunch_txt.setVisibility(View.VISIBLE);
                        con_dinner_txt.setVisibility(View.VISIBLE);
                        con_lunchanddinner_txt.setVisibility(View.VISIBLE);

                        // Each empty list is hidden and each other one shown.
                        recyclerView1.setVisibility(this.conLunchList.size()<=0 ? View.GONE : View.VISIBLE);
                        recyclerView2.setVisibility(this.conDinnerList.size()<=0 ? View.GONE : View.VISIBLE);
                        recyclerView3.setVisibility(this.conLunchDinnerList.size()<=0 ? View.GONE : View.VISIBLE);

                        // Logs the items array of the last package, or null when there were no
                        // packages.
                        Log.e("test","test"+subarr);

                    } catch (JSONException e) {
                        // Any missing key or bad array text anywhere in the try ends here. Rows
                        // already added stay in their lists, but adapters set later are skipped.
                        e.printStackTrace();
                        Utils.getInstance().removeProgressDialogue();
                        Utils.getInstance().showDialogBox(getActivity(), "", "Pick up count not available for the date!", 1, 1, this);
                    }
                }else{
                    Utils.getInstance().removeProgressDialogue();
                    Toast.makeText(getActivity(),"no data",Toast.LENGTH_LONG).show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sets the list's height to the sum of the measured heights of all group headers and visible
     * child rows, plus the dividers between groups. The expanded state of the clicked group is
     * taken as the opposite of its current state.
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        // This local shadows the listAdapter field. It is read back from the list view, so it is
        // the adapter set last.
        ExpandableListAdapter     listAdapter = (ExpandableListAdapter) listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured at the list's current exact width with unlimited height, so text
        // wrapping matches the real layout.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            // Passing null as the convert view makes the adapter build a fresh view each time. No
            // row that is on screen is reused.
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // Children are counted for groups that will be open after the click. Example: group 0
            // open, group 1 closed. Clicking group 0 counts no children, because 0 is about to
            // close. Clicking group 1 counts the children of both groups.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i,j, false, null,listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are added only between groups, one fewer than the group count; child dividers
        // are not counted. Example: three headers of 100 px, no open groups and a 2 px divider
        // give 300 + 2 × 2 = 304.
        int height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // Catches tiny or negative results. For example, zero groups with a 2 px divider give 0 +
        // 2 × (−1) = −2, which becomes 200.
        if(height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        // The new params are set and a layout is requested so that the new height takes effect.
        listView.requestLayout();

    }

}
