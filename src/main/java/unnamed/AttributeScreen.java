/*
 * Shows the player's character sheet: a portrait with level and job, a panel with experience, HP,
 * MP, defense and free points, a description box, and a sliding area that holds either the four
 * trainable attributes with four combat values or the six secondary stats. handleKey moves the
 * cursor and spends free points only while mode is TAB_ATTRIBUTES, and starts a slide on codes
 * 8/32768 or 4/8192. update finishes a slide in state 1 by setting the final mode and
 * scrollOffset. paint reads every value from Game.getPlayer() each frame. descriptionLines is
 * rewrapped only when the selection changes.
 */
package unnamed;

import game.soullight.data.GameTables;

import javax.microedition.lcdui.Image;

public final class AttributeScreen extends Screen
{
	/**
	 * Each bounds array is {x, y, width, height}: paint translates by the first two and sizes the
	 * panel with the last two.
	 */
	private static final short[] portraitBounds = {9, 26, 92, 72};
	private static final short[] pointsBounds = {94, 26, 140, 84};
	//Bounds cho khung các tham số luyện
	private static final short[] attributesBounds = {11, 114, 221, 118};
	//Bounds cho phần mô tả thuộc tính
	private static final short[] descriptionBounds = {11, 234, 217, 66};
	//Bounds cho khung tham số chiến đấu
	private static final short[] combatBounds = {251, 114, 221, 118};
	public static final String[] attributeNames = {"S.Mạnh", "N.Nhẹn",
	"Thể Lực", "Trí Lực"};
	private static final String[] combatNames = {"V.Công", "C.Phép",
	"P.Đòn", "T.Phép"};
	private static final String[] combatStatLabels = {"Hồi phục máu", "Hồi phục mana",
	"Sát thương", "Né tránh", "Tỷ lệ Crit", "Crit"};
	
	private static final String[] attributeDescriptions = {"Sức mạnh ảnh hưởng đến sức tấn công vật lý, cũng như khả năng sát thương",
	"Nhanh nhẹn ảnh hưởng đến khả năng né tránh và phòng thủ",
	"Giúp nâng cao tỷ lệ sinh lực bản thân",
	"Trí lực ảnh hưởng đến khả năng công kích phép thuật"};
	
	
	/**
	 * The two slide modes last only until the next update in state 1. While either is set, paint
	 * draws both the attribute panel and the combat panel, because each is skipped only in the
	 * other's resting mode.
	 */
	private static final byte TAB_ATTRIBUTES = 0;
	private static final byte TAB_SLIDE_IN = 1;
	private static final byte TAB_COMBAT = 2;
	private static final byte TAB_SLIDE_OUT = 3;
	private Image faceImage;
	private byte mode;
	private int selectedIndex;
	private Image plusIcon;
	private String[] descriptionLines;
	/**
	 * Horizontal shift applied to both tab panels: 0 shows the attributes panel, and minus the
	 * screen width shows combatBounds. For example, on a 240-pixel-wide screen, x 251 lands at 11,
	 * the same x as attributesBounds.
	 */
	private int scrollOffset;
	
    public AttributeScreen(Command parent)
    {
        super(parent);
		setSoftKeys("Điểm", "Thoát");
        ImageLoader.load("/res/ui/status_player_poin.png");
		// The portrait file number is the class index offset by 14.
		int face = Game.getPlayer().getClassIndex() + 14;
		faceImage = ImageLoader.load("/res/face/" + face + ".png");
		plusIcon = ImageLoader.load("/res/ui/common_status_plus.png");
		// Wraps to the panel width minus 8, matching the 4-pixel left inset used in
		// drawDescription; selectedIndex is 0 here.
		descriptionLines = MathUtil.wrapText(attributeDescriptions[selectedIndex],
				Graphics.getFont(), descriptionBounds[2] - 8);
	}
    
