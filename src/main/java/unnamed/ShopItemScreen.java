/*
 * Shows one of ten shop options (title plus wrapped description) and runs its purchase flow.
 * Pressing key 32 while idle sets buying, builds a request text through RandomRoller in one of two
 * modes and opens ConfirmDialog3 with this screen. While buying, paint animates a sending message.
 * showFailure or showPauseMenu then switch the screen into a result view, and showPauseMenu also
 * grants the option's reward and saves. The engine is unpaused while the screen is open and paused
 * again on close.
 */
package unnamed;

public class ShopItemScreen extends Screen {
    // Title of the selected shop option
    private static final String[] optionTitles = {"Max Level", "x3 kinh nghiệm và vàng", "Thăng liền 3 cấp",
            "Mua Dragon King Gift thành công", "Mua đá thông thái thành công", "Hồi sinh tại chổ", "S.Cường hóa",
            "Mua Vàng", "Full Game", "x2 tỉ lệ rớt đồ" };
    // Description of the selected shop option
    private static String[] optionDescriptions = {"Chức năng giúp nhân vật đạt đến cấp độ 99",
            "Chức năng x3 kinh nghiệm và vàng",
            "Chức năng đặc biệt, kích hoạt sẽ nhận được 50000 vàng và 2 bảo rương.|r|cff0000Kiểm tra hành trang có đủ khoàng trống trước khi xài chức năng này !",
            "Với tính năng này bạn sẽ có mọi thứ, thú cưỡi, cấp bậc thuộc tính đều đạt tối đa. Nhưng tôi đề nghị bạn không nên quá lạm dụng chức năng này !!!!!",
            "Chức năng này giúp bạn nhận thêm 30 điểm thuộc tính và 5 điểm kỹ năng.",
            "Ngươi đã tử vong, mua đạo cụ đặc thù này, ngươi có thể hồi sinh tại chỗ với đầy máu và mana, đồng thời ngươi được thăng liền 2 cấp",
            "Với chức năng này bạn sẽ biến trang bị thành cấp 10 cũng như tăng số lượng khảm ngọc ",
            "Sử dụng chức năng này sẽ nhận được 100000 vàng và 3 Bảo rương.|r|cff0000Lưu ý kiểm tra hành trang còn đủ khoảng trống trước khi sủ dụng chức năng này !",
            "Hệ thống đã giới hạn cấp của trò chơi. Vui lòng kích hoạt chức năng này để có thể mở đầy đủ level",
            "Khi kích hoạt tính năng này xác suất rơi đồ VIP tăng gấp đôi"
    };
    // Per-option count handed to the second request form (plus one)
    private static final int[] optionLevels = {3, 1, 1, 2, 2, 2, 2, 4, 0, 1 };
    // First code placed in the request text of each option
    private static final String[] itemCodes = {"11", "15", "15", "17", "17", "02", "03", "06", "01", "17" };
    // Second code placed in the request text of each option
    private static final String[] altItemCodes = {"09", "02", "04", "08", "07", "05", "06", "10", "01", "03" };
    // Success message shown after purchasing each option
    private static final String[] successMessages = {"Nâng cấp kỹ năng đặc biệt thành công",
            "Thăng cấp nhanh thành công", "Thăng cấp nhanh thành công", "Mua đạo cụ đặc thù thành công",
            "Mua đạo cụ đặc thù thành công", "Mua đạo cụ đặc thù thành công", "Mua đạo cụ đặc thù thành công",
            "Mua vàng thành công", "Full Game thành công", "x2 tỉ lệ rớt đồ thành công" };
    /**
     * Set on the first key 32 press and never cleared by any method here; while true, keys 32 and
     * 64 no longer start a purchase or cancel.
     */
    private boolean buying;
    /**
     * Set by both showFailure and showPauseMenu, so it marks the result view for either outcome;
     * paint tests it before buying, so the result view wins.
     */
    private boolean failed;
    /**
     * Incremented on every paint while buying; taken modulo the text length to choose which
     * character is raised.
     */
    private int typingTick;
    private TextLabel messageBox;
    /**
     * Index into all six parallel option arrays, which each hold ten entries, so it must be 0 to 9
     * or the constructor throws.
     */
    private int optionIndex;
    /**
     * Lines of the result text, filled only by showFailure or showPauseMenu; paint reads them only
     * when failed is set.
     */
    private String[] wrappedLines;

