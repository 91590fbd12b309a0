/*
 * Event raised from the grid when a battle starts, holding the player and its opponent.
 */
import java.awt.AWTEvent;

public class BattleEvent extends AWTEvent
	{
	MapObject opp;
	Player pl;
	public static final int BATTLE_STARTED=2000;
	BattleEvent(Grid src,int id,MapObject obj,MapObject opp)
		{
		super(src,id);
		// Whichever argument has the PLAYER type becomes pl, and the other becomes the opponent.
		if(obj.getType()==MapObject.PLAYER)//obj is the player
			{
			pl=(Player)obj;
			this.opp=opp;
			}
		else
			{
			pl=(Player)opp;
			this.opp=obj;
			}
		}
	public Player getPlayer()
		{
		return pl;
		}
	public MapObject getOpponent()
		{
		return opp;
		}
	}
