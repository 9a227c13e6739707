package unnamed;

/**
 * Confirmation dialog for selling an item, shows gold gained and remaining stock.
 */
final class SellItemConfirm extends ConfirmDialog {
    final private SellItemAction action;
    private final int amount;
    private final int quantity;

    /**
     * Constructs the dialog with the item being sold and amounts.
     * 
     * @param action the sell action holding the item
     */
    SellItemConfirm(final SellItemAction action, final String text, final int amount, final int quantity) {
        super(text);
        this.action = action;
        this.amount = amount;
        this.quantity = quantity;
    }

    public final boolean onConfirm() {
        Game.getPlayer().addGold(this.amount);
        SellItemAction.getItem(this.action).getItem().addCount(-this.quantity);
        Engine.getInstance().show(new MessageDialog("Bán" + this.quantity + "Cái" + SellItemAction.getItem(this.action).getItem().getCount(), 30, true));
        return true;
    }

}
