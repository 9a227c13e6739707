package unnamed;

public final class PickupEffect extends Sprite {

	/**
	 * countdown is the icon's height above its resting point; delay is the rise per update and
	 * drops by one each update.
	 */
	private int countdown;
	private int delay;
	private GameMap owner;
	private Item target;
	private boolean touching;
	private Sprite sprite;

	public PickupEffect(GameMap owner, Item target, int x, int y) {
		super(ImageLoader.loadAnimation("TX_guanghuan02"));
		getAnimation().start();
		this.owner = owner;
		this.target = target;
		setPosition(x, y);
		delay = MathUtil.randomRange(4, 6);
		countdown = delay;
		switch (target.getType()) {
			case 1:
			case 2:
			{
				setAction(target.getGrade());
				break;
			}
		}
		sprite = new SparkleSprite(this, ImageLoader.loadAnimation("mapunit_shanshuo01"));
		// A random offset and start frame keep drops from sparkling in step.
		sprite.setPosition(MathUtil.randomRange(-8, 8), MathUtil.randomRange(-8, 8));
		sprite.setFrame(MathUtil.random(8));
		sprite.setLoop(true);
		sprite.getAnimation().start();
	}

	protected final void update() {
		if (getAnimationId() > 0) {
			super.update();
		}
		sprite.tick();
		// the item bounces before it can be picked up
		if (countdown > 0) {
			delay--;
			// With delay 5 the heights run 9, 12, 14, 15, 15, 14, 12, 9, 5, 0, so the icon rises,
			// falls and lands after ten updates.
			countdown = Math.max(0, countdown + delay);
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
				if (Game.addItem(target) >= 0) {
					if (target.getType() == 3) {
						owner.getHud().getMessageLog().addMessage(target.getName(), (byte)1);
					} else {
						owner.getHud().getMessageLog().addMessage(target.getName(), (byte)2);
					}
					setActive(false);
				} else {
					owner.getHud().getMessageLog().addMessage("H\u00e0nh trang \u0111\u1ea7y", (byte)4);
				}
			}
		}
	}

	protected final void paint(Graphics graphics) {
		if (getAnimationId() > 0 && countdown <= 0) {
			super.drawFrame(graphics, getAnimationId(), getFrameIndex(), getTransform(), 0, 0);
		}
		Item.drawIcon(graphics, target.getType(), target.getIconId(), -8, -countdown - 8);
		sprite.draw(graphics);
	}

	static int getCountdown(PickupEffect pickup) {
		return pickup.countdown;
	}
}
