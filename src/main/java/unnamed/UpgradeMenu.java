/*
 * Upgrade menu screen built once in its constructor from the player's level and main quest. The
 * cursor wraps at both ends of the list. On confirm it opens the matching shop screen, a confirm
 * dialog or the item panel. Options 0, 1 and 3 are drawn grey once unlocked and then do nothing on
 * confirm.
 */
package unnamed;

import java.util.Vector;

public final class UpgradeMenu extends Screen {
	
	/**
	 * Column 0 holds each option's id as a string, which handleKey and paint parse to choose their
	 * case.
	 */
	private static final Object[][] OPTIONS = {
		// max level
		{"0", "Max level",},
		// exp
		{"1", "Kinh nghiệm x3"},
		// upgrade
		{"2", "Thăng 3 cấp"},
		// loot
		{"3","x2 bảo rương"},
		// coins
		{"4", "Nhận vàng"},
		// treasure
		{"5", "Bảo Vật"}
	};
	
	private Vector options;
	
	private int cursor;
	
	public UpgradeMenu(Command listener) {
		super(null);
		this.options = new Vector();
		// Max level is offered only from level 30. Treasure is offered only when the main quest's
		// chapter % 10 is 2 or more, for example 12 or 23.
		if (Game.getPlayer().getLevel() >= 30) this.options.addElement(OPTIONS[0]);
		this.options.addElement(OPTIONS[1]);
		this.options.addElement(OPTIONS[2]);
		this.options.addElement(OPTIONS[3]);
		this.options.addElement(OPTIONS[4]);
		int cnt = Game.getQuestLog().getMainQuest();
		if (cnt % 10 >= 2) {
			this.options.addElement(OPTIONS[5]);
		}
	}
	
	protected final boolean handleKey(int type, int key) {
		// Keys act only in state 1, and every event is still passed to Screen.handleKey.
		if (this.getState() == 1) {
			switch (type) {
				case 0:
					switch (key) {
						case 1:
						case 2048:
							if (this.cursor > 0) {
								cursor--;
							} else {
								// Moving up from the first entry wraps to the last; with 5
								// options, 0 becomes 4.
								cursor = options.size() - 1;
							}
							break;
							
						case 2:
						case 131072:
							if (this.cursor < options.size() - 1) {
								cursor++;
							} else {
								cursor = 0;
							}
							break;
						
						case 16:
						case 32:
						case 16384:
							// Dispatches on the stored id, not the list position, so a missing
							// option 0 does not shift the cases.
							switch (Integer.parseInt(((Object[]) this.options.elementAt(cursor))[0].toString())) {
							case 0:
								if (!Game.getPlayer().isUnlocked((byte) 0)) {
									Engine.getInstance().show(new ShopItemScreen(null, 0));
								}
								break;
								
							case 1:
								if (!Game.getPlayer().isUnlocked((byte) 1)) {
									Engine.getInstance().show(new ShopItemScreen(null, 1));
								}
								break;
								
							case 2:
								// With unlock 0, levels above 96 get MaxLevelConfirm (97 + 3 = 100
								// > 99). Without it, levels above 27 get SkillConfirm. Otherwise
								// shop page 2 opens.
								if (Game.getPlayer().isUnlocked((byte) 0)) {
									if (Game.getPlayer().getLevel() + 3 > 99) {
										Engine.getInstance().show(new MaxLevelConfirm(this, "Chức năng nâng max level, Bạn có muốn sử dụng ?"));
										break;
									}
									Engine.getInstance().show(new ShopItemScreen(null, 2));
								} else {
									if (Game.getPlayer().getLevel() + 3 > 30) {
										Engine.getInstance().show(new SkillConfirm(this, "Chức năng thăng 3 cấp. Bạn có muốn sử dụng ?"));
										break;
									}
									Engine.getInstance().show(new ShopItemScreen(null, 2));
								}
								break;
								
							case 3:
								if (!Game.getPlayer().isUnlocked((byte) 3)) {
									// Option 3 opens shop page 9, not page 3.
									Engine.getInstance().show(new ShopItemScreen(null, 9));
								}
								break;
							
							case 4:
								ShopItemScreen.openMenu();
								break;
								
							case 5:{
								Engine.getInstance().show(new ItemPanel(this));
								break;							
							}
							}
							break;
					}
					break;
			}
		}
		return super.handleKey(type, key);
	}
	
	protected final void paint(Graphics g) {
		int length = options.size();
		// Rows split the height left after 32 pixels of margin into length + 1 parts. For example,
		// a height of 320 with 5 options gives 288 / 6 = 48, with the first row centred at y 64.
		int height = (getHeight() - 32) / (length + 1);
		int width = getWidth() - 32;
		int y = 16 + height;
		int x = getWidth() >> 1;
		for (int i = 0; i < length; i++) {
			Object[] obj = (Object[]) options.elementAt(i);
			Draw.drawPanel(g, x - (width >> 1), y - (height >> 1), width, height, 3);
			// draw
			switch (Integer.parseInt(obj[0].toString())) {
				case 0:
					if (!Game.getPlayer().isUnlocked((byte) 0)) {
						Draw.drawText(g, "Max level", x, y, 3);
					} else {
						g.drawString("Chức năng Max Level đã mở", x, y, 3, 0x646464, 0xC8C8C8);
					}
					break;
					
				case 1:
					if (!Game.getPlayer().isUnlocked((byte) 1)) {
						Draw.drawText(g, "Tăng K.N luyện cấp", x, y, 3);
					} else {
						g.drawString("Tăng K.N luyện cấp đã mở", x, y, 3, 0x646464, 0xC8C8C8);
					}
					break;
					
				case 2:
					Draw.drawText(g, "Thăng 3 cấp", x, y, 3);
					break;
				
				case 3:
					if (!Game.getPlayer().isUnlocked((byte) 3)) {
						Draw.drawText(g, "x2 bảo rương", x, y, 3);
					} else {
						g.drawString("x2 tỉ lệ rớt đồ", x, y, 3, 0x646464, 0xC8C8C8);
					}
					break;
					
				case 4:
					Draw.drawText(g, "Nhận vàng", x, y, 3);
					break;
					
				case 5:
					Draw.drawText(g, "Bảo Vật", x, y, 3);
					break;
			}
			y += height;
		}
		// Uses the same 16 + (i + 1) * height centre as the rows. Plus binds tighter than shift,
		// so the half-sizes include 8 pixels of padding.
		Draw.drawCursor(g, x, 16 + (cursor + 1) * height, width + 8 >> 1, height + 8 >> 1);
	}
}
