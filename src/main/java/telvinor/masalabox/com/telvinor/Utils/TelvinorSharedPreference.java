/*
 * Lazily creates one wrapper over a private SharedPreferences file, then saves and reads string
 * values in it by key.
 */
package telvinor.masalabox.com.telvinor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TelvinorSharedPreference {

    private SharedPreferences sharedPreferences;
    public static final String PREFERENCES_FILE_NAME = "TelvinorSharedPreference";
    private static TelvinorSharedPreference telvinorSharedPreference;

    public static TelvinorSharedPreference getInstance(Context context) {
        if (telvinorSharedPreference == null) {
            // The Context passed on the first call is the one kept; later calls ignore their
            // argument.
            telvinorSharedPreference = new TelvinorSharedPreference(context);
        }
        return telvinorSharedPreference;
    }

    private TelvinorSharedPreference(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void saveDataToPreference(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to storage before it returns, so it blocks the calling thread until the
        // write finishes.
        editor.commit();
    }

    public String getDataFromPreference(String key) {
        // A missing key and a missing store both give an empty string, so callers can't tell an
        // absent value from a stored empty one.
        String value = "";
        if (sharedPreferences != null) {
            value = sharedPreferences.getString(key, "");
        }
        return value;
    }


}
