/*
 * Two-bag inventory page. It shows an equipment grid and an item grid with ten cells per row; each
 * bag keeps its own cursor, and tab says which bag is active. handleKey moves the active cursor
 * and crosses between the bags at the equipment bag's bottom row and the item bag's top row. Keys
 * 16, 32 or 16384 open a Consumable selector with an action list chosen by item type. The chosen
 * action code comes back through onCommand, which either opens a follow-up window or acts on the
 * item, and then closes the command.
 */
package unnamed;

public final class InventoryScreen extends Screen {
    /**
     * Each rectangle is x, y, width, height. paint translates to x, y and draws inside width by
     * height, so positions inside a panel are relative to it.
     */
    private static final short[] equipBagRect = {
        8, 38, 224, 104
    };
    private static final short[] itemBagRect = {
        8, 152, 224, 104
    };
    private static final short[] infoRect = {
        11, 258, 217, 32
    };
    private static final short[] goldRect = {
        130, 23, 100, 22
    };
    /**
     * Action codes handled by onCommand. 29 shows an ItemRefreshTask, 31, 42 and 48 open
     * ForgeWindow in modes 1, 0 and 2, 41 sorts or compacts, 50 discards, 30 equips, 26 uses and 2
     * only closes. The equipped list has neither 30 nor 50.
     */
    private static final short[] equippedActions = {
        29, 31, 41, 2
    };
    private static final short[] equipActions = {
        29, 30, 31, 41, 50, 2
    };
    private static final short[] materialActions = {
        29, 42, 41, 50, 2
    };
    private static final short[] specialActions = {
        29, 48, 41, 50, 2
    };
    private static final short[] usableActions = {
        29, 26, 50, 2
    };
    /**
     * Both bags are fetched once in the constructor: bag 0 is equipment and bag 1 is items.
     */
    private PetList equipBag;
    private PetList itemBag;
    /**
     * tab is 0 for the equipment bag and 1 for the item bag. Each cursor is a cell index whose
     * ones digit is the column and tens digit the row, so 23 means row 2, column 3.
     */
    private byte tab;
    private int equipCursor;
    private int itemCursor;

    public InventoryScreen(Command command) {
        super(command);
        setSoftKeys("Xác định", "Thoát");
        equipBag = Game.getBag(0);
        itemBag = Game.getBag(1);
    }

    public final void onCommand(Command command, short action) {
        Item item;
        switch (action) {
            case 50: // discard
                command.close();
                // Equipment is removed whole after a confirmation. Items open a QuantityDialog
                // built from the stack count, 1 and the stack count again.
                switch (tab) {
                    case 0:
                        item = equipBag.get(equipCursor);
                        Engine.getInstance().show(new ItemRemoveDialog(this, "Chắc chắn vứt bỏ" + item.getName() + "Chắc?", item));
                        break;

                    case 1:
                        item = itemBag.get(itemCursor);
                        byte quantity = item.getCount();
                        Engine.getInstance().show(new QuantityDialog(this, "Số lượng vứt bỏ", quantity, 1, quantity, item));
                        break;
                }
                return;

            case 31:
                // Forge mode 1 always works on the equipment cursor's item; code 31 is offered
                // only in the two equipment lists.
                Engine.getInstance().show(new ForgeWindow(this, (byte) 1, equipBag.get(equipCursor)));
                command.close();
                return;

            case 29:
                // A refresh applies to the item under the active tab's cursor.
                switch (tab) {
                    case 0:
                        Engine.getInstance().show(new ItemRefreshTask(this, equipBag.get(equipCursor)));
                        break;

                    case 1:
                        Engine.getInstance().show(new ItemRefreshTask(this, itemBag.get(itemCursor)));
                        break;
                }
                command.close();
                return;

            case 30: // equip
                // Only item types 1 and 2 can be equipped. canEquip decides, then equip is given
                // the item's slot and its bag index, and stats are recomputed with false.
                switch (equipBag.get(equipCursor).getType()) {
                    case 1:
                    case 2:
                        if (Game.getPlayer().canEquip(equipBag.get(equipCursor))) {
                            Game.getPlayer().equip(equipBag.get(equipCursor).getSlot(), equipCursor);
                            Engine.getInstance().show(new MessageDialog(new StringBuffer().append("Được trang bị |cff0000").append(equipBag.get(equipCursor).getName()).append("|").toString(), 30, true));
                            Game.getPlayer().updateStats(false);
                        } else {
                            Engine.getInstance().show(new MessageDialog("Thiết bị chưa đáp ứng yêu cầu", 30, true));
                        }
                        break;
                }
                command.close();
                return;

            case 41:
                // Code 41 reorganizes only the active bag: the equipment bag is sorted and the
                // item bag compacted.
                switch (tab) {
                    case 0:
                        equipBag.sort();
                        break;

                    case 1:
                        itemBag.compact();
                        break;
                }
                command.close();
                return;

            case 42:
                Engine.getInstance().show(new ForgeWindow(this, (byte) 0, itemBag.get(itemCursor)));
                command.close();
                return;

            // Type 4 with subtype 2 to 4 opens only when openBox() returns a part. Subtype 5 is
            // consumed and sets the VIP look.
            case 26: // use
                // Use acts only on the item tab; on tab 0 the command just closes.
                switch (tab) {
                    case 1:
                        item = itemBag.get(itemCursor);
                        if (item.getType() == 4) {
                            if (item.getSubType() >= 2 && item.getSubType() <= 4) {
                                Item part;
                                if ((part = item.openBox()) != null) {
                                    Engine.getInstance().show(new PickUpAction(this, "Đang mở hộp ....", 5, part, item));
                                }
                            } else if (item.getSubType() == 5) {
                                item.consume();
                                Game.getPlayer().setLook(PlayerData.VIP_LOOK);
                                // Sprites are refreshed only when a game is running, so the new
                                // look shows at once.
                                if (GameEngine.current() != null) {
                                    GameEngine.current().getScene().getSprites().refresh();
                                }
                                Engine.getInstance().show(new MessageDialog("Sử dung thẻ VIP", 30, true));
                            }
                        }
                        break;
                }
                command.close();
                return;


            case 48:
                Engine.getInstance().show(new ForgeWindow(this, (byte) 2, itemBag.get(itemCursor)));
                command.close();
                // This branch breaks instead of returning, which ends the same way because the
                // switch is the method's last statement.
                break;

            case 2:
                command.close();
                return;
        }
    }

