/*
 * Confirmation for buying a consumable: if gold covers price, it deducts it and adds quantity of
 * the dialog source item's id; otherwise it shows a message. It returns true either way.
 */
package unnamed;

final class BuyItemAction extends ConfirmDialog
{
	private final ConsumeItemDialog dialog;
	private final int price, quantity;

	BuyItemAction(ConsumeItemDialog dialog, String text, int price, int quantity)
	{
		super(text);
		this.dialog = dialog;
		this.price = price;
		this.quantity = quantity;

	}

	public final boolean onConfirm()
	{
		if (Game.getPlayer().getGold() >= price)
		{
			Game.getPlayer().addGold(-price);
			Game.addItem(Item.create(ConsumeItemDialog.getSource(dialog).getItem().getId(), quantity));
		}
		else
		{
			Engine.getInstance().show(new MessageDialog("Vàng không đủ", 30, true));
		}
		return true;
	}
}
