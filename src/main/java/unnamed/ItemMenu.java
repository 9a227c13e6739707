package unnamed;

import game.soullight.UiStrings;

/**
 * The way back from a challenge's map: one menu item (the label of an action code; 1 is "Bản đồ",
 * the map) on a strip of a colour at the foot of the screen. A confirm key takes the player back to
 * the map and the place the challenge was entered from.
 */
public final class ItemMenu extends Popup {

	private final GameEngine engine;
	private final int mapId;
	private final int x;
	private final int y;
	private int code = 2;
	private int color;
	private int baseline;

	ItemMenu(GameEngine engine, int mapId, int x, int y) {
		this.engine = engine;
		this.mapId = mapId;
		this.x = x;
		this.y = y;
		this.baseline = getHeight() - 6;
		setModal(true);
	}

	/**
	 * The item's action code, the strip's colour and the baseline its label stands on.
	 */
	public final void configure(int code, int color, int baseline) {
		this.code = code;
		this.color = color;
		this.baseline = baseline;
	}

	protected final boolean handleKey(int type, int key) {
		if (type == 0 && getState() == 1 && (key == 16 || key == 32 || key == 16384)) {
			close();
			engine.open(mapId, x, y);
		}
		return true;
	}

	protected final void paint(Graphics g) {
		int h = Graphics.getFont().getHeight() + 8;
		Draw.fillRect(g, 0, baseline + 6 - h, getWidth(), h, color);
		g.setColor(0xFFFFFF);
		g.drawString(UiStrings.menuLabels[code], 6, baseline, 36);
	}
}
