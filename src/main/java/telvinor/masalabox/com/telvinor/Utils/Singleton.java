package telvinor.masalabox.com.telvinor.Utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that every request shares, made from the application context so that
 * it outlives the screens that use it.
 */
public class Singleton {

    private static Singleton _instance;
    private RequestQueue requestQueue;

    private Singleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized Singleton getInstance(Context context) {
        if (_instance == null) {
            _instance = new Singleton(context);
        }
        return _instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
