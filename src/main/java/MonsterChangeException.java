/**
 * MonsterChangeException carries the index of the original monster and of the
 * monster replacing it.
 */

public class MonsterChangeException extends Exception
{
	private int originalMonster, newMonster;
	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	public MonsterChangeException(int iM, int nM)
	{
		originalMonster = iM;
		newMonster = nM;
	}
	public int getOriginalMonster() { return originalMonster; }
	public int getNewMonster() { return newMonster; }
}
