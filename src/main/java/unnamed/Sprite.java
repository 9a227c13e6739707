/*
 * Holds an animation, a position and the frame playback state; tick advances the frame through
 * update, and draw translates to the position before paint, both only while active. The drawn
 * frame index is action plus frame, so action acts as the first frame of a run.
 */
package unnamed;

/**
 * An animation placed at a point: update() steps its frames, paint() draws it with the point as
 * origin.
 */
public class Sprite {

	private final Animation animation;
	private int x;
	private int y;
	private boolean active = true;
	private boolean loop = true;
	private int action;
	private int frame;
	private int speed = 1;
	private int transform;

	public Sprite(Animation animation) {
		this.animation = animation;
	}

	public final Animation getAnimation() {
		return animation;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final boolean isActive() {
		return active;
	}

	public final void reset() {
		frame = 0;
	}

	/**
	 * Changing action restarts at frame 0 so the old frame offset does not carry into the new run.
	 */
	public final void setAction(int action) {
		this.action = action;
		frame = 0;
	}

	public final int getAnimationId() {
		return action;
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

	public final void setLoop(boolean loop) {
		this.loop = loop;
	}

	public final void setSpeed(int speed) {
		this.speed = speed;
	}

	public final void setFrame(int frame) {
		this.frame = frame;
	}

	public final int getFrameIndex() {
		return frame;
	}

	public final int getTransform() {
		return transform;
	}

	public final void tick() {
		if (active) {
			update();
		}
	}

	/**
	 * Steps the frame by the speed; a looping sprite wraps, another stops on its last frame.
	 */
	protected void update() {
		int last = animation.getFrameCount() - 1;
		frame += speed;
		if (frame > last) {
			// With 4 frames (last is 3) and speed 2, frame 2 becomes 4: looping wraps it to 0,
			// otherwise it holds at 3.
			frame = loop ? frame % (last + 1) : last;
		}
	}

	public final void draw(Graphics g) {
		if (active) {
			g.translate(x, y);
			paint(g);
			// Translating back restores the origin for whatever the caller draws next.
			g.translate(-x, -y);
		}
	}

	protected void paint(Graphics g) {
		drawFrame(g, action, frame, transform, 0, 0);
	}

	protected final void drawFrame(Graphics g, int action, int frame, int transform, int x, int y) {
		animation.draw(g, action + frame, transform, x, y);
	}
}
