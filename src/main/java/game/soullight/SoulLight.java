package game.soullight;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Engine;
import unnamed.Game;
import unnamed.GameEngine;
import unnamed.GameView;
import unnamed.PlayerData;
import unnamed.SoundPromptScreen;
import unnamed.StartScreen;
import unnamed.WorldMapScreen;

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

	/**
	 * The screen a map's return scroll (QuestMap's command 100) leads to: 1 the world map, where
	 * the next place is chosen; any other the start screen.
	 */
	public static GameView createScreen(int screen) {
		return screen == 1 ? getWorldMapScreen() : getStartScreen();
	}

	/**
	 * The world map (main menu code 40).
	 */
	public static GameView getWorldMapScreen() {
		return new WorldMapScreen();
	}

	/**
	 * The map a world map stage (an area of UiStrings.areaNames) is entered on: the area's first.
	 */
	public static int getStageMap(int stage) {
		int map = 0;
		while (GameData.GameTables.mapAreas[map] != stage) {
			map++;
		}
		return map;
	}

	/**
	 * The play view on map mapId: the player where the saved game left him on that map, or at
	 * the map's start when no place was kept (a new game).
	 */
	public static GameView gameScreen(int mapId) {
		PlayerData player = Game.getPlayer();
		boolean kept = player.getMapId() == mapId && (player.getMapX() != 0 || player.getMapY() != 0);
		GameEngine engine = new GameEngine();
		engine.open(mapId, kept ? player.getMapX() : -1, player.getMapY());
		return engine;
	}
}
