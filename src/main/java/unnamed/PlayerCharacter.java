/*
 * Player-controlled actor whose stats are all read from the PlayerData returned by
 * Game.getPlayer(). update turns held keys into moveTo or rest calls, and updateMovement applies
 * one step per tick while in state 1. Incoming and outgoing damage is adjusted by block,
 * double-attack, steal and stun rates from the data. On multiplayer maps drawContent also points
 * an arrow at the active popup or at a fixed spot.
 */
package unnamed;

import java.util.Vector;

/**
 * Player character driven by the key state. Stats are read through to the shared PlayerData, so
 * the numbers shown stay in step with inventory changes.
 */
public class PlayerCharacter extends Player {
	
	/**
	 * Set once in the constructor to Game.getPlayer(), so every getter and setter below acts on
	 * that shared object.
	 */
	private PlayerData data;
	
	/**
	 * Snapshot of the map's pickups, refilled by refreshItems; later changes on the map are not
	 * reflected until the next call.
	 */
	private Vector items;
	
	private int regenTimer;
	
	/**
	 * Set by moveTo and cleared by updateMovement. If no moveTo arrived since the last movement
	 * tick, the walk stops.
	 */
	private boolean moveQueued;
	
	private Vector effects;
	
	/**
	 * Loaded and started only on multiplayer maps, which are the only maps where drawContent uses
	 * it.
	 */
	private Animation arrow;
	
	/**
	 * Picks the subclass from the job. 0 gives Warrior, 1 gives Archer, and any other job gives a
	 * plain PlayerCharacter.
	 */
	public static final PlayerCharacter create(GameMap map) {
		PlayerCharacter p = null;
		
		switch (Game.getPlayer().getJob()) {
			case 0:
				p = new Warrior(map);
				break;
				
			case 1:
				p = new Archer(map);
				break;
				
			default:
				p = new PlayerCharacter(map);
				break;
		}
		
		return p;
	}
	
	public PlayerCharacter(GameMap map) {
		super(map, Game.getPlayer().getAnimation());
		this.items = new Vector();
		this.effects = new Vector();
		this.data = Game.getPlayer();
		this.setBox(12, 6);
		if (map.isMultiplayer()) {
			arrow = ImageLoader.loadAnimation("jiantou");
			arrow.start();
		}
		// Called last, after data, items and effects are set.
		this.onInit();
	}
	
	public final ClipState getRect() {
		return new ClipState(getX(), getY(), 12, 6);
	}
	
	public final Animation getInfo() {
		return Game.getPlayer().getAnimation();
	}
	
	public final void drawContent(Graphics g) {
		// The body is skipped on peaceful maps, but the arrow below is still drawn.
		if (!GameMap.isPeaceful()) super.drawContent(g);
		if (getMap().isMultiplayer()) {
			// Target priority is the active popup first, then the fixed point 256,494 only when
			// the subquest is -1; otherwise no arrow is drawn.
			int tx = 0, ty = 0;
			boolean hasTarget = false;
			if (getMap().getActivePopup() != null) {
				Popup popup = getMap().getActivePopup();
				tx = popup.getX();
				ty = popup.getY();
				hasTarget = true;
			} else 
			if (Game.getQuestLog().getSubQuest() == -1) {
				tx = 256;
				ty = 494;
				hasTarget = true;
			}
			
			// point an arrow towards the target
			if (hasTarget) {
				int dist = (int) MathUtil.distance(getX(), getY(), tx, ty);
				// The distance is halved, hidden at 24 or less and capped at 80. For example, a
				// distance of 200 gives 100, which is capped to 80; a distance of 40 gives 20, so
				// nothing is drawn.
				dist >>= 1;
				if (dist <= 24) return;
				if (dist >= 50 + 30) dist = 50 + 30;
				int angle = MathUtil.angle(getX(), getY(), tx, ty);
				// Rounds the angle to the nearest of 36 ten-degree frames; for example, 357 gives
				// (362 / 10) % 36 = 0. The arrow is lifted 20 pixels above the actor.
				arrow.draw(g, (angle + 5) / 10 % 36, 0, dist * MathUtil.cos(angle) >> 10, (dist * MathUtil.sin(angle) >> 10) - 20);
			}
		}
	}
	
	public final int getMoveSpeed() {
		// Peaceful maps use a fixed speed of 10 and ignore the speed bonus.
		return GameMap.isPeaceful() ? 10 : super.getMoveSpeed() + this.data.getSpeedBonus();
	}
	
	public final boolean isInteractive() {
		return !GameMap.isPeaceful();
	}
	
	public final boolean isIdle() {
		return this.getState() == 0 || this.getState() == 1;
	}
	
	public final Vector getItems() {
		return items;
	}
	
	public final void refreshItems() {
		items.removeAllElements();
		Vector inv = getMap().getPickups();
		for (int i = 0; i < inv.size(); i++) {
			items.addElement(inv.elementAt(i));
		}
	}
	
	public final PlayerData getData() {
		return data;
	}
	
