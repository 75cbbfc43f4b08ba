/*
 * Runs the login panel. The name and password fields start filled with the last saved account, and
 * a dropdown lists every account the database holds. Account and guest login call the server
 * directly; Google and Facebook go through ThirdSignIn, whose onSignedIn forwards the id and token
 * to thirdLogin. Each server success goes to McSdk's mcLoginSuccess or mcQuickLoginSuccess, and
 * loggedIn closes the panel only when that call returns true. Close and back report onLoginCancel;
 * forgot password opens McFindActivity and finishes with no callback.
 */
package com.mc.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.mc.sdk.McSdk;
import com.mc.sdk.R;
import com.mc.sdk.bean.McUserBean;
import com.mc.sdk.db.McSqlite;
import com.mc.sdk.event.EventKey;
import com.mc.sdk.param.McApi;
import com.mc.sdk.param.McParams;
import com.mc.sdk.ui.adapter.McListAdapter;
import com.mc.sdk.ui.base.McBaseActivity;
import com.mc.sdk.ui.http.McLoadProxy;
import com.mc.sdk.ui.view.ClearEditText;
import com.mc.sdk.ui.view.PasswordEditText;
import com.mc.sdk.utils.HeightUtil;
import com.mc.sdk.utils.SharePerUtils;
import com.mc.sdk.utils.UserCheckUtil;

import java.util.List;

/**
 * 登录面板: account, guest, Google and Facebook login, the saved accounts and forgot password.
 * Every result goes to McSdk's loginCallback.
 */
