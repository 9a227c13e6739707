package unnamed;

import java.util.Vector;

public final class ItemListPanel extends ListPanel {
	
	private Vector stats;
	
	public ItemListPanel(Item item) {
		super(item);
	}
	
	/**
	 * 4 pixels of padding, one font line, then 16 per stat, matching the row step in paint.
	 * load must come first or stats is null.
	 */
	public final int contentHeight() {
		return 2+2 + Graphics.getFont().getHeight() + (stats.size() << 4);
	}
	
	public final void load(Item item) {
		super.load(item);
		this.stats = item.getStats();
	}
	
	public final void paint(Graphics g) {
		g.setColor(15044312);
		g.drawString("Có thể khảm nạm x" + item().getEnhanceCount(4), 0, 2, 20);
		int y = 2 + Graphics.getFont().getHeight() + 8;
		for (int i = 0; i < stats.size(); i++) {
			ItemStat stat = (ItemStat) stats.elementAt(i);
			Draw.drawText(g, stat.label, 8+4, y, 6);
			Draw.drawStyledText(g, stat.value, 2, 52, y, 6);
			y += 16;
		}
	}

}
