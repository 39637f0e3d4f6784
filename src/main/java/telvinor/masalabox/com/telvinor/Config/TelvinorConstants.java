/*
 * Static strings; the pickup fragments pass two of them to the preference store as lookup keys.
 */
package telvinor.masalabox.com.telvinor.Config;

public class TelvinorConstants {

    public static String CHEF_MANUFACTURER_ID="0";
    public static String PICKUP_SELECTEDDATE="0000:00:00";

    public static String IS_FIRST_LAUNCH="is_first_launch";

}
