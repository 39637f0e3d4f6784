/*
 * Inflates item_row for each position and writes names[i] and quantities[i] into its name and qty
 * views; the row count comes from names alone.
 */
package telvinor.masalabox.com.telvinor.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import telvinor.masalabox.com.telvinor.R;

import java.util.List;

/**
 * One row per consolidated item: its name and its quantity, taken from two lists of the same
 * order. Shows the consolidated lunch list.
 */
public class PickupAdapter extends RecyclerView.Adapter<PickupAdapter.ViewHolder> {

    private final Context context;
    /**
     * Parallel lists held by reference: quantities must be at least as long as names, or binding a
     * later row throws IndexOutOfBoundsException.
     */
    private final List<String> names, quantities;

    public PickupAdapter(Context context, List<String> names, List<String> quantities) {
        this.context = context;
        this.names = names;
        this.quantities = quantities;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.qty.setText(quantities.get(position));
    }

    @Override
    public int getItemCount() {
        // Example: three names and two quantities give three rows, and binding position 2 fails on
        // quantities.get(2).
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, qty;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            qty = (TextView) itemView.findViewById(R.id.qty);
        }
    }
}
