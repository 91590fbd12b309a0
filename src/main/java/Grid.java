/*
 * Keeps a square board of map cells as both a two-dimensional MapObject array and the panel's
 * children in row-major GridLayout order, so every placement removes and re-adds the child at
 * index numi * i + j to keep the two in step. Arrow-key presses reach processEvent, which calls
 * movePlayerTo. That method tracks the player's cell in pi and pj, fires a redirect event when the
 * player steps toward a Redirect with enough badges, and starts a battle when the player steps
 * onto a Monster. The battle flag is set when a battle or redirect fires and cleared by moves and
 * the fill methods; while it is set, lookups and actor moves return early. The default cell def
 * must be set, by fillGrid or setDefault, before removeObject can work, and init and fillMonsters
 * then scatter random monsters of the allowed kinds.
 */
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public class Grid extends Panel
{
	/**
	 * Sizes the cell array and the starting row and column counts; init, fillMonsters and destroy
	 * loop to this constant rather than to numi and numj.
	 */
	public static final int DEFAULTNUM = 16;
	/**
	 * Direction codes used by movePlayerTo, isPeopleInDirection, Person construction and
	 * Player.setDirection.
	 */
	public static final int LEFT  = 0;
	public static final int RIGHT = 1;
	public static final int UP    = 2;
	public static final int DOWN  = 3;
	
	protected int numi; // num rows
	protected int numj; // num columns
	
	/**
	 * These must name the player's cell, since getPlayer, movePlayerTo and the fire methods cast
	 * mp[pi][pj] to Player; setObjectAt updates them whenever a PLAYER-type object is placed.
	 */
	protected int pi; // pi & pj -- keep track of the
	protected int pj; // player position on the map, also gives person something to follow

	// Events and Listeners
	private Vector battleListeners;
	/**
	 * Both listener vectors are created lazily on the first add; null means none registered, and
	 * the fire methods then return early.
	 */
	private Vector redirectListeners;

	// MapObject implementation
	MapObject mp[][]		= new MapObject[DEFAULTNUM][DEFAULTNUM];
	/**
	 * Template cloned into every cell that removeObject clears; setDefault only accepts objects
	 * that can be entered.
	 */
	MapObject def;
	/**
	 * Holds Integer monster-kind codes; when it is empty, init and fillMonsters place no monsters.
	 */
	Vector monAllow = new Vector();
	/**
	 * Scales monster stats: hi is ten times this value, mid seven times and low six times.
	 */
	int monsterLevel 		= 10;
	/**
	 * While true, mapObjectAt and isPeopleInDirection return null and moveMapObjectTo does
	 * nothing.
	 */
	boolean battle;

	public Grid()
	{
		numi = DEFAULTNUM;
		numj = DEFAULTNUM;
		
		// Zero-gap layout with numi rows and numj columns that lays children out row by row, so
		// cell (2,3) is child 16 * 2 + 3 = 35 on a 16-wide board.
		setLayout(new GridLayout(numi, numj, 0, 0));
		
		battle = false;
		// Lets key events reach processEvent even when no key listener is registered.
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}

	// Method to get the current number of rows in the grid
	public int getNumRows()
	{
		return numi;
	}

	// Method to get the current number of columns in the grid
	public int getNumColumns()
	{
		return numj;
	}

	public synchronized boolean isValidLocation(int i, int j)
	{
		// Rows run from 0 to numi - 1 and columns from 0 to numj - 1, so (16,0) is rejected on a
		// 16-row board.
		if ((i < 0) || (i >= numi) || (j < 0) || (j >= numj))
			return false;
		else
			return true;
	}

	// Method to determine if the grid location (i, j) exists and can be moved into
	public synchronized boolean canMove(int i, int j)
	{
		if (!isValidLocation(i, j))
		{
			return false;
		}

		// A null cell has not been filled yet and counts as open.
		if (mp[i][j] == null)
		{
			return true;
		}
		else
			return mp[i][j].canBeEntered();
	}

	public synchronized void setDefault(MapObject mo)
	{
		// A null or non-enterable object is ignored silently and the current default stays.
		if (mo == null)
			return;
		if (mo.canBeEntered())
			def = mo;
	}

	public Dimension getPreferredSize()
	{
		// Fixed size whatever the cell count; at 16 by 16, each cell is 40 pixels wide and 30
		// tall.
		return (new Dimension(640, 480));
	}

	public synchronized void setPlayer(Player p)
	{
		if (p != null)
		{
			// Resets the player's current cell to the default and then places p there; any
			// exception, such as one raised when def is still null, is swallowed and p is not
			// placed.
			try	{
				removeObject(pi, pj);
				setObjectAt(p, pi, pj);
			}
			catch (Exception ex)
			{
			}
		}
	}

	public synchronized void setObjectAt(MapObject mo, int i, int j)
	throws InvalidLocationException, NonEmptyException
	{
		// Both checks run before anything changes, so a rejected placement leaves the array and
		// the panel as they were.
		if (!isValidLocation(i, j))
		{
			throw new InvalidLocationException("Invalid Location (" + i + "," + j + ")");
		}
		if (!canMove(i, j))
		{
			throw new NonEmptyException("(" + i + "," + j + ")" + " cannot be moved into");
		}

		// mp[][] has no logic dealing with adjacent cells. It just places the specified
		// MapObject.
		try
		{
			// The try ignores the failure raised when no child exists yet at that index.
			remove(numi * i + j);	
		}
		catch (Exception ex)
		{
		}
		
		mp[i][j] = mo;
		// Re-adding at the same index keeps the panel order matching the array.
		add(mp[i][j], numi * i + j);

		// Determine if current cell contains the player
		if (mo.getType() == MapObject.PLAYER)
		{
			pi = i;
			pj = j;
		}
	}

	public synchronized MapObject removeObject(int i, int j)
	throws InvalidLocationException
	{
		if (isValidLocation(i, j))
		{
			// Swaps in a fresh clone of def and returns the previous occupant, which the caller
			// may place elsewhere.
			remove(numi * i + j);
			MapObject temp = mp[i][j];
			mp[i][j] = def.getClone();
			add(mp[i][j], numi * i + j);
			return temp;
		}
		else
			throw new InvalidLocationException("Invalid Location (" + i + "," + j + ")");
	}

	public synchronized void removeAllObjects()
	throws InvalidLocationException, NonEmptyException
	{
		// The cell at pi, pj must hold the Player or the cast throws. The cells and the panel's
		// children change together, and the player's new cell becomes pi, pj.
		Player player = (Player)mp[pi][pj];
		// Every cell becomes a default clone, then setObjectAt puts the player at the corner and
		// sets pi and pj to 0, 0.
		for (int a = 0; a < numi; a++)
			for (int b = 0; b < numj; b++)
				removeObject(a, b);
		setObjectAt(player, 0, 0);
	}

	public synchronized MapObject mapObjectAt(int i, int j)
	throws EmptyLocationException, InvalidLocationException
	{
		// During a battle this returns null rather than throwing.
		if (battle)
			return null;
		if (isValidLocation(i, j))
		{
			// Enterable cells count as empty and throw; only blocking objects are returned.
			if (mp[i][j].canBeEntered())
				throw new EmptyLocationException("(" + i + "," + j + " contains no usable Object");
			else
				return mp[i][j];
		}
		else
			throw new InvalidLocationException("(" + i + "," + j + " is not a valid location");
	}

	public Location locationOf(MapObject mo)
	throws InvalidLocationException
	{
		// Compares by identity and returns the first match in row-major order; unlike its
		// neighbours, it does not lock.
		for (int i = 0; i < numi; i++)
			for (int j = 0; j < numj; j++)
				if (mp[i][j] == mo)
					return new Location(i, j);
		throw new InvalidLocationException("MapObject not found on Grid");
	}

	// Looks up to 'steps' cells in direction 'dir' for the player or a person;
	// stops at the first cell that cannot be entered
	public synchronized MapObject
		isPeopleInDirection(int i, int j, int dir, int steps)
		throws InvalidLocationException
	{
		if (battle)
			return null;
		if (isValidLocation(i, j))
		{
			// k counts the cells examined, so the scan stops after steps cells or at the edge;
			// from (4,4) going LEFT with 3 steps, it checks (4,3), (4,2) and (4,1).
			int k = 1;
			if (dir == LEFT)
			{
				for (--j; j < numj && k <= steps && j >= 0; --j, k++)
				{
					// The player or person test comes before the blocking test, so a person
					// standing on a non-enterable cell is still found.
					if ((mp[i][j].getType() == MapObject.PLAYER) || (mp[i][j].getType() == MapObject.PERSON))
						return mp[i][j];
					// A blocking cell ends the scan, which hides anyone behind it.
					if (mp[i][j].canBeEntered() == false)
						return null;
				}
			}
			else if (dir == RIGHT)
			{
				for (++j; j < numj && k <= steps && j >= 0; ++j, k++)
				{
					if ((mp[i][j].getType() == MapObject.PLAYER) || (mp[i][j].getType() == MapObject.PERSON))
						return mp[i][j];
					if (mp[i][j].canBeEntered() == false)
						return null;
				}
			}
			else if (dir == UP)
			{
				for (--i; i < numi && k <= steps && i >= 0; --i, k++)
				{
					if ((mp[i][j].getType() == MapObject.PLAYER) || (mp[i][j].getType() == MapObject.PERSON))
						return mp[i][j];
					if (mp[i][j].canBeEntered() == false)
						return null;
				}
			}
			else if (dir == DOWN)
			{
				for (++i; i < numi && k <= steps && i >= 0; ++i, k++)
				{
					if ((mp[i][j].getType() == MapObject.PLAYER) || (mp[i][j].getType() == MapObject.PERSON))
						return mp[i][j];
					if (mp[i][j].canBeEntered() == false)
						return null;
				}
			}
			// Reached for an unknown direction or when nothing was found within range.
			return null;
		}
		else
			throw new InvalidLocationException("(" + i + "," + j + " is not a valid location");
	}

	public synchronized Player getPlayer()
	{
		return ((Player)mp[pi][pj]);
	}

	public synchronized void movePlayerTo(int dir)
	throws NonEmptyException, InvalidLocationException
	{
		// Any move attempt ends the battle state first.
		battle = false;
		switch (dir)
		{
			case LEFT:
				// A move off the edge throws, while a blocked in-board move returns silently.
				if (pj - 1 >= 0)
				{
					// Redirects are tested before canMove and the player never steps onto one;
					// with too few badges, nothing happens.
					if (mp[pi][pj - 1].getType() == MapObject.REDIRECT)
					{
						// Redirect, fire event
						if (((Player)mp[pi][pj]).getBadgeCount() >= ((Redirect)mp[pi][pj - 1]).getNumberBadgesRequired())
							fireRedirectEvent((Redirect)mp[pi][pj - 1]);
						return;
					}
					if (!canMove(pi, pj - 1))
						return;
					// The player's old cell gets a default clone before pj moves.
					Player p = (Player)removeObject(pi, pj);
					pj--;
					// The monster is lifted out and the player placed first, because
					// beginBattleWithPlayer reads the player from mp[pi][pj].
					if (mp[pi][pj].getType() == MapObject.MONSTER)
					{
						Monster m = (Monster)removeObject(pi, pj);
						setObjectAt(p, pi, pj);
						beginBattleWithPlayer(m);
					}
					else
						setObjectAt(p, pi, pj);
				}
				else
					throw new NonEmptyException("(" + (pi - 1) + "," + pj + ") is cannot be moved into");
				break;
			// Same steps as LEFT, one column to the right.
			case RIGHT:
				if (pj + 1 < numj)
				{
					if (mp[pi][pj + 1].getType() == MapObject.REDIRECT)
					{
						// Redirect, fire event
						if (((Player)mp[pi][pj]).getBadgeCount() >= ((Redirect)mp[pi][pj + 1]).getNumberBadgesRequired())
							fireRedirectEvent((Redirect)mp[pi][pj + 1]);
						return;
					}
					if (!canMove(pi, pj + 1))
						return;
					Player p = (Player)removeObject(pi, pj);
					pj++;
					if (mp[pi][pj].getType() == MapObject.MONSTER)
					{
						Monster m = (Monster)removeObject(pi, pj);
						setObjectAt(p, pi, pj);
						beginBattleWithPlayer(m);
					}
					else
						setObjectAt(p, pi, pj);
				}
				else
					throw new NonEmptyException("(" + (pi + 1) + "," + pj + ") is cannot be moved into");
				break;
			// Same steps as LEFT, one row up.
			case UP:
				if (pi - 1 >= 0)
				{
					if (mp[pi - 1][pj].getType() == MapObject.REDIRECT)
					{
						// Redirect, fire event
						if (((Player)mp[pi][pj]).getBadgeCount() >= ((Redirect)mp[pi - 1][pj]).getNumberBadgesRequired())
							fireRedirectEvent((Redirect)mp[pi - 1][pj]);
						return;
					}
					if (!canMove(pi - 1, pj))
						return;
					Player p = (Player)removeObject(pi, pj);
					pi--;
					if (mp[pi][pj].getType() == MapObject.MONSTER)
					{
						Monster m = (Monster)removeObject(pi, pj);
						setObjectAt(p, pi, pj);
						beginBattleWithPlayer(m);
					}
					else
						setObjectAt(p, pi, pj);
				}
				else
					throw new NonEmptyException("(" + pi + "," + (pj - 1) + ") is cannot be moved into");
				break;
			// Same steps as LEFT, one row down.
			case DOWN:
				if (pi + 1 < numj)
				{
					if (mp[pi + 1][pj].getType() == MapObject.REDIRECT)
					{
						// Redirect, fire event
						if (((Player)mp[pi][pj]).getBadgeCount() >= ((Redirect)mp[pi + 1][pj]).getNumberBadgesRequired())
							fireRedirectEvent((Redirect)mp[pi + 1][pj]);
						return;
					}
					if (!canMove(pi + 1, pj))
						return;
					Player p = (Player)removeObject(pi, pj);
					pi++;
					if (mp[pi][pj].getType() == MapObject.MONSTER)
					{
						Monster m = (Monster)removeObject(pi, pj);
						setObjectAt(p, pi, pj);
						beginBattleWithPlayer(m);
					}
					else
						setObjectAt(p, pi, pj);
				}
				else
					throw new NonEmptyException("(" + pi + "," + (pj + 1) + ") is cannot be moved into");
				break;
		}
	}

	// this method only moves actors around the grid.
	public synchronized void moveMapObjectTo(int fromI, int fromJ, int toI, int toJ)
	throws NonEmptyException, InvalidLocationException, EmptyLocationException
	{
		if (battle)
			return;
		if (isValidLocation(fromI, fromJ))
		{
			// An invalid target returns without an exception, while an invalid source throws.
			if (isValidLocation(toI, toJ))
			{
				// The target is checked before the source is cleared, so a refused move leaves the
				// source untouched.
				if (!canMove(toI, toJ))
					throw new NonEmptyException("(" + fromI + "," + fromJ + ") is cannot be moved into");

				MapObject temp = removeObject(fromI, fromJ);
				// Only PERSON objects are re-placed at the target; the source cell holds the
				// default either way.
				if (temp.getType() == MapObject.PERSON)
					setObjectAt(temp, toI, toJ);
			}
		}
		else
			throw new InvalidLocationException("(" + fromI + "," + fromJ + ") is not a valid location");
	}

	public synchronized void processEvent(AWTEvent ev)
	{
		int i, j;

		// Only key presses are handled here; every event still passes to super.processEvent.
		if (ev.getID() == KeyEvent.KEY_PRESSED)
		{
			// The old position is kept so its cell can be redrawn after the move.
			i = pi;
			j = pj;
			try
			{
				// Facing is set after the move on whatever object now sits at pi, pj; if the move
				// throws at an edge, facing and repaint are skipped and the exception is dropped.
				switch (((KeyEvent)ev).getKeyCode())
				{
					case KeyEvent.VK_LEFT:
						movePlayerTo(LEFT);
						((Player)mp[pi][pj]).setDirection(LEFT);
						break;
					case KeyEvent.VK_RIGHT:
						movePlayerTo(RIGHT);
						((Player)mp[pi][pj]).setDirection(RIGHT);
						break;
					case KeyEvent.VK_UP:
						movePlayerTo(UP);
						((Player)mp[pi][pj]).setDirection(UP);
						break;
					case KeyEvent.VK_DOWN:
						movePlayerTo(DOWN);
						((Player)mp[pi][pj]).setDirection(DOWN);
						break;
				}
				
				// This is the cell-coordinate repaint overload defined below.
				repaint(i, j); // erase last location of player
				repaint(pi, pj); // draw new location of player
			}
			catch (Exception ex)
			{
				// do nothing
			}
		}

		// Dispatches to any registered key listeners.
		super.processEvent(ev);
	}
	
	
	public void allowMonsterOnMap(int m)
	{
		// Only the five known codes are accepted; duplicates are kept, which raises that kind's
		// odds in the uniform pick.
		if (m == Monster.ELECTRIC || m == Monster.EARTH || m == Monster.FIRE || m == Monster.WATER || m == Monster.GAS)
			monAllow.add(new Integer(m));
	}
	
	public void setMonsterLevel(int level)
	{
		// Accepts 2 to 99; 1 and 100 are rejected and the current level stays.
		if (level > 1 && level < 100)
			monsterLevel = level;
	}

	/*
	 * Fills empty cells with grass and rocks, then places the player and the people.
	 */
	public void fillGrid()
	{
		battle = false;
		// Each fill installs a new Grass template.
		def = new Grass();
		
		for (int i = 0; i < numi; i++)
			for (int j = 0; j < numj; j++)
			{
				// Only null cells are filled; cells already set are kept.
				if (mp[i][j] == null)
				{
					// Rocks fall where i % 5 equals j % 10, for example (0,0), (4,4), (5,0) and
					// (0,10).
					if (i % 5 == j % 10)
					{
						mp[i][j] = new Rock();
					}
					else
						mp[i][j] = def.getClone();
					// Appending works because cells are visited in row-major order, matching index
					// numi * i + j.
					add(mp[i][j]);
				}
			}

	try
	{
	    // (0,0) is a rock under the pattern above, so it must be cleared before setObjectAt will
	    // accept the player.
	    removeObject(0,0);
	    setObjectAt(new Player(), 0, 0);
	    pi=0;
	    pj=0;
	    
	    // (15,15) is not a rock, since 0 differs from 5; this person faces DOWN.
	    removeObject(numi - 1, numj - 1);
	    Person newp = new Person(DOWN);
	    setObjectAt(newp, numi - 1, numj - 1);
        // Linking the grid after placement gives the person access to the board.
        newp.setGrid(this);

	    // Places people at (8,8), (4,4), (3,3) and (2,2); the last three are rocks, so each is
	    // cleared first, and any exception stops the rest silently.
	    int x=DEFAULTNUM/2, y=DEFAULTNUM/2;
	    removeObject(x,y);
	    newp = new Person(LEFT);
	    setObjectAt(newp, x,y);
        newp.setGrid(this);
	    
	    x=x/2;
	    y=y/2;
        removeObject(x,y);
	    newp = new Person(LEFT);
	    setObjectAt(newp, x,y);
		newp.setGrid(this);
	    
	    x=numi/5;
	    y=numj/5;
	    removeObject(x,y);    
	    newp = new Person(LEFT);
	    setObjectAt(newp, x,y);
		newp.setGrid(this);
    	
	    x=numi/6;
	    y=numj/6;
	    removeObject(x,y);
	    newp = new Person(LEFT);
	    setObjectAt(newp, x,y);
		newp.setGrid(this);    	
	}
	catch (Exception e)
	{
	}

	}
	
	/*
	 * Reattaches people and trainers to this grid and places fresh random monsters.
	 */
	public void init()
	{
		battle = false;		
		try
		{
			Random r = new Random();
			// Seeded from the clock, so each run scatters differently.
			r.setSeed(System.currentTimeMillis());
			
			for (int i = 0; i < DEFAULTNUM; i++)
				for (int j = 0; j < DEFAULTNUM; j++)
				{
					// People and trainers are relinked to this grid, and old monsters are replaced
					// by default cells.
					if (mp[i][j].getType() == MapObject.PERSON)
						((Person)mp[i][j]).setGrid(this);
					else if (mp[i][j].getType() == MapObject.TRAINER)
						((Trainer)mp[i][j]).setGrid(this);
					else if (mp[i][j].getType() == MapObject.MONSTER)
					{
						// dispose of it
						removeObject(i, j);
					}
				}
		
		// With no allowed kinds, people are still relinked but no monsters are placed.
		if (monAllow.size() <= 0)
			return;
		
		// At level 10, hi is 100, mid 70 and low 60, and experience starts at |100 - 20| = 80.
		int hi = 10*monsterLevel;
		int mid = 7*monsterLevel;
		int low = 6*monsterLevel;
		int counter = 0, slotCount = 0;

		// Makes exactly ten placements; the same cell may be drawn more than once.
		while (counter < 10)
		{
			int x, y;
			// Up to five draws look for an enterable cell; after five, the last draw is used
			// whatever it holds, since removeObject clears it.
			do
			{
				++slotCount;
				x = r.nextInt(DEFAULTNUM);
				y = r.nextInt(DEFAULTNUM);
			}
			while (!mp[x][y].canBeEntered() && slotCount < 5);
			
			// clear the chosen cell before placing the monster
			removeObject(x, y);
			// A fresh default clone is handed to setBehind on the new monster.
			MapObject old = def.getClone();
			// Uniform over the entries of monAllow.
			int i = r.nextInt(monAllow.size());
			switch (((Integer)monAllow.get(i)).intValue())
			{
			case Monster.ELECTRIC:
				// The row's parity picks which of the two names is used.
				Monster m = new ElectricMon(x % 2 == 0 ? "Shockachu" : "Voltasaur");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(low);
				m.setHP(low);
				m.setDefense(mid);
				m.setMaxDefense(mid);
				m.setAttack(hi);
				m.setMaxAttack(hi);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				// Levels 31 to 39 gain one extra attack, and 40 or above gain both.
				if (monsterLevel > 30)
					m.addAttack("Static-Charge");
				if (monsterLevel >= 40)
					m.addAttack("Ball-Lightning");
				setObjectAt(m, x, y);
				break;
				
			// Earth swaps electric's HP and attack roles: high HP, low defense.
			case Monster.EARTH:
				m = new EarthMon(x % 2 == 0 ? "Rhono" : "Groundyx");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(hi);
				m.setHP(hi);
				m.setDefense(low);
				m.setMaxDefense(low);
				m.setAttack(mid);
				m.setMaxAttack(mid);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Bury");
				if (monsterLevel >= 40)
					m.addAttack("Earthquake");
				setObjectAt(m, x, y);
				break;
				
			// Fire: high HP, low attack.
			case Monster.FIRE:
				m = new FireMon(x % 2 == 0 ? "MoPyro" : "Flamesaur");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(hi);
				m.setHP(hi);
				m.setDefense(mid);
				m.setMaxDefense(mid);
				m.setAttack(low);
				m.setMaxAttack(low);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Hellfire");
				if (monsterLevel >= 40)
					m.addAttack("Inferno");
				setObjectAt(m, x, y);
				break;
			
			// Water: high defense, low HP.
			case Monster.WATER:
				m = new WaterMon(x % 2 == 0 ? "Alligatrix" : "Sharkasaur");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(low);
				m.setHP(low);
				m.setDefense(hi);
				m.setMaxDefense(hi);
				m.setAttack(mid);
				m.setMaxAttack(mid);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Tidal-Wave");
				if (monsterLevel >= 40)
					m.addAttack("Tsunami");
				setObjectAt(m, x, y);
				break;
				
			// Gas: high defense, mid HP, low attack.
			case Monster.GAS:
				m = new GasMon(x % 2 == 0 ? "Smelltor" : "Eurekasaur");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(mid);
				m.setHP(mid);
				m.setDefense(hi);
				m.setMaxDefense(hi);
				m.setAttack(low);
				m.setMaxAttack(low);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Make-U-Reek");
				if (monsterLevel >= 40)
					m.addAttack("Silent-But-Deadly");
				setObjectAt(m, x, y);
				break;
			}
			++counter;
			slotCount = 0;
		}
		}
		catch (Exception ex)
		{
			// do nothing
		}
	}
	
	/**
	 * Same monster scattering as init, but people and trainers are not relinked.
	 */
	public void fillMonsters()
	{
		try
		{
			for (int i = 0; i < DEFAULTNUM; i++)
				for (int j = 0; j < DEFAULTNUM; j++)
					if (mp[i][j].getType() == MapObject.MONSTER)
					{
						// dispose of it
						removeObject(i, j);
					}
		Random r = new Random();
		r.setSeed(System.currentTimeMillis());
		battle = false;
		
		if (monAllow.size() <= 0)
			return;
		
		int hi = 10*monsterLevel;
		int mid = 7*monsterLevel;
		int low = 6*monsterLevel;
		int counter = 0, slotCount = 0;

		while (counter < 10)
		{
			int x, y;
			do
			{
				++slotCount;
				x = r.nextInt(DEFAULTNUM);
				y = r.nextInt(DEFAULTNUM);
			}
			while (!mp[x][y].canBeEntered() && slotCount < 5);
			
			// clear the chosen cell before placing the monster
			removeObject(x, y);
			MapObject old = def.getClone();
			int i = r.nextInt(monAllow.size());
			switch (((Integer)monAllow.get(i)).intValue())
			{
			case Monster.ELECTRIC:
				Monster m = new ElectricMon(x % 2 == 0 ? "Shockachu" : "Voltasaur");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(low);
				m.setHP(low);
				m.setDefense(mid);
				m.setMaxDefense(mid);
				m.setAttack(hi);
				m.setMaxAttack(hi);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Static-Charge");
				if (monsterLevel >= 40)
					m.addAttack("Ball-Lightning");
				setObjectAt(m, x, y);
				break;
				
			case Monster.EARTH:
				m = new EarthMon(x % 2 == 0 ? "Rhono" : "Groundyx");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(hi);
				m.setHP(hi);
				m.setDefense(low);
				m.setMaxDefense(low);
				m.setAttack(mid);
				m.setMaxAttack(mid);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Bury");
				if (monsterLevel >= 40)
					m.addAttack("Earthquake");
				setObjectAt(m, x, y);
				break;
				
			case Monster.FIRE:
				m = new FireMon(x % 2 == 0 ? "MoPyro" : "Flamesaur");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(hi);
				m.setHP(hi);
				m.setDefense(mid);
				m.setMaxDefense(mid);
				m.setAttack(low);
				m.setMaxAttack(low);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Hellfire");
				if (monsterLevel >= 40)
					m.addAttack("Inferno");
				setObjectAt(m, x, y);
				break;
			
			case Monster.WATER:
				m = new WaterMon(x % 2 == 0 ? "Alligatrix" : "Sharkasaur");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(low);
				m.setHP(low);
				m.setDefense(hi);
				m.setMaxDefense(hi);
				m.setAttack(mid);
				m.setMaxAttack(mid);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Tidal-Wave");
				if (monsterLevel >= 40)
					m.addAttack("Tsunami");
				setObjectAt(m, x, y);
				break;
				
			case Monster.GAS:
				m = new GasMon(x % 2 == 0 ? "Smelltor" : "Eurekasaur");
				m.setBehind(old);
				m.setLevel(monsterLevel);
				m.setMaxHP(mid);
				m.setHP(mid);
				m.setDefense(hi);
				m.setMaxDefense(hi);
				m.setAttack(low);
				m.setMaxAttack(low);
				m.setMaxExperience(hi);
				m.setExperience(Math.abs(hi - 20));
				if (monsterLevel > 30)
					m.addAttack("Make-U-Reek");
				if (monsterLevel >= 40)
					m.addAttack("Silent-But-Deadly");
				setObjectAt(m, x, y);
				break;
			}
			++counter;
			slotCount = 0;
		}
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Unlinks people and trainers and nulls every cell; the panel's children stay, and cell
	 * methods need a refill before use.
	 */
	public void destroy()
	{
		for (int i = 0; i < DEFAULTNUM; i++)
			for (int j = 0; j < DEFAULTNUM; j++)
			{
				if (mp[i][j].getType() == MapObject.PERSON)
					((Person)mp[i][j]).setGrid(null);
				else if (mp[i][j].getType() == MapObject.TRAINER)
					((Trainer)mp[i][j]).setGrid(null);
				mp[i][j] = null;
			}
	}

	public synchronized void paint(Graphics g1)
	{
		super.paint(g1);
	}

	public synchronized void update(Graphics g1)
	{
		// Skips the default background clear and paints directly.
		paint(g1);
	}

	// repaint only repaints the components
	public synchronized void repaint(int i, int j)
	{
		// A fresh context each time, since AWT disposes the one paint received once paint returns;
		// before the grid is shown there is none and nothing to repaint.
		Graphics g;
		if (isValidLocation(i, j) && (g = getGraphics()) != null)
		{
			int w = getSize().width / numj;
			int h = getSize().height / numi;
			// With a 640-pixel width, w is 40 and column 5 gives x = 5 * 40 = 200.
			int x = j * w;
			int y = i * h;
			// Clipping limits paintAll to the one cell.
			g.setClip(x, y, w, h);
			paintAll(g);
			g.dispose();
		}
	}


	// Listener Methods
	public void addBattleListener(BattleListener b)
	{
		// Duplicates are allowed, so a listener added twice is notified twice.
		if (battleListeners == null)
		{
			battleListeners = new Vector();
		}
		battleListeners.addElement(b);
	}
	
	public void removeBattleListener(BattleListener b)
	{
		if (battleListeners != null)
		{
			battleListeners.removeElement(b);
		}
	}
	
	private synchronized void fireEvent(MapObject m)
	{
		if (battleListeners == null)
			return;
		
		// The event carries the player at pi, pj and the opposing monster.
		BattleEvent e = new BattleEvent(this, BattleEvent.BATTLE_STARTED, mp[pi][pj], m);
		Enumeration en = battleListeners.elements();
		while (en.hasMoreElements())
		{
			((BattleListener)en.nextElement()).battleBegin(e);
		}
	}

	// Events + Listeners
	public void addRedirectListener(RedirectListener r)
	{
		if (redirectListeners == null)
		{
			redirectListeners = new Vector();
		}
		redirectListeners.addElement(r);
	}

	public void removeRedirectListener(RedirectListener r)
	{
		if (redirectListeners != null)
		{
			redirectListeners.removeElement(r);
		}
	}

	private synchronized void fireRedirectEvent(Redirect r)
	{
	    // Holds the player's lock while the flag is set and the listeners run.
	    synchronized (mp[pi][pj])
	    {
	        // Set even when no listener exists, which blocks lookups until the next move.
	        battle = true;
			if (redirectListeners == null)
				return;
			
            // The event carries the Redirect's target map and the player.
            RedirectEvent e = new RedirectEvent(this, RedirectEvent.REDIRECT_FIRED, r.getMapTo(), ((Player)mp[pi][pj]));
			Enumeration en = redirectListeners.elements();
			while (en.hasMoreElements())
			{
				((RedirectListener)en.nextElement()).redirectFired(e);
			}
		}
	}
 
	public synchronized void beginBattleWithPlayer(MapObject m)
	{
		// Locks the player, then the monster; a player already battling makes the call a no-op.
		synchronized (mp[pi][pj])
		{
			synchronized (m)
			{
				if (((Player)mp[pi][pj]).isBattling())
				{
					return;
				}
				
				// The flag is set before the player's state changes and the listeners are told.
				battle = true;
				((Player)mp[pi][pj]).battle();
				fireEvent(m);
			}
		}
	}
}
