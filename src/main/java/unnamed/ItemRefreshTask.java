package unnamed;

/**
 * The item view: the item's name, its stats with the gems it can still take, and its sockets.
 * Up and down scroll a long view; the confirm and the right soft key close it.
 */
public final class ItemRefreshTask extends Screen {

	private static final int WIDTH = 216;
	private static final int HEIGHT = 240;
	private static final int TOP = 32;

	private final Item item;
	private final ListPanel stats;
	private final ListPanel sockets;
	private int scroll;

	public ItemRefreshTask(Command owner, Item item) {
		super(owner, WIDTH, HEIGHT);
		this.item = item;
		stats = new ItemListPanel(item);
		sockets = item.slotCount() > 0 ? new ItemListView(item) : null;
		setSoftKeys(null, "Quay lại");
	}

	private int contentHeight() {
		return stats.contentHeight() + (sockets != null ? 8 + sockets.contentHeight() : 0);
	}

	protected final boolean handleKey(int type, int key) {
		if (type == 0 && getState() == 1) {
			int room = getHeight() - TOP - 28;
			switch (key) {
				case 1:
				case 2048:
					scroll = Math.max(0, scroll - 16);
					return true;
				case 2:
				case 131072:
					scroll = Math.max(0, Math.min(contentHeight() - room, scroll + 16));
					return true;
				case 16:
				case 32:
				case 16384:
					close();
					return true;
				default:
					break;
			}
		}
		return super.handleKey(type, key);
	}

	protected final void paint(Graphics g) {
		Draw.drawPanel(g, 0, 0, getWidth(), getHeight(), 0);
		item.drawDetails(g, 10, 18, 6);
		ClipState clip = g.getClip();
		g.setClip(8, TOP, getWidth() - 16, getHeight() - TOP - 28);
		int y = TOP - scroll;
		g.translate(10, y);
		stats.paint(g);
		g.translate(-10, -y);
		if (sockets != null) {
			y += stats.contentHeight() + 8;
			g.translate(10, y);
			sockets.paint(g);
			g.translate(-10, -y);
		}
		g.setClip(clip);
	}
}
