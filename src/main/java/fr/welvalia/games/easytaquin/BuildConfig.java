package fr.welvalia.games.easytaquin;

import fr.welvalia.lib.StoreData;

public final class BuildConfig {
  public static final String APPLICATION_ID = "fr.welvalia.games.easytaquin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "store_google";
  public static final int VERSION_CODE = 70;
  public static final String VERSION_NAME = "1.6";
  // Fields from product flavor: store_google
  public static final StoreData.STORE sStore = fr.welvalia.lib.StoreData.STORE.PLAY_STORE;
  public static final boolean SEND_TO_ANALYTICS = true;
  public static final boolean DEBUG = false;
}
