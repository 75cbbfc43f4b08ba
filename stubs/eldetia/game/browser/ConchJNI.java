// Plain stand-in for the engine's JS bridge: RunJS writes the script it is given to the log under
// the tag ConchJNI, so a run can read every reply sent to the game's JS.
package eldetia.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
