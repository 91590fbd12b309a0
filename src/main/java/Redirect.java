import java.awt.Graphics;
import java.awt.Image;

/**
 * <p>Represents an object on a map that when stepped on, will bring the player
 * to a different map.
 *
 */

public class Redirect extends MapObject{
	//graphics!
	protected static Image img;
	
	//number of badges you need to have to cross through this
	protected int numBadgesReq;
	
	String mapTo;
	//object painted underneath this redirect
	static MapObject behind;

	/** Precondition: None. <br> Postcondition: An instance of this class is created, with default values. */
	public Redirect(){
		super();
		enterable = false;
		type = REDIRECT;
		mapTo="Saphire";
		numBadgesReq = 0;
	}
	
	/**
	* Preconditions: mapName is the name of the map this <code>Redirect</code>
	* refers to. <br> Postconditions: An instance of <code>Redirect</code>
	* is constructed.
	*/
	public Redirect(String mapName){
		super();
		enterable = false;
		type = REDIRECT;
		if (mapName != null) mapTo = mapName; else mapTo="Saphire";
		numBadgesReq = 0;
	}
	
	/**
	 * Only an array of exactly one image is accepted; anything else leaves the shared image as it
	 * was.
	 */
	public void setImage(Image[] img){
		if (img.length == 1){
			this.img = img[0];
		}
	}
	
	/** Precondition: None. <br> Postcondition: This instance's map to redirect to is set. */
	public void setMapTo(String map){
		if (map != null) mapTo = map;
	}
	
	/** Precondition: None. <br> Postcondition: The map this <code>Redirect</code> points to is returned.*/
	public String getMapTo(){
		return mapTo;
	}
	
	/** Precondition: None. <br> Postcondition: This instance's number of badges required before a <code>Player</code> can pass through this specific <code>Redirect</code> is set. */
	public void setNumberBadgesRequired(int num){
		if (num >= 0) numBadgesReq = num;
	}
	
	/** Precondition: None. <br> Postcondition: The number of badges required to be able to pass through this <code>Redirect</code> is returned. */
	public int getNumberBadgesRequired(){
		return numBadgesReq;
	}
	
	/**
	 * Copies only the target map; the badge requirement of the copy is reset to 0.
	 */
	public MapObject getClone(){
		return new Redirect(mapTo);
	}
	
	/**
	 * Null and objects that cannot be entered are ignored, which keeps the previous shared
	 * background.
	 */
	public void setBehind(MapObject m){
		if (m==null) return;
		if (m.canBeEntered()) behind = m;
	}

	/**
	 * The background is painted first so this image lands on top. setBehind must have stored an
	 * object before this runs.
	 */
	public void paint(Graphics g){
		behind.paint(g);
		g.drawImage(img, 0, 0, this);
	}
}
