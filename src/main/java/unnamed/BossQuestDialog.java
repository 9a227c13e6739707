package unnamed;

/**
 * The class quest in the Thần Phỉ di tích, against the Đức Bass thủ vệ, for the Thánh Kỵ Sĩ (45).
 */
final class BossQuestDialog extends ClassQuestDialog {

	/** name is the NPC's, which the dialog takes from the handler's NPC. */
	BossQuestDialog(NpcInteractionHandler handler, Command listener, String name, String text) {
		super(handler, listener, text, 15, 10, 2);
	}
}