	/**
	 * Returns on the first effect whose getChoice equals effectId.
	 */
	public final boolean hasEffect(int effectId) {
		for (int i = 0; i < effects.size(); i++) {
			ChoiceNpc eff = (ChoiceNpc) effects.elementAt(i);
			if (eff.getChoice() == effectId) return true;
		}
		return false;
	}
	
	public final void addEffect(ChoiceNpc effect) {
		effects.addElement(effect);
	}
	
	public final void removeEffect(ChoiceNpc effect) {
		effects.removeElement(effect);
	}
	
	public final void attack(AttackInfo attack, ClipState attackArea) {
		// With doubleRate 25, the map attack runs twice whenever MathUtil.random(100) returns less
		// than 25.
		int count = 1, doubleRate = this.data.getDoubleRate();
		if (doubleRate > 0 && MathUtil.random(100) < doubleRate) {
			count = 2;
		}
		for (; count > 0; count--) {
			this.getMap().attack(attack, attackArea);
		}
	}
	
	protected final void onMove(int px, int py, int dx, int dy) {
		super.onMove(px, py, dx, dy);
		getMap().setMapPos(dx, dy);
	}
	
	public final void update() {
		// Input is read only while the map is playing and the engine is not busy. An action press
		// rests only when an NPC is nearby, and it blocks direction keys for that tick.
		// super.update runs regardless.
		if (getMap().isPlaying() && !Engine.getInstance().isBusy()) {
			if (Engine.isActionPressed()) {
				if (getMap().hasNpcNearby()) rest();
			} else {
				if (Engine.isUpHeld()) moveTo(3);
				if (Engine.isRightHeld()) moveTo(0);
				if (Engine.isDownHeld()) moveTo(1);
				if (Engine.isLeftHeld()) moveTo(2);
			}
		}
		super.update();
	}
	
	public final void useItem(int usedId) {
		boolean canUse = true;
		// Without unlock 0, a usable skill at level 30 or higher opens SkillCast instead of being
		// used here.
		if (!Game.getPlayer().isUnlocked((byte) 0) && this.data.canUseSkill(usedId)) {
			if (this.data.getLevel() >= 30) {
				Engine.getInstance().show(new SkillCast(this, null, 0, usedId));
				canUse = false;
			}
		}
		if (canUse) {
			if (this.data.tryUseSkill(usedId)) {
				// Ids below SKILL_KEYS resolve through getSkillKey to a skill, whose power at its
				// effective level is passed to hit. Any other id refills HP and MP by their
				// maxima.
				if (usedId < PlayerData.SKILL_KEYS) {
					Skill skill = this.data.getSkill(this.data.getSkillKey(usedId));
					this.hit(skill.getPower(skill.getEffectiveLevel()));
				} else {
					this.addHp(this.data.getMaxHp());
					this.addMana(this.data.getMaxMp());
				}
				this.getMap().refreshUi();
			}
		}
	}
	
	protected void onTick(int loopCount) {
		super.onTick(loopCount);
	}
	
	public final boolean isActive() {
		switch (getState()) {
			case 0:
			case 1:
				return true;
				
			default:
				return false;
		}
	}
	
	/**
	 * Only states 0 and 1 accept moves. A new direction only turns the actor; the same direction
	 * moves state 0 to 1, so a first press turns and a held key then walks.
	 */
	public final void moveTo(int direction) {
		if (!isActive()) return;
		moveQueued = true;
		if (getDirection() != direction) face(direction);
		else if (getState() == 0) setState(1);
	}
	
	protected final boolean canAct() {
		if (!getMap().isPlaying()) return false;
		switch (getState()) {
			case 3:
			case 4:
				return false;
				
			default:
				return true;
		}
	}
	
	protected void updateMovement() {
		switch (getState()) {
			case 1:
				int direction = getDirection(),
				    speed = getMoveSpeed();
				// Directions 0 to 3 step right, down, left and up by the move speed.
				switch (direction) {
					case 0:
						moveBy(speed, 0);
						break;
						
					case 1:
						moveBy(0, speed);
						break;
						
					case 2:
						moveBy(-speed, 0);
						break;
						
					case 3:
						moveBy(0, -speed);
						break;
				}
				
				// A queued move keeps walking with a step of min(4, speed + 1), so speed 10 gives
				// 4. Without one, the walk stops and an animation starts at direction * 90
				// degrees.
				if (moveQueued) {
					moveQueued = false;
					setStep(Math.min(4, getMoveSpeed() + 1));
				} else {
					stopMove();
					startAnim(getMoveSpeed() - 1, 1, getDirection() * 90);
				}
				break;
				
		}
	}
	
	public void rest() {
		this.setState(2);
	}
	
	public void onHit(int damage) {
	}
	
