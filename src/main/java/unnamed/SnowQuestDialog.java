package unnamed;

/**
 * The class quest in the Tuyết Sơn, against the Băng tuyết hoa, for the Hắc Pháp Sư (47).
 */
final class SnowQuestDialog extends ClassQuestDialog {

	/** name is the NPC's, which the dialog takes from the handler's NPC. */
	SnowQuestDialog(NpcInteractionHandler handler, Command listener, String name, String text) {
		super(handler, listener, text, 7, 7, 2);
	}
}
