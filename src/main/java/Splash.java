/*
 * Component that draws one image at its top-left corner and nothing else.
 */
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

class Splash extends Component{

	Image img;

	Splash(Image img){
		this.img = img;
	}

	public void paint(Graphics g){
		g.drawImage(img , 0 , 0 , this);
	}
}
