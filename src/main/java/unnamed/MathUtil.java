package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Integer maths for the game: random numbers, fixed-point trigonometry (x1024) and text
 * wrapping.
 */
public final class MathUtil {

	private static final Random RANDOM = new Random();

	/** sin of 0..90 degrees, x1024. */
	private static final short[] SIN = new short[91];

	static {
		for (int i = 0; i <= 90; i++) {
			SIN[i] = (short) Math.round(Math.sin(Math.toRadians(i)) * 1024);
		}
	}

	private MathUtil() {
	}

	/** 0 to n - 1. */
	public static int random(int n) {
		return n <= 0 ? 0 : (RANDOM.nextInt() >>> 1) % n;
	}

	/** lo to hi, both included. */
	public static int randomRange(int lo, int hi) {
		return hi <= lo ? lo : lo + random(hi - lo + 1);
	}

	public static int max(int a, int b) {
		return a > b ? a : b;
	}

	/** value / total as a share of scale. */
	public static int toPercent(int value, int total, int scale) {
		return total <= 0 ? 0 : (int) ((long) value * scale / total);
	}

	/** a * value / b. */
	public static int scale(int a, int b, int value) {
		return (int) ((long) a * value / b);
	}

	public static double distance(int x1, int y1, int x2, int y2) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/** The direction from the first point to the second in degrees, 0 right, 90 down. */
	public static int angle(int x1, int y1, int x2, int y2) {
		int degrees = (int) Math.round(Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
		return (degrees + 360) % 360;
	}

	public static int sin(int degrees) {
		degrees = (degrees % 360 + 360) % 360;
		if (degrees <= 90) {
			return SIN[degrees];
		}
		if (degrees <= 180) {
			return SIN[180 - degrees];
		}
		if (degrees <= 270) {
			return -SIN[degrees - 180];
		}
		return -SIN[360 - degrees];
	}

	public static int cos(int degrees) {
		return sin(degrees + 90);
	}

	/**
	 * Breaks text into lines no wider than width, at spaces where it can.
	 */
	public static String[] wrapText(String text, Font font, int width) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf(' ', start);
			if (end < 0) {
				end = text.length();
			}
			String word = text.substring(start, end);
			String joined = line.length() == 0 ? word : line + " " + word;
			if (font.stringWidth(joined) <= width) {
				line.setLength(0);
				line.append(joined);
			} else {
				if (line.length() > 0) {
					lines.addElement(line.toString());
					line.setLength(0);
				}
				while (font.stringWidth(word) > width) {
					int n = word.length() - 1;
					while (n > 1 && font.stringWidth(word.substring(0, n)) > width) {
						n--;
					}
					lines.addElement(word.substring(0, n));
					word = word.substring(n);
				}
				line.append(word);
			}
			start = end + 1;
		}
		if (line.length() > 0) {
			lines.addElement(line.toString());
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
