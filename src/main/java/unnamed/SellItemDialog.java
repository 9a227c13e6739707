/*
 * Confirm dialog that, on confirm, adds the selected item's sell price to the player's gold, shows
 * a message naming the item and then clears it.
 */
package unnamed;

final class SellItemDialog extends ConfirmDialog {
	
	private final Consumable selector;

	SellItemDialog(TradePanel parent, String text, Consumable selector) {
		super(text);
		this.selector = selector;
	}
	
	public final boolean onConfirm() {
		Game.getPlayer().addGold(this.selector.getItem().getSellPrice());
		// The message is built before clear(), so it still has the item's name.
		Engine.getInstance().show(new MessageDialog("Bán" + this.selector.getItem().getName(), 30, true));
		this.selector.getItem().clear();
		return true;
	}
}
