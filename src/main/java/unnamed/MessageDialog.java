/*
 * Shows a wrapped white message on a dark panel sized to the text plus a 12-pixel margin on each
 * side, and closes when its frame count runs out or one of four keys is pressed.
 */
package unnamed;

/**
 * A message shown for a number of frames, or until a confirm key closes it.
 */
public class MessageDialog extends Popup {

	private final TextLabel label;
	private int frames;

	public MessageDialog(String message, int frames, boolean modal) {
		this.frames = frames;
		TextLabel.setDefaultColor(0xFFFFFF);
		// Wrapping at screen width minus 48 keeps the panel, which is 24 wider than the text,
		// inside the screen.
		label = new TextLabel(message, Engine.getScreenWidth() - 48, 10000);
		label.layout();
		setSize(label.getWidth() + 24, label.getHeight() + 24);
		label.setPosition(12, 12);
		setModal(modal);
	}

	protected final void update() {
		super.update();
		// The countdown runs only while the state is 1.
		if (getState() == 1 && --frames <= 0) {
			close();
		}
	}

	protected final boolean handleKey(int type, int key) {
		if (type == 0 && (key == 16 || key == 32 || key == 64 || key == 16384)) {
			close();
			return true;
		}
		// Other keys count as handled only when the popup blocks.
		return isBlocking();
	}

	protected final void paint(Graphics g) {
		Draw.drawDarkPanel(g, 0, 0, getWidth(), getHeight(), 0);
		label.draw(g);
	}
}
