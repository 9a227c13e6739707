package unnamed;

/**
 * The player of job 0, the knight's first path.
 */
public class Warrior extends PlayerCharacter {

	public Warrior(GameMap map) {
		super(map);
	}

	/** The great sword sweeps wide and close. */
	protected final int getReach() {
		return 36;
	}

	protected final int getStrikeWidth() {
		return 40;
	}
}
