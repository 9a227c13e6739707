package unnamed;

import javax.microedition.lcdui.Image;

import game.soullight.GameData;

/**
 * A map on the minimap: its grid cell, the roads out of it and its icon (the first of the
 * icon strip's 24-pixel frames for a field, the second for a map without fighting).
 */
final class MapCell {

	private final byte mapIndex;

	MapCell(byte mapIndex) {
		this.mapIndex = mapIndex;
	}

	static int getGridX(MapCell cell) {
		return GameData.GameTables.mapGridX[cell.mapIndex];
	}

	static int getGridY(MapCell cell) {
		return GameData.GameTables.mapGridY[cell.mapIndex];
	}

	/** Road bits: 1 right, 2 down, 4 left, 8 up. */
	static int getRoads(MapCell cell) {
		return MapLayout.getRoads(cell.mapIndex);
	}

	static int getMapIndex(MapCell cell) {
		return cell.mapIndex;
	}

	/**
	 * The icon centred on x, y.
	 */
	final void draw(Graphics g, Image icon, int x, int y) {
		if (icon != null) {
			int frame = game.soullight.data.GameTables.mapBattleFlags[mapIndex] <= 0 ? 1 : 0;
			g.drawRegion(icon, frame * 24, 0, 24, 24, 0, x, y, 3);
		}
	}
}
