package unnamed;

/**
 * The twinkle on an item lying on the map: hidden while the item bounces (PickupEffect's
 * height above the ground), shown once it has landed.
 */
final class SparkleSprite extends Sprite {

	private final PickupEffect owner;

	SparkleSprite(PickupEffect owner, Animation animation) {
		super(animation);
		this.owner = owner;
	}

	protected final void paint(Graphics g) {
		int height = PickupEffect.getHeight(owner);
		if (height <= 0) {
			drawFrame(g, getAnimationId(), getFrameIndex(), getTransform(), 0, -8);
		}
	}
}
