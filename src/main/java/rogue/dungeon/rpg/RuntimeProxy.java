/*
 * Answers the engine's IPluginRuntimeProxy calls from the wrapped Activity; getCacheDir resolves
 * the activity's cache directory to an absolute path string on every call.
 */
package rogue.dungeon.rpg;

import android.app.Activity;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * What the game engine asks of the app it runs in.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getCacheDir() {
        return mActivity.getCacheDir().getAbsolutePath();
    }
}
