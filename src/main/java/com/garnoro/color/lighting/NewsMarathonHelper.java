package com.garnoro.color.lighting;

/**
 * Values shared by the screens: the chosen light, the ad and purchase ids and the font paths
 * inside src/main/assets.
 */
public class NewsMarathonHelper
{
    //---------- Index of the light chosen in the light list
    public static int current_light_pos = 0;

    //---------- Set when the exit screen has been asked for
    public static boolean is_ad_closed = false;

    //---------- In-App product that removes the ads
    public static String remove_ads_sku = "remove_ads";

    //---------- Ad units
    public static String ad_mob_native_ad_id = "YOUR_NATIVE_AD_UNIT_ID";
    public static String ad_mob_interstitial_id = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    //---------- Fonts
    public static String app_font_path = "fonts/app_font.ttf";
    public static String roboto_font_path = "fonts/roboto_font.ttf";
}
