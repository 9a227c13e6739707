/*
 * Lists an item's slots: load turns each filled slot's type and value into wrapped label lines,
 * contentHeight sums their height, and paint draws a frame, an icon and those lines for each slot.
 * load must run before contentHeight or paint, since both read slotLabels.
 */
package unnamed;

import game.soullight.GameTables;

public final class ItemListView extends ListPanel {

    private String[][] slotLabels;

    public ItemListView(Item item) {
        super(item);
    }

    public final void load(Item item) {
        super.load(item);
        int count = item().slotCount();
        // Empty slots (negative type) keep a null row, which contentHeight counts as one line and
        // paint replaces with the empty-slot text.
        this.slotLabels = new String[count][];
        for (int i = 0; i < count; i++) {
            byte kind = item.slotType(i);
            short value = item.slotValue(i);
            if (kind >= 0) {
                String label = new StringBuffer().append(GameTables.data.slotTypeNames[kind]).append(":").append(GameTables.data.slotValueTexts[value]).toString();
                this.slotLabels[i] = MathUtil.wrapText(label, Graphics.getFont(), Engine.getScreenWidth() - 36);
            }
        }
    }

    /**
     * Lines are at least 16 pixels tall. For example, with a 12-pixel font, slots wrapping to 2
     * lines, empty and 1 line give 16 * (2 + 1 + 1) = 64.
     */
    public final int contentHeight() {
        int lineHeight = MathUtil.max(Graphics.getFont().getHeight(), 16);
        int height = 0;
        for (int i = 0; i < this.slotLabels.length; i++) {
            if (this.slotLabels[i] != null) {
                height += this.slotLabels[i].length * lineHeight;
            } else {
                height += lineHeight;
            }
        }
        return height;
    }

    public final void paint(Graphics g) {
        int lineHeight = MathUtil.max(Graphics.getFont().getHeight(), 16);
        int y = 2 + (lineHeight >> 1);
        int count = item().slotCount();
        g.setColor(55551);
        for (int i = 0; i < count; i++) {
            g.drawRegion(Draw.skin.slotFrame, 0, 0, 16, 16, 0, 8, y, 3);
            byte type;
            if ((type = item().slotType(i)) >= 0) {
                Item.drawIcon(g, (byte) 3, type, 0, y - 8);
                if (this.slotLabels[i] != null) {
                    for (int j = 0; j < this.slotLabels[i].length; j++) {
                        g.drawString(this.slotLabels[i][j], 20, y, 6);
                        y += lineHeight;
                    }
                }
            } else {
                g.drawString("Trống", 20, y, 6);
                y += lineHeight;
            }
        }
    }
}
