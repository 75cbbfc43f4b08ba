/*
 * Constants hold plain int codes 0 to 5 that select an app language, where 0 means follow the
 * system setting rather than naming a fixed language.
 */
package com.mc.sdk.lan.languagelib;

public class LanguageType {

    /**
     * 值 0
     */
    public final static int LANGUAGE_FOLLOW_SYSTEM = 0;

    /**
     * 值 1
     */
    public final static int SIMPLIFIED_CHINESE = 1;

    /**
     * 值 2
     */
    public final static int LANGUAGE_CHINESE_TRADITIONAL = 2;

    /**
     * 值 3
     */
    public final static int LANGUAGE_KOREA = 3;

    /**
     * 值 4
     */
    public final static int JAPAN = 4;

    /**
     * 值 5
     */
    public final static int ENGLISH = 5;


}
