package unnamed;

/**
 * The talk of the class-choice NPC (choice 2) at stage 12 of the class quest: the offer of the
 * class's two paths, spoken by that NPC. Once read, it gives way to the choice of the two paths
 * (NpcInteractionHandler with ChoiceNpc.getClassCodes() of the player's class).
 */
final class Npc extends NpcDialog {

	private final int index;
	private boolean answered;

	Npc(ChoiceNpc npc, Command listener, int choice, String message) {
		super(listener, choice, message);
		this.index = choice;
	}

	/**
	 * The one who speaks: the dialog, named after the NPC.
	 */
	static NpcDialog getCharacter(Npc npc) {
		return npc;
	}

	/** The speaker's index (NpcDialog's names and faces). */
	static int indexOf(Npc npc) {
		return npc.index;
	}

	public final void close() {
		super.close();
		if (!answered) {
			answered = true;
			Engine.getInstance().show(new NpcInteractionHandler(this, null, ChoiceNpc.getClassCodes()[Game.getPlayer().getClassIndex()]));
		}
	}
}
