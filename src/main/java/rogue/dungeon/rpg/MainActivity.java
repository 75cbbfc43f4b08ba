/*
 * Game entry activity that shows a splash dialog, builds the game engine plugin and uses its view
 * as the content. Each lifecycle, intent, result and back event is passed to JSBridge, and resume,
 * pause and destroy go to the plugin only after it has loaded.
 */
package rogue.dungeon.rpg;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import demo.JSBridge;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;
import eldetia.game.Market.GameEngine;

public class MainActivity extends BaseGameActivity {
    private IPlugin mPlugin = null;
	IPluginRuntimeProxy mProxy;
    /**
     * Stays false until initEngine finishes, so lifecycle methods never call the plugin before it
     * has been initialised.
     */
    boolean isLoad = false;
    public static SplashDialog mSplashDialog;
    String baseApi = BuildConfig.BaseUrl;

    @Override
    //入口
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity reference is stored before the engine is created.
        JSBridge.mMainActivity = this;
        //展示闪屏
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        //初始化引擎
        initEngine();
    }

    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        // The proxy and the options are set before game_plugin_init, so the engine starts with the
        // script URL taken from BuildConfig.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        //JS自定义路径
        mPlugin.game_plugin_set_option("gameUrl",baseApi);
        mPlugin.game_plugin_init(3);
		// The splash is a dialog, so it stays above this new content view.
		setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
        JSBridge.onCreate(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        JSBridge.onResume(this);
        if (isLoad) {
		 mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        JSBridge.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JSBridge.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSBridge.onPause(this);
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JSBridge.onDestroy(this);
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes the back key, so JSBridge decides what
        // happens instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JSBridge.onBackPressed(this);
            return true;
        }
        // Other keys are reported as unhandled and do not reach the superclass handler.
        return false;
    }

    @Override
    public void onBackPressed() {
        JSBridge.onBackPressed(this);
        // After JSBridge runs, super applies the default back handling, which normally finishes
        // the activity.
        super.onBackPressed();
    }
}
