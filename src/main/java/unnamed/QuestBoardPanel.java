package unnamed;

/**
 * Screen listing the player's current main quest and any side quest, each in its own panel with a
 * tab. The constructor lays out the main quest's title and text. When a side quest is active, it
 * also builds a text naming the target map and target from the game tables. paint draws both
 * panels and re-reads the side quest index each time.
 */
public final class QuestBoardPanel extends Screen {
    /**
     * Panel rectangles as x, y, width, height. paint translates to x, y, so panel contents use
     * local coordinates.
     */
    private static final short[] mainRect = {8, 38, 224, 124};
    private static final short[] subRect = {8, 176, 224, 112};
    private static final String[] questTitles = {"Nhiệm vụ chính", "Nhiệm vụ phụ"};

    private String title;
    private TextLabel descLabel;
    private TextLabel statusLabel;

    public QuestBoardPanel(Command command) {
        super(command);
        this.setSoftKeys(null, "No");

        int mainQuest = Game.getQuestLog().getMainQuest();
        TextLabel.setDefaultColor(0);
        this.title = game.soullight.GameData.GameTables.mainQuestTitles[mainQuest];
        // The text box is the panel less 12 wide and 36 tall: 212 by 88 here, and 208 by 76 for
        // the side quest box with its 16 margin.
        this.descLabel = new TextLabel(game.soullight.GameData.GameTables.mainQuestTexts[mainQuest], mainRect[2] - 12, mainRect[3] - 36);
        this.descLabel.setPosition(6, 30);
        this.descLabel.setActive(true);
        this.descLabel.layout();

        byte subQuest = Game.getQuestLog().getSubQuest();
        // With no side quest, statusLabel stays null, which paint checks.
        if (subQuest >= 0) {
            byte targetMap = game.soullight.GameData.GameTables.subQuestMaps[subQuest];
            byte objective = game.soullight.GameData.GameTables.subQuestTargets[subQuest];
            StringBuffer sb = new StringBuffer();
            sb.append("Tiếp nhận nhiệm vụ");
            // The map and target names are wrapped in |cff0000…| markup, the same form the NPC
            // quest texts use.
            sb.append(new StringBuffer().append("|cff0000").append(game.soullight.GameData.GameTables.mapNames[targetMap]).append("|").toString());
            sb.append("Yes");
            sb.append(new StringBuffer().append("|cff0000").append(game.soullight.GameData.GameTables.targetNames[objective]).append("|").toString());

            this.statusLabel = new TextLabel(sb.toString(), subRect[2] - 16, subRect[3] - 36);
            this.statusLabel.setPosition(8, 28);
            this.statusLabel.layout();
            this.statusLabel.setActive(true);
        }
    }

    protected final void paint(Graphics gc) {
        Draw.drawText(gc, "Bảng Nhiệm Vụ", this.getWidth() - 48, 12, 3);

        gc.translate(mainRect[0], mainRect[1]);
        Draw.drawPanel(gc, 0, 0, mainRect[2], mainRect[3], 0);
        gc.drawString(this.title, mainRect[2] >> 1, 8, 17, 8729856, 16763904);
        this.descLabel.draw(gc, 6, 30);
        Draw.drawTab(gc, 0, -24, 80, 20);
        Draw.drawText(gc, questTitles[0], 40, -11, 3);
        gc.translate(-mainRect[0], -mainRect[1]);

        gc.translate(subRect[0], subRect[1]);
        Draw.drawPanel(gc, 0, 0, subRect[2], subRect[3], 0);
        int activeQuest = Game.getQuestLog().getSubQuest();
        // The index is read again here. A quest that is active now but was not at construction
        // draws nothing, and one that has ended since shows the empty message.
        if (activeQuest >= 0) {
            if (this.statusLabel != null) {
                this.statusLabel.draw(gc, 6, 30);
            }
        } else {
            gc.drawString("Chưa nhận nhiệm vụ", subRect[2] >> 1, subRect[3] >> 1, 3, 8729856, 16763904);
        }
        Draw.drawTab(gc, 0, -24, 80, 20);
        gc.drawString(questTitles[1], 40, -11, 3);
        gc.translate(-subRect[0], -subRect[1]);
    }
}
