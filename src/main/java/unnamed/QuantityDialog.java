package unnamed;

/**
 * Picks how many of a stack to throw away, from min to max, starting at value.
 */
final class QuantityDialog extends NumberPickerDialog {

	private final Item item;

	QuantityDialog(InventoryScreen owner, String label, byte value, int min, byte max, Item item) {
		super(label, value, min, max);
		this.item = item;
	}

	protected final boolean onConfirm() {
		String name = item.getName();
		item.addCount(-getValue());
		Engine.getInstance().show(new MessageDialog("Đã vứt bỏ " + getValue() + " |cff0000" + name + "|", 30, true));
		return true;
	}
}
