import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

/**
 * Person class defines basic structure of Person class. It extends People class.
 * It defines properties such as images, name, dialogue etc of a person.
 */

public class Person extends People
{
	/**
	 * The images are static, so setImage on any Person changes the sprite of every Person.
	 */
	protected static Image img, bimg, limg, rimg;
	protected PersonAI ai;
    /**
     * Person constructor that creates a Person standing on grass.
     */
	public Person()
	{
	 	enterable = false;
	 	// PersonAI treats type 1 as a Person and type 2 as the Player.
	 	type = PERSON;
	 	activeMon = 0;
	 	money = 0;
	 	behind = new Grass();
	    name = "NPC";
	    // The AI thread starts only later, in setGrid.
	    ai = new PersonAI(this);
		mon = new Vector();
     	hmon = new Vector();
        items = new Vector();
		activeMon = 0;
		dlg = "";
	}
	public Person(int d)
	{
		// An invalid direction falls back to 3 (down).
		if(!setDirection(d)) dir = Grid.DOWN;
	 	enterable = false;
	 	type = PERSON;
	 	activeMon = 0;
	 	money = 0;
	 	behind = new Grass();
	    name = "NPC";
   		ai = new PersonAI(this);
		mon = new Vector();
     	hmon = new Vector();
        items = new Vector();
		activeMon = 0;
		dlg = "";
	}
    /**
     * @param mp behind of Person
     */
	public Person(MapObject mp)
	{
		// A background that cannot be entered is replaced with Grass.
		if(mp.canBeEntered()) behind = mp;
		else behind = new Grass();

	 	enterable = false;
	 	type = PERSON;
	 	activeMon = 0;
	 	money = 0;
	    name = "NPC";
		ai = new PersonAI(this);
		mon = new Vector();
     	hmon = new Vector();
        items = new Vector();
	}
    /**
     * @param mp behind of Person
     * @param d direction of Person
     */
	public Person(MapObject mp, int d)
	{
		if(!setDirection(d)) dir = Grid.DOWN;
		if(mp.canBeEntered()) behind = mp;
		else behind = new Grass();

	 	enterable = false;
	 	type = PERSON;
	 	activeMon = 0;
	 	money = 0;
	    name = "NPC";
		ai = new PersonAI(this);
		mon = new Vector();
     	hmon = new Vector();
        items = new Vector();
	}
    /**
     * @param n name of Person
     */
	public Person(String n)
	{
		dir = Grid.DOWN;
	 	behind = new Grass();
	 	enterable = false;
	 	type = PERSON;
	 	activeMon = 0;
	 	money = 0;
	    name = n;
		ai = new PersonAI(this);
		mon = new Vector();
     	hmon = new Vector();
        items = new Vector();
	}
    /**
     * @param name name of Person
     * @param mp behind of Person
     * @param d direction of Person
     */
	public Person(String name, MapObject mp, int d)
	{
		if(!setDirection(d)) dir = Grid.DOWN;
		if(mp.canBeEntered()) behind = mp;
		else behind = new Grass();

	 	enterable = false;
	 	type = PERSON;
	 	activeMon = 0;
	 	money = 0;
	    this.name = name;
		ai = new PersonAI(this);
		mon = new Vector();
     	hmon = new Vector();
        items = new Vector();
	}
    /**
     * Order is down, up, left, right, matching the direction cases in paint. Arrays of any other
     * length are ignored.
     */
    public void setImage(Image[] img)
    {
        if(img.length == 4)
        {
            this.img  = img[0];
            this.bimg = img[1];
            this.limg = img[2];
            this.rimg = img[3];
        }
    }
    /**
     * Unlike People.setName, this accepts null.
     */
    public void setName(String n) { this.name = n; }
	public void setGrid(Grid grid) { ai.setGrid(grid); }
	/** 
	 * @return clone of this Person
	 * behind is not cloned
	 */	
	public MapObject getClone()
	{
		// The clone gets a new AI and an empty party, items and money; it shares the same behind
		// reference.
		return (new Person(name, behind, dir)); 
	}
	public void paint(Graphics g)
	{
		// The background is drawn first so the sprite appears over it.
		behind.paint(g);
		switch(dir)
		{
			case Grid.LEFT: g.drawImage(limg,0, 0, this); break;
			case Grid.RIGHT: g.drawImage(rimg,0, 0, this); break;
			case Grid.UP: g.drawImage(bimg,0, 0, this); break;
			default: g.drawImage(img, 0, 0, this);
		}
	}
}
