/*
 * A trade screen with a 40-slot shop grid above the player's bag grid, each drawn 10 cells wide.
 * Type 0 takes its stock from the static array filled by buildShopStock, and type 1 offers five
 * fixed consumables. The arrow codes move a cursor in the focused grid and cross between the grids
 * at the shop's bottom row and the bag's top row. Confirming opens a Consumable menu built from
 * one of the action-code arrays. onCommand receives the chosen code and opens the matching buy,
 * sell or info dialog.
 */
package unnamed;

import java.util.Vector;

public final class TradePanel extends Screen
{
  /**
   * A type-1 shop puts these ids, each with count 1, in slots 0 to 4. All other slots are empty.
   */
  private static final byte[] consumableIds = { 0, 1, 2, 3, 4 };

  /**
   * Cells are width/11 by height/5, which is 20 by 20 here. A 10-column grid with a one-cell
   * margin fits inside.
   */
  private static final short[] shopPanelRect = { 8, 38, 224, 104 };

  private static final short[] bagPanelRect = { 8, 152, 224, 104 };

  private static final short[] infoRect = { 11, 258, 217, 32 };
  private static final short[] priceRect = { 130, 24, 100, 22 };

  private static final short[] goldRect = { 130, 138, 100, 22 };

  private static final String[] shopTitles = { "Mua bán trang bị", "Mua bán đạo cụ" };

  private static final String[] bagTitles = { "Túi trang bị", "Túi đạo cụ" };

  /**
   * Passed to Consumable, and the chosen code returns through onCommand: 29 opens ItemRefreshTask,
   * 34 buys, 35 sells, and 2 closes the menu. viewActionCodes has neither buy nor sell.
   */
  private static final short[] buyActionCodes = { 29, 34, 2 };

  private static final short[] sellActionCodes = { 29, 35, 2 };

  private static final short[] viewActionCodes = { 29, 2 };
  /**
   * Selects the stock, the bag (0 uses bag 0, 1 uses bag 1), and the tab titles.
   */
  private byte panelType;
  /**
   * 0 means the shop grid has focus and 1 means the bag grid. paint and handleKey both branch on
   * it.
   */
  private byte focusPanel;

  private Item[] slots;

  private PetList bag;

  /**
   * Both cursors are row-major indices over 10 columns, kept within 0 to 39 by handleKey.
   */
  private int shopCursor;
  private int bagCursor;

  /**
   * Level bounds per tier from Game.getPlayer().getLevelTier(), both ends inclusive. The tier must
   * be 0, 1 or 2.
   */
  private static final int[][] levelRanges = { { 1, 39 }, { 40, 74 }, { 75, 99 } };
  /**
   * Stays null until buildShopStock runs, so that method must run before a type-0 panel is built
   * and painted.
   */
  private static Item[] sharedSlots;

  /**
   * The tier picks an inclusive level range, for example tier 1 gives levels 40 to 74. Slots 0 to
   * 29 take a random selection from that range, and slots 30 to 39 take job-specific items.
   */
  public static final void buildShopStock()
  {
    int minLevel = levelRanges[Game.getPlayer().getLevelTier()][0];
    int maxLevel = levelRanges[Game.getPlayer().getLevelTier()][1];

    Vector candidates = Item.listByLevel(minLevel, maxLevel);
    Vector picked = new Vector();

    int wanted = MathUtil.randomRange(15, 25);

    // Move a random selection of the candidates into the first 30 slots
    int pickCount = Math.min(candidates.size(), wanted);
    // Each pick is removed from candidates, so no item is chosen twice. If there are 12 candidates
    // and 20 are wanted, all 12 are taken and slots 12 to 29 become empty.
    for (int n = 0; n < pickCount; n++) {
      int index = MathUtil.random(candidates.size());
      picked.addElement(candidates.elementAt(index));
      candidates.removeElementAt(index);
    }

    sharedSlots = new Item[40];

    for (int n = 0; n < 30; n++) {
      if (n < pickCount) {
        sharedSlots[n] = ((Item)picked.elementAt(n));
        sharedSlots[n].prepareForShop();
      } else {
        sharedSlots[n] = Item.createEmpty();
      }

    }

    // The last 10 slots come from the list filtered by the player's job
    Vector jobItems = Item.listByLevelAndJob(minLevel, maxLevel, Game.getPlayer().getJob());

    // Job items are taken in list order, not at random. Items beyond the tenth are ignored, and a
    // shorter list leaves empty slots.
    for (int n = 0; n < 10; n++)
      if (n < jobItems.size()) {
        sharedSlots[(30 + n)] = ((Item)jobItems.elementAt(n));
        sharedSlots[(30 + n)].prepareForShop();
      } else {
        sharedSlots[(30 + n)] = Item.createEmpty();
      }
  }

