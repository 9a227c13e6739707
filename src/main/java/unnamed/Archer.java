package unnamed;

/**
 * The player of job 1, the knight's second path.
 */
public class Archer extends Player2 {

	public Archer(GameMap map) {
		super(map);
	}
}
