/**
 * A cell of the Grid: i is the row and j the column, as in Grid's own i and j.
 */
public class Location
{
	protected int i;
	protected int j;

	public Location(int i, int j)
	{
		this.i = i;
		this.j = j;
	}

	public int getI()
	{
		return i;
	}

	public int getJ()
	{
		return j;
	}
}
