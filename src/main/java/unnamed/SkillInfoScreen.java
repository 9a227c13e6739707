/*
 * Picks one of PlayerData.SKILL_KEYS skill keys with left and right and binds the shown skill to
 * it on confirm. Paint draws each key's current skill, or an empty slot, with the cursor on the
 * picked key.
 */
package unnamed;

/**
 * Puts a learned skill on one of the skill keys 9, #, 0 and *: left and right pick the key, the
 * confirm sets it.
 */
final class SkillInfoScreen extends Screen {

	private static final String[] KEY_NAMES = { "9", "#", "0", "*" };

	private final Skill skill;
	private int key;

	SkillInfoScreen(SkillScreen owner, Skill skill) {
		super(owner, 200, 100);
		this.skill = skill;
		setSoftKeys("Xác định", "Quay lại");
	}

	protected final boolean handleKey(int type, int code) {
		if (type == 0 && getState() == 1) {
			switch (code) {
				case 4:
				case 8192:
					// Adding SKILL_KEYS minus one steps left without going negative, so key 0
					// wraps to the last key.
					key = (key + PlayerData.SKILL_KEYS - 1) % PlayerData.SKILL_KEYS;
					return true;
				case 8:
				case 32768:
					key = (key + 1) % PlayerData.SKILL_KEYS;
					return true;
				case 16:
				case 32:
				case 16384:
					if (skill.getLevel() <= 0) {
						Engine.getInstance().show(new MessageDialog("Chưa học kỹ năng này", 30, true));
					} else {
						// The key stores the skill's index within the class, id modulo SKILLS,
						// which paint reads back through getSkill.
						Game.getPlayer().setSkillKey(key, skill.getId() % PlayerData.SKILLS);
						close();
						Engine.getInstance().show(new MessageDialog("|cff0000" + skill.getName() + "|: phím " + KEY_NAMES[key], 30, true));
					}
					return true;
				default:
					break;
			}
		}
		return super.handleKey(type, code);
	}

	protected final void paint(Graphics g) {
		Draw.drawPanel(g, 0, 0, getWidth(), getHeight(), 0);
		Draw.drawText(g, skill.getName(), getWidth() >> 1, 8, 17);
		int step = getWidth() / (PlayerData.SKILL_KEYS + 1);
		for (int k = 0; k < PlayerData.SKILL_KEYS; k++) {
			int x = step * (k + 1);
			int held = Game.getPlayer().getSkillKey(k);
			// A negative held value marks a key with no skill.
			if (held >= 0) {
				Skill.drawSlot(g, Game.getPlayer().getSkill(held).getId(), x, 48, 3, true);
			} else {
				Item.drawEmptySlot(g, x - 8, 40, false);
			}
			g.setColor(0xFFFFFF);
			g.drawString(KEY_NAMES[k], x, 66, 17);
			if (k == key) {
				Draw.drawCursor(g, x, 48, 12, 12);
			}
		}
	}
}