  public TradePanel(Command parent, byte panelType)
  {
    super(parent);

    // panelType also indexes the two-entry title arrays in paint, so only 0 and 1 can be
    // drawn.
    this.panelType = panelType;

    // This default of 40 empty slots is kept for unknown types. Type 0 replaces it with the shared
    // array.
    this.slots = new Item[40];
    switch (this.panelType) {
    case 0:
      // Type 0 uses the static array itself, so every type-0 panel shows the same stock until
      // buildShopStock runs again.
      this.slots = sharedSlots;
      this.bag = Game.getBag(0);
      break;
    case 1:
      for (int i = 0; i < 40; i++) {
        if (i < consumableIds.length)
          this.slots[i] = Item.create(consumableIds[i], 1);
        else {
          this.slots[i] = Item.createEmpty();
        }
      }
      this.bag = Game.getBag(1);
      break;
    default:
      for (int i = 0; i < 40; i++) {
        this.slots[i] = Item.createEmpty();
      }
    }
    setSoftKeys("Xác định", "Thoát");
  }

  /**
   * Only a Consumable menu is handled, and the item it carries is the one acted on.
   */
  public final void onCommand(Command source, short command)
  {
    if ((source instanceof Consumable)) {
      Consumable selector = (Consumable)source;
      switch (command)
      {
      default:
        break;
      case 2:
        selector.close();
        break;
      case 29:
        Engine.getInstance().show(new ItemRefreshTask(this, selector.getItem()));
        break;
      case 34:
        // The menu closes before the follow-up dialog opens.
        source.close();
        // For type-4 items, subtype 0 buys HP charges and subtype 1 buys MP charges. Each purchase
        // is capped at MAX_CHARGES minus the charges held, so a player two short can buy at most
        // two.
        if (selector.getItem().getType() == 4) {
          switch (selector.getItem().getSubType())
          {
          case 0:
            if (selector.getItem().getSubType() != 0) {
              break;
            }
            if (Game.getPlayer().getHpCharges() >= PlayerData.MAX_CHARGES) {
              Engine.getInstance().show(new MessageDialog("Sinh mệnh khôi phục hoàn toàn, không cần sử dụng chức năng này", 30, true));
              break;
            }

            Engine.getInstance().show(new ReviveItemDialog(this, "Số lượng mua", 1, 1, PlayerData.MAX_CHARGES - Game.getPlayer().getHpCharges()));
            break;
          case 1:
            if (Game.getPlayer().getMpCharges() >= PlayerData.MAX_CHARGES) {
              Engine.getInstance().show(new MessageDialog("Mana khôi phục hoàn toàn, không cần sử dụng chức năng này", 30, true));
              break;
            }

            Engine.getInstance().show(new BuyDialog(this, "Số lượng mua", 1, 1, PlayerData.MAX_CHARGES - Game.getPlayer().getMpCharges()));
            break;
          default:
            // Any other type-4 subtype uses a quantity dialog with a fixed 10 in place of the
            // charge gap.
            Engine.getInstance().show(new ConsumeItemDialog(this, "Số lượng", 1, 1, 10, selector));
          }
          break;
        }
        // Items that are not type 4 go through a single-item confirmation priced at their buy
        // price.
        int price = selector.getItem().getBuyPrice();
        Engine.getInstance().show(new BuyItemDialog(this, new StringBuffer().append("Tiêu hao").append(price).append("Vàng mua").append(selector.getItem().getName()).toString(), price, selector));

        break;
      case 35:
        source.close();
        // Types 1 and 2 are sold whole. Types 3 to 5 ask for a quantity bounded by the item's
        // count. Other types do nothing.
        switch (selector.getItem().getType())
        {
        default:
          break;
        case 1:
        case 2:
          Engine.getInstance().show(new SellItemDialog(this, new StringBuffer().append("Bán hết").append(selector.getItem().getName()).toString(), selector));

          break;
        case 3:
        case 4:
        case 5:
          Engine.getInstance().show(new SellItemAction(this, "Số lượng bán", 1, 1, selector.getItem().getCount(), selector));
        }

      }

    }
  }

