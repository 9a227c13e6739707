/*
 * Drives the main menu and the windows it opens by key presses alone, then checks the window on
 * top and what changed in the player data, bags, save and volume. Each test shows the start screen
 * and starts a new game in slot 1; menu shows a fresh MainMenuScreen and steps down to an entry,
 * and pick chooses an entry in the action list on top. The frames run around each press let
 * windows open or close before the next key, and Host.ticks(40) waits before the next press after
 * a message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import game.soullight.SoulLight;

/** The main menu and the screens it opens, driven by keys. */
public class MenuScreensTest {

	/**
	 * Key bits passed to Host.press; the same values appear as bare numbers in other tests.
	 */
	private static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8, FIRE = 16, BACK = 64;

	@Before
	public void setUp() throws InterruptedException {
		Host.start();
		Engine.setCurrent(SoulLight.getStartScreen());
		Game.newGame(1, 0);
	}

	private static void keys(int key, int times) {
		for (int i = 0; i < times; i++) {
			Host.press(key);
		}
	}

	/** Opens the main menu and picks the entry at index in {3,4,5,6,7,49,8,40,2}. */
	private static void menu(int index) {
		// A new MainMenuScreen each time, so the cursor starts at the first entry and index DOWN
		// presses reach the wanted one.
		Engine.getInstance().show(new MainMenuScreen(null));
		Host.ticks(1);
		keys(DOWN, index);
		Host.press(FIRE);
		Host.ticks(1);
	}

	/** Picks the entry at index of the action list on top. */
	private static void pick(int index) {
		Host.ticks(1);
		keys(DOWN, index);
		Host.press(FIRE);
		Host.ticks(2);
	}

	@Test
	public void systemMenuSavesSetsSoundShowsHelpAndExits() {
		// The first system entry saves; loading gives 4821, so the new game in slot 1 started with
		// 500 gold.
		Game.getPlayer().addGold(4321);
		Engine.setVolume(0);
		menu(6);
		assertTrue(Host.top() instanceof Interaction);
		Host.press(FIRE);
		Game.newGame(1, 0);
		assertTrue(Game.load(1));
		assertEquals(4821, Game.getPlayer().getGold());
		Host.press(DOWN);
		Host.press(FIRE);
		Host.ticks(1);
		assertTrue(Host.top() instanceof VolumeMenu);
		// Each RIGHT adds 30, so three more reach 90; four LEFT presses from 90 end at 0, not
		// below it.
		Host.press(RIGHT);
		assertEquals(30, Engine.volume());
		keys(RIGHT, 3);
		assertEquals(90, Engine.volume());
		keys(LEFT, 4);
		assertEquals(0, Engine.volume());
		Host.press(BACK);
		Host.ticks(2);
		Host.press(DOWN);
		Host.press(FIRE);
		Host.ticks(1);
		assertTrue(Host.top() instanceof HelpScreen);
		Host.press(BACK);
		Host.ticks(2);
		Host.press(DOWN);
		Host.press(FIRE);
		Host.ticks(1);
		assertTrue(Host.top() instanceof HelpScreen);
		Host.press(BACK);
		Host.ticks(2);
		// The last system entry leaves for a new StartScreen object with no window on top.
		GameView view = Engine.getCurrent();
		Host.press(DOWN);
		Host.press(FIRE);
		assertTrue(Engine.getCurrent() instanceof StartScreen);
		assertNotSame(view, Engine.getCurrent());
		assertSame(null, Host.top());
	}

	@Test
	public void attributePointsRaiseOnlyWithPointsAndBelowTheMaximum() {
		PlayerData p = Game.getPlayer();
		menu(0);
		assertTrue(Host.top() instanceof AttributeScreen);
		// With no free points FIRE only shows a message and slot 0 stays 5; after addStats(2, 0)
		// the third row raises slot 2 from 5 to 6 and max HP with it.
		Host.press(FIRE);
		assertTrue(Host.top() instanceof MessageDialog);
		assertEquals(5, p.getBasePoints()[0]);
		Host.ticks(40);
		p.addStats(2, 0);
		int hp = p.getMaxHp();
		Host.press(DOWN);
		Host.press(DOWN);
		Host.press(FIRE);
		assertEquals(6, p.getBasePoints()[2]);
		assertTrue(p.getMaxHp() > hp);
		// At MAX_ATTRIBUTE the raise is refused with a message and one free point remains.
		p.getBasePoints()[2] = PlayerData.MAX_ATTRIBUTE;
		Host.press(FIRE);
		assertTrue(Host.top() instanceof MessageDialog);
		assertEquals(1, p.getFreePoints());
	}

