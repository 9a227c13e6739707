package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The game's drawing helpers: panels, frames, cursors, marks and text styles.
 */
public final class Draw {

	/** Text colours by style: plain, gold, green, red. */
	private static final int[] STYLE_COLORS = { 0xFFFFFF, 0xFFCC00, 0x66FF66, 0xFF4040 };
	/** Panel fill and border colours by style: tan panels take dark red text as well as white. */
	private static final int[] PANEL_FILLS = { 0xB08A58, 0x7890A8, 0x989898, 0xA87060 };
	private static final int[] PANEL_BORDERS = { 0x4A2E10, 0x203850, 0x404040, 0x502018 };

	/** Images the helpers share. */
	public static final class Skin {
		/** A 16x16 empty slot. */
		public final Image slotFrame;

		Skin() {
			slotFrame = Image.createImage(16, 16);
			javax.microedition.lcdui.Graphics g = slotFrame.getGraphics();
			g.setColor(0x1A120A);
			g.fillRect(0, 0, 16, 16);
			g.setColor(0x806030);
			g.drawRect(0, 0, 15, 15);
		}
	}

	public static final Skin skin = new Skin();

	private Draw() {
	}

	// ---- text ----

	/**
	 * Highlighted text: light gold over a dark outline.
	 */
	public static void drawText(Graphics g, String text, int x, int y, int anchor) {
		g.drawString(text, x, y, anchor, 0xFFE080, 0x000000);
	}

	/**
	 * Text in a style's colour over a dark outline.
	 */
	public static void drawStyledText(Graphics g, String text, int style, int x, int y, int anchor) {
		g.drawString(text, x, y, anchor, STYLE_COLORS[style & 3], 0x000000);
	}

	public static void drawNumber(Graphics g, int value, int x, int y, int anchor) {
		drawText(g, String.valueOf(value), x, y, anchor);
	}

	// ---- panels ----

	/**
	 * A framed panel.
	 */
	public static void drawPanel(Graphics g, int x, int y, int w, int h, int style) {
		g.setColor(PANEL_FILLS[style & 3]);
		g.fillRect(x, y, w, h);
		g.setColor(PANEL_BORDERS[style & 3]);
		g.drawRect(x, y, w - 1, h - 1);
		g.drawRect(x + 2, y + 2, w - 5, h - 5);
	}

	public static void drawPanel(Graphics g, int x, int y, int w, int h) {
		drawPanel(g, x, y, w, h, 0);
	}

	/**
	 * The information strip: a panel with a lighter inner line.
	 */
	public static void drawPanelFrame(Graphics g, int x, int y, int w, int h, int style) {
		drawPanel(g, x, y, w, h, style);
		g.setColor(0xE0C898);
		g.drawLine(x + 4, y + h - 5, x + w - 5, y + h - 5);
	}

	/**
	 * A dark box, for white text.
	 */
	public static void drawDarkPanel(Graphics g, int x, int y, int w, int h, int style) {
		g.setColor(0x1E140A);
		g.fillRect(x, y, w, h);
		g.setColor(0xC89B50);
		g.drawRect(x, y, w - 1, h - 1);
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	/**
	 * A tab above a panel; a height of 0 takes 20.
	 */
	public static void drawTab(Graphics g, int x, int y, int w, int h) {
		drawPanel(g, x, y, w, h > 0 ? h : 20, 0);
	}

	/**
	 * A field bar, 16 high.
	 */
	public static void drawBar(Graphics g, int x, int y, int w, int style) {
		drawDarkPanel(g, x, y, w, 16, style);
	}

	public static void drawSeparator(Graphics g, int x, int y, int w, int style) {
		g.setColor(PANEL_BORDERS[style & 3]);
		g.drawLine(x, y, x + w - 1, y);
	}

	// ---- marks ----

	/**
	 * The selection cursor around a centre, given half its width and height.
	 */
	public static void drawCursor(Graphics g, int cx, int cy, int halfWidth, int halfHeight) {
		g.setColor(Engine.frameCount % 8 >= 4 ? 0xFFFF00 : 0xFFA000);
		g.drawRect(cx - halfWidth, cy - halfHeight, halfWidth * 2, halfHeight * 2);
		g.drawRect(cx - halfWidth - 1, cy - halfHeight - 1, halfWidth * 2 + 2, halfHeight * 2 + 2);
	}

	/**
	 * A frame around a centre, given half its width and height.
	 */
	public static void drawHighlight(Graphics g, int cx, int cy, int halfWidth, int halfHeight) {
		g.setColor(0xFFFF00);
		g.drawRect(cx - halfWidth, cy - halfHeight, halfWidth * 2 - 1, halfHeight * 2 - 1);
	}

	/**
	 * The equipped mark on a slot's top-left corner.
	 */
	public static void drawMarker(Graphics g, int x, int y, int style) {
		g.setColor(0x40FF40);
		g.fillTriangle(x, y, x + 6, y, x, y + 6);
	}

	public static void drawPlusMark(Graphics g, int x, int y, int size) {
		g.setColor(0x40FF40);
		g.fillRect(x - size, y - 1, size * 2 + 1, 3);
		g.fillRect(x - 1, y - size, 3, size * 2 + 1);
	}

	/**
	 * A small triangle pointing dir (0 right, 1 down, 2 left, 3 up); style 2 blinks.
	 */
	public static void drawArrow(Graphics g, int dir, int x, int y, int size, int style) {
		if (style == 2 && Engine.frameCount % 8 >= 4) {
			return;
		}
		g.setColor(STYLE_COLORS[1]);
		switch (dir) {
			case 0:
				g.fillTriangle(x, y, x - size * 2, y - size * 2, x - size * 2, y + size * 2);
				break;
			case 1:
				g.fillTriangle(x, y, x - size * 2, y - size * 2, x + size * 2, y - size * 2);
				break;
			case 2:
				g.fillTriangle(x, y, x + size * 2, y - size * 2, x + size * 2, y + size * 2);
				break;
			default:
				g.fillTriangle(x, y, x - size * 2, y + size * 2, x + size * 2, y + size * 2);
				break;
		}
	}

	/**
	 * A still pointer at x, y toward dir.
	 */
	public static void drawPointer(Graphics g, int x, int y, int size, int dir) {
		drawArrow(g, dir, x, y, size, 0);
	}

	public static void drawAnchored(Graphics g, Image image, int x, int y, int anchor) {
		g.drawImage(image, x, y, anchor);
	}
}
