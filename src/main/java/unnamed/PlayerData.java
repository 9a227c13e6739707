package unnamed;

import game.soullight.data.GameTables;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player: level and experience, gold, HP, MP and defence, the four attributes, the stats worked
 * out from them with the equipment and the title, class and job, skills, titles, potion charges,
 * the pet, the unlocks bought, and where the game was saved.
 */
public final class PlayerData {

	/** [class][job tier]: tier 0 before the class change, 1 and 2 its two jobs. */
	public static final String[][] jobNames = {
		{ "Kiếm Sĩ", "Trừng Kỵ Sĩ", "Thánh Kỵ Sĩ" },
		{ "Pháp Sư", "Nguyên Pháp Sư", "Hắc Pháp Sư" }
	};
	/** [class]: the three schools (Skill.SCHOOL_NAMES) of the class's skill rows. */
	public static final short[][] classSkillTrees = { { 0, 1, 2 }, { 3, 4, 5 } };
	/** [class][requirement type]: who may learn a skill (GameTables.skillRequirementTypes). */
	public static final String[][] requirementLabels = jobNames;

	public static final int ATTRIBUTES = 4;
	/** The most base points an attribute can have. */
	public static final int MAX_ATTRIBUTE = 120;
	public static final int MAX_CHARGES = 10;
	/** The level from which the pet follows the player. */
	public static final int PET_LEVEL = 10;
	public static final int SKILLS = 15;
	/** The look the VIP card gives. */
	public static final int VIP_LOOK = 3;
	/** The skill keys: 9, #, 0, *. */
	public static final int SKILL_KEYS = 4;
	/** Ids past the skill keys that canUseSkill and tryUseSkill take: an HP and an MP charge. */
	public static final int HP_CHARGE = SKILL_KEYS;
	public static final int MP_CHARGE = SKILL_KEYS + 1;

	private final int slot;
	private int mapId;
	private int mapX;
	private int mapY;

	private int level = 1;
	private int exp;
	private int gold = 500;
	private int hp;
	private int mp;
	private int defense;
	private final byte[] basePoints = { 5, 5, 5, 5 };
	private int freePoints;
	private int skillPoints = 1;
	private int classIndex;
	private int jobTier;
	/** The look set by setLook, or -1 for the class's own. */
	private int look = -1;
	private int title;
	private int titles = 1;
	private int hpCharges = 3;
	private int mpCharges = 3;
	private int petMode = 1;
	private int unlocks;
	private boolean giftBought;
	private final Skill[] skills = new Skill[SKILLS];
	/** Bits by skill id (class * 15 + index) of the skills learned. */
	private long learnedSkills;
	private final byte[] skillKeys = { -1, -1, -1, -1 };
	/** The equipped items, objects of bag 0, by slot; null for none. */
	private final Item[] equipped = new Item[Item.SLOT_COUNT];
	private static final Item NONE = Item.createEmpty();

	// worked out by updateStats
	private final int[] equipPoints = new int[ATTRIBUTES];
	private final int[] bonusPoints = new int[ATTRIBUTES];
	private final int[] combatStats = new int[4];
	private final int[] secondaryStats = new int[6];
	private int maxHp;
	private int maxMp;
	private int maxDefense;
	private Animation animation;
	private int animationLook = -1;

	PlayerData(int slot, int classIndex) {
		this.slot = slot;
		this.classIndex = classIndex;
		makeSkills();
		updateStats(true);
	}

	private void makeSkills() {
		for (int i = 0; i < SKILLS; i++) {
			skills[i] = new Skill(classIndex * SKILLS + i);
		}
	}

	/** The save slot. */
	public final int slot() {
		return slot;
	}

	// ---- where ----

	public final int getMapId() {
		return mapId;
	}

	public final void setMapId(int mapId) {
		this.mapId = mapId;
	}

	public final int getMapX() {
		return mapX;
	}

	public final int getMapY() {
		return mapY;
	}

	public final void setMapPos(int x, int y) {
		mapX = x;
		mapY = y;
	}

	// ---- level, experience, gold ----

	public final int getLevel() {
		return level;
	}

	public final int getLevelTier() {
		return level < 40 ? 0 : level < 75 ? 1 : 2;
	}

	/** 99 with unlock 0 bought, else 30. */
	public final int getLevelCap() {
		return isUnlocked((byte) 0) ? 99 : 30;
	}

	public final int getExp() {
		return exp;
	}

	public final int getNextLevelExp() {
		return 50 + level * level * 10;
	}

