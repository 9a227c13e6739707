package unnamed;

import game.soullight.GameConfig;

/**
 * The kill count a quest map shows by its skull: with a quest on the map (GameMap.startQuest),
 * the kills of the quest's monsters it still asks for, within its time when it has one; without,
 * the kills still wanted for the next bonus (QuestMap pays it when the count reaches 0). Once no
 * monster stands, the map's own come back a while later.
 * <p>
 * A side quest done pays through QuestMap.completeQuest and moves the main quest to the next stage
 * (the last NPC quest then ends the story with StoryScreen(1)); a class quest done changes the job, and done or out of time, the return
 * scroll (command 100) takes the player away.
 */
final class ItemCounter {

	/** The most of a quest's monsters that stand on the map at once. */
	private static final int CROWD = 5;
	/** Frames before a cleared map fills again. */
	private static final int RESPAWN = 50;
	/** The kills from one bonus to the next on a map without a quest. */
	private static final int BONUS_KILLS = 10;

	private final QuestMap map;
	private int[] quest;
	private int count;
	private int respawn;
	private boolean done;
	private boolean ending;

	ItemCounter(QuestMap map) {
		this.map = map;
		reset();
	}

	final int getCount() {
		return count;
	}

	/**
	 * Counts from the start: the map's quest's kills and time, or the kills to the next bonus.
	 */
	final void reset() {
		quest = map.getQuest();
		done = false;
		respawn = 0;
		if (quest != null) {
			count = quest[2];
			quest[6] = quest[1] * 1000 / Engine.frameInterval;
		} else {
			count = BONUS_KILLS;
		}
	}

	/**
	 * The quest is given up (the player fell): the map keeps no quest.
	 */
	final void cancel() {
		map.dropQuest();
		quest = null;
		done = false;
	}

	final void tick() {
		if (quest != map.getQuest()) {
			reset();
		}
		if (map.countMonsters(-1) == 0 && ++respawn >= RESPAWN) {
			respawn = 0;
			map.spawnMonsters();
		}
		if (quest == null) {
			if (count == 0) {
				count = BONUS_KILLS;
			}
		} else if (done) {
			if (ending) {
				Engine.setCurrent(new StoryScreen(1));
				return;
			}
			map.dropQuest();
			reset();
		} else {
			if (map.countMonsters(quest[0] - 1) < Math.min(CROWD, count)) {
				map.spawnQuestMonster();
			}
			if (quest[1] > 0 && --quest[6] <= 0) {
				map.dropQuest();
				Engine.getInstance().show(new MessageDialog("Hết thời gian, nhiệm vụ thất bại", 30, true));
				map.handleCommand(100);
			}
		}
	}

	/**
	 * A monster fell (GameMap.getLastKilled): a kill of the quest's kind counts down, and the last
	 * one ends the quest.
	 */
	final void registerKill() {
		if (quest == null) {
			count = Math.max(0, count - 1);
			return;
		}
		Combatant dead = map.getLastKilled();
		if (done || count <= 0 || !(dead instanceof Monster) || ((Monster) dead).getKind() != quest[0] - 1) {
			return;
		}
		if (--count == 0) {
			done = true;
			if (quest[5] >= 0) {
				changeJob(quest[5]);
			} else {
				QuestLog log = Game.getQuestLog();
				int id = log.getSubQuest();
				map.completeQuest(map.getHero());
				ending = id == GameConfig.questCount - 1 && log.getSubQuest() < 0;
				// Each NPC quest done is a stage of the main quest's chapter, up to stage 12, where
				// chapter 0 offers the class choice (ChoiceNpc).
				if (log.getSubQuest() < 0 && log.getStage() < GameConfig.questCount) {
					log.setProgress(log.getMainQuest(), log.getStage() + 1);
				}
			}
		}
	}

	/**
	 * The class quest done: the job of tier tier, the main quest on to its next chapter, saved; then
	 * the return scroll.
	 */
	private void changeJob(int tier) {
		PlayerData player = Game.getPlayer();
		player.setJobTier(tier);
		QuestLog log = Game.getQuestLog();
		log.setProgress(log.getMainQuest() + 1, 0);
		Game.save();
		Engine.getInstance().show(new MessageDialog("Chuyển chức thành công|r|cff0000"
				+ PlayerData.jobNames[player.getClassIndex()][tier] + "|", 30, true));
		map.handleCommand(100);
	}
}
