/*
 * Stand-in for the Amazon in-app purchasing SDK's answer to a user id request. See PurchasingManager.
 */
package com.amazon.inapp.purchasing;

public class GetUserIdResponse {
	public enum GetUserIdRequestStatus { SUCCESSFUL, FAILED }

	final String requestId;
	final GetUserIdRequestStatus status;
	final String userId;

	public GetUserIdResponse(String requestId, GetUserIdRequestStatus status, String userId) {
		this.requestId = requestId;
		this.status = status;
		this.userId = userId;
	}

	public String getRequestId() {
		return requestId;
	}

	public GetUserIdRequestStatus getUserIdRequestStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String toString() {
		return requestId + " " + status + " " + userId;
	}
}
