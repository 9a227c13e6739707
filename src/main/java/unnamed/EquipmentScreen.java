/*
 * Equipment view: the left panel lists each slot's icon and name with a cursor, the middle panel
 * shows the selected item's label/value stats, and the bottom area draws one panel per gem slot.
 * Confirm codes open a Consumable built with commandCodes for the selected equipment. onCommand
 * maps codes 29, 30, 31 and 48 to ItemRefreshTask or ForgeWindow modes 0, 1 and 2 on that item,
 * and code 2 closes the source.
 */
package unnamed;

import game.soullight.data.GameTables;

import java.util.Vector;

public final class EquipmentScreen extends Screen
{
	private static final short[] panelBounds = {8, 24, 142, 152};
	private static final short[] statsBounds = {150, 24, 84, 152};
	private static final short[] listBounds = {12, 176, 220, 0};
	/**
	 * Codes handed to the Consumable menu; onCommand has a case for each of them.
	 */
	private static final short[] commandCodes = {29, 30, 31, 2};
    private PlayerData player;
	private int selectedIndex;
    
    public EquipmentScreen(Command parent)
    {
        super(parent);
		setSoftKeys("Xác định", "Thoát");
        player = Game.getPlayer();
    }

	public final void onCommand(Command source, short code)
	{
		switch (code)
		{
			case 2:
				source.close();
				break;
			case 29:
				Engine.getInstance().show(
						new ItemRefreshTask(this, player.getEquipment(selectedIndex)));
				break;
			case 30:
				Engine.getInstance().show(new ForgeWindow(this, (byte) 0,
						player.getEquipment(selectedIndex)));
				break;
			case 31:
				Engine.getInstance().show(new ForgeWindow(this,
						(byte) 1,
						player.getEquipment(selectedIndex)));
				break;
			case 48:
				Engine.getInstance().show(new ForgeWindow(this,
						(byte) 2,
						player.getEquipment(selectedIndex)));
				source.close();
				break;
		}
	}

    protected final void paint(Graphics g)
        {
		Draw.drawText(g, "Giao diện trang bị", 24, 12, 6);
        //Vẽ trái
		g.translate(panelBounds[0], panelBounds[1]);
		Draw.drawPanel(g, 0, 0, panelBounds[2], panelBounds[3], 0);
		// 152/7 = 21, so slot rows sit at y 21, 42, 63 and so on; the cursor's
		// gap+gap*selectedIndex lands on the same row.
		int gap = panelBounds[3]/7;
		int y = gap;
		//Vẽ trang bị
		for(int i = 0; i<Item.SLOT_COUNT; i++)
            {
                Item item = player.getEquipment(i);
				item.drawIcon(g, 16, y, 3, true);
				Draw.drawText(g, item.getName(), 28, y,
						6);
                y += gap;
            }
		Draw.drawCursor(g, 16, gap+gap*selectedIndex, 12, 12);
		g.translate(-panelBounds[0], -panelBounds[1]);
        //Vẽ giữa
		g.translate(statsBounds[0], statsBounds[1]);
		Draw.drawPanel(g, 0, 0, statsBounds[2], statsBounds[3], 0);
		y = 8;
		// x is half the panel width (84>>1 = 42), so each stat is centred; one stat takes 34
		// pixels (20 for the label, 14 for the value).
		int x = statsBounds[2]>>1;
		Item selected = player.getEquipment(selectedIndex);
        Vector stats = selected.getStats();
		// An item with null stats leaves the middle panel empty.
		if (stats != null)
            {
			for (int i = 0; i < stats.size(); i++)
                {
                ItemStat stat = (ItemStat)stats.elementAt(i);
				Draw.drawText(g, stat.label,
						x, y, 17);
				y += 20;
				Draw.drawStyledText(g, stat.value, 0, x,
						y, 17);
                y += 14;
                }
            }
		g.translate(-statsBounds[0], -statsBounds[1]);
        //Vẽ phải
		g.translate(listBounds[0], listBounds[1]);
		int startY = 0;
		Item item = player.getEquipment(selectedIndex);
		byte[] gems = item.getGemSlots();
		if(gems!=null)
		{
			for(int i = 0; i<gems.length; i++)
            {
				Draw.drawPanel(g, 0, startY, 220, 36, 0);
				Item.drawEmptySlot(g, 8, startY + 8, true);
				// A negative entry marks an empty socket; otherwise the entry indexes both
				// gemNames and the gem icon.
				if(gems[i]<0)
					g.drawString("Trống", 32, startY+16, 6);
				else
				{
					Item.drawIcon(g, (byte) 3, gems[i], 8, startY + 8);
					g.drawString(GameTables.gemNames[gems[i]], 32, startY+16, 6);
                }
				// Panels are 36 tall and step by 40, leaving a 4-pixel gap.
				startY += 40;
            }
        }
		g.translate(-listBounds[0], -listBounds[1]);
        }
    
	protected final boolean handleKey(int type, int code)
	{
		switch (type)
			{
			case 0:
				switch (code)
				{
					case 16:
					case 32:
					case 16384:
						Engine.getInstance().show(new Consumable(this, commandCodes, player.getEquipment(selectedIndex)));
						break;
					case 1:
					case 2048:
						if(selectedIndex > 0)
							selectedIndex--;
						break;
					case 2:
					case 131072:
						// The upper limit is the literal 5 with no wrap, so indices 0 to 5 are
						// reachable regardless of Item.SLOT_COUNT.
						if(selectedIndex < 5)
							selectedIndex++;
						break;
				}
				break;
		}
		return super.handleKey(type, code);
	}

}
