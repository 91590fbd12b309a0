/**
 * <p>Represents a potion item. They are useful items that help the player.
 *
 */
 
public class PotionItem extends Item{
	//numerical identifiers for this specific brand
	public static final int HPUPHALF = 4;
	public static final int DEFUP = 5;
	public static final int ATTUP = 6;
	public static final int HPUPFULL = 7;
	public static final int HPUPTHIRD = 8;
	
	private int subBrand;
	
	/** Creates an instance of this class with the specified subBrand and name. */
	public PotionItem(String name, int subBrand){
		 if (name != null) this.name = name; else this.name = "Potion";
		 brand = POTION;
		 //unknown sub-brands fall back to HPUPTHIRD
		 if ((subBrand != HPUPHALF) && (subBrand != DEFUP) && (subBrand != ATTUP) && (subBrand != HPUPFULL) && (subBrand != HPUPTHIRD)) this.subBrand = HPUPTHIRD; else this.subBrand = subBrand;
		 number = 1;
	}
	
	/** Returns the subbrand of this object. */
	public int getSubBrand(){
		return subBrand;
	}
	
	/**
	 * <p>Uses up this object on a specified Memon that the player controls.
	 * @return Always true.
	 */
	public boolean useItem(Monster m){
		int kind =  m.getKind();
		--number;		
		switch (subBrand){
			case (HPUPHALF):
				m.setHP(m.getHP()+(m.getMaxHP()/2));
				break;
			// Raises max defense by an amount that depends on the kind, then refills defense to
			// the new max. For example, kind 3 with max 20 ends at 30/30. Kinds outside 0 to 4 are
			// unchanged.
			case (DEFUP):
				if (kind==Monster.ELECTRIC){
					m.setMaxDefense(m.getMaxDefense()+7);
					m.setDefense(m.getMaxDefense());
				} else if (kind==Monster.EARTH){
					m.setMaxDefense(m.getMaxDefense()+6);
					m.setDefense(m.getMaxDefense());
				} else if (kind==Monster.WATER){
					m.setMaxDefense(m.getMaxDefense()+10);
					m.setDefense(m.getMaxDefense());
				} else if (kind==Monster.FIRE){
					m.setMaxDefense(m.getMaxDefense()+7);
					m.setDefense(m.getMaxDefense());
				} else if (kind==Monster.GAS){
					m.setMaxDefense(m.getMaxDefense()+10);
					m.setDefense(m.getMaxDefense());
				}			
				break;
			// Same pattern as DEFUP, with per-kind attack amounts.
			case (ATTUP):
				if (kind==Monster.ELECTRIC){
					m.setMaxAttack(m.getMaxAttack()+10);
					m.setAttack(m.getMaxAttack());					
				} else if (kind==Monster.EARTH){
					m.setMaxAttack(m.getMaxAttack()+7);
					m.setAttack(m.getMaxAttack());					
				} else if (kind==Monster.FIRE){
					m.setMaxAttack(m.getMaxAttack()+6);
					m.setAttack(m.getMaxAttack());					
				} else if (kind==Monster.WATER){
					m.setMaxAttack(m.getMaxAttack()+7);
					m.setAttack(m.getMaxAttack());					
				} else if (kind==Monster.GAS){
					m.setMaxAttack(m.getMaxAttack()+6);
					m.setAttack(m.getMaxAttack());					
				}
				break;
			case (HPUPFULL):
				m.setHP(m.getMaxHP());
				break;
			case (HPUPTHIRD):
				m.setHP(m.getHP()+(m.getMaxHP()/3));
				break;
		}
		return true;
	}
}
