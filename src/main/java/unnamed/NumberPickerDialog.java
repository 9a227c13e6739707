package unnamed;

/**
 * Modal popup for choosing an integer between a minimum and a maximum with left and right keys.
 * Confirming calls the onConfirm hook, which subclasses override to act on getValue, and then
 * closes the popup. The constructor sets TextLabel's default colour to white just before building
 * its label. QuestBoardPanel sets it to 0 before building its own labels.
 */
public class NumberPickerDialog extends Popup {
    private TextLabel label;
    private int value;
    private int minValue;
    private int maxValue;

    public NumberPickerDialog(String labelText, int value, int min, int max) {
        super();
        TextLabel.setDefaultColor(0xFFFFFF);
        this.label = new TextLabel(labelText, Engine.getScreenWidth() - 32, 10000);
        this.label.layout();
        this.label.setActive(true);
        // The panel is the label plus 24 wide and the label plus 56 tall.
        this.setSize(24 + this.label.getWidth(), 24 + this.label.getHeight() + 24 + 8);
        this.setPosition(Engine.getScreenWidth() - this.getWidth() >> 1, Engine.getScreenHeight() - this.getHeight() >> 1);
        this.label.setPosition(this.getWidth() - this.label.getWidth() >> 1, 8);

        this.setModal(true);
        // The initial value is stored as given, without clamping to min and max.
        this.value = value;
        this.minValue = min;
        this.maxValue = max;
    }

    protected final void paint(Graphics gc) {
        Draw.drawPanel(gc, 0, 0, this.getWidth(), this.getHeight(), 0);
        this.label.draw(gc);
        Draw.drawText(gc, String.valueOf(this.value), this.getWidth() >> 1, this.getHeight() - 30, 33);

        if (this.value > this.minValue) {
            // Every 4 frames the arrow's padding switches between one and two spaces, so the arrow
            // nudges back and forth. An arrow shows only while the value can still move that way.
            if (Engine.frameCount % 8 >= 4) {
                gc.drawString("< ", this.getWidth() - 32 >> 1, this.getHeight() - 30, 40);
            } else {
                gc.drawString("<  ", this.getWidth() - 32 >> 1, this.getHeight() - 30, 40);
            }
        }

        if (this.value < this.maxValue) {
            if (Engine.frameCount % 8 >= 4) {
                gc.drawString(" >", this.getWidth() + 32 >> 1, this.getHeight() - 30, 36);
            } else {
                gc.drawString("  >", this.getWidth() + 32 >> 1, this.getHeight() - 30, 36);
            }
        }

        gc.drawString("Xác định", 6, this.getHeight() - 6, 36);
        gc.drawString("Hủy bỏ", this.getWidth() - 6, this.getHeight() - 6, 40);
    }

    public final int getValue() {
        return this.value;
    }

    protected final boolean handleKey(int type, int keyCode) {
        // Only type 0 events act. Other types and unknown keys are still reported as handled by
        // returning true.
        if (type != 0) {
            return true;
        }

        switch (keyCode) {
            case 4:
            case 8192:
                // The value is clamped at each end: value 1 with minimum 1 stays 1.
                this.value = Math.max(this.value - 1, this.minValue);
                return true;
            case 8:
            case 32768:
                this.value = Math.min(this.value + 1, this.maxValue);
                return true;
            case 16:
            case 32:
            case 16384:
                // The picker closes after confirming, whatever the hook returns
                this.onConfirm();
                this.close();
                return true;
            // Key 64 closes without calling onConfirm.
            case 64:
                this.close();
                return true;
            default:
                return true;
        }
    }

    /**
     * The default does nothing; ConsumeItemDialog and ReviveItemDialog override it.
     */
    protected boolean onConfirm() {
        return true;
    }
}
