/*
 * Serializes a Player into a tag-based text document held in memory. The constructor immediately
 * calls startWriting, which appends the header, name and money, then calls the monster, item and
 * badge helpers in that fixed order. Each helper builds its own fragment in a local buffer and
 * returns it as a string to be appended. The text is captured once, so toString shows the Player
 * as it was at construction, not later changes. main shows the intended use: load a Player with
 * PlayerLoader, wrap it, and print it.
 */
import java.io.BufferedReader;
import java.io.FileReader;

public class PlayerSaver{
	/**
	 * Player whose state is read; only its name and money getters and its hmon, mon, items and
	 * badges lists are used.
	 */
	Player p;
	protected boolean fin;
	
	/**
	 * Holds the complete document; filled once by startWriting and never changed afterwards.
	 */
	StringBuffer s;
	
	/**
	 * The whole document is built here, so p must be non-null and its lists initialized, or
	 * construction itself throws.
	 */
	public PlayerSaver(Player p){
		this.p = p;
		s = new StringBuffer();
		startWriting();
	}
	
	public String toString(){
		return s.toString();
	}
	
	private void startWriting(){
		s.append("<?Player>\n");
		s.append("\t<name>"+p.getName()+"</name>\n");
		s.append("\t<money>"+p.getMoney()+"</money>\n");
		s.append(handleMonsterVector());
		s.append(handleItemVector());
		s.append(handleBadgeVector());
		s.append("</player>");
	}
	
	/**
	 * Writes two monsterVector blocks, home (from hmon) first, then hand (from mon). Each element
	 * is cast to Monster, so any other object in those lists throws ClassCastException. Empty
	 * lists still produce an opening and closing tag pair.
	 */
	private String handleMonsterVector(){
		StringBuffer buf = new StringBuffer("\t<monsterVector type=home>\n");
		for (int i=0; i<p.hmon.size(); i++){
			buf.append(handleMonster((Monster)p.hmon.get(i)));
		}
		buf.append("\t</monsterVector>\n");
		buf.append("\t<monsterVector type=hand>\n");
		for (int i=0; i<p.mon.size(); i++){
			buf.append(handleMonster((Monster)p.mon.get(i)));
		}
		buf.append("\t</monsterVector>\n");
		return buf.toString();
	}
		
