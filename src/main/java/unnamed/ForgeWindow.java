/*
 * Shows a 10-column grid of bag slots from which the player picks an item to pair with sourceItem:
 * equipping it, inserting a gem, previewing a socket, or opening the enhance menu, depending on
 * mode. The constructor chooses the bag and a filter mask from the mode. paint draws only the
 * slots whose items pass that mask, and handleKey moves the cursor. On a select key, handleKey
 * opens a Consumable action menu or a preview dialog for the item under the cursor. The menu's
 * chosen action returns through onCommand, which rereads the item at the current cursor. Dialogs
 * read the source item and cursor back through the two static accessors.
 */
package unnamed;

public final class ForgeWindow extends Screen {
   /**
    * These action ids are handed to Consumable and come back through onCommand. 29 shows info, 2
    * only closes, 30 equips, 42 inserts, and 36 and 37 enhance or compare.
    */
   private static final short[] equipActions = new short[]{29, 30, 2};
   private static final short[] insertActions = new short[]{29, 42, 2};
   private static final short[] actionsUpgrade = new short[]{29, 36, 37, 2};
   /**
    * Bag shown in the grid; it stays null for a mode other than 0 to 3, in which case paint draws
    * nothing.
    */
   private PetList bag;
   /**
    * Mask handed to matchesFilter to decide which slots are drawn and selectable; it stays 0
    * unless the constructor sets it.
    */
   private int itemFilter;
   /**
    * Slot index in the grid, with row = cursor / 10 and column = cursor % 10, so 23 is row 2,
    * column 3.
    */
   private int cursor;
   /**
    * Picks the bag, the filter and what a select key does in handleKey: 0 and 1 open action menus,
    * 2 a stat preview, 3 the enhance menu.
    */
   private byte mode;
   /**
    * Item the window was opened for; whether its type is 3 decides which item receives the gem in
    * onCommand.
    */
   private Item sourceItem;

   public ForgeWindow(Command parent, byte mode, Item sourceItem) {
      super(parent, Engine.getScreenWidth(), 144);
      this.mode = mode;
      this.sourceItem = sourceItem;
      switch (this.mode) {
         case 0:
         case 1:
            // Only mode 0 or 1 reaches here. Mode 0 uses bag 0 and a mask of 63 when the source is
            // type 3, otherwise the source's own mask. Mode 1 uses bag 1 with mask 64.
            if (mode == 0) {
               this.bag = Game.getBag(0);
               if (sourceItem.getType() == 3) {
                  this.itemFilter = 63;
               } else {
                  this.itemFilter = this.sourceItem.getFilterMask();
               }
            } else {
               this.bag = Game.getBag(1);
               this.itemFilter = 64;
            }
            return;
         case 2:
         case 3:
            // Modes 2 and 3 share bag 0 and mask 63, then fall through to the empty default.
            this.bag = Game.getBag(0);
            this.itemFilter = 63;
         default:
      }
   }

