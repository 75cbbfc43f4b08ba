/*
 * Shares a link or a base64-encoded photo through the Facebook share dialog and passes the
 * dialog's outcome to a ShareCallback. One shared instance holds the CallbackManager and
 * ShareDialog. initFacebookShare creates them, so it must run before SdkToShareFb or
 * onActivityResult. SdkToShareFb parses a JSON request on a worker thread, stores the caller's
 * callback and shows the dialog. The dialog's result arrives through onActivityResult, reaches the
 * callback field and is forwarded as success, cancel or error. Since sdkShareCallback is a single
 * field, a newer request replaces the callback of an earlier one.
 */
package com.mc.sdk.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.mc.sdk.R;
import com.mc.sdk.callback.ShareCallback;
import com.mc.sdk.utils.McAppUtil;
import com.mc.sdk.utils.McBitmapUtil;
import com.mc.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * LD: 脸书分享
 */

public class FacebookShareHelper {

    /**
     * Created lazily by getInstance, with double-checked locking on OBJECT.
     */
    private static FacebookShareHelper esFacebookShare;
    private static final Object OBJECT = new Object();
    private CallbackManager mCallbackManager;
    private ShareDialog shareDialog;
    /**
     * Set by each SdkToShareFb call and read by the callback field, so it holds the caller of the
     * latest request.
     */
    private ShareCallback sdkShareCallback;

    public static FacebookShareHelper getInstance() {
        if (esFacebookShare == null) {
            synchronized (OBJECT) {
                if (esFacebookShare == null) {
                    esFacebookShare = new FacebookShareHelper();
                }
            }
        }
        return esFacebookShare;
    }

    public void initFacebookShare(Activity activity) {

        mCallbackManager = CallbackManager.Factory.create();
        // Later shares appear through this dialog, which is bound to the activity passed here.
        shareDialog = new ShareDialog(activity);
        // Registering with mCallbackManager lets onActivityResult route the dialog's result to the
        // callback field.
        shareDialog.registerCallback(mCallbackManager, callback);

    }

    /**
     * Looks up a string resource by name in the app's own package; getIdentifier returns 0 when no
     * resource has that name.
     */
    public static int getStringId(Context context, String id) {
        return context.getResources().getIdentifier(id, "string", context.getPackageName());
    }

    public static String getStringRes(Context context, String id) {
        // For an unknown name the id is 0, and getString throws Resources.NotFoundException.
        return context.getResources().getString(getStringId(context, id));
    }

    /**
     * Returns without calling the callback if any argument is null or jsonStr is empty. Parsing
     * runs on a new thread, and any exception there is reported to the callback as an error.
     */
    public void SdkToShareFb(final Activity activity, final String jsonStr, final ShareCallback shareCallback) {
        if (activity == null || TextUtils.isEmpty(jsonStr) || shareCallback == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // Stored before parsing, so dialog results reach this caller; the early
                    // returns below leave it set without ever calling it.
                    sdkShareCallback = shareCallback;
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // optString returns "" for a missing key, so a request without type or
                    // urlOrBase64Image fails the empty check below.
                    String type = jsonObject.optString("type"); //链接link 图片photo
                    String title = jsonObject.optString("title");
                    String urlOrBase64Image = jsonObject.optString("urlOrBase64Image");
                    // Bad input only shows a toast; the ShareCallback is not called.
                    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(urlOrBase64Image)) {
                        ToastUtil.toast(activity, activity.getResources().getString(R.string.mc_content_error));
                        return;
                    }
                    if (TextUtils.isEmpty(title)) {
                        // With "title" missing or empty, the app_name string is used instead.
                        title = getStringRes(activity, "app_name");
                    }
                    // A type other than "link" or "photo" falls through with no toast and no
                    // callback.
                    if (type.equals("link")) {
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            // The title becomes the quote shown with the link; if the dialog can't
                            // show link content, nothing is shown and no callback runs.
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(urlOrBase64Image))
                                    .setQuote(title)
                                    .build();
                            shareDialog.show(content);
                            ToastUtil.toast(activity, activity.getResources().getString(R.string.mc_Loading));
                        }
                    } else if (type.equals("photo")) {

                        // Photo sharing requires the Facebook app; without it, an install tip is
                        // shown instead.
                        if (McAppUtil.isInstallFacebook(activity)) {
                            if (ShareDialog.canShow(SharePhotoContent.class)) {

                                // A payload that doesn't decode to a bitmap (null) gets the
                                // content-error toast.
                                Bitmap bmp = McBitmapUtil.base64ToBitmap(urlOrBase64Image);
                                if (bmp != null) {
                                    SharePhoto photo = new SharePhoto.Builder()
                                            .setBitmap(bmp)
                                            .build();
                                    SharePhotoContent content = new SharePhotoContent.Builder()
                                            .addPhoto(photo)
                                            .build();
                                    shareDialog.show(content);
                                    ToastUtil.toast(activity, activity.getResources().getString(R.string.mc_Loading));
                                } else {
                                    ToastUtil.toast(activity, activity.getResources().getString(R.string.mc_content_error));
                                }
                            }
                        } else {
                            ToastUtil.toast(activity, activity.getResources().getString(R.string.mc_install_tips));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions such as malformed JSON reach the caller as onShareError with the
                    // exception text.
                    shareCallback.onShareError(e.toString());
                }

            }
        }.start();

    }

    /**
     * Forwards each dialog result to whichever sdkShareCallback the latest SdkToShareFb call
     * stored.
     */
    FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            sdkShareCallback.onShareSuccess();

        }

        @Override
        public void onCancel() {

            sdkShareCallback.onShareCancel();

        }

        @Override
        public void onError(FacebookException error) {
            sdkShareCallback.onShareError(error.toString());

        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Meant to be called from the host activity's onActivityResult; it relies on
        // mCallbackManager being set by initFacebookShare first.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }
}
