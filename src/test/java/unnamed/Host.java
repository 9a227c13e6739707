package unnamed;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator, headless at 240x320 with a memory record store, then
 * stops the engine's own loop so that a test runs the frames itself.
 */
public final class Host {

	private static boolean started;

	private Host() {
	}

	public static synchronized void start() throws InterruptedException {
		if (started) {
			return;
		}
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--rms", "memory", "--appclassloader", "system",
				"game.soullight.SoulLight" });
		for (int i = 0; i < 100 && Engine.getCurrent() == null; i++) {
			Thread.sleep(50);
		}
		Engine.getInstance().stop();
		Thread.sleep(3 * Engine.frameInterval);
		started = true;
	}

	/** Runs n frames. */
	public static void ticks(int n) {
		for (int i = 0; i < n; i++) {
			Engine.getInstance().tick();
		}
	}

	/** Presses and releases a key, with one frame between. */
	public static void press(int bit) {
		hold(bit, 1);
	}

	/** Holds a key for frames frames, then lets it go. */
	public static void hold(int bit, int frames) {
		Engine.getInstance().press(bit);
		ticks(frames);
		Engine.getInstance().release(bit);
	}

	/** Paints one frame of the canvas into an image of the screen's size, and returns it. */
	public static Image paint() {
		Image image = Image.createImage(Engine.getScreenWidth(), Engine.getScreenHeight());
		Engine.getInstance().paint(image.getGraphics());
		return image;
	}

	/** The top window, or null. */
	public static Command top() {
		return Engine.getInstance().getTopWindow();
	}
}
