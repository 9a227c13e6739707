package unnamed;

final class NpcInteractionHandler extends Interaction {
    private final Npc owner;

    NpcInteractionHandler(Npc owner, Command command, short[] states) {
        super(null, states);
        this.owner = owner;
    }

    public final void onCommand(Command command, short state) {
        NpcDialog dialog = null;
        // Starts true, so only the pairs checked below can block the quest. Class 0 checks states
        // 44 and 45, and class 1 checks 46 and 47. Any other state or class passes.
        boolean canQuest = true;

        // Each job-change quest is only offered to the matching job
        if (state != 2) {
            switch (Game.getPlayer().getClassIndex()) {
                case 0:
                    if (state == 44) {
                        canQuest = Game.getPlayer().getJob() == 0;
                    } else if (state == 45) {
                        canQuest = Game.getPlayer().getJob() == 1;
                    }
                    break;
                case 1:
                    if (state == 46) {
                        canQuest = Game.getPlayer().getJob() == 2;
                    } else if (state == 47) {
                        canQuest = Game.getPlayer().getJob() == 3;
                    }
                    break;
            }
        }

        if (canQuest) {
            switch (state) {
                case 2:
                    // State 2 only closes the command and opens no dialog.
                    command.close();
                    break;
                case 44:
                    // Each quest case closes the command before its dialog is shown.
                    command.close();
                    dialog = new KillQuestDialog(this, null, Npc.getCharacter(this.owner).getName(), 
                        "Tôi cần bạn giúp tôi, tôi sẽ đưa bạn đến |c003AE1Khả Lạp Huyệt Động|, bạn giúp tôi tiêu diệt 30 con quái |cFF0000Khô lâu chiến sĩ|, trong thời gian |cFF0000150 giây|, chúc bạn mai mắn.");
                    break;
                case 45:
                    command.close();
                    dialog = new BossQuestDialog(this, null, Npc.getCharacter(this.owner).getName(), 
                        "Tôi cần bạn giúp tôi, tôi sẽ đưa bạn đến |c003AE1Thần Phỉ di tích\n|，bạn hãy tiêu diệt 30con quái |cFF0000Đức Bass thủ vệ|，trong thời gian |cFF0000150 giây|, chúc bạn mai mắn.");
                    break;
                case 46:
                    command.close();
                    dialog = new FireQuestDialog(this, null, Npc.getCharacter(this.owner).getName(), 
                        "Tôi cần bạn giúp tôi, tôi sẽ đưa bạn đến |c003AE1Sa Mạc|，bạn giúp tôi tiêu diệt 30 con quái |cFF0000Ngọn lửa nguyên tố|，trong thời gian |cFF0000150 giây|，chúc bạn mai mắn.");
                    break;
                case 47:
                    command.close();
                    dialog = new SnowQuestDialog(this, null, Npc.getCharacter(this.owner).getName(), 
                        "Tôi có nhiệm vụ cho bạn, tôi sẽ đưa bạn đến |c003AE1Tuyết Sơn|, bạn giúp tôi tiêu diệt 30 con quái |cFF0000Băng tuyết hoa|, trong thời gian |cFF0000150 giây|, chúc bạn mai mắn.");
                    break;
            }
            // States other than 2 and 44–47 leave dialog null, so nothing is shown.
            if (dialog != null) {
                Engine.getInstance().show(dialog);
            }
        } else {
            // canQuest is only false for states 44–47, so one of the four requirement messages
            // below is always chosen.
            String noQuestMsg = "";
            switch (state) {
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
            // Unlike the quest cases, this path leaves the command open.
            NpcDialog message = new NpcDialog(null, Npc.indexOf(this.owner), noQuestMsg);
            Engine.getInstance().show(message);
        }
    }

    static Npc getOwner(NpcInteractionHandler handler) {
        return handler.owner;
    }
}
