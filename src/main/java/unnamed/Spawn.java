package unnamed;

/**
 * Where a map's monsters of one type appear: a box in map pixels. Type 0 is no monster.
 */
public final class Spawn {

	public final int monsterType;
	public final int x;
	public final int y;
	public final int width;
	public final int height;

	Spawn(int monsterType, int x, int y, int width, int height) {
		this.monsterType = monsterType;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