	/**
	 * Regen applies, then waits 2000 / Engine.frameInterval ticks, so a 100 ms interval gives 20
	 * ticks. frameInterval must be non-zero.
	 */
	protected final void regenerate() {
		super.regenerate();
		if (regenTimer > 0) {
			--regenTimer;
		} else {
			this.addHp(this.data.getRegenHp());
			this.addMana(this.data.getRegenMp());
			regenTimer = 2000 / (Engine.frameInterval);
		}
	}
	
	public final int calcDamage(int damage) {
		return MathUtil.scale(this.data.getDefensePower(), 100, damage);
	}
	
	/**
	 * HP and MP gains apply only while HP is above zero, and are at least 1 when the bonus is
	 * positive. The stun roll happens whatever the HP.
	 */
	public void onDamageDealt(DamageSource source, Actor target, int value, boolean crit) {
		if (data.getHp() > 0) {
			int hpSteal = this.data.getHpBonus();
			int mpSteal = this.data.getMpBonus();
			if (hpSteal > 0) {
				this.addHp(Math.max(1, MathUtil.scale(hpSteal, 100, value)));
			}
			if (mpSteal > 0) {
				this.addMana(Math.max(1, MathUtil.scale(mpSteal, 100, value)));
			}
		}
		this.tryStun(target);
	}
	
	public void onAttacked(Actor from, int value, boolean crit) {
		if (this.data.getHp() > 0) {
			int hpSteal = this.data.getHpBonus();
			int mpSteal = this.data.getMpBonus();
			if (hpSteal > 0) {
				this.addHp(Math.max(1, MathUtil.scale(hpSteal, 100, value)));
			}
			if (mpSteal > 0) {
				this.addMana(Math.max(1, MathUtil.scale(mpSteal, 100, value)));
			}
		}
		this.tryStun(from);
	}
	
	public void applyDamage(Actor by, int value, boolean crit) {
		int block = this.data.getBlockRate();
		// Block reduces the hit: 100 - block is passed with 100 to MathUtil.scale, and
		// MathUtil.max keeps the result at least 1.
		if (block > 0) value = MathUtil.max(1, MathUtil.scale(100 - block, 100, value));
		super.applyDamage(by, value, crit);
	}
	
	private void tryStun(Actor actor) {
		// Stun
		if (this.data.getStunRate() > 0 && MathUtil.random(100) < this.data.getStunRate()) {
			// Stun length uses the same 2000 / frameInterval tick count as regen.
			actor.stun(2000 / Engine.frameInterval);
		}
	}
	
	public final int getLevel() {
		return data.getLevel();
	}
	
	public final int getExp() {
		return data.getExp();
	}
	
	public final int getGold() {
		return data.getGold();
	}
	
	public final int getHp() {
		return data.getHp();
	}
	
	public final int getDefense() {
		return data.getDefense();
	}
	
	
	public final int getCritRate() {
		return data.getCritRate();
	}
	
	public final int getDodgeRate() {
		// Reported as 100 plus the data's dodge rate, so 5 gives 105.
		return 100 + data.getDodgeRate();
	}
	
	public final int getSkillPower() {
		return data.getSkillPower();
	}
	
	public final int getMana() {
		return data.getMp();
	}
	
	public final int getMaxMana() {
		return data.getMaxMp();
	}
	
	public final int getStamina() {
		return data.getStamina();
	}
	
	public final int getSpeed() {
		return data.getSpeed();
	}
	
	public final int getPetAttack() {
		return data.getPetAttack();
	}
	
	public final int getRegen() {
		return data.getRegenHp();
	}
	
	public final int getStrength() {
		// Sums slot 0 of the base, equipment and bonus point arrays.
		return data.getBasePoints()[0] + data.getEquipPoints()[0] + data.getBonusPoints()[0];
	}
	
	public final int getPoints() {
		return data.getFreePoints();
	}
	
	public final void setHp(int hp) {
		data.setHp(hp);
	}
	
	public final void setMaxHp(int maxHp) {
		data.setMaxHp(maxHp);
	}
	
	public final void setMana(int mana) {
		data.setMp(mana);
	}

	public final int getMaxHp() {
		return data.getMaxHp();
	}
	
	public final int getAttack() {
		return data.getAttack();
	}
	
	public final void addMana(int value) {
		// Capped at max MP; a negative value is not floored here.
		this.setMana(Math.min(this.data.getMaxMp(), this.data.getMp() + value));
	}
	
	/**
	 * Fires only when HP dropped to 55 % or less and an HP charge remains. It uses up one charge
	 * each time.
	 */
	protected final void recoverHp(int lastHp, int hp) {
		if (hp < (lastHp) && MathUtil.toPercent(hp, data.getMaxHp(), 100) <= 55 && data.getHpCharges() > 0) {
			this.getMap().getHud().getMessageLog().addMessage("Hồi phục sinh mệnh", (byte) 4);
			this.getMap().showHealEffect();
			// Heals MathUtil.scale(40, 100, maxHp).
			this.addHp(MathUtil.scale(40, 100, this.data.getMaxHp()));
			this.data.addHpCharges(-1);
		}
	}
	
	public void onInit() {
	}
}
