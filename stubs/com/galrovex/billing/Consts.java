/*
 * Stand-in for the Google Play in-app billing client's constants. See BillingService.
 */
package com.galrovex.billing;

public class Consts {
	public enum PurchaseState { PURCHASED, CANCELED }

	public enum ResponseCode { RESULT_OK, RESULT_USER_CANCELED, RESULT_ERROR }
}
