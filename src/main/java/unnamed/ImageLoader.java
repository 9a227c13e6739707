package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Reads images from the resources ("/res/..." paths, or paths under /res/) and animations from
 * /res/anim/NAME.png.
 */
public final class ImageLoader {

	private ImageLoader() {
	}

	/**
	 * The image, or null when it cannot be read.
	 */
	public static Image load(String path) {
		try {
			return Image.createImage(path.startsWith("/") ? path : "/res/" + path);
		} catch (IOException e) {
			return null;
		}
	}

	public static Animation loadAnimation(String name) {
		return new Animation(load("/res/anim/" + name + ".png"));
	}
}
