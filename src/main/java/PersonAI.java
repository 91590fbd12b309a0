/*
 * Drives one Person on its own thread, wandering the grid at random and starting battles with
 * neighbouring people or the player. setGrid caches the person's location in pi and pj and starts
 * the thread the first time a grid is set. move keeps those fields in step with the grid. Each
 * loop step runs while holding the grid's lock, so only one person's step touches the grid at a
 * time, then sleeps outside that lock.
 */
import java.util.Random;

/**
 * PersonAI defines AI behavior of every Person on the map. It ensures
 * opposing people in the Grid battle.
 */
public class PersonAI implements Runnable
{
	/**
	 * Name of the last non-player opponent, so the same person is not fought twice in a row; the
	 * player is exempt.
	 */
	private String lastPerson;
	private Grid grid;
	private Person p;
	private Thread t;
	private Random r;
	/**
	 * numMoves counts moves since the last battle and must reach 4 before another battle; every
	 * move resets numBattles to 0.
	 */
	private int pi, pj, numBattles, numMoves;
	/**
	 * Line-of-sight distance in cells for spotting a person ahead.
	 */
	protected static final int los = 5;
	
	public PersonAI(Person person)
	{
		lastPerson = "";
		r = new Random(System.currentTimeMillis());
		p = person;
		numBattles = 0;
		numMoves = 0;
	}
	private MapObject[] peopleNextTo(int ti, int tj)
	{
		// Fills a prefix of the array with neighbours that are people, have a name other than this
		// person's and are not battling; returns null when none qualify.
		MapObject objects[] = new MapObject[9];
		int k = 0;
		for(int i = pi -1; i <= pi +1; i++)
			for(int j = pj -1; j <= pj +1; j++)
				if((i != pi || j != pj) && grid.isValidLocation(i, j))
					try
					{
						MapObject mp = grid.mapObjectAt(i, j);
						// type 1 is a Person, type 2 the Player
						if((mp.getType() == MapObject.PERSON || mp.getType() == MapObject.PLAYER) && !((People)mp).getName().equals(p.getName()) && !((People)mp).isBattling())
						{
							objects[k] = mp;
							k++;
						}
					}
					catch(InvalidLocationException | EmptyLocationException exc) { }
		if(k != 0)
			return objects;
		else
			return null;
		
	}
	/**
	 * When the chosen direction is blocked but another is free, retries with a random direction,
	 * so the recursion ends once a step succeeds; when all four are blocked it does nothing. Each
	 * retry also counts toward numMoves.
	 */
	protected void move(int d) throws NonEmptyException, InvalidLocationException, EmptyLocationException
	{
		// random movement of Person; directions are 0 left, 1 right, 2 up, 3 down
		numBattles = 0;
		numMoves++;
		if(d == Grid.LEFT)
		{
			if(grid.canMove(pi, pj-1))
			{
				p.setDirection(Grid.LEFT);
				grid.moveMapObjectTo(pi, pj, pi, pj-1);
				pj--;
			}
			else if(grid.canMove(pi, pj+1) || grid.canMove(pi-1, pj) || grid.canMove(pi+1, pj))
				move(r.nextInt(4));
		}
		else if(d == Grid.RIGHT)
		{
			if(grid.canMove(pi, pj+1))
			{
				p.setDirection(Grid.RIGHT);
				grid.moveMapObjectTo(pi, pj, pi, pj+1);
				pj++;
			}
			else if(grid.canMove(pi, pj-1) || grid.canMove(pi-1, pj) || grid.canMove(pi+1, pj))
				move(r.nextInt(4));
		}
		else if(d == Grid.UP)
		{
			if(grid.canMove(pi-1, pj))
			{
				p.setDirection(Grid.UP);
				grid.moveMapObjectTo(pi, pj, pi-1, pj);
				pi--;
			}
			else if(grid.canMove(pi, pj-1) || grid.canMove(pi, pj+1) || grid.canMove(pi+1, pj))
				move(r.nextInt(4));
		}
		else
		{
			if(grid.canMove(pi+1, pj))
			{
				p.setDirection(Grid.DOWN);
				grid.moveMapObjectTo(pi, pj, pi+1, pj);
				pi++;
			}
			else if(grid.canMove(pi, pj-1) || grid.canMove(pi, pj+1) || grid.canMove(pi-1, pj))
				move(r.nextInt(4));
		}
	}
	protected void moveMe()
	{
		if(p.isBattling()) return;
		try
		{
			MapObject objects[] = peopleNextTo(pi, pj);
			int d = r.nextInt(4), k;
			String s = "";
			boolean b = false;
                        MapObject mp = grid.isPeopleInDirection(pi, pj, p.getDirection(), PersonAI.los);
			if(objects != null)
			{
				for(k = 0; k < objects.length; k++)
					if(objects[k] != null)
					{	
						s = ((People)objects[k]).getName();
						if(!s.equals(lastPerson) || objects[k].getType() == MapObject.PLAYER)
						{
							b = true;
							break;
						}
					}
					else break;
				// Locks the chosen neighbour and rechecks its battling flag, so two AIs cannot
				// both start a battle with it.
				if(b && numBattles == 0 && numMoves >= 4)
					synchronized(objects[k])
					{
						numBattles++;
						numMoves = 0;
						if(((People)objects[k]).isBattling())
							return;
						p.battle();
						if(objects[k].getType() == MapObject.PLAYER)
						{
							grid.beginBattleWithPlayer(p);
							lastPerson = "";
						}
						else
						{
							lastPerson = s;
							((Person)objects[k]).battle();
						}
						return;
					}
			}
			else if(mp != null && !((People)mp).getName().equals(lastPerson))
			{
				// With no neighbour but someone in line of sight who was not the last opponent,
				// step straight ahead toward them.
				move(p.getDirection());
				return;
			}
			move(d);
		}
		catch(Exception exc) { }
	}
	public void setGrid(Grid grid)
	{
		boolean b = false;
		if(this.grid != null)
			b = true;
		this.grid = grid;
		try
		{
			Location l = this.grid.locationOf(p);
			pi = l.getI();
			pj = l.getJ();
			// A later setGrid only updates the grid and position; the thread is started once.
			if(!b)
			{
				t = new Thread(this);
				t.start();
			}
		}
		catch(Exception exc) { }
	}
	public void run()
	{
		while(grid != null && !p.isBeaten())
			try
			{
				int time = 0;
				synchronized(grid)
				{
					if(!p.isBattling())
					{
						moveMe();
						int k = 0;
						do
						{
							// Draws up to five times for a delay of at least 1500 ms; if four or
							// more draws were taken the delay is fixed at 1500, so each wait lies
							// between 1500 and 3000 ms.
							time = (int)(3000*Math.random());
							k++;
						}
						while(time < 1500 && k < 5);
						if(k >= 4)
							time = 1500;
					}
					else 
					{
						// While battling, the flag is cleared at once and the person then waits
						// six seconds before its next step.
						time = 6000; 
						p.stopBattle();
					}
					grid.repaint(pi, pj);
				}
				Thread.sleep(time);
			}
			catch(Exception exc)
			{
			}
	}
}
