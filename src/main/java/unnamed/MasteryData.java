package unnamed;

import game.soullight.GameConfig;
import game.soullight.GameTables;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stores, for each challenge, the play count, best moves, best time and rank. Every array is sized
 * by GameConfig.challengeCount.
 */
public final class MasteryData {

    /**
     * Limits fall from low rank to high rank, and a rank is the last limit the value meets. For
     * example, 7 moves meets 20, 12 and 8 but not 5, giving rank 2. More than 20 moves still gives
     * rank 0.
     */
    private static final int[] MOVE_LIMITS = {20, 12, 8, 5, 3, 0};
    private static final int[] TIME_LIMITS = {600, 360, 240, 120, 60, 30};
    public static final String[] RANK_NAMES = {"Người mới", "Cao thủ", "Chuyên nghiệp", "Daren", "Bậc thầy", "Thần cấp"};
    private int[] plays;
    private int[] bestMoves;
    private int[] bestTime;
    private byte[] ranks;

    public static final MasteryData read(DataInputStream inputStream) throws IOException {
        return new MasteryData(inputStream);
    }

    public static final MasteryData create() {
        return new MasteryData();
    }

    /**
     * Each challenge is stored as three ints and one byte, 13 bytes in all. This must match
     * write(), and the count comes from the config.
     */
    private MasteryData(DataInputStream inputStream) throws IOException {
        int count = GameConfig.challengeCount;
        this.plays = new int[count];
        this.bestMoves = new int[count];
        this.bestTime = new int[count];
        this.ranks = new byte[count];
        for (int i = 0; i < count; i++) {
            this.plays[i] = inputStream.readInt();
            this.bestMoves[i] = inputStream.readInt();
            this.bestTime[i] = inputStream.readInt();
            this.ranks[i] = inputStream.readByte();
        }
    }

    public final void recordResult(int puzzleId, int moves, int time) {
        // On the first play the result is taken as is.
        if (this.plays[puzzleId] <= 0) {
            this.bestMoves[puzzleId] = moves;
            this.bestTime[puzzleId] = time;
        } else {
            this.bestMoves[puzzleId] = Math.min(moves, this.bestMoves[puzzleId]);
            this.bestTime[puzzleId] = Math.min(time, this.bestTime[puzzleId]);
        }
        byte[] ranks = this.ranks;
        int rankId = puzzleId;
        MasteryData self = this;
        // The rank is the lower of the move rank and the time rank
        byte rank1 = 0;
        for (int j = 0; j < MOVE_LIMITS.length; j++) {
                if (self.bestMoves[rankId] <= MOVE_LIMITS[j]) {
                    rank1 = (byte) j;
                }
            }
        byte rank2 = 0;
        for (int k = 0; k < TIME_LIMITS.length; k++) {
                if (self.bestTime[rankId] <= TIME_LIMITS[k]) {
                    rank2 = (byte) k;
                }
            }
        // The rank is worked out from the stored bests, not from this run.
        ranks[rankId] = (byte) Math.min(rank1, rank2);
        if (this.ranks[puzzleId] >= GameTables.data.requiredRanks[puzzleId]) {
            byte itemId = game.soullight.data.GameTables.challengeTitles[puzzleId];
            Game.getPlayer().setUnlocked(itemId, true);
        }
        int[] plays = this.plays;
        // The count rises after the first-play test, so that test sees 0 on the first result.
        plays[puzzleId] = plays[puzzleId] + 1;
    }

    private MasteryData() {
        int count = GameConfig.challengeCount;
        this.plays = new int[count];
        this.bestMoves = new int[count];
        this.bestTime = new int[count];
        this.ranks = new byte[count];
        for (int i = 0; i < count; i++) {
            // A new record starts at rank -1; recordResult only produces ranks 0 to 5.
            this.ranks[i] = (byte) -1;
        }
    }

    public final void write(DataOutputStream outputStream) throws IOException {
        int count = GameConfig.challengeCount;
        for (int i = 0; i < count; i++) {
            outputStream.writeInt(this.plays[i]);
            outputStream.writeInt(this.bestMoves[i]);
            outputStream.writeInt(this.bestTime[i]);
            outputStream.writeByte(this.ranks[i]);
        }
    }

    /**
     * Uses the same rule as recordResult without storing anything. For example, 10 moves and 100
     * time give move rank 1 and time rank 3, so the result is 1.
     */
    public static final byte rankFor(int moves, int time) {
        int movesValue = moves;
        byte moveRank = 0;
        byte j;
        for (j = 0; j < MOVE_LIMITS.length; j++) {
                if (movesValue <= MOVE_LIMITS[j]) {
                    moveRank = j;
                }
            }
        byte rank1 = moveRank;

        int timeValue = time;
        byte timeRank = 0;
        for (j = 0; j < TIME_LIMITS.length; j++) {
                if (timeValue <= TIME_LIMITS[j]) {
                    timeRank = j;
                }
            }
        return (byte) Math.min(rank1, timeRank);
    }

    public final int getRank(int puzzleId) {
        return this.ranks[puzzleId];
    }

    public final int getPlays(int puzzleId) {
        return this.plays[puzzleId];
    }

    public final int getBestMoves(int puzzleId) {
        return this.bestMoves[puzzleId];
    }

    public final int getBestTime(int puzzleId) {
        return this.bestTime[puzzleId];
    }
}
