package unnamed;

import java.util.Vector;

/**
 * A monster of one of the twelve kinds (GameData.GameTables.targetNames, kind + 1), at a level:
 * it wanders near where it appeared, runs at the player it sees or that struck it, strikes back,
 * and falls for experience, gold and now and then an item.
 */
public final class Monster extends Combatant {

	/** How near (pixels) the player must come for the monster to see him. */
	private static final int SIGHT = 80;
	/** How near it must stand to strike. */
	private static final int REACH = 14;
	/** The frames between two strikes. */
	private static final int STRIKE_DELAY = 15;
	/** The frames a fallen monster stays before it goes. */
	private static final int FALL_FRAMES = 6;
	/** The chance (%) of an item drop; unlock 3 doubles it. */
	private static final int DROP_CHANCE = 20;

	private static int[] gemIds;

	private final int kind;
	private final int level;
	private final int maxHp;
	private final int homeX;
	private final int homeY;
	private boolean angry;
	private int cooldown;
	private int wander;
	private int fallTime = -1;
	private boolean counted;

	/**
	 * A monster of kind kind (0-11) and level level standing at x, y.
	 */
	public Monster(GameMap map, int kind, int level, int x, int y) {
		super(map, ImageLoader.loadAnimation("monster" + kind));
		this.kind = kind;
		this.level = Math.max(1, level);
		this.maxHp = 20 + this.level * 10;
		setBox(16, 8);
		setPosition(x, y);
		setHp(maxHp);
		homeX = x;
		homeY = y;
	}

	public final int getKind() {
		return kind;
	}

	public final int getLevel() {
		return level;
	}

	public final int getMaxHp() {
		return maxHp;
	}

	public final int getMoveSpeed() {
		return angry ? 3 : 2;
	}

	/** What gets through its defence (one per level), at least 1. */
	public final int calcDamage(int damage) {
		return Math.max(1, damage - level);
	}

	/** Struck, it turns on the player. */
	public final void onHit(int damage) {
		angry = true;
	}

	public final void update() {
		if (getHp() <= 0 && fallTime < 0) {
			fallTime = FALL_FRAMES;
		} else if (fallTime > 0) {
			fallTime--;
		}
		super.update();
	}

	/** True the first time it is asked after the monster fell: its fall is counted once. */
	final boolean markFallen() {
		if (counted || getHp() > 0) {
			return false;
		}
		counted = true;
		return true;
	}

	/** True once it has fallen and its fall is over: the map takes it away. */
	final boolean isGone() {
		return fallTime == 0;
	}

	/**
	 * Runs at the player it sees and strikes when beside him, else wanders about where it
	 * appeared.
	 */
	protected final void updateMovement() {
		if (cooldown > 0) {
			cooldown--;
		}
		PlayerCharacter hero = getMap().getHero();
		ClipState me = getBounds();
		ClipState him = hero.getBounds();
		int dx = him.x + (him.width >> 1) - me.x - (me.width >> 1);
		int dy = him.y + (him.height >> 1) - me.y - (me.height >> 1);
		boolean sees = hero.getHp() > 0 && getMap().isPlaying() && (angry || dx * dx + dy * dy < SIGHT * SIGHT);
		if (sees) {
			angry = true;
			face(Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 0 : 2) : (dy > 0 ? 1 : 3));
			if (Math.abs(dx) <= REACH + (me.width + him.width >> 1) && Math.abs(dy) <= REACH) {
				stopMove();
				if (cooldown == 0) {
					strike(hero);
				}
			} else {
				setState(1);
			}
		} else {
			angry = false;
			if (--wander <= 0) {
				wander = MathUtil.randomRange(10, 30);
				int away = Math.abs(getX() - homeX) + Math.abs(getY() - homeY);
				if (away > 48) {
					int hx = homeX - getX();
					int hy = homeY - getY();
					face(Math.abs(hx) > Math.abs(hy) ? (hx > 0 ? 0 : 2) : (hy > 0 ? 1 : 3));
					setState(1);
				} else if (MathUtil.random(3) == 0) {
					stopMove();
				} else {
					face(MathUtil.random(4));
					setState(1);
				}
			}
		}
		super.updateMovement();
	}

	/**
	 * One strike at the player: it misses when the roll falls in the player's dodge (a roll under
	 * getDodgeRate(), which is 100 above the dodge rate, hits below 100); 5 % are critical.
	 */
	private void strike(PlayerCharacter hero) {
		cooldown = STRIKE_DELAY;
		startAnim(3, 1, getDirection() * 90);
		if (MathUtil.random(hero.getDodgeRate()) >= 100) {
			getMap().getEffectLayer().add(new LootDrop("Né", 0xA0E0FF, hero.getX(), hero.getY() - 24));
			return;
		}
		boolean crit = MathUtil.random(100) < 5;
		int damage = (4 + level * 3) * MathUtil.randomRange(90, 110) / 100;
		if (crit) {
			damage = damage * 3 / 2;
		}
		ClipState me = getBounds();
		getMap().attack(new AttackInfo(this, damage, crit), new ClipState(me.x - REACH, me.y - REACH, me.width + 2 * REACH, me.height + 2 * REACH));
	}

	/**
	 * What the fall brings the player: experience and gold (three times with unlock 1), shown
	 * rising where it fell, and at times an item lying there.
	 */
	final void reward() {
		PlayerData player = Game.getPlayer();
		int factor = player.isUnlocked((byte) 1) ? 3 : 1;
		int exp = expForLevel(level) * factor;
		int gold = (5 + level * 3) * factor;
		int before = player.getLevel();
		player.addExp(exp);
		player.addGold(gold);
		getMap().getEffectLayer().add(new LootDrop(exp, gold, getX(), getY()));
		if (player.getLevel() > before) {
			getMap().getHud().getMessageLog().addMessage("Thăng cấp: Lv." + player.getLevel(), (byte) 2);
			getMap().getEffect(0).playAt(getMap().getHero().getX(), getMap().getHero().getY());
		}
		int chance = DROP_CHANCE * (player.isUnlocked((byte) 3) ? 2 : 1);
		if (MathUtil.random(100) < chance) {
			getMap().drop(dropItem(), getX(), getY());
		}
	}

	/**
	 * A gem, or a piece of the player's job's equipment of the monster's level tier.
	 */
	private Item dropItem() {
		Vector gear = Item.listByLevelAndJob(level - 9, level, Game.getPlayer().getJob());
		if (gear.isEmpty() || MathUtil.random(2) == 0) {
			if (gemIds == null) {
				Vector ids = new Vector();
				for (int i = 0; i < Item.kindCount(); i++) {
					if (Item.create(i, 1).getType() == 3) {
						ids.addElement(new Integer(i));
					}
				}
				gemIds = new int[ids.size()];
				for (int i = 0; i < gemIds.length; i++) {
					gemIds[i] = ((Integer) ids.elementAt(i)).intValue();
				}
			}
			return Item.create(gemIds[MathUtil.random(gemIds.length)], 1);
		}
		return (Item) gear.elementAt(MathUtil.random(gear.size()));
	}
}
