package unnamed;

final class BuyItemDialog extends ConfirmDialog {
	
	private final Consumable selector;
	
	private final int price;

	BuyItemDialog(TradePanel parent, String text, int price, Consumable selector) {
		super(text);
		this.price = price;
		this.selector = selector;
	}
	
	/**
	 * Gold is taken only after addItem returns a slot of 0 or more, so a full inventory costs
	 * nothing. Affordability is checked with getGold but paid with addGold.
	 */
	public final boolean onConfirm() {
		if (Game.getPlayer().getGold() >= this.price) {
			int slot = Game.addItem(this.selector.getItem());
			if (slot >= 0) {
				Game.getPlayer().addGold(-this.price);
				Engine.getInstance().show(new MessageDialog("Mua" + this.selector.getItem().getName(), 30, true));
				this.selector.reload();
				this.selector.getItem().clear();
			} else {
				Engine.getInstance().show(new MessageDialog("Hành trang đầy", 30, true));
			}
		} else {
			Engine.getInstance().show(new MessageDialog("Không đủ vàng", 30, true));
		}
		return true;
	}
}
