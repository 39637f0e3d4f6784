package telvinor.masalabox.com.telvinor.Managers;

import android.content.Context;
import android.util.Log;

import telvinor.masalabox.com.telvinor.Config.AppConfig;
import telvinor.masalabox.com.telvinor.Utils.Singleton;
import telvinor.masalabox.com.telvinor.dataservices.CustomRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

/**
 * Static helpers that prefix AppConfig.baseurl to subUrl and send a CustomRequest. Results and
 * failures arrive only through the two listeners.
 */
public class RestManagers {


    public static void PostRequest(Context mContext, String subUrl, Map<String, String> params, Response.Listener<JSONObject> responseListener,
                                   Response.ErrorListener error_listener) {

        // subUrl is joined as is, with no separator added, so one of the two parts must supply the
        // slash between them.
        String url = AppConfig.baseurl + subUrl;

        // Every method sends through the one shared queue from Singleton.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, url, params, responseListener, error_listener);
        Singleton.getInstance(mContext).addToRequestQueue(jsObjRequest);
    }

    public static void DeletetRequest(Context mContext, String subUrl, Map<String, String> params, Response.Listener<JSONObject> responseListener,
                                   Response.ErrorListener error_listener) {

        String url = AppConfig.baseurl + subUrl;

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.DELETE, url, params, responseListener, error_listener);
        Singleton.getInstance(mContext).addToRequestQueue(jsObjRequest);
    }

    public static void PutRequest(Context mContext, String subUrl, Map<String, String> params, Response.Listener<JSONObject> responseListener,
                                  Response.ErrorListener error_listener) {

        String url = AppConfig.baseurl + subUrl;

        CustomRequest jsObjRequest = new CustomRequest(Request.Method.PUT, url, params, responseListener, error_listener);
        Singleton.getInstance(mContext).addToRequestQueue(jsObjRequest);
    }

    public static void GetRequest(Context mContext, String subUrl, Map<String, String> params, Response.Listener<JSONObject> responseListener,
                                  Response.ErrorListener error_listener) {

        String url = AppConfig.baseurl + subUrl;
        // Logs the full URL, including any query text, at error level on every GET.
        Log.e("Url : ", "" + url);

        // Only GET sets its own retry policy. POST, PUT and DELETE keep the library defaults.
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.GET, url, params, responseListener, error_listener);

        //The default Timeout is 2500 ms.Every attempt will increase the timeout exponentially.if default is not enough the exact time we need,we can change the value via below code.
//now makes the request will wait 15 seconds before give up.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Access the RequestQueue through your singleton class.
        Singleton.getInstance(mContext).addToRequestQueue(jsObjRequest);
    }
}
