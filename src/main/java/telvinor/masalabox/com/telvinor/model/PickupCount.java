/*
 * Mutable holder for one package's name, text quantity and a JSON object of individual items; the
 * constructor and setters only assign fields.
 */
package telvinor.masalabox.com.telvinor.model;

import org.json.JSONObject;

public class PickupCount {

    /**
     * Package-private fields, so code in the model package can bypass the accessors.
     */
    String package_name;
    /**
     * Kept as a String with no parsing or validation.
     */
    String package_qauntity;
    JSONObject individual_items;

    public PickupCount(String package_name, String package_qauntity, JSONObject individual_items) {
        this.package_name = package_name;
        this.package_qauntity = package_qauntity;
        this.individual_items = individual_items;
    }


    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_qauntity() {
        return package_qauntity;
    }

    public void setPackage_qauntity(String package_qauntity) {
        this.package_qauntity = package_qauntity;
    }

    public JSONObject getIndividual_items() {
        return individual_items;
    }

    /**
     * Stores the given reference without copying, so later edits to that JSONObject show here.
     */
    public void setIndividual_items(JSONObject individual_items) {
        this.individual_items = individual_items;
    }
}
