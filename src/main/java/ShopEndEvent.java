/*
 * AWT event that hands the shop's Player to listeners; its id lies above RESERVED_ID_MAX.
 */
import java.awt.AWTEvent;

public class ShopEndEvent extends AWTEvent {
	
	Player pl;
	public static final int SHOP_ENDED = AWTEvent.RESERVED_ID_MAX + 25; 

	
	ShopEndEvent(Shop o , int id , Player pl){
		super(o , id);
		this.pl = pl;
	}
	
	public Player getPlayer(){
		return pl;
	}
}