    protected final void paint(Graphics g) {
        Draw.drawText(g, "Giao diện túi", getWidth() - 24, 12, 10);

        // Each panel translates to its rectangle's origin and undoes the translation afterwards.
        // The tab header panel sits 20 pixels above, at y = -20.
        g.translate(equipBagRect[0], equipBagRect[1]);
        Draw.drawPanel(g, 0, 0, equipBagRect[2], equipBagRect[3], 0);
        Draw.drawPanel(g, 0, -20, 80, 20);
        Draw.drawText(g, "Túi trang bị", 39, -4, 3);
        if (equipBag != null) {
            // Cell steps are width / 11 and height / 5. Here 224 / 11 = 20 and 104 / 5 = 20, so
            // the first icon is at (20, 20) and the tenth at x = 200.
            int stepX = equipBagRect[2] / 11;
            int stepY = equipBagRect[3] / 5;

            int cellX = stepX;
            int cellY = stepY;

            int i = 0;

            // After every tenth cell the row wraps: x returns to stepX and y grows by stepY. Cell
            // 13 therefore draws at (80, 40).
            for (int c = 0; c < PetList.SIZE; c++) {
                equipBag.get(c).drawIcon(g, cellX, cellY, 3, true);
                if (tab == 0 && c == equipCursor) {
                    Draw.drawCursor(g, cellX, cellY, 12, 12);
                }

                if (++i >= 10) {
                    i = 0;
                    cellY += stepY;
                    cellX = stepX;
                } else {
                    cellX += stepX;
                }
            }

            // Equipped slots hold bag indices. Each marker uses the same column and row math,
            // shifted 8 pixels up and left, so index 23 gives (72, 52).
            byte[] slots = Game.getPlayer().getEquipSlots();
            for (i = 0; i < slots.length; i++) {
                Draw.drawMarker(g, stepX - 8 + (slots[i] % 10) * stepX, stepY - 8 + (slots[i] / 10) * stepY, 0);
            }
        }
        g.translate(-equipBagRect[0], -equipBagRect[1]);

        g.translate(itemBagRect[0], itemBagRect[1]);
        Draw.drawPanel(g, 0, 0, itemBagRect[2], itemBagRect[3], 0);
        Draw.drawPanel(g, 0, -20, 80, 20);
        Draw.drawText(g, "Túi đạo cụ", 39, -4, 3);
        if (itemBag != null) {
            int stepX = itemBagRect[2] / 11;
            int stepY = itemBagRect[3] / 5;

            int cellX = stepX;
            int cellY = stepY;

            int i = 0;

            // The item grid uses the same ten-per-row layout and math as the equipment grid.
            for (int c = 0; c < PetList.SIZE; c++) {
                itemBag.get(c).drawIcon(g, cellX, cellY, 3, true);
                if (tab == 1 && c == itemCursor) {
                    Draw.drawCursor(g, cellX, cellY, 12, 12);
                }

                if (++i >= 10) {
                    i = 0;
                    cellY += stepY;
                    cellX = stepX;
                } else {
                    cellX += stepX;
                }
            }
        }
        g.translate(-itemBagRect[0], -itemBagRect[1]);

        g.translate(infoRect[0], infoRect[1]);
        Draw.drawPanelFrame(g, 0, 0, infoRect[2], infoRect[3], 0);

        switch (tab) {
            case 0:
                // The info panel shows the active cursor's item details at half the panel height,
                // 32 >> 1 = 16.
                equipBag.get(equipCursor).drawDetails(g, 8, infoRect[3] >> 1, 6);
                break;
            case 1:
                itemBag.get(itemCursor).drawDetails(g, 8, infoRect[3] >> 1, 6);
                break;
        }

        g.translate(-infoRect[0], -infoRect[1]);

        g.translate(goldRect[0], goldRect[1]);
        Draw.drawBar(g, 0, 0, goldRect[2], 0);
        // The gold amount is drawn inside the bar at x = 100 - 6 = 94.
        Draw.drawStyledText(g, String.valueOf(Game.getPlayer().getGold()), 3, goldRect[2] - 6, 16, 40);
        Draw.drawText(g, "Vàng", 6, 11, 6);
        g.translate(-goldRect[0], -goldRect[1]);
    }

