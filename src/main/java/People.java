/*
 * Shared base for characters that carry up to MAXMON team monsters, a home collection for the
 * rest, items and money. Monster lookups by index count only monsters with HP above zero, so index
 * 0 means the first living monster rather than the first stored one. getMonsters and
 * getMonsterAttacks use the same numbering. addItem merges items equal to one already held, and
 * useItem removes an item once its count reaches zero. The tile under a character is static and so
 * shared across all People.
 */
import java.util.Vector;

/**
 * People class defines basic properties of people. People are used in subclasses
 * specifically Player and Person. It defines basic functions such as getting 
 * items, monsters etc. from People.
 */
public abstract class People extends MapObject
{
	/**
	 * Team size limit, and also the minimum length of the name arrays returned below.
	 */
	protected final int MAXMON = 4;
	protected Vector mon, hmon, items;
	protected int activeMon;
	protected boolean beaten, battling;
	protected int money, dir;
	protected static MapObject behind;
	protected String name, dlg;
	
	public String getDialogue() { return dlg; }
	public void setDialogue(String s) { if(s != null) dlg = s; }
	public boolean isEnterable() { return false; }
	public boolean setDirection(int d) 
	{
		// valid directions are 0 (left), 1 (right), 2 (up) and 3 (down)
		if(d == Grid.LEFT || d == Grid.RIGHT || d == Grid.DOWN || d == Grid.UP)
		{
			dir = d; 
			return true;
		}
		else
			return false;
	}
	public int getDirection() { return dir; }
	public void setBehind(MapObject mp) { if(mp.canBeEntered()) behind = mp; }
	public MapObject getBehind() { return behind; }
	public void beat() { beaten = true; }
	public boolean isBattling() { return battling; }
	public void battle() { battling = true; }
	public void stopBattle() { battling = false; }
    public void setMoney(int m) { if(m > 0) money = m; else money = 0; }
	public int getMoney()       { return money; }
	public String getName() { return name; }
	public void setName(String s) { if(s != null) name = s; }
	public boolean isBeaten() { return beaten; }
	/**
	 * When the team is full the monster goes home instead and false is returned, so false with
	 * non-null input still means the monster was kept.
	 */
	public boolean addMonster(Monster m)	
	{
		if(m == null)
			return false;
		if(mon.size() < MAXMON)
		{
			mon.add(m);
			return true;
		}
		else
		{
			hmon.add(m);
			return false;
		}	
	}
	public void addMonsterHome(Monster m) { if(m != null) hmon.add(m); }
	/**
	 * m1 must be on the team and m2 at home; lookup uses Monster.equals, so a different object
	 * with identical stats also matches. m2 ends up last on the team, which can shift the meaning
	 * of activeMon.
	 */
	public boolean switchMonster(Monster m1, Monster m2)
	{
		int i1 = mon.indexOf(m1), i2 = hmon.indexOf(m2);
		if(i1 < 0 || i2 < 0)
			return false;	
		else
		{
			hmon.remove(m2);
		 	mon.remove(m1);
		 	hmon.add(m1);
		 	mon.add(m2);
		 	return true;
		}
	}
	public void setActiveMonster(int i) 
	{ 
		if(i >= 0 && i < mon.size())
			activeMon = i; 
	}
	public int getActiveMonster() { return activeMon; }
	/**
	 * Example: with a team of [A with 0 HP, B with 5 HP], getMonster(0) returns B and
	 * getMonster(1) returns null. The bound check uses the full team size, not the living count.
	 */
	public Monster getMonster(int i) 
	{ 
		if(i >= 0 && i < mon.size())
		{
			int k = 0;
			for(int l = 0; l < mon.size(); l++)
			{
				Monster m = (Monster)mon.get(l);
				if(m.getHP() > 0)
				{
					if(k == i)
						return m;
					k++;
				}
			}
		}
		return null; 
	}
	public Monster getMonsterAtHome(int i)
	{
		if(i >= 0 && i < hmon.size())
		{
			int k = 0;
			for(int l = 0; l < hmon.size(); l++)
			{
				Monster m = (Monster)hmon.get(l);
				if(m.getHP() > 0)
				{
					if(k == i)
						return m;
					k++;
				}
			}
		}
		return null; 	
	}
	public int getNumberOfMonsters() 
	{ 
		int k = 0;
		for(int i = 0; i < mon.size(); i++)
			if(((Monster)mon.get(i)).getHP() > 0)
				k++;
		return k; 
	}
	public int getNumberOfMonstersAtHome() 
	{ 
		int k = 0;
		for(int i = 0; i < hmon.size(); i++)
			if(((Monster)hmon.get(i)).getHP() > 0)
				k++;
		return k; 
	}
	/**
	 * If an equal item is already held, addItem is called on that stored item and the new object
	 * is dropped.
	 */
	public void addItem(Item item) 
	{ 
		if(item == null)
			return;
		for(int i = 0; i < items.size(); i++)
		{
			Item itemTemp = (Item)items.get(i);
			if(item.equals(itemTemp))
			{
				itemTemp.addItem();
				return;
			}
		}
		items.add(item); 
	}
	/**
	 * Name matching ignores case; a null name matches nothing, since equalsIgnoreCase(null) is
	 * false.
	 */
	public Item getItem(String n) 
	{
		for(int i = 0; i < items.size(); i++)
		{
			Item item = (Item)items.get(i);
			if(item.getName().equalsIgnoreCase(n))
				return item;
		}
		return null;	
	}
	/**
	 * Removal is checked after use, so the count tested is the one left after consumption.
	 */
	public void useItem(Item i, Monster m)
	{
		i.useItem(m);
		if(i.getItemCount() == 0)
			items.remove(i);
	}
	public int getItemCount(String n)
	{
		for(int i = 0; i < items.size(); i++)
		{
			Item item = (Item)items.get(i);
			if(item.getName().equalsIgnoreCase(n))
				return item.getItemCount();
		}
		return 0;	
	}
    /**
     * Restores current stats to their maxima for team monsters only, including those at 0 HP;
     * monsters at home are untouched.
     */
    public void healAllMonsters() 
    {
		for(int i = 0; i < mon.size(); i++)
		{
			Monster m = (Monster)mon.get(i);
		    m.setHP(m.getMaxHP());
		    m.setAttack(m.getMaxAttack());
		    m.setDefense(m.getMaxDefense());
		}

    }
	public String[] getMonsterAttacks(int i) 
	{ 
		if(i >= mon.size() || i < 0)
			return new String[MAXMON]; 
		else
		{
			int k = 0;
			for(int l = 0; l < mon.size(); l++)
			{
				Monster m = (Monster)mon.get(l);
				if(m.getHP() > 0)
				{
					if(k == i)
						return m.getAttacks();
					k++;
				}
			}
		}
		return new String[MAXMON]; 
	}
	public String[] getMonsters()
	{
		// Names of living monsters are packed at the front; the remaining slots are null.
		String s[] = new String[MAXMON];
		int k = 0;
		for(int i = 0; i < mon.size(); i++)
			if(((Monster)mon.get(i)).getHP() > 0)
				s[k++] = ((Monster)mon.get(i)).getName();
		return s;
	}
	/**
	 * The result has at least MAXMON slots, with nulls after the last item name.
	 */
	public String[] getItems()
	{
        if(items.size() == 0)
       	   return new String[MAXMON];
		String s[];
		if(items.size() >= MAXMON)
			s =new String[items.size()];
		else
			s = new String[MAXMON];
		for(int i = 0; i < items.size(); i++)
			s[i] = ((Item)items.get(i)).getName();
		return s;
	}
}
