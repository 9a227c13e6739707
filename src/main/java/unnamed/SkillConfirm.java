package unnamed;

/**
 * Asked before the 3-level raise when it would pass the level cap of 30 (Max Level not bought);
 * confirming opens the purchase, whose levels stop at the cap.
 */
final class SkillConfirm extends ConfirmDialog {

	SkillConfirm(UpgradeMenu menu, String message) {
		super(message);
	}

	protected final boolean onConfirm() {
		Engine.getInstance().show(new ShopItemScreen(null, 2));
		return true;
	}
}
