package game.soullight;

/**
 * Counts that size the tables and the save: challenges (13 save bytes each), NPC quests, maps and
 * titles.
 */
public final class GameConfig {

	public static final int challengeCount = 6;
	public static final int questCount = 12;
	/** Read in a byte loop, so at most 127. */
	public static final int mapCount = 20;
	public static final int titleCount = 16;

	private GameConfig() {
	}
}
