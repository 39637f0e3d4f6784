/*
 * Each public method picks a path, builds its parameter map with params, and hands off to get or
 * post together with the two request types for that call. get turns the map into a query string
 * appended to the path, while post passes the path bare. answer and failure wrap the caller's
 * listener, so whichever Volley callback fires reports back through onAPIResponse tagged with the
 * matching type.
 */
package telvinor.masalabox.com.telvinor.dataservices;

import android.content.Context;
import android.net.Uri;

import telvinor.masalabox.com.telvinor.Managers.RestManagers;
import telvinor.masalabox.com.telvinor.listeners.TelvinorAPIListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every call the screens make to the kitchen's API. Reads go out as GET with the params in the
 * query, writes as POST with the params as form fields, both through RestManagers. The answer
 * reaches the listener as the SUCCESS member of the call's pair, an error answer as the FAILED
 * member with the VolleyError.
 */
public class ServiceManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ServiceManager _instance = new ServiceManager();

    public static ServiceManager getInstance() {
        return _instance;
    }

    public void getOtp(Context context, String mob_no, TelvinorAPIListener listener) {
        post(context, "otp", params("mob_no", mob_no), listener,
                TelvinorAPIRequestType.TELVINOR_OTP_SUCCESS, TelvinorAPIRequestType.TELVINOR_OTP_FAILED);
    }

    /**
     * verifyOtp and getOtp use separate type pairs, so a listener can tell the send answer from
     * the verify answer.
     */
    public void verifyOtp(Context context, String mob_no, String otp_code, TelvinorAPIListener listener) {
        post(context, "otp/verify", params("mob_no", mob_no, "otp_code", otp_code), listener,
                TelvinorAPIRequestType.TELVINOR_OTP_VERIFICATION_SUCCESS, TelvinorAPIRequestType.TELVINOR_OTP_VERIFICATION_FAILED);
    }

    public void getReviews(Context context, String id_manufacturer, TelvinorAPIListener listener) {
        get(context, "feedback", params("id_manufacturer", id_manufacturer), listener,
                TelvinorAPIRequestType.CUSTOMER_FEEDBACK_SUCCESS, TelvinorAPIRequestType.CUSTOMER_FEEDBACK_FAILED);
    }

    /**
     * The three pickupcount calls differ only in kind (mealplan, party or corporate), and each has
     * its own type pair.
     */
    public void getPickupcount(Context context, String id_manufacturer, String date, TelvinorAPIListener listener) {
        get(context, "pickupcount", params("id_manufacturer", id_manufacturer, "date", date, "kind", "mealplan"), listener,
                TelvinorAPIRequestType.PAYMENT_PICKUPCOUNT_SUCCESS, TelvinorAPIRequestType.PAYMENT_PICKUPCOUNT_FAILED);
    }

    public void getPartyPickup(Context context, String id_manufacturer, String date, TelvinorAPIListener listener) {
        get(context, "pickupcount", params("id_manufacturer", id_manufacturer, "date", date, "kind", "party"), listener,
                TelvinorAPIRequestType.PAYMENT_PARTYPICKUPCOUNT_SUCCESS, TelvinorAPIRequestType.PAYMENT_PARTYPICKUPCOUNT_FAILED);
    }

    public void getCorporatePickup(Context context, String id_manufacturer, String date, TelvinorAPIListener listener) {
        get(context, "pickupcount", params("id_manufacturer", id_manufacturer, "date", date, "kind", "corporate"), listener,
                TelvinorAPIRequestType.PAYMENT_CORPORATEPICKUPCOUNT_SUCCESS, TelvinorAPIRequestType.PAYMENT_CORPORATEPICKUPCOUNT_FAILED);
    }

    /**
     * The approximatecount calls reuse the pickupcount type pairs, so the type alone doesn't say
     * which endpoint answered; a listener serving both must know which one it asked.
     */
    public void getPickupcountAp(Context context, String id_manufacturer, String date, TelvinorAPIListener listener) {
        get(context, "approximatecount", params("id_manufacturer", id_manufacturer, "date", date, "kind", "mealplan"), listener,
                TelvinorAPIRequestType.PAYMENT_PICKUPCOUNT_SUCCESS, TelvinorAPIRequestType.PAYMENT_PICKUPCOUNT_FAILED);
    }

    public void getPartyPickupAp(Context context, String id_manufacturer, String date, TelvinorAPIListener listener) {
        get(context, "approximatecount", params("id_manufacturer", id_manufacturer, "date", date, "kind", "party"), listener,
                TelvinorAPIRequestType.PAYMENT_PARTYPICKUPCOUNT_SUCCESS, TelvinorAPIRequestType.PAYMENT_PARTYPICKUPCOUNT_FAILED);
    }

    public void getCorporatePickupAp(Context context, String id_manufacturer, String date, TelvinorAPIListener listener) {
        get(context, "approximatecount", params("id_manufacturer", id_manufacturer, "date", date, "kind", "corporate"), listener,
                TelvinorAPIRequestType.PAYMENT_CORPORATEPICKUPCOUNT_SUCCESS, TelvinorAPIRequestType.PAYMENT_CORPORATEPICKUPCOUNT_FAILED);
    }

    /**
     * Both dates go out as query parameters just as given; no format, and no order between them,
     * is checked here.
     */
    public void getViewAvailability(Context context, String id_manufacturer, String from_date, String to_date, TelvinorAPIListener listener) {
        get(context, "availability", params("id_manufacturer", id_manufacturer, "from_date", from_date, "to_date", to_date), listener,
                TelvinorAPIRequestType.TELVINOR_AVAILABILITY_SUCCESS, TelvinorAPIRequestType.TELVINOR_AVAILABILITY_FAILED);
    }

    /**
     * Same availability path as the read, but as a POST with date and type as form fields.
     */
    public void setViewAvailability(Context context, String id_manufacturer, String date, String type, TelvinorAPIListener listener) {
        post(context, "availability", params("id_manufacturer", id_manufacturer, "date", date, "type", type), listener,
                TelvinorAPIRequestType.TELVINOR_SET_AVAILABILITY_SUCCESS, TelvinorAPIRequestType.TELVINOR_SET_AVAILABILITY_FAILED);
    }

    public void getProfilDetails(Context context, String id_manufacturer, TelvinorAPIListener listener) {
        get(context, "profile", params("id_manufacturer", id_manufacturer), listener,
                TelvinorAPIRequestType.TELVINOR_PROFILE_DETAIL_SUCCESS, TelvinorAPIRequestType.TELVINOR_PROFILE_DETAIL_FAILED);
    }

    public void getBankDetails(Context context, String id_manufacturer, TelvinorAPIListener listener) {
        get(context, "bank", params("id_manufacturer", id_manufacturer), listener,
                TelvinorAPIRequestType.TELVINOR_BANK_DETAIL_SUCCESS, TelvinorAPIRequestType.TELVINOR_BANK_DETAIL_FAILED);
    }

    /**
     * The map goes out unchanged as the form body, so the caller chooses every field name.
     */
    public void postProfileDetailsEdit(Context context, Map<String, String> profile, TelvinorAPIListener listener) {
        post(context, "profile", profile, listener,
                TelvinorAPIRequestType.PROFILE_DETAIL_EDITED_SUCCESS, TelvinorAPIRequestType.PROFILE_DETAIL_EDITED_FAILED);
    }

    public void postBankDetailsEdit(Context context, Map<String, String> bank, TelvinorAPIListener listener) {
        post(context, "bank", bank, listener,
                TelvinorAPIRequestType.BANK_DETAIL_EDITED_SUCCESS, TelvinorAPIRequestType.BANK_DETAIL_EDITED_FAILED);
    }

    public void getPaymentHistory(Context context, String id_manufacturer, TelvinorAPIListener listener) {
        get(context, "payments", params("id_manufacturer", id_manufacturer), listener,
                TelvinorAPIRequestType.PAYMENT_HISTORY_SUCCESS, TelvinorAPIRequestType.PAYMENT_HISTORY_FAILED);
    }

    /**
     * Reads the arguments as key, value pairs: params("a", "1", "b", "2") gives {a=1, b=2}. An odd
     * count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
     * last value.
     */
    private static Map<String, String> params(String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    private void get(Context context, String path, Map<String, String> params, TelvinorAPIListener listener,
                     TelvinorAPIRequestType success, TelvinorAPIRequestType failed) {
        // A builder with no scheme, host or path yields only the query. For example,
        // {id_manufacturer=101} gives "?id_manufacturer=101", so the path becomes
        // "feedback?id_manufacturer=101". Values are percent-encoded, and HashMap iteration means
        // the parameter order isn't fixed.
        Uri.Builder query = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.appendQueryParameter(param.getKey(), param.getValue());
        }
        // The same map is also handed to GetRequest, alongside the query it has already filled.
        RestManagers.GetRequest(context, path + query.build(), params,
                answer(listener, success), failure(listener, failed));
    }

    private void post(Context context, String path, Map<String, String> params, TelvinorAPIListener listener,
                      TelvinorAPIRequestType success, TelvinorAPIRequestType failed) {
        RestManagers.PostRequest(context, path, params, answer(listener, success), failure(listener, failed));
    }

    /**
     * The type is captured per call, so one listener can serve several requests and tell their
     * answers apart.
     */
    private static Response.Listener<JSONObject> answer(final TelvinorAPIListener listener, final TelvinorAPIRequestType type) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onAPIResponse(type, response);
            }
        };
    }

    private static Response.ErrorListener failure(final TelvinorAPIListener listener, final TelvinorAPIRequestType type) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError takes the response slot, so a listener must check the type
                // before treating the response as a JSONObject.
                listener.onAPIResponse(type, error);
            }
        };
    }
}
