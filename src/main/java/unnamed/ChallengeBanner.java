package unnamed;

/**
 * Slides in 40 pixels per tick from offset 160, which takes 4 ticks. It then waits delay ticks,
 * slides back out and closes. A kind outside 0..2 leaves the texts null.
 */
public class ChallengeBanner extends Popup {
	
	private byte phase;
	
	private String title, 
	               subtitle;
	
	private int offset, timer;
	
	public ChallengeBanner(int kind, int delay) {
		this.timer = delay;
		switch (kind) {
			case 0: // challenge started
				title = "Khiêu chiến"; 
				subtitle = "Bắt đầu";
				break;
				
			case 1: // challenge completed
				title = "Khiêu chiến"; 
				subtitle = "Hoàn thành";
				break;
			
			case 2: // challenge failed
				title = "Khiêu chiến"; 
				subtitle = "Thất bại";
				break;
		}
		setPosition(Engine.getScreenWidth() >> 1, (Engine.getScreenHeight() - 64) >> 1);
		offset = 160;
	}
	
	protected final void update() {
		super.update();
		switch (phase) {
			case 0:
				if (offset > 0) {
					offset -= 40;
				} else {
					phase = 1;
				}
				break;
				
			case 1:
				if (timer > 0) {
					timer--;
				} else {
					phase = 2;
				}
				break;
			
			case 2:
				if (offset < 160) {
					offset += 40;
				} else {
					close();
				}
				break;
		}
	}
	
	protected final void paint(Graphics g) {
		Draw.drawText(g, title, -offset, 0, 10);
		Draw.drawText(g, subtitle, offset, 0, 6);
	}
}