	/**
	 * Each level reached gives 5 attribute points and a skill point and refills HP and MP; at the
	 * level cap experience stops short of the next level.
	 */
	public final void addExp(int amount) {
		exp += amount;
		boolean up = false;
		while (exp >= getNextLevelExp() && level < getLevelCap()) {
			exp -= getNextLevelExp();
			level++;
			freePoints += 5;
			skillPoints++;
			up = true;
		}
		if (level >= getLevelCap()) {
			exp = Math.min(exp, getNextLevelExp() - 1);
		}
		updateStats(up);
	}

	/** Sets the level, within the level cap. */
	public final void setLevel(int level) {
		this.level = Math.max(1, Math.min(getLevelCap(), level));
		exp = 0;
		updateStats(true);
	}

	/** Raises the level to the level cap, with the points of the levels gained. */
	public final void maxLevel() {
		int gained = getLevelCap() - level;
		if (gained > 0) {
			freePoints += gained * 5;
			skillPoints += gained;
			setLevel(getLevelCap());
		}
	}

	/** Adds free attribute and skill points. */
	public final void addStats(int attributePoints, int skillPoints) {
		freePoints += attributePoints;
		this.skillPoints += skillPoints;
	}

	public final int getGold() {
		return gold;
	}

	/** Negative pays. */
	public final void addGold(int amount) {
		gold = Math.max(0, gold + amount);
	}

	// ---- attributes (0 strength, 1 agility, 2 stamina, 3 intelligence) ----

	public final byte[] getBasePoints() {
		return basePoints;
	}

	public final int[] getEquipPoints() {
		return equipPoints;
	}

	public final int[] getBonusPoints() {
		return bonusPoints;
	}

	public final int getFreePoints() {
		return freePoints;
	}

	public final boolean isMaxed(int attribute) {
		return basePoints[attribute] >= MAX_ATTRIBUTE;
	}

	/**
	 * Spends a free point on an attribute.
	 */
	public final void addPoint(int attribute) {
		if (freePoints > 0 && !isMaxed(attribute)) {
			freePoints--;
			basePoints[attribute]++;
			updateStats(false);
		}
	}

	private int attribute(int i) {
		return basePoints[i] + equipPoints[i] + bonusPoints[i];
	}

	public final int getStamina() {
		return attribute(2);
	}

	public final int getSpeed() {
		return attribute(1);
	}

	// ---- stats ----

	/**
	 * Works the stats out again from the level, the attributes, the equipment and the title; refill
	 * fills HP, MP and defence, else they are kept within their new maxima.
	 */
	public final void updateStats(boolean refill) {
		int[] equipStats = new int[6];
		for (int i = 0; i < ATTRIBUTES; i++) {
			equipPoints[i] = 0;
			bonusPoints[i] = 0;
		}
		for (int s = 0; s < Item.SLOT_COUNT; s++) {
			Item item = getEquipment(s);
			if (!item.isEmpty()) {
				equipStats[0] += item.getAttack();
				equipStats[1] += item.getMagicAttack();
				equipStats[2] += item.getDefense();
				equipStats[3] += item.getMagicDefense();
				equipStats[4] += item.getHp();
				equipStats[5] += item.getMp();
				// The weapon adds to the class's main attribute, armour to stamina, the ring to
				// intelligence.
				int attr = s == 0 ? (classIndex == 0 ? 0 : 3) : s == 5 ? 3 : s >= 3 ? 1 : 2;
				equipPoints[attr] += 1 + item.getEnhanceLevel() / 2;
			}
		}
		int effect = title >= 0 ? GameTables.titleEffects[title] : -1;
		if (effect >= 0 && effect < 8) {
			bonusPoints[effect % 4] += effect < 4 ? 5 : 10;
		} else if (effect == 8) {
			for (int i = 0; i < ATTRIBUTES; i++) {
				bonusPoints[i] += 3;
			}
		}
		maxHp = 80 + level * 20 + attribute(2) * 10 + equipStats[4];
		maxMp = 30 + level * 8 + attribute(3) * 6 + equipStats[5];
		maxDefense = 10 + level * 2 + attribute(1) * 2 + equipStats[2];
		combatStats[0] = 5 + level * 2 + attribute(0) * 3 + equipStats[0];
		combatStats[1] = 5 + level * 2 + attribute(3) * 3 + equipStats[1];
		combatStats[2] = attribute(1) * 2 + equipStats[2];
		combatStats[3] = attribute(3) + equipStats[3];
		secondaryStats[0] = 1 + attribute(2) / 10;
		secondaryStats[1] = 1 + attribute(3) / 10;
		secondaryStats[2] = combatStats[classIndex == 0 ? 0 : 1];
		secondaryStats[3] = Math.min(50, attribute(1) / 5);
		secondaryStats[4] = Math.min(50, 1 + attribute(1) / 8);
		secondaryStats[5] = 150 + attribute(0) / 4;
		if (refill) {
			hp = maxHp;
			mp = maxMp;
			defense = maxDefense;
		} else {
			hp = Math.min(hp, maxHp);
			mp = Math.min(mp, maxMp);
			defense = Math.min(defense, maxDefense);
		}
	}

