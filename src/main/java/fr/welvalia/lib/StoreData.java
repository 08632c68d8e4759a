package fr.welvalia.lib;

/**
 * Maps each store to the name string used for it.
 */
public class StoreData {
	//Don't forget to change this method when adding a new store
	public static String getStoreName(STORE store) {
		switch(store) {
			case PLAY_STORE: {
				return "PLAY";
			}
			case SAMSUNG_STORE: {
				return "SAMSUNG";
			}
			case APPSLIB_STORE: {
				return "APPSLIB";
			}
			case AMAZON_STORE: {
				return "AMAZON";
			}
			case CALA_STORE: {
				return "CALA";
			}
			// BMA_STORE and any store without its own case get "PLAY_BMA".
			default: {
				return "PLAY_BMA";
			}
		}
	}	

	public enum STORE {
		PLAY_STORE,
		SAMSUNG_STORE,
		APPSLIB_STORE,
		AMAZON_STORE,
		BMA_STORE,
		CALA_STORE,
	}
}
