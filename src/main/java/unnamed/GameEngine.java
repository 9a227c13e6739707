package unnamed;

import game.soullight.GameData;
import game.soullight.UiStrings;

/**
 * The play session: the view that runs the map in play and takes its keys. Opening a map by id
 * enters its area (and the area's tune), keeps the player's map id, and stocks the equipment
 * shop anew.
 */
public final class GameEngine extends GameView {

	private GameMap scene;
	private int areaIndex;

	/**
	 * The session in play, or null when no game runs.
	 */
	public static GameEngine current() {
		GameView view = Engine.getCurrent();
		return view instanceof GameEngine ? (GameEngine) view : null;
	}

	public final GameMap getScene() {
		return scene;
	}

	public final int getAreaIndex() {
		return areaIndex;
	}

	/**
	 * Opens map mapId with the player at x, y, or at the map's start when x is negative. A map
	 * with fighting is a QuestMap, which sets up the quest taken for it.
	 */
	public final void open(int mapId, int x, int y) {
		areaIndex = GameData.GameTables.mapAreas[mapId];
		Game.getPlayer().setMapId(mapId);
		// Reaching the map a chapter leads to ends it; the class quest ends chapter 0, and
		// chapter 9 is the last.
		QuestLog log = Game.getQuestLog();
		int chapter = log.getMainQuest() % 10;
		if (chapter > 0 && chapter < 9 && mapId == log.getMainQuestMap()) {
			log.setProgress(log.getMainQuest() + 1, 0);
		}
		TradePanel.buildShopStock();
		Engine.playMusic(UiStrings.areaMusic[areaIndex]);
		if (game.soullight.data.GameTables.mapBattleFlags[mapId] > 0) {
			QuestMap map = new QuestMap(this, mapId, y, x);
			map.initQuestState();
			open(map);
		} else {
			open(new GameMap(this, mapId, y, x));
		}
	}

	/**
	 * Makes map the one in play, in its area; on a map with fighting its monsters appear.
	 */
	public final void open(GameMap map) {
		scene = map;
		areaIndex = map.getArea().getId();
		if (game.soullight.data.GameTables.mapBattleFlags[map.getMapId()] > 0) {
			map.spawnMonsters();
		}
	}

	protected final void update() {
		scene.update();
	}

	protected final void paint(Graphics g) {
		scene.paint(g);
	}

	protected final void onKeyPressed(int type, int key) {
		scene.onKeyPressed(type, key);
	}
}
