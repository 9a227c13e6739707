/*
 * A confirmation dialog. On confirm, it deducts goldCost and adds charges HP charges when the
 * player has enough gold; otherwise it shows a not-enough-gold message. In both cases it returns
 * true.
 */
package unnamed;

final class GoldPurchaseAction extends ConfirmDialog
{
  private final int goldCost;
  private final int charges;

  GoldPurchaseAction(ReviveItemDialog dialog, String message, int goldCost, int charges)
  {
    super(message);
    this.goldCost = goldCost;
    this.charges = charges;
  }

  public final boolean onConfirm()
  {
    if (Game.getPlayer().getGold() >= this.goldCost) {
      Game.getPlayer().addGold(-this.goldCost);
      Game.getPlayer().addHpCharges(this.charges);
    } else {
      Engine.getInstance().show(new MessageDialog("Không đủ vàng", 30, true));
    }
    return true;
  }
}