	/** Physical attack, magic attack, physical defence, magic defence. */
	public final int[] getCombatStats() {
		return combatStats;
	}

	/** HP regeneration, MP regeneration, damage, dodge %, critical rate %, critical damage %. */
	public final int[] getSecondaryStats() {
		return secondaryStats;
	}

	public final int getHp() {
		return hp;
	}

	public final void setHp(int hp) {
		this.hp = Math.max(0, Math.min(maxHp, hp));
	}

	public final int getMaxHp() {
		return maxHp;
	}

	/** Sets the maximum HP until updateStats works it out again (PlayerCharacter.setMaxHp). */
	public final void setMaxHp(int maxHp) {
		this.maxHp = maxHp;
		hp = Math.min(hp, maxHp);
	}

	public final int getMp() {
		return mp;
	}

	public final void setMp(int mp) {
		this.mp = Math.max(0, Math.min(maxMp, mp));
	}

	public final int getMaxMp() {
		return maxMp;
	}

	public final int getDefense() {
		return defense;
	}

	public final int getMaxDefense() {
		return maxDefense;
	}

	public final int getAttack() {
		return combatStats[0];
	}

	public final int getSkillPower() {
		return combatStats[1];
	}

	public final int getRegenHp() {
		return secondaryStats[0];
	}

	public final int getRegenMp() {
		return secondaryStats[1];
	}

	public final int getDodgeRate() {
		return secondaryStats[3];
	}

	public final int getCritRate() {
		return secondaryStats[4];
	}

	/** The share (%) of a hit's damage that gets through the physical defence. */
	public final int getDefensePower() {
		return 10000 / (100 + combatStats[2]);
	}

	public final int getSpeedBonus() {
		return attribute(1) / 30;
	}

	/** The chance (%) that an attack strikes twice. */
	public final int getDoubleRate() {
		return Math.min(30, attribute(1) / 10);
	}

	/** The share (%) of damage dealt won back as HP: the great sword's. */
	public final int getHpBonus() {
		return getJob() == 0 ? 5 : 0;
	}

	/** The share (%) of damage dealt won back as MP: the orb's. */
	public final int getMpBonus() {
		return getJob() == 3 ? 5 : 0;
	}

	/** The share (%) of damage the shield blocks. */
	public final int getBlockRate() {
		return getJob() == 1 ? 10 + attribute(2) / 10 : 0;
	}

	/** The chance (%) to stun the one the player strikes: the great sword's and the staff's. */
	public final int getStunRate() {
		return getJob() == 0 ? 5 : getJob() == 2 ? 3 : 0;
	}

	// ---- class and job ----

	/** 0 knight, 1 mage. */
	public final int getClassIndex() {
		return classIndex;
	}

	/** 0 before the class change, then 1 or 2: the job chosen. */
	public final int getJobTier() {
		return jobTier;
	}

	/** The class change: tier 1 or 2, the class's two jobs. */
	public final void setJobTier(int tier) {
		jobTier = tier;
	}

	/**
	 * The job the weapon makes (0 great sword, 1 sword and shield, 2 staff, 3 orb); without a
	 * weapon, the class's first.
	 */
	public final int getJob() {
		Item weapon = getEquipment(0);
		return weapon.isEmpty() ? classIndex * 2 : weapon.getJob();
	}

	/**
	 * Sets the character's look (VIP_LOOK the VIP card's, which brings the mount).
	 */
	public final void setLook(int look) {
		this.look = look;
	}

	public final int getLook() {
		return look >= 0 ? look : classIndex;
	}

	/** The player's animation, /res/anim/player<look>.png. */
	public final Animation getAnimation() {
		if (animation == null || animationLook != getLook()) {
			animationLook = getLook();
			animation = ImageLoader.loadAnimation("player" + animationLook);
		}
		return animation;
	}

