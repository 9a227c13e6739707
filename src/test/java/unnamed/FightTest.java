/*
 * Plays whole game scenes through Host: each test starts a new game in slot 0 with the tutorial
 * marked complete and map 2 open, then presses key bits, runs frames, and checks the player data,
 * quest log, top window and current screen. The helpers kill and tough set up fights, and field
 * reads private fields by reflection so that shown text can be checked. Tests call open again
 * after changing the active quest, progress or equipment, so that the scene and hero are built
 * from the new state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import game.soullight.SoulLight;

import org.junit.Before;
import org.junit.Test;

/**
 * Fighting on a field map, drops, quest maps, the death screen, the class change,
 * the story's end, potions and the level cap's offer; then the fight's rules.
 */
public class FightTest {

	/**
	 * setUp resets all three before each test, and open replaces map and hero whenever a test
	 * moves to another map.
	 */
	private GameMap map;
	private PlayerCharacter hero;
	private PlayerData data;

	@Before
	public void setUp() throws Exception {
		// Host.start returns at once after its first call, so the emulator boots once for the
		// whole run while each test still gets a fresh game.
		Host.start();
		Game.newGame(0, 0);
		Game.getTutorial().complete();
		data = Game.getPlayer();
		open(2);
	}

	/**
	 * Makes the game screen for mapId current and reads its scene and hero at once, without
	 * running a frame; any hero reference a test still holds from before is stale afterwards.
	 */
	private void open(int mapId) {
		Engine.setCurrent(SoulLight.gameScreen(mapId));
		map = GameEngine.current().getScene();
		hero = map.getHero();
	}

	/** A monster of kind kind with hp HP just below the player, struck with key 5 until it falls. */
	private Monster kill(int kind, int hp) {
		// The monster is placed 12 pixels below the hero after turning it to direction 1, so the
		// strikes reach it only while these two agree.
		hero.face(1);
		Monster m = map.spawnMonster(kind, hero.getX(), hero.getY() + 12);
		m.setHp(hp);
		// The loop stops after 40 rounds of one press and eight frames, so a monster that survives
		// fails the assertion instead of looping forever.
		for (int i = 0; i < 40 && m.getHp() > 0; i++) {
			Host.press(16384);
			Host.ticks(8);
		}
		assertTrue(m.getHp() <= 0);
		return m;
	}

	/** Agility and stamina at their most: monsters hit seldom and little. */
	private void tough() {
		// Base point slots 1 and 2 are written directly, and updateStats(true) then recomputes the
		// derived stats from them.
		data.getBasePoints()[1] = 120;
		data.getBasePoints()[2] = 120;
		data.updateStats(true);
	}

