package unnamed;

/**
 * Takes the key events of a Scene.
 */
public interface InputHandler {

	void handleKey(int type, int key);
}
