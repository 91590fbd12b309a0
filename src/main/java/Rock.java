import java.awt.Graphics;
import java.awt.Image;

/**
 * <p>Represents a <code>Rock</code> type.
 *
 */
 
public class Rock extends MapObject{

	//the graphics for this rock
	protected static Image img;
	
	/** Precondition: None. <br> Postcondition: An instance of <code>Rock</code> is constructed, with default values for its fields. */
	public Rock(){
		super();
		enterable = false;
		type = ROCK;
	}
	
	/**
	 * The image is static and shared by all rocks; only a one-element array replaces it.
	 */
	public void setImage(Image[] img){
		if (img.length == 1){
			this.img = img[0];
		}
	}
	
	public MapObject getClone(){
		return new Rock();
	}

	public void paint(Graphics g){
		g.drawImage(img, 0, 0, this);
	}
}
