package unnamed;

/**
 * A stage on the world map, drawn as a disc with its number under it. State 0 is open, 1 open and
 * passed over by the pointer before, 2 marked by the pointer, 3 a closed stage.
 */
final class MapNode extends SceneLayer.Element {

	private final int index;
	private int state;

	MapNode(WorldMapScreen screen, short x, short y, int state, int index) {
		this.index = index;
		this.state = state;
		setPosition(x, y);
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final boolean isSelectable() {
		return state != 3;
	}

	protected final void paint(Graphics g) {
		int color;
		switch (state) {
			case 3:
				color = 0x606060;
				break;
			case 2:
				color = Engine.frameCount % 8 >= 4 ? 0xFFFF00 : 0xFF8000;
				break;
			case 1:
				color = 0xC0A060;
				break;
			default:
				color = 0xFFC040;
				break;
		}
		g.setColor(0x000000);
		g.fillArc(-7, -7, 15, 15, 0, 360);
		g.setColor(color);
		g.fillArc(-5, -5, 11, 11, 0, 360);
		if (state != 3) {
			Draw.drawNumber(g, index + 1, 0, 8, 17);
		}
	}
}
