/*
 * Drives the world map and the challenge NPC on a new game at map 0 through Host, checking stage
 * states, map changes, quest progress and the challenge records kept by Game. field reads private
 * fields up the class chain, and choose moves down a list until its codes entry matches.
 * openWorldMap and openChallenges reach the two screens through code 40 of the main menu and code
 * 27 of the NPC's menu. run pays 100 gold, plays a challenge for the given frames, kills its
 * monsters and returns the result screen, whose rank, gold and seconds the tests compare.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import game.soullight.SoulLight;

import org.junit.Before;
import org.junit.Test;

/**
 * The world map from the main menu's code 40, and a challenge from the challenge NPC's
 * code 27: paid for, run, recorded and shown again; then the rules of the result.
 */
public class WorldChallengeTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
		Game.newGame(0, 0);
		Engine.setCurrent(SoulLight.gameScreen(0));
	}

	/** A private field of o, declared by its class or a superclass. */
	private static Object field(Object o, String name) throws Exception {
		// Climbs from o's class through its superclasses until one declares name; if none does,
		// getSuperclass finally gives null and the next lookup throws a NullPointerException.
		for (Class c = o.getClass();; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// the superclass's
			}
		}
	}

	/** Chooses code in the list on top, by its keys. */
	private static void choose(int code) throws Exception {
		// Each Down moves one row, so the index of code in codes is also the number of presses; a
		// code that is not there runs past the array's end.
		short[] codes = (short[]) field(Host.top(), "codes");
		int i = 0;
		while (codes[i] != code) {
			Host.press(2);
			i++;
		}
		Host.press(16);
	}

	private static WorldMapScreen openWorldMap() throws Exception {
		Host.press(16);
		choose(40);
		return (WorldMapScreen) Engine.getCurrent();
	}

	@Test
	public void theWorldMapShowsOpenStagesPlaysItsTalkOnceAndEntersAStage() throws Exception {
		Game.getQuestLog().setProgress(4, 3);
		WorldMapScreen world = openWorldMap();
		// With progress (4, 3), node 0 is in state 2, nodes 1 to 5 in state 0 and nodes 6 to 9 in
		// state 3.
		for (int i = 0; i < 10; i++) {
			assertEquals(i == 0 ? 2 : i <= 5 ? 0 : 3, ((MapNode) world.getLayer().elementAt(i)).getState());
		}
		assertFalse(world.isDialogFinished());
		assertEquals(4, Game.getQuestLog().getStage());
		int presses = 0;
		// The talk runs as DialogBubbles in the Engine's top layer, each FIRE moving it on; it
		// takes at least 29 presses, leaves the layer empty, and is already finished when the map
		// is opened again.
		while (!world.isDialogFinished()) {
			assertTrue(Engine.getInstance().getTopLayer().elementAt(0) instanceof DialogBubble);
			Host.press(16);
			presses++;
		}
		assertTrue(presses >= 29);
		Host.ticks(1);
		assertEquals(0, Engine.getInstance().getTopLayer().size());

		// the cursor stands on stage 0; right walks it to stage 1, fire enters it
		Host.press(8);
		Host.press(16);
		// Stage 1 opens map 2.
		assertEquals(2, GameEngine.current().getScene().getMapId());

		world = openWorldMap();
		assertTrue(world.isDialogFinished());
	}

	@Test
	public void aTouchSkipsClosedStagesAndStageTwoAsksForTheFullGame() throws Exception {
		Game.getQuestLog().setProgress(2, 0);
		WorldMapScreen world = openWorldMap();
		// A touch at (67, 220) opens nothing, so the world stays current with nothing on top;
		// (205, 59) opens a ShopItemScreen for option 8 until id 2 is unlocked, and after that it
		// enters map 4.
		Engine.getInstance().pointerPressed(67, 220);
		assertSame(world, Engine.getCurrent());
		assertEquals(null, Host.top());
		Engine.getInstance().pointerPressed(205, 59);
		assertTrue(Host.top() instanceof ShopItemScreen);
		assertEquals(8, ((Integer) field(Host.top(), "optionIndex")).intValue());
		assertSame(world, Engine.getCurrent());
		Host.press(64);
		Host.ticks(1);
		Game.getPlayer().unlock((byte) 2);
		Engine.getInstance().pointerPressed(205, 59);
		assertEquals(4, GameEngine.current().getScene().getMapId());
	}

	/** Opens map mapId with the player by its right edge, walks right and returns the map in play. */
	private static int walkRightFrom(int mapId) {
		// The hero is placed at (440, 232), by the right edge, and Right is held for 8 frames to
		// cross any exit there.
		Engine.setCurrent(SoulLight.gameScreen(mapId));
		GameEngine.current().getScene().getHero().setPosition(440, 232);
		Host.hold(8, 8);
		return GameEngine.current().getScene().getMapId();
	}

	@Test
	public void reachingTheChaptersMapOpensTheNextStageButAreaTwoIsNotWalkedInto() throws Exception {
		QuestLog log = Game.getQuestLog();
		// With progress (1, 5), node 2 is in state 3; entering stage 1 sets main quest 2 at stage
		// 0, and node 2 then reads state 0.
		log.setProgress(1, 5);
		WorldMapScreen world = openWorldMap();
		assertEquals(3, ((MapNode) world.getLayer().elementAt(2)).getState());
		Host.press(8);
		Host.press(16);
		assertEquals(2, GameEngine.current().getScene().getMapId());
		assertEquals(2, log.getMainQuest());
		assertEquals(0, log.getStage());
		world = openWorldMap();
		assertEquals(0, ((MapNode) world.getLayer().elementAt(2)).getState());

		// Walking right from map 3 leaves the hero on map 3.
		assertEquals(3, walkRightFrom(3));

		// chapter 4's map 10, in area 5, which the world map draws no stage for, lies past map 9
		log.setProgress(4, 0);
		assertEquals(10, walkRightFrom(9));
		// Reaching map 10 raises the main quest from 4 to 5.
		assertEquals(5, log.getMainQuest());

		// the last chapter has none after it
		log.setProgress(9, 0);
		Engine.setCurrent(SoulLight.gameScreen(19));
		assertEquals(9, log.getMainQuest());
	}

	/** The challenge NPC's menu, code 27, on the first map. */
	private static AchievementPanel openChallenges() throws Exception {
		PlayerCharacter hero = GameEngine.current().getScene().getHero();
		// (320, 170) is beside the challenge NPC, so the FIRE a tick later opens its menu.
		hero.setPosition(320, 170);
		Host.ticks(1);
		Host.press(16);
		choose(27);
		return (AchievementPanel) Host.top();
	}

	/**
	 * Pays for challenge 0 and runs it for frames frames of play and one a kill, spending charges HP charges,
	 * to its end: the result screen.
	 */
	private static ChallengeResultScreen run(int frames, int charges) throws Exception {
		// The charges added before the frames and taken back after them count as recoveries:
		// run(30, 2) records 2.
		Game.getPlayer().addHpCharges(charges);
		int gold = Game.getPlayer().getGold();
		openChallenges();
		Host.press(16);
		Host.press(16);
		// Two FIREs pay 100 gold and start the run on a QuestRecord scene; the ticks wait out its
		// opening popup before play is counted.
		assertEquals(gold - 100, Game.getPlayer().getGold());
		QuestRecord record = (QuestRecord) GameEngine.current().getScene();
		while (record.getActivePopup() != null) {
			Host.ticks(1);
		}
		Host.ticks(frames);
		Game.getPlayer().addHpCharges(-charges);
		// the run's own monsters struck down as they stand, the map filling again as it empties
		for (int i = 0; i < 20; i++) {
			Vector actors = (Vector) field(record, "actors");
			int j = 0;
			while (!(actors.elementAt(j) instanceof Monster) || ((Monster) actors.elementAt(j)).getHp() <= 0) {
				j++;
			}
			((Monster) actors.elementAt(j)).applyDamage(record.getHero(), 100000, false);
			Host.ticks(1);
		}
		for (int i = 0; i < 40 && !(Host.top() instanceof ChallengeResultScreen); i++) {
			Host.ticks(1);
		}
		return (ChallengeResultScreen) Host.top();
	}

	@Test
	public void aChallengeIsPaidRunRecordedAndShownAgain() throws Exception {
		Game.getPlayer().addGold(1000 - Game.getPlayer().getGold());
		ChallengeResultScreen result = run(30, 2);
		assertEquals(4, Game.getChallengeRecords().getRank(0));
		assertEquals(2, Game.getChallengeRecords().getBestRecoveries(0));
		assertEquals(5, Game.getChallengeRecords().getBestTime(0));
		// rank 4 (2 recoveries, 5 s): 50 * 5 + 100 gold
		assertEquals(350, ((Integer) field(result, "goldReward")).intValue());
		// The first completion grants title 1.
		assertTrue(Game.getPlayer().hasTitle(1));
		Host.ticks(40);
		// FIRE on the result, a tick, then FIRE again reach an ItemMenu whose FIRE returns to
		// plain map 0 with the hero at x 320 and the result in state 3.
		Host.press(16);
		assertTrue(Host.top() instanceof ChallengeResultScreen);
		Host.ticks(1);
		Host.press(16);
		assertTrue(Host.top() instanceof ItemMenu);
		Host.press(16);
		Host.ticks(2);
		assertEquals(0, GameEngine.current().getScene().getMapId());
		assertFalse(GameEngine.current().getScene() instanceof QuestRecord);
		assertEquals(320, GameEngine.current().getScene().getHero().getX());
		assertTrue(result.getState() == 3);

		openChallenges();
		// The NPC's menu now finds one play recorded.
		assertEquals(1, Game.getChallengeRecords().getPlays(0));
		Host.paint();

		// With the gold at 0 the payment is refused with a message, and the hero stays on map 0.
		Game.getPlayer().addGold(-Game.getPlayer().getGold());
		Host.press(16);
		Host.press(16);
		assertTrue(Host.top() instanceof MessageDialog);
		assertEquals("Vàng không đủ", field(field(Host.top(), "label"), "text"));
		assertEquals(0, GameEngine.current().getScene().getMapId());
	}

	@Test
	public void goldFollowsTheRankAndATitleIsNamedOnlyTheFirstTime() throws Exception {
		Game.getPlayer().addGold(10000 - Game.getPlayer().getGold());
		// Gold here is 150 + 50 * rank: rank 0 gives 150, rank 3 gives 300 and rank 5 gives 400;
		// 3700 frames with 9 recoveries rate rank 0 and no title.
		ChallengeResultScreen slow = run(3700, 9);
		assertEquals((byte) 0, ((Byte) field(slow, "rank")).byteValue());
		assertEquals(150, ((Integer) field(slow, "goldReward")).intValue());
		assertFalse(((Boolean) field(slow, "titleGained")).booleanValue());
		assertFalse(Game.getPlayer().hasTitle(1));
		Engine.setCurrent(SoulLight.gameScreen(0));

		ChallengeResultScreen good = run(900, 4);
		assertEquals((byte) 3, ((Byte) field(good, "rank")).byteValue());
		assertEquals(300, ((Integer) field(good, "goldReward")).intValue());
		assertTrue(((Boolean) field(good, "titleGained")).booleanValue());
		Engine.setCurrent(SoulLight.gameScreen(0));

		// An immediate run with no recoveries rates rank 5, but no title is named, since title 1
		// was already gained; this is the third recorded play.
		ChallengeResultScreen again = run(0, 0);
		assertEquals((byte) 5, ((Byte) field(again, "rank")).byteValue());
		assertEquals(400, ((Integer) field(again, "goldReward")).intValue());
		assertFalse(((Boolean) field(again, "titleGained")).booleanValue());
		assertEquals(3, Game.getChallengeRecords().getPlays(0));
	}

	@Test
	public void fewerRecoveriesInASlowerRunStillMakeTheBestAndRaiseTheRank() throws Exception {
		Game.getPlayer().addGold(1000 - Game.getPlayer().getGold());
		// A fast run with 4 recoveries records rank 3; a slower one with 1 recovery still becomes
		// the best for recoveries, keeps the faster best time and raises the rank to 4.
		int fast = ((Integer) field(run(0, 4), "seconds")).intValue();
		assertEquals(3, Game.getChallengeRecords().getRank(0));
		Engine.setCurrent(SoulLight.gameScreen(0));

		assertTrue(((Integer) field(run(100, 1), "seconds")).intValue() > fast);
		assertEquals(1, Game.getChallengeRecords().getBestRecoveries(0));
		assertEquals(fast, Game.getChallengeRecords().getBestTime(0));
		assertEquals(4, Game.getChallengeRecords().getRank(0));
	}

	@Test
	public void aFallenPlayerFailsTheRunAndGoesBackWithNothingRecorded() throws Exception {
		Game.getPlayer().addGold(1000 - Game.getPlayer().getGold());
		openChallenges();
		Host.press(16);
		Host.press(16);
		// HP 0 right after the start fails the run: up to 40 ticks wait for the ItemMenu, and FIRE
		// returns to map 0 with the hero at 1 HP, no play recorded and the 100 gold paid not
		// returned.
		GameEngine.current().getScene().getHero().setHp(0);
		for (int i = 0; i < 40 && !(Host.top() instanceof ItemMenu); i++) {
			Host.ticks(1);
		}
		assertTrue(Host.top() instanceof ItemMenu);
		Host.ticks(1);
		Host.press(16);
		assertEquals(0, Game.getChallengeRecords().getPlays(0));
		assertEquals(900, Game.getPlayer().getGold());
		assertEquals(1, GameEngine.current().getScene().getHero().getHp());
		assertEquals(0, GameEngine.current().getScene().getMapId());
	}
}
