/*
 * Event for the end of a battle, carrying the Battle as its source and a player.
 */
import java.awt.AWTEvent;

public class BattleEndEvent extends AWTEvent
    {
    Player pl;
    public static final int BATTLE_ENDED=2022;
    BattleEndEvent(Battle src,int id,Player pl)
        {
        super(src,id);
        this.pl=pl;
        }
    public Player getPlayer()
        {
        return pl;
        }
    }
