/*
 * Drives the whole program through GameHarness: each test opens a new Game, starts or loads a
 * player, presses keys on whatever Game shows, and checks the screen, the grid and the player.
 * Stepping onto a monster starts a Battle, stepping onto a redirect loads a grid or opens the
 * Shop, and Game shows the grid again when those end. Tests that place monsters call clearMonsters
 * first, so the placed one is the only one the player can meet.
 */
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test a job, through Game as stubs/AppletViewer starts it, with the real maps and images. */
class GameTest extends GameHarness
{
    static final int UP = KeyEvent.VK_UP, DOWN = KeyEvent.VK_DOWN, LEFT = KeyEvent.VK_LEFT,
        RIGHT = KeyEvent.VK_RIGHT, ENTER = KeyEvent.VK_ENTER, ESCAPE = KeyEvent.VK_ESCAPE;

    /**
     * The title screen: a Splash in the centre, with the new-game and load buttons both inside spp
     * and visible.
     */
    void assertTitle() throws Exception
    {
        assertTrue(shown() instanceof Splash);
        assertTrue(holds(game.spp, game.bn) && holds(game.spp, game.bl));
    }

    @Test
    void startShowsTheTitleSplash() throws Exception
    {
        open();
        assertTitle();
        assertSame(game.splash, ((Splash)shown()).img);
    }

    @Test
    void newGameWithAnEmptyNameStartsPlayer1OnTheSaphireGrid() throws Exception
    {
        open();
        // An empty name falls back to Player1, who starts at row 7, column 7 with 1000 money and
        // two monsters.
        newGame("");
        assertSame(game.grid, shown());
        Player pl = game.grid.getPlayer();
        assertSame(game.pl, pl);
        assertEquals("Player1", pl.getName());
        assertEquals(1000, pl.getMoney());
        assertEquals(2, pl.getNumberOfMonsters());
        assertEquals(7, game.grid.locationOf(pl).getI());
        assertEquals(7, game.grid.locationOf(pl).getJ());
    }

    @Test
    void arrowsMoveThePlayerAndRocksAndBuildingsStopIt() throws Exception
    {
        open();
        newGame("Ash");
        assertEquals("Ash", game.pl.getName());
        clearMonsters();
        // Up from 7,7 reaches 6,7 and Down comes back, so the Left and Right that follow both
        // start at 7,7 and are both refused.
        key(UP);
        assertEquals(6, game.grid.locationOf(game.pl).getI());
        key(DOWN);
        key(LEFT); // the building at 7,6
        key(RIGHT); // the rock at 7,8
        Location l = game.grid.locationOf(game.pl);
        assertEquals(7, l.getI());
        assertEquals(7, l.getJ());
        // Emptying the grid leaves only the player, at 0,0, where the arrows move it on.
        onEventThread(() -> game.grid.removeAllObjects());
        assertSame(game.pl, game.grid.getPlayer());
        // Panel children stay in row-major order, so cell 7,8 is child 7 * DEFAULTNUM + 8 even
        // after the grid is emptied.
        assertSame(game.grid.mp[7][8], game.grid.getComponent(Grid.DEFAULTNUM * 7 + 8));
        key(DOWN);
        assertEquals(1, game.grid.locationOf(game.pl).getI());
    }

    @Test
    void wildBattleAnswersEvenWhenWeakAndIsWon() throws Exception
    {
        open();
        newGame("");
        clearMonsters();
        Monster flamesaur = game.pl.getMonster(0);
        Monster alligatrix = wild(new WaterMon("Alligatrix"));
        // With the monster right beside the player at 5,6, the first Right starts the battle
        // instead of moving the player.
        movePlayer(5, 5);
        place(alligatrix, 5, 6);
        key(RIGHT);
        assertTrue(shown() instanceof Battle);
        key(ENTER); // Attacks
        key(ENTER); // Quick
        assertTrue(alligatrix.getHP() < 40);
        // Water is weak against Fire, so the wild monster answers with its last attack, which
        // leaves the defense alone where Quick would lower it.
        key(ENTER);
        assertTrue(battleText().startsWith("Alligatrix did: 2 damage to Flamesaur"), battleText());
        assertEquals(58, flamesaur.getHP());
        assertEquals(40, flamesaur.getDefense());
        key(ENTER);
        assertTrue(battleText().startsWith("Attacks"));
        fightToTheEnd();
        assertSame(game.grid, shown());
        assertEquals(0, alligatrix.getHP());
        assertTrue(flamesaur.getExperience() > 0);
    }

