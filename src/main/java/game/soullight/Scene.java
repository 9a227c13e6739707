package game.soullight;

import unnamed.GameView;
import unnamed.InputHandler;

/**
 * A view whose keys go, while it is active, to the InputHandler it creates.
 */
public abstract class Scene extends GameView {

	private InputHandler input;
	private boolean active;

	public abstract InputHandler createInputHandler();

	public final void setActive(boolean active) {
		this.active = active;
	}

	protected void onKeyPressed(int type, int key) {
		if (input == null) {
			input = createInputHandler();
		}
		if (active && input != null) {
			input.handleKey(type, key);
		}
	}
}
