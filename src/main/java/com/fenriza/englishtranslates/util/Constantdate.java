/*
 * Public string constants used as ad placement code ids, one for each ad format its name shows.
 */
package com.fenriza.englishtranslates.util;

public class Constantdate {
    public static final String REWARD_VIDEO_ID = "953396710";
    public static final String FULL_VIDEO_ID = "953396705";
    public static final String SPLASH_ID = "888471037";
    public static final String NATVIE_EXPREESS_ID = "953396715";

    public static final String BANNER_ID = "953396716";
}
