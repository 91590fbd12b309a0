import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts Game the way stubs/AppletViewer does and drives it with the calls the program itself
 * makes: its own buttons, key presses on the component it shows, and the Grid's own moves.
 */
abstract class GameHarness
{
    Game game;

    void open() throws Exception
    {
        EventQueue.invokeAndWait(() -> game = AppletViewer.open());
        // Game paints into the graphics that its first paint keeps.
        waitFor(() -> game.graph != null, 10000);
    }

    @AfterEach
    void close() throws Exception
    {
        if (game == null)
            return;
        EventQueue.invokeAndWait(() -> {
            // Stops the people's and trainers' threads, as a redirect does with the old grid.
            if (game.grid != null)
                game.grid.destroy();
            ((Window)game.getParent()).dispose();
        });
    }

    interface Action
    {
        void run() throws Exception;
    }

    void onEventThread(Action a) throws Exception
    {
        EventQueue.invokeAndWait(() -> {
            try
            {
                a.run();
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        });
    }

    void click(Component source) throws Exception
    {
        onEventThread(() -> game.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")));
    }

    void newGame(String name) throws Exception
    {
        click(game.bn);
        game.tname.setText(name);
        click(game.bname);
    }

    /** What Game shows in its centre: the splash, grid, battle, shop or text area. */
    Component shown()
    {
        return shownAt(BorderLayout.CENTER);
    }

    Component shownAt(String where)
    {
        return ((BorderLayout)game.getLayout()).getLayoutComponent(where);
    }

    void key(int code) throws Exception
    {
        Component c = shown();
        onEventThread(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    void keys(int code, int times) throws Exception
    {
        for (int i = 0; i < times; i++)
            key(code);
    }

    /** The lines the battle panel shows. */
    String battleText() throws Exception
    {
        return text((Battle)shown());
    }

    /** The lines a battle panel shows, joined by spaces. */
    static String text(Battle b) throws Exception
    {
        Field f = Battle.class.getDeclaredField("shown");
        f.setAccessible(true);
        StringBuilder sb = new StringBuilder();
        for (String s : (String[])f.get(b))
            if (s != null)
                sb.append(s).append(' ');
        return sb.toString();
    }

    /** Presses Enter through the battle until Game shows something else. */
    void fightToTheEnd() throws Exception
    {
        for (int i = 0; i < 100 && shown() instanceof Battle; i++)
            key(KeyEvent.VK_ENTER);
    }

    /** Removes the wild monsters that Grid.init scattered, so walking meets none by chance. */
    void clearMonsters() throws Exception
    {
        onEventThread(() -> {
            synchronized (game.grid)
            {
                for (int i = 0; i < Grid.DEFAULTNUM; i++)
                    for (int j = 0; j < Grid.DEFAULTNUM; j++)
                        if (game.grid.mp[i][j].getType() == MapObject.MONSTER)
                            game.grid.removeObject(i, j);
            }
        });
    }

    void place(MapObject mo, int i, int j) throws Exception
    {
        onEventThread(() -> {
            synchronized (game.grid)
            {
                game.grid.removeObject(i, j);
                game.grid.setObjectAt(mo, i, j);
            }
        });
    }

    void movePlayer(int i, int j) throws Exception
    {
        onEventThread(() -> {
            synchronized (game.grid)
            {
                MapObject p = game.grid.removeObject(game.grid.pi, game.grid.pj);
                game.grid.removeObject(i, j);
                game.grid.setObjectAt(p, i, j);
            }
        });
    }

    /** Where the first object of the given type stands on the grid, or null. */
    Location find(int type)
    {
        for (int i = 0; i < Grid.DEFAULTNUM; i++)
            for (int j = 0; j < Grid.DEFAULTNUM; j++)
                if (game.grid.mp[i][j].getType() == type)
                    return new Location(i, j);
        return null;
    }

    /** A wild monster as Grid.init makes them on this map: level 4, with 40 HP. */
    static Monster wild(Monster m)
    {
        m.setLevel(4);
        m.setMaxHP(40);
        m.setHP(40);
        return m;
    }

    static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    static boolean holds(Component container, Button b)
    {
        return b.getParent() == container && b.isVisible();
    }
}