  protected final void paint(Graphics graphics)
  {
    super.paint(graphics);

    graphics.translate(shopPanelRect[0], shopPanelRect[1]);
    Draw.drawPanel(graphics, 0, 0, shopPanelRect[2], shopPanelRect[3], 0);
    Draw.drawTab(graphics, 0, -20, 80, 20);

    Draw.drawText(graphics, shopTitles[this.panelType], 39, -8, 3);

    // Icons land at x 20 to 200 and y 20 to 80, giving four rows of ten.
    int cellWidth = shopPanelRect[2] / 11;
    int cellHeight = shopPanelRect[3] / 5;
    int x = cellWidth; int y = cellHeight; int column = 0;
    for (int i = 0; i < this.slots.length; i++) {
      this.slots[i].drawIcon(graphics, x, y, 3, true);

      if ((this.focusPanel == 0) && (i == this.shopCursor)) {
        Draw.drawCursor(graphics, x, y, 12, 12);
      }
      column++;
      x += cellWidth;
      if (column >= 10) {
        column = 0;
        x = cellWidth;
        y += cellHeight;
      }
    }

    graphics.translate(-shopPanelRect[0], -shopPanelRect[1]);

    graphics.translate(bagPanelRect[0], bagPanelRect[1]);
    Draw.drawPanel(graphics, 0, 0, bagPanelRect[2], bagPanelRect[3], 0);
    Draw.drawTab(graphics, 0, -20, 80, 20);

    Draw.drawText(graphics, bagTitles[this.panelType], 39, -8, 3);
    // Only types 0 and 1 assign a bag. Any other type leaves it null, and the bag grid stays
    // blank.
    if (this.bag != null) {
      cellWidth = bagPanelRect[2] / 11;
      cellHeight = bagPanelRect[3] / 5;
      x = cellWidth; y = cellHeight; column = 0;
      for (int i = 0; i < PetList.SIZE; i++) {
        Item item = this.bag.get(i);
        item.drawIcon(graphics, x, y, 3, true);

        if ((this.focusPanel == 1) && (i == this.bagCursor)) {
          Draw.drawCursor(graphics, x, y, 12, 12);
        }
        column++;
        x += cellWidth;
        if (column >= 10) {
          column = 0;
          x = cellWidth;
          y += cellHeight;
        }
      }

      // Mark the slots the player has equipped
      if (this.panelType == 0) {
        byte[] equippedSlots = Game.getPlayer().getEquipSlots();
        for (int i = 0; i < equippedSlots.length; i++) {
          // Each entry is a bag index placed on the grid. Index 23 is column 3, row 2, so the
          // marker goes at x 72, y 52.
          Draw.drawMarker(graphics, cellWidth - 8 + equippedSlots[i] % 10 * cellWidth, cellHeight - 8 + equippedSlots[i] / 10 * cellHeight, 0);
        }

      }

    }

    graphics.translate(-bagPanelRect[0], -bagPanelRect[1]);

    graphics.translate(infoRect[0], infoRect[1]);
    Draw.drawPanelFrame(graphics, 0, 0, infoRect[2], infoRect[3], 0);

    graphics.setColor(16777215);
    switch (this.focusPanel) {
    case 0:
      // The details are drawn at half the info height, which is y 16.
      this.slots[this.shopCursor].drawDetails(graphics, 8, infoRect[3] >> 1, 6);

      break;
    case 1:
      this.bag.get(this.bagCursor).drawDetails(graphics, 8, infoRect[3] >> 1, 6);
    }

    graphics.translate(-infoRect[0], -infoRect[1]);

    graphics.translate(priceRect[0], priceRect[1]);
    Draw.drawBar(graphics, 0, 0, priceRect[2], 0);
    Draw.drawText(graphics, "Giá", 6, 16, 36);

    if (this.focusPanel == 0)
    {
      Draw.drawStyledText(graphics, String.valueOf(this.slots[this.shopCursor].getBuyPrice()), 3, goldRect[2] - 6, 16, 40);
    }
    else if (this.bag.get(this.bagCursor).getType() > 0) {
      Draw.drawStyledText(graphics, String.valueOf(this.bag.get(this.bagCursor).getSellPrice()), 3, goldRect[2] - 6, 16, 40);
    }

    graphics.translate(-priceRect[0], -priceRect[1]);

    graphics.translate(goldRect[0], goldRect[1]);
    Draw.drawBar(graphics, 0, 0, goldRect[2], 0);
    Draw.drawStyledText(graphics, String.valueOf(Game.getPlayer().getGold()), 3, goldRect[2] - 6, 16, 40);
    Draw.drawText(graphics, "Vàng", 6, 16, 36);

    graphics.translate(-goldRect[0], -goldRect[1]);
  }

