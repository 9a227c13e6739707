/*
 * Menu entry for one enhancement attempt on GoldCheckAction.getTarget(confirm). The cost is taken
 * first, then a MathUtil.random(100) roll below getEnhanceChance() enhances the item; otherwise
 * downgrade() runs and any nonzero drop it returns is reported. Stats are refreshed on both paths,
 * and the game is saved.
 */
package unnamed;

final class EnhanceCommand extends MenuItem
{
	private final GoldCheckAction confirm;

	EnhanceCommand(GoldCheckAction confirm, String label, int frames)
	{
		super(label, 5);
		this.confirm = confirm;
	}

	protected final void execute()
	{
		//Dữ liệu tiêu thụ rồi
		Game.getPlayer().addGold(-GoldCheckAction.getTarget(confirm).getEnhanceCost());
		//Thành công
		int roll = MathUtil.random(100);
		if(roll < GoldCheckAction.getTarget(confirm).getEnhanceChance())
        {
			GoldCheckAction.getTarget(confirm).enhance();
			Game.getPlayer().updateStats(false);
			Engine.getInstance().show(new MessageDialog("Cường hóa hoàn tất", 30, true));
        }
        else
        {
			int drop = GoldCheckAction.getTarget(confirm).downgrade();
			Game.getPlayer().updateStats(false);
			if(drop!=0)
            {
				Engine.getInstance().show(new MessageDialog("Cường hóa thất bại, cấp trang bị giảm xuống"+drop+"Cấp", 30, true));
            }
			else
            {
				Engine.getInstance().show(new MessageDialog("Cường hóa thất bại", 30, true));
            }
        }
		//Lưu cái này ngay
		Game.save();
    }
}
