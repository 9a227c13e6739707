/*
 * Handles the confirm step of a paid challenge. The owning achievement panel closes first, then
 * the player's gold decides between paying and opening a QuestRecord for the challenge, or showing
 * a not-enough-gold message.
 */
package unnamed;

/**
 * Confirmation that charges the cost in gold, then opens a QuestRecord for the challenge id.
 */
final class GoldPurchase extends ConfirmDialog {

    private final AchievementPanel owner;
    private final int challengeId;
    private final int cost;

    GoldPurchase(AchievementPanel owner, String prompt, int cost, int challengeId) {
        super(prompt);
        this.owner = owner;
        this.cost = cost;
        this.challengeId = challengeId;
    }

    public final boolean onConfirm() {
        owner.close();
        if (Game.getPlayer().getGold() >= cost) {
            Game.getPlayer().addGold(-cost);
            // The record fills the screen width and the height left above the Hud.
            GameEngine.current().open(new QuestRecord(GameEngine.current(), Engine.getScreenWidth(), (Engine.getScreenHeight() - Hud.HEIGHT), this.challengeId));
        } else {
            Engine.getInstance().show(new MessageDialog("Vàng không đủ", 30, true));
        }
        return true;
    }
}
