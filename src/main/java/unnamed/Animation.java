package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A strip of square frames, as high as the image. Once started it runs one frame per game frame.
 */
public final class Animation {

	private final Image image;
	private final int size;
	private final int count;
	private int startFrame = -1;

	public Animation(Image image) {
		this.image = image;
		this.size = image == null ? 0 : image.getHeight();
		this.count = size == 0 ? 1 : Math.max(1, image.getWidth() / size);
	}

	public final void start() {
		startFrame = Engine.frameCount;
	}

	public final int getFrameCount() {
		return count;
	}

	public final int getSize() {
		return size;
	}

	/**
	 * Draws frame (wrapped to the strip) centred on x, y, with an lcdui Sprite transform.
	 */
	public final void draw(Graphics g, int frame, int transform, int x, int y) {
		if (image != null) {
			g.drawRegion(image, (frame % count + count) % count * size, 0, size, size, transform, x, y, 3);
		}
	}

	/**
	 * Draws frame frame of the action that starts at frame action.
	 */
	public final void paint(Graphics g, int action, int x, int y, int frame) {
		draw(g, action + frame, 0, x, y);
	}
}
