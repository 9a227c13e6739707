package unnamed;

/**
 * A rectangle: a clip area, a hit box or a screen region.
 */
public final class ClipState {

	public int x;
	public int y;
	public int width;
	public int height;

	public ClipState(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final boolean intersects(ClipState other) {
		return x < other.x + other.width && other.x < x + width
				&& y < other.y + other.height && other.y < y + height;
	}
}
