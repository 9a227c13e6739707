package unnamed;

/**
 * One of the ten areas the maps belong to (UiStrings.areaNames).
 */
public final class Area {

	private final int id;

	Area(int id) {
		this.id = id;
	}

	public final int getId() {
		return id;
	}
}
