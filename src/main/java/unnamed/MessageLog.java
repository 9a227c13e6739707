package unnamed;

import java.util.Vector;

/**
 * The last few messages of play, each shown for three seconds in its kind's colour: 1 a
 * material gained, 2 another item, 4 a warning or a recovery.
 */
public final class MessageLog {

	private static final int LINES = 4;
	private static final int FRAMES = 30;

	private final Vector texts = new Vector();
	private final Vector kinds = new Vector();
	private final Vector times = new Vector();

	public final void addMessage(String text, byte kind) {
		if (texts.size() == LINES) {
			remove(0);
		}
		texts.addElement(text);
		kinds.addElement(new Integer(kind));
		times.addElement(new Integer(FRAMES));
	}

	private void remove(int index) {
		texts.removeElementAt(index);
		kinds.removeElementAt(index);
		times.removeElementAt(index);
	}

	final void update() {
		for (int i = times.size() - 1; i >= 0; i--) {
			int left = ((Integer) times.elementAt(i)).intValue() - 1;
			if (left <= 0) {
				remove(i);
			} else {
				times.setElementAt(new Integer(left), i);
			}
		}
	}

	/**
	 * The messages upward from bottom, the newest lowest.
	 */
	final void paint(Graphics g, int x, int bottom) {
		int line = Graphics.getFont().getHeight() + 2;
		for (int i = texts.size() - 1; i >= 0; i--) {
			int kind = ((Integer) kinds.elementAt(i)).intValue();
			int colour = kind == 1 ? 0x66FF66 : kind == 4 ? 0xFF6040 : 0xFFFFFF;
			g.drawString((String) texts.elementAt(i), x, bottom, 36, colour, 0x000000);
			bottom -= line;
		}
	}
}
