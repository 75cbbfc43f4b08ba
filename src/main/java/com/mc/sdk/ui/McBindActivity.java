/*
 * Shows the current account's bind state for Google, Facebook and email, and performs the bind the
 * player picks. Google and Facebook go through ThirdSignIn, whose onSignedIn sends the third-party
 * id and token to the bind API. Email needs a code first: sendCode requests it, then bindEmail
 * submits the address and the code. Each success sets the matching McParams flag, redraws the
 * buttons from those flags and reports onBindSuccess; each failure goes through EventCallback, and
 * the panel stays open.
 */
package com.mc.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mc.sdk.McSdk;
import com.mc.sdk.R;
import com.mc.sdk.event.EventKey;
import com.mc.sdk.param.McApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.base.McBaseActivity;
import com.mc.sdk.ui.http.McLoadProxy;
import com.mc.sdk.ui.view.ClearEditText;
import com.mc.sdk.ui.view.CountdownView;
import com.mc.sdk.utils.StringUtil;
import com.mc.sdk.utils.UserCheckUtil;
import com.mc.sdk.widget.ImageTextButton;

import org.json.JSONObject;

/**
 * 绑定面板: binds Google, Facebook or an email to the account logged in now. Results go to
 * McSdk's accountCallBack.
 */
public class McBindActivity extends McBaseActivity implements View.OnClickListener {
    private ImageTextButton itbGoogle;
    private ImageTextButton itbFacebook;
    private ImageTextButton itbEmail;
    private View llEmail;
    private ClearEditText etEmail;
    private ClearEditText etCode;
    private CountdownView tvCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind);
        itbGoogle = findViewById(R.id.itb_google);
        itbFacebook = findViewById(R.id.itb_facebook);
        itbEmail = findViewById(R.id.itb_email);
        llEmail = findViewById(R.id.ll_email);
        etEmail = findViewById(R.id.et_email);
        etCode = findViewById(R.id.et_code);
        tvCode = findViewById(R.id.tv_code_resend);
        // Puts the three bind buttons, the resend button, close and submit on this one listener;
        // onClick then dispatches by view id.
        for (View v : new View[]{itbGoogle, itbFacebook, itbEmail, tvCode, findViewById(R.id.iv_close),
                findViewById(R.id.tv_submit)}) {
            v.setOnClickListener(this);
        }
        // The buttons are drawn from the global McParams bind flags, so they also show binds made
        // before this panel opened.
        showBindState();
        McSdk.getInstance().mcCustomEvent(EventKey.eventKey39);
    }

    private void showBindState() {
        itbGoogle.setBindStateShow(McParams.BIND_GOOGLE, "google", itbGoogle);
        itbFacebook.setBindStateShow(McParams.BIND_FACEBOOK, "facebook", itbFacebook);
        itbEmail.setBindStateShow(McParams.BIND_EMAIL, "email", itbEmail);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Closing logs a different event depending on whether the email form was open. It then
            // reports cancel, even if a bind already succeeded in this panel.
            McSdk.getInstance().mcCustomEvent(llEmail.getVisibility() == View.VISIBLE ? EventKey.eventKey58 : EventKey.eventKey56);
            McSdk.getInstance().accountCallBack.onBindCancel();
            finish();
        } else if (id == R.id.itb_google) {
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey40);
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey43);
            // The result arrives later through thirdSignIn, which calls bindThird only when
            // sign-in succeeds.
            thirdSignIn.google();
        } else if (id == R.id.itb_facebook) {
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey41);
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey61);
            thirdSignIn.facebook();
        } else if (id == R.id.itb_email) {
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey42);
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey52);
            // Only reveals the email form; nothing is sent until the resend or submit button is
            // tapped.
            llEmail.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_code_resend) {
            sendCode();
        } else if (id == R.id.tv_submit) {
            bindEmail();
        }
    }

    /**
     * silentLoginBind of the Google or Facebook account that signed in.
     */
    private void bindThird(String platform, String thirdId, String token) {
        // Any platform other than PlatformGoogleLogin is treated as Facebook. This holds because
        // ThirdSignIn only ever passes those two platforms.
        boolean google = McParams.PlatformGoogleLogin.equals(platform);
        McSdk.getInstance().mcCustomEvent(google ? EventKey.eventKey46 : EventKey.eventKey49);
        McLoadProxy.getInstance().getResult(this, "BindThird", McSdk.getInstance().getThirdJson(platform, thirdId, token),
                McApi.MC_BIND_THIRD, new EventCallback(google ? EventKey.eventKey48 : EventKey.eventKey51) {
                    @Override
                    public void onSuccess(String data) {
                        McSdk.getInstance().mcCustomEvent(google ? EventKey.eventKey47 : EventKey.eventKey50);
                        if (google) {
                            McParams.BIND_GOOGLE = true;
                        } else {
                            McParams.BIND_FACEBOOK = true;
                        }
                        // Redraws after the flag is set, so the newly bound button changes state
                        // at once.
                        showBindState();
                        McSdk.getInstance().accountCallBack.onBindSuccess();
                    }
                });
    }

    private void sendCode() {
        String email = etEmail.getText().toString();
        // An address that fails checkEmail stops here, and no request is made.
        if (!UserCheckUtil.checkEmail(this, email)) {
            return;
        }
        // Passing an empty code makes getEmailJson leave out the code field, so this request only
        // asks the server to send a code.
        McLoadProxy.getInstance().getResult(this, "BindEmailCode", getEmailJson(email, ""), McApi.MC_EMAIL_CODE,
                new EventCallback(EventKey.eventKey55) {
                    @Override
                    public void onSuccess(String data) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button usable.
                        tvCode.start();
                        showToast(getString(R.string.mc_yzm_success));
                    }
                });
    }

    private void bindEmail() {
        String email = etEmail.getText().toString();
        String code = etCode.getText().toString();
        if (!UserCheckUtil.checkEmailAndCode(this, email, code)) {
            return;
        }
        McSdk.getInstance().mcCustomEvent(EventKey.eventKey53);
        McLoadProxy.getInstance().getResult(this, "BindEmail", getEmailJson(email, code), McApi.MC_EMAIL_BIND,
                new EventCallback(EventKey.eventKey55) {
                    @Override
                    public void onSuccess(String data) {
                        McSdk.getInstance().mcCustomEvent(EventKey.eventKey54);
                        McParams.BIND_EMAIL = true;
                        // BIND_EMAIL_SUCCESS is set along with BIND_EMAIL; this panel itself only
                        // reads BIND_EMAIL.
                        McParams.BIND_EMAIL_SUCCESS = true;
                        // The form is hidden once the email is bound; tapping the email button
                        // shows it again.
                        llEmail.setVisibility(View.GONE);
                        showBindState();
                        McSdk.getInstance().accountCallBack.onBindSuccess();
                    }
                });
    }

    /**
     * Builds the request body for both email calls: the device id, the logged-in user name, the
     * address and the type "bind", plus the code only when it is non-empty. sendCode passes "" and
     * gets four keys; bindEmail gets five.
     */
    private String getEmailJson(String email, String code) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("udid", McParams.AndroidId);
            obj.put("username", McParams.userName);
            obj.put("email", email);
            obj.put("type", "bind");
            if (!StringUtil.isEmpty(code)) {
                obj.put("code", code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google and Facebook sign-in results come back here; without this forwarding, thirdSignIn
        // never reaches onSignedIn.
        thirdSignIn.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A field initializer, so it exists before onCreate runs. The four keys are this panel's
     * Google success, Facebook success, Google fail and Facebook fail events, in the order
     * ThirdSignIn's constructor takes them.
     */
    private final ThirdSignIn thirdSignIn = new ThirdSignIn(this, EventKey.eventKey44, EventKey.eventKey62,
            EventKey.eventKey45, EventKey.eventKey63) {
        @Override
        void onSignedIn(String platform, String thirdId, String token) {
            bindThird(platform, thirdId, token);
        }
    };
}
