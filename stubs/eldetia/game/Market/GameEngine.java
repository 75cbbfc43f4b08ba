// Plain stand-in for the game engine: it keeps its runtime proxy and options, makes the view the
// game would draw in and accepts the lifecycle calls. It runs no game.
package eldetia.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;

import java.util.HashMap;
import java.util.Map;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private IPluginRuntimeProxy runtimeProxy;
    private AbsoluteLayout view;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        runtimeProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        view = new AbsoluteLayout(context);
        Log.i(TAG, "init " + threadMode + " gameUrl=" + options.get("gameUrl") + " cache=" + runtimeProxy.getCacheDir());
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestroy");
    }
}
