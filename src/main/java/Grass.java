import java.awt.Graphics;
import java.awt.Image;

/**
*This will be a grass object
*It extends the MapObject and will say the grass picture
*on the Grid
*/
public class Grass extends MapObject
{
    /**Image associated with this class*/
    protected static Image img;
    /**Default Constructor*/
    public Grass()
    {
        super();
        enterable = true;
        type = GRASS;
    }
    /**This will set the images associated with this class*/
    public void setImage(Image[] image)
    {
        // img is static, so this sets the picture for every Grass; arrays not of length 1 are
        // ignored.
        if(image.length == 1)
            img = image[0];
    }
    /**This will return a clone of this item*/
    public MapObject getClone()
    {
        // The new instance shares the static image, so no image is passed along.
        return new Grass();
    }
    /**This will paint the methods of the objects to the screen*/
    public void paint(Graphics g)
    {
        g.drawImage(img, 0, 0, this);
    }
}
