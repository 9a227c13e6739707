package unnamed;

/**
 * A full-screen view under the windows: the sound prompt, the start screen, a story, the play
 * session or the world map. Engine.setCurrent makes one the view.
 */
public abstract class GameView {

	/**
	 * A key event (type 0 is a press) that no window took.
	 */
	protected void onKeyPressed(int type, int key) {
	}

	protected void onPointerPressed(int x, int y) {
	}

	/** Called when the view becomes the current one. */
	protected void onShow() {
	}

	protected abstract void update();

	protected abstract void paint(Graphics g);

	public final int screenWidth() {
		return Engine.getScreenWidth();
	}

	public final int screenHeight() {
		return Engine.getScreenHeight();
	}
}
