/**
 * Callback invoked with a SaveEvent holding the Player to be saved.
 */
public interface SaveListener{
	public void saveGame(SaveEvent e);
}
