/*
 * Shows a 10 by 2 grid of special-item slots, of which only the first two hold items, plus the
 * selected item's name and wrapped description. The arrow codes move the cursor inside the grid
 * without wrapping. Confirming on the first slot checks bag space and a one-time purchase flag
 * before opening ShopItemScreen with code 3. Confirming on the second slot opens it with code 4.
 * slotStates decides both what each cell draws and what confirming does.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ItemPanel extends Screen
{
  /**
   * Indexed directly by the selected slot, which works only because slots 0 and 1 are the only
   * filled ones.
   */
  private static final String[] itemNames = { "Dragon King Gift", "Đá hồi sinh" };

  private static final String[] itemDescriptions = { "Đạo cụ đặc thù, giúp bạn có những tín năng ưu việt giúp nâng cao khả năng của Pet. Hãy sử dung để khám phá.", "Đạo cụ đặc thù, giúp reset tiềm năng lẫn kỹ năng" };

  private static final byte[] itemCodes = { 3, 4 };
  private int columns;
  private int rows;
  private Image iconSheet;
  /**
   * Holds, for each slot, the icon column in iconSheet, with -1 meaning empty. The same value
   * picks the confirm action: 0 for the gift, 2 for the second item.
   */
  private byte[] slotStates;
  private int selected;
  private String[] descriptionLines;

  public ItemPanel(Command parent)
  {
    super(parent, Engine.getScreenWidth(), Engine.getScreenHeight());
    setSoftKeys("Xác nhận", "Thoát");
    this.columns = 10;
    this.rows = 2;
    this.iconSheet = ImageLoader.load("/res/ui/rmbdj.png");
    this.slotStates = new byte[this.columns * this.rows];
    for (int i = 0; i < this.slotStates.length; i++) {
      this.slotStates[i] = -1;
    }
    this.slotStates[0] = 0;
    this.slotStates[1] = 2;

    // Selection starts at slot 0, so the first item's description is ready before any key is
    // pressed.
    this.descriptionLines = MathUtil.wrapText(itemDescriptions[0], Graphics.getFont(), Engine.getScreenWidth() - 16);
  }

  /**
   * Only slots 0 and 1 have text. Any other slot clears descriptionLines, which makes paint skip
   * the description block.
   */
  private void select(int index)
  {
    this.selected = index;
    if ((index >= 0) && (index <= 1))
      this.descriptionLines = MathUtil.wrapText(itemDescriptions[index], Graphics.getFont(), Engine.getScreenWidth() - 16);
    else
      this.descriptionLines = null;
  }

  /**
   * Acts only in state 1 and only on event type 0. It never calls super and always returns false.
   */
  protected final boolean handleKey(int eventType, int keyCode)
  {
    boolean handled = false;
    if (getState() == 1) {
      switch (eventType) {
      case 0:
        switch (keyCode) {
        case 1:
        case 2048:
          // Moving up needs a row above, for example slot 12 goes to 2, while slots 0 to 9 stay
          // put.
          if (this.selected >= this.columns) select(this.selected - this.columns); break;
        case 2:
        case 131072:
          // Row is selected / columns, so slot 3 is on row 0 and moves to 13. Slots on the last
          // row do not move.
          if (this.selected / this.columns < this.rows - 1) select(this.selected + this.columns); break;
        case 4:
        case 8192:
          // The column test keeps left and right movement inside the current row, with no wrap to
          // the neighbouring row.
          if (this.selected % this.columns > 0) select(this.selected - 1); break;
        case 8:
        case 32768:
          if (this.selected % this.columns < this.columns - 1) select(this.selected + 1); break;
        case 16:
        case 32:
        case 16384:
          switch (this.slotStates[this.selected]) {
          case 0:
            int freeSlots;
            // A full bag is reported before the one-time gift check, so it takes precedence over
            // that message.
            if ((freeSlots = Game.getBag(1).getFreeSlotCount()) <= 0) {
              Engine.getInstance().show(new MessageDialog("Không thể mua, Hành trang đầy.", 30, true)); break;
            }
            if (Game.getPlayer().hasBoughtGift()) {
              Engine.getInstance().show(new MessageDialog("Dragon King Gift chỉ mua được 1 lần", 30, true));
            }
            else Engine.getInstance().show(new ShopItemScreen(null, 3));

            break;
          case 2:
            Engine.getInstance().show(new ShopItemScreen(null, 4)); break;
          }
          break;
        case 64:
          close();
        }

        break;
      }
    }

    return handled;
  }

  protected final void paint(Graphics graphics)
  {
    if (this.slotStates[this.selected] >= 0) {
      Draw.drawText(graphics, itemNames[this.selected], getViewWidth() >> 1, 8, 17);
    }

    // With a view width of 240, cellWidth is 21 and the first cell starts at x 13.
    int cellWidth = getViewWidth() / (this.columns + 1);
    int x = cellWidth - 8; int y = 40;
    for (int n = 0; n < this.slotStates.length; n++) {
      Item.drawEmptySlot(graphics, x, y, true);

      // Icons are 14x14 cells laid out side by side in the sheet
      if (this.slotStates[n] >= 0) {
        // The source x is the state times 14, so state 2 reads the cell starting at x 28.
        graphics.drawRegion(this.iconSheet, this.slotStates[n] * 14, 0, 14, 14, 0, x + 1, y + 1, 0);
      }

      if (n == this.selected) Draw.drawCursor(graphics, x + 8, y + 8, 12, 12);

      x += cellWidth;
      // After each tenth cell, x returns to the first column and y moves down 20. After both rows,
      // y is 80, which is where the description text begins.
      if (n % this.columns == this.columns - 1) {
        x = cellWidth - 8;
        y += 20;
      }
    }

    if (this.descriptionLines != null) {
      graphics.setColor(16777215);

      for (int n = 0; n < this.descriptionLines.length; n++) {
        graphics.drawString(this.descriptionLines[n], 8, y, 20);
        y += Graphics.getFont().getHeight();
      }
    }
  }
}