public class McLoginActivity extends McBaseActivity implements View.OnClickListener {
    private ClearEditText etAccount;
    private PasswordEditText etPwd;
    private ListView lvAccount;
    private McSqlite mcSqlite;
    /**
     * Must be the exact list the adapter shows, because the item and delete handlers index into it
     * by position.
     */
    private List<McUserBean> mUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        // Created before initView, because showAccounts queries it.
        mcSqlite = new McSqlite(this);
        initView();
        McSdk.getInstance().mcCustomEvent(EventKey.eventKey13);
    }

    private void initView() {
        etAccount = findViewById(R.id.et_account);
        etPwd = findViewById(R.id.et_password);
        lvAccount = findViewById(R.id.lv_account);
        // Prefills from the single account SharePerUtils keeps; both fields get empty strings when
        // none was saved.
        etAccount.setText(SharePerUtils.userName(this));
        etPwd.setText(SharePerUtils.userPwd(this));
        for (int id : new int[]{R.id.iv_close, R.id.iv_more, R.id.tv_forgot, R.id.tv_login, R.id.tv_guest,
                R.id.tv_google, R.id.tv_facebook}) {
            findViewById(id).setOnClickListener(this);
        }
        // Facebook login is hidden unless openFacebookLogin is set, so its click branch only runs
        // when that flag is on.
        findViewById(R.id.tv_facebook).setVisibility(McParams.openFacebookLogin ? View.VISIBLE : View.GONE);
        showAccounts();
    }

    /**
     * The saved accounts, newest first, in the list under the name field.
     */
    private void showAccounts() {
        // Re-read on every call, so after a delete both the list and mUsers match the database.
        mUsers = mcSqlite.getAllUser();
        McListAdapter adapter = new McListAdapter(this, mUsers);
        adapter.setOnItemClickListener(position -> {
            etAccount.setText(mUsers.get(position).getUserName());
            etPwd.setText(mUsers.get(position).getPwd());
            lvAccount.setVisibility(View.GONE);
        });
        adapter.setOnDelBtnClickListener(position -> {
            String userName = mUsers.get(position).getUserName();
            mcSqlite.delUser(userName);
            // When the deleted account is the one shown in the fields, both fields are cleared.
            if (userName.equals(etAccount.getText().toString())) {
                etAccount.setText("");
                etPwd.setText("");
            }
            // Rebuilds the adapter and its handlers from a fresh query rather than removing one
            // row.
            showAccounts();
        });
        lvAccount.setAdapter(adapter);
        // An empty list is hidden; otherwise its height is set from HeightUtil's measure of all
        // its rows.
        if (mUsers.isEmpty()) {
            lvAccount.setVisibility(View.GONE);
        } else {
            lvAccount.getLayoutParams().height = HeightUtil.getListViewHeightBasedOnChildren(lvAccount);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            close();
        } else if (id == R.id.iv_more) {
            // Toggles the dropdown, but an empty account list always stays hidden.
            lvAccount.setVisibility(lvAccount.getVisibility() == View.VISIBLE || mUsers.isEmpty() ? View.GONE : View.VISIBLE);
        } else if (id == R.id.tv_forgot) {
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey15);
            startActivity(new Intent(this, McFindActivity.class));
            // Finishes without calling onLoginCancel; the forgot-password screen takes over.
            finish();
        } else if (id == R.id.tv_login) {
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey19);
            accountLogin();
        } else if (id == R.id.tv_guest) {
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey18);
            guestLogin();
        } else if (id == R.id.tv_google) {
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey16);
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey28);
            thirdSignIn.google();
        } else if (id == R.id.tv_facebook) {
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey17);
            McSdk.getInstance().mcCustomEvent(EventKey.eventKey35);
            thirdSignIn.facebook();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled as closing, so the game gets onLoginCancel instead of the panel simply
        // going away.
        close();
    }

    private void close() {
        McSdk.getInstance().mcCustomEvent(EventKey.eventKey14);
        McSdk.getInstance().loginCallback.onLoginCancel();
        finish();
    }

    private void accountLogin() {
        String userName = etAccount.getText().toString();
        String pwd = etPwd.getText().toString();
        // Invalid input stops here, before any event is logged or request is sent.
        if (!UserCheckUtil.checkInputIsOk(this, userName, pwd)) {
            return;
        }
        McSdk.getInstance().mcCustomEvent(EventKey.eventKey20);
        McLoadProxy.getInstance().getResult(this, "AccountLogin", McSdk.getInstance().getLoginJson(userName, pwd),
                McApi.MC_SUPER_LOGIN, new EventCallback(EventKey.eventKey22) {
                    @Override
                    public void onSuccess(String data) {
                        McSdk.getInstance().mcCustomEvent(EventKey.eventKey21);
                        // mcLoginSuccess gets the typed name and password along with the server
                        // data, and its boolean decides whether the panel closes.
                        loggedIn(McSdk.getInstance().mcLoginSuccess(McLoginActivity.this, data, userName, pwd),
                                EventKey.eventKey23);
                    }
                });
    }

    private void guestLogin() {
        McSdk.getInstance().mcCustomEvent(EventKey.eventKey24);
        McLoadProxy.getInstance().getResult(this, "GuestLogin", McSdk.getInstance().getQuickLoginJson("1"),
                McApi.MC_QK_LOGIN, new EventCallback(EventKey.eventKey26) {
                    @Override
                    public void onSuccess(String data) {
                        McSdk.getInstance().mcCustomEvent(EventKey.eventKey25);
                        // Passes the label "Guest" where thirdLogin passes "Google" or "Facebook".
                        loggedIn(McSdk.getInstance().mcQuickLoginSuccess(McLoginActivity.this, data, "Guest"),
                                EventKey.eventKey27);
                    }
                });
    }

    /**
     * silentLogin with the Google or Facebook account that signed in.
     */
    private void thirdLogin(String platform, String thirdId, String token) {
        McSdk.getInstance().mcCustomEvent(EventKey.eventKey31);
        // Any platform other than Google counts as Facebook.
        boolean google = McParams.PlatformGoogleLogin.equals(platform);
        McLoadProxy.getInstance().getResult(this, "ThirdLogin", McSdk.getInstance().getThirdJson(platform, thirdId, token),
                McApi.MC_THIRD_LOGIN, new EventCallback(EventKey.eventKey33) {
                    @Override
                    public void onSuccess(String data) {
                        McSdk.getInstance().mcCustomEvent(EventKey.eventKey32);
                        boolean success = McSdk.getInstance().mcQuickLoginSuccess(McLoginActivity.this, data,
                                google ? "Google" : "Facebook");
                        // The platform flags change only on a successful login, and afterwards
                        // exactly one of them is true.
                        if (success) {
                            McParams.isGoogleLogin = google;
                            McParams.isFacebookLogin = !google;
                        }
                        loggedIn(success, EventKey.eventKey34);
                    }
                });
    }

    /**
     * True logs the given callback event and closes the panel. False keeps the panel open with the
     * generic failure toast, even though the request itself succeeded.
     */
    private void loggedIn(boolean success, String callbackEvent) {
        if (success) {
            McSdk.getInstance().mcCustomEvent(callbackEvent);
            finish();
        } else {
            showToast(getString(R.string.mc_http_request_fail));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sign-in results must be forwarded here, or thirdLogin is never reached.
        thirdSignIn.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The four keys are this panel's Google success, Facebook success, Google fail and Facebook
     * fail events, in constructor order.
     */
    private final ThirdSignIn thirdSignIn = new ThirdSignIn(this, EventKey.eventKey29, EventKey.eventKey36,
            EventKey.eventKey30, EventKey.eventKey37) {
        @Override
        void onSignedIn(String platform, String thirdId, String token) {
            thirdLogin(platform, thirdId, token);
        }
    };
}
