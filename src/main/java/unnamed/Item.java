package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * An item, or an empty slot. Types: 1 a weapon (slot 0, for one job), 2 a piece of armour (slots
 * 1-5, for one class), 3 a gem, 4 a consumable (subtype 0 HP potion, 1 MP potion, 2-4 boxes, 5 the
 * VIP card), 5 a drill that opens a socket and raises a stat. Gems, consumables and drills stack.
 * Items are changed in place: an item that runs out, is sold or thrown away becomes empty.
 */
public final class Item {

	public static final int MAX_STACK = 99;
	public static final int MAX_ENHANCE = 10;
	public static final int MAX_SOCKETS = 4;
	public static final int SLOT_COUNT = 6;

	/** Stat types: the six stats equipment has, gems raise and drills add to. */
	public static final String[] STAT_NAMES = { "Vật công", "Công phép", "Vật phòng", "Thủ phép", "Máu", "Mana" };
	/** The stat types' short names, for the item view's narrow label column. */
	private static final String[] STAT_LABELS = { "Công", "Phép", "Thủ", "Kháng", "Máu", "Mana" };
	/** By gem id (the gem's stat type): what one gem adds. */
	static final int[] GEM_VALUES = { 8, 8, 6, 6, 40, 30 };

	private static final String[] WEAPON_NAMES = { "Đại Kiếm", "Kiếm lá chắn", "Pháp trượng", "Pháp Cầu" };
	private static final String[][] ARMOUR_NAMES = {
		{ "Mũ giáp", "Khải giáp", "Găng sắt", "Ủng sắt", "Nhẫn chiến" },
		{ "Mũ pháp", "Áo choàng", "Găng phép", "Giày phép", "Nhẫn phép" }
	};
	private static final String[] MATERIALS = {
		"gỗ", "đồng", "sắt", "thép", "bạc", "ngọc", "vàng", "tinh thể", "huyền thiết", "long lân", "thần", "thánh"
	};
	/** The levels of equipment: four in each level tier. */
	private static final int[] EQUIP_LEVELS = { 1, 10, 20, 30, 40, 50, 60, 70, 75, 83, 91, 99 };
	private static final int[] TYPE_COLORS = { 0x303030, 0xC04040, 0x4080C0, 0, 0, 0x909090 };
	/** Gems by gem id, consumables by subtype. */
	private static final int[] GEM_COLORS = { 0xFF3030, 0x3060FF, 0xFFD020, 0x30C040, 0xA00020, 0xC0C0FF };
	private static final int[] CONSUMABLE_COLORS = { 0xFF3030, 0x3060FF, 0xA06020, 0xA06020, 0xA06020, 0xFFD700 };
	private static final int[] GRADE_COLORS = { 0xFFFFFF, 0x66FF66, 0xFFCC00 };

	/** Every kind of item, by id. */
	private static final Item[] TEMPLATES;
	private static final Hashtable PREVIEWS = new Hashtable();
	private static final Item EMPTY = new Item();

	static {
		Vector all = new Vector();
		all.addElement(template("Thuốc hồi máu", 4, 0, 50));
		all.addElement(template("Thuốc hồi mana", 4, 1, 40));
		all.addElement(template("Hộp đá quý", 4, 2, 300));
		all.addElement(template("Hộp trang bị", 4, 3, 800));
		all.addElement(template("Hộp quà", 4, 4, 500));
		all.addElement(template("Thẻ VIP", 4, 5, 2000));
		for (int g = 0; g < 6; g++) {
			Item gem = template(game.soullight.data.GameTables.gemNames[g], 3, 0, 200);
			gem.gemId = (byte) g;
			gem.icon = (byte) g;
			all.addElement(gem);
		}
		for (int s = 0; s < 3; s++) {
			Item drill = template("Mũi khoan " + STAT_NAMES[s], 5, 0, 500);
			drill.statType = (byte) s;
			drill.statBonus = 5;
			drill.icon = (byte) s;
			all.addElement(drill);
		}
		for (int k = 0; k < EQUIP_LEVELS.length; k++) {
			int level = EQUIP_LEVELS[k];
			for (int job = 0; job < 4; job++) {
				Item weapon = template(WEAPON_NAMES[job] + " " + MATERIALS[k], 1, 0, 60 + level * level * 3);
				weapon.slot = 0;
				weapon.job = (byte) job;
				weapon.itemClass = (byte) (job / 2);
				weapon.stats[job < 2 ? 0 : 1] = 10 + level * 4;
				equipment(weapon, k, level);
				all.addElement(weapon);
			}
			for (int c = 0; c < 2; c++) {
				for (int s = 1; s < SLOT_COUNT; s++) {
					Item armour = template(ARMOUR_NAMES[c][s - 1] + " " + MATERIALS[k], 2, 0, 40 + level * level * 2);
					armour.slot = (byte) s;
					armour.itemClass = (byte) c;
					armour.stats[2] = (s == 2 ? 8 : 3) + level * (s == 2 ? 2 : 1);
					armour.stats[3] = 2 + level / (c == 1 ? 1 : 2);
					armour.stats[4] = s == 1 || s == 2 ? 20 + level * 5 : 0;
					armour.stats[5] = s == 5 ? 10 + level * 3 : 0;
					equipment(armour, k, level);
					all.addElement(armour);
				}
			}
		}
		TEMPLATES = new Item[all.size()];
		for (int i = 0; i < TEMPLATES.length; i++) {
			TEMPLATES[i] = (Item) all.elementAt(i);
			TEMPLATES[i].id = (short) i;
		}
	}

