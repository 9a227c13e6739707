package unnamed;

import java.util.Vector;

public final class ItemListPanel extends ListPanel {
	
	private Vector items;
	
	public ItemListPanel(Item item) {
		super(item);
	}
	
	/**
	 * 4 pixels of padding, one font line, then 16 per stat, matching the row step in render.
	 * setItem must come first or items is null.
	 */
	public final int getContentHeight() {
		return 2+2 + Graphics.getFont().getHeight() + (items.size() << 4);
	}
	
	public final void setItem(Item item) {
		super.setItem(item);
		this.items = item.getStats();
	}
	
	public final void render(Graphics g) {
		g.setColor(15044312);
		g.drawString("Có thể khảm nạm x" + getItem().getGemSlots(4), 0, 2, 20);
		int y = 2 + Graphics.getFont().getHeight() + 8;
		for (int i = 0; i < items.size(); i++) {
			ItemStat stat = (ItemStat) items.elementAt(i);
			Draw.drawText(g, stat.name, 8+4, y, 6);
			Draw.drawStyledText(g, stat.value, 2, 52, y, 6);
			y += 16;
		}
	}

}
