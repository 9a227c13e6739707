package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * The paint target of every window: lcdui's Graphics with the game's font, text anchors that
 * also take VCENTER, outlined text and clip areas kept as ClipState.
 */
public final class Graphics {

	private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	private final javax.microedition.lcdui.Graphics g;

	public Graphics(javax.microedition.lcdui.Graphics g) {
		this.g = g;
		g.setFont(FONT);
	}

	public static Font getFont() {
		return FONT;
	}

	public final void setColor(int color) {
		g.setColor(color);
	}

	/**
	 * VCENTER anchors (2) are turned into TOP ones moved up by half the font height.
	 */
	public final void drawString(String text, int x, int y, int anchor) {
		if (text == null) {
			return;
		}
		if ((anchor & 2) != 0) {
			anchor = (anchor & ~2) | 16;
			y -= FONT.getHeight() >> 1;
		}
		if ((anchor & (16 | 32 | 64)) == 0) {
			anchor |= 16;
		}
		if ((anchor & (1 | 4 | 8)) == 0) {
			anchor |= 4;
		}
		g.drawString(text, x, y, anchor);
	}

	/**
	 * Text in color over a one-pixel outline in outline.
	 */
	public final void drawString(String text, int x, int y, int anchor, int color, int outline) {
		g.setColor(outline);
		drawString(text, x - 1, y, anchor);
		drawString(text, x + 1, y, anchor);
		drawString(text, x, y - 1, anchor);
		drawString(text, x, y + 1, anchor);
		g.setColor(color);
		drawString(text, x, y, anchor);
	}

	public final void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public final void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public final void drawRect(int x, int y, int w, int h) {
		g.drawRect(x, y, w, h);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	public final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	public final void fillArc(int x, int y, int w, int h, int start, int arc) {
		g.fillArc(x, y, w, h, start, arc);
	}

	/**
	 * Anchor 0 is TOP|LEFT, as lcdui reads it for images.
	 */
	public final void drawImage(Image image, int x, int y, int anchor) {
		if (image != null) {
			g.drawImage(image, x, y, anchor == 0 ? 20 : anchor);
		}
	}

	public final void drawRegion(Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		if (image != null) {
			g.drawRegion(image, sx, sy, w, h, transform, x, y, anchor == 0 ? 20 : anchor);
		}
	}

	public final void translate(int x, int y) {
		g.translate(x, y);
	}

	public final int getTranslateY() {
		return g.getTranslateY();
	}

	public final ClipState getClip() {
		return new ClipState(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
	}

	public final void setClip(ClipState clip) {
		g.setClip(clip.x, clip.y, clip.width, clip.height);
	}

	public final void setClip(int x, int y, int w, int h) {
		g.setClip(x, y, w, h);
	}
}
