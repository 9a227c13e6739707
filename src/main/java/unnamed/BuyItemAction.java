package unnamed;

final class BuyItemAction extends ConfirmDialog
{
	private final ConsumeItemDialog shop;
	private final int price, itemId;

	BuyItemAction(ConsumeItemDialog target, String source, int price, int itemId)
	{
		super(source);
		this.shop = target;
		this.price = price;
		this.itemId = itemId;

	}

	/**
	 * Takes the gold and adds the item only when the player can pay. Returns true whether or not
	 * the purchase went through.
	 */
	public final boolean onConfirm()
	{
		if (Game.getPlayer().getGold() >= price)
		{
			Game.getPlayer().addGold(-price);
			Game.addItem(Item.create(ConsumeItemDialog.getSource(shop).getItem().getId(), itemId));
		}
		else
		{
			Engine.getInstance().show(new MessageDialog("Vàng không đủ", 30, true));
		}
		return true;
	}
}
