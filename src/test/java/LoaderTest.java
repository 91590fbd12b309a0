/*
 * Feeds MapLoader and PlayerLoader text held in memory and checks two things: that malformed or
 * cut-off input ends in InvalidFileFormatException, not in a result or another exception, and that
 * a player written by PlayerSaver reads back with the same fields. The class timeout turns a
 * loader that never returns into a failure.
 */
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

// A separate thread, so that a loader that never returns fails the test instead of hanging it.
@Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class LoaderTest
{
    /**
     * Wraps a literal as the reader that both loaders take, so no file is needed.
     */
    static BufferedReader text(String s)
    {
        return new BufferedReader(new StringReader(s));
    }

    /**
     * A valid map opening that names the default and blocker cell kinds; most bad maps below add a
     * single faulty element after it.
     */
    static final String HEAD = "<map default=\"grass\" blocker=\"rock\">\n";

    @Test
    void mapLoaderRejectsWhatItCannotRead()
    {
        // Each entry holds one fault: a root other than map, an unknown element, an unknown
        // monster type or kind, a level, player coordinate or requires value the loader can't use,
        // or a blocker element under a header that names no blocker. Passing the map as the
        // message makes a failure name its input.
        for (String map : new String[] {
                "<grid default=\"grass\">\n</grid>\n",
                HEAD + "<tree i=1 j=1></tree>\n</map>\n",
                HEAD + "<monstersAllowed>\n<type>Dragon</type>\n</monstersAllowed>\n</map>\n",
                HEAD + "<monstersAllowed>\n<level>high</level>\n</monstersAllowed>\n</map>\n",
                HEAD + "<player i=x j=1></player>\n</map>\n",
                HEAD + "<person i=3 j=3>\n<monsterVector>\n<monster>\n<kind>Dragon</kind>\n</monster>\n</monsterVector>\n</person>\n</map>\n",
                HEAD + "<redirect i=2 j=2>\n<requires>many</requires>\n</redirect>\n</map>\n",
                "<map default=\"grass\">\n<blocker i=1 j=1></blocker>\n</map>\n",
                // Text that ends inside a quoted value, a tag name or a tag's attributes.
                "<map default=\"gra",
                HEAD + "<play",
                HEAD + "<player i=7"})
            assertThrows(InvalidFileFormatException.class, () -> new MapLoader(text(map)), map);
    }

    @Test
    void playerLoaderRejectsWhatItCannotRead()
    {
        // The same checks for save text: a root other than player, a monster vector of unknown
        // type or with no type, an unknown kind, attack or potion, and text cut off inside each
        // section.
        for (String player : new String[] {
                "<game>\n</game>\n",
                "<player>\n<monsterVector type=attic>\n</monsterVector>\n</player>\n",
                "<player>\n<monsterVector type=hand>\n<monster>\n<kind>Dragon</kind>\n</monster>\n</monsterVector>\n</player>\n",
                "<player>\n<monsterVector type=hand>\n<monster>\n<kind>Fire</kind>\n<attack>A9</attack>\n</monster>\n</monsterVector>\n</player>\n",
                "<player>\n<itemVector>\n<item>\n<potion>ELIXIR</potion>\n</item>\n</itemVector>\n</player>\n",
                "<player>\n<monsterVector>\n</monsterVector>\n<monsterVector type=home>\n</monsterVector>\n</player>\n",
                // Text that ends inside a tag name, a value or each kind of section.
                "<player>\n<na",
                "<player>\n<name>Ash",
                "<player>\n<monsterVector type=hand>\n",
                "<player>\n<monsterVector type=hand>\n<monster>\n<kind>Fire</kind>\n",
                "<player>\n<itemVector>\n",
                "<player>\n<badgeVector>\n<badge>Saphire</badge>\n"})
            assertThrows(InvalidFileFormatException.class, () -> new PlayerLoader(text(player)), player);
    }

    @Test
    void aSaveTextLoadsBackTheSamePlayer() throws Exception
    {
        // Fills every part that the save text holds, from money and a changed hand monster to a
        // home monster, potions, balls and two badges, then writes it with PlayerSaver and reads
        // it back.
        Player p = new Player("Misty");
        p.setMoney(321);
        Monster hand = new WaterMon("Sharkasaur");
        hand.setLevel(7);
        hand.setHP(10);
        hand.setMaxExperience(70);
        hand.setExperience(50);
        hand.addAttack("Tidal-Wave");
        p.addMonster(hand);
        p.addMonster(new ElectricMon("Voltasaur"));
        p.addMonsterHome(new GasMon("Smelltor"));
        // The number is the second constructor argument, which the loop below compares through
        // getSubBrand; the count of HP Up Full is set to 3 on its own.
        String[][] items = {{"HP Up Full", "7"}, {"HP Up Half", "4"}, {"HP Up Third", "8"}, {"Defense Up", "5"}, {"Attack Up", "6"}};
        for (String[] item : items)
            p.addItem(new PotionItem(item[0], Integer.parseInt(item[1])));
        p.getItem("HP Up Full").setItemCount(3);
        p.addItem(new MonsterBallItem("Normal MonsterBall", MonsterBallItem.NORMAL));
        p.addItem(new MonsterBallItem("Master MonsterBall", MonsterBallItem.MASTER));
        p.addBadge("Saphire");
        p.addBadge("Ruby");

        Player q = new PlayerLoader(text(new PlayerSaver(p).toString())).getPlayer();

        assertEquals("Misty", q.getName());
        assertEquals(321, q.getMoney());
        assertArrayEquals(p.getMonsters(), q.getMonsters());
        Monster m = q.getMonster(0);
        assertEquals(Monster.WATER, m.getKind());
        assertEquals(7, m.getLevel());
        assertEquals(10, m.getHP());
        assertEquals(50, m.getExperience());
        assertEquals(hand.getMaxAttack(), m.getMaxAttack());
        assertArrayEquals(hand.getAttacks(), m.getAttacks());
        assertEquals("Smelltor", q.getMonsterAtHome(0).getName());
        assertArrayEquals(p.getItems(), q.getItems());
        // Null entries in the item list are skipped.
        for (String name : p.getItems())
            if (name != null)
                assertEquals(p.getItem(name).getSubBrand(), q.getItem(name).getSubBrand(), name);
        assertEquals(3, q.getItemCount("HP Up Full"));
        // The badges must come back in the order they were added.
        assertEquals(Arrays.asList("Saphire", "Ruby"), q.badges);
    }
}
