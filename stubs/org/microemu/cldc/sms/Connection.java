/*
 * Stand-in for the phone's SMS sending, which MicroEmulator doesn't serve. MicroEmulator's
 * Connector opens "sms://number" through the class org.microemu.cldc.sms.Connection, so this is
 * that class: it takes the message and answers unpaid, that is, send() fails. The premium shop's
 * purchase is therefore refused and nothing is granted. No key, setting or start of the game
 * changes that; only a test, from the test sources, can make it answer paid.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public final class Connection implements ClosedConnection, MessageConnection {

	/** Set by tests only (src/test): the operator answers paid. */
	static boolean paid;

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		return new Text();
	}

	/**
	 * Takes the message; unpaid, it fails.
	 */
	public void send(Message message) throws IOException {
		if (address == null || !(message instanceof Text) || ((Text) message).text == null) {
			throw new IOException("not sent");
		}
		if (!paid) {
			throw new IOException("unpaid: " + address);
		}
	}

	public void close() {
		address = null;
	}

	private static final class Text implements TextMessage {

		private String text;

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
