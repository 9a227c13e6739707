/*
 * Plays a paged story: each page's text fades in from black to white, holds, and fades out, then
 * the next page loads or advance leaves the story. Story 0 shows a picture for each page and
 * starts music, story 1 shows one fixed picture, and a negative index shows the short last entry
 * centered. update drives the fade through textColor, holding and holdTimer, paint draws the
 * current lines, and skip lets outside code jump straight to advance.
 */
package unnamed;

import game.soullight.Scene;
import game.soullight.SoulLight;

import javax.microedition.lcdui.Image;

public final class StoryScreen extends Scene {
    /**
     * The last entry is used only for a negative story index, and it is shown without wrapping.
     */
    private static final String[][] STORY_TEXTS = {
        {
            "Sau khi tiêu diệt ác ma trả lại bình yên cho thế giới, loài rồng đã ẩn mình trong Thần Long Điện. Nó vẫn ở đó tiếp tục nhiệm vụ canh giữ sự bình yên của thế giới.",
            "Từ thời thượng cổ đến bây giờ có một truyền thuyết còn lưu truyền nói rằng loài rồng đã hy sinh bản thân để tiêu diệt ác ma cứu lấy thế giới chúng ta.",
            "Ác ma đã tấn công thế giới một lần nữa. Không còn sự bảo vệ của Rồng Thiên cuộc chiến sẽ ra sao ? Các chiến binh đã tập hợp với nhau tạo nên đội quân chống lại ác ma tên là \"Long Kỵ Sĩ\". Cuộc chiến chống lại ma quỷ lần nữa sắp bắt đầu. "
        }, {
            "Một điều tồi tệ đã xảy ra toàn bộ đội quân \"Long Kỵ Sĩ\" đã bị ác ma tiêu diệt.",
            "Chẳng lẽ mọi thứ sẽ kết thúc, một lần nữa ác ma lại muốn thống trị thế giới này. Ác ma đã phá hủy Thần Long Điện, hắn muốn chúng ta mất đi sự che chở của Rồng Thiên. Không không thể như thế được.",
            "Quỷ vương mưu toan xâm lược thế giới một lần nữa nên đã âm thầm sai quân đến phá hủy Thần Long Điện. Đó chính là sự bắt đầu cho cuộc chiến này.",
            "Từ khi xảy ra cuộc chiến đến nay, hàng ngàn chiến binh đã bị tiêu diệt. Chúng ta đang mong chờ sẽ xuất hiện một vị anh hùng  đến để tiêu diệt ác ma."
        },
        {
            "Trò chơi thất bại"
        }
    };
    private int storyIndex;
    private int pageIndex;
    private int textColor;
    private boolean holding;
    private Image image;
    private int holdTimer;
    private String[] lines;

    public StoryScreen(int index) {
        this.storyIndex = index;
        // pageIndex is still 0 here, so the first page is wrapped to the screen width less 16
        // pixels.
        this.lines = this.storyIndex < 0 ? STORY_TEXTS[STORY_TEXTS.length - 1] : MathUtil.wrapText(STORY_TEXTS[this.storyIndex][this.pageIndex], Graphics.getFont(), Engine.getScreenWidth() - 16);
        switch (this.storyIndex) {
        case 0:
            Engine.playMusic(5);
            this.image = ImageLoader.load("/res/story/" + this.pageIndex + ".png");
            break;
        case 1:
            this.image = ImageLoader.load("/res/story/0.png");
            break;
        }
        setActive(true);
    }

    public final InputHandler createInputHandler() {
        return new StorySkipHandler(this);
    }

    private void advance() {
        switch (this.storyIndex) {
        case 0:
            Engine.setCurrent(SoulLight.gameScreen(0));
            break;
        case 1:
            // Finishing this story unlocks the next difficulty
            if (Game.difficulty() < 3) {
                // The unlocked level is capped at 2, so difficulty 0 unlocks 1, and both 1 and 2
                // unlock 2. The notice text is picked by the current difficulty, 0 to 2.
                Game.setUnlockedDifficulty(Game.getPlayer().slot(), Math.min(2, Game.difficulty() + 1));
                Engine.getInstance().show(new NoticeDialog(this, LEVEL_DESCRIPTIONS[Game.difficulty()]));
            }
            // The save runs whether or not a level was unlocked.
            Game.save();
            break;
        default:
            Engine.setCurrent(SoulLight.getStartScreen());
            break;
        }
    }

    protected final void update() {
        // While holdTimer counts down nothing else changes, so the page stays at full brightness.
        if (this.holdTimer > 0) {
            this.holdTimer--;
            return;
        }
        if (this.holding) {
            // Fade the text color out by 0x080808 per step
            if (this.textColor > 0) {
                // From white this takes 32 steps, the last one clamped to 0.
                this.textColor = Math.max(0, this.textColor - 526344);
                return;
            }
            this.holding = false;
            // A negative story index has a single page and goes straight to advance; in the other
            // stories the last page also ends in advance.
            if (this.storyIndex >= 0 && this.pageIndex < STORY_TEXTS[this.storyIndex].length - 1) {
                this.pageIndex++;
                this.lines = MathUtil.wrapText(STORY_TEXTS[this.storyIndex][this.pageIndex], Graphics.getFont(), Engine.getScreenWidth() - 16);
                switch (this.storyIndex) {
                case 0:
                    this.image = ImageLoader.load("/res/story/" + this.pageIndex + ".png");
                    return;
                }
                return;
            } else {
                advance();
                return;
            }
        }
        // Fade the text color in up to white, then hold the page for about five seconds
        if (this.textColor < 16777215) {
            // 32 steps from black reach white, the last one clamped, since 31 steps give 0xF8F8F8.
            this.textColor = Math.min(this.textColor + 526344, 16777215);
        } else {
            this.holding = true;
            // holdTimer counts update calls, so the frame interval sets how many updates make five
            // seconds; for example, an interval of 50 gives 100 updates.
            this.holdTimer = 5000 / Engine.frameInterval;
        }
    }

    protected final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth(), screenHeight());
        // Story pages start below the picture at y 160, and other text is centered. With a
        // 320-pixel screen and one 16-pixel line, y is (320 - 16) >> 1 = 152.
        int y = this.lines.length * Graphics.getFont().getHeight();
        switch (this.storyIndex) {
        case 0:
        case 1:
            g.drawImage(this.image, 0, 0, 0);
            y = 160;
            break;
        default:
            y = screenHeight() - y >> 1;
            break;
        }
        g.setColor(this.textColor);
        for (int i = 0; i < this.lines.length; i++) {
            g.drawString(this.lines[i], screenWidth() >> 1, y, 17);
            y += Graphics.getFont().getHeight();
        }
        g.setColor(16777215);
        g.drawString("Bỏ qua", screenWidth() - 4, screenHeight() - 4, 40);
    }

    private static final String[] LEVEL_DESCRIPTIONS = {
        "Mức độ Dễ đã hoàn thành, mức|cff0000Bình Thường| đã được mở, có thể mở phần lưu trữ để lựa chọn mức |cff0000Bình Thường|. Hệ thống sẽ tự động lưu trữ.",
        "Mức độ Bình Thường đã hoàn thành, mức|cff0000Khó| đã được mở, có thể mở phần lưu trữ để lựa chọn mức |cff0000Khó|. Hệ thống sẽ tự động lưu trữ.",
        "Đã hoàn thành toàn các cấp độ trò chơi, bây giờ bạn co thể tự do lựa chọn, hệ thống sẽ tự động lưu trữ."
    };

    static void skip(StoryScreen screen) {
        screen.advance();
    }

}
