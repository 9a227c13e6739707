/*
 * Runs the start menu as a small state machine: step picks which list options() builds and what
 * choose() does with the cursor. A new game goes main list, slot, difficulty, then starts the
 * story; continue goes main list, slot, then loads the save and opens its map. go() switches step
 * and resets the cursor.
 */
package unnamed;

import game.soullight.SoulLight;

/**
 * The start screen: a new game in a save slot at a difficulty that slot has unlocked, the saved
 * game of a slot, or leaving the game.
 */
public final class StartScreen extends GameView {

	private static final String[] MAIN_OPTIONS = { "Trò chơi mới", "Tiếp tục", "Thoát" };
	private static final String[] DIFFICULTY_NAMES = { "Dễ", "Bình Thường", "Khó" };

	/** 0 the main list, 1 the slots of a new game, 2 the slots to continue, 3 the difficulty. */
	private int step;
	private int cursor;
	private int slot;

	private String[] options() {
		switch (step) {
			case 0:
				return MAIN_OPTIONS;
			case 3:
			{
				// Only difficulties up to the slot's unlocked one are listed, so unlocked 1 gives
				// Dễ and Bình Thường.
				String[] names = new String[Game.getUnlockedDifficulty(slot) + 1];
				System.arraycopy(DIFFICULTY_NAMES, 0, names, 0, names.length);
				return names;
			}
			default:
			{
				String[] names = new String[Game.SLOT_COUNT];
				for (int i = 0; i < names.length; i++) {
					names[i] = "Vị trí " + (i + 1) + ": " + (Game.hasSave(i) ? "Đã lưu" : "Trống");
				}
				return names;
			}
		}
	}

	private void go(int step) {
		this.step = step;
		cursor = 0;
	}

	protected final void onKeyPressed(int type, int key) {
		if (type != 0) {
			return;
		}
		int count = options().length;
		switch (key) {
			case 1:
			case 2048:
				// Adding count minus one moves up with wraparound, so with three options cursor 0
				// lands on 2.
				cursor = (cursor + count - 1) % count;
				break;
			case 2:
			case 131072:
				cursor = (cursor + 1) % count;
				break;
			case 16:
			case 32:
			case 16384:
				choose();
				break;
			case 64:
				// Back from the difficulty list returns to the new-game slots; from any other step
				// it returns to the main list.
				go(step == 3 ? 1 : 0);
				break;
			default:
				break;
		}
	}

	private void choose() {
		switch (step) {
			case 0:
				if (cursor == 0) {
					go(1);
				} else if (cursor == 1) {
					go(2);
				} else {
					SoulLight.exit();
				}
				break;
			case 1:
				slot = cursor;
				go(3);
				break;
			case 2:
				// An empty slot does nothing, so the player stays on the list.
				if (Game.hasSave(cursor)) {
					Game.load(cursor);
					Engine.setCurrent(SoulLight.gameScreen(Game.getPlayer().getMapId()));
				}
				break;
			default:
				// The default case is step 3: cursor is the difficulty index for the slot chosen
				// in step 1.
				Game.newGame(slot, cursor);
				Engine.setCurrent(new StoryScreen(0));
				break;
		}
	}

	protected final void update() {
	}

	protected final void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, screenWidth(), screenHeight());
		if (step > 0) {
			Draw.drawText(g, step == 3 ? "Chọn mức độ" : "Chọn vị trí lưu", screenWidth() >> 1, 60, 17);
		}
		String[] options = options();
		int y = 120;
		for (int i = 0; i < options.length; i++) {
			boolean off = (step == 0 && i == 1 && !Game.hasAnySave()) || (step == 2 && !Game.hasSave(i));
			if (i == cursor) {
				Draw.drawCursor(g, screenWidth() >> 1, y, 80, 10);
			}
			g.setColor(off ? 0x808080 : i == cursor ? 0xFFFF00 : 0xFFFFFF);
			g.drawString(options[i], screenWidth() >> 1, y, 3);
			y += 28;
		}
		g.setColor(0xFFFFFF);
		g.drawString("Chọn", 6, screenHeight() - 6, 36);
		if (step > 0) {
			g.drawString("Quay lại", screenWidth() - 6, screenHeight() - 6, 40);
		}
	}
}