	/**
	 * Each of the five kinds writes the same stat fields, then maps its attack names to codes A1
	 * to A6 by case-insensitive comparison, with Quick always A1. A kind outside the five yields
	 * an empty monster element.
	 */
	private String handleMonster(Monster m){
		StringBuffer bu = new StringBuffer();
		bu.append("\t\t<monster>\n");
		String[] attacks = m.getAttacks();
		switch(m.getKind()){
			case Monster.ELECTRIC:
				bu.append("\t\t\t<kind>Electric</kind>\n");
				bu.append("\t\t\t<name>"+m.getName()+"</name>\n");
				bu.append("\t\t\t<hp>"+m.getHP()+"</hp>\n");
				bu.append("\t\t\t<defp>"+m.getDefense()+"</defp>\n");
				bu.append("\t\t\t<attp>"+m.getAttack()+"</attp>\n");
				bu.append("\t\t\t<level>"+m.getLevel()+"</level>\n");
				bu.append("\t\t\t<exp>"+m.getExperience()+"</exp>\n");
				// Scanning stops at the array end or at the first null slot, and a name not in the
				// kind's list writes nothing. Example: an Electric monster with attacks {"quick",
				// "EMP", null, "Lightning"} writes A1 and A5 only; Lightning, after the null, is
				// never reached.
				for (int i=0; i<attacks.length && attacks[i]!=null; i++){
					if (attacks[i].equalsIgnoreCase("Quick")){
						bu.append("\t\t\t<attack>A1</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Lightning")){
						bu.append("\t\t\t<attack>A2</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Static-Charge")){
						bu.append("\t\t\t<attack>A3</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Ball-Lightning")){
						bu.append("\t\t\t<attack>A4</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("EMP")){
						bu.append("\t\t\t<attack>A5</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Mega-Shock")){
						bu.append("\t\t\t<attack>A6</attack>\n");
					} 
				}
				break;
			case Monster.EARTH:
				bu.append("\t\t\t<kind>Earth</kind>\n");
				bu.append("\t\t\t<name>"+m.getName()+"</name>\n");
				bu.append("\t\t\t<hp>"+m.getHP()+"</hp>\n");
				bu.append("\t\t\t<defp>"+m.getDefense()+"</defp>\n");
				bu.append("\t\t\t<attp>"+m.getAttack()+"</attp>\n");
				bu.append("\t\t\t<level>"+m.getLevel()+"</level>\n");
				bu.append("\t\t\t<exp>"+m.getExperience()+"</exp>\n");
				for (int i=0; i<attacks.length && attacks[i]!=null; i++){
					if (attacks[i].equalsIgnoreCase("Quick")){
						bu.append("\t\t\t<attack>A1</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Rock-Throw")){
						bu.append("\t\t\t<attack>A2</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Bury")){
						bu.append("\t\t\t<attack>A3</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Earthquake")){
						bu.append("\t\t\t<attack>A4</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Mountain-Heave")){
						bu.append("\t\t\t<attack>A5</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Mega-Crush")){
						bu.append("\t\t\t<attack>A6</attack>\n");
					} 
				}
				break;
			case Monster.FIRE:
				bu.append("\t\t\t<kind>Fire</kind>\n");
				bu.append("\t\t\t<name>"+m.getName()+"</name>\n");
				bu.append("\t\t\t<hp>"+m.getHP()+"</hp>\n");
				bu.append("\t\t\t<defp>"+m.getDefense()+"</defp>\n");
				bu.append("\t\t\t<attp>"+m.getAttack()+"</attp>\n");
				bu.append("\t\t\t<level>"+m.getLevel()+"</level>\n");
				bu.append("\t\t\t<exp>"+m.getExperience()+"</exp>\n");
				for (int i=0; i<attacks.length && attacks[i]!=null; i++){
					if (attacks[i].equalsIgnoreCase("Quick")){
						bu.append("\t\t\t<attack>A1</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Flame-Blast")){
						bu.append("\t\t\t<attack>A2</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Hellfire")){
						bu.append("\t\t\t<attack>A3</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Inferno")){
						bu.append("\t\t\t<attack>A4</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Flamethrower")){
						bu.append("\t\t\t<attack>A5</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Mega-Burn")){
						bu.append("\t\t\t<attack>A6</attack>\n");
					} 
				}
				break;
			case Monster.WATER:
				bu.append("\t\t\t<kind>Water</kind>\n");
				bu.append("\t\t\t<name>"+m.getName()+"</name>\n");
				bu.append("\t\t\t<hp>"+m.getHP()+"</hp>\n");
				bu.append("\t\t\t<defp>"+m.getDefense()+"</defp>\n");
				bu.append("\t\t\t<attp>"+m.getAttack()+"</attp>\n");
				bu.append("\t\t\t<level>"+m.getLevel()+"</level>\n");
				bu.append("\t\t\t<exp>"+m.getExperience()+"</exp>\n");
				for (int i=0; i<attacks.length && attacks[i]!=null; i++){
					if (attacks[i].equalsIgnoreCase("Quick")){
						bu.append("\t\t\t<attack>A1</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Water-Gun")){
						bu.append("\t\t\t<attack>A2</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Tidal-Wave")){
						bu.append("\t\t\t<attack>A3</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Tsunami")){
						bu.append("\t\t\t<attack>A4</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Raging-Torrent")){
						bu.append("\t\t\t<attack>A5</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Mega-Blast")){
						bu.append("\t\t\t<attack>A6</attack>\n");
					} 
				}
				break;
			// Gas uses the same positional A1 to A6 scheme as the other kinds, so A2 means
			// Lightning for Electric but Rock-Throw for Earth; a code only has meaning together
			// with the kind tag above it.
			case Monster.GAS:
				bu.append("\t\t\t<kind>Gas</kind>\n");
				bu.append("\t\t\t<name>"+m.getName()+"</name>\n");
				bu.append("\t\t\t<hp>"+m.getHP()+"</hp>\n");
				bu.append("\t\t\t<defp>"+m.getDefense()+"</defp>\n");
				bu.append("\t\t\t<attp>"+m.getAttack()+"</attp>\n");
			    bu.append("\t\t\t<level>"+m.getLevel()+"</level>\n");
				bu.append("\t\t\t<exp>"+m.getExperience()+"</exp>\n");
				for (int i=0; i<attacks.length && attacks[i]!=null; i++){
					if (attacks[i].equalsIgnoreCase("Quick")){
						bu.append("\t\t\t<attack>A1</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Finger-Pulled")){
						bu.append("\t\t\t<attack>A2</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Make-U-Reek")){
						bu.append("\t\t\t<attack>A3</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Silent-But-Deadly")){
						bu.append("\t\t\t<attack>A4</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Ate-Some-Beans")){
						bu.append("\t\t\t<attack>A5</attack>\n");
					} else if (attacks[i].equalsIgnoreCase("Mega-Fart")){
						bu.append("\t\t\t<attack>A6</attack>\n");
					} 
				}
				break;
		}
		bu.append("\t\t</monster>\n");
		return bu.toString();
	}	

	
	/**
	 * Each element of items is cast to Item; an empty list gives only the wrapper tags.
	 */
	private String handleItemVector(){
		StringBuffer bu = new StringBuffer("\t<itemVector>\n");
		for (int i=0; i<p.items.size(); i++){
			bu.append(handleItem((Item)p.items.get(i)));
		}
		bu.append("</itemVector>\n");
		return bu.toString();
	}
	
	/**
	 * Only monster balls and potions get a type line; any other brand writes just the quantity.
	 * The casts to MonsterBallItem and PotionItem rely on the brand value matching the subclass.
	 */
	private String handleItem(Item i){
		StringBuffer bu = new StringBuffer("\t\t<item>\n");
		switch(i.getBrand()){
			case Item.MONSTERBALL:
				String s = null;
				switch(((MonsterBallItem)i).getSubBrand()){
					case MonsterBallItem.NORMAL:
						s = "Normal";
						break;
					case MonsterBallItem.MASTER:
						s = "MASTER";
						break;
				}
				bu.append("\t\t\t<monsterBall>"+s+"</monsterBall>\n");
				break;
			case Item.POTION:
				// PotionItem's constructor limits subBrand to these five values, so one of the
				// cases below always matches.
				String s1 = null;
				switch(((PotionItem)i).getSubBrand()){
					case PotionItem.HPUPHALF:
						s1 = "HPUPHALF";
						break;
					case PotionItem.DEFUP:
						s1 = "DEFUP";
						break;
					case PotionItem.ATTUP:
						s1 = "ATTUP";
						break;
					case PotionItem.HPUPFULL:
						s1 = "HPUPFULL";
						break;
					case PotionItem.HPUPTHIRD:
						s1 = "HPUPTHIRD";
						break;
					}
				bu.append("\t\t\t<potion>"+s1+"</potion>\n");
				break;
		}
		// Quantity comes from getItemCount for every item, whatever its brand.
		bu.append("\t\t\t<quantity>"+i.getItemCount()+"</quantity>\n");
		bu.append("\t\t</item>\n");
		return bu.toString();
	}
	
	/**
	 * Each badge is written through string concatenation, so its text is the element's toString
	 * form.
	 */
	private String handleBadgeVector(){
		StringBuffer bu = new StringBuffer("\t<badgeVector>\n");
		for (int i=0; i<p.badges.size(); i++){
			bu.append("\t\t<badge>"+p.badges.get(i)+"</badge>\n");
		}
		bu.append("\t</badgeVector>\n");
		return bu.toString();
	}
	
	/**
	 * Round-trip demonstration: reads maps/Default.pml relative to the working directory, rebuilds
	 * its text and prints it. Any failure, including a missing file, is caught and its stack trace
	 * printed.
	 */
	public static void main(String[] args){
		try {
			BufferedReader in = new BufferedReader(new FileReader("maps/Default.pml"));
			PlayerLoader p = new PlayerLoader(in);
		
			Player pl = p.getPlayer();
			
			PlayerSaver ps = new PlayerSaver(pl);
		
			System.out.println(ps);
		} catch (Exception e){
			e.printStackTrace();	
		}
	}
}
