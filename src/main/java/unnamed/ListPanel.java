package unnamed;

/**
 * A block of an item's details in the item view: it is loaded with the item, tells its height and
 * paints itself from its own top-left corner.
 */
public abstract class ListPanel {

	private Item item;

	public ListPanel(Item item) {
		load(item);
	}

	public void load(Item item) {
		this.item = item;
	}

	public final Item item() {
		return item;
	}

	public abstract int contentHeight();

	public abstract void paint(Graphics g);
}
