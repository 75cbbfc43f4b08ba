// Plain stand-in for Facebook link share content.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    /**
     * These are public fields here, where the SDK class offers getContentUrl() and getQuote()
     * instead.
     */
    public final Uri contentUrl;
    public final String quote;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        quote = builder.quote;
    }

    public static class Builder {
        private Uri contentUrl;
        private String quote;

        public Builder setContentUrl(Uri url) {
            contentUrl = url;
            return this;
        }

        public Builder setQuote(String quote) {
            this.quote = quote;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