	private static Item template(String name, int type, int subType, int price) {
		Item item = new Item();
		item.name = name;
		item.type = (byte) type;
		item.subType = (byte) subType;
		item.price = price;
		item.icon = (byte) subType;
		item.count = 1;
		return item;
	}

	private static void equipment(Item item, int step, int level) {
		item.level = level;
		item.grade = (byte) (step / 4);
		item.icon = (byte) (item.type == 1 ? item.job : 3 + item.slot);
		item.gems = new byte[1 + step / 4];
		for (int i = 0; i < item.gems.length; i++) {
			item.gems[i] = -1;
		}
	}

	private short id = -1;
	private String name = "";
	private byte type;
	private byte subType;
	/** Equipment slot 0-5, or -1. */
	private byte slot = -1;
	/** The job (0-3) a weapon is for, or -1. */
	private byte job = -1;
	/** The class (0 knight, 1 mage) equipment is for, or -1. */
	private byte itemClass = -1;
	private int level;
	private int price;
	private byte grade;
	private byte icon;
	private byte count;
	private byte enhanceLevel;
	/** Base stats by stat type, before enhancing and gems. */
	private final int[] stats = new int[6];
	/** The sockets: a gem id each, -1 an open one; null for what is not equipment. */
	private byte[] gems;
	private byte gemId = -1;
	private byte statType = -1;
	private int statBonus;

	private Item() {
	}

	// ---- making items ----

	/**
	 * count items of kind id.
	 */
	public static Item create(int id, int count) {
		Item item = new Item();
		item.copyFrom(TEMPLATES[id]);
		item.count = (byte) Math.min(MAX_STACK, count);
		return item;
	}

	public static Item createEmpty() {
		return new Item();
	}

	public static int kindCount() {
		return TEMPLATES.length;
	}

	/**
	 * New items of every piece of equipment from level min to max.
	 */
	public static Vector listByLevel(int min, int max) {
		return listByLevelAndJob(min, max, -1);
	}

	/**
	 * New items of the equipment from level min to max that job (0-3; -1 any) can wear: its
	 * weapons and its class's armour.
	 */
	public static Vector listByLevelAndJob(int min, int max, int job) {
		Vector list = new Vector();
		for (int i = 0; i < TEMPLATES.length; i++) {
			Item t = TEMPLATES[i];
			if (t.slot >= 0 && t.level >= min && t.level <= max
					&& (job < 0 || (t.type == 1 ? t.job == job : t.itemClass == job / 2))) {
				list.addElement(create(i, 1));
			}
		}
		return list;
	}

	public final void copyFrom(Item other) {
		id = other.id;
		name = other.name;
		type = other.type;
		subType = other.subType;
		slot = other.slot;
		job = other.job;
		itemClass = other.itemClass;
		level = other.level;
		price = other.price;
		grade = other.grade;
		icon = other.icon;
		count = other.count;
		enhanceLevel = other.enhanceLevel;
		System.arraycopy(other.stats, 0, stats, 0, stats.length);
		gems = other.gems == null ? null : (byte[]) other.gems.clone();
		gemId = other.gemId;
		statType = other.statType;
		statBonus = other.statBonus;
	}

