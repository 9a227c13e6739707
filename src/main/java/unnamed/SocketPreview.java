package unnamed;

/**
 * Asks before a drill opens a socket in a piece of equipment and raises its stat; the drill is
 * used up.
 */
final class SocketPreview extends ConfirmDialog {

	private final ForgeWindow window;
	private final Item target;
	private final byte statType;

	SocketPreview(ForgeWindow window, String text, Item target, byte statType) {
		super(text);
		this.window = window;
		this.target = target;
		this.statType = statType;
	}

	protected final boolean onConfirm() {
		Item drill = ForgeWindow.getSourceItem(window);
		target.drill(statType, drill.getStatBonus());
		drill.addCount(-1);
		Game.getPlayer().updateStats(false);
		Engine.getInstance().show(new MessageDialog("Đục lỗ |cff0000" + target.getName() + "| thành công", 30, true));
		return true;
	}
}
