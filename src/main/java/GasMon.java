import java.awt.Image;
import java.util.Vector;

/**
*this is the class for the Eurekasaur. It defines the kind
*number it starts on which maxlevel can be obtained and
*a method to get a clone of ourselves
*/
public class GasMon extends Monster
{
    /**
     * Starting maxLevel, and also the step added to it each time it is reached.
     */
    protected final static int START = 11;

    /**
     * No attack is earned at or above this level, and maxLevel is never raised to it.
     */
    protected final static int MAX_EARN_ATTACK_LEVEL = 45;

    protected final static String A1 = "Quick";
    protected final static String A2 = "Finger-Pulled";
    protected final static String A3 = "Make-U-Reek";
    protected final static String A4 = "Silent-But-Deadly";
    protected final static String A5 = "Ate-Some-Beans";
    protected final static String A6 = "Mega-Fart";

    /**
     * Number (1 to 6) of the newest attack learned; levelUp uses it to pick the next one.
     */
    protected int lastAttack; //This will be used in leveling up
    /**
    *this is the defualt constructor
    *this creates a eureksasaur with a defualt name
    */
    public GasMon()
    {
        super();
        type = this.MONSTER;
        attacks = new Vector();
        lastAttack = 2;
        maxLevel = START;
        name = "Eurekasaur";
        kind = GAS;
        enterable = true;
        // At level 2: attack 12, HP 14, defence 20, and 20 experience to the next level.
        level = 2; //Two for two attacks in the begining
        int dmg = 6 * level;
        int xhp = 7 * level;
        int def = 10 * level;
        hp = xhp;
        defp = def;
        attp = dmg;
        maxHP = xhp;
        maxDef = def;
        maxAtt = dmg;
        exp = 0;
        maxExp = defp;
        addAttack(A1);
        addAttack(A2);
    }
    /**
    *this is the second constructor
    *this creates a eureksasaur with a given name
    *@param name the name of the Eurekasaur
    */
    public GasMon(String name)
    {
    super();
    type = this.MONSTER;
    attacks = new Vector();
    lastAttack = 2;
    maxLevel = START;
    // A null name falls back to the default.
    if(name != null)
        this.name = name;
    else
        this.name = "Eurekasaur";
    kind = GAS;
    enterable = true;
    level = 2; //Two for two attacks in the begining
    int dmg = 6 * level;
    int xhp = 7 * level;
    int def = 10 * level;
    hp = xhp;
    defp = def;
    attp = dmg;
    maxHP = xhp;
    maxDef = def;
    maxAtt = dmg;
    exp = 0;
    maxExp = defp;
    addAttack(A1);
    addAttack(A2);
    }
    /**
    *this method sets up the image information for the monster
    *@param image an array that contains the frames of the image
    */
    public void setImage(Image[] image)
    {

    }
    /**
    *sets the max level of this monster
    *obeys the laws of nature and r upward toward max levels
    *you can not go down
    */
    protected void setMaxLevel(byte maxLevel)
    {
        // Raises only, and stays below 45: with START 11 the thresholds run 11, 22, 33, 44, and 55
        // is refused.
        if(maxLevel > this.maxLevel && maxLevel < MAX_EARN_ATTACK_LEVEL)
            this.maxLevel = maxLevel;
    }
    /**
    *this will level this monster up
    *this implementation will deal with attacks
    *and only the attacks
    */
    protected void levelUp() throws AttacksFullException
    {
        super.levelUp();
        if(level >= maxLevel && level < MAX_EARN_ATTACK_LEVEL)
        {
            // Moves the next threshold START levels further on.
            setMaxLevel((byte)(maxLevel + START));
            try{
                Attack a = null;
                // Each threshold teaches the next of A3 to A6; once A6 is learned nothing more is
                // taught.
                switch(lastAttack)
                {
                    case 2:
                        a = new Attack(A3,Attack.DAMAGE3);
                        lastAttack = lastAttack + 1;
                        break;
                    case 3:
                        a = new Attack(A4,Attack.DAMAGE4);
                        lastAttack = lastAttack + 1;
                        break;
                    case 4:
                        a = new Attack(A5,Attack.DAMAGE5);
                        lastAttack = lastAttack + 1;
                        break;
                    case 5:
                        a = new Attack(A6,Attack.DAMAGE6);
                        lastAttack = lastAttack + 1;
                        break;
                    default:
                        return;
                }
                // With four attacks the new one is carried in the exception so the caller can
                // substitute it; lastAttack has already advanced, so the same attack is not
                // offered again.
                if(attacks.size() < MAXATTACKS)
                    attacks.add(a);
                else
                    throw new AttacksFullException("Attacks are full to the brim remove one to add a new one", a);
            }catch(InvalidPowerException ipe){}
    }
}
    /**
    *this will add an attack to this monster
    *@param attack the name of the attack to add
    */
    public void addAttack(String attack)
    {
        // At most four attacks; a name already held (ignoring case) or not A1 to A6 is ignored.
        if(this.getNumberOfAttacks() >= MAXATTACKS) //You can't add more if there are already 4 attacks
        return;
        for(int i = 0; i < attacks.size(); i++)
        {
            Attack a = (Attack)attacks.get(i);
            if(a.getName().equalsIgnoreCase(attack))
                return;
        }
        try{
        if(attack.equalsIgnoreCase(A1))
        {
            attacks.add(new Attack(A1,Attack.DAMAGE1));
            lastAttack = 1;
        } else if(attack.equalsIgnoreCase(A2))
        {
            attacks.add(new Attack(A2,Attack.DAMAGE2));
            lastAttack = 2;
        } else if(attack.equalsIgnoreCase(A3))
        {
            attacks.add(new Attack(A3,Attack.DAMAGE3));
            lastAttack = 3;
        } else if(attack.equalsIgnoreCase(A4))
        {
            attacks.add(new Attack(A4,Attack.DAMAGE4));
            lastAttack = 4;
        } else if(attack.equalsIgnoreCase(A5))
        {
            attacks.add(new Attack(A5,Attack.DAMAGE5));
            lastAttack = 5;
        } else if(attack.equalsIgnoreCase(A6))
        {
            attacks.add(new Attack(A6,Attack.DAMAGE6));
            lastAttack = 6;
        }
    }catch(InvalidPowerException e){}
    }
    /**
    *this will return false if the two attacks can not be substided
    *@param atx is the attack to remove
    *@param aty replaces atx
    */
    public boolean substituteAttack(Attack atx, Attack aty)
    {
        // Only swaps when atx is present, so the number of attacks stays the same.
        if(attacks.remove(atx))
        {
            attacks.add(aty);
            return true;
        }
        return false;
    }
    /**
    *gets the starting attack that logically
    *ALL MONSTERS SHOULD HAVE!
    *aka they should not have to learn these
    *@return the name of the attack
    */
    public String getA1()
    {
        return A1;
    }
    /**
    *gets the second starting attack that logically ALL
    *MONSTERS SHOULD HAVE
    *@return the name of the attack
    */
    public String getA2()
    {
        return A2;
    }
    /**
    *gets the first attack that this monster learns
    *by leveling up
    *@return the attack
    */
    public String getA3()
    {
        return A3;
    }
    /**
    *gets the second attack that this monster learns
    *by leveling up
    *@return the attack
    */
    public String getA4()
    {
        return A4;
    }
    /**
    *gets the third attack that this monster learns
    *by leveling up
    *@return the attack
    */
    public String getA5()
    {
        return A5;
    }
    /**
    *gets the fourth attack that this monster learns
    *by leveling up
    *@return the attack
    */
    public String getA6()
    {
        return A6;
    }
    /**
    *gets a copy of this GasMon
    */
    public MapObject getClone()
    {
        // The clone keeps only the name; level, stats and attacks start fresh.
        return new GasMon(this.name);
    }
}
