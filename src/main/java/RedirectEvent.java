import java.awt.AWTEvent;

/**
 * <p>Contains information about a redirect. Specifically,
 * this class relays the map the listener should move to.
 *
 */
 
public class RedirectEvent extends AWTEvent{
	//the name of the map to go to
	String mapName;
	//the player, who needs to switch maps
	Player p;
	/**
	 * Above AWTEvent.RESERVED_ID_MAX (1999), so it does not collide with AWT's own event ids.
	 */
	public static final int REDIRECT_FIRED = 2009;

	/**
	 * The source is always the Grid that detected the step onto the redirect.
	 */
	RedirectEvent(Grid source,  int id, String map, Player p){
		super(source, id);
		mapName = map;
		this.p = p;
	}

	/** Precondition: None. <br> Postcondition: Returns the name of the map to move to. */
	public String getMapName(){
		return mapName;
	}
	
	/** Precondition: None. <br> Postcondition: Returns the <code>Player</code> object that is supposed to change maps. */
	public Player getPlayer(){
		return p;
	}
}
