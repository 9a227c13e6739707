package unnamed;

/**
 * One line of an item's or a skill's details: a label and its value.
 */
public final class ItemStat {

	public final String label;
	public final String value;

	public ItemStat(String label, String value) {
		this.label = label;
		this.value = value;
	}
}
