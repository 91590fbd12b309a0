import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Trainers and people start battles by themselves, from their own threads. */
class PeopleTest extends GameHarness
{
    @Test
    @Timeout(60)
    void aTrainerNextToThePlayerBattlesAndGivesBadgeAndHalfItsMoney() throws Exception
    {
        open();
        newGame("");
        clearMonsters();
        movePlayer(10, 11); // beside the trainer at 11,12, who looks around once a second
        waitFor(() -> shown() instanceof Battle, 10000);
        Trainer ace = (Trainer)((Battle)shown()).opp;
        assertEquals("Ace", ace.getName());
        Trainer clone = (Trainer)ace.getClone();
        assertEquals("Ace", clone.getName());
        assertEquals("Saphire", clone.getBadge());
        keys(KeyEvent.VK_DOWN, 3);
        key(KeyEvent.VK_ENTER); // Run
        assertTrue(battleText().startsWith("Cannot run away"));
        key(KeyEvent.VK_ENTER);
        fightToTheEnd();
        assertSame(game.grid, shown());
        assertTrue(game.pl.hasBadge("Saphire"));
        assertEquals(1100, game.pl.getMoney());
        assertEquals(100, ace.getMoney());
    }

    @Test
    @Timeout(60)
    void aPersonNextToThePlayerBattlesByItself() throws Exception
    {
        open();
        newGame("");
        clearMonsters();
        onEventThread(() -> {
            synchronized (game.grid)
            {
                // Into the corner, shut in by the player and a rock, so that its walk can't take
                // it away from the player.
                Location l = find(MapObject.PERSON);
                Person bob = (Person)game.grid.removeObject(l.getI(), l.getJ());
                game.grid.setObjectAt(bob, 15, 0);
                bob.setGrid(game.grid);
            }
        });
        place(new Rock(), 14, 0);
        movePlayer(15, 1);
        // A person battles after four turns of walking, each of 1.5 to 3 seconds.
        waitFor(() -> shown() instanceof Battle, 30000);
        assertEquals(MapObject.PERSON, ((Battle)shown()).opp.getType());
        assertEquals("Bob", ((Battle)shown()).opp.getName());
    }
}
