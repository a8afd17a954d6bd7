/*
 * Stand-in for the Amazon in-app purchasing SDK's answer to an item data request. See PurchasingManager.
 */
package com.amazon.inapp.purchasing;

import java.util.Map;
import java.util.Set;

public class ItemDataResponse {
	public enum ItemDataRequestStatus { SUCCESSFUL, SUCCESSFUL_WITH_UNAVAILABLE_SKUS, FAILED }

	final String requestId;
	final ItemDataRequestStatus status;
	final Map<String, Item> items;
	final Set<String> unavailableSkus;

	public ItemDataResponse(String requestId, ItemDataRequestStatus status, Map<String, Item> items, Set<String> unavailableSkus) {
		this.requestId = requestId;
		this.status = status;
		this.items = items;
		this.unavailableSkus = unavailableSkus;
	}

	public String getRequestId() {
		return requestId;
	}

	public ItemDataRequestStatus getItemDataRequestStatus() {
		return status;
	}

	public Map<String, Item> getItemData() {
		return items;
	}

	public Set<String> getUnavailableSkus() {
		return unavailableSkus;
	}
}
