package unnamed;

/**
 * The story's keys: the right soft key under "Bỏ qua" skips on to what follows the story.
 */
final class StorySkipHandler implements InputHandler {

	private final StoryScreen screen;

	StorySkipHandler(StoryScreen screen) {
		this.screen = screen;
	}

	public final void handleKey(int type, int key) {
		if (type == 0 && key == 64) {
			StoryScreen.skip(screen);
		}
	}
}
