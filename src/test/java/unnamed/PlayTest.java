/*
 * Plays map 0 of a new game by sending key codes to Host and reading the hero, the camera and the
 * Command on top: walking, an NPC's menu and dialog, the main menu, the minimap, and an exit to
 * map 1 with a save and load. setUp keeps the current GameEngine's scene and hero for the tests to
 * read.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import game.soullight.SoulLight;

import org.junit.Before;
import org.junit.Test;

/**
 * The first map, as the opening story's end opens it: walking, talking to an NPC, the
 * main menu's key, the minimap; then the exits and continuing on the saved map.
 */
public class PlayTest {

	private GameMap map;
	private PlayerCharacter hero;

	@Before
	public void setUp() throws Exception {
		Host.start();
		Game.newGame(0, 0);
		Engine.setCurrent(SoulLight.gameScreen(0));
		map = GameEngine.current().getScene();
		hero = map.getHero();
	}

	@Test
	public void eachKeyTurnsThenWalksItsWayThenStops() {
		assertTrue(hero instanceof Warrior);
		// The first four codes give up, right, down and left, and the last four give the same
		// directions again, so the direction is (i + 3) % 4 and dx and dy are indexed by i % 4.
		int[] keys = { 1, 8, 2, 4, 2048, 32768, 131072, 8192 };
		int[] dx = { 0, 1, 0, -1 };
		int[] dy = { -1, 0, 1, 0 };
		for (int i = 0; i < keys.length; i++) {
			int x = hero.getX();
			int y = hero.getY();
			// One held frame only turns the hero; three more frames walk it in state 1, and the
			// next tick returns it to state 0 after a 40-pixel step, with the camera keeping the
			// hero at (120, 140) from its corner.
			Host.hold(keys[i], 1);
			assertEquals((i + 3) % 4, hero.getDirection());
			assertEquals(x, hero.getX());
			assertEquals(y, hero.getY());
			Host.hold(keys[i], 3);
			assertEquals(1, hero.getState());
			Host.ticks(1);
			assertEquals(0, hero.getState());
			assertEquals(dx[i % 4] * 40, hero.getX() - x);
			assertEquals(dy[i % 4] * 40, hero.getY() - y);
			assertEquals(hero.getX() - 120, map.getCameraX());
			assertEquals(hero.getY() - 140, map.getCameraY());
		}
	}

	@Test
	public void theActionKeyBesideAnNpcOpensItsMenuAndDialog() throws Exception {
		assertFalse(map.hasNpcNearby());
		// Eight frames holding up bring the hero beside an NPC; its menu's codes 16, 7 and 2 are
		// read by reflection from Interaction's private field.
		Host.hold(1, 8);
		assertTrue(map.hasNpcNearby());
		Host.press(16);
		Command menu = Host.top();
		assertTrue(menu instanceof ActionMenu);
		Field codes = Interaction.class.getDeclaredField("codes");
		codes.setAccessible(true);
		assertArrayEquals(new short[] { 16, 7, 2 }, (short[]) codes.get(menu));
		Host.ticks(1);
		Host.press(16);
		assertTrue(Host.top() instanceof NpcDialog);
		assertEquals("Walz", ((NpcDialog) Host.top()).getName());
		// Pressing on through the dialog for at most 20 rounds returns to the very same menu
		// object.
		for (int i = 0; i < 20 && Host.top() != menu; i++) {
			Host.press(16);
			Host.ticks(2);
		}
		assertTrue(Host.top() == menu);
		// "Quay lại" chosen with a press held over frames closes the menu for good
		Host.hold(2, 1);
		Host.hold(2, 1);
		Host.hold(16, 3);
		Host.ticks(10);
		assertNull(Host.top());
	}

	@Test
	public void theCentreKeyAwayFromNpcsOpensTheMainMenu() {
		Host.press(16);
		assertTrue(Host.top() instanceof MainMenuScreen);
	}

	@Test
	public void keySevenOpensTheMinimapGrowingAndClosesIt() {
		Host.press(65536);
		Command panel = Host.top();
		assertTrue(panel instanceof MiniMapPanel);
		// The width grows 112, 160, 208 over three frames, after which the panel is in state 1
		// with a view width of 176.
		for (int size = 112; size <= 208; size += 48) {
			assertEquals(size, panel.getWidth());
			Host.ticks(1);
		}
		assertEquals(1, panel.getState());
		assertEquals(176, panel.getViewWidth());
		Host.press(65536);
		Host.ticks(5);
		assertNull(Host.top());
	}

	@Test
	public void anExitOpensTheNextMapAndContinueLandsWhereTheSaveLeftOff() {
		// Walking right from (440, 232) takes the exit to map 1; after walking down, saving and
		// loading and a new screen built from the saved map id put the hero at the same x and y.
		hero.setPosition(440, 232);
		Host.hold(8, 3);
		Host.ticks(2);
		map = GameEngine.current().getScene();
		assertEquals(1, map.getMapId());
		assertEquals(1, Game.getPlayer().getMapId());
		Host.hold(2, 3);
		Host.ticks(2);
		int x = map.getHero().getX();
		int y = map.getHero().getY();
		assertTrue(Game.save());
		Game.load(0);
		Engine.setCurrent(SoulLight.gameScreen(Game.getPlayer().getMapId()));
		map = GameEngine.current().getScene();
		assertEquals(1, map.getMapId());
		assertEquals(x, map.getHero().getX());
		assertEquals(y, map.getHero().getY());
	}
}
