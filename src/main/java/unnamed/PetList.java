package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A bag of 40 slots (10 by 4). Every slot always holds an Item object; an empty slot holds an empty
 * one, and items are filled and emptied in place.
 */
public final class PetList {

	public static final int SIZE = 40;

	private final Item[] slots = new Item[SIZE];

	public PetList() {
		for (int i = 0; i < SIZE; i++) {
			slots[i] = Item.createEmpty();
		}
	}

	public final Item get(int index) {
		return slots[index];
	}

	/**
	 * Puts a copy of item in the bag: onto a stack of the same kind that has room, else into the
	 * first empty slot. Returns the slot, or -1 when the bag is full.
	 */
	public final int add(Item item) {
		if (item.isStackable()) {
			for (int i = 0; i < SIZE; i++) {
				if (slots[i].getId() == item.getId() && slots[i].getCount() + item.getCount() <= Item.MAX_STACK) {
					slots[i].addCount(item.getCount());
					return i;
				}
			}
		}
		for (int i = 0; i < SIZE; i++) {
			if (slots[i].isEmpty()) {
				slots[i].copyFrom(item);
				return i;
			}
		}
		return -1;
	}

	public final int getFreeSlotCount() {
		int free = 0;
		for (int i = 0; i < SIZE; i++) {
			if (slots[i].isEmpty()) {
				free++;
			}
		}
		return free;
	}

	/**
	 * Orders the items by type, slot and level, the empty slots last. The Item objects move with
	 * their slots, so what points at an item still finds it.
	 */
	public final void sort() {
		for (int i = 1; i < SIZE; i++) {
			Item item = slots[i];
			int j = i - 1;
			while (j >= 0 && item.compareTo(slots[j]) < 0) {
				slots[j + 1] = slots[j];
				j--;
			}
			slots[j + 1] = item;
		}
	}

	/**
	 * Moves the items to the front, keeping their order.
	 */
	public final void compact() {
		int to = 0;
		for (int i = 0; i < SIZE; i++) {
			if (!slots[i].isEmpty()) {
				Item item = slots[i];
				slots[i] = slots[to];
				slots[to++] = item;
			}
		}
	}

	/** The slot of this very object, or -1. */
	final int indexOf(Item item) {
		for (int i = 0; i < SIZE; i++) {
			if (slots[i] == item) {
				return i;
			}
		}
		return -1;
	}

	final void write(DataOutputStream out) throws IOException {
		for (int i = 0; i < SIZE; i++) {
			slots[i].write(out);
		}
	}

	final void read(DataInputStream in) throws IOException {
		for (int i = 0; i < SIZE; i++) {
			slots[i].read(in);
		}
	}
}
