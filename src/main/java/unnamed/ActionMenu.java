/*
 * Builds an NPC's action menu from the row of MENU_ACTIONS picked by the NPC's choice index, then
 * routes each chosen action code to a dialog, shop, trade, forge, achievement, title or
 * gold-restore screen. Every screen is opened through Engine.getInstance().show with this menu
 * passed as its parent, and the NPC dialogs reuse the NPC's choice index.
 */
package unnamed;

public final class ActionMenu extends Interaction {

    private ChoiceNpc npc;
    /**
     * There is one row per choice index, so getChoice must stay within 0 to 16. Every row starts
     * with 16, which opens the NPC dialog, and ends with 2, which closes the menu; the codes
     * between are the extra actions that onCommand handles.
     */
    private static short[][] MENU_ACTIONS = {
        new short[]{16, 7, 2},
        new short[]{16, 2},
        new short[]{16, 2},
        new short[]{16, 23, 24, 2},
        new short[]{16, 18, 21, 2},
        new short[]{16, 17, 2},
        new short[]{16, 28, 2},
        new short[]{16, 2},
        new short[]{16, 2},
        new short[]{16, 2},
        new short[]{16, 27, 52, 2},
        new short[]{16, 2},
        new short[]{16, 2},
        new short[]{16, 2},
        new short[]{16, 2},
        new short[]{16, 2},
        new short[]{16, 2}
    };

    public ActionMenu(ChoiceNpc npc) {
        super(null, MENU_ACTIONS[npc.getChoice()]);
        this.npc = npc;
    }

    public final void onCommand(Command command, short action) {
        switch (action) {
            case 2:
                command.close();
                break;
            case 7:
                // An empty quest log answers with a dialog for every choice. Only choice 0 goes on
                // to the side-quest check, and other choices with quests do nothing further here.
                if (Game.getQuestLog().getSize() <= 0) {
                    Engine.getInstance().show(new NpcDialog(this, npc.getChoice(), "Không có nhiệm vụ cho bạn"));
                    break;
                } else if (npc.getChoice() == 0) {
                    command.close();
                    // A side quest already taken (index 0 or more) blocks the reward screen.
                    if (Game.getQuestLog().getSubQuest() >= 0) {
                        Engine.getInstance().show(new NpcDialog(this, npc.getChoice(), "Ngươi chưa hoàn thành nhiệm vụ"));
                    } else {
                        Engine.getInstance().show(new RewardScreen(this));
                    }
                    return;
                } else {
                    break;
                }
            case 16:
                Engine.getInstance().show(new NpcDialog(this, npc.getChoice()));
                return;
            case 17:
                Engine.getInstance().show(new TradePanel(this, (byte) 1));
                return;
            case 18:
                Engine.getInstance().show(new TradePanel(this, (byte) 0));
                return;
            case 21:
                Engine.getInstance().show(new ForgeWindow(this, (byte) 3, null));
                return;
            case 23:
                Engine.getInstance().show(new ShopPanel(this, 0, 0));
                return;
            case 24:
                Engine.getInstance().show(new ShopPanel(this, 1, 1));
                return;
            case 27:
                Engine.getInstance().show(new AchievementPanel(this));
                return;
            case 28:
                if (Game.getPlayer().getHp() >= Game.getPlayer().getMaxHp() && Game.getPlayer().getMp() >= Game.getPlayer().getMaxMp()) {
                    Engine.getInstance().show(new NpcDialog(this, npc.getChoice(), "Hiện tại ngươi đã hồi phục, không cần sử dụng"));
                    return;
                }
                // One gold per ten missing points of health and mana, at least one
                int restoreCost = Math.max(1, ((Game.getPlayer().getMaxHp() - Game.getPlayer().getHp()) + (Game.getPlayer().getMaxMp() - Game.getPlayer().getMp())) / 10);
                StringBuffer promptBuffer = new StringBuffer();
                promptBuffer.append("Tiêu hao");
                // The cost is wrapped in the same |c...| markup that other messages use to color a
                // word.
                promptBuffer.append(new StringBuffer().append("|cff0000").append(restoreCost).append("|").toString());
                promptBuffer.append("Dùng vàng để khôi phục sức mạnh và ma lực ?");
                // BuyWithGoldAction gets the same cost shown in the prompt. For example, 40 of 100
                // health and 30 of 50 mana miss 80 points, costing 8 gold; missing only 5 points
                // divides to 0 and is raised to 1.
                Engine.getInstance().show(new BuyWithGoldAction(this, promptBuffer.toString(), restoreCost));
                break;
            case 52:
                Engine.getInstance().show(new TitleSelectScreen(this));
                break;
        }
    }
}