	protected final void update()
    {
        switch (getState())
        {
			// In state 1 this returns without calling super.update(), so the base update runs only
			// in other states.
			case 1:
			{
				switch(mode)
				{
					case TAB_SLIDE_IN:
						mode = TAB_COMBAT;
						scrollOffset = -Engine.getScreenWidth();
						return;
					case TAB_SLIDE_OUT:
						mode = TAB_ATTRIBUTES;
						scrollOffset = 0;
						break;
				}
				return;
			}
		
        default:
		super.update();


            }
        }
	protected final void paint(Graphics g)
	{
		int tx = scrollOffset;
		g.translate(tx, 0);
		//Đếm thuộc tính và sức chiến đấu
		if (mode != TAB_COMBAT)
		{
			g.translate(attributesBounds[0], attributesBounds[1]);
			Draw.drawPanel(g, 0, 0, attributesBounds[2],
					attributesBounds[3], 0);
			
			PlayerData player = Game.getPlayer();
			
			int i = 0;
			// Height divided by rows plus one spaces the rows evenly with equal margins: 118/5 =
			// 23 gives rows at y 23, 46, 69, 92.
			int separator = attributesBounds[3]/(attributeNames.length+1);
			int y = separator;
			byte[] basePoints = player.getBasePoints();
			int[] equipPoints = player.getEquipPoints();
			int[] bonusPoints = player.getBonusPoints();
			boolean canAdd = player.getFreePoints() > 0;
			for( i = 0; i<attributeNames.length; i++)
			{
				boolean notMaxed = !player.isMaxed(i);
				Draw.drawText(g, attributeNames[i], 25, y, 6);
				// The shown value is base plus equipment points; the bonus is drawn separately
				// after a plus mark, and only when positive.
				Draw.drawStyledText(g, String.valueOf(basePoints[i] + equipPoints[i]), 0, 65, y, 6);
				if(bonusPoints[i]>0)
				{
					Draw.drawPlusMark(g, 90, y, 6);
					Draw.drawStyledText(g, String.valueOf(bonusPoints[i]), 2, 98, y, 6);
            }
				// plusIcon holds two 14-pixel frames: x 0 when a free point exists and the
				// attribute is not maxed, x 14 otherwise.
				g.drawRegion(plusIcon, (canAdd&&notMaxed?0:14), 0, 14, 14, 0, 15, y, 3);
				if(i==selectedIndex)
					Draw.drawCursor(g, 15, y, 12, 12);
				y += separator;
        }
			
			//Sức chiến đấu
			int[] combatStats = player.getCombatStats();
			
			// The combat values share the attribute panel as a second column at x 140, with the
			// same 23-pixel spacing.
			separator = attributesBounds[3]/(combatNames.length+1);
			y = separator;
			for(i = 0; i<combatNames.length; i++)
	{
				Draw.drawText(g, combatNames[i], 140, y, 6);
				Draw.drawStyledText(g, String.valueOf(combatStats[i]), 1, 180, y, 6);
				y += separator;
	}
			g.translate(-attributesBounds[0], -attributesBounds[1]);
		}
		
		//Vẽ phần tham số
		if(mode != TAB_ATTRIBUTES)
	{
			g.translate(combatBounds[0], combatBounds[1]);
			Draw.drawPanel(g, 0, 0, combatBounds[2], combatBounds[3], 0);
			PlayerData player = Game.getPlayer();
			int[] secondaryStats = player.getSecondaryStats();
			// 118/7 = 16, so the six labels sit at y 16 through 96.
			int separator = combatBounds[3]/(combatStatLabels.length+1);
			int y = separator;
			for(int i = 0; i<combatStatLabels.length; i++)
	{
				Draw.drawText(g, combatStatLabels[i], 10, y, 6);
				// Only the last two entries (indices 4 and 5) get a percent sign.
				Draw.drawStyledText(g, String.valueOf(secondaryStats[i])+(i>=4?"%":""), 1, 106, y, 6);
				y += separator;
	}
			g.translate(-combatBounds[0], -combatBounds[1]);
		}
		//Đưa lại về bình thường
		g.translate(-tx, 0);
		// Drawn after the scroll is undone, so the description, points and portrait panels stay
		// still during a slide.
		drawDescription(g);
		//Vẽ kinh nghiệm
		g.translate(pointsBounds[0], pointsBounds[1]);
		Draw.drawPanel(g, 0, 0, pointsBounds[2], pointsBounds[3], 0);
		PlayerData player = Game.getPlayer();
		if(player!=null)
	{
			//Hiển thị theo % , ko phải là long
			int expPercent = MathUtil.toPercent(player.getExp(), player.getNextLevelExp(), 80);
			Draw.drawStyledText(g, expPercent+"/100%", 0, 128, 18, 40);
			Draw.drawText(g, "K.N", 48, 22, 40);
			
			Draw.drawStyledText(g, player.getHp()+"/"+player.getMaxHp(), 0, 128, 34, 40);
			Draw.drawText(g, "Máu", 48, 38, 40);
			
			Draw.drawStyledText(g, player.getMp()+"/"+player.getMaxMp(), 0, 128, 50, 40);
			Draw.drawText(g, "Mana", 48, 54, 40);
			
			Draw.drawStyledText(g, player.getDefense()+"/"+player.getMaxDefense(), 0, 128, 66, 40);
			Draw.drawText(g, "P.Thủ", 48, 70, 40);
			Draw.drawSeparator(g, pointsBounds[2] - 84, pointsBounds[3]-12, 80, 0);
			Draw.drawText(g, "Điểm", pointsBounds[2] - 80, pointsBounds[3]-1, 6);
			Draw.drawStyledText(g, String.valueOf(Game.getPlayer().getFreePoints()), 3, pointsBounds[2] - 8, pointsBounds[3]-1, 10);
	}
		g.translate(-pointsBounds[0], -pointsBounds[1]);
		//Vẽ phần đầu nhân vật
		g.translate(portraitBounds[0], portraitBounds[1]);
		Draw.drawPanel(g, 0, 0, portraitBounds[2], portraitBounds[3], 0);
		g.drawImage(faceImage, portraitBounds[2] - 8, portraitBounds[3] - 6, 40);
		Draw.drawSeparator(g, 0, portraitBounds[3], 108, 0);
		Draw.drawNumber(g, Game.getPlayer().getLevel(), 4, portraitBounds[3] - 6+22, 36);
		Draw.drawText(g, PlayerData.jobNames[player.getClassIndex()][player.getJobTier()], 38, portraitBounds[3]+11, 6);
		//Vẽ bên ngoài
		g.translate(-portraitBounds[0], -portraitBounds[1]);

		Draw.drawText(g, "Danh hiệu:"+GameTables.titleNames[Game.getPlayer().getTitleId()],
				getWidth()-72, 16, 3);
		
		// The arrow sits on the right edge in attributes mode and on the left in combat mode; no
		// arrow is drawn while sliding.
		if(mode ==TAB_ATTRIBUTES)
	{
			Draw.drawArrow(g, 0, getWidth()-8, combatBounds[1]+(combatBounds[3]>>1), 3, 2);
	}
		if(mode==TAB_COMBAT)
	{
			Draw.drawArrow(g, 2, 8, combatBounds[1]+(combatBounds[3]>>1), 3, 2);
	}
	}
	
