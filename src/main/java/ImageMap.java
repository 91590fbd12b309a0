import java.awt.Image;

/**
*This class maps strings to their images in HashTables or Vectors or other data structures.
*This also has a few utility methods to make the process simpler.
**/
public class ImageMap
{
    /**string name of the object that this is associated with*/
    String name;
    /**the image to go along with the object*/
    Image img;
    //Constructors------------------------------------
    /**
    **This constructor just recives the data it needs and stores the data
    *@param name the name of the object to be associated with this image
    *@param img the image associated with the object
    */
    public ImageMap(String name, Image img)
    {
        this.name = name;
        this.img = img;
    }
    //Accessor methods of the class--------------------------------------------
    /**
    **This method gets the image associated with this class
    *@return the image needed
    */
    public Image getImage()
    {
        return img;
    }
    /**
    **This method gets the string name of the object that is associated with this image
    *@return the string name of the object
    */
    public String getName()
    {
        return name;
    }
    //Utility methods of this class------------------------------------------
    /**This equals method compares this object to another object*/
    public boolean equals(Object o)
    {
        // Non-ImageMap objects are never equal.
        if(o instanceof ImageMap)
            return equals((ImageMap)o);
        else
            return false;
    }
    /**This equals method tests to see if this object equals another ImageMap*/
    public boolean equals(ImageMap im)
    {
        // Names match ignoring case and the images must also be equal; a null name or image
        // throws.
        return(name.equalsIgnoreCase(im.getName()) && img.equals(im.getImage()));
    }
    /**Tests the name against the back (-B) or front (-F) image name of a monster*/
    public boolean equals(String n, boolean b)
    {
        // True tests the back image: ("Rhono", true) matches "Rhono-B", false matches "Rhono-F".
        if(b)
            return name.equalsIgnoreCase(n + "-B");
        else
            return name.equalsIgnoreCase(n + "-F");
    }
    //End Class---------------------------------------------------------------
}
