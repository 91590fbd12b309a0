/**
 * MonsterBallItem defines basic structure and interface of Monster Balls.
 * MonsterBalls like repels have a name, count and brand.
 */

public class MonsterBallItem extends Item
{
	public static final int NORMAL = 1, MASTER = 2;
	private int subBrand;
	/**
	 * A null name gets a default, any unknown sub-brand becomes NORMAL, and the count starts at 1.
	 */
	public MonsterBallItem(String n, int sub)
	{
		name = (n == null) ? "Normal MonsterBall" : n;
		brand = MONSTERBALL;
		subBrand = (sub != NORMAL && sub != MASTER) ? NORMAL : sub;
		number = 1;
	}
	public int getSubBrand() { return subBrand; }
	public boolean useItem(Monster m)
	{	
		 // Normal balls catch with 90% probability below level 20 and 20% otherwise;
		 // master balls always catch.
		 double d = Math.random();
		 // The count drops before the roll, so a failed catch still uses up a ball.
		 number--;
		 if(getSubBrand() == NORMAL)
		 {
			 if(m.getLevel() < 20)
			 {
			 	 if(d < .90)
					return  true;
				 else
					return false; 
			 }
		 	 else
			 {
					if(d < .20)
						return  true;
					else
						return false; 
			 }
		 }
		 else
		 {
				if(d < 9.0)
					return true;
				else
					return false;  
		 }
	}
}
