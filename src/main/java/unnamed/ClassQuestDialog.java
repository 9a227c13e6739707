package unnamed;

/**
 * The offer of a class quest (NpcInteractionHandler 44-47), spoken by the class NPC: read and
 * closed, it takes the player to the quest's map, where 30 monsters of its kind must fall within
 * 150 seconds for the job of its tier.
 */
class ClassQuestDialog extends NpcDialog {

	static final int KILLS = 30;
	static final int SECONDS = 150;

	private final int mapId;
	private final int kind;
	private final int tier;
	private boolean started;

	/**
	 * The dialog of handler's NPC; the quest is on map mapId, against monster kind kind (1-12, as
	 * GameData.GameTables.targetNames), for the job of tier tier (1 or 2).
	 */
	ClassQuestDialog(NpcInteractionHandler handler, Command listener, String text, int mapId, int kind, int tier) {
		super(listener, Npc.indexOf(NpcInteractionHandler.getOwner(handler)), text);
		this.mapId = mapId;
		this.kind = kind;
		this.tier = tier;
	}

	/**
	 * Closing it starts the quest, once: the map opens at its start, with the quest's monsters at
	 * the player's level on one side of it.
	 */
	public final void close() {
		super.close();
		if (!started) {
			started = true;
			GameEngine engine = GameEngine.current();
			engine.open(mapId, -1, 0);
			engine.getScene().startQuest(kind, SECONDS, KILLS, Game.getPlayer().getLevel(), MathUtil.random(4), tier);
		}
	}
}
