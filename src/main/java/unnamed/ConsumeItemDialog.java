/*
 * Number picker that prices the confirmed quantity from the consumable's buy price. It then shows
 * a BuyItemAction carrying the message, the total cost and the quantity.
 */
package unnamed;

final class ConsumeItemDialog extends NumberPickerDialog {
    private final Consumable source;

    ConsumeItemDialog(TradePanel panel, String label, int x, int y, int quantity, Consumable source) {
        // The picker starts at 1 and allows 1 to 10.
        super(label, 1, 1, 10);
        this.source = source;
    }

    public final boolean onConfirm() {
        int quantity = this.getValue();
        // The total is quantity times unit price, e.g. 3 × 40 = 120.
        int cost = quantity * this.source.getItem().getBuyPrice();
        Engine.getInstance().show(new BuyItemAction(this, new StringBuffer().append("Tiêu hao").append(cost).append("Vàng").append(quantity).append("số lượng").append(this.source.getItem().getName()).toString(), cost, quantity));
        return true;
    }

    static Consumable getSource(ConsumeItemDialog dialog) {
        return dialog.source;
    }
}
