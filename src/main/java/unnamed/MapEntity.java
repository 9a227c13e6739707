package unnamed;

/**
 * A still thing placed on a map: an NPC or a piece of scenery. Its look is the animation
 * /res/anim/npcN.png for its sprite index N. The map calls onEnter when the entity comes into the
 * camera's view and onExit when it leaves it; a solid entity stops the actors that walk into its
 * box.
 */
public class MapEntity {

	private final GameMap map;
	private final Animation look;
	private int x;
	private int y;
	private int width;
	private int height;
	private boolean solid;
	private boolean inView;
	private int frame;

	public MapEntity(GameMap map, int spriteIndex) {
		this.map = map;
		this.look = ImageLoader.loadAnimation("npc" + spriteIndex);
	}

	public final GameMap getMap() {
		return map;
	}

	/**
	 * Places the box's top-left corner at x, y in map pixels.
	 */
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

	/** The size of the box that stands on the ground. */
	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final void setSolid(boolean solid) {
		this.solid = solid;
	}

	public final boolean isSolid() {
		return solid;
	}

	public final ClipState getBounds() {
		return new ClipState(x, y, width, height);
	}

	public final void setFrame(int frame) {
		this.frame = frame;
	}

	/**
	 * Sends onEnter or onExit when the entity's visibility in the view changed.
	 */
	final void checkView(ClipState view) {
		boolean visible = new ClipState(x - 32, y - 64, width + 64, height + 96).intersects(view);
		if (visible != inView) {
			inView = visible;
			if (visible) {
				onEnter();
			} else {
				onExit();
			}
		}
	}

	protected void onEnter() {
	}

	protected void onExit() {
	}

	/**
	 * Draws the entity with the middle of its box as origin: a shadow, then its look standing on
	 * it, one frame further each call.
	 */
	protected void draw(Graphics g) {
		Actor.drawShadow(g, width);
		look.draw(g, frame, 0, 0, -(look.getSize() >> 1));
		frame = (frame + 1) % look.getFrameCount();
	}
}