   public final void onCommand(Command command, short action) {
      // This is read once here and used by the equip, enhance, compare and insert actions.
      Item item = this.bag.get(this.cursor);
      switch (action) {
         case 2:
            command.close();
            return;
         case 29:
            // Opens the info task for the item under the cursor and closes only the menu, leaving
            // this window open.
            Engine.getInstance().show(new ItemRefreshTask(this, this.bag.get(this.cursor)));
            command.close();
            return;
         case 30:
            // After a type 1 or 2 equip attempt, whether or not it succeeded, control falls into
            // default, so both the command and this window close. Other types close without
            // equipping.
            switch (this.sourceItem.getType()) {
               case 1:
               case 2:
                  if (Game.getPlayer().canEquip(item)) {
                     Game.getPlayer().equip(item.getSlot(), this.cursor);
                     Engine.getInstance().show(new MessageDialog((new StringBuffer()).append("Được trang bị |cff0000").append(item.getName()).append("|").toString(), 30, true));
                     Game.getPlayer().updateStats(false);
                  } else {
                     Engine.getInstance().show(new MessageDialog("Thiếu nguyên liệu", 30, true));
                  }
               default:
                  command.close();
                  this.close();
                  return;
            }
         case 36:
            command.close();
            if (!item.canEnhance()) {
               Engine.getInstance().show(new MessageDialog("Không thể cường hóa", 30, true));
            } else {
               // Current and next-level stats are fetched so the text can show each change as old
               // -> new. A stat line appears only if its current value is above zero, so an item
               // with zero magic attack at its level gets no magic line.
               byte level = item.getEnhanceLevel();
               int physicalAttack = item.getPhysicalAttack(level);
               int magicAttack = item.getMagicAttack(level);
               int physicalDefense = item.getPhysicalDefense(level);
               int nextPhysicalAttack = item.getPhysicalAttack(level + 1);
               int nextMagicAttack = item.getMagicAttack(level + 1);
               int nextPhysicalDefense = item.getPhysicalDefense(level + 1);
               StringBuffer buffer = new StringBuffer();
               buffer.append("Cường hóa");
               buffer.append(item.getName());
               buffer.append("Tiêu phí");
               buffer.append(item.getEnhanceCost());
               buffer.append("Vàng");
               buffer.append("|r");
               buffer.append("|r");
               // For an item at +2 these two parts read name+2 -> name+3.
               buffer.append((new StringBuffer()).append(item.getName()).append("+").append(level).toString());
               buffer.append(" -> ");
               buffer.append((new StringBuffer()).append(item.getName()).append("+").append(level + 1).toString());
               buffer.append("|r");
               if (physicalAttack > 0) {
                  buffer.append("Công vật lý:");
                  buffer.append(physicalAttack);
                  buffer.append(" -> ");
                  buffer.append(nextPhysicalAttack);
                  buffer.append("|r");
               }

               if (magicAttack > 0) {
                  buffer.append("Công phép:");
                  buffer.append(magicAttack);
                  buffer.append(" -> ");
                  buffer.append(nextMagicAttack);
                  buffer.append("|r");
               }

               if (physicalDefense > 0) {
                  buffer.append("Phòng vật lý:");
                  buffer.append(physicalDefense);
                  buffer.append(" -> ");
                  buffer.append(nextPhysicalDefense);
                  buffer.append("|r");
               }

               // The assembled text and the item go to GoldCheckAction, while this window stays
               // open.
               Engine.getInstance().show(new GoldCheckAction(this, buffer.toString(), item));
            }

            return;
         case 37:
            command.close();
            ShopItemScreen.showStatComparison(item);
            return;
         case 42:
            // When the source is type 3, it is the gem and goes into the selected item, using up
            // one of the source. Otherwise the selected item is the gem and goes into the source,
            // using up one of the selected item. A negative insertGem result shows the failure
            // message and consumes nothing.
            if (this.sourceItem.getType() == 3) {
               if (item.insertGem(this.sourceItem) >= 0) {
                  Game.getPlayer().updateStats(false);
                  Engine.getInstance().show(new MessageDialog((new StringBuffer()).append("Trang bị |cff0000").append(item.getName()).append("|Đục lỗ|c0000ff").append(this.sourceItem.getName()).append("|").toString(), 30, true));
                  this.sourceItem.addCount(-1);
               } else {
                  Engine.getInstance().show(new MessageDialog((new StringBuffer()).append("Trang bị |cff0000").append(item.getName()).append("|Hết lỗ trống").toString(), 30, true));
               }
            } else {
               if (this.sourceItem.insertGem(item) >= 0) {
                  Game.getPlayer().updateStats(false);
                  Engine.getInstance().show(new MessageDialog((new StringBuffer()).append("Trang bị |cff0000").append(this.sourceItem.getName()).append("|Đục lỗ|c0000ff").append(item.getName()).append("|").toString(), 30, true));
                  item.addCount(-1);
               } else {
                  Engine.getInstance().show(new MessageDialog((new StringBuffer()).append("Trang bị |cff0000").append(this.sourceItem.getName()).append("|Hết lỗ trống").toString(), 30, true));
               }
            }

            // After either outcome, both this window and the menu close.
            this.close();
            command.close();
         default:
      }
   }

