/*
 * Abstract base for game monsters holding current and maximum attack, defense, HP and experience,
 * a level, and a kind constant that picks growth rates. Current stats are clamped by their setters
 * to the maxima, and the maxima only grow. finishFight feeds experience through setExperience,
 * which calls levelUp once experience passes the maximum. levelUp raises the maxima first and then
 * lifts the current stats by the same amounts. The tile stored by setBehind is static, so every
 * Monster shares it and paint draws it.
 */
import java.awt.Graphics;
import java.util.Vector;

/**
 * Monster class defines basic functions of monsters.
 * Each monster in the game extends this class and are specialized for type, name
 * attributes etc.
 */

public abstract class Monster extends MapObject
{
	/**
	 * Kind codes returned by getKind and matched in levelUp; MAXLEVEL caps the level and
	 * MAXATTACKS sets the length of the array from getAttacks.
	 */
	public static final int ELECTRIC = 0, EARTH = 1, FIRE = 2, WATER = 3, GAS = 4, MAXLEVEL = 100, MAXATTACKS = 4;
	protected int hp, defp, attp, exp, maxHP, maxDef, maxAtt, maxExp, level, maxLevel, kind;
	protected Vector attacks;
	protected String name;
	protected boolean battle;
	/**
	 * Static, so setBehind on any monster replaces the tile that every monster paints.
	 */
	static MapObject mp;

	public abstract void addAttack(String s);
	public abstract String getA1();
	public abstract String getA2();
	public abstract String getA3();
	public abstract String getA4();
	public abstract String getA5();
	public abstract String getA6();
	public abstract boolean substituteAttack(Attack oldA, Attack newA);
	
