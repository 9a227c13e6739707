/*
 * Pet screen that draws the pet animation and, in a translated panel, the player's level, pet
 * attack and the three pet modes. Key codes 1/2048 and 2/131072 move modeCursor within 0..2
 * without wrapping. A confirm key stores the cursor's mode in the player data.
 */
package unnamed;

public final class PetPanel extends Screen {
	
	/**
	 * x, y, width and height of the panel; paint translates by the first two, so the coordinates
	 * inside are panel-relative.
	 */
	private static final short[] PANEL = {10, 96, 218, 116};
	
	private static final String[] MODE_NAMES = {
		"Tấn công",
		"Đi theo",
		"Ẩn"
	};
	
	private Sprite pet;
	
	private int modeCursor;
	
	public PetPanel(Command home) {
		super(home);
		pet = new Sprite(ImageLoader.loadAnimation("nanzhujue_zuoji"));
		pet.setPosition(48, 160);
		pet.setSpeed(4);
		pet.setLoop(true);
		pet.getAnimation().start();
	}
	
	protected final void paint(Graphics g) {
		g.translate(PANEL[0], PANEL[1]);
		
		Draw.drawPanel(g, 0, 0, PANEL[2], PANEL[3], 0);
		Draw.drawText(g, "Pet", 80, 8, 20);
		Draw.drawNumber(g, Game.getPlayer().getLevel(), 110, 12, 20);
		
		g.setColor(0xFFFFFF);
		g.drawString("Vật công", 80, 28, 20);
		Draw.drawStyledText(g,    
			String.valueOf(Game.getPlayer().getPetAttack()),
			0, 134, 32, 20
		);
		
		// draw mode list
		Draw.drawText(g, "Hình thức:", 80, 58, 6);
		// The current mode is drawn with Draw.drawText and the others as plain 0x400000 strings,
		// in rows 20 pixels apart starting at y 58.
		for (int i = 0; i < 3; i++) {
			if (Game.getPlayer().getPetMode() == i) {
				Draw.drawText(g, MODE_NAMES[i], 176, 58 + i * 20, 3);
			} else {
				g.setColor(0x400000);
				g.drawString(MODE_NAMES[i], 176, 58 + i * 20, 3);
			}
		}
		
		// draw cursor
		Draw.drawCursor(g, 176, 58 + this.modeCursor * 20, 24, 12);
				
		// The translation is undone before the pet is drawn, so its 48,160 position is in screen
		// coordinates.
		g.translate(-PANEL[0], -PANEL[1]);
		
		pet.tick();
		pet.draw(g);
	}
	
	protected final boolean handleKey(int type, int key) {
		switch (type) {
			case 0:
				switch (key) {
				case 1:
				case 2048:
					if (this.modeCursor > 0) this.modeCursor--;
					break;
					
				case 2:
				case 131072:
					if (this.modeCursor < 2) this.modeCursor++;
					break;
				
				case 16:
				case 32:
				case 16384:
					// Picking the mode already set does nothing, so no message appears.
					if (this.modeCursor != Game.getPlayer().getPetMode()) {
						Game.getPlayer().setPetMode(this.modeCursor);
						Engine.getInstance().show(new MessageDialog("Chuyển sang chế độ |cff0000" + MODE_NAMES[this.modeCursor] + '|', 30, true));
					}
					break;
				}
				break;
				
			default:
				break;
		}
		// Every event still reaches Screen.handleKey after the mode handling.
		return super.handleKey(type, key);
	}

}
