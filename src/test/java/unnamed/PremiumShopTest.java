/*
 * Drives the premium shop screens through Host and checks that, while Billing's paid flag is off,
 * each purchase shows a failure line and changes nothing; with the flag on it checks what each
 * option grants. buy presses through a ShopItemScreen's confirmation, polls until its state
 * reaches 2 and reads its wrapped result lines by reflection. tearDown clears the paid flag and
 * unpauses the Engine, so the next test starts unpaid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.cldc.sms.Billing;

/**
 * The premium shop's SMS purchase, refused by the stand-in; what a paid one grants is seen
 * only behind the test's own switch.
 */
public class PremiumShopTest {

	@Before
	public void setUp() throws Exception {
		Host.start();
		Engine.setCurrent(Engine.getCurrent());
		Game.newGame(0, 0);
	}

	@After
	public void tearDown() {
		Billing.setPaid(false);
		Engine.setPaused(false);
	}

	/**
	 * Shows window on the Engine and runs one tick before returning it for key presses.
	 */
	private static Command open(Command window) {
		Engine.getInstance().show(window);
		Host.ticks(1);
		return window;
	}

	private static void press(int key, int times) {
		for (int i = 0; i < times; i++) {
			Host.press(key);
		}
	}

	/** Buys in the shop on top, confirms the message, waits for the answer; the lines shown. */
	private static String[] buy() throws Exception {
		Command shop = Host.top();
		assertTrue(shop instanceof ShopItemScreen);
		Host.press(32);
		assertTrue(Host.top() instanceof ConfirmDialog3);
		Host.press(32);
		// Each round sleeps 10 ms and presses FIRE, for at most 300 rounds (about 3 s), until the
		// shop's state reaches 2.
		for (int i = 0; i < 300 && shop.getState() < 2; i++) {
			Thread.sleep(10);
			Host.press(16);
		}
		assertTrue(shop.getState() >= 2);
		Host.ticks(2);
		Field lines = ShopItemScreen.class.getDeclaredField("wrappedLines");
		lines.setAccessible(true);
		return (String[]) lines.get(shop);
	}

	@Test
	public void everyOptionFromTheMainMenuIsRefused() throws Exception {
		PlayerData p = Game.getPlayer();
		p.setLevel(30);
		int gold = p.getGold();
		open(new MainMenuScreen(null));
		// Seven Downs and FIRE on the main menu open the UpgradeMenu.
		press(2, 7);
		Host.press(16);
		assertTrue(Host.top() instanceof UpgradeMenu);
		Host.ticks(1);
		// Max level, x3, +3 levels (past the cap: SkillConfirm first), x2 drops, gold.
		for (int row = 0; row < 5; row++) {
			Host.press(16);
			if (row == 2) {
				assertTrue(Host.top() instanceof SkillConfirm);
				Host.press(16);
			}
			assertEquals("Thất bại", buy()[0]);
			Host.press(2);
		}
		// No option unlocked anything, and the level and gold are as they were.
		for (byte id = 0; id < 4; id++) {
			assertFalse(p.isUnlocked(id));
		}
		assertEquals(30, p.getLevel());
		assertEquals(gold, p.getGold());
	}

	@Test
	public void itemPanelItemsAreRefusedAndAFullBagStopsTheGift() throws Exception {
		int free = Game.getBag(1).getFreeSlotCount();
		open(new ItemPanel(null));
		Host.press(16);
		assertEquals("Thất bại", buy()[0]);
		Host.press(8);
		Host.press(16);
		assertEquals("Thất bại", buy()[0]);
		assertFalse(Game.getPlayer().hasBoughtGift());
		assertEquals(free, Game.getBag(1).getFreeSlotCount());

		// Filling bag 1's slots 0 to PetList.SIZE - 1 with 99 of item 0 leaves no room, so the
		// gift option answers with a MessageDialog and no shop.
		for (int i = 0; i < PetList.SIZE; i++) {
			Game.getBag(1).get(i).copyFrom(Item.create(0, 99));
		}
		Host.press(4);
		Host.press(16);
		assertTrue(Host.top() instanceof MessageDialog);
	}

