/*
 * Map for quest areas: it plays the area's music, and initQuestState starts a monster wave from
 * GameTables rows when the quest log's sub-quest targets this map id, then creates the
 * ItemCounter. onFallen feeds the counter: a fallen Player cancels it and resets the map, and any
 * other kill is registered and may grant a level-based exp bonus when the count reaches zero.
 * paintOverlay shows the remaining count with a skull that changes frame through iconTimer.
 * Command 100 starts a return sequence that input code 23 then drives.
 */
package unnamed;

import game.soullight.SoulLight;
import game.soullight.UiStrings;
import game.soullight.data.GameTables;

import javax.microedition.lcdui.Image;

//Map làm nhiệm vụ
public final class QuestMap extends GameMap
{
    /**
     * Created only in initQuestState, so resetState and onFallen rely on that call having run;
     * tickCounter alone checks for null.
     */
    private ItemCounter counter;
    private boolean returning;
    private Image skullIcon;
    /**
     * Set to 4 on each kill and lowered by one per overlay paint while the count is positive; any
     * nonzero value selects the second skull frame.
     */
    private int iconTimer;

    
    public QuestMap(GameEngine source, int id, int cameraTop, int cameraLeft)
    {
        super(source, id, cameraTop, cameraLeft);
        Engine.playMusic(UiStrings.areaMusic[source.getAreaIndex()]);
        skullIcon = ImageLoader.load("ui/kuloutou.png");
    }
	
	public final void initQuestState()
	{
		//Nếu đang có nhiệm vụ thì sinh quái theo id
		byte id = Game.getQuestLog().getSubQuest();
		// A negative sub-quest id means no quest is active, so no wave starts, but the counter is
		// still created.
		if(id >= 0)
            {
			//Đọc map id , ID phải trùng với mapID
			if(GameTables.questMapIds[id]==getMapId())
			{
				startQuest(GameTables.questMonsterTypes[id], 0, GameTables.questMonsterCounts[id],
						GameTables.questMonsterLevels[id], MathUtil.random(4), -1);
			}
        }
		counter = new ItemCounter(this);
    }
	
	public final int getMonsterLevel()
	{
		// Random level in the map's range plus 30 per difficulty step; for example, a 10–12 range
		// at difficulty 2 gives 70–72.
		return MathUtil.randomRange(GameTables.mapMinLevels[getMapId()], GameTables.mapMaxLevels[getMapId()])+Game.difficulty()*30;
    }
	
	
	protected final void paintOverlay(Graphics g)
	{
		super.paintOverlay(g);
		if (getActivePopup()==null)
		{
			int count = counter.getCount();
			if (count > 0)
			{
				g.drawRegion(skullIcon, (iconTimer==0?0:15), 0, 15, 18, 0, 2, 28, 20);
				g.setColor(0xff0000);
				Draw.drawText(g, ("x"+count), 20, 28, 20);
				iconTimer = Math.max(0, iconTimer-1);
			}
		}
		
		if(Game.getTutorial().isMapHintActive())
		{
			// The hint shows during 4 of every 8 frames.
			if(Engine.frameCount %8 >= 4)
			{
				g.setColor(0xffffff);
				g.drawString("7键显示地图", getViewWidth()>>1, 48, 17);
			}
		}
	}
	
	public final void updateState()
	{
		super.updateState();
	}

	public final void resetState()
	{
		super.resetState();
		counter.reset();
	}
	
	protected final void tickCounter()
	{
		super.tickCounter();
		// The counter advances only while the map is unpaused and after it has been created.
		if(isPaused()==false)
		{
			if(counter!=null)
		{
				counter.tick();
		}
		}
	}
	public final void onHeroDown()
	{
		Engine.getInstance().show(new DeathScreen(this));
	}

