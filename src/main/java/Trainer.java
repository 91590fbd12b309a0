/*
 * Map trainer that, once setGrid places it, runs its own thread. Every second that thread scans
 * the eight cells around the trainer's cell for a player or person. If an adjacent player lacks
 * this trainer's badge, it marks itself battling and asks the grid to start a battle; a player who
 * already holds the badge ends the thread. Sprites for the four facing directions are static, so
 * all trainers share them, and paint draws the tile behind before the sprite.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

public class Trainer extends People implements Runnable{
	
	/**
	 * Static, so setImage on any trainer changes the sprites of all trainers.
	 */
	protected static Image	img;
	protected static Image	bimg;
	protected static Image	limg;
	protected static Image	rimg;
	protected String badge;
	/**
	 * Grid cell recorded once in setGrid and used as the centre of every scan.
	 */
	int pi , pj;
	protected Grid g;
	Thread t;
	
	public Trainer(){
		
		super();
		enterable = false;
		type = TRAINER;
		activeMon = 0;
		money = 0;
		behind = new Grass();
		name = "NPC";
		badge = name;
		mon = new Vector();
		hmon = new Vector();
		items = new Vector();
		dlg = "";
		
	       
	}
	
	public Trainer(int dir){
		// An invalid direction falls back to facing down.
		if(!setDirection(dir))
			this.dir = Grid.DOWN;
		enterable = false;
		type = TRAINER;
		activeMon = 0;
		money = 0;
		behind = new Grass();
		name = "NPC";
		badge = name;
		mon = new Vector();
		hmon = new Vector();
		items = new Vector();
		dlg = "";
	}
	
	public Trainer(MapObject behind){
		
		// A tile that can't be entered is replaced by Grass as the background.
		if(behind.canBeEntered())
			Trainer.behind = behind;
		else
			Trainer.behind = new Grass();
		enterable = false;
		type = TRAINER;
		activeMon = 0;
		money = 0;
		name = "NPC";
		badge = name;
		mon = new Vector();
		hmon = new Vector();
		items = new Vector();
	
	}
	
	public Trainer(MapObject behind , int dir){
		if(!setDirection(dir))
			this.dir = Grid.DOWN;
		if(behind.canBeEntered())
			Trainer.behind = behind;
		else
			Trainer.behind = new Grass();
		enterable = false;
		type = TRAINER;
		activeMon = 0;
		money = 0;
		name = "NPC";
		badge = name;
		mon = new Vector();
		hmon = new Vector();
		items = new Vector();
	}
	
	public Trainer(String name){
		dir = Grid.DOWN;
		behind = new Grass();
		enterable = false;
		type = TRAINER;
		activeMon = 0;
		money = 0;
		this.name = name;
		badge = name;
		mon = new Vector();
		hmon = new Vector();
		items = new Vector();
	}
	
	
	public Trainer(String badge , MapObject behind , int dir){
		if(!setDirection(dir))
			this.dir = Grid.DOWN;
		if(behind.canBeEntered())
			Trainer.behind = behind;
		else
			Trainer.behind = new Grass();
		enterable = false;
		type = TRAINER;
		activeMon = 0;
		money = 0;
		name = "NPC";
		this.badge = badge;
		mon = new Vector();
		hmon = new Vector();
		items = new Vector();

	}

	
	public void setImage(Image img[]){
		
		// Only a four-image array is taken, in the order down, up, left, right to match paint; any
		// other length is ignored.
		if(img.length == 4){
		this.img = img[0];
		bimg = img[1];
		limg = img[2];
		rimg = img[3];	
		}
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public void setBadge(String badge){
		// A null badge is ignored and the current one is kept.
		if(badge != null)
			this.badge = badge;
	}
	
	public String getBadge(){
		return badge;
	}
	
	public synchronized MapObject getClone(){
		// The clone keeps this trainer's badge, name, tile and direction.
		Trainer clone = new Trainer(badge ,behind , dir );
		clone.setName(name);
		return clone;
	}
	
	// looks around the trainer's own cell (pi, pj), not the arguments
	public synchronized MapObject peopleNextTo(int i , int j){
		for(int _i = pi - 1; _i <= pi + 1 ; _i++)
			for(int _j = pj - 1; _j <= pj + 1; _j++){
				// Skips the centre cell and invalid cells. A lookup that throws skips that cell,
				// and the first match in row order is returned.
				if(_i != pi || _j != pj)
					if(g.isValidLocation(_i, _j)){
						try{
							MapObject ob = g.mapObjectAt(_i , _j);
							if(ob.getType() == PLAYER || ob.getType() == PERSON)
								if(!((People)ob).getName().equals(t.getName()) && !((People)ob).isBattling())
									return ob;

						}
						catch(Exception e){}
					}
			}
		return null;
		
	}
	
    public synchronized void setGrid(Grid g){
      	
      	this.g = g;
      	// If locationOf throws, pi and pj are left unchanged and no thread is started; each
      	// successful call starts another thread.
      	try{
      		Location l = g.locationOf(this);
      	
      		pi = l.getI();
      		pj = l.getJ();
      	
      		t = new Thread(this);
      		t.start();
      	}
      	
      	catch(Exception e){}

    }
		
	// challenges an adjacent player who does not yet hold this trainer's badge
	public void run(){
		// Loops until the grid is null or the badge is empty.
		while(g != null && !badge.equals("") ){
			if(battling == false){
				// Holds the grid's lock so the scan and the battle start don't interleave with
				// other code locking the same grid.
				synchronized(g){
					MapObject m = peopleNextTo(pi,pj);
					if(m != null )
						if(m.getType() == PLAYER)
							if(((Player)m).hasBadge(badge))
								return;
							else{
								// Set before the call so later iterations skip the scan while it
								// stays true.
								battling = true;
								g.beginBattleWithPlayer(this);
							}
				}
			}

				try{
					// Waits one second between scans.
					Thread.sleep(1000);
				   }
				   catch(Exception e){}
			
		}
	}
		
	public void paint(Graphics g){
	
		// Draws the tile behind first so it shows through the sprite's transparent parts.
		behind.paint(g);
	
		switch(dir){
		case Grid.LEFT:
			g.drawImage(limg , 0 , 0 , this);
			break;
		case Grid.UP:
			g.drawImage(bimg , 0 , 0 , this);
			break;
		case Grid.RIGHT:
			g.drawImage(rimg , 0 , 0 , this);
			break;
		default:
			g.drawImage(img  , 0 , 0 , this);
			break;
		}
	
	}	
}
