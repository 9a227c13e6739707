/*
 * Drives the first map's service NPCs and the forge through key presses sent to Host, then checks
 * the player's gold, charges, bags, storage and saves after each screen. setUp starts a new game
 * on map 0 before every test, so each test begins with the 500 gold and the starting gear that the
 * sums below count from. talk walks the hero next to an NPC taken from MapLayout's table, opens
 * its ActionMenu and picks a row. pick, keys and said then drive and read whichever Command
 * Host.top returns. Each test also provokes one refusal, such as too little gold or a full bag,
 * and checks that the state is left as it was.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import game.soullight.SoulLight;

import org.junit.Before;
import org.junit.Test;

/**
 * The first map's NPCs, reached by standing beside them and pressing the action key, and
 * the forge's modes from the equipment and inventory screens; one harmless mistake each.
 */
public class NpcServicesTest {

	/**
	 * Bit values of the key codes passed to Host.press; the tests move cursors by counting presses
	 * of these.
	 */
	private static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8, FIRE = 16, BACK = 64;

	/**
	 * The new game's player, fetched after newGame so that it is the object the screens change.
	 */
	private PlayerData p;

	@Before
	public void setUp() throws Exception {
		Host.start();
		Game.newGame(0, 0);
		Engine.setCurrent(SoulLight.gameScreen(0));
		p = Game.getPlayer();
	}

	/**
	 * Presses key the given number of times; a count of zero presses nothing.
	 */
	private static void keys(int key, int times) {
		for (int i = 0; i < times; i++) {
			Host.press(key);
		}
	}

	/** Picks the row of the action list on top. */
	private static void pick(int row) {
		// One tick runs before the keys and two after the choice, so the list and the screen it
		// opens get frames to act on them; each DOWN moves one row from the top.
		Host.ticks(1);
		keys(DOWN, row);
		Host.press(FIRE);
		Host.ticks(2);
	}

	/** Walks up to the NPC of this choice on map 0, opens its menu and picks the row. */
	private static void talk(int choice, int row) {
		// Up to 20 rounds clear whatever is stacked on top: a dialog is read on with FIRE and
		// anything else is backed out of with BACK, so a second talk in the same test starts from
		// the bare map.
		for (int i = 0; i < 20 && Host.top() != null; i++) {
			Host.press(Host.top() instanceof NpcDialog ? FIRE : BACK);
			Host.ticks(2);
		}
		// Map 0's NPC table holds triples of NPC number, x and y; the loop steps three at a time
		// until it meets choice, and a choice that is not there ends in an
		// ArrayIndexOutOfBoundsException.
		short[] npcs = MapLayout.npcs[0];
		int i = 0;
		while (npcs[i] != choice) {
			i += 3;
		}
		// The hero is placed 24 below the NPC's point, so the FIRE two ticks later is taken beside
		// it and opens its ActionMenu, not the main menu.
		GameEngine.current().getScene().getHero().setPosition(npcs[i + 1], npcs[i + 2] + 24);
		Host.ticks(2);
		Host.press(FIRE);
		assertTrue(Host.top() instanceof ActionMenu);
		pick(row);
	}

	/** The text of the message on top. */
	private static String said() throws Exception {
		// The text sits in a private label field, declared on NpcDialog for NPC talk and on
		// MessageDialog otherwise; reflection reads label, then TextLabel's text inside it.
		Field label = (Host.top() instanceof NpcDialog ? NpcDialog.class : MessageDialog.class).getDeclaredField("label");
		Field text = TextLabel.class.getDeclaredField("text");
		label.setAccessible(true);
		text.setAccessible(true);
		return (String) text.get(label.get(Host.top()));
	}

