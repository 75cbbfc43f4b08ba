// Plain stand-in for the Facebook share dialog: show checks its content and reports success, or
// an error for bad content, to the registered callback. Nothing is posted anywhere.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    /**
     * The manager is ignored and show calls back at once; the real dialog opens a share screen and
     * reports through the CallbackManager.
     */
    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(Object content) {
        Log.i("ShareDialog", "show " + content);
        if (isValid(content)) {
            callback.onSuccess(new Sharer.Result());
        } else {
            callback.onError(new FacebookException("The share content is not valid"));
        }
    }

    private static boolean isValid(Object content) {
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            String scheme = link.contentUrl == null ? null : link.contentUrl.getScheme();
            return "http".equals(scheme) || "https".equals(scheme);
        }
        if (content instanceof SharePhotoContent) {
            SharePhotoContent photos = (SharePhotoContent) content;
            for (SharePhoto photo : photos.photos) {
                if (photo.bitmap == null) {
                    return false;
                }
            }
            return !photos.photos.isEmpty();
        }
        return false;
    }
}
