package com.solvidor.straech.utils;

import android.os.Environment;

public class Config {

    public static final String FILE_GAME = "games.txt";
    /**
     * Resolved once when the class loads; the leading dot makes the folder hidden on most file
     * browsers.
     */
    public static final String FOLDER_LOCK_SCREEN_APP = Environment.getExternalStorageDirectory() + "/.vlivetv/";

    public static final int NUMBER_SHOW_ADS = 20;
    /**
     * In milliseconds, so 30000 is 30 seconds.
     */
    public final static int TIME_HIDE_BANNER_AD = 30000;
    public static final int NUMBER_SHOW_END_ADS = 3;
    public static final int NUMBER_SHOW_DIALOG_RATE = 5;

    /**
     * Over https, so that no one on the way can read or alter the answers, update links included.
     * The server's address is read once from the system property straech.server.
     */
    public static final String SERVER = System.getProperty("straech.server", "https://203.0.113.10");
    public static final String LINK_BONUS_APP = SERVER + "/GAME/news_app/game_bonus.php";
    public static final String LINK_DATA = SERVER + "/GAME/livetv/livetivi_football.php";
    public static final String LINK_AD_CHOICE = SERVER + "/GAME/adchoice/adchoice.php";
    public static final String LINK_GAME = SERVER + "/GAME/lockscreen/gamelockscreen.php";

    public static final String SA_APP_ID = "YOUR_SA_APP_ID";
    public static final String SA_DEV_ID = "YOUR_SA_DEV_ID";

    /**
     * Empty, so no test device is set.
     */
    public static final String TEST_DEVIDE_ID = "";
}