    protected final boolean handleKey(int type, int code)
    {
            // Only type 0 is handled here, and every event still reaches super.handleKey at the
            // end.
            switch (type)
        {
            case 0:
				switch(code)
            {
                case 1:
				case 2048:
				{
					if(mode == TAB_ATTRIBUTES)
					{
						// Moving up from index 0 wraps to the last attribute; the description is
						// rewrapped for the new index.
						if(selectedIndex>0)
							selectedIndex--;
						else
							selectedIndex = attributeNames.length-1;
						descriptionLines = MathUtil.wrapText(attributeDescriptions[selectedIndex],
							Graphics.getFont(), descriptionBounds[2] - 8);
					}
					break;
                }
                    
				case 2:
				case 131072:
				{
					if(mode == TAB_ATTRIBUTES)
					{
						// Moving down from the last index wraps to 0; both branches rewrap the
						// description.
						if(selectedIndex < attributeNames.length-1)
                    {
							selectedIndex++;
							descriptionLines = MathUtil.wrapText(attributeDescriptions[selectedIndex],
								Graphics.getFont(), descriptionBounds[2] - 8);
						}
						else
						{
							selectedIndex = 0;
							descriptionLines = MathUtil.wrapText(attributeDescriptions[selectedIndex],
								Graphics.getFont(), descriptionBounds[2] - 8);
						}
            }
					break;
				}
				case 16:
				case 32:
				case 16384:
				{
					if(mode == TAB_ATTRIBUTES)
					{
						// The maxed check comes first, so a maxed attribute shows the maximum
						// message even when no free points remain.
						if(Game.getPlayer().isMaxed(selectedIndex))
							Engine.getInstance().show(new MessageDialog("Đạt điểm tối đa, không thể gia tăng", 30, true));
						else if (Game.getPlayer().getFreePoints()>0)
							Game.getPlayer().addPoint(selectedIndex);
						else
							Engine.getInstance().show(new MessageDialog("Không đủ", 30, true));
						}
                    break;
                }
				case 4:
				case 8192:
				{
					if(mode == TAB_COMBAT)
						mode = TAB_SLIDE_OUT;
                    break;
                }
				case 8:
				case 32768:
				{
					if (mode == TAB_ATTRIBUTES)
						mode = TAB_SLIDE_IN;
				}
            }
        }
        return super.handleKey(type, code);
    }

	private void drawDescription(Graphics g)
	{
		g.translate(descriptionBounds[0], descriptionBounds[1]);
		Draw.drawDarkPanel(g, 0, 0, descriptionBounds[2], descriptionBounds[3], 0);
		//Vẽ mô tả
		g.setColor(0xffffff);
		int y = 4;
		// Lines stack from y 4, each advanced by the current font height.
		for(int i = 0; i<descriptionLines.length; i++)
	{
			g.drawString(descriptionLines[i], 4, y, 20);
			y += Graphics.getFont().getHeight();
	}
		g.translate(-descriptionBounds[0], -descriptionBounds[1]);
	}
}
