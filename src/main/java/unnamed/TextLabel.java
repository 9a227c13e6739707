package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Text wrapped to a width. "|cRRGGBB" starts a colour, a lone "|" ends it and "|r" (or a line
 * feed) breaks the line. It can type itself out page by page (tick, skipTyping, finish), and a
 * scrollable one scrolls with the held up and down keys inside the screen.
 */
public final class TextLabel {

	private static int defaultColor = 0xFFFFFF;

	private String text;
	private final int maxWidth;
	private final int maxHeight;
	private final int color;
	private boolean wrap = true;
	private boolean scrollable;
	private boolean active;
	private int x;
	private int y;
	private int width;
	private int height;
	/** Each line is a Vector of segments, each an Object[] {String, Integer colour}. */
	private Vector lines = new Vector();
	private int pageLines;
	private int page;
	private int typed = -1;
	private int scroll;

	public TextLabel(String text, int maxWidth, int maxHeight) {
		this.text = text;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.color = defaultColor;
		layout();
	}

	/**
	 * The colour of the labels built after this call.
	 */
	public static void setDefaultColor(int color) {
		defaultColor = color;
	}

	public final void setText(String text) {
		this.text = text;
		layout();
		page = 0;
		typed = typed < 0 ? -1 : 0;
	}

	public final void setWrap(boolean wrap) {
		this.wrap = wrap;
		layout();
	}

	public final void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isActive() {
		return active;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * Breaks the text into lines no wider than the label, at spaces when wrapping and anywhere
	 * otherwise, and measures it.
	 */
	public final void layout() {
		Font font = Graphics.getFont();
		lines = new Vector();
		Vector line = new Vector();
		StringBuffer run = new StringBuffer();
		int lineWidth = 0;
		int currentColor = color;
		width = 0;
		String source = text == null ? "" : text;
		int i = 0;
		while (i < source.length()) {
			char c = source.charAt(i);
			if (c == '|' || c == '\n') {
				if (run.length() > 0) {
					line.addElement(new Object[] { run.toString(), new Integer(currentColor) });
					run.setLength(0);
				}
				if (c == '\n' || (i + 1 < source.length() && source.charAt(i + 1) == 'r')) {
					width = Math.max(width, lineWidth);
					lines.addElement(line);
					line = new Vector();
					lineWidth = 0;
					i += c == '\n' ? 1 : 2;
					continue;
				}
				if (i + 8 <= source.length() && (source.charAt(i + 1) == 'c' || source.charAt(i + 1) == 'C')) {
					currentColor = Integer.parseInt(source.substring(i + 2, i + 8), 16);
					i += 8;
				} else {
					currentColor = color;
					i++;
				}
				continue;
			}
			int cw = font.charWidth(c);
			if (lineWidth + cw > maxWidth && lineWidth > 0) {
				String carry = "";
				if (wrap && c != ' ') {
					int space = run.toString().lastIndexOf(' ');
					if (space >= 0) {
						carry = run.toString().substring(space + 1);
						run.setLength(space);
					}
				}
				if (run.length() > 0) {
					line.addElement(new Object[] { run.toString(), new Integer(currentColor) });
				}
				width = Math.max(width, lineWidth - font.stringWidth(carry));
				lines.addElement(line);
				line = new Vector();
				run.setLength(0);
				run.append(carry);
				lineWidth = font.stringWidth(carry);
				if (c == ' ') {
					i++;
					continue;
				}
			}
			run.append(c);
			lineWidth += cw;
			i++;
		}
		if (run.length() > 0) {
			line.addElement(new Object[] { run.toString(), new Integer(currentColor) });
		}
		if (!line.isEmpty() || lines.isEmpty()) {
			width = Math.max(width, lineWidth);
			lines.addElement(line);
		}
		pageLines = Math.max(1, Math.min(lines.size(), maxHeight / font.getHeight()));
		height = Math.min(lines.size(), pageLines) * font.getHeight();
	}

	// ---- typing ----

	private int pageLength() {
		int n = 0;
		for (int l = page * pageLines; l < Math.min(lines.size(), (page + 1) * pageLines); l++) {
			Vector line = (Vector) lines.elementAt(l);
			for (int k = 0; k < line.size(); k++) {
				n += ((String) ((Object[]) line.elementAt(k))[0]).length();
			}
		}
		return n;
	}

	/**
	 * Types two more characters of the page; the first call starts the typing.
	 */
	public final void tick() {
		if (typed < 0) {
			typed = 0;
		}
		if (typed < pageLength()) {
			typed += 2;
		}
	}

	public final boolean isTyping() {
		return typed >= 0 && typed < pageLength();
	}

	public final void skipTyping() {
		typed = pageLength();
	}

	/**
	 * Turns to the next page, or shows the last one whole.
	 */
	public final void finish() {
		if ((page + 1) * pageLines < lines.size()) {
			page++;
			typed = typed < 0 ? -1 : 0;
		} else {
			skipTyping();
		}
	}

	public final boolean isComplete() {
		return (page + 1) * pageLines >= lines.size() && !isTyping();
	}

	// ---- drawing ----

	public final void draw(Graphics g) {
		draw(g, x, y);
	}

	public final void draw(Graphics g, int x, int y) {
		Font font = Graphics.getFont();
		int first = page * pageLines;
		int last = Math.min(lines.size(), first + pageLines);
		ClipState clip = g.getClip();
		if (scrollable) {
			int view = Engine.getScreenHeight() - g.getTranslateY() - y - 24;
			int most = Math.max(0, lines.size() * font.getHeight() - view);
			if (Engine.isUpHeld()) {
				scroll = Math.max(0, scroll - 4);
			}
			if (Engine.isDownHeld()) {
				scroll = Math.min(most, scroll + 4);
			}
			g.setClip(x, y, maxWidth, view);
			y -= scroll;
			first = 0;
			last = lines.size();
		}
		int left = typed < 0 ? Integer.MAX_VALUE : typed;
		for (int l = first; l < last && left > 0; l++) {
			Vector line = (Vector) lines.elementAt(l);
			int lx = x;
			for (int k = 0; k < line.size() && left > 0; k++) {
				Object[] segment = (Object[]) line.elementAt(k);
				String s = (String) segment[0];
				if (s.length() > left) {
					s = s.substring(0, left);
				}
				left -= s.length();
				g.setColor(((Integer) segment[1]).intValue());
				g.drawString(s, lx, y, 20);
				lx += font.stringWidth(s);
			}
			y += font.getHeight();
		}
		g.setClip(clip);
	}
}
