/*
 * Builds a scrollable text label from the chosen page's description and draws it below the page
 * title, with a single right soft key.
 */
package unnamed;

/**
 * Full-screen text page. Only 0 and 1 are valid for page, since they index titles and
 * descriptions.
 */
public final class HelpScreen extends Screen {
    private static final String[] titles = {"H\u01b0\u1edbng d\u1eabn tr\u00f2 ch\u01a1i","Th\u00f4ng tin"};
    private static final String[] descriptions = {
        "Di chuy\u1ec3n:l\u00ean,xu\u1ed1ng,tr\u00e1i,ph\u1ea3i/ph\u00edm 2,8,4,6|rT\u1ea5n c\u00f4ng:/ph\u00edm 5|rTuy\u1ec7t chi\u00eau: ph\u00edm 9,#,0,*|rMenu: ph\u00edm gi\u1eefa|rB\u1ea3n \u0111\u1ed3: ph\u00edm 7|rC\u01b0\u1ee1i th\u00fa: ph\u00edm 3",
        "Game vi\u1ec7t h\u00f3a b\u1edfi Ho\u00e0ng Long (Copyright 2011) v\u00e0 Dichgia7 vi\u1ec7t h\u00f3a n\u1ed1t 10% c\u00f2n l\u1ea1i"
    };
    
    private TextLabel body;
    private String title;
    
    public HelpScreen(Command command, int page) {
        super(null, Engine.getScreenWidth(), Engine.getScreenHeight());
        setSoftKeys(null, "Tho\u00e1t");
        // The wrap width is the view width less 24. Drawn at x = 12, this leaves 12 pixels on each
        // side.
        body = new TextLabel(descriptions[page], getViewWidth() - 24, 1000);
        body.layout();
        body.setScrollable(true);
        title = titles[page];
    }
    
    protected final void paint(Graphics g) {
    	
    	Draw.drawText(g, title, 8, 8, 20);
    	
        // The clip is saved before the label draws and restored afterwards, so later drawing on
        // this Graphics keeps the screen's clip.
        ClipState clip = g.getClip();
        body.draw(g, 12, 40);
        g.setClip(clip);
    }
}
