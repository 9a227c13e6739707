package unnamed;

/**
 * What a map handles in handleInputEvent: a key press (KEY, with the key bit) or the start of
 * a frame (FRAME).
 */
public final class InputEvent {

	public static final int KEY = 0;
	public static final int FRAME = 23;

	public final int code;
	public final int key;

	public InputEvent(int code, int key) {
		this.code = code;
		this.key = key;
	}
}
