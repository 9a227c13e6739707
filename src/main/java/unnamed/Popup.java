package unnamed;

/**
 * A small window; a modal one takes every key and stops the view under it.
 */
public class Popup extends Command {

	private boolean modal;

	public Popup() {
		super(null);
	}

	public final void setModal(boolean modal) {
		this.modal = modal;
	}

	protected boolean isBlocking() {
		return modal;
	}
}
