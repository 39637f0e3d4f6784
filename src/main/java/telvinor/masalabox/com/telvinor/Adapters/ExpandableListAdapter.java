/*
 * Serves an expandable list in which group i shows headers[i] and quantities[i] in package_group.
 * Its children are the strings stored in children under the key headers[i], each drawn in
 * item_row. Groups and children can't be selected, and the ids are plain positions.
 */
package telvinor.masalabox.com.telvinor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.R;

import java.util.HashMap;
import java.util.List;

/**
 * Meal-plan packages: a group per package with its name and quantity, its items as the children,
 * looked up by the package name.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Parallel lists: quantities needs an entry at every index that headers has, or getGroupView
     * throws when it reaches that group.
     */
    private final List<String> headers, quantities;
    /**
     * Every header needs a list here: for a missing key, get returns null and getChildrenCount or
     * getChild throws NullPointerException. Two equal headers share one list.
     */
    private final HashMap<String, List<String>> children;

    public ExpandableListAdapter(Context context, List<String> headers, List<String> quantities,
                                 HashMap<String, List<String>> children) {
        this.context = context;
        this.headers = headers;
        this.quantities = quantities;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(headers.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only inside one group: the first child of every group has id 0, which works
        // because hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one, inflating package_group only otherwise,
        // and then overwrites both texts.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.package_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(headers.get(groupPosition));
        ((TextView) convertView.findViewById(R.id.qty)).setText(quantities.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows use item_row but fill only its name view, so its qty view keeps the layout's
        // text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
