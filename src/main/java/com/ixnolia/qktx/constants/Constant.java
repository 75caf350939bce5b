package com.ixnolia.qktx.constants;

/**
 * Preference keys, intent extras and values shared across the app.
 */
public class Constant {
    /**
     * Coin sound setting (preference, int): unset 0, on JINBI_VOICE_ON_VAULE, off JINBI_VOICE_OFF_VAULE.
     */
    public static final String JINBI_VOICE = "JINBI_VOICE";
    public static final int JINBI_VOICE_ON_VAULE = 1;
    public static final int JINBI_VOICE_OFF_VAULE = 2;
    /**
     * Article text size: the preference (18/20/21 sp) and the web screens' intent extra.
     */
    public static final String CHANEGE_TEXT_SIZE = "CHANEGE_TEXT_SIZE";
    /**
     * Title size of the news list items, in sp.
     */
    public static int LIST_TEXT_VIEW_SIZE = 18;
    /**
     * Bundle extra a push hands to the splash screen, passed on to the main screen.
     */
    public static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";
    /**
     * Tab of the main screen to open (int extra): 0 home, 1 video, 2 task centre, 3 me.
     */
    public static final String BASE_DIALOG_ACTION = "BASE_DIALOG_ACTION";
    public static final String UPDATE_FORCE_UPDATE = "UPDATE_FORCE_UPDATE";
    public static final String UPDATE_IS_OPEN = "UPDATE_IS_OPEN";
    /**
     * The stored channel; the same key as ChannelConstants.CHANNEL.
     */
    public static final String CHANNEL = "CHANNEL";
    public static final String BIND_MOBILE_DIALOG_VIEW = "BIND_MOBILE_DIALOG_VIEW";
    public static final String PERSON_RED_PACKAGE_NOT_ONE_KEY = "PERSON_RED_PACKAGE_NOT_ONE_KEY";
}
