package unnamed;

/**
 * After a paid super-enhance, the wait message; then the item takes the enhanced state that the
 * comparison showed, and the game is saved.
 */
final class EnhanceSuccessAction extends MenuItem {

	private final EnhanceProgressScreen screen;

	EnhanceSuccessAction(EnhanceProgressScreen screen, String label, int frames) {
		super(label, frames);
		this.screen = screen;
	}

	protected final void execute() {
		EnhanceProgressScreen.getSourceItem(screen).copyFrom(EnhanceProgressScreen.getTargetItem(screen));
		Game.getPlayer().updateStats(false);
		Game.save();
		Engine.getInstance().show(new MessageDialog("Cường hóa hoàn tất", 30, true));
	}
}
