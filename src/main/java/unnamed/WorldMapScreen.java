/*
 * Builds and runs the world-map screen. loadMap loads the map image and places one MapNode per row
 * of nodePositions, with open stages active and closed ones locked. It also adds a cursor and a
 * locator to the scene layer, and may queue a story conversation chosen from the current main
 * quest and stage. Pointer input goes through handlePointer, which highlights the node under a
 * 16-pixel touch box and hands its index to the locator; selectNode later reads that index back
 * and either opens a shop screen or switches to the stage's game screen. The dialog vector is
 * shared state: loadMap fills it, isDialogFinished reports when it is empty, and getDialogLines
 * exposes it to the package. loadMap must run first, because every other method here except onExit
 * and drawForeground reads fields that it sets.
 */
package unnamed;

import game.soullight.BaseScreen;
import game.soullight.SoulLight;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class WorldMapScreen extends BaseScreen {
    /**
     * Row index is the stage number used by isStageOpen and SoulLight.getStageMap, and the row
     * count sets how many nodes exist. Row 5 sits at negative coordinates, outside the drawn map
     * image.
     */
    private static short[][] nodePositions = new short[][]{
        {78, 49}, {115, 61}, {205, 59}, {209, 124}, {72, 92},
        {-100, -100}, {67, 220}, {143, 245}, {37, 165}, {117, 130}
    };
    /**
     * Loaded in loadMap; its pixel size also becomes the world size, and drawMap paints it at the
     * origin.
     */
    private Image mapImage;
    /**
     * One node per row of nodePositions with the same index, so nodes[i] and nodePositions[i]
     * describe the same stage.
     */
    private MapNode[] nodes;
    private MapCursor cursor;
    /**
     * Carries the touched node index, or -1, from handlePointer to selectNode.
     */
    private MapLocator locator;
    /**
     * Queue of {speaker id, text} pairs for the current conversation; it stays empty when no
     * script applies.
     */
    private Vector dialogLines;

    public WorldMapScreen() {
    }

    public final void loadMap() {
        SceneLayer layer = getLayer();
        
        this.mapImage = ImageLoader.load("/res/bigmap.png");
        // The world size follows the image's own width and height, so replacing the picture
        // resizes the world with no other edit here.
        this.setWorldSize(mapImage.getWidth(), this.mapImage.getHeight());
        
        this.nodes = new MapNode[nodePositions.length];

        for (int i = 0; i < nodePositions.length; ++i) {
            // State 0 marks an open stage and 3 a closed one; handlePointer skips state 3 nodes
            // entirely, so closed stages cannot be touched. The node also receives its index i.
            this.nodes[i] = new MapNode(
                this, 
                nodePositions[i][0], 
                nodePositions[i][1],
                Game.getQuestLog().isStageOpen(i) ? 0 : 3,
                i
            );
            layer.add(this.nodes[i]);
        }

        this.cursor = new MapCursor(this);
        layer.add(this.cursor);
        this.cursor.setVisible(true);

        this.locator = new MapLocator();
        layer.add(this.locator);

        this.dialogLines = new Vector();

        // Stays null when no case below matches, and then nothing is queued and isDialogFinished
        // returns true at once.
        String[][] script = null;

        // Only four quest and stage pairs have a conversation: quest 4 or 14 at stage 3, and quest
        // 5 or 15 at stage 0. The quest 14 and 15 scripts add speaker 15 to the talk between
        // speakers 9 and 14.
        switch (Game.getQuestLog().getMainQuest()) {
            case 4:
                switch (Game.getQuestLog().getStage()) {
                    case 3:
                        script = new String[][]{
                            {"9", "Cảm ơn bạn rất nhiều vì đã cứu tôi."},
                            {"14", "Haha, đâu, mình cũng có cơ hội hiếm hoi được làm anh hùng cứu mỹ nhân!"},
                            {"9", "He he, tôi thích một người thẳng thắn như vậy."},
                            {"14", "Tôi tò mò làm thế nào bạn ở đó một mình? Và tại sao ác quỷ đó lại đuổi theo bạn? Và Long chi tế tự mà nó nói là gì?"},
                            {"9", "Chà, hãy nhân cơ hội này để nói chuyện."},
                            {"14", "Tất cả các tai hại."},
                            {"9", "Tế rồng là lễ tế được lưu truyền từ xa xưa đến nay, chấp lễ linh thiêng và thề luôn trung thành với đền Rồng."},
                            {"14", "Đền Rồng?"},
                            {"9", "À, bạn gọi đó là ngôi chùa trên trời, nơi con rồng ngũ sắc đã từng ngồi xổm ở đó, canh giữ sự bình yên và hòa hợp của trái đất."},
                            {"14", "Ừh, tôi biết điều này, sau đó ác quỷ xâm chiếm, và sau đó những con rồng chiến đấu chống lại ác quỷ để bảo vệ đại lục, và cuối cùng đẩy lùi ác quỷ, nhưng mất mát rất nặng nề, phải không?"},
                            {"9", "Ồ, bạn cũng biết điều đó."},
                            {"14", "Chà, tôi đã chiến đấu với Lam Long trước đây, và sau đó tôi biết được điều này."},
                            {"9", "Cái gì!? Bạn đã chiến đấu với nữ hoàng Lam Long? Mà vẫn còn sống?"},
                            {"14", "Chuyện gì vậy? Có gì lạ không?"},
                            {"9", "Sao có thể như thế được!? Làm thế nào có thể chiến đấu chống lại rồng với sức mạnh của một người phàm? Chờ đã, có vẻ như bạn đã nói trước đây rằng bạn là kỵ sĩ rồng?"},
                            {"14", "Vâng, lục địa này hiện đang được bảo vệ bởi các kỵ sĩ rồng, tôi tự hào và hãnh diện vì mình là kỵ sĩ rồng."},
                            {"9", "Bạn có biết ý nghĩa thực sự của kỵ sĩ rồng?"},
                            {"14", "Ý nghĩa thực sự? Có sự khác biệt nào không? Miễn là bạn vượt qua bài kiểm tra kỵ sĩ rồng và đáp ứng các điều kiện về mọi mặt, bạn có thể trở thành hiệp sĩ rồng!"},
                            {"9", "Tôi cũng biết rằng các kỵ sĩ rồng hiện tại không phải là kỵ sĩ rồng theo nghĩa thực, sau khi đẩy lùi cuộc xâm lược của ác quỷ đầu tiên, những con rồng truyền máu đại diện cho sức mạnh khác nhau của con người phù hợp để chọn ra những chiến binh xuất sắc giữa loài người.  Bằng cách này, thế hệ kỵ sĩ rồng đầu tiên đã ra đời, chỉ những ai sở hữu dòng máu rồng và thừa hưởng sức mạnh của loài rồng khổng lồ mới có thể trở thành kỵ sĩ rồng theo đúng nghĩa. Và hiện tại, những dòng máu này có thể đã bị chôn vùi từ lâu."},
                            {"14", "Ah?! Có thể là vì điều này mà máu sôi trào trong người khi đấu với Lam Long?"},
                            {"9", "Tôi e là có, tôi nghĩ bạn nên có dòng máu của rồng, hiệp sĩ rồng thực sự. Một trong những cha mẹ của bạn nên có Long Huyết."},
                            {"14", "Bố mẹ tôi... Chết ngay sau khi tôi được sinh ra, và tôi không biết tại sao, nhưng có vẻ như mọi người gọi đó là một anh hùng. Tôi được nuôi dưỡng bởi ông nội Robert."},
                            {"9", "Linh mục Robert!"},
                            {"14", "Ồ? Bạn biết hắn ta?"},
                            {"9", "Đúng vậy, anh ấy là một người đáng trân trọng, chúng tôi đã trao đổi với nhau rất nhiều thông tin, theo tôi được biết, có những người trong hội đồng cấp trên mang mối hận với những kỵ sĩ rồng có dòng máu rồng. Và sức mạnh mạnh mẽ của chúng. Một loạt các vụ tai nạn.  Này, sự vướng víu phức tạp giữa con người bạn thật là khó hiểu."},
                            {"14", "Giống như bạn không phải là con người."},
                            {"9", "Ta là Long tộc, ta không giống với ngươi. Khò khè..."},
                            {"14", "Hehe, thành chính đến rồi, cậu về nghỉ ngơi trước đi, tôi tìm đội trưởng báo cáo nhiệm vụ."},
                            {"9", "Uh, được rồi."}
                        };
                        // Progress is written as soon as the script is picked, before its first
                        // line appears on screen.
                        Game.getQuestLog().setProgress(4, 4);
                        break;
                }
                break;
            case 5:
                switch (Game.getQuestLog().getStage()) {
                    case 0:
                        script = new String[][]{
                            {"14", "Sha Lulu, hãy đến Thung lũng các vị vua, Long Vương Cốc."},
                            {"9", "Chuyện gì vậy?"},
                            {"14", "Tôi nghĩ rằng bạn cũng biết rằng cuộc xâm lược của ác quỷ đang diễn ra rất tồi tệ, nếu không có sự giúp đỡ của rồng, tôi nghĩ rằng rất khó để chống lại nó bằng sức mạnh của chúng ta."},
                            {"9", "Ngươi nói đúng, nếu không có sức mạnh của Long huyết thì quả thực khó có thể dựa vào sức mạnh của Xích long. Bên cạnh đó, chúng tôi không biết làm thế nào để ngăn chặn thảm họa này."},
                            {"14", "Có, nhưng để đến Long Vương Cốc, bạn phải đi qua một sa mạc tên là Phi lỗ sa mạc. Có thể hơi khó, Sha Lulu, cơ thể của bạn ổn chứ?"},
                            {"9", "Hì hì, không ngờ anh lại chu đáo như vậy."},
                            {"14", "Ha ha..."}
                        };
                        // Calls setProgress(5, 1) for this script, with the same timing as the
                        // quest 4 case.
                        Game.getQuestLog().setProgress(5, 1);
                        break;
                }
                break;
            case 14:
                switch (Game.getQuestLog().getStage()) {
                    case 3:
                        script = new String[][]{
                            {"9", "Cảm ơn bạn rất nhiều vì đã cứu tôi."},
                            {"14", "Haha, đâu, ta cũng có cơ hội hiếm có được làm anh hùng cứu mỹ nhân!  Ah ha ha."},
                            {"15", "Có vẻ như bạn không có gì để làm."},
                            {"9", "He he, tôi thích một người thẳng thắn như vậy."},
                            {"14", "Đừng giễu cợt tôi, được không? ... Yi Diya."},
                            {"15", "Chà, bạn đã đứng dậy sau khi cứu một cô gái xinh đẹp, phải không?"},
                            {"14", "Tôi tò mò làm thế nào bạn ở đó một mình? Và tại sao ác quỷ đó lại đuổi theo bạn? Và Long chi tế tự mà nó nói là gì?"},
                            {"15", "Đừng thay đổi chủ đề một cách tùy tiện, được không?"},
                            {"9", "Chà, hãy nhân cơ hội này để nói chuyện."},
                            {"14", "Tất cả các tai hại."},
                            {"15", "Uh... Đừng bận tâm... Lắng nghe."},
                            {"9", "Tế rồng là lễ tế được lưu truyền từ xa xưa đến nay, chấp lễ linh thiêng và thề luôn trung thành với đền Rồng."},
                            {"15", "Tôi biết một chút về chuyện này."},
                            {"9", "Haha, không hổ danh là bản tóm tắt của Yi Diya, cái gọi là ngôi đền trên trời, từng là một con rồng khổng lồ năm màu ngồi xổm ở đó, canh giữ hòa bình và hòa hợp của trái đất. Bạn cũng biết điều này?"},
                            {"14", "Ừ, tôi cũng biết điều này, rồi ác ma xâm lược, rồi rồng chiến đấu với ác quỷ để bảo vệ lục địa, cuối cùng cũng đẩy lùi được ác ma, nhưng tổn thất nặng nề phải không?"},
                            {"9", "Ha, tôi không ngờ Vest cũng biết điều đó."},
                            {"15", "Ngừng làm gián đoạn!"},
                            {"14", "Chà, tôi đã chiến đấu với Lam Long trước đây, và sau đó tôi biết được điều này."},
                            {"9", "Cái gì!? Bạn đã chiến đấu với nữ hoàng Lam Long? Mà vẫn còn sống?"},
                            {"14", "Đó không phải là tôi, đó là Yi Diya..."},
                            {"9", "Sao có thể như thế được!? Làm thế nào có thể chiến đấu chống lại rồng với sức mạnh của một người phàm? Ngay cả là một nữ pháp sư tài năng... Chờ đã, có vẻ như bạn đã nói trước đây rằng bạn là kỵ sĩ rồng?"},
                            {"14", "Vâng, lục địa này hiện đang được bảo vệ bởi các kỵ sĩ rồng, tôi tự hào và hãnh diện vì mình là kỵ sĩ rồng."},
                            {"9", "Bạn có biết ý nghĩa thực sự của kỵ sĩ rồng?"},
                            {"14", "Ý nghĩa thực sự? Có sự khác biệt nào không? Miễn là bạn vượt qua bài kiểm tra kỵ sĩ rồng và đáp ứng các điều kiện về mọi mặt, bạn có thể trở thành hiệp sĩ rồng!"},
                            {"9", "Tôi cũng biết rằng các kỵ sĩ rồng hiện tại không phải là kỵ sĩ rồng theo nghĩa thực, sau khi đẩy lùi cuộc xâm lược của ác quỷ đầu tiên, những con rồng truyền máu đại diện cho sức mạnh khác nhau của con người phù hợp để chọn ra những chiến binh xuất sắc giữa loài người.  Bằng cách này, thế hệ kỵ sĩ rồng đầu tiên đã ra đời, chỉ những ai sở hữu dòng máu rồng và thừa hưởng sức mạnh của loài rồng khổng lồ mới có thể trở thành kỵ sĩ rồng theo đúng nghĩa. Và hiện tại, những dòng máu này có thể đã bị chôn vùi từ lâu."},
                            {"14", "Oh! Có đúng không?"},
                            {"9", "À, tôi nghĩ, có lẽ chính vì dòng máu của Lam Long, và được thừa hưởng sức mạnh của Lam Long, mà Yi Diya trở thành một nữ pháp sư tài ba, có thể đấu với Lam Long mà không bị đánh bại."},
                            {"14", "Lắng nghe bạn... Nó có vẻ có lý, còn tôi thì sao? Trông tôi có giống một kỵ sĩ rồng thực sự không?!"},
                            {"9", "Vest thật biết nói giỡn, nhưng loại này cường giả, vận mệnh khó lường. Nó không giống như bạn có thể có nó!"},
                            {"15", "Tôi nói, bạn vẫn nghĩ rằng tôi tồn tại?"},
                            {"14", "A, thành chính đến rồi, cậu về nghỉ ngơi trước đi, tôi tìm đội trưởng báo cáo nhiệm vụ."},
                            {"15", "Anh ở lại đây với cô ấy, tôi sẽ đi thôi, chuyện phức tạp như vậy, anh giải thích rõ được không?"},
                            {"14", "Này, tôi biết Yi Diya là tốt nhất mà."},
                            {"9", "He He, hai bạn thật hài hước."}
                        };
                        // Calls setProgress(14, 4), mirroring the quest 4 branch for the
                        // three-speaker version of the same scene.
                        Game.getQuestLog().setProgress(14, 4);
                        break;
                }
                break;
            case 15:
                switch (Game.getQuestLog().getStage()) {
                    case 0:
                        script = new String[][]{
                            {"15", "Hãy đi đến Thung lũng của các vị vua, Long Vương Cốc."},
                            {"9", "Chuyện gì vậy?"},
                            {"15", "Tôi nghĩ rằng tất cả các bạn đều biết rằng cuộc xâm lược của ác quỷ đang diễn ra tồi tệ ngay bây giờ, tôi nghĩ rằng Long Vương Xích Long sẽ có thể giúp chúng ta, và chúng ta cũng có long chi tế tự thoại này, phải không?"},
                            {"9", "He he, bạn nói đúng, quả thực khó có thể chỉ dựa vào sức mạnh của máu rồng mà không có sức mạnh của loài rồng."},
                            {"15", "Có, nhưng để đến Long Vương Cốc, bạn phải đi qua một sa mạc tên là Phi lỗ sa mạc. Nó có thể là một công việc khó khăn một chút, bạn có thể làm được không?"},
                            {"9", "Uh, tôi ổn."},
                            {"14", "La la la."},
                            {"15", "Ta đã nói, ngươi hãy xuống đi, những người khác đều là vật tế rồng, ngươi không xứng làm người phàm."},
                            {"14", "Ồ, đó là trận đấu của bạn?"},
                            {"9", "Cô Yi Diya ghen tị!"},
                            {"15", "Hãy lên đường cùng chúng tôi..."}
                        };
                        // Calls setProgress(15, 1), mirroring the quest 5 branch.
                        Game.getQuestLog().setProgress(15, 1);
                        break;
                }
                break;
        }

        if (script != null) {
            for (int i = 0; i < script.length; ++i) {
                // Lines are queued in script order. The first line stays in the vector while its
                // bubble is shown, so isDialogFinished stays false.
                this.dialogLines.addElement(script[i]);
            }

            // each line is {speaker id, text}; show the first one
            if (!this.dialogLines.isEmpty()) {
                String[] line = (String[])this.dialogLines.firstElement();
                // The speaker id text must be a decimal integer, or Integer.parseInt throws
                // NumberFormatException; every id in the scripts above is 9, 14 or 15. The bubble
                // goes on the engine's top layer, not on the map layer that holds the nodes.
                Engine.getInstance().getTopLayer().add(new DialogBubble(this, null, Integer.parseInt(line[0]), line[1]));
            }
        }
    }

    public final void onExit() {
    }

    /**
     * Only the locator uses the given point, placed at half of x and 16 pixels above y: for (100,
     * 50) it goes to (50, 34). The cursor always returns to node 0 at (78, 49), whatever the
     * arguments are.
     */
    protected final void resetCursor(int x, int y) {
        this.locator.setPosition(x >> 1, y - 16);
        this.cursor.setPosition(nodePositions[0][0], nodePositions[0][1]);
    }

    protected final void drawMap(Graphics gc) {
        // Anchor 0 is treated as top-left by MIDP Graphics, so the map's corner sits at world (0,
        // 0), matching the world size set in loadMap.
        gc.drawImage(mapImage, 0, 0, 0);
    }

    protected final void drawForeground(Graphics gc) {
        super.drawForeground(gc);
    }

    public final boolean isDialogFinished() {
        // Returns true when no queued lines remain, including the case where loadMap chose no
        // script. Nothing in this class removes lines, so the result changes only through the
        // vector handed out by getDialogLines.
        return this.dialogLines.isEmpty();
    }

    public final void selectNode() {
        // handlePointer stores -1 here when the last touch hit no node; the negative check below
        // rejects that value.
        int position = this.locator.getSelection();
        // Closed stages do nothing even when selected, so a stale index for a closed stage is
        // ignored.
        if (position < 0 || !Game.getQuestLog().isStageOpen(position)) {
            return;
        }
        // Stage 2 also needs player unlock 2. Without it, the shop screen with id 8 is opened
        // through show rather than setCurrent, and this screen is not replaced.
        if (position == 2 && !Game.getPlayer().isUnlocked((byte)2)) {
            Engine.getInstance().show(new ShopItemScreen(null, 8));
        } else {
            // The node index maps to a stage through SoulLight.getStageMap, and setCurrent
            // replaces this screen with that stage's game screen.
            Engine.setCurrent(SoulLight.gameScreen(SoulLight.getStageMap(position)));
        }
    }

    public final void handlePointer(int x, int y) {
        // The touch box reaches 8 pixels on each side: a touch at (80, 50) covers x from 72 to 88
        // and y from 42 to 58.
        ClipState touchBounds = new ClipState(x - 8, y - 8, 16, 16);
        // Stays -1 if no node is hit. If the box covers several nodes, the highest index wins,
        // because each later hit overwrites this value.
        int touchedNode = -1;

        for (int i = 0; i < this.nodes.length; ++i) {
            // Locked nodes in state 3 keep their state and can never be hit.
            if (this.nodes[i] != null && this.nodes[i].getState() != 3) {
                short nodeX = nodePositions[i][0];
                short nodeY = nodePositions[i][1];
                int width = touchBounds.width;
                int height = touchBounds.height;
                boolean hit;
                // point-in-rectangle test, overflow-safe on the right and bottom edges
                if ((width | height) >= 0) {
                    int left = touchBounds.x;
                    int top = touchBounds.y;
                    if (nodeX < left || nodeY < top) {
                        hit = false;
                    } else {
                        // Left and top are inclusive, while right and bottom are exclusive.
                        // Tracing node 0 at (78, 49) against the box from a touch at (80, 50): 78
                        // >= 72, 49 >= 42, 88 > 78 and 58 > 49, so it is hit. Node 1 at (115, 61)
                        // fails because 88 is not greater than 115.
                        int right = width + left;
                        int bottom = height + top;
                        hit = (right < left || right > nodeX) && (bottom < top || bottom > nodeY);
                    }
                } else {
                    // A negative width or height counts as an empty box that nothing can hit.
                    hit = false;
                }
                // A hit node becomes 2. Any other node not at 0 drops to 1, while nodes at 0 stay
                // at 0, so within this method only a node that was hit on some earlier call ends
                // up at 1.
                if (hit) {
                    this.nodes[i].setState(2);
                    touchedNode = i;
                } else if (this.nodes[i].getState() != 0) {
                    this.nodes[i].setState(1);
                }
            }
        }

        // The locator gets -1 or the hit index on every call, so touching away from all nodes
        // clears the earlier selection that selectNode would read.
        this.locator.setSelection(touchedNode);
    }

    /**
     * Static accessor that lets other classes in the package reach the queue directly; any line
     * removed through it also changes what isDialogFinished returns.
     */
    static Vector getDialogLines(WorldMapScreen screen) {
        return screen.dialogLines;
    }
}
