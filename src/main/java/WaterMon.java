/*
 * Defines a water-kind monster that starts at level 2 with two attacks and stats scaled from that
 * level. Each call to levelUp that reaches the current maxLevel raises maxLevel by START and
 * grants the next attack in the fixed order A3 to A6, tracked through lastAttack. When the attack
 * list is already full, the new attack travels inside an AttacksFullException so the caller can
 * swap it in with substituteAttack. addAttack sets lastAttack as well, so later level-ups continue
 * after whichever attack was added last.
 */
import java.awt.Image;
import java.util.Vector;

public class WaterMon extends Monster {

    //---------------class constants---------------------
    protected static final int START = 10;
    protected static final int MAX_EARN_ATTACK_LEVEL = 41;

    protected static final String A1 = "Quick";
    protected static final String A2 = "Water-Gun";
    protected static final String A3 = "Tidal-Wave";
    protected static final String A4 = "Tsunami";
    protected static final String A5 = "Raging-Torrent";
    protected static final String A6 = "Mega-Blast";

    //-----------------others required atributes---------------
    protected int lastAttack = 2;


    public WaterMon() {
        this.type = MONSTER;
        attacks = new Vector();

        maxLevel = START;
        name = "Alligatrix";

        this.kind = WATER;
        enterable = true;
        this.level = 2;
        // At level 2 this gives 12 health, 14 attack and 20 defense, and the defense value also
        // becomes maxExp.
        int tempHealth = 6 * level;
        int tempAttack = 7 * level;
        int tempDefense = 10 * level;
        hp = tempHealth;
        defp = tempDefense;
        attp = tempAttack;
        maxHP = tempHealth;
        maxDef = tempDefense;
        maxAtt = tempAttack;
        exp = 0;
        this.maxExp = tempDefense;
        addAttack(A1);
        addAttack(A2);

    }

    public WaterMon(String name) {

        this.type = MONSTER;
        attacks = new Vector();

        maxLevel = START;
        this.enterable = true;
        if (name != null) {
            this.name = name;
        } else {
            this.name = "Alligatrix";
        }

        this.kind = WATER;
        enterable = true;
        this.level = 2;
        int tempHealth = 6 * level;
        int tempAttack = 7 * level;
        int tempDefense = 10 * level;
        hp = tempHealth;
        defp = tempDefense;
        attp = tempAttack;
        maxHP = tempHealth;
        maxDef = tempDefense;
        maxAtt = tempAttack;
        exp = 0;
        this.maxExp = tempDefense;
        addAttack(A1);
        addAttack(A2);
    }

    public void setImage(Image[] im) {
    }

    protected void setMaxLevel(byte b) {
        // maxLevel only ever rises and stays below 41, so from 40 the request for 50 is refused
        // and maxLevel stays 40.
        if (b > maxLevel && b < MAX_EARN_ATTACK_LEVEL) {
            maxLevel = b;
        }
    }

    protected void levelUp() throws AttacksFullException {
        super.levelUp();
        // With maxLevel 10, reaching level 10 raises maxLevel to 20 and grants Tidal-Wave. Grants
        // continue at 20, 30 and 40 for the three remaining attacks, and none are granted from
        // level 41 on.
        if (this.level >= maxLevel && level < MAX_EARN_ATTACK_LEVEL) {
            setMaxLevel((byte) (maxLevel + START));
            Attack tempA;
            try {
                switch (lastAttack) {
                    case 2:
                        tempA = new Attack(A3, Attack.DAMAGE3);
                        // lastAttack advances before the capacity check, so an attack refused
                        // because the list is full is not offered again by a later level-up.
                        lastAttack++;
                        break;
                    case 3:
                        tempA = new Attack(A4, Attack.DAMAGE4);
                        lastAttack++;
                        break;
                    case 4:
                        tempA = new Attack(A5, Attack.DAMAGE5);
                        lastAttack++;
                        break;
                    case 5:
                        tempA = new Attack(A6, Attack.DAMAGE6);
                        lastAttack++;
                        break;
                    default:
                        // Reached once Mega-Blast has been granted (lastAttack 6), or when
                        // lastAttack is below 2.
                        return;
                }
                if (attacks.size() < MAXATTACKS) {
                    attacks.add(tempA);
                    return;
                } else {
                    throw new AttacksFullException("Attacks are full to the brim remove one to add a new one", tempA);
                }
            } catch (InvalidPowerException ex) {
            }
        }
    }

    /**
     * Add an attack to the attack vector if it is already present in it return silently without doing anything
     */
    public void addAttack(String s) {
        // Requests are ignored when the list is full, when an attack with the same name is already
        // present (compared ignoring case), or when the name matches none of A1 to A6.
        if (getNumberOfAttacks() >= MAXATTACKS) {
            return;
        }
        for (int i = 0; i < attacks.size(); i++) {
            Attack temp = (Attack) attacks.get(i);
            if (temp.getName().equalsIgnoreCase(s)) {
                return;
            }
        }
        try {
            if (s.equalsIgnoreCase(A1)) {
                attacks.add(new Attack(A1, Attack.DAMAGE1));
                lastAttack = 1;
            } else if (s.equalsIgnoreCase(A2)) {
                attacks.add(new Attack(A2, Attack.DAMAGE2));
                lastAttack = 2;
            } else if (s.equalsIgnoreCase(A3)) {
                attacks.add(new Attack(A3, Attack.DAMAGE3));
                lastAttack = 3;
            } else if (s.equalsIgnoreCase(A4)) {
                attacks.add(new Attack(A4, Attack.DAMAGE4));
                lastAttack = 4;
            } else if (s.equalsIgnoreCase(A5)) {
                attacks.add(new Attack(A5, Attack.DAMAGE5));
                lastAttack = 5;
            } else if (s.equalsIgnoreCase(A6)) {
                attacks.add(new Attack(A6, Attack.DAMAGE6));
                lastAttack = 6;
            }

        } catch (InvalidPowerException e) {
        }
    }

    public boolean substituteAttack(Attack a1, Attack a2) {
        // Vector.remove matches a1 by equals. a2 goes to the end of the list, and the size is
        // unchanged because one entry was removed first.
        if (attacks.remove(a1)) {
            attacks.add(a2);
            return true;
        }
        return false;
    }

    public String getA1() {
        return A1;
    }

    public String getA2() {
        return A2;
    }

    public String getA3() {
        return A3;
    }

    public String getA4() {
        return A4;
    }

    public String getA5() {
        return A5;
    }

    public String getA6() {
        return A6;
    }

    public MapObject getClone() {
        // Only the name carries over; level, stats and attacks return to the starting values.
        return new WaterMon(this.name);
    }
}