    protected final boolean handleKey(int type, int key) {
        Item item = null;
        short[] actions = null;
        switch (type) {
            case 0:
                switch (key) {
                    case 16:
                    case 32:
                    case 16384:
                            // The action list depends on tab and item type. Equipment types 1 and
                            // 2 get the equipped or unequipped list, depending on isEquipped for
                            // that bag index. Item types 3, 4 and 5 get the material, usable and
                            // special lists.
                            switch (tab) {
                                case 0:
                                    item = equipBag.get(equipCursor);
                                    switch (item.getType()) {
                                        case 1:
                                        case 2:
                                            actions = Game.getPlayer().isEquipped((byte) equipCursor) ? equippedActions : equipActions;
                                            break;
                                    }
                                    break;

                                case 1:
                                    item = itemBag.get(itemCursor);
                                    switch (item.getType()) {
                                        case 3:
                                            actions = materialActions;
                                            break;

                                        case 4:
                                            actions = usableActions;
                                            break;

                                        case 5:
                                            actions = specialActions;
                                            break;
                                    }
                                    break;
                            }

                            // The selector opens only for an item that is not empty and whose
                            // kind has an action list. Other types get no menu.
                            if (item != null && !item.isEmpty() && actions != null) {
                                Engine.getInstance().show(new Consumable(this, actions, item));
                            }
                            break;
                    case 4:
                    case 8192:
                            switch (tab) {
                                case 0:
                                    // Moving left stops at column 0 of each row, so from 20 the
                                    // cursor stays at 20 and never wraps to the row above.
                                    if (equipCursor % 10 > 0) {
                                        equipCursor--;
                                    }
                                    break;

                                case 1:
                                    if (itemCursor % 10 > 0) {
                                        itemCursor--;
                                    }
                                    break;
                            }
                    	
							break;


                    case 8:
                    case 32768:
                            switch (tab) {
                                case 0:
                                    // Moving right stops at column 9, so 19 does not advance into
                                    // row 2.
                                    if (equipCursor % 10 < 9) {
                                        equipCursor++;
                                    }
                                    break;

                                case 1:
                                    if (itemCursor % 10 < 9) {
                                        itemCursor++;
                                    }
                                    break;
                            }
                    	
						break;

                    case 2:
                    case 131072:
                            switch (tab) {
                                case 0:
                                    // Moving down adds 10 while the row is below 3. From row 3 the
                                    // cursor switches bags and keeps its column, so equipment
                                    // cursor 34 becomes item cursor 4.
                                    if (equipCursor / 10 < 3) {
                                        equipCursor += 10;

                                    } else {
                                        // leave the bottom row of the equipment bag into the item bag
                                        itemCursor = equipCursor % 10;
                                        tab = 1;
                                    }
                                    break;

                                case 1:
                                    // The item bag stops at row 3, with no wrap.
                                    if (itemCursor / 10 < 3) {
                                        itemCursor += 10;
                                    }
                                    break;
                            }
                    	break;

                    case 1:
                    case 2048:
                            switch (tab) {
                                case 0:
                                    // Moving up on the equipment bag stops at row 0.
                                    if (equipCursor >= 10) {
                                        equipCursor -= 10;
                                    }
                                    break;

                                case 1:
                                    // On the item bag's top row, moving up switches bags: item
                                    // cursor 7 becomes equipment cursor 37.
                                    if (itemCursor >= 10) {
                                        itemCursor -= 10;
                                    } else {
                                        // leave the top row of the item bag into the equipment bag
                                        equipCursor = 30 + itemCursor;
                                        tab = 0;
                                    }
                                    break;
                            }
                    	break;
                }
        }

        // Every key also reaches Screen's handler, and its result is returned, even after a cursor
        // move or an opened selector.
        return super.handleKey(type, key);
    }
}
