/*
 * Confirmation step before enhancing an item. It compares the player's gold with the item's
 * enhance cost and shows either a shortage message or an EnhanceCommand.
 */
package unnamed;

final class GoldCheckAction extends ConfirmDialog {
    private final Item target;

    GoldCheckAction(ForgeWindow forgeWindow, String label, Item target) {
        super(label);
        this.target = target;
    }

    protected final boolean onConfirm() {
        // Gold equal to the cost passes; only less gold shows the message.
        if (Game.getPlayer().getGold() < this.target.getEnhanceCost()) {
            Engine.getInstance().show(new MessageDialog("Không đủ tiền", 30, true));
            return true;
        }
        Engine.getInstance().show(new EnhanceCommand(this, "Loading ...", 5));
        return true;
    }

    static Item getTarget(GoldCheckAction goldCheckAction) {
        return goldCheckAction.target;
    }
}