	/**
	 * Empties the item: it has left its holder (bought from a shop's stock, sold, thrown away).
	 */
	public final void clear() {
		copyFrom(EMPTY);
	}

	// ---- what it is ----

	public final boolean isEmpty() {
		return type == 0;
	}

	public final short getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final byte getType() {
		return type;
	}

	public final byte getSubType() {
		return subType;
	}

	public final byte getSlot() {
		return slot;
	}

	public final int getJob() {
		return job;
	}

	public final int getItemClass() {
		return itemClass;
	}

	public final int getLevel() {
		return level;
	}

	public final byte getGrade() {
		return grade;
	}

	public final byte getIconId() {
		return icon;
	}

	public final boolean isStackable() {
		return type >= 3;
	}

	/**
	 * 1 << slot for equipment, 64 for a gem, 0 else: the masks 63 (any equipment) and 64 (gems)
	 * pick what a forge window offers.
	 */
	public final int getFilterMask() {
		return slot >= 0 ? 1 << slot : type == 3 ? 64 : 0;
	}

	public final boolean matchesFilter(int mask) {
		return (getFilterMask() & mask) != 0;
	}

	final int compareTo(Item other) {
		if (isEmpty() || other.isEmpty()) {
			return (isEmpty() ? 1 : 0) - (other.isEmpty() ? 1 : 0);
		}
		if (type != other.type) {
			return type - other.type;
		}
		if (slot != other.slot) {
			return slot - other.slot;
		}
		return level != other.level ? level - other.level : id - other.id;
	}

	// ---- counts and prices ----

	public final byte getCount() {
		return count;
	}

	/**
	 * Adds n (negative takes away); the item is empty once none is left.
	 */
	public final void addCount(int n) {
		int left = Math.min(MAX_STACK, count + n);
		if (left <= 0) {
			clear();
		} else {
			count = (byte) left;
		}
	}

	public final void consume() {
		addCount(-1);
	}

	public final int getBuyPrice() {
		return price;
	}

	/** One item's price at a shop: a quarter of its price, more for each enhance level. */
	public final int getSellPrice() {
		return price / 4 * (10 + enhanceLevel * 3) / 10;
	}

	/**
	 * Shop stock is a single item with a random number of its sockets open.
	 */
	public final void prepareForShop() {
		count = 1;
		if (gems != null) {
			gems = new byte[1 + MathUtil.random(gems.length)];
			for (int i = 0; i < gems.length; i++) {
				gems[i] = -1;
			}
		}
	}

	// ---- boxes ----

	/**
	 * What a box holds: subtype 2 a gem, 3 a piece of equipment of the player's level tier and job,
	 * 4 a gem or a drill. The box itself is not changed; null for anything else.
	 */
	public final Item openBox() {
		if (type != 4) {
			return null;
		}
		switch (subType) {
			case 2:
				return create(6 + MathUtil.random(6), 1);
			case 3:
			{
				PlayerData player = Game.getPlayer();
				int tier = player.getLevelTier();
				Vector list = listByLevelAndJob(EQUIP_LEVELS[tier * 4], EQUIP_LEVELS[tier * 4 + 3], player.getJob());
				return list.isEmpty() ? null : (Item) list.elementAt(MathUtil.random(list.size()));
			}
			case 4:
				return create(6 + MathUtil.random(9), 1);
			default:
				return null;
		}
	}

	// ---- stats, enhancing, sockets ----

	/** Stat t at enhance level: each level adds a fifth of the base to the first four stats. */
	private int stat(int t, int level) {
		int value = t < 4 ? stats[t] * (5 + level) / 5 : stats[t];
		if (gems != null) {
			for (int i = 0; i < gems.length; i++) {
				if (gems[i] == t) {
					value += GEM_VALUES[t];
				}
			}
		}
		return value;
	}

	public final int getPhysicalAttack(int level) {
		return stat(0, level);
	}

	public final int getMagicAttack(int level) {
		return stat(1, level);
	}

	public final int getPhysicalDefense(int level) {
		return stat(2, level);
	}

	public final int getAttack() {
		return stat(0, enhanceLevel);
	}

	public final int getMagicAttack() {
		return stat(1, enhanceLevel);
	}

