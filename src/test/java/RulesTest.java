/*
 * Builds players, monsters and battles directly, with no window, and pushes key events straight
 * into Battle to check damage, the battle AI's choice of attack, level-ups that learn attacks,
 * paging through items, changing monsters and potion effects. Where numbers are checked, the stats
 * are first set with at.
 */
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The rules that battles, level-ups and items rest on. */
class RulesTest
{
    /**
     * processEvent is called directly, so the key reaches Battle without a window or focus.
     */
    static void press(Battle b, int code)
    {
        b.processEvent(new KeyEvent(b, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
    }

    /** Starts a battle of the player's one monster against a wild one and attacks with Quick. */
    static Battle quickAttack(Monster mine, Monster wild)
    {
        // A Player with only this monster; the two Enters pick Attacks, then Quick.
        Player p = new Player();
        p.addMonster(mine);
        Battle b = new Battle(p, wild);
        press(b, KeyEvent.VK_ENTER);
        press(b, KeyEvent.VK_ENTER);
        return b;
    }

    static Monster at(Monster m, int level, int attack, int defense, int hp)
    {
        m.setLevel(level);
        m.setMaxAttack(attack);
        m.setAttack(attack);
        m.setMaxDefense(defense);
        m.setDefense(defense);
        m.setMaxHP(hp);
        m.setHP(hp);
        return m;
    }

    @Test
    void fireHitsGasHarderThanEarthOfTheSameStrength()
    {
        // At equal levels the damage is (2 * 50 - 20 / 2) * 0.1, which is 9 and leaves Earth at
        // 91; against Gas, Fire's advantage makes it 10.
        Monster gas = at(new GasMon(), 5, 20, 20, 100);
        Monster earth = at(new EarthMon(), 5, 20, 20, 100);
        quickAttack(at(new FireMon(), 5, 50, 20, 100), gas);
        quickAttack(at(new FireMon(), 5, 50, 20, 100), earth);
        assertEquals(90, gas.getHP());
        assertEquals(91, earth.getHP());
    }

    @Test
    void aLowerLevelAttackerDealsItsShareOfTheDamage()
    {
        // Fire has no advantage over Earth: (2 * 50 - 20 / 2) * 0.1 * 4 / 5 is 7.2.
        Monster earth = at(new EarthMon(), 5, 20, 20, 100);
        // The test expects 93 HP, that is 7 whole points taken.
        quickAttack(at(new FireMon(), 4, 50, 20, 100), earth);
        assertEquals(93, earth.getHP());
    }

    @Test
    void aMonsterWeakAgainstItsVictimUsesItsLastAttackAndAStrongOneItsFirst()
    {
        Monster water = new WaterMon();
        water.addAttack("Tidal-Wave");
        Monster fire = new FireMon();
        fire.addAttack("Hellfire");
        // Water against Fire is the weak case, so Water picks the last attack it knows; Fire
        // against Water picks Quick, its first.
        assertEquals("Tidal-Wave", BattleAI.recommendMonsterAttack(water, fire).getName());
        assertEquals("Quick", BattleAI.recommendMonsterAttack(fire, water).getName());
    }

    /** A Water monster that knows four attacks and learns Tsunami at level 10, one win away. */
    static Monster fullAtLevel9() throws AttacksFullException
    {
        // A new WaterMon already knows Quick and Water-Gun, as the attack lists below show, so two
        // more fill its four slots.
        Monster m = new WaterMon();
        m.addAttack("Mega-Blast");
        m.addAttack("Tidal-Wave");
        m.setLevel(9);
        m.setExperience(20);
        return m;
    }

    @Test
    void levelUpRaisesTheMaximaAndOffersTheNextAttack() throws Exception
    {
        Monster free = new WaterMon();
        free.setLevel(9);
        free.setExperience(20);
        int maxHP = free.getMaxHP();
        // finishFight returns true for this level-up: maximum HP grows by 6, HP is filled to the
        // new maximum, and the third slot, still free, takes Tidal-Wave.
        assertTrue(free.finishFight(new FireMon()));
        assertEquals(10, free.getLevel());
        assertEquals(maxHP + 6, free.getMaxHP());
        assertEquals(maxHP + 6, free.getHP());
        assertEquals("Tidal-Wave", free.getAttack(2).getName());

        // With four attacks known, the battle asks which one to forget.
        Monster full = fullAtLevel9();
        Monster wild = new FireMon();
        wild.setHP(1);
        Battle b = quickAttack(full, wild);
        // The win brings level 10, and with all four slots full the battle asks about Tsunami; a
        // WaterMon made without a name is called Alligatrix.
        assertTrue(GameHarness.text(b).startsWith("Alligatrix is trying to learn") && GameHarness.text(b).contains("Tsunami"), GameHarness.text(b));
        press(b, KeyEvent.VK_ENTER);
        // Enter leaves the question, Down moves from Quick to Water-Gun, and Enter forgets it: the
        // others move up and Tsunami takes the last slot.
        press(b, KeyEvent.VK_DOWN);
        press(b, KeyEvent.VK_ENTER); // forget Water-Gun
        assertTrue(GameHarness.text(b).contains("Learned Attack: Tsunami!"));
        assertArrayEquals(new String[] {"Quick", "Mega-Blast", "Tidal-Wave", "Tsunami"}, full.getAttacks());

        // Escape keeps the attacks known, and the next Enter ends the won battle.
        Monster keeps = fullAtLevel9();
        wild = new FireMon();
        wild.setHP(1);
        b = quickAttack(keeps, wild);
        boolean[] ended = {false};
        b.addBattleEndListener(e -> ended[0] = true);
        // Escape declines Tsunami, so the four attacks stay as they were.
        press(b, KeyEvent.VK_ESCAPE);
        press(b, KeyEvent.VK_ENTER);
        assertTrue(ended[0]);
        assertArrayEquals(new String[] {"Quick", "Water-Gun", "Mega-Blast", "Tidal-Wave"}, keeps.getAttacks());

        // Every kind learns its third and fourth attacks, then offers its fifth and sixth.
        for (Monster m : new Monster[] {new ElectricMon(), new EarthMon(), new FireMon(), new WaterMon(), new GasMon()})
        {
            List<String> offered = new ArrayList<>();
            // Within sixty level-ups every kind must throw AttacksFullException exactly twice,
            // offering getA5 and then getA6.
            for (int level = 0; level < 60; level++)
                try
                {
                    m.levelUp();
                }
                catch (AttacksFullException e)
                {
                    offered.add(e.getAttack().getName());
                }
            assertEquals(List.of(m.getA5(), m.getA6()), offered, m.getName());
        }
    }

    @Test
    void theItemListPagesAndAMonsterWithoutAnImageCanBeChangedTo()
    {
        Player p = new Player();
        Monster hurt = at(new FireMon("Flamesaur"), 5, 50, 40, 60);
        hurt.setHP(10);
        p.addMonster(hurt);
        p.addMonster(new WaterMon("Nessie"));
        String[][] potions = {{"HP Up Half", "4"}, {"HP Up Third", "8"}, {"Defense Up", "5"}, {"Attack Up", "6"}, {"HP Up Full", "7"}};
        for (String[] potion : potions)
            p.addItem(new PotionItem(potion[0], Integer.parseInt(potion[1])));
        // Without images: four Downs page to the fifth item, which Enter uses.
        Battle b = new Battle(p, new EarthMon());
        // Down and Enter open Items; the four Downs reach the fifth entry, which fills Flamesaur
        // from 10 to its maximum of 60 and leaves the HP Up Half count at 1.
        press(b, KeyEvent.VK_DOWN);
        press(b, KeyEvent.VK_ENTER);
        for (int i = 0; i < 4; i++)
            press(b, KeyEvent.VK_DOWN);
        press(b, KeyEvent.VK_ENTER);
        assertEquals(60, hurt.getHP());
        assertEquals(1, p.getItemCount("HP Up Half"));
        press(b, KeyEvent.VK_ENTER); // the opponent's turn
        press(b, KeyEvent.VK_ENTER); // the menu
        // With images, the changed-to monster that has none is drawn with the first.
        Image img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        // Images exist only for Flamesaur-B and Rhono-F, none for Nessie.
        Battle drawn = new Battle(p, new EarthMon(), new ImageMap[] {new ImageMap("Flamesaur-B", img), new ImageMap("Rhono-F", img)});
        drawn.setSize(640, 480);
        for (Battle battle : new Battle[] {b, drawn})
        {
            // Each battle starts from monster 0: Down, Down, Enter choose Change, Down and Enter
            // pick Nessie, and paint must then run without failing.
            p.setActiveMonster(0);
            for (int code : new int[] {KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER})
                press(battle, code);
            assertEquals(1, p.getActiveMonster());
            battle.paint(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB).getGraphics());
        }
    }

    @Test
    void potionsRestoreAndRaiseByKindAndAreUsedUp()
    {
        Player p = new Player();
        Monster m = new WaterMon();
        m.setMaxHP(60);
        // HP Up Half adds half of 60, taking 10 to 40, and HP Up Third adds a third, taking 40 to
        // 60; each is the only one of its name, so one use leaves a count of 0.
        m.setHP(10);
        p.addMonster(m);
        String[][] potions = {{"HP Up Half", "4", "40"}, {"HP Up Third", "8", "60"}};
        for (String[] potion : potions)
        {
            p.addItem(new PotionItem(potion[0], Integer.parseInt(potion[1])));
            p.useItem(p.getItem(potion[0]), m);
            assertEquals(Integer.parseInt(potion[2]), m.getHP(), potion[0]);
            assertEquals(0, p.getItemCount(potion[0]));
        }
        m.setHP(1);
        // Used on the item itself, with no Player, HP Up Full fills HP from 1 to the maximum.
        new PotionItem("HP Up Full", PotionItem.HPUPFULL).useItem(m);
        assertEquals(60, m.getHP());
        Item defUp = new PotionItem("Defense Up", PotionItem.DEFUP);
        defUp.setItemCount(2);
        p.addItem(defUp);
        // Defense Up starts with a count of 2, so one use leaves 1; it raises maximum and current
        // defense alike.
        p.useItem(defUp, m);
        assertEquals(30, m.getMaxDefense());
        assertEquals(30, m.getDefense());
        assertEquals(1, p.getItemCount("Defense Up"));
        new PotionItem("Attack Up", PotionItem.ATTUP).useItem(m);
        assertEquals(21, m.getMaxAttack());
        assertEquals(21, m.getAttack());
    }
}