	/** The colour where the quest list's right arrow is drawn, on a frame that shows it. */
	private static int rightArrow() {
		// Zeroing frameCount paints a frame on which the arrow is drawn; one pixel is read at
		// offset (229, 212) from the window's corner, and its top byte is masked off so that
		// 0xFFCC00 compares directly.
		Engine.frameCount = 0;
		int[] rgb = new int[1];
		Host.paint().getRGB(rgb, 0, 1, 229 + Host.top().getX(), 212 + Host.top().getY(), 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void questGiverListsTheQuestsAndTakesOne() throws Exception {
		p.setLevel(8);
		// Row 1 of NPC 0 opens the quest list; after five Right presses the arrow is gone, and
		// FIRE takes the quest shown there, making sub-quest 3 current.
		talk(0, 1);
		assertTrue(Host.top() instanceof RewardScreen);
		// the right arrow shows while Right can move on
		assertEquals(0xFFCC00, rightArrow());
		keys(RIGHT, 5);
		assertTrue(rightArrow() != 0xFFCC00);
		Host.press(FIRE);
		Host.ticks(1);
		assertEquals("Cập nhật nhiệm vụ", said());
		assertEquals(3, Game.getQuestLog().getSubQuest());
		// Talking again with the quest taken but not done gives a message instead of the list.
		talk(0, 1);
		assertEquals("Ngươi chưa hoàn thành nhiệm vụ", said());
	}

	@Test
	public void itemShopSellsChargesAndBoxesAndBuysBack() throws Exception {
		// NPC 5's TradePanel and row 1 open the HP charge dialog; nine Right presses raise the
		// count to 10 and two FIREs buy, leaving 150 of the starting 500 gold.
		talk(5, 1);
		assertTrue(Host.top() instanceof TradePanel);
		Host.press(FIRE);
		pick(1);
		assertTrue(Host.top() instanceof ReviveItemDialog);
		keys(RIGHT, 9);
		Host.press(FIRE);
		Host.press(FIRE);
		assertEquals(10, p.getHpCharges());
		assertEquals(500 - 7 * 50, p.getGold());
		Host.ticks(1);
		Host.press(FIRE);
		pick(1);
		// Using a charge while HP is already full is refused with a message.
		assertEquals("Sinh mệnh khôi phục hoàn toàn, không cần sử dụng chức năng này", said());
		// Forty ticks let the message on top close before the next key is read; the same wait
		// recurs below.
		Host.ticks(40);
		Host.press(RIGHT);
		Host.press(FIRE);
		pick(1);
		// One Right and FIRE buy MP charges for 80 gold, taking 150 down to 70.
		Host.press(RIGHT);
		Host.press(FIRE);
		assertEquals(5, p.getMpCharges());
		assertEquals(150 - 80, p.getGold());
		Host.ticks(40);
		Host.press(RIGHT);
		Host.press(FIRE);
		pick(1);
		assertTrue(Host.top() instanceof ConsumeItemDialog);
		// With 70 gold the next item is refused and the gold stays 70.
		Host.press(FIRE);
		Host.press(FIRE);
		Host.ticks(1);
		assertEquals("Vàng không đủ", said());
		assertEquals(70, p.getGold());
		Host.ticks(40);
		// Adding 530 makes exactly 600, which two of the item spend down to 0, leaving a count of
		// 2 in bag 1's first slot.
		p.addGold(530);
		Host.press(FIRE);
		pick(1);
		Host.press(RIGHT);
		Host.press(FIRE);
		Host.press(FIRE);
		assertEquals(0, p.getGold());
		assertEquals(2, Game.getBag(1).get(0).getCount());
		// Four Downs and two Lefts put the cursor on that slot; selling one returns 75, a quarter
		// of its 300 price, and leaves a count of 1.
		keys(DOWN, 4);
		keys(LEFT, 2);
		Host.press(FIRE);
		pick(1);
		assertTrue(Host.top() instanceof SellItemAction);
		Host.press(FIRE);
		Host.press(FIRE);
		assertEquals(75, p.getGold());
		assertEquals(1, Game.getBag(1).get(0).getCount());
	}

	@Test
	public void equipmentShopBuysOnlyWithRoomAndSellsWhatIsNotWorn() throws Exception {
		// The large sum lets every purchase here succeed; the totals below start from 100500,
		// which is the 500 start plus this.
		p.addGold(100000);
		talk(4, 1);
		Host.press(FIRE);
		// The stock Item is read from the Consumable on top before buying, so its price and name
		// can be checked afterwards.
		Item stock = ((Consumable) Host.top()).getItem();
		int price = stock.getBuyPrice();
		String name = stock.getName();
		// Row 0 opens an ItemRefreshTask that BACK closes; row 1 then buys, which empties the
		// stock slot and puts the item in bag 0, slot 6.
		pick(0);
		assertTrue(Host.top() instanceof ItemRefreshTask);
		Host.press(BACK);
		Host.ticks(5);
		pick(1);
		Host.press(FIRE);
		assertEquals(100500 - price, p.getGold());
		assertTrue(stock.isEmpty());
		assertEquals(name, Game.getBag(0).get(6).getName());
		Host.ticks(40);
		// Selling the piece in slot 6 returns price / 4 by integer division, for example 1000 to
		// 250.
		keys(DOWN, 4);
		keys(RIGHT, 6);
		Host.press(FIRE);
		pick(1);
		Host.press(FIRE);
		assertEquals(100500 - price + price / 4, p.getGold());
		assertTrue(Game.getBag(0).get(6).isEmpty());
		// addItem is called until it returns a negative value, filling the bag, so the next
		// purchase meets a full bag.
		while (Game.addItem(Item.create(20, 1)) >= 0) {
		}
		Host.ticks(40);
		Host.press(UP);
		Host.press(FIRE);
		stock = ((Consumable) Host.top()).getItem();
		pick(1);
		Host.press(FIRE);
		Host.ticks(1);
		// With a full bag the purchase is refused: the gold is unchanged and the stock item is
		// still there.
		assertEquals("Hành trang đầy", said());
		assertEquals(100500 - price + price / 4, p.getGold());
		assertTrue(!stock.isEmpty());
	}

	@Test
	public void storageKeepsWhatIsNotWornAndSavesIt() throws Exception {
		// Item 20 gives storage a piece that is not worn; the checks below find it in bag 0, slot
		// 6.
		Game.addItem(Item.create(20, 1));
		talk(3, 1);
		assertTrue(Host.top() instanceof ShopPanel);
		Host.press(FIRE);
		assertTrue(Host.top() instanceof ShopPanel);
		// Four Downs reach a worn piece, whose deposit is refused with a message; six Rights then
		// reach slot 6, whose deposit moves item 20 into the first slot of storage 0.
		keys(DOWN, 4);
		Host.press(FIRE);
		pick(0);
		assertEquals("Đang trang bị, không thể gửi vào", said());
		Host.ticks(40);
		keys(RIGHT, 6);
		Host.press(FIRE);
		pick(0);
		assertTrue(Game.getBag(0).get(6).isEmpty());
		assertEquals(20, Game.getStorage(0).get(0).getId());
		// Saving, starting a new game and loading slot 0 shows that the stored item survives the
		// round trip.
		assertTrue(Game.save());
		Game.newGame(0, 0);
		assertTrue(Game.load(0));
		assertEquals(20, Game.getStorage(0).get(0).getId());
		// BACK and row 1 switch to the second storage; three of item 6 are deposited from bag 1
		// and taken back, ending with the count in the bag and storage 1 empty.
		Host.press(BACK);
		Host.ticks(5);
		pick(1);
		Game.getBag(1).add(Item.create(6, 3));
		keys(DOWN, 4);
		Host.press(FIRE);
		pick(0);
		keys(UP, 4);
		Host.press(FIRE);
		pick(0);
		assertEquals(3, Game.getBag(1).get(0).getCount());
		assertTrue(Game.getStorage(1).get(0).isEmpty());
	}

	@Test
	public void smithEnhancesForGoldAndSavesAndCompares() throws Exception {
		// The Item object is kept so that its level can be read after the forge changes it.
		Item weapon = Game.getBag(0).get(0);
		// NPC 4's row 2 opens the ForgeWindow; row 1 gives a GoldCheckAction, and the eight ticks
		// after FIRE let the enhancement finish.
		talk(4, 2);
		assertTrue(Host.top() instanceof ForgeWindow);
		Host.press(FIRE);
		pick(1);
		assertTrue(Host.top() instanceof GoldCheckAction);
		Host.press(FIRE);
		Host.ticks(8);
		assertEquals(1, weapon.getEnhanceLevel());
		// From +0 the roll always succeeds and costs 60, giving level 1 and 440 gold.
		assertEquals(500 - 60, p.getGold());
		Host.ticks(40);
		// Eight direct enhance calls take the weapon to +9, and the gold is set to exactly 10000.
		for (int i = 1; i < 9; i++) {
			weapon.enhance();
		}
		p.addGold(10000 - p.getGold());
		Host.press(FIRE);
		pick(1);
		Host.press(FIRE);
		Host.ticks(8);
		int rolled = weapon.getEnhanceLevel();
		// At +9 the roll either reaches +10 or fails to +8, losing a level; the cost is (level +
		// 1) * 60 either way, here 10 * 60 = 600.
		assertTrue(rolled == 10 || rolled == 8);
		assertEquals(10000 - 10 * 60, p.getGold());
		// With the gold taken below the cost, the next attempt shows a refusal message.
		p.addGold(-10000);
		weapon.downgrade();
		Host.ticks(40);
		Host.press(FIRE);
		pick(1);
		Host.press(FIRE);
		Host.ticks(1);
		assertEquals("Không đủ tiền", said());
		Host.ticks(40);
		Host.press(FIRE);
		// Row 2 opens an EnhanceProgressScreen instead of a gold check.
		pick(2);
		assertTrue(Host.top() instanceof EnhanceProgressScreen);
		// After the weapon is cleared, loading slot 0 gives back the level that was rolled.
		weapon.clear();
		Game.load(0);
		assertEquals(rolled, Game.getBag(0).get(0).getEnhanceLevel());
	}

	@Test
	public void forgeInlaysEquipsAndDrillsFromTheCharacterScreens() throws Exception {
		// Items 6, 12 and 16 go into the bags; the gem's name is read from bag 1, slot 0 before
		// the gem is used up.
		Game.addItem(Item.create(6, 1));
		Game.addItem(Item.create(12, 1));
		Game.addItem(Item.create(16, 1));
		Item weapon = Game.getBag(0).get(0);
		String gem = Game.getBag(1).get(0).getName();
		// The forge is reached here through the main menu's screens instead of an NPC: row 2,
		// FIRE, row 2.
		Engine.getInstance().show(new MainMenuScreen(null));
		pick(2);
		Host.press(FIRE);
		pick(2);
		assertTrue(Host.top() instanceof ForgeWindow);
		Host.press(FIRE);
		pick(1);
		assertEquals(0, weapon.getGemSlots()[0]);
		// the last gem went in, and the message names it
		assertTrue(Game.getBag(1).get(0).isEmpty());
		// The message ends with the gem's name wrapped in the |c0000ff colour markup.
		assertTrue(said().endsWith("|c0000ff" + gem + "|"));
		// With a second gem added, inlaying again is refused with a message.
		Game.addItem(Item.create(6, 1));
		Host.ticks(40);
		Host.press(FIRE);
		Host.ticks(1);
		Host.press(FIRE);
		pick(1);
		assertTrue(said().endsWith("Hết lỗ trống"));
		Host.ticks(40);
		// UP, FIRE and six Rights reach bag slot 6, where row 1 puts item 6 on.
		Host.press(UP);
		Host.press(FIRE);
		Host.ticks(1);
		keys(RIGHT, 6);
		Host.press(FIRE);
		pick(1);
		assertTrue(p.isEquipped((byte) 6));
		Host.ticks(40);
		// Two BACKs leave the screens; the steps that follow drill the weapon, and confirming the
		// SocketPreview gives a second slot and 5 more attack and uses up bag 1's second item.
		keys(BACK, 2);
		Host.ticks(5);
		pick(1);
		keys(DOWN, 4);
		keys(RIGHT, 1);
		Host.press(FIRE);
		pick(1);
		Host.press(FIRE);
		assertTrue(Host.top() instanceof SocketPreview);
		int attack = weapon.getAttack();
		Host.press(FIRE);
		assertEquals(2, weapon.slotCount());
		assertEquals(attack + 5, weapon.getAttack());
		assertTrue(Game.getBag(1).get(1).isEmpty());
	}

	@Test
	public void healerRestoresForGoldAndTitlesAreWornWhenHeld() throws Exception {
		// At full HP and MP the healer refuses with a message.
		talk(6, 1);
		assertEquals("Hiện tại ngươi đã hồi phục, không cần sử dụng", said());
		p.setHp(1);
		p.setMp(0);
		talk(6, 1);
		assertTrue(Host.top() instanceof BuyWithGoldAction);
		// The cost is a tenth of the missing HP plus max MP, since MP is 0, and at least 1: max HP
		// 100 and max MP 50 give (99 + 50) / 10 = 14.
		int cost = Math.max(1, (p.getMaxHp() - p.getHp() + p.getMaxMp()) / 10);
		Host.press(FIRE);
		assertEquals(p.getMaxHp(), p.getHp());
		assertEquals(p.getMaxMp(), p.getMp());
		assertEquals(500 - cost, p.getGold());
		p.setHp(1);
		// With the gold taken below any cost, healing is refused and HP stays at 1.
		p.addGold(-500);
		pick(1);
		Host.press(FIRE);
		Host.ticks(1);
		assertEquals("Không đủ vàng", said());
		assertEquals(1, p.getHp());
		// Holding title 3 lets NPC 10's row 2 open the TitleSelectScreen; the entry to the right
		// gives a no-title message, and the one below puts on title 3, which adds 50 max HP.
		p.setTitleHeld(3, true);
		talk(10, 2);
		assertTrue(Host.top() instanceof TitleSelectScreen);
		Host.press(RIGHT);
		Host.press(FIRE);
		assertEquals("Chưa có danh hiệu", said());
		assertEquals(0, p.getTitleId());
		Host.ticks(40);
		int hp = p.getMaxHp();
		Host.press(DOWN);
		Host.press(FIRE);
		assertEquals(3, p.getTitleId());
		assertEquals(hp + 50, p.getMaxHp());
	}

	@Test
	public void enhancingIsSureAtPlusZeroAndAFailureFromPlusFiveLosesALevel() {
		// Item 15 starts at +0 with a 100% chance; after four enhancements, +4 has a 60% chance
		// and costs 5 * 60.
		Item weapon = Item.create(15, 1);
		assertEquals(100, weapon.getEnhanceChance());
		for (int i = 0; i < 4; i++) {
			weapon.enhance();
		}
		assertEquals(60, weapon.getEnhanceChance());
		assertEquals(5 * 60, weapon.getEnhanceCost());
		// downgrade returns 0 at +4 and keeps the level, but returns 1 at +5 and drops back to +4.
		assertEquals(0, weapon.downgrade());
		weapon.enhance();
		assertEquals(1, weapon.downgrade());
		assertEquals(4, weapon.getEnhanceLevel());
	}
}
