package unnamed;

/**
 * Something that fights on a map: the player (Player) or a monster. It has a level, and its
 * health is the Actor's HP.
 */
public abstract class Combatant extends Actor {

	public Combatant(GameMap map, Animation look) {
		super(map, look);
	}

	/**
	 * The experience a monster of level level gives when it falls.
	 */
	public static int expForLevel(int level) {
		return 10 + level * 3 + level * level * 2;
	}

	public abstract int getLevel();

	public final int getHealth() {
		return getHp();
	}
}