	// ---- equipment ----

	/** The item in an equipment slot (0 weapon, 1 helmet, 2 armour, 3 gloves, 4 boots, 5 ring). */
	public final Item getEquipment(int slot) {
		Item item = equipped[slot];
		return item == null || item.isEmpty() ? NONE : item;
	}

	/**
	 * Equipment of the player's class whose level the player has reached.
	 */
	public final boolean canEquip(Item item) {
		return (item.getType() == 1 || item.getType() == 2) && item.getItemClass() == classIndex && item.getLevel() <= level;
	}

	/**
	 * Wears the item in slot bagIndex of bag 0 in equipment slot slot.
	 */
	public final void equip(int slot, int bagIndex) {
		equipped[slot] = Game.getBag(0).get(bagIndex);
		updateStats(false);
	}

	/** The bag 0 slots of the items worn. */
	public final byte[] getEquipSlots() {
		byte[] list = new byte[Item.SLOT_COUNT];
		int n = 0;
		for (int s = 0; s < Item.SLOT_COUNT; s++) {
			int index = getEquipment(s).isEmpty() ? -1 : Game.getBag(0).indexOf(equipped[s]);
			if (index >= 0) {
				list[n++] = (byte) index;
			}
		}
		byte[] slots = new byte[n];
		System.arraycopy(list, 0, slots, 0, n);
		return slots;
	}

	public final boolean isEquipped(byte bagIndex) {
		Item item = Game.getBag(0).get(bagIndex);
		for (int s = 0; s < Item.SLOT_COUNT; s++) {
			if (!item.isEmpty() && equipped[s] == item) {
				return true;
			}
		}
		return false;
	}

	// ---- skills ----

	/** Skill index (row * 5 + column) of the class. */
	public final Skill getSkill(int index) {
		return skills[index];
	}

	public final int getSkillPoints() {
		return skillPoints;
	}

	public final void setSkillPoints(int skillPoints) {
		this.skillPoints = skillPoints;
	}

	/**
	 * One level more; false at the top level.
	 */
	public final boolean upgradeSkill(int index) {
		Skill skill = skills[index];
		if (skill.getLevel() >= Skill.MAX_LEVEL) {
			return false;
		}
		skill.setLevel(skill.getLevel() + 1);
		return true;
	}

	/** Notes a skill (class * 15 + index) as learned. */
	public final void registerLearnedSkill(int id) {
		learnedSkills |= 1L << id;
	}

	/** The level the title adds to learned skills. */
	public final int getSkillBonus() {
		return title >= 0 && GameTables.titleEffects[title] == 9 ? 1 : 0;
	}

	/** The skill (index) on skill key key (0-3), or -1. */
	public final int getSkillKey(int key) {
		return skillKeys[key];
	}

	/**
	 * Puts skill index on skill key key; a key that held it before is cleared.
	 */
	public final void setSkillKey(int key, int index) {
		for (int k = 0; k < SKILL_KEYS; k++) {
			if (skillKeys[k] == index) {
				skillKeys[k] = -1;
			}
		}
		skillKeys[key] = (byte) index;
	}

	/** Whether skill key key holds a learned skill, or a charge of HP_CHARGE or MP_CHARGE is held. */
	public final boolean canUseSkill(int key) {
		if (key == HP_CHARGE || key == MP_CHARGE) {
			return (key == HP_CHARGE ? hpCharges : mpCharges) > 0;
		}
		return key >= 0 && key < SKILL_KEYS && skillKeys[key] >= 0 && skills[skillKeys[key]].getLevel() > 0;
	}

	/**
	 * Uses the skill on key key: true when it was there and its MP was paid; or spends a charge of
	 * HP_CHARGE or MP_CHARGE: true when one was held.
	 */
	public final boolean tryUseSkill(int key) {
		if (!canUseSkill(key)) {
			return false;
		}
		if (key == HP_CHARGE || key == MP_CHARGE) {
			if (key == HP_CHARGE) {
				hpCharges--;
			} else {
				mpCharges--;
			}
			return true;
		}
		Skill skill = skills[skillKeys[key]];
		int cost = skill.getManaCost(skill.getEffectiveLevel());
		if (mp < cost) {
			return false;
		}
		mp -= cost;
		return true;
	}

	// ---- titles ----

	public final int getTitleId() {
		return title;
	}

	public final boolean hasTitle(int id) {
		return (titles & 1 << id) != 0;
	}

