/*
 * Fixed 80-pixel bar at the bottom of the screen that shows a speaker's portrait, name and a
 * typed-out message. A bubble animation plays while the text is typing. setInfo can refill an open
 * dialog in place. Confirm keys work in steps: finish the text first, then close.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import game.soullight.data.GameTables;

public class NpcDialog extends Screen {
	
	/**
	 * Indexed by speaker index, with 26 entries (0..25); setInfo and nameOf throw
	 * ArrayIndexOutOfBoundsException for any other index.
	 */
	private static final String[] NAMES = {
		"Walz",
		"Robert",
		"Yiyin Si",
		"Bob",
		"Dehn",
		"Sha Laya",
		"Amy",
		"Muller",
		"Dmedia",
		"Sha Lulu",
		"Xi Liya",
		"Gu Lei  ",
		"Học Giả",
		"Rob Diaz",
		"Vest",
		"Yi Diya",
		"A Cách Nhĩ",
		"Uy Lỗ",
		"Hỏa Kỳ Lân",
		"A Xiya",
		"Zebei Lu",
		"Walker",
		"Crey Snyder",
		"Bernie Walter",
		"Thủ Vệ Pha Lê",
		"???"
	};
	
	private TextLabel label;
	
	private Image face;
	
	private String name;
	
	private Sprite bubble;
	
	public NpcDialog(Command listener, int index) {
		// Picks the speaker's line from GameTables.npcLines[index] using MathUtil.random(2) as the
		// column.
		this(listener, index, GameTables.npcLines[index][MathUtil.random(2)]);
	}
	
	public NpcDialog(Command listener, int index, String message) {
		super(listener);
		this.setSize(Engine.getScreenWidth(), 80);
		this.setPosition(0, Engine.getScreenHeight() - 80);
		this.setInfo(index, message);
	}
	
	/**
	 * The label and bubble are built on the first call and reused afterwards, so later calls only
	 * swap the text. The bubble position and the portrait are reset on every call.
	 */
	public final void setInfo(int index, String message) {
		TextLabel.setDefaultColor(0xFFFFFF);
		if (label == null) {
			label = new TextLabel(message, getWidth() - 24, 60);
			label.setPosition(6, 6);
			label.setWrap(true);
		} else {
			label.setText(message);
		}
		if (bubble == null) {
			bubble = new Sprite(ImageLoader.loadAnimation("zzjj"));
			bubble.getAnimation().start();
			bubble.setLoop(true);
		}
		bubble.setPosition(getWidth() - 6 - 6, 68);
		// Indices 16 to 24 get no portrait, so drawFrame draws none; every other index loads its
		// image by number.
		if (index >= 16 && index <= 24) {
			this.face = null;
		} else {
			this.face = ImageLoader.load("/res/face/" + index + ".png");
		}
		this.name = NAMES[index];
	}
	
	/** The speaker's name. */
	public final String getName() {
		return name;
	}
	
	/** The name of speaker index. */
	static String nameOf(int index) {
		return NAMES[index];
	}
	
	protected final boolean isBlocking() {
		return true;
	}
	
	protected final boolean isClosable() {
		return true;
	}
	
	protected final void onOpen() {
	}
	
	protected final void onClose() {
	}
	
	/**
	 * In state 1 only the label ticks and super.update is skipped; other states defer to Screen.
	 */
	protected final void update() {
		switch (this.getState()) {
			case 1:
				if (label != null) {
					label.tick();
				}
				break;

			default:
				super.update();
		}
	}
	
	protected final void drawBackground(Graphics g) {
		Draw.fillRect(g, 0, 0, getWidth(), getHeight(), 0x000000);
	}
	
	/**
	 * The bubble ticks only while it is drawn, so its animation pauses whenever the text is not
	 * typing.
	 */
	protected final void paint(Graphics g) {
		if (label != null) {
			label.draw(g);
			if (label.isTyping() && bubble != null) {
				bubble.tick();
				bubble.draw(g);
			}
		}
	}
	
	protected final void drawFrame(Graphics g) {
		// draw portrait
		if (face != null) {
			g.drawImage(face, 0, 0, 36);
		}
		
		Draw.drawBar(g, getWidth(), 4, 72, 40);
		if (name != null)
		Draw.drawText(g, name, getWidth() - 36, -10, 3);
	}
	
	public boolean isPersistent() {
		return true;
	}
	
	protected final boolean handleKey(int type, int key) {
		// Keys are ignored until the dialog reaches state 1, so the text cannot be skipped while
		// opening or closing.
		if (this.getState() != 1) return true;
		switch (type) {
			case 0:
				switch (key) {
					case 16:
					case 32:
					case 16384:	
						if (label != null) {
							// One press does one step. A complete label closes the dialog
							// (isPersistent is true here), a typing label jumps to the end, and
							// otherwise the label is finished.
							if (label.isComplete()) {
								if (isPersistent()) this.close();
							} else if (label.isTyping()) {
								label.skipTyping();
							} else {
								label.finish();
							}
						}
						break;
				}
				break;
				
			default:
				break;
		}
		return true;
	}
}
