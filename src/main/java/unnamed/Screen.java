package unnamed;

/**
 * A panel window: the whole screen, or a given size centred on it.
 */
public class Screen extends Command {

	public Screen(Command parent) {
		super(parent);
	}

	public Screen(Command parent, int width, int height) {
		super(parent);
		setSize(width, height);
	}

	protected void drawBackground(Graphics g) {
		Draw.drawDarkPanel(g, 0, 0, getWidth(), getHeight(), 0);
	}
}
