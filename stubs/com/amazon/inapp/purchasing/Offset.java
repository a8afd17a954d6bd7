/*
 * Stand-in for the Amazon in-app purchasing SDK's purchase updates offset. See PurchasingManager.
 */
package com.amazon.inapp.purchasing;

public class Offset {
	public static final Offset BEGINNING = new Offset("BEGINNING");

	final String value;

	Offset(String value) {
		this.value = value;
	}

	public static Offset fromString(String value) {
		return BEGINNING.value.equals(value) ? BEGINNING : new Offset(value);
	}

	public String toString() {
		return value;
	}
}
