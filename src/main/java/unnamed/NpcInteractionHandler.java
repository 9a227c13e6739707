/*
 * Handles commands chosen at an NPC. Code 2 closes the command; codes 44 to 47 open one of four
 * timed kill quests when the player's class and job allow it. If the check fails, an NpcDialog
 * states the requirement. The owner NPC supplies the speaker name for quest dialogs and its index
 * for the requirement message.
 */
package unnamed;

final class NpcInteractionHandler extends Interaction {
    private final Npc owner;

    NpcInteractionHandler(Npc owner, Command command, short[] codes) {
        super(null, codes);
        this.owner = owner;
    }

    public final void onCommand(Command source, short code) {
        NpcDialog dialog = null;
        // Starts true, so only the pairs checked below can block the quest. Class 0 checks codes
        // 44 and 45, and class 1 checks 46 and 47. Any other code or class passes.
        boolean canQuest = true;

        // Each job-change quest is only offered to the matching job
        if (code != 2) {
            // Example: class 0 with job 1 gets canQuest false for code 44 but passes code 45.
            // Class 0 choosing 46 also passes, since only 44 and 45 are tested for that class.
            switch (Game.getPlayer().getClassIndex()) {
                case 0:
                    if (code == 44) {
                        canQuest = Game.getPlayer().getJob() == 0;
                    } else if (code == 45) {
                        canQuest = Game.getPlayer().getJob() == 1;
                    }
                    break;
                case 1:
                    if (code == 46) {
                        canQuest = Game.getPlayer().getJob() == 2;
                    } else if (code == 47) {
                        canQuest = Game.getPlayer().getJob() == 3;
                    }
                    break;
            }
        }

        if (canQuest) {
            switch (code) {
                case 2:
                    // Code 2 only closes the command and opens no dialog.
                    source.close();
                    break;
                case 44:
                    // Each quest case closes the source command before building the dialog. All
                    // four dialogs are NpcDialog subclasses, built with this handler and the NPC's
                    // name.
                    source.close();
                    dialog = new KillQuestDialog(this, null, Npc.getCharacter(this.owner).getName(), 
                        "Tôi cần bạn giúp tôi, tôi sẽ đưa bạn đến |c003AE1Khả Lạp Huyệt Động|, bạn giúp tôi tiêu diệt 30 con quái |cFF0000Khô lâu chiến sĩ|, trong thời gian |cFF0000150 giây|, chúc bạn mai mắn.");
                    break;
                case 45:
                    source.close();
                    dialog = new BossQuestDialog(this, null, Npc.getCharacter(this.owner).getName(), 
                        "Tôi cần bạn giúp tôi, tôi sẽ đưa bạn đến |c003AE1Thần Phỉ di tích\n|，bạn hãy tiêu diệt 30con quái |cFF0000Đức Bass thủ vệ|，trong thời gian |cFF0000150 giây|, chúc bạn mai mắn.");
                    break;
                case 46:
                    source.close();
                    dialog = new FireQuestDialog(this, null, Npc.getCharacter(this.owner).getName(), 
                        "Tôi cần bạn giúp tôi, tôi sẽ đưa bạn đến |c003AE1Sa Mạc|，bạn giúp tôi tiêu diệt 30 con quái |cFF0000Ngọn lửa nguyên tố|，trong thời gian |cFF0000150 giây|，chúc bạn mai mắn.");
                    break;
                case 47:
                    source.close();
                    dialog = new SnowQuestDialog(this, null, Npc.getCharacter(this.owner).getName(), 
                        "Tôi có nhiệm vụ cho bạn, tôi sẽ đưa bạn đến |c003AE1Tuyết Sơn|, bạn giúp tôi tiêu diệt 30 con quái |cFF0000Băng tuyết hoa|, trong thời gian |cFF0000150 giây|, chúc bạn mai mắn.");
                    break;
            }
            // Codes other than 2 and 44–47 leave dialog null, so nothing is shown.
            if (dialog != null) {
                Engine.getInstance().show(dialog);
            }
        } else {
            // canQuest is only false for codes 44–47, so one of the four requirement messages
            // below is always chosen.
            String noQuestMsg = "";
            switch (code) {
                case 44:
                    noQuestMsg = "Điều kiện |cFF0000Trừng Kỵ Sĩ| trang bị |cFF0000Đại Kiếm|";
                    break;
                case 45:
                    noQuestMsg = "Điều kiện |cFF0000Thánh Kỵ Sĩ| trang bị |cFF0000Kiếm lá chắn|";
                    break;
                case 46:
                    noQuestMsg = "Điều kiện |cFF0000Nguyên Pháp Sư| trang bị |cFF0000Pháp trượng|";
                    break;
                case 47:
                    noQuestMsg = "Điều kiện |cFF0000Hắc Pháp Sư| trang bị |cFF0000Pháp Cầu|";
                    break;
            }
            // The requirement message is spoken by the owner, located by its index through
            // Npc.indexOf.
            Engine.getInstance().show(new NpcDialog(null, Npc.indexOf(this.owner), noQuestMsg));
        }
    }

    /**
     * Static accessor through which other classes read the owner NPC.
     */
    static Npc getOwner(NpcInteractionHandler handler) {
        return handler.owner;
    }
}