	public final int getDefense() {
		return stat(2, enhanceLevel);
	}

	public final int getMagicDefense() {
		return stat(3, enhanceLevel);
	}

	public final int getHp() {
		return stat(4, enhanceLevel);
	}

	public final int getMp() {
		return stat(5, enhanceLevel);
	}

	public final short getStatValue(byte t) {
		return (short) stat(t, enhanceLevel);
	}

	/** The stat a drill raises, or -1. */
	public final byte getStatType() {
		return statType;
	}

	public final int getStatBonus() {
		return statBonus;
	}

	public final byte getEnhanceLevel() {
		return enhanceLevel;
	}

	public final boolean canEnhance() {
		return slot >= 0 && enhanceLevel < MAX_ENHANCE;
	}

	public final int getEnhanceCost() {
		return (enhanceLevel + 1) * (50 + level * 10);
	}

	/** Percent: 100 at +0, 10 less for each level. */
	public final int getEnhanceChance() {
		return 100 - enhanceLevel * 10;
	}

	public final void enhance() {
		if (enhanceLevel < MAX_ENHANCE) {
			enhanceLevel++;
		}
	}

	/**
	 * A failed enhance: from +5 up the item loses a level. Returns the levels lost.
	 */
	public final int downgrade() {
		if (enhanceLevel >= 5) {
			enhanceLevel--;
			return 1;
		}
		return 0;
	}

	/**
	 * A super enhance (premium shop option 6): the top enhance level without a roll, and one more
	 * socket where there is room.
	 */
	public final void refresh() {
		enhanceLevel = MAX_ENHANCE;
		if (canAddSocket()) {
			addSocket();
		}
	}

	/** The sockets (gem ids, -1 open), or null for what is not equipment. */
	public final byte[] getGemSlots() {
		return gems;
	}

	public final int slotCount() {
		return gems == null ? 0 : gems.length;
	}

	/** The gem in socket i, or -1. */
	public final byte slotType(int i) {
		return gems[i];
	}

	/** The gem in socket i, as an index into GameTables.data.slotValueTexts (its text). */
	public final short slotValue(int i) {
		return gems[i];
	}

	/** All sockets. */
	public final int getSlots() {
		return slotCount();
	}

	/** How many more gems can go in, at most max. */
	public final short getEnhanceCount(int max) {
		int open = 0;
		for (int i = 0; i < slotCount(); i++) {
			if (gems[i] < 0) {
				open++;
			}
		}
		return (short) Math.min(max, open);
	}

	/**
	 * Puts gem into the first open socket; returns the socket, or -1 when none is open.
	 */
	public final int insertGem(Item gem) {
		if (gem.type != 3) {
			return -1;
		}
		for (int i = 0; i < slotCount(); i++) {
			if (gems[i] < 0) {
				gems[i] = gem.gemId;
				return i;
			}
		}
		return -1;
	}

	public final boolean canAddSocket() {
		return gems != null && gems.length < MAX_SOCKETS;
	}

	private void addSocket() {
		byte[] more = new byte[gems.length + 1];
		System.arraycopy(gems, 0, more, 0, gems.length);
		more[gems.length] = -1;
		gems = more;
	}

	/**
	 * What a drill does: one more socket, and bonus added to stat type t.
	 */
	public final void drill(byte t, int bonus) {
		if (canAddSocket()) {
			addSocket();
			stats[t] += bonus;
		}
	}

	/**
	 * The lines of the item view: level, stats above zero, or what a gem or drill does.
	 */
	public final Vector getStats() {
		Vector lines = new Vector();
		if (isEmpty()) {
			return lines;
		}
		if (slot >= 0) {
			lines.addElement(new ItemStat("Cấp", String.valueOf(level)));
			for (int t = 0; t < 6 && lines.size() < 4; t++) {
				if (stat(t, enhanceLevel) > 0) {
					lines.addElement(new ItemStat(STAT_LABELS[t], String.valueOf(stat(t, enhanceLevel))));
				}
			}
		} else if (type == 3) {
			lines.addElement(new ItemStat(STAT_LABELS[gemId], "+" + GEM_VALUES[gemId]));
		} else if (type == 5) {
			lines.addElement(new ItemStat(STAT_LABELS[statType], "+" + statBonus));
		} else {
			lines.addElement(new ItemStat("SL", String.valueOf(count)));
		}
		return lines;
	}

