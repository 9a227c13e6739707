/*
 * Lists the titles in two columns, moves a selection with the direction keys, and shows the
 * selected title's effect name and wrapped description. The player can equip any title they own.
 * selectIndex keeps descLines in step with selectedIndex. paint marks the equipped title with
 * Draw.drawText and colours the other titles by whether the player owns them.
 */
package unnamed;

import game.soullight.GameConfig;
import game.soullight.data.GameTables;

public final class TitleSelectScreen extends Screen {

	/**
	 * Both rects are {x, y, width, height}, used for translation and panel size in paint.
	 */
	private static final short[] PANEL_RECT = { 8, 8, 224, 200 };
	private static final short[] DESC_RECT = { 8, 212, 224, 80 };

	private int selectedIndex;
	private String[] descLines;

	public TitleSelectScreen(Command command) {
		super(command);
		setSoftKeys("X\u00e1c \u0111\u1ecbnh", "Tho\u00e1t");
		// selectedIndex starts at 0, so the first title's description is wrapped here, to 224 - 16
		// = 208 px, which fits 8 px margins on both sides.
		descLines = MathUtil.wrapText(GameTables.titleDescriptions[0], Graphics.getFont(), DESC_RECT[2] - 16);
	}

	private void selectIndex(int index) {
		selectedIndex = index;
		descLines = MathUtil.wrapText(GameTables.titleDescriptions[index], Graphics.getFont(), DESC_RECT[2] - 16);
	}

	protected final boolean handleKey(int type, int key) {
		switch (type) {
			case 0:
			{
				// titles are laid out in two columns
				switch (key) {
					case 1:
					case 2048:
						// Up moves back one row (two indices) and is ignored on the first row,
						// indices 0 and 1.
						if (selectedIndex > 1) {
							selectIndex(selectedIndex - 2);
						}
						break;
					case 2:
					case 131072:
						// Down is allowed only while the row selectedIndex / 2 is below 7, so the
						// lowest reachable row is 7, indices 14 and 15.
						if (selectedIndex / 2 < 7) {
							selectIndex(selectedIndex + 2);
						}
						break;
					case 4:
					case 8192:
						// Left works only from the right column (odd index); right works only from
						// the left column (even index).
						if (selectedIndex % 2 == 1) {
							selectIndex(selectedIndex - 1);
						}
						break;
					case 8:
					case 32768:
						if (selectedIndex % 2 == 0) {
							selectIndex(selectedIndex + 1);
						}
						break;
					case 32:
					case 16:
					case 16384:
					{
						// Only an owned title is equipped, after which updateStats(false) runs.
						if (Game.getPlayer().hasTitle(selectedIndex)) {
							Game.getPlayer().setTitle(selectedIndex);
							Engine.getInstance().show(new MessageDialog(new StringBuffer().append("Nh\u1eadn \u0111\u01b0\u1ee3c |cff0000danh hi\u1ec7u").append(GameTables.titleNames[selectedIndex]).append("|").toString(), 30, true));
							Game.getPlayer().updateStats(false);
						} else {
							Engine.getInstance().show(new MessageDialog("Ch\u01b0a c\u00f3 danh hi\u1ec7u", 30, true));
						}
						break;
					}
				}
				break;
			}
		}
		return super.handleKey(type, key);
	}

	protected final void paint(Graphics graphics) {
		graphics.translate(PANEL_RECT[0], PANEL_RECT[1]);
		Draw.drawPanel(graphics, 0, 0, PANEL_RECT[2], PANEL_RECT[3], 0);
		Draw.drawText(graphics, "L\u1ef1a ch\u1ecdn danh hi\u1ec7u", PANEL_RECT[2] >> 1, 8, 17);
		// Even indices are drawn at x = 24 and odd ones at x = 128, with 20 px per row; for
		// example, index 5 lands at (128, 79).
		int x = 24;
		int y = 39;
		for (int i = 0; i < GameConfig.titleCount; i++) {
			String name = GameTables.titleNames[i];
			if (i == Game.getPlayer().getTitleId()) {
				Draw.drawText(graphics, name, x, y, 6);
			} else {
				if (Game.getPlayer().hasTitle(i)) {
					graphics.setColor(4194304);
				} else {
					graphics.setColor(6579300);
				}
				graphics.drawString(name, x, y, 6);
			}
			if (i == selectedIndex) {
				// Pointers are drawn on both sides of the selected name, at x - 10 and x + 75.
				Draw.drawPointer(graphics, x - 10, y, 3, 1);
				Draw.drawPointer(graphics, x + 75, y, 3, 1);
			}
			if (i % 2 == 1) {
				x = 24;
				y += 20;
			} else {
				x += 104;
			}
		}
		graphics.translate(-PANEL_RECT[0], -PANEL_RECT[1]);
		graphics.translate(DESC_RECT[0], DESC_RECT[1]);
		graphics.setColor(458590);
		short effect = GameTables.titleEffects[selectedIndex];
		// A negative effect index means the title has no effect, and a fixed text is shown
		// instead.
		if (effect >= 0) {
			graphics.drawString(GameTables.effectNames[effect], 8, 8, 20);
		} else {
			graphics.drawString("Kh\u00f4ng c\u00f3 t\u00e1c d\u1ee5ng", 8, 8, 20);
		}
		// The description starts one font line below the effect line.
		int lineY = 8 + Graphics.getFont().getHeight();
		graphics.setColor(16777215);
		for (int line = 0; line < descLines.length; line++) {
			graphics.drawString(descLines[line], 8, lineY, 20);
			lineY += Graphics.getFont().getHeight();
		}
		graphics.translate(-DESC_RECT[0], -DESC_RECT[1]);
	}
}
