package unnamed;

/**
 * The player of job 1, the knight's second path.
 */
public class Archer extends PlayerCharacter {

	public Archer(GameMap map) {
		super(map);
	}

	/** The sword behind the shield thrusts close and quick. */
	protected final int getReach() {
		return 30;
	}

	protected final int getStrikeWidth() {
		return 24;
	}

	protected final int getStrikeDelay() {
		return 5;
	}
}
