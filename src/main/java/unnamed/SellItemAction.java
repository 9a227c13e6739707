/*
 * Picks how many of a stack to sell; on confirm it passes the gold and quantity to
 * SellItemConfirm, which reads the stack back through getItem.
 */
package unnamed;

/**
 * How many of a stack to sell: confirming asks SellItemConfirm with the gold they bring.
 */
final class SellItemAction extends NumberPickerDialog {

	private final Consumable selector;

	SellItemAction(TradePanel panel, String label, int value, int min, int max, Consumable selector) {
		super(label, value, min, max);
		this.selector = selector;
	}

	protected final boolean onConfirm() {
		int quantity = getValue();
		// The total is quantity times the unit sell price: 3 at 12 gold brings 36.
		int gold = quantity * selector.getItem().getSellPrice();
		Engine.getInstance().show(new SellItemConfirm(this, new StringBuffer().append("Bán ").append(quantity).append(" ")
				.append(selector.getItem().getName()).append(" được ").append(gold).append(" vàng ?").toString(), gold, quantity));
		return true;
	}

	static Consumable getItem(SellItemAction action) {
		return action.selector;
	}
}
