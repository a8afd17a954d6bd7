/*
 * Stand-in for the Amazon in-app purchasing SDK's receipt of a purchase. See PurchasingManager.
 */
package com.amazon.inapp.purchasing;

public class Receipt {
	final String sku;
	final Item.ItemType type;

	public Receipt(String sku, Item.ItemType type) {
		this.sku = sku;
		this.type = type;
	}

	public String getSku() {
		return sku;
	}

	public Item.ItemType getItemType() {
		return type;
	}

	/** Consumables have no subscription period. */
	public String getSubscriptionPeriod() {
		return null;
	}
}
