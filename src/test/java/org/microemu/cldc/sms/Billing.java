package org.microemu.cldc.sms;

/**
 * Test only: makes the SMS stand-in answer paid, to see what a paid purchase grants.
 */
public final class Billing {

	private Billing() {
	}

	public static void setPaid(boolean paid) {
		Connection.paid = paid;
	}
}
