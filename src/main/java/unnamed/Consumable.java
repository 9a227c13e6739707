package unnamed;

/**
 * The action list opened on an item: its codes go to the owner's onCommand, which reads the item
 * from it.
 */
public final class Consumable extends Interaction {

	private final Item item;

	public Consumable(Command owner, short[] codes, Item item) {
		super(owner, codes);
		this.item = item;
	}

	public final Item getItem() {
		return item;
	}
}