	/** Wears a title held. */
	public final void setTitle(int id) {
		if (hasTitle(id)) {
			title = id;
		}
	}

	/** Gives (or takes) title id. */
	public final void setTitleHeld(int id, boolean held) {
		if (held) {
			titles |= 1 << id;
		} else {
			titles &= ~(1 << id);
		}
	}

	// ---- potions, pet, unlocks ----

	public final int getHpCharges() {
		return hpCharges;
	}

	public final void addHpCharges(int n) {
		hpCharges = Math.max(0, Math.min(MAX_CHARGES, hpCharges + n));
	}

	public final int getMpCharges() {
		return mpCharges;
	}

	public final void addMpCharges(int n) {
		mpCharges = Math.max(0, Math.min(MAX_CHARGES, mpCharges + n));
	}

	public final boolean hasPet() {
		return level >= PET_LEVEL;
	}

	/** The pet's mode: 0 attack, 1 follow, 2 hide. */
	public final int getPetMode() {
		return petMode;
	}

	public final void setPetMode(int mode) {
		petMode = mode;
	}

	/** The pet's attack, which grows with the player's level. */
	public final int getPetAttack() {
		return 10 + level * 3;
	}

	/** Purchases: 0 max level 99, 1 x3 experience and gold, 2 the full game, 3 x2 drops. */
	public final boolean isUnlocked(byte id) {
		return (unlocks & 1 << id) != 0;
	}

	public final void unlock(byte id) {
		unlocks |= 1 << id;
	}

	public final boolean hasBoughtGift() {
		return giftBought;
	}

	/** The Dragon King Gift (premium shop option 3) is sold once. */
	public final void markGiftBought() {
		giftBought = true;
	}

	// ---- saving ----

	/**
	 * Writes the player; bag 0 must already be written, since the equipment is saved as its slots.
	 */
	final void write(DataOutputStream out) throws IOException {
		out.writeByte(classIndex);
		out.writeShort(mapId);
		out.writeShort(mapX);
		out.writeShort(mapY);
		out.writeByte(level);
		out.writeInt(exp);
		out.writeInt(gold);
		out.writeInt(hp);
		out.writeInt(mp);
		out.writeInt(defense);
		out.write(basePoints);
		out.writeShort(freePoints);
		out.writeShort(skillPoints);
		out.writeByte(jobTier);
		out.writeByte(look);
		out.writeByte(title);
		out.writeInt(titles);
		out.writeByte(hpCharges);
		out.writeByte(mpCharges);
		out.writeByte(petMode);
		out.writeByte(unlocks);
		out.writeBoolean(giftBought);
		for (int i = 0; i < SKILLS; i++) {
			out.writeByte(skills[i].getLevel());
		}
		out.writeLong(learnedSkills);
		out.write(skillKeys);
		for (int s = 0; s < Item.SLOT_COUNT; s++) {
			out.writeByte(getEquipment(s).isEmpty() ? -1 : Game.getBag(0).indexOf(equipped[s]));
		}
	}

	static PlayerData read(int slot, DataInputStream in) throws IOException {
		PlayerData p = new PlayerData(slot, in.readByte());
		p.mapId = in.readShort();
		p.mapX = in.readShort();
		p.mapY = in.readShort();
		p.level = in.readByte();
		p.exp = in.readInt();
		p.gold = in.readInt();
		int hp = in.readInt();
		int mp = in.readInt();
		int defense = in.readInt();
		in.readFully(p.basePoints);
		p.freePoints = in.readShort();
		p.skillPoints = in.readShort();
		p.jobTier = in.readByte();
		p.look = in.readByte();
		p.title = in.readByte();
		p.titles = in.readInt();
		p.hpCharges = in.readByte();
		p.mpCharges = in.readByte();
		p.petMode = in.readByte();
		p.unlocks = in.readByte();
		p.giftBought = in.readBoolean();
		for (int i = 0; i < SKILLS; i++) {
			p.skills[i].setLevel(in.readByte());
		}
		p.learnedSkills = in.readLong();
		in.readFully(p.skillKeys);
		for (int s = 0; s < Item.SLOT_COUNT; s++) {
			int index = in.readByte();
			p.equipped[s] = index < 0 ? null : Game.getBag(0).get(index);
		}
		p.updateStats(false);
		p.hp = Math.min(hp, p.maxHp);
		p.mp = Math.min(mp, p.maxMp);
		p.defense = Math.min(defense, p.maxDefense);
		return p;
	}
}
