package unnamed;

/**
 * A text that rises from a point on the map and fades: the experience and gold a fallen monster
 * gave, or the damage of a hit.
 */
public final class LootDrop extends SceneLayer.Element {

	private static final int FRAMES = 12;

	private final String text;
	private final String gold;
	private final int color;
	private int time;

	public LootDrop(int exp, int x, int y) {
		this("+" + exp + " EXP", 0x80FF80, x, y);
	}

	/** Experience and gold, on two lines. */
	LootDrop(int exp, int gold, int x, int y) {
		this("+" + exp + " EXP", 0x80FF80, x, y, "+" + gold + " Vàng");
	}

	LootDrop(String text, int color, int x, int y) {
		this(text, color, x, y, null);
	}

	private LootDrop(String text, int color, int x, int y, String gold) {
		this.text = text;
		this.gold = gold;
		this.color = color;
		setPosition(x, y);
	}

	protected final void update() {
		if (++time >= FRAMES) {
			finish();
		}
	}

	protected final void paint(Graphics g) {
		int y = -16 - time * 2;
		g.drawString(text, 0, y, 33, color, 0x000000);
		if (gold != null) {
			g.drawString(gold, 0, y + Graphics.getFont().getHeight(), 33, 0xFFD700, 0x000000);
		}
	}
}
