/*
 * Maps store item ids to gem amounts and picks which item id to sell for an index, based on the
 * store MARKET selects.
 */
package com.galrovex.billing;

public class InAppItems {
	
	public static final int	GOOGLEPLAY = 1;
	public static final int	AMAZONSTORE = 2;

	/**
	 * Mutable and read by getItemId, so it must be set to the active store before item ids are
	 * looked up.
	 */
	public static int	MARKET = GOOGLEPLAY;
	
	public static String[] storeItemIds = { "k_store_gems1", "k_store_gems2", "k_store_gems3", "k_store_gems4", "k_store_gems5", "k_store_gems6"
		, "k_store_gems7" };
	
	public static int getGemsFromId(String id) {
		
		// An unknown id matches no branch and yields 0 gems; a null id throws NullPointerException
		// at the first equals.
		int gems = 0;
		
		if ( id.equals(storeItemIds[0]) ) {
			gems = 1000;
		} else if ( id.equals(storeItemIds[1]) ) {
			gems = 3000;
		} else if ( id.equals(storeItemIds[2]) ) {
			gems = 6500;
		} else if ( id.equals(storeItemIds[3]) ) {
			gems = 35000;
		} else if ( id.equals(storeItemIds[4]) ) {
			gems = 65000;
		} else if ( id.equals(storeItemIds[5]) ) {
			gems = 200000;
		} else if ( id.equals(storeItemIds[6]) ) {
			// The ids at index 4 and 6 both grant 65000 gems.
			gems = 65000;
		}
		
		return gems;
	}
	
	public static String getItemId(int itemId) {
		
		if ( MARKET == GOOGLEPLAY ) {
			// on Google Play, index 4 is sold under the last item id
			if (itemId == 4 ) {
				return storeItemIds[6];
			}
		}
		// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException; with GOOGLEPLAY, 4 gives
		// k_store_gems7 and 3 gives k_store_gems4.
		return storeItemIds[itemId];
	}
}
