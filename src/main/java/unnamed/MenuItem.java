package unnamed;

/**
 * A wait message: it shows its label for a number of frames, closes and then runs execute().
 */
public class MenuItem extends Popup {

	private final String label;
	private int frames;

	public MenuItem(String label, int frames) {
		this.label = label;
		this.frames = frames;
		setSize(Graphics.getFont().stringWidth(label) + 32, Graphics.getFont().getHeight() + 24);
		setModal(true);
	}

	protected final void update() {
		super.update();
		if (getState() == 1 && --frames <= 0) {
			close();
			execute();
		}
	}

	protected void execute() {
	}

	protected final void paint(Graphics g) {
		Draw.drawDarkPanel(g, 0, 0, getWidth(), getHeight(), 0);
		g.setColor(0xFFFFFF);
		g.drawString(label, getWidth() >> 1, getHeight() >> 1, 3);
	}
}
