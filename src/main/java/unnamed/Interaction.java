package unnamed;

import game.soullight.UiStrings;

/**
 * A list of action codes, each labelled UiStrings.menuLabels[code]. The chosen code goes to the
 * parent's onCommand, or to the list's own when it has no parent.
 */
public class Interaction extends Command {

	private static final int ROW_HEIGHT = 22;

	private final short[] codes;
	private int cursor;
	private int boxX;
	private int boxY;
	private int boxWidth;
	private Interaction subMenu;

	public Interaction(Command parent, short[] codes) {
		super(parent);
		this.codes = codes;
		reload();
	}

	/**
	 * Sizes the list to its labels again, centred, with the cursor on the first code.
	 */
	public final void reload() {
		cursor = 0;
		boxWidth = 0;
		for (int i = 0; i < codes.length; i++) {
			boxWidth = Math.max(boxWidth, Graphics.getFont().stringWidth(UiStrings.menuLabels[codes[i]].trim()) + 32);
		}
		boxX = getWidth() - boxWidth >> 1;
		boxY = getHeight() - codes.length * ROW_HEIGHT - 12 >> 1;
	}

	public final void openSubMenu(Interaction menu) {
		subMenu = menu;
		Engine.getInstance().show(menu);
	}

	/**
	 * With a submenu open, this list moves left and the submenu stands beside its chosen row.
	 */
	public final void relayout() {
		if (subMenu != null && subMenu.getState() < 2) {
			boxX = Math.max(4, (getWidth() >> 1) - boxWidth - 2);
			subMenu.boxX = Math.min(getWidth() - subMenu.boxWidth - 4, (getWidth() >> 1) + 2);
			subMenu.boxY = Math.min(boxY + cursor * ROW_HEIGHT, getHeight() - subMenu.codes.length * ROW_HEIGHT - 40);
		} else {
			reload();
		}
	}

	protected boolean handleKey(int type, int key) {
		if (type != 0) {
			return true;
		}
		switch (key) {
			case 1:
			case 2048:
				cursor = (cursor + codes.length - 1) % codes.length;
				return true;
			case 2:
			case 131072:
				cursor = (cursor + 1) % codes.length;
				return true;
			case 16:
			case 32:
			case 16384:
				(parent != null ? parent : this).onCommand(this, codes[cursor]);
				return true;
			default:
				return super.handleKey(type, key);
		}
	}

	protected void paint(Graphics g) {
		int height = codes.length * ROW_HEIGHT + 12;
		Draw.drawDarkPanel(g, boxX, boxY, boxWidth, height, 0);
		int y = boxY + 6 + (ROW_HEIGHT >> 1);
		for (int i = 0; i < codes.length; i++) {
			if (i == cursor) {
				Draw.drawCursor(g, boxX + (boxWidth >> 1), y, (boxWidth >> 1) - 6, (ROW_HEIGHT >> 1) - 2);
			}
			g.setColor(i == cursor ? 0xFFFF00 : 0xFFFFFF);
			g.drawString(UiStrings.menuLabels[codes[i]].trim(), boxX + (boxWidth >> 1), y, 3);
			y += ROW_HEIGHT;
		}
	}

	protected void drawFrame(Graphics g) {
	}
}
