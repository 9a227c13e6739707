/*
 * Stand-in for the phone's SMS sending (JSR 120, javax.wireless.messaging), which MicroEmulator
 * doesn't serve: only the members the game calls. The sms: connection behind it is
 * org.microemu.cldc.sms.Connection, which answers unpaid: sending fails.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * The connection that Connector.open("sms://number") returns.
 */
public interface MessageConnection extends Connection {

	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
