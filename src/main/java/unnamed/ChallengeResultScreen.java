/*
 * Results page for a finished challenge. The constructor reads the quest record, records the
 * result, derives a rank and a gold reward, and pays the gold at once. update counts ticks while
 * the screen state is 1, and paint uses those ticks to reveal the result lines one by one and then
 * a blinking prompt. Keys do nothing until the reveal is over; after that, keys 16, 32 or 16384
 * close the screen and open a menu from the record's scene.
 */
package unnamed;

import game.soullight.data.GameTables;

public final class ChallengeResultScreen extends Screen {
    private int challengeId;
    private int ticks;
    private QuestRecord record;
    private int goldReward;
    private boolean titleGained;
    private int seconds;
    private int recoveries;
    private byte rank;
    
    public ChallengeResultScreen(Command command, QuestRecord questRecord) {
		super(null, Engine.getScreenWidth(), 164);
		record = questRecord;
        challengeId = record.getId();
        // Time is stored in milliseconds and integer division truncates it, so 59999 ms shows as
        // 59 seconds.
        seconds = record.getTimeMs() / 1000;
        recoveries = record.getRecoveries();
        
        // Reading hasTitle before and after recordResult is how a newly unlocked title is detected,
        // so recordResult must stay between the two reads.
        byte titleId = GameTables.challengeTitles[challengeId];
        boolean hadTitle = Game.getPlayer().hasTitle(titleId);
        
        Game.getChallengeRecords().recordResult(challengeId, recoveries, seconds);
        
        boolean hasTitleNow = Game.getPlayer().hasTitle(titleId);
        
        rank = MasteryData.rankFor(recoveries, seconds);
        
        // Gold grows linearly with rank. With a step of 10, a base of 50 and rank 2, the reward is
        // 10 * 3 + 50 = 80.
        goldReward = GameTables.challengeGoldStep[challengeId] * (rank + 1) + GameTables.challengeGoldBase[challengeId];
        
        // the title counts as gained only if this record just unlocked it
        titleGained = hasTitleNow
        		&&
            hadTitle != hasTitleNow;
        
        // The reward is paid here in the constructor, before the screen is first drawn.
        Game.getPlayer().addGold(goldReward);
    }

    protected final boolean handleKey(int type, int key) {
        switch (type) {
            case 0:
                switch(key) {
                    case 16:
                    case 32:
                    case 16384:
                        // Keys are ignored before tick 41, one tick after the prompt can first
                        // appear.
                        if (ticks >= 41) {
                            close();
                            
                            ItemMenu menu = record.getScene().createMenu();
                            menu.configure(1, 255, 314);
                            
                            record.getScene().openMenu(menu);
                        }
                        return false;
                    default:
                        return false;
                }
        }
        
        return false;
    }
    
    protected final void update() {
        // Ticks advance only in state 1. Other states defer to Screen's update, so the reveal
        // waits until the screen reaches that state.
        if (getState() == 1) {
        	ticks++;
        } else {
            super.update();
        }
    }

    protected final void paint(Graphics g) {

    	g.setColor(16777215);
    	
        // Each 8 ticks reveals the next line: recoveries at 8, time at 16, rank at 24, then gold
        // and any title at 32.
        if (ticks >= 8) {
            Draw.drawText(g, "Ti\u00eau hao h\u1ed3i ph\u1ee5c:" + recoveries + "Th\u1eddi gian", 12, 12, 20);
        }
        if (ticks >= 16) {
            Draw.drawText(g, "Th\u1eddi gian s\u1eed d\u1ee5ng:" + seconds + "Gi\u00e2y", 12, 36, 20);
        }
        if (ticks >= 24) {
            Draw.drawText(g, "\u0110\u00e1nh gi\u00e1 chung:" + MasteryData.RANK_NAMES[rank], 12, 60, 20);
        }
        if (ticks >= 32) {
            Draw.drawText(g, "V\u00e0ng \u0111\u1ea1t \u0111\u01b0\u1ee3c:" + goldReward, 12, 84, 20);
            if (titleGained) {
                Draw.drawText(g, "Danh hi\u1ec7u \u0111\u1ea1t \u0111\u01b0\u1ee3c:" + GameTables.titleNames[GameTables.challengeTitles[challengeId]], 12, 108, 20);
            }
        }
        
        // The prompt blinks on an 8-frame cycle and is drawn during frames 4 to 7 of each cycle.
        if (ticks >= 40 && Engine.frameCount % 8 >= 4) {
            g.setColor(16777215);
            g.drawString("\u1ea4n b\u1ea5t k\u1ef3 \u0111\u1ec3 ti\u1ebfp t\u1ee5c", getWidth() >> 1,getHeight() - 10, 33);
        }
    }
}