	/**
	 * Resets the current screen, opens a fresh UpgradeMenu, moves down row times and returns
	 * whatever FIRE opened.
	 */
	private static Command raise(int row) {
		Engine.setCurrent(Engine.getCurrent());
		open(new UpgradeMenu(null));
		press(2, row);
		Host.press(16);
		return Host.top();
	}

	@Test
	public void levelCapConfirmsShowWhenTheRaisePassesTheCap() {
		PlayerData p = Game.getPlayer();
		// Each pair sets the level just below and just at the point where the raise passes a cap:
		// 27 opens the shop directly and 28 asks SkillConfirm first; after unlock 0, 96 opens the
		// shop and 97 asks MaxLevelConfirm.
		p.setLevel(27);
		assertTrue(raise(1) instanceof ShopItemScreen);
		p.setLevel(28);
		assertTrue(raise(1) instanceof SkillConfirm);
		p.unlock((byte) 0);
		p.setLevel(96);
		assertTrue(raise(2) instanceof ShopItemScreen);
		p.setLevel(97);
		assertTrue(raise(2) instanceof MaxLevelConfirm);
	}

	private static void grant(ShopItemScreen shop) throws Exception {
		open(shop);
		buy();
	}

	@Test
	public void paidPurchasesGrantWhatEachOptionSays() throws Exception {
		Billing.setPaid(true);
		PlayerData p = Game.getPlayer();
		PetList bag = Game.getBag(1);
		p.setLevel(28);
		int gold = p.getGold();
		int free = bag.getFreeSlotCount();
		// Option 2 at level 28 gives level 30, 50000 gold and one item in bag 1.
		grant(new ShopItemScreen(null, 2));
		assertEquals(30, p.getLevel());
		assertEquals(gold + 50000, p.getGold());
		assertEquals(free - 1, bag.getFreeSlotCount());

		int points = p.getFreePoints();
		int skillPoints = p.getSkillPoints();
		// Option 4 gives 30 free points and 5 skill points.
		grant(new ShopItemScreen(null, 4));
		assertEquals(points + 30, p.getFreePoints());
		assertEquals(skillPoints + 5, p.getSkillPoints());

		// Option 3 marks the gift as bought, after which ItemPanel answers with a MessageDialog.
		grant(new ShopItemScreen(null, 3));
		assertTrue(p.hasBoughtGift());
		open(new ItemPanel(null));
		Host.press(16);
		assertTrue(Host.top() instanceof MessageDialog);
		Engine.setCurrent(Engine.getCurrent());

		grant(new ShopItemScreen(null, 7));
		// Option 7 adds 100000, bringing the total to 150000 above the starting gold.
		assertEquals(gold + 150000, p.getGold());

		// Options 0, 1, 8 and 9 unlock ids 0 to 3 in that order.
		int[] unlockOptions = { 0, 1, 8, 9 };
		for (byte id = 0; id < 4; id++) {
			grant(new ShopItemScreen(null, unlockOptions[id]));
			assertTrue(p.isUnlocked(id));
		}

		final boolean[] revived = new boolean[1];
		// Option 5 is seen only through an onAction override that sets a flag, so the test checks
		// the call and not its effect.
		grant(new ShopItemScreen(null, 5) {
			protected void onAction() {
				revived[0] = true;
			}
		});
		assertTrue(revived[0]);

		// ForgeWindow's S.Cường hóa (37) on the first equipment: super-enhance to the top level.
		Item weapon = Game.getBag(0).get(0);
		open(new ForgeWindow(null, (byte) 3, null));
		Host.press(16);
		press(2, 2);
		Host.press(16);
		assertTrue(Host.top() instanceof EnhanceProgressScreen);
		Host.ticks(1);
		buy();
		// The buy on the EnhanceProgressScreen takes the first equipment straight to
		// Item.MAX_ENHANCE.
		assertEquals(Item.MAX_ENHANCE, weapon.getEnhanceLevel());
	}
}
