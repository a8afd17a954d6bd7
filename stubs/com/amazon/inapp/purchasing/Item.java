/*
 * Stand-in for the Amazon in-app purchasing SDK's catalogue item. See PurchasingManager.
 */
package com.amazon.inapp.purchasing;

public class Item {
	/**
	 * Only CONSUMABLE exists here; the SDK's enum also has ENTITLED and SUBSCRIPTION.
	 */
	public enum ItemType { CONSUMABLE }

	final String sku;
	final ItemType type;
	final String price;
	final String title;
	final String description;

	public Item(String sku, ItemType type, String price, String title, String description) {
		this.sku = sku;
		this.type = type;
		this.price = price;
		this.title = title;
		this.description = description;
	}

	public String getSku() {
		return sku;
	}

	public ItemType getItemType() {
		return type;
	}

	public String getPrice() {
		return price;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
