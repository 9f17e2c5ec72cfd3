/*
 * Static apiKey holder; loading the class also creates a Handler, which needs a Looper.
 */
package map.model;

import android.os.Handler;

public class MapStatics {
  public static String apiKey;

  static {
    new Handler();
    apiKey = null;
  }
}
