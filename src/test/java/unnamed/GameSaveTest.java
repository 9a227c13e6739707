/*
 * Checks the player model and its save: a game is filled with changes, saved, replaced by a new
 * game, and loading the slot must give back the same values. The other tests cover per-slot
 * unlocked difficulty, the level cap, a full bag and item enhancement. Host.start runs once for
 * the class, and three of the four tests begin with Game.newGame, which replaces state left by
 * another test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The player model and its save in the record store. */
public class GameSaveTest {

	@BeforeClass
	public static void boot() throws InterruptedException {
		Host.start();
	}

	@Test
	public void saveWrittenAndReadBackGivesTheSamePlayer() {
		// Slot 1 at difficulty 2; after newGame(1, 0) and load(1) the difficulty reads 2 again, so
		// it comes from the save.
		Game.newGame(1, 2);
		PlayerData p = Game.getPlayer();
		p.addExp(500);
		p.addGold(1234);
		p.addStats(3, 2);
		p.addPoint(2);
		p.setTitleHeld(5, true);
		p.setTitle(5);
		p.unlock((byte) 0);
		p.setMapId(7);
		p.setMapPos(100, 200);
		p.upgradeSkill(1);
		p.setSkillKey(2, 1);
		Game.getBag(0).get(0).enhance();
		int gem = Game.addItem(Item.create(7, 4));
		Game.getChallengeRecords().recordResult(0, 5, 50);
		Game.getQuestLog().setActiveQuest(3);
		// updateStats(false) runs before the snapshot so that max HP and combat stats are current
		// when compared.
		p.updateStats(false);
		int[] before = snapshot();
		assertTrue(Game.save());

		Game.newGame(1, 0);
		assertTrue(Game.load(1));
		assertEquals(2, Game.difficulty());
		assertEquals(java.util.Arrays.toString(before), java.util.Arrays.toString(snapshot()));
		// The gem stack keeps its count of 4 in the slot that addItem returned.
		assertEquals(4, Game.getBag(1).get(gem).getCount());
	}

	/**
	 * Gathers the saved values into one array; comparing Arrays.toString of two snapshots shows in
	 * a failure which positions differ.
	 */
	private static int[] snapshot() {
		PlayerData p = Game.getPlayer();
		return new int[] { p.getLevel(), p.getExp(), p.getGold(), p.getBasePoints()[2], p.getFreePoints(), p.getSkillPoints(),
				p.getTitleId(), p.hasTitle(5) ? 1 : 0, p.isUnlocked((byte) 0) ? 1 : 0, p.isUnlocked((byte) 1) ? 1 : 0,
				p.getMapId(), p.getMapX(), p.getMapY(), p.getSkill(1).getLevel(), p.getSkillKey(2), p.getHp(), p.getMaxHp(),
				p.getEquipment(0).getEnhanceLevel(), p.getEquipSlots().length, p.getCombatStats()[0],
				Game.getChallengeRecords().getPlays(0), Game.getChallengeRecords().getRank(0), Game.getQuestLog().getSubQuest() };
	}

	@Test
	public void slotsKeepTheirUnlockedDifficultyApartFromTheRunningGame() {
		// The unlocked difficulty is written and reread per slot, yet the running game stays at 0,
		// and a slot never saved has no save and does not load.
		Game.newGame(2, 0);
		Game.setUnlockedDifficulty(2, 1);
		Game.loadSlots();
		assertEquals(1, Game.getUnlockedDifficulty(2));
		assertEquals(0, Game.difficulty());
		assertFalse(Game.hasSave(2));
		assertFalse(Game.load(2));
	}

	@Test
	public void levelCapAndFullBag() {
		Game.newGame(0, 0);
		PlayerData p = Game.getPlayer();
		// A huge exp gain stops at level 30 until unlock((byte) 0); then a single point passes the
		// cap.
		p.addExp(10000000);
		assertEquals(30, p.getLevel());
		p.unlock((byte) 0);
		p.addExp(1);
		assertTrue(p.getLevel() > 30);
		// Full stacks fill slots 0 to PetList.SIZE - 1 of bag 1, so addItem gives -1; one free
		// count in slot 3 makes it return 3.
		for (int i = 0; i < PetList.SIZE; i++) {
			Game.getBag(1).get(i).copyFrom(Item.create(6, Item.MAX_STACK));
		}
		assertEquals(-1, Game.addItem(Item.create(6, 1)));
		Game.getBag(1).get(3).addCount(-1);
		assertEquals(3, Game.addItem(Item.create(6, 1)));
	}

	@Test
	public void enhanceFailsDownFromFiveAndGemsNeedAnOpenSocket() {
		Item sword = (Item) Item.listByLevelAndJob(1, 1, 0).elementAt(0);
		// After five enhances the chance is 50 and downgrade returns 1; the first gem goes into
		// socket 0 and adds GEM_VALUES[0] to attack, the second gets -1.
		for (int i = 0; i < 5; i++) {
			sword.enhance();
		}
		assertEquals(50, sword.getEnhanceChance());
		assertEquals(1, sword.downgrade());
		int attack = sword.getAttack();
		assertEquals(0, sword.insertGem(Item.create(6, 1)));
		assertEquals(attack + Item.GEM_VALUES[0], sword.getAttack());
		assertEquals(-1, sword.insertGem(Item.create(6, 1)));
	}
}
