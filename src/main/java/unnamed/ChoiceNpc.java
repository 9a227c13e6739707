/*
 * Map entity that draws a bobbing marker and opens an action menu when used. For choice 2 at stage
 * 12 of the class quest, it opens a class-offer dialog instead. The offer text and the quest
 * number depend on whether the player's class index is 0 or any other value. setActive registers
 * the entity with its map when it is turned on, and onEnter and onExit add it to and remove it
 * from the map's sprite list.
 */
package unnamed;

public final class ChoiceNpc extends MapEntity {
	private static final short[][]classCodes ={
		{2,44,45},
		{2,46,47}
	};
	/**
	 * Frame sequence indexed by frameCount % 6. It rises from 0 to 3 and falls back, so the marker
	 * bobs.
	 */
	private static final short[]pattern={0,1,2,3,2,1};
	private int choice;
	private Animation marker;
	private boolean active;
	
	public ChoiceNpc(final GameMap map,final byte choice){
		super(map,GameMap.getChoiceIndex(choice));
		this.choice = choice;
		setSize(12,6);
		setSolid(true);
		marker = ImageLoader.loadAnimation("wenhao_gantan");
		marker.start();
	}

	public final int getChoice(){
		return choice;
	}
	
	public final void setActive(final boolean active){
		this.active = active;
		if(this.active) {
			// Registration happens only on activation; passing false does not call the map.
			getMap().register(this);
		}
	}
    public final boolean isActive() {
		return active;
	}
	
	public final void openChoices(){
		if(choice == 2) {
			boolean offerShown = false;
			String offerText;
			int choiceQuest;
			if(Game.getPlayer().getClassIndex()==0){
				offerText="Ta s\u1ebd cho ng\u01b0\u01a1i 2 l\u1ef1a ch\u1ecdn ? M\u1ed9t tr\u1edf th\u00e0nh |cFF0000Tr\u1eebng K\u1ef5 S\u0129| th\u00ec s\u1eed d\u1ee5ng ki\u1ebfm, hai tr\u1edf th\u00e0nh |cFF0000Th\u00e1nh K\u1ef5 S\u0129| th\u00ec s\u1eed d\u1ee5ng ki\u1ebfm v\u00e0 khi\u00ean. Ng\u01b0\u01a1i ch\u1ecdn l\u1ef1a ch\u1ecdn \u0111i.";
				choiceQuest=0;
			} else {
				offerText = "Ta s\u1ebd cho ng\u01b0\u01a1i 2 l\u1ef1a ch\u1ecdn ? M\u1ed9t tr\u1edf th\u00e0nh |cFF0000Nguy\u00ean Ph\u00e1p S\u01b0| th\u00ec s\u1eed d\u1ee5ng ph\u00e1p tr\u01b0\u1ee3ng, hai tr\u1edf th\u00e0nh |cFF0000H\u1eafc Ph\u00e1p S\u01b0| th\u00ec s\u1eed d\u1ee5ng qu\u1ea3 c\u1ea7u ph\u00e9p. Ng\u01b0\u01a1i ch\u1ecdn l\u1ef1a ch\u1ecdn \u0111i.";
				choiceQuest = 10;
			} 

			// at stage 12 of the class quest, offer the class choice instead of the menu
            if(Game.getQuestLog().getMainQuest() == choiceQuest && Game.getQuestLog().getStage() == 12) {
				Engine.getInstance().show(new Npc(this, null, choice, offerText));
				offerShown = true;
			} 
			
			// Any other quest or stage falls through to the same action menu that the other
			// choices use.
			if(!offerShown) {
				Engine.getInstance().show(new ActionMenu(this));
			}
		} else {
			Engine.getInstance().show(new ActionMenu(this));
		}
	}
	
	protected final void onEnter(){
		setFrame(0);
		getMap().getSprites().add(this);
	}
	
	protected final void onExit(){
		getMap().getSprites().remove(this);
	}
	
	protected final void draw(final Graphics g){
		super.draw(g);
		final short frame=pattern[Engine.frameCount%6];
		// Both markers can draw in the same frame: variant 6 for choice 0 while side quests are
		// offered and none is taken, and variant 0 when active.
		if(choice==0&&Game.getQuestLog().getSize()>0&&Game.getQuestLog().getSubQuest()<0)marker.paint(g,6,0,0,frame);
		if(active)marker.paint(g,0,0,0,frame);
	}
	
	/**
	 * This returns the shared static table itself, so any change made through it affects every
	 * caller.
	 */
	static short[][]getClassCodes(){
		return classCodes;
	}
}
