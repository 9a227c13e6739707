/*
 * Confirmation dialog that, when confirmed, takes a fixed gold cost from the player and reloads
 * the owning menu, or shows a message when gold falls short.
 */
package unnamed;

final class BuyWithGoldAction extends ConfirmDialog {
    private final ActionMenu menu;
    private final int cost;
    
    BuyWithGoldAction(ActionMenu menu, String text, int cost) {
        super(text);
        this.menu = menu;
        this.cost = cost;
    }
    
    protected final boolean onConfirm() {
        if (Game.getPlayer().getGold() >= cost) {
        	Game.getPlayer().addGold(-cost);
        	Game.getPlayer().updateStats(true);
            menu.reload();
        } else {
    		Engine.getInstance().show(new MessageDialog("Kh\u00f4ng \u0111\u1ee7 v\u00e0ng", 30, true));
        }
        // True is returned whether or not the gold was spent.
        return true;
    }
}
