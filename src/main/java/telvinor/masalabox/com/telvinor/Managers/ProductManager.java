/*
 * Turns a JSON array of packages into PickupCount objects held in one static list. Each call to
 * setProductList replaces the whole list.
 */
package telvinor.masalabox.com.telvinor.Managers;

import telvinor.masalabox.com.telvinor.model.PickupCount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductManager {

    private static ProductManager _instance = new ProductManager();

    public static ProductManager getInstance() {
        if (_instance == null) {
            _instance = new ProductManager();
        }

        return _instance;
    }

    ArrayList<String> packSizeList = new ArrayList<String>();
    /**
     * Static, so the list belongs to the class and is shared, not held by the instance that
     * getInstance returns.
     */
    private static List<PickupCount> PickupCountList = new ArrayList<>();

    public static void setProductList(JSONArray productArray) {
        // Clearing first means an empty array leaves the list empty instead of keeping the
        // previous load.
        PickupCountList.clear();

        for (int i = 0; i < productArray.length(); i++) {
            try {
                JSONObject product = productArray.getJSONObject(i);
                PickupCountList.add(new PickupCount(product.getString("package_name"),
                        product.getString("package_qauntity"), product.getJSONObject("individual_items")));
            } catch (JSONException e) {
                // A bad element is only logged and the loop goes on, so an array of three with one
                // malformed entry yields two objects.
                e.printStackTrace();
            }
        }

    }
}
