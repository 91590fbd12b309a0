import java.util.Random;

public class BattleAI
	{
	/**
	 * Recommends a attack a monster should perform in a battle with a enemy
	 * @param attacker the Monster attacking
	 * @param victim the Monster defending
	 * @return the Attack to use
	 */
	public static Attack recommendMonsterAttack(Monster attacker,Monster victim)
		{
		Attack usedAttack;
		// isWeakAgainst is never mutual, so at most one of these two branches can apply.
		if(isWeakAgainst(attacker.getKind(),victim.getKind()))
			usedAttack=attacker.getAttack(attacker.getNumberOfAttacks()-1);//weak against their attack so do their last (most powerful) one
		else
			if(isWeakAgainst(victim.getKind(),attacker.getKind()))//enemy weak against our element
				usedAttack=attacker.getAttack(0);//do first (weakest) one
			else//not weak against enemy so switch up the attacking
				{
                Random chooser=new Random();
                chooser.setSeed(System.currentTimeMillis());
				// nextInt gives 0..maxLevel-1, so the strongest attack is picked with chance
				// level/maxLevel. For example, level 2 with maxLevel 10 gives 2 in 10.
				if(chooser.nextInt(attacker.getMaxLevel())<=attacker.getLevel()-1)//higher level relative to max level makes the strongest more likely
					usedAttack=attacker.getAttack(attacker.getNumberOfAttacks()-1);
				else
					usedAttack=attacker.getAttack(chooser.nextInt(attacker.getNumberOfAttacks()-1));
				}
		return usedAttack;
		}
    /*
     * Looks up the items of given brand and sub brand
     * players inventory
     * @param brand the brand of the item to look up
     * @param subBrand the sub brand of the item to look up
     * @param items the inventory of the person
     * @param pl the person to look up too
     * @return the Item of the given brand or null if they do not have any items
     * of that brand
     */
    private static Item itemLookUp(int brand,int subBrand,String[] items,People pl)
        {
        // Null slots are skipped and the first matching item wins.
        for(int a=0;a<items.length;a++)
            {
            if(items[a]!=null)
                {
                Item item=pl.getItem(items[a]);
                if(item.getBrand()==brand&&item.getSubBrand()==subBrand)
                    {
                    return item;
                    }
                }
            }
        return null;
        }
	/**
	 * Gives a "recommendation" on what the person should do in the battle
	 * either attack or use a item
	 * @param victim the person being attacked
	 * @param attacker the person attack
	 * @throws ItemChangeException
	 * @throws MonsterChangeException
	 * @return return the recommended attack if it returns though if not then
	 * it will throw an exception if it thinks it should do an item instead
	 */	public static Attack recommendPlayerAttack(People victim,Player attacker)throws ItemChangeException,MonsterChangeException
		{
		// victim is the side being advised; attacker's active monster is the opponent.
		Monster myMon=victim.getMonster(victim.getActiveMonster());
		Monster enemy=attacker.getMonster(attacker.getActiveMonster());
		Item item=null;
        //check the person's monster stats
        if(100*(myMon.getDefense()/myMon.getMaxDefense())<20)
            {
            item=itemLookUp(Item.POTION,PotionItem.DEFUP,victim.getItems(),victim);
            if(item!=null)
                throw new ItemChangeException(item);
            }
        if(100*(myMon.getAttack()/myMon.getMaxAttack())<20)
            {
            item=itemLookUp(Item.POTION,PotionItem.ATTUP,victim.getItems(),victim);
            if(item!=null)
                throw new ItemChangeException(item);
            }
        // At low HP, HP-only items are preferred over combo items, then all-round items.
        if(100*(myMon.getHP()/myMon.getMaxHP())<20)//maybe use health item
            {
            item=itemLookUp(Item.POTION,PotionItem.HPUPFULL,victim.getItems(),victim);//find hp item
            if(item!=null)
                throw new ItemChangeException(item);
            item=itemLookUp(Item.POTION,PotionItem.HPUPHALF,victim.getItems(),victim);//find combo item
            if(item!=null)
                throw new ItemChangeException(item);
            item=itemLookUp(Item.POTION,PotionItem.HPUPTHIRD,victim.getItems(),victim);//finds all item
            if(item!=null)
                throw new ItemChangeException(item);
            }
		// The active monster's kind always makes this test false, so only another monster can be
		// proposed. If none qualifies, advice falls through to an attack.
		if(isWeakAgainst(enemy.getKind(),myMon.getKind()))//their monster weak to ours?
			{
			for(int a=0;a<victim.getNumberOfMonsters();a++)//check for a monster their monster is not weak against
				if(!isWeakAgainst(enemy.getKind(),victim.getMonster(a).getKind()))
					throw new MonsterChangeException(victim.getActiveMonster(),a);//set it to the active one
			//could not find one

			}
		// The advised monster attacks and the enemy defends.
		return recommendMonsterAttack(myMon,enemy);//get the recommend attack to use based on your monster and your opponent's monsters type
		}
	/**
	 * Returns true if they are weak against the other
	 * @param weak the type that is potently weak against the other
	 * @param strong the type that is strong against the other
	 * @return how the two types relate
	 */
	private static boolean isWeakAgainst(int weak,int strong)
		{
		// Each kind from 0 to 4 is weak against exactly two others, and any other kind is weak
		// against nothing.
		switch(weak)//gets the types this is weak against
			{
			case Monster.ELECTRIC:
				if(strong==Monster.EARTH||strong==Monster.WATER)
					return true;
				else
					return false;
			case Monster.EARTH:
				if(strong==Monster.WATER||strong==Monster.FIRE)
					return true;
				else
					return false;
			case Monster.FIRE:
				if(strong==Monster.GAS||strong==Monster.ELECTRIC)
					return true;
				else
					return false;
			case Monster.WATER:
				if(strong==Monster.GAS||strong==Monster.FIRE)
					return true;
				else
					return false;
			case Monster.GAS:
				if(strong==Monster.ELECTRIC||strong==Monster.EARTH)
					return true;
				else
					return false;
			default:return false;
			}
		}
	}
