package unnamed;

/**
 * Asked before the 3-level raise when it would pass the top level 99 (Max Level bought);
 * confirming opens the purchase, which raises the player to the top level.
 */
final class MaxLevelConfirm extends ConfirmDialog {

	MaxLevelConfirm(UpgradeMenu menu, String message) {
		super(message);
	}

	protected final boolean onConfirm() {
		Engine.getInstance().show(new ShopItemScreen(null, 2));
		return true;
	}
}