	/**
	 * Clamps into 0..maxHP, so setHP(-5) gives 0 and a value above maxHP gives maxHP.
	 */
	public void setHP(int hpTemp) 
	{ 
		if(hpTemp < 0)
			hp = 0;
		else
			if(hpTemp <= maxHP)
				hp = hpTemp;
			else
				hp = maxHP; 
	}
	public int getHP() { return hp; }
	/**
	 * Maxima only increase; a smaller or equal value is ignored, as in the other setMax methods.
	 */
	protected void setMaxHP(int maxHPTemp) 
	{ 
		if(maxHPTemp > maxHP)
			if(level <= MAXLEVEL)
				maxHP = maxHPTemp;
	}
	public int getMaxHP() { return maxHP; }
	public void setDefense(int defTemp)
	{
		// Non-positive values are ignored rather than clamped, unlike setHP, so this setter never
		// lowers defense to zero.
		if(defTemp <= 0)
			return;
		else
			if(defTemp <= maxDef)
				defp = defTemp;
			else
				defp = maxDef;
	}
	public int getDefense() { return defp; }
	protected void setMaxDefense(int maxDefTemp) 
	{ 
		if(maxDefTemp > maxDef)
			if(level <= MAXLEVEL)
				maxDef = maxDefTemp;
	}
	public int getMaxDefense() { return maxDef; }
	public void setAttack(int attTemp)
	{
		if(attTemp <= 0)
			return;
		else 
			if(attTemp <= maxAtt)
				attp = attTemp;
			else
				attp = maxAtt;
	}
	public int getAttack() { return attp; }
	protected void setMaxAttack(int maxAttTemp) 
	{ 
		if(maxAttTemp > maxAtt)
			if(level <= MAXLEVEL)
				maxAtt = maxAttTemp;
	}
	public int getMaxAttack() { return maxAtt; }
	/**
	 * Stores experience only when it rises and stays within maxExp. A value past maxExp calls
	 * levelUp instead and returns true, leaving exp as it was. A lower or equal value changes
	 * nothing and returns false.
	 */
	protected boolean setExperience(int expTemp) throws AttacksFullException
	{
		boolean levelUp = false;
		if(expTemp > exp && expTemp <= maxExp)
			exp = expTemp;
		else if(expTemp > maxExp && level <= MAXLEVEL)
			{ 
				levelUp();
				levelUp = true;
			}
		return levelUp;
	}
	public int getExperience() { return exp; }
	protected void setMaxExperience(int maxExpTemp) 
	{ 
		if(maxExpTemp > maxExp)
			if(level <= MAXLEVEL)
				maxExp = maxExpTemp;
	}
	public int getMaxExperience() { return maxExp; }
	public int getLevel() { return level; }
	public int getKind() { return kind; }
	public void setLevel(int lev) 
	{
		if(lev <= MAXLEVEL)
			level = lev;  
	}
	public int getMaxLevel() { return maxLevel; }
	public int getNumberOfAttacks() { return attacks.size(); }
	protected void levelUp() throws AttacksFullException // raise maximum stats by an amount depending on the kind
	{ 
		// At MAXLEVEL nothing changes, so the maxima stop growing.
		if(level == MAXLEVEL)
			return;
		level++;
	    int maxHPTemp = 0, maxAttTemp = 0, maxDefTemp = 0, oldMaxHP = maxHP, oldMaxAtt = maxAtt, oldMaxDef = maxDef;
		// maxExp is first raised to ten times the new level if that is larger, and then raised by
		// ten more further down.
		setMaxExperience(10*level);
		switch(this.getKind())
		{
			case ELECTRIC:
				maxAttTemp = maxAtt + 10;
				maxDefTemp = maxDef + 7;
				maxHPTemp  = maxHP  + 6;
		 		break;
		 	case EARTH: 
		 		maxAttTemp = maxAtt + 7;
		 		maxDefTemp = maxDef + 6;
		 		maxHPTemp  = maxHP  + 10;
		 		break;
		 	case FIRE:
		 		maxAttTemp = maxAtt + 6;
		 		maxDefTemp = maxDef + 7;
		 		maxHPTemp  = maxHP  + 10;
		 		break;
		 	case WATER:
		 		maxAttTemp = maxAtt + 7;
		 		maxDefTemp = maxDef + 10;
		 		maxHPTemp  = maxHP  + 6;
		 		break;
		 	case GAS:
		 		maxAttTemp = maxAtt + 6;
		 		maxDefTemp = maxDef + 10;
		 		maxHPTemp  = maxHP  + 7;
		 		break;
		 	default:
		 		break;
		}
		// The maxima are raised before the current stats are set because those setters clamp to
		// the maxima; the current stats then rise by as much as their maxima did.
		setMaxAttack(maxAttTemp);
		setMaxDefense(maxDefTemp);
		setMaxHP(maxHPTemp);
		setMaxExperience(maxExp + 10);
		// Example for an ELECTRIC monster with maxAtt 50 and attp 40: maxAttTemp is 60, and
		// setAttack(40 - 50 + 60) sets attp to 50, keeping the same gap below the maximum.
		setAttack(attp - oldMaxAtt + maxAttTemp);
		setDefense(defp - oldMaxDef + maxDefTemp);
		setHP(hp - oldMaxHP + maxHPTemp);
	}
	public boolean finishFight(Monster m) throws AttacksFullException
	{ 
		// After a fight, experience is gained from fight.
		// gain = 2(other wild monster level) - (my monster level)
		// Gain experience accordingly, making sure that monsters never lose levels.
		boolean b = false;
		// Example: at level 12 against a level-20 monster the gain is 28, above the floor of 15,
		// so 28 experience is added; against a level-5 monster the gain is -2 and the floor of 15
		// applies instead.
		int gain = 2*m.getLevel() - level;
		if(level < 10)
		{
			if(gain > 0)
			{
				if(setExperience(exp + gain))	   // if level up
					 b = true;		
			}
			else
				if(setExperience(exp + 2)) // if level up
					 b = true;			
		}
		else
			if(level < 50)
			{
				if(gain > 15)
				{
					if(setExperience(exp + gain))	// if level up
			    		b = true;
				}
				else
					if(setExperience(exp + 15)) 	// if level up
				    	b = true;	
			}
			else
			{
				if(gain > 40)
				{
					if(setExperience(exp + gain))	// if level up
				    	b = true;	
				}
				else
					if(setExperience(exp + 40))	// if level up
				    	b = true;	
			}
		return b;
	}
	public void setName(String nameTemp) 
	{ 
		if(nameTemp != null)
			name = nameTemp;
	}
	public String getName() { return name; }
	/**
	 * Entries past the number of attacks stay null.
	 */
	public String[] getAttacks() 
	{ 
		String[] s = new String[MAXATTACKS];
		for(int i = 0; i < attacks.size(); i++)
			s[i] = ((Attack)attacks.get(i)).getName();
		return s;
	}
	public Attack getAttack(int i)
	{ 
		// Out-of-range indices return null rather than throwing.
		if(i < 0 || i >= attacks.size()) 
			return null;
		else
			return ((Attack)attacks.get(i));
	}
	public boolean equals(Object o)
	{
		if(o instanceof Monster)
			return equals((Monster)o);
		else
			return false;
	}
	/**
	 * Equal when the name and every current and maximum stat, the level, kind and maxLevel all
	 * match; attacks and battle state are not compared. People relies on this through
	 * Vector.indexOf and remove.
	 */
	public boolean equals(Monster m)
	{
		if(m.getName().equals(name) &&
		   m.getHP()       == hp  &&
		   m.getDefense()  == defp   &&
		   m.getAttack()   == attp   &&
		   m.getExperience() == exp &&
		   m.getLevel()    == level  &&
		   m.getKind()    == kind &&
		   m.getMaxHP()       == maxHP  &&
		   m.getMaxDefense()  == maxDef   &&
		   m.getMaxAttack()   == maxAtt   &&
		   m.getMaxExperience() == maxExp &&
		   m.getMaxLevel() == maxLevel)
			   return true;
		 else
			 return false;
	}
	public boolean isBattling() { return battle; }
	public void startBattle() { battle = true; }
	public void stopBattle() { battle = false; }
	public void setBehind(MapObject mp1) 
	{ 
		// A null tile, or one that cannot be entered, leaves the shared tile unchanged.
		if(mp1 == null)
			return;
		if(mp1.canBeEntered())
			mp = mp1; 
	}
    public void paint(Graphics g) { if(mp != null) mp.paint(g); }
}
