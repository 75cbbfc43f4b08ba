/*
 * Gives every SDK screen a toast helper, a show and hide pair for the loading dialog, and
 * EventCallback, which ties a request's loading and failure to those helpers. EventCallback is an
 * inner class, so each instance belongs to the activity that created it and shows its toasts
 * there.
 */
package com.mc.sdk.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import com.mc.sdk.McSdk;
import com.mc.sdk.callback.McHttpCallbackLoad;
import com.mc.sdk.ui.load.McLoading;
import com.mc.sdk.utils.ToastUtil;

/**
 * Base of the SDK's screens and the game's activity. It is an AppCompatActivity, so the HTTP
 * proxies can use it as their LifecycleOwner.
 */
public class McBaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    public void showToast(String msg) {
        ToastUtil.toast(this, msg);
    }

    public void showLoad(boolean isCancel) {
        McLoading.showLoading(this, "", isCancel);
    }

    public void disLoad() {
        McLoading.stopLoading();
    }

    /**
     * A request of a panel: it shows loading, and a failure logs failEvent and shows its message
     * while the panel stays.
     */
    public abstract class EventCallback implements McHttpCallbackLoad {
        private final String failEvent;

        public EventCallback(String failEvent) {
            this.failEvent = failEvent;
        }

        @Override
        public void onFail(String message) {
            // The event is logged before the toast; subclasses only have to supply onSuccess.
            McSdk.getInstance().mcCustomEvent(failEvent);
            showToast(message);
        }

        @Override
        public void startLoad() {
            // These requests always pass false, and endLoad is what closes the dialog.
            showLoad(false);
        }

        @Override
        public void endLoad() {
            disLoad();
        }
    }
}
