/*
 * Moves items between a storage and a bag, drawn as two ten-by-four grids that one cursor runs
 * across: cursor values below PetList.SIZE index the storage, the rest index the bag. The action
 * key opens a Consumable popup on a filled slot, and onCommand carries out code 32 (bag to
 * storage) or 33 (storage to bag).
 */
package unnamed;

import game.soullight.UiStrings;

/**
 * The storage NPC's keeping (ActionMenu 23 and 24): the stored items above, the bag below, ten
 * by four each. The action key on an item offers "Gửi vào" (32) from the bag or "Lấy ra" (33)
 * from the storage; the keeping is saved with the game.
 */
final class ShopPanel extends Screen {

	private static final int[] storeRect = { 8, 34, 224, 104 };
	private static final int[] bagRect = { 8, 162, 224, 104 };

	private final int kind;
	private final PetList store;
	private final PetList bag;
	/** 0..39 the storage's slots, 40..79 the bag's. */
	private int cursor;

	ShopPanel(ActionMenu owner, int storage, int bag) {
		super(owner);
		this.kind = storage;
		this.store = Game.getStorage(storage);
		this.bag = Game.getBag(bag);
		setSoftKeys("Xác định", "Thoát");
	}

	private Item selected() {
		return cursor < PetList.SIZE ? store.get(cursor) : bag.get(cursor - PetList.SIZE);
	}

	protected final boolean handleKey(int type, int key) {
		if (type != 0 || getState() != 1) {
			return true;
		}
		switch (key) {
			case 1:
			case 2048:
				// Adding 70 modulo 80 steps back one ten-slot row across both grids, so storage
				// slot 3 wraps to bag slot 73.
				cursor = (cursor + 70) % 80;
				return true;
			case 2:
			case 131072:
				cursor = (cursor + 10) % 80;
				return true;
			case 4:
			case 8192:
				// Adding 79 is minus one modulo 80, so slot 0 wraps to 79 and a row's first slot
				// moves to the previous row's last.
				cursor = (cursor + 79) % 80;
				return true;
			case 8:
			case 32768:
				cursor = (cursor + 1) % 80;
				return true;
			case 16:
			case 32:
			case 16384:
				if (!selected().isEmpty()) {
					Engine.getInstance().show(new Consumable(this, new short[] { (short) (cursor < PetList.SIZE ? 33 : 32), 2 }, selected()));
				}
				return true;
			default:
				return super.handleKey(type, key);
		}
	}

	public final void onCommand(Command source, short code) {
		source.close();
		Item item = ((Consumable) source).getItem();
		switch (code) {
			case 32:
				// For storage kind 0, cursor minus PetList.SIZE is the bag index checked for being
				// equipped, so cursor 45 checks bag slot 5.
				if (kind == 0 && Game.getPlayer().isEquipped((byte) (cursor - PetList.SIZE))) {
					Engine.getInstance().show(new MessageDialog("Đang trang bị, không thể gửi vào", 30, true));
				} else if (store.add(item) >= 0) {
					item.clear();
				} else {
					Engine.getInstance().show(new MessageDialog("Kho đầy", 30, true));
				}
				break;
			case 33:
				if (bag.add(item) >= 0) {
					item.clear();
				} else {
					Engine.getInstance().show(new MessageDialog("Hành trang đầy", 30, true));
				}
				break;
			default:
				break;
		}
	}

	protected final void paint(Graphics g) {
		Draw.fillRect(g, 0, 0, getWidth(), getHeight(), 0x000000);
		drawGrid(g, storeRect, store, UiStrings.menuLabels[23 + kind], 0);
		drawGrid(g, bagRect, bag, UiStrings.menuLabels[6], PetList.SIZE);
		Draw.drawPanelFrame(g, 11, 274, 217, 28, 0);
		// The detail line shows the slot under the cursor, whichever grid it is in.
		selected().drawDetails(g, 19, 288, 6);
	}

	private void drawGrid(Graphics g, int[] rect, PetList items, String title, int first) {
		g.translate(rect[0], rect[1]);
		Draw.drawPanel(g, 0, 0, rect[2], rect[3], 0);
		Draw.drawTab(g, 0, -20, 96, 20);
		Draw.drawText(g, title, 48, -8, 3);
		for (int i = 0; i < PetList.SIZE; i++) {
			int x = 20 + i % 10 * 20;
			int y = 20 + i / 10 * 20;
			items.get(i).drawIcon(g, x, y, 3, true);
			if (cursor == first + i) {
				Draw.drawCursor(g, x, y, 12, 12);
			}
		}
		g.translate(-rect[0], -rect[1]);
	}
}
