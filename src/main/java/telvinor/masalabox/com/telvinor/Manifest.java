/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package telvinor.masalabox.com.telvinor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "telvinor.masalabox.com.telvinor.permission.C2D_MESSAGE";
  }
}
