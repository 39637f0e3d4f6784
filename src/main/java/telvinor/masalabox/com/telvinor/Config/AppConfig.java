/*
 * Holds one static base URL string that any class can read or change.
 */
package telvinor.masalabox.com.telvinor.Config;

public class AppConfig {

    public AppConfig()
    {

    }
   public static String baseurl="https://api.kitchen.example/public/";
}
