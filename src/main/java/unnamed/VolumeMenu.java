/*
 * Lets the player pick one of four volume levels with two groups of keys, applying each change to
 * Engine at once, and draws the labels with the current one highlighted.
 */
package unnamed;

public final class VolumeMenu extends Screen {

    private static final int[] VOLUME_STEPS = {0, 30, 60, 90};
    private static final String[] VOLUME_LABELS = {"Tắt", "Nhỏ", "Vừa", "Lớn"};
    private int volumeStep;

    public VolumeMenu(Command command) {
        super(null, 200, 80);
        // The step is the engine volume divided by 30, rounded down: 60 gives step 2 and 45 gives
        // step 1.
        this.volumeStep = Engine.volume() / 30;
    }

    protected final boolean handleKey(int eventType, int keyCode) {
        switch (eventType) {
        case 0:
            switch (keyCode) {
            case 4:
            case 8192:
                // The step stays within 0 to 3, and the engine volume is set only when the step
                // moves.
                if (this.volumeStep > 0) {
                    this.volumeStep--;
                    Engine.setVolume(VOLUME_STEPS[this.volumeStep]);
                }
                break;
            case 8:
            case 32768:
                if (this.volumeStep < 3) {
                    this.volumeStep++;
                    Engine.setVolume(VOLUME_STEPS[this.volumeStep]);
                }
                break;
            default:
                break;
            }
            break;
        }
        // Every key still goes to the superclass after the volume keys are handled.
        return super.handleKey(eventType, keyCode);
    }

    protected final void paint(Graphics g) {
        g.setColor(16777215);
        g.drawString("Quay lại", getWidth() - 6, getHeight() - 6, 40);
        // x and the spacing both start at a fifth of the width. At width 200 the labels sit at
        // 40, 80, 120 and 160.
        int spacing = getWidth() / 5;
        int x = spacing;
        Draw.drawText(g, "Âm lượng", getWidth() >> 1, 8, 17);
        for (int i = 0; i < VOLUME_STEPS.length; i++) {
            // The selected label goes through Draw.drawText, and the others are drawn plainly in
            // another color.
            if (i == this.volumeStep) {
                Draw.drawText(g, VOLUME_LABELS[i], x, 32, 17);
            } else {
                g.setColor(10526880);
                g.drawString(VOLUME_LABELS[i], x, 32, 17);
            }
            x += spacing;
        }
    }
}
