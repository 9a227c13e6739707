package unnamed;

/**
 * A one-off animation on a map's effect layer: /res/anim/effectN.png for effect N (0, the glow of
 * a reward or a new level).
 */
public final class Effect extends SceneLayer.Element {

	private final GameMap map;
	private final Animation animation;
	private int frame;

	Effect(GameMap map, int id) {
		this.map = map;
		this.animation = ImageLoader.loadAnimation("effect" + id);
	}

	/**
	 * Plays the animation once, from its first frame, with its middle at x, y on the map.
	 */
	public final void playAt(int x, int y) {
		setPosition(x, y);
		frame = 0;
		map.getEffectLayer().add(this);
	}

	protected final void update() {
		if (++frame >= animation.getFrameCount()) {
			finish();
		}
	}

	protected final void paint(Graphics g) {
		animation.draw(g, frame, 0, 0, -(animation.getSize() >> 1));
	}
}
