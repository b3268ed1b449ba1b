/*
 * Holds the app ID and security key as public static string constants.
 */
package com.fenriza.englishtranslates.BaiduTranslate;

public class APPPID {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SECURITY_KEY = "YOUR_SECURITY_KEY";
}
