package unnamed;

/**
 * The class quest in the Khả Lạp Huyệt Động, against the Khô lâu chiến sĩ, for the Trừng Kỵ Sĩ (44).
 */
final class KillQuestDialog extends ClassQuestDialog {

	/** name is the NPC's, which the dialog takes from the handler's NPC. */
	KillQuestDialog(NpcInteractionHandler handler, Command listener, String name, String text) {
		super(handler, listener, text, 9, 5, 1);
	}
}
