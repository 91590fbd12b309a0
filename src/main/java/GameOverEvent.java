import java.awt.AWTEvent;

/**
*this is the Game Over Event
*Fired when a user is dead
*/
public class GameOverEvent extends AWTEvent
{
    /**
    *a constant for this event
    */
    public static final int GAME_OVER = 2010;
    /**
    *constructs a EndGame event
    *@param source the source who fired this
    *@param id the id of the event
    */
    GameOverEvent(Battle source, int id)
    {
        // Only a Battle can be the source, so listeners may cast getSource to Battle.
        super(source, id);
    }
}
