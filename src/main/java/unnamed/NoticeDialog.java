package unnamed;

import game.soullight.Scene;
import game.soullight.SoulLight;

/**
 * A notice over a scene that stays until it is confirmed; the game then returns to the start
 * screen.
 */
final class NoticeDialog extends Popup {

	private final TextLabel label;

	NoticeDialog(Scene owner, String text) {
		TextLabel.setDefaultColor(0xFFFFFF);
		label = new TextLabel(text, Engine.getScreenWidth() - 48, 10000);
		setSize(label.getWidth() + 24, label.getHeight() + 48);
		label.setPosition(12, 12);
		setModal(true);
	}

	protected final boolean handleKey(int type, int key) {
		if (type == 0 && (key == 16 || key == 32 || key == 16384) && getState() == 1) {
			close();
			Engine.setCurrent(SoulLight.getStartScreen());
		}
		return true;
	}

	protected final void paint(Graphics g) {
		Draw.drawDarkPanel(g, 0, 0, getWidth(), getHeight(), 0);
		label.draw(g);
		g.setColor(0xFFFFFF);
		g.drawString("Xác định", 6, getHeight() - 6, 36);
	}
}
