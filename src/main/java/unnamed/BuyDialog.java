package unnamed;

/**
 * How many MP charges to buy at the item shop: confirming pays the MP potion's price for each
 * and adds them.
 */
final class BuyDialog extends NumberPickerDialog {

	BuyDialog(TradePanel panel, String label, int value, int min, int max) {
		super(label, value, min, max);
	}

	protected final boolean onConfirm() {
		int cost = getValue() * game.soullight.GameData.GameTables.potionPrices[1];
		if (Game.getPlayer().getGold() >= cost) {
			Game.getPlayer().addGold(-cost);
			Game.getPlayer().addMpCharges(getValue());
			Engine.getInstance().show(new MessageDialog("Mua " + getValue() + " thuốc khôi phục mana", 30, true));
		} else {
			Engine.getInstance().show(new MessageDialog("Không đủ vàng", 30, true));
		}
		return true;
	}
}
