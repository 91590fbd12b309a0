/**
 * Callback that receives a BattleEndEvent when a battle has ended.
 */
public interface BattleEndListener
    {
    public void battleEnd(BattleEndEvent ev);
    }
