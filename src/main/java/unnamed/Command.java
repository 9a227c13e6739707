package unnamed;

/**
 * A window over the view, and the listener that the windows it opens report to. State 0 opens
 * (expand() until isFullyExpanded()), 1 is open, 2 closes (collapse() until isFullyCollapsed()),
 * 3 is closed and leaves the stack.
 */
public class Command {

	protected final Command parent;
	private int state = 3;
	private int x;
	private int y;
	private int width;
	private int height;
	private int viewWidth;
	private int viewHeight;
	private String leftSoftKey;
	private String rightSoftKey;

	public Command(Command parent) {
		this.parent = parent;
		setSize(Engine.getScreenWidth(), Engine.getScreenHeight());
	}

	// ---- state ----

	final void open() {
		state = 0;
		onOpen();
	}

	/**
	 * Starts closing the window.
	 */
	public void close() {
		if (state < 2) {
			state = 2;
		}
	}

	public final int getState() {
		return state;
	}

	protected void onOpen() {
	}

	protected void onClose() {
	}

	protected boolean isFullyExpanded() {
		return true;
	}

	protected boolean isFullyCollapsed() {
		return true;
	}

	protected void expand() {
	}

	protected void collapse() {
	}

	/** A blocking window takes every key and stops the view under it. */
	protected boolean isBlocking() {
		return true;
	}

	/** A closable window closes on the right soft key. */
	protected boolean isClosable() {
		return true;
	}

	// ---- hooks ----

	/**
	 * Runs every frame: opening and closing here, the window's own work in subclasses while the
	 * state is 1.
	 */
	protected void update() {
		switch (state) {
			case 0:
				if (isFullyExpanded()) {
					state = 1;
				} else {
					expand();
				}
				break;
			case 2:
				if (isFullyCollapsed()) {
					state = 3;
				} else {
					collapse();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A key event; true stops it here. The right soft key closes a closable window.
	 */
	protected boolean handleKey(int type, int key) {
		if (type == 0 && key == 64 && isClosable() && state == 1) {
			close();
		}
		return true;
	}

	/**
	 * A code chosen in a window that this one opened.
	 */
	public void onCommand(Command source, short code) {
	}

	final void paintWindow(Graphics g) {
		drawBackground(g);
		paint(g);
		drawFrame(g);
	}

	protected void drawBackground(Graphics g) {
	}

	protected void paint(Graphics g) {
	}

	/**
	 * Drawn over the content: the soft key labels.
	 */
	protected void drawFrame(Graphics g) {
		g.setColor(0xFFFFFF);
		if (leftSoftKey != null) {
			g.drawString(leftSoftKey, 6, height - 6, 36);
		}
		if (rightSoftKey != null) {
			g.drawString(rightSoftKey, width - 6, height - 6, 40);
		}
	}

	// ---- placement ----

	public final void setSoftKeys(String left, String right) {
		leftSoftKey = left;
		rightSoftKey = right;
	}

	/**
	 * Sizes the window and centres it on the screen; the content size follows unless
	 * setContentSize gave it another.
	 */
	public final void setSize(int width, int height) {
		if (viewWidth == this.width && viewHeight == this.height) {
			setContentSize(width, height);
		}
		this.width = width;
		this.height = height;
		setPosition(Engine.getScreenWidth() - width >> 1, Engine.getScreenHeight() - height >> 1);
	}

	public final void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setContentSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getViewWidth() {
		return viewWidth;
	}

	public final int getViewHeight() {
		return viewHeight;
	}
}
