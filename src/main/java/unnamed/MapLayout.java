package unnamed;

/**
 * The maps' layouts by map id (GameConfig.mapCount of them), in map pixels. The maps stand in a
 * row, two to an area: each leads right into the next one and left into the one before within
 * its area, and the first two areas are joined, as are areas 4 and 5 (the world map draws no
 * stage 5); the others are entered from the world map.
 */
final class MapLayout {

	/** {width, height, start x, start y}: the size and where a new game's player stands. */
	private static final short[][] layouts = {
		{ 480, 480, 234, 280 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 },
		{ 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 },
		{ 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 },
		{ 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 },
		{ 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 }, { 480, 480, 24, 232 }
	};

	/** {choice, x, y}, ...: the NPCs (ChoiceNpc) standing on the map. */
	static final short[][] npcs = {
		{ 0, 234, 200, 2, 150, 150, 3, 100, 260, 4, 150, 370, 5, 320, 370, 6, 370, 260, 10, 320, 150 },
		{ 1, 120, 140, 7, 240, 120, 8, 360, 140, 9, 120, 340, 11, 240, 360, 12, 360, 340, 13, 400, 240 },
		{ 16, 240, 140 }, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {}
	};

	/** {x, y, width, height, map, entry x, entry y}, ...: stepping in opens map at the entry. */
	static final short[][] exits = {
		{ 464, 208, 16, 64, 1, 24, 232 },
		{ 0, 208, 16, 64, 0, 444, 232, 464, 208, 16, 64, 2, 24, 232 },
		{ 0, 208, 16, 64, 1, 444, 232, 464, 208, 16, 64, 3, 24, 232 },
		{ 0, 208, 16, 64, 2, 444, 232 },
		{ 464, 208, 16, 64, 5, 24, 232 },
		{ 0, 208, 16, 64, 4, 444, 232 },
		{ 464, 208, 16, 64, 7, 24, 232 },
		{ 0, 208, 16, 64, 6, 444, 232 },
		{ 464, 208, 16, 64, 9, 24, 232 },
		{ 0, 208, 16, 64, 8, 444, 232, 464, 208, 16, 64, 10, 24, 232 },
		{ 0, 208, 16, 64, 9, 444, 232, 464, 208, 16, 64, 11, 24, 232 },
		{ 0, 208, 16, 64, 10, 444, 232 },
		{ 464, 208, 16, 64, 13, 24, 232 },
		{ 0, 208, 16, 64, 12, 444, 232 },
		{ 464, 208, 16, 64, 15, 24, 232 },
		{ 0, 208, 16, 64, 14, 444, 232 },
		{ 464, 208, 16, 64, 17, 24, 232 },
		{ 0, 208, 16, 64, 16, 444, 232 },
		{ 464, 208, 16, 64, 19, 24, 232 },
		{ 0, 208, 16, 64, 18, 444, 232 }
	};

	/** {monster type, x, y, width, height}, ...: where the map's monsters appear (type 0: none). */
	static final short[][] spawns = {
		{}, {},
		{ 1, 64, 64, 160, 144, 1, 256, 272, 160, 144 }, { 2, 64, 64, 160, 144, 2, 256, 272, 160, 144 },
		{ 3, 64, 64, 160, 144, 3, 256, 272, 160, 144 }, { 4, 64, 64, 160, 144, 4, 256, 272, 160, 144 },
		{ 5, 64, 64, 160, 144, 5, 256, 272, 160, 144 }, { 6, 64, 64, 160, 144, 6, 256, 272, 160, 144 },
		{ 7, 64, 64, 160, 144, 7, 256, 272, 160, 144 }, { 8, 64, 64, 160, 144, 8, 256, 272, 160, 144 },
		{ 9, 64, 64, 160, 144, 9, 256, 272, 160, 144 }, { 10, 64, 64, 160, 144, 10, 256, 272, 160, 144 },
		{ 11, 64, 64, 160, 144, 11, 256, 272, 160, 144 }, { 12, 64, 64, 160, 144, 12, 256, 272, 160, 144 },
		{ 10, 64, 64, 160, 144, 5, 256, 272, 160, 144 }, { 10, 64, 64, 160, 144, 11, 256, 272, 160, 144 },
		{ 11, 64, 64, 160, 144, 6, 256, 272, 160, 144 }, { 11, 64, 64, 160, 144, 12, 256, 272, 160, 144 },
		{ 12, 64, 64, 160, 144, 8, 256, 272, 160, 144 }, { 12, 64, 64, 160, 144, 7, 256, 272, 160, 144 }
	};

	private MapLayout() {
	}

	static int getWidth(int map) {
		return layouts[map][0];
	}

	static int getHeight(int map) {
		return layouts[map][1];
	}

	static int getStartX(int map) {
		return layouts[map][2];
	}

	static int getStartY(int map) {
		return layouts[map][3];
	}

	/**
	 * The sides the map's exits lie on, as road bits: 1 right, 2 down, 4 left, 8 up.
	 */
	static int getRoads(int map) {
		short[] mapExits = exits[map];
		int roads = 0;
		for (int i = 0; i + 6 < mapExits.length; i += 7) {
			roads |= mapExits[i] == 0 ? 4 : mapExits[i] + mapExits[i + 2] >= getWidth(map) ? 1 : mapExits[i + 1] == 0 ? 8 : 2;
		}
		return roads;
	}
}