	public final void completeQuest(Player player)
	{
		// The reward is paid only when a sub-quest is active and its map id equals this map's id.
		int id = Game.getQuestLog().getSubQuest();
		if(id >=0)
            {
			// Rewards are paid only while the given player lives.
			if(player.getHealth() > 0)
			{
				if(GameTables.questMapIds[id]==getMapId())
				{
					short gold = GameTables.questGoldRewards[id];
					short exp = GameTables.questExpRewards[id];
					//Hiện dialog show ra vàng và kinh nghiệm ở dạng text thôi
					StringBuffer text = new StringBuffer();
					text.append("Hoàn thành nhiệm vụ !");
					text.append("|r");
					text.append("Nhận được kinh nghiệm: ");
					text.append(exp);
					text.append("|r");
					text.append("Vàng nhận được: ");
					text.append(gold);
					Engine.getInstance().show(new MessageDialog(text.toString(), 30, true));
					Game.getPlayer().addGold(gold);
					Game.getPlayer().addExp(exp);
					//Xóa hiện tại
					Game.getQuestLog().setActiveQuest(-1);
					getEffect(0).playAt(player.getX(), player.getY());
            }
        }
    }
    }
	
	public final void onFallen(Combatant fallen)
	{
		super.onFallen(fallen);
		// A fallen Player cancels the counter and resets the map. Any other fallen one counts as
		// a kill.
		if(fallen instanceof Player)
            {
			counter.cancel();
			resetState();
			return;
        }
		else
		{
			counter.registerKill();
			if(getActivePopup()==null)
	{
				iconTimer = 4;
				if(counter.getCount()<=0)
            {
					// Bonus exp is ten times expForLevel of the map's max level plus 30 per
					// difficulty step. It is added to the player and shown as a LootDrop at the
					// hero.
					int level = GameTables.mapMaxLevels[getMapId()]+Game.difficulty()*30;
					int exp = Combatant.expForLevel(level)*10;
					getEffectLayer().add(new LootDrop(exp, getHero().getX(), getHero().getY()));
					Game.getPlayer().addExp(exp);
            }
	}
		}
		
		if(Game.getTutorial().isFirstBattle())
		{
			Engine.getInstance().show(new MessageDialog("Khi đánh quá sẽ nhận được tiền và kinh nghiệm, nhìn góc trái màn hình để xem bản đồ", 90, true));
			Game.getTutorial().complete();
			Game.save();
		}
	}
	
	public final boolean isAttackable()
	{
		if(GameTables.mapBattleFlags[getMapId()] <= 0 || (super.isAttackable()==false)||GameMap.isBlocked())
			return false;
		return true;
	}

	public final boolean isTargetable()
	{
		// Uses the same three conditions as isAttackable, including super.isAttackable().
		if(GameTables.mapBattleFlags[getMapId()] <= 0 || (super.isAttackable()==false)||GameMap.isBlocked())
			return false;
		return true;
	}

	public final void spawnMonsters()
	{
		int count = getSpawnCount();
		for(int i = 0; i<count; i++)
	{
			Spawn sp = getSpawn(i);
			// A monsterType of 0 means an empty spawn; otherwise the type is stored one higher
			// than the value passed to spawnMonster.
			if(sp.monsterType>0)
          {
				// Picks a point inside the spawn rectangle, inset 8 pixels from each edge.
				int x = MathUtil.randomRange(sp.x+8, sp.x+sp.width-8);
				int y = MathUtil.randomRange(sp.y+8, sp.y+sp.height-8);
				spawnMonster(sp.monsterType-1, x, y);
          }
	}
    }

	public final boolean handleInputEvent(InputEvent event)
	{
		switch (event.code)
            {
			case 23:
				// Each code-23 event while returning first lifts the camera 4 pixels until its y
				// is 0, then moves the view 4 pixels until its bottom reaches the screen height,
				// then switches to SoulLight.createScreen(1). Code 23 never reaches super.
				if (returning)
				{
					if(getCameraY()>0)
           {
						setCameraPosition(getCameraX(), Math.max(0, getCameraY()-4));
           }
					else
					{

						if(getViewBottom()<Engine.getScreenHeight())
             {
							moveView(0, 4);
             }
						else
             {
							Engine.setCurrent(SoulLight.createScreen(1));
             }
					}
					return false;
				}
				return true;
		default:
			return super.handleInputEvent(event);
            }
	}

	public final void handleCommand(int command)
	{
		switch (command)
		{
			case 100:
				// Input is disabled and the popup cleared so only code 23 events drive the return
				// sequence.
				setInputEnabled(false);
				returning = true;
				setPopup(null);
				break;
			default:
			super.handleCommand(command);
			}
	}
}