    static {
        // Dot frames, never used
        String[] dots = {".", "..", "..." };
    }

    /**
     * Passes an empty prefix, so the box shows the option description alone.
     */
    public ShopItemScreen(final Command command, final int n) {
        this(command, n, "");
    }

    /**
     * The prefix s is placed before the description; the box is the screen size minus 20 in width
     * and 40 in height, and wrap is enabled before layout.
     */
    private ShopItemScreen(final Command command, final int optionIndex, final String s) {
        super(command);
        this.optionIndex = optionIndex;
        TextLabel.setDefaultColor(16777215);
        (this.messageBox = new TextLabel(String.valueOf(s) + ShopItemScreen.optionDescriptions[optionIndex], Engine.getScreenWidth() - 20, Engine.getScreenHeight() - 40)).setWrap(true);
        this.messageBox.layout();
    }

    /**
     * Pairs with onClose: unpause on open and pause on close, so a change to one needs the
     * matching change in the other.
     */
    @Override
    protected final void onOpen() {
        super.onOpen();
        Engine.setPaused(false);
    }

    @Override
    protected void onClose() {
        super.onClose();
        Engine.setPaused(true);
    }

    @Override
    protected final void paint(final Graphics graphics) {
        // Result view: lines are 24 px apart and centred as a block, e.g. three lines give
        // halfHeight 36, so the first line sits 36 px above the vertical middle.
        if (this.failed) {
            final int centreX = this.getViewWidth() >> 1;
            int halfHeight = this.wrappedLines.length * 24 >> 1;
            int lineY = (this.getViewHeight() >> 1) - halfHeight;
            for (int i = 0; i < this.wrappedLines.length; ++i) {
                Draw.drawText(graphics, this.wrappedLines[i], centreX, lineY, 3);
                lineY += 24;
            }
            graphics.setColor(16777215);
            graphics.drawString("Xác định", 4, this.getViewHeight() - 4, 36);
            return;
        }
        // Sending animation: each paint raises one character by 4 px and moves to the next
        // character on the following paint, wrapping after the last.
        if (this.buying) {
            final char[] chars = "Đang gửi tin nhắn".toCharArray();
            final int raisedIndex = this.typingTick++ % "Đang gửi tin nhắn".length();
            // Start x centres the whole string, and the loop below advances by each character's
            // width so the drawn characters cover that same width.
            int charX = (this.getViewWidth() - Graphics.getFont().stringWidth("Đang gửi tin nhắn") >> 1);
            final int centreY = this.getViewHeight() >> 1;
            graphics.setColor(16763904);
            for (int j = 0; j < chars.length; ++j) {
                if (j == raisedIndex) {
                    graphics.drawChar(chars[j], charX, centreY - 4, 36);
                }
                else {
                    graphics.drawChar(chars[j], charX, centreY, 36);
                }
                charX += Graphics.getFont().charWidth(chars[j]);
            }
            return;
        }
        // Normal view: title at the top, description box from x 10 and y getRowHeight, buy label
        // in the bottom-left corner and cancel label in the bottom-right.
        Draw.drawText(graphics, ShopItemScreen.optionTitles[this.optionIndex], this.getViewWidth() >> 1, 10, 17);
        this.messageBox.draw(graphics, 10, this.getRowHeight(graphics));
        Draw.drawText(graphics, "Mua", 4, this.getViewHeight() - 4, 36);
        graphics.setColor(16777215);
        graphics.drawString("Hủy bỏ", this.getViewWidth() - 4, this.getViewHeight() - 4, 40);
    }

    /**
     * Fixed at 30 and ignores graphics; used as the top of the description box.
     */
    public int getRowHeight(final Graphics graphics) {
        return 30;
    }