   protected final boolean handleKey(int type, int key) {
      // Input is handled only while the window's state is 1, and every path returns false.
      if (this.getState() == 1) {
         switch (type) {
            case 0:
               // the bag is a 10 x 4 grid of slots
               switch (key) {
                  case 1:
                  case 2048:
                     // Moves up one row unless already in row 0; for example, cursor 4 stays and
                     // cursor 14 becomes 4.
                     if (this.cursor >= 10) {
                        this.cursor -= 10;
                     }
                     break;
                  case 2:
                  case 131072:
                     // Moves down unless in row 3, so 37 stays and 27 becomes 37.
                     if (this.cursor / 10 < 3) {
                        this.cursor += 10;
                     }
                     break;
                  case 4:
                  case 8192:
                     // Left and right stop at columns 0 and 9 instead of wrapping to the adjacent
                     // row.
                     if (this.cursor % 10 > 0) {
                        --this.cursor;
                     }
                     break;
                  case 8:
                  case 32768:
                     if (this.cursor % 10 < 9) {
                        ++this.cursor;
                     }
                     break;
                  case 16:
                  case 32:
                  case 16384:
                     // A select key acts on the item under the cursor, and in modes 0 to 2 only if
                     // it passes the filter.
                     Item item = this.bag.get(this.cursor);
                     switch (this.mode) {
                        case 0:
                           // A type 3 source gets the insert menu, and any other source gets the
                           // equip menu.
                           if (this.sourceItem.getType() == 3) {
                              if (item.matchesFilter(this.itemFilter)) {
                                 Engine.getInstance().show(new Consumable(this, insertActions, item));
                              }
                           } else if (item.matchesFilter(this.itemFilter)) {
                              Engine.getInstance().show(new Consumable(this, equipActions, item));
                           }

                           return false;
                        case 1:
                           // Mode 1 tests mask 64 directly, which is the value the constructor set
                           // for this mode.
                           if (item.matchesFilter(64)) {
                              Engine.getInstance().show(new Consumable(this, insertActions, item));
                           }

                           return false;
                        case 2:
                           if (item.matchesFilter(this.itemFilter)) {
                              if (item.canAddSocket()) {
                                 // The preview shows the selected item's value for the source's
                                 // stat type and that value plus the source's bonus; for example,
                                 // 12 with a bonus of 5 reads 12 -> 17.
                                 byte statType = this.sourceItem.getStatType();
                                 short statValue = item.getStatValue(statType);
                                 int newValue = statValue + this.sourceItem.getStatBonus();
                                 StringBuffer buffer = new StringBuffer();
                                 buffer.append("Sử dụng");
                                 buffer.append(this.sourceItem.getName());
                                 buffer.append("Đục lỗ");
                                 buffer.append(item.getName());
                                 buffer.append("|r");
                                 buffer.append(Item.STAT_NAMES[statType]);
                                 buffer.append(": ");
                                 buffer.append(statValue);
                                 buffer.append(" -> ");
                                 buffer.append(newValue);
                                 Engine.getInstance().show(new SocketPreview(this, buffer.toString(), item, statType));
                              } else {
                                 Engine.getInstance().show(new MessageDialog("Không thể đục lỗ", 30, true));
                              }

                              // The window closes whether the preview or the refusal was shown,
                              // but not when the item fails the filter.
                              this.close();
                           }

                           return false;
                        case 3:
                           // Enhance actions are offered only for items of type 1 or 2, whatever
                           // itemFilter holds.
                           if (item.getType() == 1 || item.getType() == 2) {
                              Engine.getInstance().show(new Consumable(this, actionsUpgrade, item));
                           }

                           return false;
                        default:
                           return false;
                     }
                  case 64:
                     // Closes the window, then falls into default and returns false.
                     this.close();
               }
            default:
               return false;
         }
      } else {
         return false;
      }
   }

   protected final void drawBackground(Graphics g) {
      Draw.fillRect(g, 0, 0, this.getWidth(), this.getHeight(), 0);
   }

   protected final void paint(Graphics g) {
      if (this.bag != null) {
         // Centres the 208-pixel-wide panels; with a width of 240, left is 16.
         int left = this.getWidth() - 208 >> 1;
         Draw.drawPanel(g, left, 8, 208, 32, 0);
         Item selected;
         // The preview at the top appears only when the item under the cursor passes the filter.
         if ((selected = this.bag.get(this.cursor)).matchesFilter(this.itemFilter)) {
            Draw.drawAnchored(g, selected.getPreview(), this.getWidth() >> 1, 23, 3);
         }

         Draw.drawPanel(g, left, 40, 208, 96, 0);
         // Slot centres start 18 pixels in and 59 down, step 18 across and 19 down, and wrap after
         // 10 columns.
         int x = left + 18;
         int y = 59;
         int column = 0;

         int i;
         Item slotItem;
         for(i = 0; i < PetList.SIZE; ++i) {
            // Empty slots and items failing the filter both draw as blank slots, so filtered-out
            // items are not shown.
            if ((slotItem = this.bag.get(i)).isEmpty() || !slotItem.matchesFilter(this.itemFilter)) {
               Item.drawEmptySlot(g, x - 8, y - 8, false);
            } else {
               this.bag.get(i).drawIcon(g, x, y, 3, true);
            }

            if (i == this.cursor) {
               Draw.drawCursor(g, x, y, 12, 12);
            }

            ++column;
            x += 18;
            if (column >= 10) {
               column = 0;
               x = left + 18;
               y += 19;
            }
         }

         // Equip markers are drawn only over bag 0. Each slot number from getEquipSlots becomes
         // the top-left corner of that slot, matching the x - 8, y - 8 offset used for blank
         // slots. For example, slot 23 lands at left + 64, 89.
         if (this.bag == Game.getBag(0)) {
            byte[] markedSlots;
            x = left + 18;
            markedSlots = Game.getPlayer().getEquipSlots();

            for(i = 0; i < markedSlots.length; ++i) {
               if (this.bag.get(markedSlots[i]).matchesFilter(this.itemFilter)) {
                  Draw.drawMarker(g, x - 8 + markedSlots[i] % 10 * 18, 51 + markedSlots[i] / 10 * 19, 0);
               }
            }
         }

      }
   }

   // accessors used by the dialogs opened from this window
   static Item getSourceItem(ForgeWindow window) {
      // Gives dialogs that hold this window the item it was opened for.
      return window.sourceItem;
   }

   /**
    * Returns the slot the window's cursor is on, the same slot onCommand reads its item from.
    */
   static int getCursor(ForgeWindow window) {
      return window.cursor;
   }
}