  /**
   * Moves the cursors and opens the action menu, then always forwards the key to super and returns
   * its result.
   */
  protected final boolean handleKey(int eventType, int keyCode) {
    switch (eventType) {
    case 0:
      switch (keyCode) {
      case 1:
      case 2048:
        switch (this.focusPanel) {
        case 0:
          if (this.shopCursor >= 10) this.shopCursor -= 10; break;
        case 1:
          if (this.bagCursor >= 10) {
            this.bagCursor -= 10;
          }
          else {
            // Going up from the bag's top row moves focus to the shop's bottom row in the same
            // column, so bag 4 becomes shop 34.
            this.focusPanel = 0;
            this.shopCursor = (30 + this.bagCursor);
          }
          break;
        }

        break;
      case 2:
      case 131072:
        switch (this.focusPanel) {
        case 0:
          // Going down from the shop's bottom row moves focus into the bag's top row in the same
          // column, so shop 37 becomes bag 7.
          if (this.shopCursor / 10 < 3) this.shopCursor += 10; else {
            this.focusPanel = 1;
            this.bagCursor = (this.shopCursor % 10);
          }
          break;
        case 1:
          // The bag has no row below 3 and no link back to the shop from its bottom, so the cursor
          // simply stops.
          if (this.bagCursor / 10 < 3) this.bagCursor += 10;
          break;
        }

        break;
      case 4:
      case 8192:
        switch (this.focusPanel) {
        case 0:
          if (this.shopCursor % 10 > 0) this.shopCursor -= 1; break;
        case 1:
          if (this.bagCursor % 10 > 0) this.bagCursor -= 1;
          break;
        }

        break;
      case 8:
      case 32768:
        switch (this.focusPanel) {
        case 0:
          if (this.shopCursor % 10 < 9) this.shopCursor += 1; break;
        case 1:
          if (this.bagCursor % 10 < 9) this.bagCursor += 1;
          break;
        }

        break;
      case 16:
      case 32:
      case 16384:
        Item item = null;
        short[] actionCodes = null;
        switch (this.focusPanel) {
        case 0:
          item = this.slots[this.shopCursor];
          actionCodes = buyActionCodes;
          break;
        case 1:
          item = this.bag.get(this.bagCursor);
          // An equipped item in an equipment bag gets the view-only codes, so it cannot be sold
          // from here.
          if ((this.panelType == 0) && (Game.getPlayer().isEquipped((byte)this.bagCursor)))
            actionCodes = viewActionCodes;
          else {
            actionCodes = sellActionCodes;
          }
        }

        // Empty slots open no menu.
        if ((item != null) && (!item.isEmpty()) && (actionCodes != null)) {
          Engine.getInstance().show(new Consumable(this, actionCodes, item));
        }

      } break;
    }
    return super.handleKey(eventType, keyCode);
  }
}
