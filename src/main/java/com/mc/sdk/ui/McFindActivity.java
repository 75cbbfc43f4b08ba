/*
 * Drives a password reset by email: the user first requests a code, then submits that code with a
 * new password, and on success returns to the login screen. Both requests go through McLoadProxy
 * with a JSON body built by getCodeJson. Each callback reads stateCode and message from the reply
 * and shows a toast. The user name returned by the code request is kept in a field and sent with
 * the reset request. A successful reset stores the email and password locally before the login
 * screen opens.
 */
package com.mc.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mc.sdk.R;
import com.mc.sdk.callback.McHttpCallbackLoad;
import com.mc.sdk.db.McSqlite;
import com.mc.sdk.param.McApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.base.McBaseActivity;
import com.mc.sdk.ui.http.McLoadProxy;
import com.mc.sdk.ui.view.ClearEditText;
import com.mc.sdk.ui.view.CountdownView;
import com.mc.sdk.ui.view.PasswordEditText;
import com.mc.sdk.utils.MD5;
import com.mc.sdk.utils.McLogUtil;
import com.mc.sdk.utils.SharePerUtils;
import com.mc.sdk.utils.StringUtil;
import com.mc.sdk.utils.UserCheckUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class McFindActivity extends McBaseActivity implements View.OnClickListener {
    private ClearEditText etEmail, etCode;
    private PasswordEditText etPwd;
    private CountdownView tvCode;
    /**
     * Stays empty until a code request succeeds; getCodeJson then falls back to sending the email
     * as the username.
     */
    private String userName = "";
    /**
     * Created in onCreate and used only after a successful reset, to store the email and password.
     */
    McSqlite mcSqlite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_pwd);
        mcSqlite = new McSqlite(this);
        initView();
    }

    public void initView() {
        // Closing goes back to the login screen and finishes this activity, rather than only
        // finishing it.
        findViewById(R.id.iv_close).setOnClickListener(v -> startLoginUi());
        findViewById(R.id.tv_submit).setOnClickListener(this);
        etEmail = findViewById(R.id.et_email);
        etPwd = findViewById(R.id.et_password);
        etCode = findViewById(R.id.et_code);
        tvCode = findViewById(R.id.tv_code_resend);
        // This view both triggers a code request and, through start(), runs its countdown once a
        // send succeeds.
        tvCode.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            doSetPwd();
        } else if (id == R.id.tv_code_resend) {
            doVerifyEmail();
        }
    }

    private void doVerifyEmail() {
        // requireNonNull throws if getText returns null, whereas doSetPwd returns quietly in that
        // case.
        String email = Objects.requireNonNull(etEmail.getText()).toString();
        if (!UserCheckUtil.checkEmail(this, email)) {
            return;
        }
        McLoadProxy.getInstance().getResult(McFindActivity.this, "doVerifyEmail", getCodeJson(email, "", "", ""), "sdk.hdycsdk.sendEmailCode", new McHttpCallbackLoad() {
            @Override
            public void onSuccess(String data) {
                try {
                    McLogUtil.i(TAG, "doVerifyEmail:" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when stateCode or message is missing; the
                    // catch below then only prints the trace and shows no toast.
                    String code = jsonObject.getString("stateCode");
                    String message = jsonObject.getString("message");
                    // Only a stateCode equal to McApi.HttpOk counts as success; any other code
                    // shows the server message, or a default text when that message is empty.
                    if (!StringUtil.isEmpty(code) && code.equals(McApi.HttpOk)) {
                        // The countdown starts only after the server confirms the send, so a
                        // failed request leaves the button usable.
                        tvCode.start();
                        showToast(getString(R.string.mc_yzm_success));
                        // optString returns an empty string when user_name is absent, so the later
                        // reset sends the email as the username.
                        userName = jsonObject.getJSONObject("data").optString("user_name");
                        McLogUtil.i(TAG, "doVerifyEmail:" + jsonObject.getJSONObject("data").optString("deadline"));
                    } else {
                        if (!StringUtil.isEmpty(message)) {
                            showToast(message);
                        } else {
                            showToast(getString(R.string.mc_yzm_fail));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String data) {
                McLogUtil.i(TAG, "doVerifyEmail_onFail:" + data);
                showToast(data);
            }

            @Override
            public void startLoad() {
                showLoad(true);
            }

            @Override
            public void endLoad() {
                disLoad();
            }
        });
    }

    private String getCodeJson(String email, String userName, String code, String passwd) {
        String jsonString = "";
        JSONObject obj = new JSONObject();
        try {
            obj.put("udid", McParams.AndroidId);
            obj.put("email", email);
            obj.put("type", "resetpass");
            if (!StringUtil.isEmpty(userName)) {
                obj.put("username", userName);
            } else {
                obj.put("username", email);
            }

            if (!StringUtil.isEmpty(code)) {
                obj.put("code", code);
                obj.put("passwd", MD5.getMD5String(passwd));
                obj.put("passwdMW", passwd);
            }
            jsonString = obj.toString();
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    private void doSetPwd() {
        // Null text in any field ends the call before validation, with no message shown.
        if (etEmail.getText() == null || etCode.getText() == null || etPwd.getText() == null) {
            return;
        }
        String email = etEmail.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        // Returns without a request when the check rejects the email, code or password.
        if (!UserCheckUtil.checkEmailCode(this, email, code, pwd)) {
            return;
        }
        McLoadProxy.getInstance().getResult(McFindActivity.this, "doSetPwd", getCodeJson(email, userName, code, pwd), "sdk.hdycsdk.updatePwdByEmail", new McHttpCallbackLoad() {
            @Override
            public void onSuccess(String data) {
                try {
                    McLogUtil.i(TAG, "doSetPwd:" + data);
                    JSONObject jsonObject = new JSONObject(data);
                    String code = jsonObject.getString("stateCode");
                    String message = jsonObject.getString("message");
                    if (!StringUtil.isEmpty(code) && code.equals(McApi.HttpOk)) {
                        showToast(getString(R.string.mc_reset_pwd_suc));
                        // The account and password are saved to preferences and then the database
                        // before the login screen is opened.
                        SharePerUtils.saveAccount(McFindActivity.this, email, pwd, email);
                        mcSqlite.insertData(email, pwd);
                        startLoginUi();
                    } else {
                        if (!StringUtil.isEmpty(message)) {
                            showToast(message);
                        } else {
                            showToast(getString(R.string.mc_reset_pwd_fail));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String data) {
                McLogUtil.i(TAG, "doVerifyEmail:" + data);
                showToast(data);
            }

            @Override
            public void startLoad() {
                showLoad(true);
            }

            @Override
            public void endLoad() {
                disLoad();
            }
        });
    }


    /**
     * Calling finish() removes this screen, so going back from login does not return here.
     */
    private void startLoginUi() {
        startActivity(new Intent(McFindActivity.this, McLoginActivity.class));
        finish();
    }
}
