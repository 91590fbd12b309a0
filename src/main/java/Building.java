/*
 * Map tile that can never be entered, drawn from one image held in a static field.
 */
import java.awt.Graphics;
import java.awt.Image;

public class Building extends MapObject
    {
    /**
     * Shared by every Building, so a setImage call on any of them changes how all of them draw.
     */
    protected static Image img;
    public Building()
        {
        enterable=false;
        type=BUILDING;
        }
    public void setImage(Image [] imgs)
        {
        if(imgs.length==1)
            img=imgs[0];
        }
    public MapObject getClone()
        {
        return new Building();
        }
    public void paint(Graphics g)
        {
        g.drawImage(img,0,0,this);
        }
    }
