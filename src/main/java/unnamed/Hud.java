package unnamed;

/**
 * The strip under a map's view: the map's name, the player's level, health and mana bars (the
 * bars slide to a new value), and the message log shown over the view.
 */
public final class Hud {

	static final int HEIGHT = 40;

	private final GameMap map;
	private final MessageLog log = new MessageLog();
	private int shownHp = -1;
	private int shownMp = -1;

	Hud(GameMap map) {
		this.map = map;
	}

	public final MessageLog getMessageLog() {
		return log;
	}

	/**
	 * The bars show the values at once.
	 */
	final void refresh() {
		shownHp = Game.getPlayer().getHp();
		shownMp = Game.getPlayer().getMp();
	}

	final void update() {
		if (shownHp < 0) {
			refresh();
		}
		shownHp = slide(shownHp, Game.getPlayer().getHp());
		shownMp = slide(shownMp, Game.getPlayer().getMp());
		log.update();
	}

	private static int slide(int shown, int value) {
		return shown + (value - shown) / 3 + (value > shown ? 1 : value < shown ? -1 : 0);
	}

	final void paint(Graphics g) {
		PlayerData player = Game.getPlayer();
		int w = Engine.getScreenWidth();
		int top = Engine.getScreenHeight() - HEIGHT;
		Draw.drawPanel(g, 0, top, w, HEIGHT, 0);
		Draw.drawText(g, game.soullight.GameData.GameTables.mapNames[map.getMapId()], 6, top + 4, 20);
		Draw.drawText(g, "Lv." + player.getLevel(), w - 6, top + 4, 24);
		int half = (w >> 1) - 9;
		drawBar(g, 6, top + 26, half, shownHp, player.getMaxHp(), 0xE02020);
		drawBar(g, w - 6 - half, top + 26, half, shownMp, player.getMaxMp(), 0x3060F0);
	}

	private static void drawBar(Graphics g, int x, int y, int width, int value, int max, int colour) {
		g.setColor(0x000000);
		g.fillRect(x, y, width, 8);
		g.setColor(colour);
		g.fillRect(x + 1, y + 1, max > 0 ? (width - 2) * Math.max(0, Math.min(value, max)) / max : 0, 6);
	}
}
