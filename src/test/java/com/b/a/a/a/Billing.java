package com.b.a.a.a;

/**
 * Lets a test switch the billing stand-in to paid and back.
 */
public final class Billing {
	public static void setPaid() {
		c.setPaid();
	}

	public static void setUnpaid() {
		c.setUnpaid();
	}
}
