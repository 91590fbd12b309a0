/*
 * Enterable map tile drawn from one image shared by every Floor; newInstance and getClone both
 * return a fresh Floor.
 */
import java.awt.Graphics;
import java.awt.Image;

public class Floor extends MapObject
    {
    protected static Image img;
    public Floor()
        {
        enterable=true;
        type=FLOOR;
        }
    public void setImage(Image [] imgs)
        {
        // An array with anything other than exactly one image leaves the shared image unchanged.
        if(imgs.length==1)
            img=imgs[0];
        }
    public MapObject getClone()
        {
        return new Floor();
        }
    public Object newInstance()
        {
        return getClone();
        }
    public void paint(Graphics g)
        {
        g.drawImage(img,0,0,this);//draws the image to the screen
        }
    }
