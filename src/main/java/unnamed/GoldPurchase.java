package unnamed;

/**
 * Confirmation that charges the cost in gold, then opens a QuestRecord for the item id.
 */
final class GoldPurchase extends ConfirmDialog {

    private final AchievementPanel owner;
    private final int itemId;
    private final int cost;

    GoldPurchase(AchievementPanel owner, String prompt, int cost, int itemId) {
        super(prompt);
        this.owner = owner;
        this.cost = cost;
        this.itemId = itemId;
    }

    public final boolean onConfirm() {
        // The owner is hidden before the gold check, so it ends up hidden on both paths.
        owner.close();
        if (Game.getPlayer().getGold() >= cost) {
            Game.getPlayer().addGold(-cost);
            GameEngine gameEngine1 = GameEngine.current();
            GameEngine gameEngine2 = GameEngine.current();
            int id = this.itemId;
            gameEngine1.open(new QuestRecord(gameEngine2, Engine.getScreenWidth(), (Engine.getScreenHeight() - 40), id));
        } else {
            Engine.getInstance().show(new MessageDialog("Vàng không đủ", 30, true));
        }
        // Returns true even when the gold was not enough.
        return true;
    }
}
