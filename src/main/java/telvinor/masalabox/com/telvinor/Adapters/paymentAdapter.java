/*
 * Each row inflates item_row and puts the header in name, and in qty the amount after the currency
 * symbol from R.string.Rs. Drawing a row also records its header in a static field that every
 * instance shares.
 */
package telvinor.masalabox.com.telvinor.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.R;

import java.util.ArrayList;

/**
 * One row per payment: its header (the from-date, or "Pending") and its amount.
 */
public class paymentAdapter extends BaseAdapter {

    /**
     * The header of the row drawn last, which the static getItem() answers.
     */
    private static String lastDate = "0";

    private final Context context;
    private final ArrayList<String> headers, amounts;
    /**
     * Read once in the constructor; an amount "4500" becomes the symbol followed directly by 4500,
     * with no space.
     */
    private final String rsSymbol;

    public paymentAdapter(Context context, ArrayList<String> headers, ArrayList<String> amounts) {
        this.context = context;
        this.headers = headers;
        this.amounts = amounts;
        rsSymbol = context.getString(R.string.Rs);
    }

    /**
     * Answers "0" until some row is drawn. After that it answers the header of the row drawn most
     * recently by any instance, so it follows draw order, not taps.
     */
    public static String getItem() {
        return lastDate;
    }

    @Override
    public int getCount() {
        return headers.size();
    }

    @Override
    public Object getItem(int position) {
        return headers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
        }
        lastDate = headers.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(lastDate);
        ((TextView) convertView.findViewById(R.id.qty)).setText(rsSymbol + amounts.get(position));
        return convertView;
    }
}
