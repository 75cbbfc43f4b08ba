/*
 * Collects string key-value pairs into a Bundle through a fluent Builder and exposes that Bundle
 * for Firebase event logging.
 */
package com.mc.sdk.event;

import android.os.Bundle;

/**
 *
 * FireBase用户参数
 */
public class FireBaseParams {

    private final Bundle mParams;


    private FireBaseParams(final Builder builder) {
        // Keeps the builder's own Bundle reference, so adding to the same builder after build also
        // changes this object's parameters.
        mParams = builder.params;
    }

    public Bundle getBundleParams() {
        return mParams;
    }


    public static class Builder {
        private final Bundle params = new Bundle();

        /**
         * 添加字符串参数
         *
         * @param key
         * @param param1
         * @return
         */
        public Builder param1(final String key, final String param1) {
            // param1 and param2 behave the same way; reusing a key overwrites the earlier value.
            params.putString(key, param1);
            return this;
        }

        /**
         * 添加字符串参数
         * @param key1
         * @param param2
         * @return
         */
        public Builder param2(final String key1, final String param2) {
            params.putString(key1, param2);
            return this;
        }

        public FireBaseParams build() {
            return new FireBaseParams(this);
        }
    }
}
