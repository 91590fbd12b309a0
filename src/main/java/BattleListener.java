/**
 * Callback that receives a BattleEvent when a battle begins.
 */
public interface BattleListener
	{
	public void battleBegin(BattleEvent ev);
	}
