/*
 * Modal popup that shows a wrapped white message centred above a 24-pixel strip holding two fixed
 * button captions. On any of three confirm key codes it runs onConfirm, and on key 64 it runs
 * onCancel; either way it then closes. Subclasses act by overriding those two hooks.
 */
package unnamed;

public class ConfirmDialog extends Popup {
	
	private TextLabel label;

	public ConfirmDialog(String message) {
		// create label
		TextLabel.setDefaultColor(0xFFFFFF);
		this.label = new TextLabel(message, Engine.getScreenWidth() - 32, 10000);
		this.label.layout();
		this.label.setWrap(true);
		
		// init popup
		this.setSize(label.getWidth() + 24, label.getHeight() + 24 + 24);
		// Shift binds more loosely than minus, so this is (screen - popup) / 2 on each axis, which
		// centres the popup.
		this.setPosition(Engine.getScreenWidth() - this.getWidth() >> 1, Engine.getScreenHeight() - this.getHeight() >> 1);
		// Centres the label in the area above the button strip, 4 pixels higher still.
		label.setPosition(this.getWidth() - label.getWidth() >> 1, this.getHeight() - 24 - 4 - label.getHeight() >> 1);
		this.setModal(true);
	}
	
	protected final void paint(Graphics g) {
		Draw.fillRect(g, 0, 0, getWidth(), getHeight(), 0x000000);
		this.label.draw(g);
		g.setColor(0xFFFFFF);
		g.drawString("Xác định", 6, getHeight() - 6, 36);
		g.drawString("Hủy bỏ", getWidth() - 6, getHeight() - 6, 40);
	}
	
	/**
	 * The hook always runs before close(), and the method returns true for every event type and
	 * key.
	 */
	protected final boolean handleKey(int type, int key) {
		switch (type) {
			case 0:
				switch (key) {
					case 16:
					case 32:
					case 16384:
						onConfirm();
						this.close();
						break;
						
					case 64:
						onCancel();
						this.close();
						break;
				}
				break;
				
			default:
				break;
		}
		return true;
	}
	
	protected boolean onConfirm() {
		return true;
	}
	
	protected boolean onCancel() {
		return true;
	}
}
