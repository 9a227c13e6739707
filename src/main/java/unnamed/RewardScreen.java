/*
 * Quest browser that shows the description, face image, rewards, required level and name for the
 * quest at index, which starts at 0. The left and right keys step index within the quest log's
 * size, reloading the text and face only when the index changes. Keys 16, 32 or 16384 close the
 * screen and make the shown quest active. The constructor also sets TextLabel's default color to
 * 0x400000, the same value paint sets.
 */
package unnamed;

import game.soullight.GameConfig;
import game.soullight.data.GameTables;
import javax.microedition.lcdui.Image;

public final class RewardScreen extends Screen {
    private static final short[] infoRect = {8, 8, 224, 118};
    private static final short[] descRect = {8, 124, 224, 176};
    private int index;
    private TextLabel descLabel;
    private Image face;
    
    public RewardScreen(Command command) {
        super(command);
        setSoftKeys("X\u00e1c \u0111\u1ecbnh", "H\u1ee7y b\u1ecf");
        TextLabel.setDefaultColor(4194304);
        
        // index is still 0 here, so the first quest's text and face load at construction.
        descLabel = new TextLabel(GameTables.questDescriptions[index], descRect[2] - 20, descRect[3] - 20);
        descLabel.setScrollable(true);
        descLabel.setPosition(10, 10);
        descLabel.layout();
        
        
        // The face path comes from the quest's face table entry; paint draws the image only when
        // it is not null.
        face = ImageLoader.load("/res/face/" + GameTables.questFaces[index] + ".png");
    }
    
    private void setIndex(int index) {
        // The comparison reads the old index before the assignment stores the new one, so changed
        // is true only when the value differs. Going from 2 to 2 gives false and skips the reload.
        boolean changed = this.index != (this.index = index);
        
        if (changed) {
            descLabel.setText(GameTables.questDescriptions[index]);
            descLabel.layout();
            face = ImageLoader.load("/res/face/" + GameTables.questFaces[index] + ".png");
        }
    }
    
    protected final void paint(Graphics g) {

    	g.translate(descRect[0], descRect[1]);
        Draw.drawPanel(g, 0, 0, descRect[2], descRect[3], 0);
        
        g.setColor(0x400000);
        
        descLabel.draw(g);
        
        if (index > 0) {
                Draw.drawArrow(g, 2, 0, descRect[3] >> 1, 3, 2);
        }
        // The right arrow shows while index is below min(quests offered - 1, questCount - 1). With
        // 5 quests offered and 20 quests, it shows through index 3.
        if (index < Math.min(Game.getQuestLog().getSize() - 1, GameConfig.questCount - 1)) {
                Draw.drawArrow(g, 0, descRect[2], descRect[3] >> 1, 3, 2);
        }

    	g.translate(-descRect[0], -descRect[1]);
        
    	g.translate(infoRect[0], infoRect[1]);
        Draw.drawPanel(g, 0, 0, infoRect[2], infoRect[3], 0);
        
        if (face != null) {
            g.drawImage(face, 4, infoRect[3] - 8, 36);
        }
        
        Draw.drawText(g, "Th\u01b0\u1edfng v\u00e0ng:" + GameTables.questGoldRewards[index], 100, 36, 20);
        Draw.drawText(g, "Th\u01b0\u1edfng K.Nghi\u1ec7m:" + GameTables.questExpRewards[index], 100, 60, 20);
        Draw.drawText(g, "Y\u00eau c\u1ea7u c\u1ea5p:" + GameTables.questLevels[index], 100, 84, 20);

        Draw.drawText(g, GameTables.questNames[index], descRect[2] >> 1, 8, 17);
        
    	g.translate(-infoRect[0], -infoRect[1]);
    }
    
    protected final boolean handleKey(int type, int key) {
        switch (type) {
            case 0:
                switch(key) {
                    case 4:
                    case 8192:
                            if (index > 0) {
                                    setIndex(index - 1);
                            }
                    break;
                    case 8:
                    case 32768:
                            // Moving right works while index is below the log size minus one. With
                            // 5 quests in the log, the last reachable index is 4.
                            if (index < Game.getQuestLog().getSize() - 1) {
                                    setIndex(index + 1);
                            }
                    break;
                    case 16:
                    case 32:
                    case 16384:
                            close();
                            // close runs before the quest is set active and the message is shown.
                            Game.getQuestLog().setActiveQuest(index);
                            Engine.getInstance().show(new MessageDialog("C\u1eadp nh\u1eadt nhi\u1ec7m v\u1ee5", 30, true));
                    break;
                }
        }
        
        // All keys also pass to Screen's handler afterwards.
        return super.handleKey(type, key);
    }
}