	// ---- drawing ----

	private static int iconColor(int type, int icon) {
		return type == 3 ? GEM_COLORS[icon % 6] : type == 4 ? CONSUMABLE_COLORS[icon % 6] : TYPE_COLORS[type % 6];
	}

	/**
	 * The 16x16 icon of an item of this type and icon, its top-left corner at x, y.
	 */
	public static void drawIcon(Graphics g, byte type, int icon, int x, int y) {
		g.setColor(iconColor(type, icon));
		g.fillRect(x + 2, y + 2, 12, 12);
		g.setColor(0xFFFFFF);
		switch (type) {
			case 1:
				g.drawLine(x + 4, y + 12, x + 12, y + 4);
				break;
			case 2:
				g.drawRect(x + 4, y + 4 + icon % 3, 7, 5);
				break;
			case 5:
				g.drawLine(x + 8, y + 3, x + 8, y + 12);
				break;
			default:
				g.drawRect(x + 6, y + 6, 3, 3);
				break;
		}
	}

	/**
	 * An empty slot's frame, its top-left corner at x, y; lit draws it brighter.
	 */
	public static void drawEmptySlot(Graphics g, int x, int y, boolean lit) {
		g.drawImage(Draw.skin.slotFrame, x, y, 20);
		if (lit) {
			g.setColor(0xC89B50);
			g.drawRect(x, y, 15, 15);
		}
	}

	/**
	 * The item in its slot, centred on x, y (anchor 3); framed draws the slot frame under it.
	 */
	public final void drawIcon(Graphics g, int x, int y, int anchor, boolean framed) {
		if ((anchor & 1) == 0) {
			x += (anchor & 8) != 0 ? -8 : 8;
		}
		if ((anchor & 2) == 0) {
			y += (anchor & 32) != 0 ? -8 : 8;
		}
		if (framed) {
			drawEmptySlot(g, x - 8, y - 8, false);
		}
		if (!isEmpty()) {
			drawIcon(g, type, icon, x - 8, y - 8);
			if (enhanceLevel > 0) {
				g.setColor(0xFFFF00);
				g.fillRect(x + 5, y - 8, 3, 3);
			}
		}
	}

	/**
	 * The item's line in an information strip: icon, name in its grade's colour, and the count or
	 * the enhance level; x, y is the left end's middle.
	 */
	public final void drawDetails(Graphics g, int x, int y, int anchor) {
		if (isEmpty()) {
			return;
		}
		drawIcon(g, type, icon, x, y - 8);
		String text = name;
		if (isStackable()) {
			text += " x" + count;
		} else if (enhanceLevel > 0) {
			text += " +" + enhanceLevel;
		}
		g.setColor(GRADE_COLORS[grade]);
		g.drawString(text, x + 20, y, 6);
	}

	/**
	 * The icon as an image, for a window's header.
	 */
	public final Image getPreview() {
		Integer key = new Integer(type * 256 + icon);
		Image image = (Image) PREVIEWS.get(key);
		if (image == null) {
			image = Image.createImage(16, 16);
			Graphics g = new Graphics(image.getGraphics());
			g.setColor(0);
			g.fillRect(0, 0, 16, 16);
			drawIcon(g, type, icon, 0, 0);
			PREVIEWS.put(key, image);
		}
		return image;
	}

	// ---- saving ----

	final void write(DataOutputStream out) throws IOException {
		out.writeShort(id);
		if (id < 0) {
			return;
		}
		out.writeByte(count);
		out.writeByte(enhanceLevel);
		for (int t = 0; t < stats.length; t++) {
			out.writeInt(stats[t]);
		}
		out.writeByte(slotCount());
		for (int i = 0; i < slotCount(); i++) {
			out.writeByte(gems[i]);
		}
	}

	final void read(DataInputStream in) throws IOException {
		int kind = in.readShort();
		if (kind < 0) {
			clear();
			return;
		}
		copyFrom(TEMPLATES[kind]);
		count = in.readByte();
		enhanceLevel = in.readByte();
		for (int t = 0; t < stats.length; t++) {
			stats[t] = in.readInt();
		}
		int sockets = in.readByte();
		gems = gems == null && sockets == 0 ? null : new byte[sockets];
		for (int i = 0; i < sockets; i++) {
			gems[i] = in.readByte();
		}
	}
}
