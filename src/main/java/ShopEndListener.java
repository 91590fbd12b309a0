/**
 * Callback that Shop calls with a ShopEndEvent when the Leave option is confirmed.
 */
public interface ShopEndListener {
	public void shopEnd(ShopEndEvent e);
}
