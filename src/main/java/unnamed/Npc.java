package unnamed;

/**
 * The talk of the class-choice NPC (choice 2) at stage 12 of the class quest: the offer of the
 * class's two paths, spoken by that NPC.
 */
final class Npc extends NpcDialog {

	Npc(ChoiceNpc npc, Command listener, int choice, String message) {
		super(listener, choice, message);
	}

	/**
	 * The one who speaks: the dialog, named after the NPC.
	 */
	static NpcDialog getCharacter(Npc npc) {
		return npc;
	}
}