    @Override
    protected final boolean handleKey(final int type, final int keyCode) {
        // Only events of type 0 are handled, and false is returned in every case.
        if (type == 0) {
            switch (keyCode) {
                case 32: {
                    if (!this.buying) {
                        // Set before the dialog opens, so a second press cannot build and show
                        // another dialog.
                        this.buying = true;
                        final ShopItemScreen shopItemScreen = this;
                        // The instance is used only by mode 1; the other RandomRoller calls are
                        // static.
                        final RandomRoller randomRoller = new RandomRoller(Game.getPlayer());
                        final int nextMode = RandomRoller.nextMode();
                        String s = null;
                        String s1 = null;
                        // Modes other than 0 and 1 leave s and s1 null, and the dialog is still
                        // shown with them.
                        switch (nextMode) {
                            // Mode 0 joins space-separated tokens: pickStrings[0], three fixed
                            // tokens, five RandomRoller values in the order first, second, fourth,
                            // third, fifth, then the option's two codes and a fixed closing token;
                            // e.g. option 7 ends with "06 10 Z600". pickStrings[1] becomes s.
                            case 0: {
                                final String[] pickStrings = RandomRoller.pickStrings(10);
                                final StringBuffer sb = new StringBuffer();
                                sb.append(pickStrings[0]);
                                sb.append(" ");
                                sb.append("176");
                                sb.append(" ");
                                sb.append("019");
                                sb.append(" ");
                                sb.append("Z600");
                                sb.append(" ");
                                sb.append(RandomRoller.nextFirst());
                                sb.append(" ");
                                sb.append(RandomRoller.nextSecond());
                                sb.append(" ");
                                sb.append(RandomRoller.nextFourth());
                                sb.append(" ");
                                sb.append(RandomRoller.nextThird());
                                sb.append(" ");
                                sb.append(RandomRoller.nextFifth());
                                sb.append(" ");
                                sb.append(ShopItemScreen.itemCodes[shopItemScreen.optionIndex]);
                                sb.append(" ");
                                sb.append(ShopItemScreen.altItemCodes[shopItemScreen.optionIndex]);
                                sb.append(" ");
                                sb.append("Z600");
                                s = pickStrings[1];
                                s1 = sb.toString();
                                break;
                            }
                            case 1: {
                                // The count is optionLevels plus one, e.g. 5 for option 7 and 1
                                // for option 8; the results are taken in reverse, with index 1
                                // going to s and index 0 to s1.
                                final String[] pickStrings2 = randomRoller.buildStrings(ShopItemScreen.optionLevels[shopItemScreen.optionIndex] + 1, Integer.parseInt("176"));
                                s = pickStrings2[1];
                                s1 = pickStrings2[0];
                                break;
                            }
                        }
                        // buying stays true after this, so the animation keeps running until
                        // failed is set.
                        new ConfirmDialog3(shopItemScreen, s, s1).show();
                        break;
                    }
                    break;
                }
                // Cancel runs the onCancel hook before closing, and is ignored once a purchase has
                // started.
                case 64: {
                    if (!this.buying) {
                        this.onCancel();
                        this.close();
                        break;
                    }
                    break;
                }
            }
            // Runs after the first switch for the same key. With buying true the first switch does
            // nothing, so in the result view key 32 only closes; if failed were set while buying
            // is false, key 32 would also start a purchase before closing.
            switch (keyCode) {
                case 16:
                case 32:
                case 16384: {
                    if (this.failed) {
                        this.close();
                        break;
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Empty hook called by showPauseMenu after the reward and before the save.
     */
    protected void onAction() {
    }

    /**
     * Empty hook called on cancel, before close.
     */
    protected void onCancel() {
    }

    /**
     * Failure result: text wrapped to the full screen width, with no reward and no save.
     */
    public final void showFailure() {
        this.failed = true;
        this.wrappedLines = MathUtil.wrapText("Thất bại", Graphics.getFont(), Engine.getScreenWidth());
    }

    public void showPauseMenu() {
        this.failed = true;
        // Success message and two extra lines joined with the same "|r" marker the descriptions
        // use, wrapped to the screen width minus 16.
        this.wrappedLines = MathUtil.wrapText(String.valueOf(ShopItemScreen.successMessages[this.optionIndex]) + "|rTạm dừng trò chơi" + "|r" + "(Tự động lưu)", Graphics.getFont(), Engine.getScreenWidth() - 16);
        // Options 5 and 6 have no case, so they get only the message, the hook and the save.
        switch (this.optionIndex) {
            case 2: {
                // Option 2 adds 3 levels, 50000 gold and an item from Item.create(2, 3); the level
                // is not checked against any cap.
                Game.getPlayer().setLevel(Game.getPlayer().getLevel() + 3);
                Game.addItem(Item.create(2, 3));
                Game.getPlayer().addGold(50000);
                break;
            }
            case 0: {
                Game.getPlayer().unlock((byte)0);
                break;
            }
            case 1: {
                Game.getPlayer().unlock((byte)1);
                break;
            }
            case 7: {
                Game.getPlayer().addGold(100000);
                Game.addItem(Item.create(4, 3));
                break;
            }
            case 3: {
                Game.getPlayer().maxLevel();
                Game.getPlayer().markGiftBought();
                Game.addItem(Item.create(5, 1));
                break;
            }
            case 4: {
                // Option 4 adds 30 and 5 through addStats, then calls updateStats(false).
                Game.getPlayer().addStats(30, 5);
                Game.getPlayer().updateStats(false);
                break;
            }
            case 8: {
                Game.getPlayer().unlock((byte)2);
                break;
            }
            case 9: {
                Game.getPlayer().unlock((byte)3);
                break;
            }
        }
        this.onAction();
        // Comes after the reward switch, so the saved state includes the reward.
        Game.save();
    }

    /**
     * Shows a new screen for shop option 7.
     */
    public static final void openMenu() {
        // No command is passed, and option 7 is the one shown.
        Engine.getInstance().show(new ShopItemScreen(null, 7));
    }

    /**
     * Shows a stat comparison dialog between old and new item states.
     * 
     * @param oldItem the item before enhancement
     */
    public static final void showStatComparison(final Item oldItem) {
        // "Before" values are read from oldItem and "after" values from this refreshed copy.
        final Item refreshed = Item.createEmpty();
        refreshed.copyFrom(oldItem);
        refreshed.refresh();
        final byte enhanceLevel = oldItem.getEnhanceLevel();
        final int attack = oldItem.getAttack();
        final int magicAttack = oldItem.getMagicAttack();
        final int defense = oldItem.getDefense();
        final int magicDefense = oldItem.getMagicDefense();
        final int hp = oldItem.getHp();
        final int mp = oldItem.getMp();
        final int slots = oldItem.getSlots();
        final short enhanceCount = oldItem.getEnhanceCount(4);
        final byte enhanceLevel2 = refreshed.getEnhanceLevel();
        final int attack2 = refreshed.getAttack();
        final int magicAttack2 = refreshed.getMagicAttack();
        final int defense2 = refreshed.getDefense();
        final int magicDefense2 = refreshed.getMagicDefense();
        final int hp2 = refreshed.getHp();
        final int mp2 = refreshed.getMp();
        final int slots2 = refreshed.getSlots();
        final short enhanceCount2 = refreshed.getEnhanceCount(4);
        final StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(oldItem.getName()) + "+" + enhanceLevel);
        sb.append(" -> ");
        // The name comes from oldItem on both sides; only the enhance level differs.
        sb.append(String.valueOf(oldItem.getName()) + "+" + enhanceLevel2);
        sb.append("|r");
        // Each stat line appears only when the old value is above 0, e.g. an item with attack 0
        // shows no attack line even if the copy gains attack.
        if (attack > 0) {
            sb.append("Vật công:" + attack + " -> " + attack2 + "|r");
        }
        if (magicAttack > 0) {
            sb.append("Công phép" + magicAttack + " -> " + magicAttack2 + "|r");
        }
        if (defense > 0) {
            sb.append("Vật phòng:" + defense + " -> " + defense2 + "|r");
        }
        if (magicDefense > 0) {
            sb.append("Thủ phép" + magicDefense + " -> " + magicDefense2 + "|r");
        }
        if (hp > 0) {
            sb.append("Máu" + hp + " -> " + hp2 + "|r");
        }
        if (mp > 0) {
            sb.append("Mana:" + mp + " -> " + mp2 + "|r");
        }
        // Enhance count and slot lines are always added, whatever their values.
        sb.append("|cB48CDDSố lần khảm nạm: ");
        sb.append(String.valueOf(enhanceCount) + " -> " + enhanceCount2);
        sb.append("||r");
        sb.append("|c00D8FFLỗ trống: ");
        sb.append(String.valueOf(slots) + " -> " + slots2);
        sb.append("||r");
        // The screen receives the built text together with both item objects.
        Engine.getInstance().show(new EnhanceProgressScreen(null, 6, sb, oldItem, refreshed));
    }
}
