/*
 * Impassable WALL tile; every wall draws one shared image, and setImage accepts only a one-element
 * array.
 */
import java.awt.Graphics;
import java.awt.Image;

public class Wall extends MapObject {
	
	protected static Image	img;
	public Wall(){
		
		super();
		enterable = false;
		type = WALL;
	
	}

	public void setImage(Image[] img){
		if(img.length == 1)
			this.img = img[0];
	}
	
	public MapObject getClone(){
		return new Wall();
	}
	
	public void paint(Graphics g){
		g.drawImage(img , 0 , 0 , this);
	}
}
