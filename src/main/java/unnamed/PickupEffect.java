package unnamed;

public final class PickupEffect extends Sprite {

	/**
	 * height is the icon's height above its resting point; rise is the rise per update and
	 * drops by one each update.
	 */
	private int height;
	private int rise;
	private GameMap owner;
	private Item item;
	private boolean touching;
	private Sprite sparkle;

	public PickupEffect(GameMap owner, Item item, int x, int y) {
		super(ImageLoader.loadAnimation("TX_guanghuan02"));
		getAnimation().start();
		this.owner = owner;
		this.item = item;
		setPosition(x, y);
		rise = MathUtil.randomRange(4, 6);
		height = rise;
		switch (item.getType()) {
			case 1:
			case 2:
			{
				setAction(item.getGrade());
				break;
			}
		}
		sparkle = new SparkleSprite(this, ImageLoader.loadAnimation("mapunit_shanshuo01"));
		// A random offset and start frame keep drops from sparkling in step.
		sparkle.setPosition(MathUtil.randomRange(-8, 8), MathUtil.randomRange(-8, 8));
		sparkle.setFrame(MathUtil.random(8));
		sparkle.setLoop(true);
		sparkle.getAnimation().start();
	}

	protected final void update() {
		if (getAnimationId() > 0) {
			super.update();
		}
		sparkle.tick();
		// the item bounces before it can be picked up
		if (height > 0) {
			rise--;
			// With rise 5 the heights run 9, 12, 14, 15, 15, 14, 12, 9, 5, 0, so the icon rises,
			// falls and lands after ten updates.
			height = Math.max(0, height + rise);
		} else {
			ClipState clip = new ClipState(getX(), getY(), 10, 10);
			// Pickup is tried only when the hero enters the box, so a full-inventory message
			// appears once per contact.
			if (touching) {
				if (!clip.intersects(owner.getHero().getBounds())) {
					touching = false;
				}
			} else if (clip.intersects(owner.getHero().getBounds())) {
				touching = true;
				if (Game.addItem(item) >= 0) {
					if (item.getType() == 3) {
						owner.getHud().getMessageLog().addMessage(item.getName(), (byte)1);
					} else {
						owner.getHud().getMessageLog().addMessage(item.getName(), (byte)2);
					}
					setActive(false);
				} else {
					owner.getHud().getMessageLog().addMessage("H\u00e0nh trang \u0111\u1ea7y", (byte)4);
				}
			}
		}
	}

	protected final void paint(Graphics graphics) {
		if (getAnimationId() > 0 && height <= 0) {
			super.drawFrame(graphics, getAnimationId(), getFrameIndex(), getTransform(), 0, 0);
		}
		Item.drawIcon(graphics, item.getType(), item.getIconId(), -8, -height - 8);
		sparkle.draw(graphics);
	}

	static int getHeight(PickupEffect pickup) {
		return pickup.height;
	}
}
