/*
 * Builds the in-game main menu from a fixed list of command codes, paints two soft-key labels over
 * icons in the bottom corners, and turns each chosen code into opening a screen, opening a
 * submenu, saving, or switching the current view. Most screens opened from here are given this
 * menu in their constructor. Code 8 opens a nested Interaction built from a second code list,
 * whose codes 10, 11, 14, 15 and 51 also have cases in onCommand.
 */
package unnamed;

import game.soullight.SoulLight;

import javax.microedition.lcdui.Image;

public final class MainMenuScreen extends Interaction {

	/**
	 * Order of the main entries; each code has a matching case in onCommand, and 2 closes the
	 * menu.
	 */
	private static short[] MENU_IDS = new short[] { 3, 4, 5, 6, 7, 49, 8, 9, 40, 2 };
	private static short[] SUB_MENU_IDS = new short[] { 14, 51, 10, 11, 15, 2 };
	private Image softKeyIcon;

	/**
	 * The menu is built with a null first argument; the command argument is not passed on.
	 */
	public MainMenuScreen(Command command) {
		super(null, MENU_IDS);
		softKeyIcon = ImageLoader.load("/res/ui/abc.png");
	}

	protected final void paint(Graphics graphics) {
		super.paint(graphics);
		graphics.drawImage(softKeyIcon, 0, getHeight(), 36);
		graphics.setColor(16777215);
		graphics.drawString("X\u00e1c \u0111\u1ecbnh", 23, getHeight() - 9, 3);
		graphics.drawImage(softKeyIcon, getWidth(), getHeight(), 40);
		graphics.drawString("H\u1ee7y b\u1ecf", getWidth() - 23, getHeight() - 9, 3);
	}

	public final void onCommand(Command command, short code) {
		switch (code) {
			case 2:
				command.close();
				return;
			case 3:
			{
				Engine.getInstance().show(new AttributeScreen(this));
				return;
			}
			case 4:
			{
				Engine.getInstance().show(new SkillScreen(this));
				return;
			}
			case 5:
			{
				Engine.getInstance().show(new EquipmentScreen(this));
				return;
			}
			case 6:
			{
				Engine.getInstance().show(new InventoryScreen(this));
				return;
			}
			case 7:
			{
				Engine.getInstance().show(new QuestBoardPanel(this));
				return;
			}
			case 8:
			{
				// The submenu is built with this menu as its first argument, and relayout runs
				// right after it opens.
				openSubMenu(new Interaction(this, SUB_MENU_IDS));
				relayout();
				return;
			}
			case 9:
				Engine.getInstance().show(new UpgradeMenu(this));
				return;
			case 10:
			{
				Engine.getInstance().show(new HelpScreen(null, 0));
				return;
			}
			case 11:
			{
				Engine.getInstance().show(new HelpScreen(null, 1));
				return;
			}
			case 14:
			{
				// Saving breaks rather than returns, but nothing follows the switch, so the menu
				// simply stays open.
				Game.save();
				break;
			}
			case 15:
			{
				// Codes 15 and 40 use Engine.setCurrent with screens from SoulLight instead of
				// Engine.show.
				Engine.setCurrent(SoulLight.getStartScreen());
				return;
			}
			case 40:
			{
				Engine.setCurrent(SoulLight.getWorldMapScreen());
				return;
			}
			case 49:
			{
				// The pet panel opens if the pet info reports itself available or, failing that,
				// if the player has a pet; otherwise only a message dialog is shown.
				if (Game.getPetInfo().isAvailable()) {
					Engine.getInstance().show(new PetPanel(this));
					return;
				}
				if (Game.getPlayer().hasPet()) {
					Engine.getInstance().show(new PetPanel(this));
					return;
				}
				Engine.getInstance().show(new MessageDialog("Ch\u01b0a c\u00f3 Pet", 30, true));
				return;
			}
			case 51:
			{
				Engine.getInstance().show(new VolumeMenu(null));
				return;
			}
		}
	}
}