	@Test
	public void skillsAreLearnedForAPointAtTheirLevelAndSetOnAKey() {
		PlayerData p = Game.getPlayer();
		menu(1);
		Host.press(FIRE);
		assertTrue(Host.top() instanceof SkillUpgradeScreen);
		// Learning skill 0 spends the only skill point, so the second try leaves it at level 1.
		pick(0);
		assertEquals(1, p.getSkill(0).getLevel());
		assertEquals(0, p.getSkillPoints());
		Host.ticks(40);
		Host.press(FIRE);
		pick(0);
		assertEquals(1, p.getSkill(0).getLevel());
		Host.ticks(40);
		Host.press(BACK);
		p.setSkillPoints(1);
		// On the page to the left, even with a point, the pick leaves skill 4 at level 0 and keeps
		// the point.
		keys(LEFT, 1);
		Host.press(FIRE);
		pick(0);
		assertEquals(0, p.getSkill(4).getLevel());
		assertEquals(1, p.getSkillPoints());
		Host.ticks(40);
		Host.press(BACK);
		keys(RIGHT, 1);
		Host.press(FIRE);
		pick(1);
		assertTrue(Host.top() instanceof SkillInfoScreen);
		// RIGHT then FIRE in the skill info puts skill 0 on key slot 1.
		Host.press(RIGHT);
		Host.press(FIRE);
		assertEquals(0, p.getSkillKey(1));
	}

	@Test
	public void equipmentShowsAnItemAndOpensTheForge() {
		menu(2);
		Host.press(FIRE);
		pick(0);
		assertTrue(Host.top() instanceof ItemRefreshTask);
		Host.press(BACK);
		pick(1);
		assertTrue(Host.top() instanceof ForgeWindow);
	}

	@Test
	public void inventoryEquipsSortsDiscardsAndUsesItems() {
		PlayerData p = Game.getPlayer();
		// A level-99 item and a job-1 item are added to bag 0; the first equip attempt leaves
		// isEquipped(6) false, the second sets isEquipped(7) and switches the job to 1.
		Game.addItem((Item) Item.listByLevelAndJob(99, 99, 0).elementAt(0));
		Game.addItem((Item) Item.listByLevelAndJob(1, 1, 1).elementAt(0));
		menu(3);
		keys(RIGHT, 6);
		Host.press(FIRE);
		pick(1);
		assertFalse(p.isEquipped((byte) 6));
		Host.ticks(40);
		Host.press(RIGHT);
		Host.press(FIRE);
		pick(1);
		assertTrue(p.isEquipped((byte) 7));
		assertEquals(1, p.getJob());
		Host.ticks(40);
		Host.press(FIRE);
		pick(2);
		// The sort entry moves the level-99 item to slot 2 of bag 0, and discarding it with a
		// confirming FIRE empties that slot.
		assertEquals(99, Game.getBag(0).get(2).getLevel());
		assertTrue(p.isEquipped((byte) 1));
		keys(LEFT, 5);
		Host.press(FIRE);
		pick(4);
		Host.press(FIRE);
		assertTrue(Game.getBag(0).get(2).isEmpty());

		// Bag 1 gets five kind-6 items, then kinds 2 and 5; the chosen action leaves 2 in slot 0,
		// using kind 2 empties slot 1 and writes the save, and kind 5 sets the VIP look and makes
		// the pet available.
		Game.getBag(1).add(Item.create(6, 5));
		Game.getBag(1).add(Item.create(2, 1));
		Game.getBag(1).add(Item.create(5, 1));
		Host.ticks(40);
		keys(LEFT, 2);
		keys(DOWN, 4);
		Host.press(FIRE);
		pick(3);
		keys(LEFT, 2);
		Host.press(FIRE);
		assertEquals(2, Game.getBag(1).get(0).getCount());
		Host.ticks(40);
		Host.press(RIGHT);
		Host.press(FIRE);
		pick(1);
		Host.ticks(10);
		assertTrue(Game.getBag(1).get(1).isEmpty());
		assertTrue(Game.hasSave(1));
		Host.ticks(40);
		Host.press(RIGHT);
		Host.press(FIRE);
		pick(1);
		assertTrue(Game.getBag(1).get(2).isEmpty());
		assertEquals(PlayerData.VIP_LOOK, p.getLook());
		assertTrue(Game.getPetInfo().isAvailable());
	}

	@Test
	public void questBoardAndPetPanel() {
		// The quest board opens; the pet entry gives a message below PET_LEVEL and the PetPanel at
		// it, where row 2 sets pet mode 2.
		menu(4);
		assertTrue(Host.top() instanceof QuestBoardPanel);
		Host.press(BACK);
		Host.ticks(2);
		Host.press(BACK);
		Host.ticks(2);
		menu(5);
		assertTrue(Host.top() instanceof MessageDialog);
		Host.ticks(40);
		Game.getPlayer().setLevel(PlayerData.PET_LEVEL);
		menu(5);
		assertTrue(Host.top() instanceof PetPanel);
		keys(DOWN, 2);
		Host.press(FIRE);
		assertEquals(2, Game.getPlayer().getPetMode());
	}
}
