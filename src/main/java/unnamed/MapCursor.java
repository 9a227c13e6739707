package unnamed;

/**
 * The world map's pointer: a bobbing arrow over the point the screen's pointer is on. Placing the
 * cursor places the pointer.
 */
final class MapCursor extends SceneLayer.Element {

	private final WorldMapScreen screen;

	MapCursor(WorldMapScreen screen) {
		this.screen = screen;
		setVisible(false);
	}

	public final void setPosition(int x, int y) {
		super.setPosition(x, y);
		screen.setPointer(x, y);
	}

	protected final void update() {
		super.setPosition(screen.getPointerX(), screen.getPointerY());
	}

	protected final void paint(Graphics g) {
		Draw.drawPointer(g, 0, Engine.frameCount % 6 >= 3 ? -9 : -11, 3, 1);
	}
}
