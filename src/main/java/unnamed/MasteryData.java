/*
 * Keeps per-challenge mastery records: plays, best recoveries, best time and a rank index into
 * RANK_NAMES, either loaded from a stream or started fresh, and saved back by write. recordResult
 * updates the bests, recomputes the rank from them, and grants the challenge's title when the rank
 * reaches the required rank from GameTables. The rank is computed from the stored bests, which
 * only fall after the first play, so a challenge's rank never drops after its first recorded
 * result.
 */
package unnamed;

import game.soullight.GameConfig;
import game.soullight.GameTables;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stores, for each challenge, the play count, best recoveries, best time and rank. Every array is
 * sized by GameConfig.challengeCount.
 */
public final class MasteryData {

    /**
     * Limits fall from low rank to high rank, and a rank is the last limit the value meets. For
     * example, 7 recoveries meet 20, 12 and 8 but not 5, giving rank 2. More than 20 still gives
     * rank 0.
     */
    private static final int[] RECOVERY_LIMITS = {20, 12, 8, 5, 3, 0};
    /**
     * Same falling scheme as RECOVERY_LIMITS, applied to the time value.
     */
    private static final int[] TIME_LIMITS = {600, 360, 240, 120, 60, 30};
    public static final String[] RANK_NAMES = {"Người mới", "Cao thủ", "Chuyên nghiệp", "Daren", "Bậc thầy", "Thần cấp"};
    /**
     * plays counts the recorded results; a count of 0 or less marks a challenge whose bests are
     * not set yet.
     */
    private int[] plays;
    private int[] bestRecoveries;
    private int[] bestTime;
    private byte[] ranks;

    /**
     * Reads challengeCount records in the order write uses: int plays, int best recoveries, int
     * best time and one rank byte, 13 bytes each. A stream holding fewer records throws.
     */
    public static final MasteryData read(DataInputStream inputStream) throws IOException {
        return new MasteryData(inputStream);
    }

    public static final MasteryData create() {
        return new MasteryData();
    }

    private MasteryData(DataInputStream inputStream) throws IOException {
        int count = GameConfig.challengeCount;
        this.plays = new int[count];
        this.bestRecoveries = new int[count];
        this.bestTime = new int[count];
        this.ranks = new byte[count];
        for (int i = 0; i < count; i++) {
            this.plays[i] = inputStream.readInt();
            this.bestRecoveries[i] = inputStream.readInt();
            this.bestTime[i] = inputStream.readInt();
            this.ranks[i] = inputStream.readByte();
        }
    }

    public final void recordResult(int challengeId, int recoveries, int time) {
        // The first result is stored as the bests outright, because the arrays start at zero and a
        // minimum taken with 0 would keep 0.
        if (this.plays[challengeId] <= 0) {
            this.bestRecoveries[challengeId] = recoveries;
            this.bestTime[challengeId] = time;
        } else {
            this.bestRecoveries[challengeId] = Math.min(recoveries, this.bestRecoveries[challengeId]);
            this.bestTime[challengeId] = Math.min(time, this.bestTime[challengeId]);
        }
        // The rank is the lower of the recovery rank and the time rank
        byte recoveryRank = 0;
        for (int j = 0; j < RECOVERY_LIMITS.length; j++) {
                if (this.bestRecoveries[challengeId] <= RECOVERY_LIMITS[j]) {
                    recoveryRank = (byte) j;
                }
            }
        byte timeRank = 0;
        for (int k = 0; k < TIME_LIMITS.length; k++) {
                if (this.bestTime[challengeId] <= TIME_LIMITS[k]) {
                    timeRank = (byte) k;
                }
            }
        // For best recoveries 4 and best time 200, the recovery rank is 3 and the time rank is 2,
        // so the stored rank is 2.
        this.ranks[challengeId] = (byte) Math.min(recoveryRank, timeRank);
        // The title is set again on every result at or above the required rank, not only when the
        // rank first reaches it.
        if (this.ranks[challengeId] >= GameTables.data.requiredRanks[challengeId]) {
            byte titleId = game.soullight.data.GameTables.challengeTitles[challengeId];
            Game.getPlayer().setTitleHeld(titleId, true);
        }
        this.plays[challengeId] = this.plays[challengeId] + 1;
    }

    private MasteryData() {
        int count = GameConfig.challengeCount;
        this.plays = new int[count];
        this.bestRecoveries = new int[count];
        this.bestTime = new int[count];
        this.ranks = new byte[count];
        for (int i = 0; i < count; i++) {
            // -1 marks a challenge with no rank yet, below rank 0.
            this.ranks[i] = (byte) -1;
        }
    }

    /**
     * The byte order here must match exactly what the stream constructor reads.
     */
    public final void write(DataOutputStream outputStream) throws IOException {
        int count = GameConfig.challengeCount;
        for (int i = 0; i < count; i++) {
            outputStream.writeInt(this.plays[i]);
            outputStream.writeInt(this.bestRecoveries[i]);
            outputStream.writeInt(this.bestTime[i]);
            outputStream.writeByte(this.ranks[i]);
        }
    }

    /**
     * Uses the same rule as recordResult without storing anything. For example, 10 recoveries and
     * 100 seconds give recovery rank 1 and time rank 3, so the result is 1.
     */
    public static final byte rankFor(int recoveries, int time) {
        byte recoveryRank = 0;
        byte j;
        for (j = 0; j < RECOVERY_LIMITS.length; j++) {
                if (recoveries <= RECOVERY_LIMITS[j]) {
                    recoveryRank = j;
                }
            }

        byte timeRank = 0;
        for (j = 0; j < TIME_LIMITS.length; j++) {
                if (time <= TIME_LIMITS[j]) {
                    timeRank = j;
                }
            }
        return (byte) Math.min(recoveryRank, timeRank);
    }

    /**
     * Returns -1 for a fresh challenge that has never been played.
     */
    public final int getRank(int challengeId) {
        return this.ranks[challengeId];
    }

    public final int getPlays(int challengeId) {
        return this.plays[challengeId];
    }

    public final int getBestRecoveries(int challengeId) {
        return this.bestRecoveries[challengeId];
    }

    public final int getBestTime(int challengeId) {
        return this.bestTime[challengeId];
    }
}