    @Test
    void battleMenuHealsChangesAndCaptures() throws Exception
    {
        open();
        newGame("");
        clearMonsters();
        Player pl = game.pl;
        pl.getMonster(0).setHP(10);
        pl.addItem(new MonsterBallItem("Master MonsterBall", MonsterBallItem.MASTER));
        place(wild(new GasMon("Smelltor")), 6, 7);
        // Up meets Smelltor at 6,7 and starts the battle, and Down moves the cursor from Attacks
        // to Items; the HP of 10 set above makes the heal to 40 visible.
        key(UP);
        key(DOWN);
        key(ENTER); // Items
        key(ENTER); // HP Up Half
        assertEquals(40, pl.getMonster(0).getHP());
        assertEquals(1, pl.getItemCount("HP Up Half"));
        keys(ENTER, 2); // the opponent's turn, then the menu
        // The menu reads Attacks, Items, Change, Run, and the cursor is back on Attacks, so two
        // Downs reach Change; picking the monster that is already fighting is refused.
        keys(DOWN, 2);
        key(ENTER); // Change
        key(ENTER); // the active Flamesaur
        assertTrue(battleText().startsWith("Cannot change"));
        key(ENTER);
        // Change again, and one Down reaches the second monster, Alligatrix, which becomes active
        // monster 1.
        keys(DOWN, 2);
        key(ENTER);
        key(DOWN);
        key(ENTER); // Alligatrix
        assertEquals(1, pl.getActiveMonster());
        assertTrue(battleText().contains("Alligatrix"));
        keys(ENTER, 2);
        // Items again; two Downs reach the third entry, and the capture ends the battle and adds
        // Smelltor to the names that getMonsters returns.
        key(DOWN);
        key(ENTER);
        keys(DOWN, 2);
        key(ENTER); // Master MonsterBall
        assertTrue(battleText().contains("was captured"));
        key(ENTER);
        assertSame(game.grid, shown());
        assertTrue(Arrays.asList(pl.getMonsters()).contains("Smelltor"));
    }

    @Test
    void runLeavesAWildBattle() throws Exception
    {
        open();
        newGame("");
        clearMonsters();
        place(wild(new EarthMon("Rhono")), 8, 7);
        key(DOWN);
        assertTrue(shown() instanceof Battle);
        // Three Downs from Attacks reach Run; a wild battle lets the player go and clears
        // isBattling.
        keys(DOWN, 3);
        key(ENTER);
        assertSame(game.grid, shown());
        assertFalse(game.pl.isBattling());
    }

