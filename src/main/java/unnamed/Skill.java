package unnamed;

import java.util.Vector;

/**
 * One of a class's fifteen skills: three schools (rows) of five. Its id (getId) is
 * class * 15 + index, which picks its icon, name and requirements.
 */
public final class Skill {

	public static final int MAX_LEVEL = 15;

	/** By school id (PlayerData.classSkillTrees). */
	public static final String[] SCHOOL_NAMES = { "Kiếm thuật", "Trừng giới", "Thánh quang", "Nguyên tố", "Băng hỏa", "Hắc ám" };

	private static final String[] NAMES = {
		"Trảm kích", "Xung phong", "Cuồng nộ", "Kiếm vũ", "Phá giáp",
		"Trọng kích", "Địa chấn", "Huyết trảm", "Bạo kích", "Trừng phạt",
		"Thánh thuẫn", "Hồi quang", "Thánh kiếm", "Phán xét", "Thiên sứ",
		"Hỏa cầu", "Băng tiễn", "Lôi điện", "Thiên thạch", "Phong bạo",
		"Liệt hỏa", "Băng phong", "Hỏa long", "Băng long", "Nguyên tố bạo",
		"Hắc cầu", "Nguyền rủa", "Hút hồn", "Ám ảnh", "Hắc long"
	};
	private static final String[] DESCRIPTIONS = {
		"Đòn đánh mạnh vào một kẻ địch.", "Lao tới, gây sát thương trên đường đi.", "Tăng sức tấn công trong một lúc.",
		"Chém liên tiếp mọi kẻ địch xung quanh.", "Gây sát thương và giảm phòng thủ kẻ địch."
	};

	private final int id;
	private int level;

	Skill(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return NAMES[id];
	}

	public final String getDescription() {
		return DESCRIPTIONS[id % 5];
	}

	public final int getLevel() {
		return level;
	}

	final void setLevel(int level) {
		this.level = level;
	}

	/**
	 * The level in use: a learned skill gains the title's bonus level.
	 */
	public final int getEffectiveLevel() {
		return level > 0 ? level + Game.getPlayer().getSkillBonus() : 0;
	}

	/**
	 * The skill's requirement (GameTables.skillRequirementTypes): the player's job tier, when the
	 * requirement names one.
	 */
	public final boolean canLearn() {
		int type = game.soullight.data.GameTables.skillRequirementTypes[id];
		return type == 0 || Game.getPlayer().getJobTier() == type;
	}

	/** Damage at a level. */
	public final int getPower(int level) {
		return level <= 0 ? 0 : 20 + (id % PlayerData.SKILLS) * 6 + level * (8 + id % 5 * 2);
	}

	/** MP a use costs at a level. */
	public final int getManaCost(int level) {
		return level <= 0 ? 0 : 5 + (id % PlayerData.SKILLS) * 2 + level;
	}

	public final Vector getDetails() {
		return buildDetails(getEffectiveLevel());
	}

	/**
	 * The details of the skill at a level: damage, MP cost and wait.
	 */
	public final Vector buildDetails(int level) {
		Vector lines = new Vector();
		lines.addElement(new ItemStat("Sát thương", String.valueOf(getPower(level))));
		lines.addElement(new ItemStat("Tiêu hao MP", String.valueOf(getManaCost(level))));
		lines.addElement(new ItemStat("Hồi chiêu", (level <= 0 ? 0 : 3 + id % 5) + "s"));
		return lines;
	}

	/**
	 * The icon of skill id centred on x, y (anchor is not read; callers pass 3); a skill not learned
	 * is drawn dark.
	 */
	public static void drawSlot(Graphics g, int id, int x, int y, int anchor, boolean learned) {
		Item.drawEmptySlot(g, x - 8, y - 8, learned);
		g.setColor(learned ? 0x40A0FF + (id % 5) * 0x200000 : 0x303848);
		g.fillRect(x - 5, y - 5, 10, 10);
	}
}
