package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The running game: the player, the two bags (0 equipment, 1 items), the quest log, the challenge
 * records, the tutorial and the difficulty; and the save slots, each a record store of its own,
 * with the difficulty each slot has unlocked kept in one more store.
 */
public final class Game {

	public static final int SLOT_COUNT = 3;

	private static final String STORE = "soullight";
	private static final String SLOTS_STORE = "soullight-slots";
	private static final int VERSION = 1;

	private static final boolean[] saved = new boolean[SLOT_COUNT];
	private static final byte[] unlockedDifficulty = new byte[SLOT_COUNT];

	private static PlayerData player;
	private static final PetList[] bags = { new PetList(), new PetList() };
	/** The storage NPC's keeping (ShopPanel): 0 equipment, 1 items. */
	private static final PetList[] storage = { new PetList(), new PetList() };
	private static QuestLog questLog;
	private static MasteryData challengeRecords;
	private static final Tutorial tutorial = new Tutorial();
	private static final PetInfo petInfo = new PetInfo();
	private static int difficulty;

	private Game() {
	}

	/** The tutorial's hints show until its first battle is done. */
	public static final class Tutorial {

		private boolean done;

		private Tutorial() {
		}

		public final boolean isMapHintActive() {
			return !done;
		}

		public final boolean isFirstBattle() {
			return !done;
		}

		public final void complete() {
			done = true;
		}
	}

	/** The mount comes with the VIP card's look. */
	public static final class PetInfo {

		private PetInfo() {
		}

		public final boolean isAvailable() {
			return player != null && player.getLook() == PlayerData.VIP_LOOK;
		}
	}

	// ---- the running game ----

	public static PlayerData getPlayer() {
		return player;
	}

	/** The same bag object each call: 0 equipment, 1 items. */
	public static PetList getBag(int index) {
		return bags[index];
	}

	/** The items kept at the storage NPC: 0 equipment, 1 the others. */
	public static PetList getStorage(int index) {
		return storage[index];
	}

	/**
	 * A copy of item into its bag (equipment into bag 0, the rest into bag 1): the slot, or -1 when
	 * the bag is full.
	 */
	public static int addItem(Item item) {
		return bags[item.getType() == 1 || item.getType() == 2 ? 0 : 1].add(item);
	}

	public static QuestLog getQuestLog() {
		return questLog;
	}

	public static MasteryData getChallengeRecords() {
		return challengeRecords;
	}

	public static Tutorial getTutorial() {
		return tutorial;
	}

	public static PetInfo getPetInfo() {
		return petInfo;
	}

	/** The running game's difficulty: 0 easy, 1 normal, 2 hard. */
	public static int difficulty() {
		return difficulty;
	}

	/**
	 * A new game in a save slot: a level 1 knight wearing the level 1 equipment of the great sword.
	 */
	public static void newGame(int slot, int difficulty) {
		Game.difficulty = difficulty;
		bags[0] = new PetList();
		bags[1] = new PetList();
		storage[0] = new PetList();
		storage[1] = new PetList();
		player = new PlayerData(slot, 0);
		questLog = new QuestLog(0);
		challengeRecords = MasteryData.create();
		tutorial.done = false;
		Vector kit = Item.listByLevelAndJob(1, 1, 0);
		for (int i = 0; i < kit.size(); i++) {
			Item item = (Item) kit.elementAt(i);
			player.equip(item.getSlot(), addItem(item));
		}
		player.updateStats(true);
	}

	// ---- save slots ----

	/**
	 * Reads which slots hold a save and the difficulty each has unlocked.
	 */
	public static void loadSlots() {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; i < SLOT_COUNT; i++) {
			saved[i] = false;
			for (int j = 0; names != null && j < names.length; j++) {
				saved[i] |= names[j].equals(STORE + i);
			}
		}
		byte[] record = readRecord(SLOTS_STORE);
		for (int i = 0; i < SLOT_COUNT; i++) {
			unlockedDifficulty[i] = record != null && i < record.length ? record[i] : 0;
		}
	}

	public static boolean hasSave(int slot) {
		return saved[slot];
	}

	public static boolean hasAnySave() {
		for (int i = 0; i < SLOT_COUNT; i++) {
			if (saved[i]) {
				return true;
			}
		}
		return false;
	}

	/** The highest difficulty a new game in the slot may start at. */
	public static int getUnlockedDifficulty(int slot) {
		return unlockedDifficulty[slot];
	}

	/**
	 * Records the difficulty the slot has unlocked (the running game's stays as it is).
	 */
	public static void setUnlockedDifficulty(int slot, int difficulty) {
		unlockedDifficulty[slot] = (byte) difficulty;
		writeRecord(SLOTS_STORE, unlockedDifficulty);
	}

	/**
	 * Writes the running game into its slot; false when it could not.
	 */
	public static boolean save() {
		if (player == null) {
			return false;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeByte(VERSION);
			out.writeByte(difficulty);
			bags[0].write(out);
			bags[1].write(out);
			storage[0].write(out);
			storage[1].write(out);
			player.write(out);
			questLog.write(out);
			challengeRecords.write(out);
			out.writeBoolean(tutorial.done);
			out.close();
			if (!writeRecord(STORE + player.slot(), bytes.toByteArray())) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		saved[player.slot()] = true;
		return true;
	}

	/**
	 * Makes the game saved in the slot the running one; false when there is none to read.
	 */
	public static boolean load(int slot) {
		byte[] record = readRecord(STORE + slot);
		if (record == null || record.length == 0 || record[0] != VERSION) {
			return false;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
			in.readByte();
			difficulty = in.readByte();
			PetList[] read = { new PetList(), new PetList() };
			read[0].read(in);
			read[1].read(in);
			bags[0] = read[0];
			bags[1] = read[1];
			storage[0].read(in);
			storage[1].read(in);
			player = PlayerData.read(slot, in);
			questLog = new QuestLog(player.getClassIndex());
			questLog.read(in);
			challengeRecords = MasteryData.read(in);
			tutorial.done = in.readBoolean();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static byte[] readRecord(String name) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(name, false);
			return store.getNumRecords() > 0 ? store.getRecord(1) : null;
		} catch (RecordStoreException e) {
			return null;
		} finally {
			close(store);
		}
	}

	private static boolean writeRecord(String name, byte[] data) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			return true;
		} catch (RecordStoreException e) {
			return false;
		} finally {
			close(store);
		}
	}

	private static void close(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (RecordStoreException e) {
				// already closed
			}
		}
	}
}
