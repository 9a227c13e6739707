package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Asks before a premium purchase, then sends its text by SMS to its number while the shop shows
 * "Đang gửi tin nhắn". A message that went pays: the shop's showPauseMenu grants the option; one
 * that did not, or a refusal here, ends in the shop's showFailure.
 */
final class ConfirmDialog3 extends ConfirmDialog implements Runnable {

	private final ShopItemScreen screen;
	private final String number;
	private final String text;

	ConfirmDialog3(ShopItemScreen screen, String number, String text) {
		super("Gửi tin nhắn |cff0000" + text + "| đến số |cff0000" + number + "|?");
		this.screen = screen;
		this.number = number;
		this.text = text;
	}

	/**
	 * Opens the dialog over the shop.
	 */
	final void show() {
		Engine.getInstance().show(this);
	}

	protected final boolean onConfirm() {
		// Sending waits on the network, so it runs beside the game loop.
		new Thread(this).start();
		return true;
	}

	protected final boolean onCancel() {
		screen.showFailure();
		return true;
	}

	public final void run() {
		boolean sent = send();
		synchronized (Engine.getInstance()) {
			if (sent) {
				screen.showPauseMenu();
			} else {
				screen.showFailure();
			}
		}
	}

	private boolean send() {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open("sms://" + number);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setPayloadText(text);
			connection.send(message);
			return true;
		} catch (IOException e) {
			return false;
		} catch (SecurityException e) {
			// The player did not allow the message.
			return false;
		} finally {
			if (connection != null) {
				try {
					connection.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
