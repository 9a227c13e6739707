/*
 * Stand-in for the phone's SMS sending (JSR 120, javax.wireless.messaging), which MicroEmulator
 * doesn't serve: only the members the game calls. The sms: connection behind it is
 * org.microemu.cldc.sms.Connection, which answers unpaid: sending fails.
 */
package javax.wireless.messaging;

/**
 * A message whose body is text.
 */
public interface TextMessage extends Message {

	void setPayloadText(String text);
}