    @Test
    void losingTheLastMonsterShowsGameOver() throws Exception
    {
        open();
        newGame("");
        clearMonsters();
        // Only monster 0 can fight, and it has 1 HP, so the first hit leaves the player with no
        // monster, and Game shows the game-over image on the title splash.
        game.pl.getMonster(1).setHP(0);
        game.pl.getMonster(0).setHP(1);
        movePlayer(5, 5);
        place(wild(new ElectricMon("Shockachu")), 5, 4);
        key(LEFT);
        keys(ENTER, 3); // Attacks, Quick, then the opponent's answer
        assertTitle();
        assertSame(game.gover, ((Splash)shown()).img);
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void redirectsLoadAMapAgainAndAgainAndNeedTheBadgeToWin() throws Exception
    {
        open();
        newGame("");
        // Eight loads in a row: each Left from 4,1 enters the redirect and gives a new Grid that
        // holds the same Player, on row 7.
        for (int n = 0; n < 8; n++)
        {
            Grid before = game.grid;
            clearMonsters();
            movePlayer(4, 1);
            key(LEFT); // the redirect without a name reloads Saphire
            assertNotSame(before, shown());
            assertSame(game.grid, shown());
            assertSame(game.pl, game.grid.getPlayer());
            assertEquals(7, game.grid.locationOf(game.pl).getI());
        }
        // The person of the new map, who starts at 12,3, walks one cell a turn, and a turn lasts
        // at least 1.5 seconds.
        Thread.sleep(1000);
        // Counts the person's steps as its distance from 12,3; at most one step in a second means
        // that no more than one walking turn ran, however many grids were loaded before.
        Location bob = find(MapObject.PERSON);
        int moved = Math.abs(bob.getI() - 12) + Math.abs(bob.getJ() - 3);
        assertTrue(moved == 0 || moved == 1, "the person walked " + moved + " cells");
        clearMonsters();
        // From 14,7, Down leads to a redirect that keeps the player out without the Saphire badge;
        // with the badge the same step shows the win image, then OK shows the save text and a
        // second OK shows the title.
        movePlayer(14, 7);
        key(DOWN);
        assertSame(game.grid, shown());
        game.pl.addBadge("Saphire");
        key(DOWN);
        assertSame(game.gwin, ((Splash)shown()).img);
        click(game.ok);
        assertSame(game.savedata, shown());
        assertTrue(game.savedata.getText().contains("<badge>Saphire</badge>"));
        click(game.ok);
        assertTitle();
    }

    /** Walks from the start into the redirect to the shop. */
    Shop enterShop() throws Exception
    {
        clearMonsters();
        movePlayer(1, 7);
        key(UP);
        return (Shop)shown();
    }

    @Test
    void shopBuysHealsSwitchesSavesAndLeaves() throws Exception
    {
        open();
        newGame("Gary");
        Player pl = game.pl;
        Shop shop = enterShop();
        pl.getMonster(0).setHP(5);
        // The shop entries from the left are Buy, Heal, Switch, Save and Leave, and after each
        // action the cursor is back on Buy, so each count of Rights below is that entry's place;
        // here Right then Enter heals Flamesaur from 5 HP.
        key(RIGHT);
        key(ENTER); // Heal
        assertEquals(pl.getMonster(0).getMaxHP(), pl.getMonster(0).getHP());
        key(ENTER);
        key(RIGHT);
        key(LEFT);
        key(ENTER); // Buy, with the red box on the first slot
        assertEquals(47, shop.xs);
        key(ENTER); // HP Up Full for 500
        assertEquals(500, pl.getMoney());
        assertEquals(1, pl.getItemCount("HP Up Full"));
        // Four more Enters buy a second HP Up Full with the last 500; with 0 money the next try
        // leaves the count at 2.
        keys(ENTER, 4);
        assertEquals(0, pl.getMoney());
        keys(ENTER, 2);
        assertEquals("Now See Here!", shop.disp[0]);
        assertEquals(2, pl.getItemCount("HP Up Full"));
        key(ESCAPE);
        keys(RIGHT, 2);
        key(ENTER); // Switch
        key(ENTER); // Rhono from home
        key(ENTER); // for Flamesaur in hand
        assertTrue(Arrays.asList(pl.getMonsters()).contains("Rhono"));
        assertEquals("Flamesaur", pl.getMonsterAtHome(0).getName());
        keys(RIGHT, 3);
        key(ENTER); // Save
        assertTrue(shown() instanceof TextArea);
        assertTrue(game.savedata.getText().contains("<name>Gary</name>"));
        click(game.ok);
        assertSame(shop, shown());
        keys(RIGHT, 4);
        key(ENTER); // Leave
        assertSame(game.grid, shown());
    }

    @Test
    void eachCellKeepsItsPlaceOnThePanelThroughABattleWithOneOfTwoEqualMonstersAndTheShop() throws Exception
    {
        open();
        newGame("");
        clearMonsters();
        // Two equal MoPyros: Up meets the one at 6,7 and Run leaves it, while the one at 3,3
        // stays; after a shop visit as well, each cell must still be the panel child at index
        // DEFAULTNUM * i + j.
        place(new FireMon("MoPyro"), 3, 3);
        place(new FireMon("MoPyro"), 6, 7);
        key(UP);
        assertTrue(shown() instanceof Battle);
        keys(DOWN, 3);
        key(ENTER); // Run
        enterShop();
        keys(RIGHT, 4);
        key(ENTER); // Leave
        for (int i = 0; i < Grid.DEFAULTNUM; i++)
            for (int j = 0; j < Grid.DEFAULTNUM; j++)
                assertSame(game.grid.mp[i][j], game.grid.getComponent(Grid.DEFAULTNUM * i + j), i + "," + j);
    }

    @Test
    @Timeout(60)
    void loadGameTakesTheSaveTextAndRecoversFromABadOne() throws Exception
    {
        open();
        newGame("Brock");
        game.pl.addBadge("Saphire");
        enterShop();
        keys(RIGHT, 3);
        key(ENTER);
        String save = game.savedata.getText();
        // close disposes the first window and calls destroy on its grid, so the loads below start
        // in a new Game.
        close();

        open();
        // An empty text and one whose money is not a number must both be refused: the first load
        // click shows the editable text area, the second reads it, and a failure returns to the
        // title with the error in the North label.
        for (String bad : new String[] {"", "<player>\n<money>lots</money>\n</player>"})
        {
            click(game.bl);
            assertSame(game.savedata, shown());
            assertTrue(game.savedata.isEditable());
            game.savedata.setText(bad);
            click(game.bl);
            assertTitle();
            assertEquals("Invalid Player Save File", ((Label)shownAt("North")).getText());
        }
        // The real save text brings back Brock's name, money, monsters and badge on a new grid.
        click(game.bl);
        game.savedata.setText(save);
        click(game.bl);
        assertSame(game.grid, shown());
        assertSame(game.pl, game.grid.getPlayer());
        assertEquals("Brock", game.pl.getName());
        assertEquals(1000, game.pl.getMoney());
        assertEquals(2, game.pl.getNumberOfMonsters());
        assertTrue(game.pl.hasBadge("Saphire"));
    }
}
