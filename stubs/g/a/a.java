package g.a;

import android.util.Log;

/** Stand-in for the app's obfuscated logger: hands each message on to android.util.Log. */
public final class a {
  private static final String TAG = "keyboard";

  public static void a(String format, Object... args) {
    Log.d(TAG, args.length == 0 ? format : String.format(format, args));
  }

  public static void d(String message) {
    Log.d(TAG, message);
  }
}
