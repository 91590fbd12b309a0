/*
 * Carries the Player to save from a Shop source, with id SAVE_GAME.
 */
import java.awt.AWTEvent;

public class SaveEvent extends AWTEvent{
	Player pl;
	public static final int SAVE_GAME = 2021;
	
	SaveEvent(Shop source, int id, Player pl){
		super(source, id);
		this.pl = pl;
	}
	
	public Player getPlayer(){
		return pl;
	}
}
