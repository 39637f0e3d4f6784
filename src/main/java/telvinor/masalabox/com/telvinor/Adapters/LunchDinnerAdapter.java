package telvinor.masalabox.com.telvinor.Adapters;

import android.content.Context;

import java.util.List;

/**
 * Shows the consolidated dinner list, one row per item as PickupAdapter draws it.
 */
public class LunchDinnerAdapter extends PickupAdapter {

    public LunchDinnerAdapter(Context context, List<String> names, List<String> quantities) {
        super(context, names, quantities);
    }
}
