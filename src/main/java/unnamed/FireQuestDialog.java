package unnamed;

/**
 * The class quest in the desert, against the Ngọn lửa nguyên tố, for the Nguyên Pháp Sư (46).
 */
final class FireQuestDialog extends ClassQuestDialog {

	/** name is the NPC's, which the dialog takes from the handler's NPC. */
	FireQuestDialog(NpcInteractionHandler handler, Command listener, String name, String text) {
		super(handler, listener, text, 13, 8, 1);
	}
}
