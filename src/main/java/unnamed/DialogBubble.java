package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A world map's chapter talk, on the engine's top layer: the box at the foot of the screen shows
 * the speaker's face and name and types the line out. A confirm key skips the typing, turns the
 * page, or drops the line from the screen's queue and shows the next; the right soft key drops
 * them all. The bubble leaves when the queue is empty, which is when the screen's dialog is
 * finished. While it stands it takes every key.
 */
final class DialogBubble extends SceneLayer.Element {

	private static final int HEIGHT = 80;

	private final WorldMapScreen screen;
	private final TextLabel label;
	private Image face;
	private String name;

	DialogBubble(WorldMapScreen screen, Command parent, int speaker, String text) {
		this.screen = screen;
		setPosition(0, Engine.getScreenHeight() - HEIGHT);
		TextLabel.setDefaultColor(0xFFFFFF);
		label = new TextLabel(text, Engine.getScreenWidth() - 24, 54);
		label.setPosition(6, 6);
		label.setWrap(true);
		setSpeaker(speaker);
	}

	private void setSpeaker(int speaker) {
		face = ImageLoader.load("/res/face/" + speaker + ".png");
		name = NpcDialog.nameOf(speaker);
	}

	protected final void update() {
		label.tick();
	}

	protected final boolean handleKey(int type, int key) {
		if (type != 0) {
			return true;
		}
		Vector lines = WorldMapScreen.getDialogLines(screen);
		switch (key) {
			case 16:
			case 32:
			case 16384:
				if (label.isTyping()) {
					label.skipTyping();
				} else if (!label.isComplete()) {
					label.finish();
				} else {
					if (!lines.isEmpty()) {
						lines.removeElementAt(0);
					}
					if (lines.isEmpty()) {
						finish();
					} else {
						String[] line = (String[]) lines.firstElement();
						label.setText(line[1]);
						setSpeaker(Integer.parseInt(line[0]));
					}
				}
				break;
			case 64:
				lines.removeAllElements();
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	protected final void paint(Graphics g) {
		int w = Engine.getScreenWidth();
		if (face != null) {
			g.drawImage(face, 0, 0, 36);
		}
		Draw.fillRect(g, 0, 0, w, HEIGHT, 0x000000);
		Draw.drawPanelFrame(g, 0, 0, w, HEIGHT, 0);
		label.draw(g);
		if (!label.isTyping()) {
			Draw.drawArrow(g, 1, w >> 1, HEIGHT - 6, 2, 2);
		}
		Draw.drawBar(g, w - 72, -16, 72, 0);
		Draw.drawText(g, name, w - 36, -8, 3);
		g.setColor(0xFFFFFF);
		g.drawString("Bỏ qua", w - 6, HEIGHT - 4, 40);
	}
}
