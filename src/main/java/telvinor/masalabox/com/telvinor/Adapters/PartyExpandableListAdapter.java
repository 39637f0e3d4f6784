/*
 * Adds no behaviour: all four constructor arguments go unchanged to ExpandableListAdapter, whose
 * rules on headers, quantities and children hold for party packages.
 */
package telvinor.masalabox.com.telvinor.Adapters;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Party packages, drawn as ExpandableListAdapter draws the meal-plan ones.
 */
public class PartyExpandableListAdapter extends ExpandableListAdapter {

    public PartyExpandableListAdapter(Context context, List<String> headers, List<String> quantities,
            HashMap<String, List<String>> children) {
        super(context, headers, quantities, children);
    }
}
