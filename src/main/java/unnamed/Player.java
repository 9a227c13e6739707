package unnamed;

/**
 * The fighter the player moves: its strike on the attack key (key 5) hits what stands in front of
 * it. The plain player (the mage's staff and orb) casts a bolt that reaches far on a narrow line;
 * Warrior and Archer swing their swords close by.
 */
public abstract class Player extends Combatant {

	private int cooldown;

	public Player(GameMap map, Animation look) {
		super(map, look);
	}

	/**
	 * Sends one strike to the map (PlayerCharacter strikes twice at its double hit rate).
	 */
	public abstract void attack(AttackInfo attack, ClipState area);

	/** How far in front the strike reaches, in pixels. */
	protected int getReach() {
		return 72;
	}

	/** How wide the strike is across the way it goes. */
	protected int getStrikeWidth() {
		return 16;
	}

	/** The frames between two strikes. */
	protected int getStrikeDelay() {
		return 8;
	}

	/**
	 * Strikes the way the player faces with the damage stat, when standing or walking and the last
	 * strike is over.
	 */
	public final void strike() {
		if (cooldown > 0 || (getState() != 0 && getState() != 1)) {
			return;
		}
		cooldown = getStrikeDelay();
		hit(Game.getPlayer().getSecondaryStats()[2]);
	}

	/**
	 * Hits the way the player faces (a strike, or a skill with its power): power give or take
	 * 10 %, raised by the critical damage on a critical hit.
	 */
	final void hit(int power) {
		PlayerData data = Game.getPlayer();
		int damage = Math.max(1, power * MathUtil.randomRange(90, 110) / 100);
		boolean crit = MathUtil.random(100) < data.getCritRate();
		if (crit) {
			damage = damage * data.getSecondaryStats()[5] / 100;
		}
		stopMove();
		startAnim(3, 1, getDirection() * 90);
		attack(new AttackInfo(this, damage, crit), getStrikeArea());
	}

	/**
	 * The box in front of the player's own, getReach() long and getStrikeWidth() wide.
	 */
	final ClipState getStrikeArea() {
		ClipState me = getBounds();
		int reach = getReach();
		int half = getStrikeWidth() >> 1;
		int cx = me.x + (me.width >> 1);
		int cy = me.y + (me.height >> 1);
		switch (getDirection()) {
			case 0:
				return new ClipState(me.x + me.width, cy - half, reach, half * 2);
			case 1:
				return new ClipState(cx - half, me.y + me.height, half * 2, reach);
			case 2:
				return new ClipState(me.x - reach, cy - half, reach, half * 2);
			default:
				return new ClipState(cx - half, me.y - reach, half * 2, reach);
		}
	}

	protected void onTick(int loopCount) {
		if (cooldown > 0) {
			cooldown--;
		}
	}
}
