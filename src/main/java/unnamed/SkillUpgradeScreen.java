package unnamed;

/**
 * The list opened on a skill: learn (38), set its key (39) or go back (2); the skill screen acts on
 * the code.
 */
final class SkillUpgradeScreen extends Interaction {

	private static final short[] CODES = { 38, 39, 2 };

	SkillUpgradeScreen(SkillScreen owner, Skill skill) {
		super(owner, CODES);
	}
}
