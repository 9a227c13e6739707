package unnamed;

import game.soullight.GameConfig;
import game.soullight.data.GameTables;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The quests: the main quest's chapter (0-9 the knight's, 10-19 the mage's) and its stage, and the
 * one side quest taken from the NPC's quest list (-1 none).
 */
public final class QuestLog {

	private int mainQuest;
	private int stage;
	private byte subQuest = -1;

	QuestLog(int classIndex) {
		mainQuest = classIndex * 10;
	}

	public final int getMainQuest() {
		return mainQuest;
	}

	public final int getStage() {
		return stage;
	}

	/** The map the main quest leads to. */
	public final int getMainQuestMap() {
		return game.soullight.GameData.GameTables.mainQuestMaps[mainQuest];
	}

	/** Moves the main quest on to chapter mainQuest, stage stage. */
	public final void setProgress(int mainQuest, int stage) {
		this.mainQuest = mainQuest;
		this.stage = stage;
	}

	/**
	 * Whether world map stage area (an area) is open: every area up to the one the main quest's
	 * chapter leads to.
	 */
	public final boolean isStageOpen(int area) {
		return area <= game.soullight.GameData.GameTables.mapAreas[getMainQuestMap()];
	}

	/**
	 * How many side quests are offered: those whose level the player has reached.
	 */
	public final int getSize() {
		int level = Game.getPlayer().getLevel();
		int size = 0;
		while (size < GameConfig.questCount && GameTables.questLevels[size] <= level) {
			size++;
		}
		return size;
	}

	/** The side quest taken, or -1. */
	public final byte getSubQuest() {
		return subQuest;
	}

	/**
	 * Takes side quest id; -1 drops it.
	 */
	public final void setActiveQuest(int id) {
		subQuest = (byte) id;
	}

	final void write(DataOutputStream out) throws IOException {
		out.writeByte(mainQuest);
		out.writeByte(stage);
		out.writeByte(subQuest);
	}

	final void read(DataInputStream in) throws IOException {
		mainQuest = in.readByte();
		stage = in.readByte();
		subQuest = in.readByte();
	}
}
