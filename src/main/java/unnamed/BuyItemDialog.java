package unnamed;

final class BuyItemDialog extends ConfirmDialog2 {
	
	private final ActionSelector selector;
	
	private final int price;

	BuyItemDialog(PetPanel2 parent, String text, int price, ActionSelector selector) {
		super(text);
		this.price = price;
		this.selector = selector;
	}
	
	/**
	 * Gold is taken only after addItem returns a slot of 0 or more, so a full inventory costs
	 * nothing. Affordability is checked with getMoney but paid with addGold.
	 */
	public final boolean onConfirm() {
		if (InventoryManager.getPlayerData().getMoney() >= this.price) {
			int at = InventoryManager.addItem(this.selector.getItem());
			if (at >= 0) {
				InventoryManager.getPlayerData().addGold(-this.price);
				Engine.getInstance().show(new MessageDialog("Mua" + this.selector.getItem().getName(), 30, true));
				this.selector.refresh();
				this.selector.getItem().markOwned();
			} else {
				Engine.getInstance().show(new MessageDialog("Hành trang đầy", 30, true));
			}
		} else {
			Engine.getInstance().show(new MessageDialog("Không đủ vàng", 30, true));
		}
		return true;
	}
}
