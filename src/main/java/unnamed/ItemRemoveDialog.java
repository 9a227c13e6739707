package unnamed;

/**
 * Asks before a piece of equipment is thrown away whole.
 */
final class ItemRemoveDialog extends ConfirmDialog {

	private final Item item;

	ItemRemoveDialog(InventoryScreen owner, String text, Item item) {
		super(text);
		this.item = item;
	}

	protected final boolean onConfirm() {
		String name = item.getName();
		item.clear();
		Engine.getInstance().show(new MessageDialog("Đã vứt bỏ |cff0000" + name + "|", 30, true));
		return true;
	}
}
