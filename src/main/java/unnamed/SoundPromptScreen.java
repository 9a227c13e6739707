/*
 * Runs a startup sequence driven by a stage counter. Stage 0 asks about sound and waits for a key,
 * stages 1 to 3 each show a splash image for at least 2000 ms, and stage 4 shows a loading text
 * before resources are loaded and the start screen takes over. setStage records the start time and
 * loads the image for stages 1 to 3, and clears the image for the others. update advances stages
 * on elapsed time, and paint fills the screen with the stage's colour from COLORS and then draws
 * that stage's content.
 */
package unnamed;

import game.soullight.SoulLight;

import javax.microedition.lcdui.Image;

public final class SoundPromptScreen extends GameView {

	/**
	 * Indexed by stage, 0 through 4.
	 */
	private static final int[] COLORS = new int[] { 0, 16748544, 16777215, 16777215, 0 };
	/**
	 * Indexed by stage; setStage loads only entries 1 to 3.
	 */
	private static final String[] SPLASH_IMAGES = new String[] { "", "/res/qq.png", "/res/sp.png", "/res/cp.png", "", "" };
	private boolean loadingShown;
	private int stage;
	private long stageStartTime;
	private Image stageImage;

	private void setStage(int stage) {
		switch (stage) {
			case 1:
			case 2:
			case 3:
				// The timer restarts for each splash stage, so each image is timed on its own.
				stageStartTime = System.currentTimeMillis();
				stageImage = ImageLoader.load(SPLASH_IMAGES[stage]);
				break;
			default:
				stageImage = null;
				break;
		}
		this.stage = stage;
	}

	public final void onKeyPressed(int type, int key) {
		switch (type) {
			case 0:
			{
				switch (stage) {
					case 0:
					{
						// Either answer goes on to the splash images; only the volume
						// differs.
						if (key == 32) {
							Engine.setVolume(60);
							setStage(1);
							return;
						}
						if (key == 64) {
							Engine.setVolume(0);
							setStage(1);
							return;
						}
						return;
					}
				}
				return;
			}
		}
	}

	public final void update() {
		switch (stage) {
			case 0:
			default:
				return;
			case 1:
			case 2:
			case 3:
			{
				// Once 2000 ms have passed the next stage starts, so stage 3 leads into stage 4,
				// the loading stage.
				if (System.currentTimeMillis() - stageStartTime >= 2000L) {
					setStage(stage + 1);
					return;
				}
				break;
			}
			case 4:
			{
				// the loading text is drawn once before resources are loaded
				if (loadingShown) {
					SoulLight.loadResources();
					Engine.setCurrent(SoulLight.getStartScreen());
					return;
				}
				// The first stage-4 update only sets the flag, so the next update does the load
				// and the screen switch.
				loadingShown = true;
				break;
			}
		}
	}

	public final void paint(Graphics graphics) {
		graphics.setColor(COLORS[stage]);
		graphics.fillRect(0, 0, screenWidth(), screenHeight());
		switch (stage) {
			case 0:
			{
				graphics.setColor(16777215);
				graphics.drawString("M\u1edf \u00e2m thanh tr\u00f2 ch\u01a1i ?", screenWidth() >> 1, screenHeight() / 2 - 4, 33);
				graphics.drawString("M\u1edf", 2, screenHeight() - 2, 36);
				graphics.drawString("T\u1eaft", screenWidth() - 2, screenHeight() - 2, 40);
				graphics.setColor(65535);
				graphics.drawString("T\u1eaft \u00e2m thanh c\u1ee7a tr\u00f2 ch\u01a1i", screenWidth() >> 1, screenHeight() / 2 + 4, 17);
				break;
			}
			case 1:
			case 2:
			case 3:
			{
				if (stageImage != null) {
					graphics.drawImage(stageImage, screenWidth() >> 1, screenHeight() >> 1, 3);
				}
				break;
			}
			case 4:
			{
				graphics.setColor(16777215);
				graphics.drawString("\u0110ang t\u1ea3i ...", 2, screenHeight() - 2, 36);
				break;
			}
		}
	}
}
