package unnamed;

/**
 * Something that moves and fights on a map: the player or a monster. Its position is the top-left
 * corner of the box it stands on, in map pixels. Directions: 0 right, 1 down, 2 left, 3 up.
 * States: 0 idle, 1 walking, 2 resting (the player talks), 3 stunned, 4 dead.
 * <p>
 * The look is a strip of four frames per direction (frame = direction * 4 + pose): pose 0
 * stands, 1 ends a walk, 2 and 3 are the walking steps.
 */
public class Actor {

	private static final int[] DX = { 1, 0, -1, 0 };
	private static final int[] DY = { 0, 1, 0, -1 };

	private final GameMap map;
	private Animation animation;
	private int x;
	private int y;
	private int boxWidth;
	private int boxHeight;
	private int direction = 1;
	private int state;
	private int step;
	private int walkPhase;
	private int animTime;
	private int animPose;
	private int stunTime;
	private int loopCount;
	private int hp = 1;
	private int maxHp = 1;

	public Actor(GameMap map, Animation animation) {
		this.map = map;
		this.animation = animation;
	}

	public final GameMap getMap() {
		return map;
	}

	public final void setAnimation(Animation animation) {
		this.animation = animation;
	}

	// ---- place ----

	public final void setBox(int width, int height) {
		boxWidth = width;
		boxHeight = height;
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final ClipState getBounds() {
		return new ClipState(x, y, boxWidth, boxHeight);
	}

	/**
	 * Moves by dx, dy as far as the map lets the box go, then reports the move to onMove.
	 */
	public final void moveBy(int dx, int dy) {
		int fromX = x;
		int fromY = y;
		while (dx != 0 || dy != 0) {
			if (map.canStand(new ClipState(x + dx, y + dy, boxWidth, boxHeight))) {
				x += dx;
				y += dy;
				break;
			}
			dx -= dx > 0 ? 1 : dx < 0 ? -1 : 0;
			dy -= dy > 0 ? 1 : dy < 0 ? -1 : 0;
		}
		if (x != fromX || y != fromY) {
			onMove(fromX, fromY, x, y);
		}
	}

	/**
	 * Called after every move with the old and the new position.
	 */
	protected void onMove(int fromX, int fromY, int toX, int toY) {
	}

	/** Pixels per frame. */
	public int getMoveSpeed() {
		return 4;
	}

	// ---- direction, state and steps ----

	public final int getDirection() {
		return direction;
	}

	public final void face(int direction) {
		this.direction = direction;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * How far the walking steps go on each frame; four makes one step a frame.
	 */
	public final void setStep(int step) {
		this.step = step;
	}

	/**
	 * Ends a walk: idle again, the steps at rest.
	 */
	public final void stopMove() {
		if (state == 1) {
			state = 0;
		}
		step = 0;
		walkPhase = 0;
	}

	/**
	 * Shows pose for frames frames, turned to angle degrees (0 right, 90 down).
	 */
	public final void startAnim(int frames, int pose, int angle) {
		animTime = frames;
		animPose = pose;
		direction = (angle + 45) / 90 % 4;
	}

	/**
	 * Stops the actor from acting for frames frames.
	 */
	public final void stun(int frames) {
		if (state != 4) {
			stopMove();
			stunTime = frames;
			state = 3;
		}
	}

	// ---- health ----

	public int getHp() {
		return hp;
	}

	public int getMaxHp() {
		return maxHp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	/**
	 * Changes the health by value (negative hurts), kept within 0 and the maximum; recoverHp
	 * sees the change.
	 */
	public final void addHp(int value) {
		int last = getHp();
		setHp(Math.max(0, Math.min(getMaxHp(), last + value)));
		recoverHp(last, getHp());
	}

	protected void recoverHp(int lastHp, int hp) {
	}

	/**
	 * The damage left of damage once this actor's defence took its share.
	 */
	public int calcDamage(int damage) {
		return damage;
	}

	public void onHit(int damage) {
	}

	/**
	 * A hit of value from by: defence, then the loss; at no health the actor dies (state 4).
	 */
	public void applyDamage(Actor by, int value, boolean crit) {
		if (getHp() <= 0) {
			return;
		}
		value = calcDamage(value);
		onHit(value);
		addHp(-value);
		if (getHp() <= 0) {
			stopMove();
			state = 4;
		}
	}

	// ---- the frame ----

	public void update() {
		onTick(++loopCount);
		if (getHp() > 0) {
			regenerate();
		}
		if (stunTime > 0 && --stunTime == 0 && state == 3) {
			state = 0;
		}
		if (canAct()) {
			updateMovement();
		}
		if (state == 1) {
			walkPhase += step;
		}
		if (animTime > 0) {
			animTime--;
		}
	}

	protected void onTick(int loopCount) {
	}

	/**
	 * Runs every frame while the actor lives.
	 */
	protected void regenerate() {
	}

	protected boolean canAct() {
		return state != 3 && state != 4;
	}

	/**
	 * A walking actor goes its speed in the way it faces.
	 */
	protected void updateMovement() {
		if (state == 1) {
			moveBy(DX[direction] * getMoveSpeed(), DY[direction] * getMoveSpeed());
		}
	}

	// ---- drawing ----

	/**
	 * Draws the actor with the middle of its box as origin: shadow, body, then drawContent.
	 */
	final void paint(Graphics g) {
		drawShadow(g, boxWidth);
		int pose = 0;
		if (state == 1) {
			pose = 2 + (walkPhase >> 2) % 2;
		} else if (animTime > 0) {
			pose = animPose;
		}
		animation.draw(g, direction * 4 + pose, 0, 0, -(animation.getSize() >> 1));
		drawContent(g);
	}

	/**
	 * What is drawn over the body: the health bar above the head.
	 */
	public void drawContent(Graphics g) {
		int top = -animation.getSize() - 6;
		g.setColor(0x000000);
		g.fillRect(-13, top, 26, 4);
		g.setColor(0xE02020);
		g.fillRect(-12, top + 1, getMaxHp() > 0 ? 24 * getHp() / getMaxHp() : 0, 2);
	}

	static void drawShadow(Graphics g, int width) {
		g.setColor(0x102010);
		g.fillArc(-(width >> 1) - 2, -3, width + 4, 7, 0, 360);
	}
}
