/*
 * Carries the enhancement message plus the source and result items, which other classes read
 * through the static getters. The message is laid out once as a TextLabel at construction.
 * getRowHeight draws that label at (10, 30) and returns its height plus 30. showPauseMenu opens an
 * EnhanceSuccessAction after the base menu.
 */
package unnamed;

final class EnhanceProgressScreen extends ShopItemScreen
{
	private TextLabel textBlock;
	private final Item sourceItem, targetItem;
	private final StringBuffer messageText;

	EnhanceProgressScreen(Command parent, int code, StringBuffer message,
			Item source, Item result)
	{
		super(null, 6);
		messageText = message;
		sourceItem = source;
		targetItem = result;

		textBlock = new TextLabel(messageText.toString(), Engine.getScreenWidth()-20, 1000);
		textBlock.layout();
	}

	//Tính riêng chiều cao rồi đè lên

	public final int getRowHeight(Graphics g)
	{

		textBlock.draw(g, 10, 30);
		return textBlock.getHeight() + 30;
	}

	//Đè lệnh
	public final void showPauseMenu()
	{
		super.showPauseMenu();
		Engine.getInstance().show(new EnhanceSuccessAction(this, "Đang cường hóa ...", 5));
	}

	static Item getTargetItem(EnhanceProgressScreen screen)
	{
		return screen.targetItem;
	}

	static Item getSourceItem(EnhanceProgressScreen screen)
	{
		return screen.sourceItem;
	}
}
