package game.soullight;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Engine;
import unnamed.Game;
import unnamed.GameView;
import unnamed.SoundPromptScreen;
import unnamed.StartScreen;

/**
 * The MIDlet: shows the engine's canvas, starts the sound prompt and owns the screens that the
 * game switches between.
 */
public final class SoulLight extends MIDlet {

	private static SoulLight midlet;

	public SoulLight() {
		midlet = this;
	}

	protected final void startApp() {
		Engine engine = Engine.getInstance();
		Display.getDisplay(this).setCurrent(engine);
		if (Engine.getCurrent() == null) {
			Engine.setCurrent(new SoundPromptScreen());
		}
		engine.start();
	}

	protected final void pauseApp() {
		Engine.getInstance().stop();
	}

	protected final void destroyApp(boolean unconditional) {
		Engine.getInstance().stop();
		Engine.stopMusic();
	}

	/**
	 * Ends the MIDlet.
	 */
	public static void exit() {
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}

	/**
	 * Loads what the game needs before the start screen: the saved slots.
	 */
	public static void loadResources() {
		Game.loadSlots();
	}

	public static GameView getStartScreen() {
		return new StartScreen();
	}
}
