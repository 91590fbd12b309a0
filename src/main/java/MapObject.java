import java.awt.Component;
import java.awt.Image;

/**
**This is the super class of all of the drawable objects on the grid
*it keeps track of the type of object and weather or not
*this object can be entered or should be passed by
*/
public abstract class MapObject extends Component
{
    /**Constants of the TYPE for this class*/
    public static final int GRASS = 0;
    /**
     * Game.battleBegin compares getType against MONSTER, TRAINER and PERSON.
     */
    public static final int PERSON = 1;
    public static final int PLAYER = 2;
    public static final int ROCK = 3;
    public static final int BUSH = 4;
    public static final int MONSTER = 5;
    public static final int BUILDING = 6;
    public static final int FLOOR = 7;
    public static final int REDIRECT = 8;
    public static final int WALL = 9;
    /**
     * A new type needs a value not already used here, since objects are told apart only by these
     * numbers.
     */
    public static final int TRAINER = 11;
    /**Variable of weather this object can be entered*/
    protected boolean enterable;
    /**variable of the type of this object*/
    protected int type;
    /**
    **This method recreates this object so when the grid is altered
    *the whole universe will not cease to exist
    */
    public abstract MapObject getClone();
    /**
    *setImage Method
    *this will set the image associated with this class and allow
    *this class to be displayed properly
    *@param image the Image array associated with this class
    */
    public abstract void setImage(Image[] image);
    /**
    *accessor method for this object if this object may enter
    *@return if this object can be entered
    */
    public boolean canBeEntered(){return enterable;}
    /**
    *accessor method for the type of this class
    *This is one of te constants in this class
    */
    public int getType()
    {
        // Set by each subclass constructor to one of the constants above.
        return type;
    }

}
