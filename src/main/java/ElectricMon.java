/*
 * Electric-kind monster that starts at level 2 with stats derived from its level and two attacks.
 * addAttack records which of the six named attacks came last in lastAttack, and levelUp uses that
 * value with maxLevel to pick the next attack and the level that earns it. When the list is full,
 * the new attack comes back in an AttacksFullException, and substituteAttack can then swap it in.
 */
import java.awt.Image;
import java.util.Vector;

public class ElectricMon extends Monster
    {
    /**
     * Step between the levels that earn attacks, and also the first of them, so maxLevel goes 11,
     * 22, 33, 44.
     */
    protected static final int START=11;
    protected static final int MAX_EARN_ATTACK_LEVEL=45;
    protected static final String A1="Quick",A2="Lightning",A3="Static-Charge",A4="Ball-Lightning",
               A5="EMP",A6="Mega-Shock";
    /**
     * Number (1 to 6) of the last attack added; levelUp grants the one after it.
     */
    protected int lastAttack=2;//last attack number, tracked
    public ElectricMon()
        {
        type=MONSTER;
        attacks=new Vector<Attack>();
        maxLevel=START;
        name="Shockachu";
        kind=ELECTRIC;
        enterable=true;
        level=2;
        // At level 2 this gives defense 14, attack 20 and HP 12. maxExp follows maxAtt, so it is
        // 20.
        int defense=7*level,attack=10*level,hp=6*level;//level base hp is 6
        this.hp=hp;
        defp=defense;
        attp=attack;
        maxHP=hp;
        maxDef=defense;
        maxAtt=attack;
        exp=0;
        maxExp=maxAtt;//base max exp is starting level attack
        // Leaves Quick and Lightning in the list and lastAttack at 2, so Static-Charge is the
        // first attack earned.
        addAttack(A1);
        addAttack(A2);
        }
    public ElectricMon(String name)
        {
        type=MONSTER;
        attacks=new Vector<Attack>();
        maxLevel=START;
        if(name!=null)this.name=name;
        else this.name="Shockachu";
        kind=ELECTRIC;
        enterable=true;
        level=2;
        int defense=7*level,attack=10*level,hp=6*level;//level base hp is 6
        this.hp=hp;
        defp=defense;
        attp=attack;
        maxHP=hp;
        maxDef=defense;
        maxAtt=attack;
        exp=0;
        maxExp=maxAtt;//base max exp is starting level attack
        addAttack(A1);
        addAttack(A2);
        }
    public void setImage(Image[] img)
        {
        }
    protected void setMaxLevel(byte l)
        {
        if(l>maxLevel&&l<MAX_EARN_ATTACK_LEVEL)
            maxLevel=l;
        }
    protected void levelUp()throws AttacksFullException
        {
        super.levelUp();

        // Example: at level 11 with maxLevel 11, maxLevel becomes 22 and Static-Charge is earned.
        // At level 44, setMaxLevel(55) is ignored and Mega-Shock is earned. From level 45 on,
        // nothing more is granted.
        if(level>=maxLevel&&level<MAX_EARN_ATTACK_LEVEL)
            {
            setMaxLevel((byte)(maxLevel+START));
            Attack attack;
            try
                {
                // maxLevel and lastAttack move on before the list is checked, so an attack refused
                // by a full list is not offered again.
                switch(lastAttack)
                    {
                    case 2:
                        attack=new Attack(A3,Attack.DAMAGE3);
                        lastAttack++;
                        break;
                    case 3:
                        attack=new Attack(A4,Attack.DAMAGE4);
                        lastAttack++;
                        break;
                    case 4:
                        attack=new Attack(A5,Attack.DAMAGE5);
                        lastAttack++;
                        break;
                    case 5:
                        attack=new Attack(A6,Attack.DAMAGE6);
                        lastAttack++;
                        break;
                    default:
                        return;
                    }
                }
            catch(InvalidPowerException o)
                {
                return;
                }
            // A full list returns the new attack to the caller inside the exception instead of
            // adding it.
            if(attacks.size()<MAXATTACKS)
                {
                attacks.add(attack);
                }
            else
                throw new AttacksFullException("Attacks are full to the brim remove one to add a new one",attack);
            }
        }
    /**
     * Skipped when the list is full or already has that name, compared case-insensitively. A name
     * matching none of A1 to A6 adds nothing.
     */
    public void addAttack(String a)
        {
        if(getNumberOfAttacks()>=MAXATTACKS)return;
        for(int b=0;b<attacks.size();b++)
            if(((Attack)attacks.get(b)).getName().equalsIgnoreCase(a))
                return;
        try//add appropriate attack
            {
            // The stored attack uses the class's spelling and that name's fixed power, and
            // lastAttack takes its number.
            if(a.equalsIgnoreCase(A1))
                {
                attacks.add(new Attack(A1,Attack.DAMAGE1));
                lastAttack=1;
                }
            else
            if(a.equalsIgnoreCase(A2))
                {
                attacks.add(new Attack(A2,Attack.DAMAGE2));
                lastAttack=2;
                }
            else
            if(a.equalsIgnoreCase(A3))
                {
                attacks.add(new Attack(A3,Attack.DAMAGE3));
                lastAttack=3;
                }
            else
            if(a.equalsIgnoreCase(A4))
                {
                attacks.add(new Attack(A4,Attack.DAMAGE4));
                lastAttack=4;
                }
            else
            if(a.equalsIgnoreCase(A5))
                {
                attacks.add(new Attack(A5,Attack.DAMAGE5));
                lastAttack=5;
                }
            else
            if(a.equalsIgnoreCase(A6))
                {
                attacks.add(new Attack(A6,Attack.DAMAGE6));
                lastAttack=6;
                }
            }
            catch(InvalidPowerException o){}//will never be thrown
        }
    /**
     * Attack.equals compares power only, so the first attack with the same power is removed. The
     * replacement is appended at the end rather than taking that slot.
     */
    public boolean substituteAttack(Attack attack,Attack newAt)
        {
        if(attacks.remove(attack))
            {
            attacks.add(newAt);
            return true;
            }
        return false;
        }
//returns the attack name for a number
    public String getA1()
        {
        return A1;
        }
    public String getA2()
        {
        return A2;
        }
    public String getA3()
        {
        return A3;
        }
    public String getA4()
        {
        return A4;
        }
    public String getA5()
        {
        return A5;
        }
    public String getA6()
        {
        return A6;
        }
    /**
     * The clone keeps only the name; level, stats and attacks restart as for a new level-2
     * monster.
     */
    public MapObject getClone()
        {
        return new ElectricMon(name);
        }
    }
