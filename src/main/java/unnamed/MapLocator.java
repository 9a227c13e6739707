package unnamed;

import game.soullight.UiStrings;

/**
 * The stage the pointer marked (-1 for none), whose name it shows in a strip centred on its
 * position.
 */
final class MapLocator extends SceneLayer.Element {

	private int selection = -1;

	MapLocator() {
	}

	public final int getSelection() {
		return selection;
	}

	public final void setSelection(int selection) {
		this.selection = selection;
	}

	protected final void paint(Graphics g) {
		if (selection >= 0 && selection < UiStrings.areaNames.length) {
			String name = UiStrings.areaNames[selection].trim();
			int w = Graphics.getFont().stringWidth(name) + 16;
			Draw.drawPanel(g, -(w >> 1), -10, w, 20, 0);
			Draw.drawText(g, name, 0, 0, 3);
		}
	}
}