	/**
	 * getDeclaredField looks only at c itself, so c must be the class that declares name, not a
	 * subclass of it.
	 */
	private static Object field(Object o, Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void strikesKillMonstersForExpAndGoldAndDropsArePickedUp() throws Exception {
		assertTrue(map instanceof QuestMap);
		assertTrue(map.countMonsters(-1) > 0);
		int gold = data.getGold();
		Monster m = kill(0, 30);
		// Gold for a kill is 5 plus three per monster level: a level 2 monster gives 5 + 6 = 11.
		assertEquals(gold + 5 + m.getLevel() * 3, data.getGold());

		Item gem = Item.create(6, 1);
		int lying = map.getPickups().size();
		map.drop(gem, hero.getX(), hero.getY());
		// Twenty frames let the hero standing on the drop pick it up; the gem lands in slot 0 of
		// bag 1, and the pickup count is back to what it was.
		Host.ticks(20);
		assertEquals(gem.getName(), Game.getBag(1).get(0).getName());
		assertEquals(lying, map.getPickups().size());

		// Fills the bags, since addItem returns a negative slot once nothing more fits.
		while (Game.addItem(Item.create(0, 1)) >= 0) {
		}
		map.drop(Item.create(7, 1), hero.getX(), hero.getY());
		Host.ticks(20);
		// The message log's private texts vector is scanned for the exact text below; exactly one
		// match shows the message is not repeated each frame while the hero stands on the drop,
		// which stays on the ground.
		Vector texts = (Vector) field(map.getHud().getMessageLog(), MessageLog.class, "texts");
		int full = 0;
		for (int i = 0; i < texts.size(); i++) {
			full += "Hành trang đầy".equals(texts.elementAt(i)) ? 1 : 0;
		}
		assertEquals(1, full);
		assertEquals(lying + 1, map.getPickups().size());
	}

	@Test
	public void aQuestIsDoneOnItsMapAndPaidOnce() throws Exception {
		Game.getQuestLog().setActiveQuest(0);
		open(2);
		QuestMap quest = (QuestMap) map;
		// With quest 0 active, map 2 holds five kind-0 monsters plus two.
		assertEquals(5, map.countMonsters(0) - 2);
		int gold = data.getGold();
		// A negative getSubQuest marks the quest as done, which ends the loop early.
		for (int i = 0; i < 5 && Game.getQuestLog().getSubQuest() >= 0; i++) {
			kill(0, 1);
		}
		assertEquals(-1, Game.getQuestLog().getSubQuest());
		// quest 0 done: the main quest's chapter is at its stage 1
		assertEquals(1, Game.getQuestLog().getStage());
		// The top window is a MessageDialog whose private label text must contain the reward line
		// somewhere after index 0.
		String told = (String) field(field(Host.top(), MessageDialog.class, "label"), TextLabel.class, "text");
		assertTrue(told.indexOf("Vàng nhận được: 100") > 0);
		assertTrue(data.getGold() >= gold + 100);
		// After 35 frames a second completeQuest on the same hero leaves gold unchanged, so the
		// reward is paid once.
		Host.ticks(35);
		gold = data.getGold();
		quest.completeQuest(hero);
		assertEquals(gold, data.getGold());
	}

	@Test
	public void eachQuestDoneIsAStageUpToTheClassChoice() {
		// Progress 11 sets the stage to 11; both rounds finish quest 0 and the stage reads 12
		// after each, so repeating the quest does not pass 12.
		Game.getQuestLog().setProgress(0, 11);
		for (int round = 0; round < 2; round++) {
			Game.getQuestLog().setActiveQuest(0);
			open(2);
			for (int i = 0; i < 5 && Game.getQuestLog().getSubQuest() >= 0; i++) {
				kill(0, 1);
			}
			assertEquals(12, Game.getQuestLog().getStage());
		}
	}

	@Test
	public void theFallenPlayerSeesTheDeathScreenAndDecliningEndsTheGame() {
		// Charges are drawn down by ten first, so the lethal hit below is not caught by an HP
		// charge.
		data.addHpCharges(-10);
		hero.applyDamage(map.spawnMonster(0, 0, 0), 100000, false);
		Host.ticks(1);
		assertTrue(Host.top() instanceof DeathScreen);
		// BACK (key bit 64) declines the death screen.
		Host.press(64);
		assertTrue(Engine.getCurrent() instanceof StoryScreen);
		// the game-over page fades in, holds and fades out on its own
		Host.ticks(32 + 5000 / Engine.frameInterval + 34);
		assertTrue(Engine.getCurrent() instanceof StartScreen);
	}

	@Test
	public void theClassChoiceAsksForTheWeaponThenGivesTheQuestAndTheJob() throws Exception {
		// Stage 12 is where the class choice is offered; tough keeps the later kill-quest monsters
		// from wearing the hero down.
		Game.getQuestLog().setProgress(0, 12);
		tough();
		open(0);
		hero.setPosition(150, 160);
		Host.ticks(1);
		Host.press(16);
		assertTrue(Host.top() instanceof Npc);
		// FIRE is pressed up to ten times, with frames between, until the handler holding the
		// choices is on top.
		for (int i = 0; i < 10 && !(Host.top() instanceof NpcInteractionHandler); i++) {
			Host.press(16);
			Host.ticks(2);
		}
		Command choice = Host.top();
		assertTrue(choice instanceof NpcInteractionHandler);
		// Two DOWN presses and FIRE pick the third choice, which opens an NpcDialog naming the new
		// class.
		Host.press(2);
		Host.press(2);
		Host.press(16);
		assertEquals("Yiyin Si", ((NpcDialog) Host.top()).getName());
		assertTrue(((String) field(field(Host.top(), NpcDialog.class, "label"), TextLabel.class, "text")).indexOf("Thánh Kỵ Sĩ") > 0);
		Host.top().close();
		Host.ticks(2);
		// After closing that dialog, UP and FIRE pick the entry that opens the KillQuestDialog.
		Host.press(1);
		Host.press(16);
		assertTrue(Host.top() instanceof KillQuestDialog);
		for (int i = 0; i < 10 && Host.top() != null; i++) {
			Host.press(16);
			Host.ticks(2);
		}
		// Confirming the quest moves to map 9, so map and hero are read again; slot 2 of its quest
		// array holds the 30 kills asked for.
		map = GameEngine.current().getScene();
		hero = map.getHero();
		assertEquals(9, map.getMapId());
		assertEquals(30, map.getQuest()[2]);
		for (int i = 0; i < 30 && data.getJobTier() == 0; i++) {
			kill(4, 1);
		}
		assertEquals(1, data.getJobTier());
		assertEquals(1, Game.getQuestLog().getMainQuest());
		// The world map screen shows only after these 300 frames.
		Host.ticks(300);
		assertTrue(Engine.getCurrent() instanceof WorldMapScreen);
	}

	@Test
	public void theLastQuestEndsTheStoryWhichUnlocksTheNextDifficulty() {
		// Level 30 and tough let the hero clear map 13; quest 11 ends the story, and leaving its
		// story screen shows a notice while difficulty 1 is unlocked for slot 0.
		data.setLevel(30);
		tough();
		Game.getQuestLog().setActiveQuest(11);
		open(13);
		for (int i = 0; i < 20 && Game.getQuestLog().getSubQuest() >= 0; i++) {
			kill(11, 1);
		}
		Host.ticks(40);
		assertTrue(Engine.getCurrent() instanceof StoryScreen);
		Host.press(64);
		assertTrue(Host.top() instanceof NoticeDialog);
		assertEquals(1, Game.getUnlockedDifficulty(0));
		Host.press(16);
		assertTrue(Engine.getCurrent() instanceof StartScreen);
	}

	@Test
	public void keyOneSpendsAnHpChargeAndAtTheLevelCapOffersMaxLevel() {
		// With HP at 10, key bit 1024 spends one HP charge, leaving 2, and refills HP to the
		// maximum.
		data.setHp(10);
		Host.press(1024);
		assertEquals(2, data.getHpCharges());
		assertEquals(data.getMaxHp(), data.getHp());
		// At level 30, key bit 4096 opens a SkillCast window and the three MP charges stay
		// unspent.
		data.setLevel(30);
		Host.press(4096);
		assertTrue(Host.top() instanceof SkillCast);
		assertEquals(3, data.getMpCharges());
	}

	@Test
	public void skillKeysStrikeWithTheSkillAndPayItsMpOnce() {
		Skill skill = data.getSkill(0);
		skill.setLevel(1);
		// Skill 0 goes to skill key slot 1, which the presses below reach through #.
		data.setSkillKey(1, 0);
		// The cost is taken at the effective level, the level the strike uses.
		int cost = skill.getManaCost(skill.getEffectiveLevel());
		tough();
		hero.face(1);
		Monster m = map.addMonster(new Monster(map, 0, 150, hero.getX(), hero.getY() + 12));
		m.stun(10000);
		int mp = data.getMp();
		int hp = m.getHp();
		// key 9 holds no skill: nothing is spent or hit
		Host.press(Engine.getInstance().keyBit(Canvas.KEY_NUM9));
		assertEquals(mp, data.getMp());
		assertEquals(hp, m.getHp());
		// # holds skill 0: its MP is paid and stays paid, the monster in front is hit
		Host.press(Engine.getInstance().keyBit(Canvas.KEY_POUND));
		Host.ticks(5);
		assertEquals(mp - cost, data.getMp());
		assertTrue(m.getHp() < hp);
		// too little MP: nothing is spent or hit
		data.setMp(cost - 1);
		hp = m.getHp();
		Host.press(Engine.getInstance().keyBit(Canvas.KEY_POUND));
		assertEquals(cost - 1, data.getMp());
		assertEquals(hp, m.getHp());
	}

	@Test
	public void theRulesDefenceBlockCritAndRevive() throws Exception {
		assertEquals(MathUtil.scale(data.getDefensePower(), 100, 200), hero.calcDamage(200));
		// a monster's hit at 55 % or less of the HP spends an HP charge for 40 % of the HP
		int max = data.getMaxHp();
		Monster m = map.spawnMonster(0, 0, 0);
		// hit is sized so that, after defence, it takes more than half of the HP; the hero
		// survives with 2 charges and HP max minus the damage plus 40 % of max: at max 200 and
		// damage 101, 200 - 101 + 80 = 179.
		int hit = MathUtil.scale(100, data.getDefensePower(), max / 2) + 2;
		hero.applyDamage(m, hit, false);
		assertEquals(2, data.getHpCharges());
		assertEquals(max - hero.calcDamage(hit) + max * 40 / 100, data.getHp());

		// the shield (job 1) blocks its share before the defence
		Vector kit = Item.listByLevelAndJob(1, 1, 1);
		data.equip(0, Game.addItem((Item) kit.elementAt(0)));
		open(2);
		assertTrue(hero instanceof Archer);
		int block = data.getBlockRate();
		assertTrue(block > 0);
		data.setHp(data.getMaxHp());
		int hp = data.getHp();
		hero.applyDamage(m, 100, false);
		// The block rate comes off the raw 100 before defence: with a block of 10 the loss is
		// calcDamage(90).
		assertEquals(hp - hero.calcDamage(100 - block), data.getHp());

		// critical hits strike harder, at the critical damage rate (150 % and more)
		data.getBasePoints()[0] = 120;
		tough();
		Monster target = map.addMonster(new Monster(map, 0, 150, hero.getX(), hero.getY() + 12));
		target.stun(10000);
		hero.face(1);
		int crits = 0;
		SceneLayer layer = map.getEffectLayer();
		for (int i = 0; i < 60; i++) {
			// The bound is secondary stat 2 times 1.1 minus 150: at 300 it is 180, and a number is
			// coloured 0xFFD000 exactly when it shows more than 180 damage.
			int most = data.getSecondaryStats()[2] * 110 / 100 - 150;
			// HP is refilled before each strike so the target never dies, and only numbers at the
			// target's y minus 8 are checked.
			target.setHp(target.getMaxHp());
			hero.strike();
			for (int j = 0; j < layer.size(); j++) {
				SceneLayer.Element e = layer.elementAt(j);
				if (e instanceof LootDrop && e.getY() == target.getY() - 8) {
					boolean crit = ((Integer) field(e, LootDrop.class, "color")).intValue() == 0xFFD000;
					assertEquals(crit, -Integer.parseInt((String) field(e, LootDrop.class, "text")) > most);
					crits += crit ? 1 : 0;
				}
			}
			Host.ticks(5);
		}
		assertTrue(crits > 0);
	}
}
