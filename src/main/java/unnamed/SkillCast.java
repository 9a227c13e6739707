package unnamed;

/**
 * The level cap's offer: shown when the player, at level 30 or more without unlock 0, tries
 * skill skillId. It is the premium shop's option (0, the max level); once bought, the skill is
 * used.
 */
final class SkillCast extends ShopItemScreen {

	private final PlayerCharacter player;
	private final int skillId;

	SkillCast(PlayerCharacter player, Command parent, int option, int skillId) {
		super(parent, option);
		this.player = player;
		this.skillId = skillId;
	}

	protected final void onAction() {
		player.useItem(skillId);
	}
}
