/*
 * Number picker for buying potions. It starts at 1, allows 1 to max, and on confirm prices the
 * quantity at potionPrices[0]. It then shows a GoldPurchaseAction with the message, cost and
 * quantity.
 */
package unnamed;

final class ReviveItemDialog extends NumberPickerDialog {
    ReviveItemDialog(TradePanel panel, String labelText, int value, int min, int max) {
        super(labelText, 1, 1, max);
    }

    public final boolean onConfirm() {
        int quantity = this.getValue();
        // For example, 4 potions at 25 each cost 100.
        int goldCost = quantity * game.soullight.GameData.GameTables.potionPrices[0];
        Engine.getInstance().show(new GoldPurchaseAction(this, new StringBuffer().append("Sử dụng").append(goldCost).append("Giá mua").append(quantity).append("thuốc khôi phục sinh mệnh ?").toString(), goldCost, quantity));
        return true;
    }
}
