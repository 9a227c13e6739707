package unnamed;

/**
 * The player of job 0, the knight's first path.
 */
public class Warrior extends Player2 {

	public Warrior(GameMap map) {
		super(map);
	}
}
