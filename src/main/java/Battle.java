/*
 * Runs an on-screen, turn-based fight between the player's active monster and an opponent, which
 * is either a wild monster or a person or trainer with monsters of their own. Key presses drive a
 * small state machine held in disp (main menu, attack list, item list, monster list, dialogue,
 * new-attack prompt), and each state writes its text into the shared shown array. paint and
 * drawMenu draw that array next to the sprites and health bars. Picking an attack, item or switch
 * sets pturn, so the next confirm on the dialogue lets BattleAI choose the opponent's move before
 * control returns to the menu. handleAttack applies damage and handles fainting, experience,
 * badges and money, and the end of a battle or a game over is announced to the registered
 * listeners.
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
	This represents a battle between two monsters.
**/

public class Battle extends Component{
	/**
	 * Fill colours of the health bars: the player's here, the opponent's on the next line.
	 */
	private final static Color playerHealth = new Color(82,184,249);
	private final static Color opponentHealth = new Color(82,249,208);
	Player p;
	/**
	 * Set to null after a successful capture, which is why the Run choice and paint check it for
	 * null.
	 */
	MapObject opp;
	/**
	 * Sprites chosen through find; these stay null with the two-argument constructor, so paint
	 * then draws no sprites.
	 */
	ImageMap[]images;
	int activePlayerIndex;
	int activeOpponentIndex;
	/**
	 * Both listener lists are created lazily on the first add, and the fire methods return early
	 * while they are null.
	 */
	Vector battleEndListeners;
    Vector gameOverListeners;
    /**
     * Attack offered by an AttacksFullException; it replaces the chosen attack on the second
     * confirm in NEWATT.
     */
    Attack learnAttack;
	/**
	 * Values of disp, the current screen of the menu box.
	 */
	private final static int DEF = 0;
	private final static int ATTACKS = 1;
	private final static int ITEMS = 2;
	private final static int CHANGE = 3;
	private final static int DIAG = 4;
	private final static int NEWATT = 5;
	/**
	 * Labels of the main menu; the position of a label is the sel value the DEF switch acts on.
	 */
	private final static String def[] = {"Attacks","Items","Change","Run"};
	private String items[];
	private String monsters[];
	private String attacks[];
	/**
	 * Text rows drawn in the menu box: four entries, except in the item list, where it is sized to
	 * the item count.
	 */
	private String shown[];
	/**
	 * Copied from the component in paint, so they stay zero until the first paint, and the repaint
	 * area in processEvent depends on them.
	 */
	int width;
	int height;
	/**
	 * sel is the highlighted row (0 to 3) in the visible window; start is the index of the first
	 * entry shown, and only the item list pages it.
	 */
	int sel;
	int start;
	int disp;
	/**
	 * pturn true means the player has used their turn, so confirming the dialogue moves on to the
	 * opponent (or to the end of the battle when end is set).
	 */
	boolean pturn;
	boolean end;
	/**
	 * True while a new-attack prompt is pending; drawMenu hides the cursor while it is set.
	 */
	boolean natt;
	/**
	 * Builds a battle without sprites; the player's lists are cached here and are refreshed only
	 * where a switch, item or level-up changes them.
	 */
	public Battle(Player p, MapObject o){
		this.p = p;
		this.opp = o;
		sel = 0;
		start = 0;
		disp = 0;
		shown = new String[def.length];
		for(int x = 0;x<def.length;x++){
			shown[x] = def[x];
		}
		items = p.getItems();
		monsters = p.getMonsters();
		attacks = p.getMonsterAttacks(p.getActiveMonster());
		pturn = false;
		end = false;
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}
	/**
	 * Same as the constructor above, but it also resolves sprite indices; if the opponent is
	 * neither a person, a trainer nor a monster, activeOpponentIndex stays 0.
	 */
	public Battle(Player p, MapObject o, ImageMap map[]){
		this.p = p;
		this.opp = o;
		sel = 0;
		start = 0;
		disp = 0;
		shown = new String[def.length];
		for(int x = 0;x<def.length;x++){
			shown[x] = def[x];
		}
		items = p.getItems();
		monsters = p.getMonsters();
		attacks = p.getMonsterAttacks(p.getActiveMonster());
		images = map;
		activePlayerIndex = find(images,p.getMonster(p.getActiveMonster()).getName(),true);
		if(o.getType() == MapObject.PERSON||o.getType() == MapObject.TRAINER)
			activeOpponentIndex = find(images,((People)o).getMonster(((People) o).getActiveMonster()).getName(),false);
		else if(o.getType() == MapObject.MONSTER)
			activeOpponentIndex = find(images,((Monster)o).getName(),false);
		pturn = false;
		end = false;
		enableEvents(AWTEvent.KEY_EVENT_MASK);
	}
	public void processEvent(AWTEvent e){
		// Area redrawn after each key: the menu box plus both health bars. For a 400x300 component
		// this is x 233, y 200, 162 wide, which starts exactly at the opponent bar's top (200).
		int rwidth = (int)(width*.4)+2;
		int rheight = (int)(height*.8);
		int rx = width-rwidth-5;
		int ry = (int)((height*.7)-10);
		if(e.getID()==KeyEvent.KEY_PRESSED){
			switch(((KeyEvent)e).getKeyCode()){
				case KeyEvent.VK_UP:
					if(disp==ITEMS){
						// At the top row of the first page the cursor wraps to the last item. With
						// 10 items, start becomes 6 and sel becomes 3, which points at item 9;
						// with fewer than 4 items, start stays 0 and sel becomes length-1.
						if(sel==0){
							if(start == 0){
								if(shown.length-4 >=0)
									start = shown.length-4;
								else
									start = 0;
								sel = shown.length-1-start;
							}
							else{
								// At the top row of a later page, the list steps back four
								// entries, never below 0.
								if(start-4 >= 0){
									start -=4;
									sel = 0;
								}
								else{
									start = 0;
									sel = 0;
								}}}
						else if(shown[sel-1]!= null)
							sel--;
					}
					else if(sel>0){
						if(shown[sel-1]!=null)
							sel--;
					}
					else if(shown[3]!=null)
						sel=3;
					break;
				case KeyEvent.VK_DOWN:
					if(disp==ITEMS){
						// The last item wraps back to the top of the first page.
						if(sel+start == shown.length-1){
							sel = 0;
							start=0;
						}
						else if(sel==3){
							if(start+4 <shown.length){
								start+=4;
								sel=0;
							}
							else
								start=shown.length-5;
								sel = 0;
						}
						else if(shown[sel+1]!=null)
							sel++;
					}
					else if(sel<3){
						if(shown[sel+1]!=null)
							sel++;
					}
					else if(shown[0]!=null)
						sel=0;
					break;
				case KeyEvent.VK_SPACE:
				case KeyEvent.VK_ENTER:
					// start is cleared before any selection is read, except in the item list, whose
					// selection is counted from it.
					if(disp!=ITEMS)
						start = 0;
					if(disp==DEF){
						switch(sel){
							// Attack names overwrite the first rows of shown; the rows after them
							// keep the menu labels unless there are four attacks.
							case 0:
								sel = 0;
								for(int x = 0;x<attacks.length;x++){
									shown[x] = attacks[x];
								}
								disp = ATTACKS;
								break;
							case 1:
								// Each row reads "name x count"; the item branch below recovers
								// the name by cutting the row at " x".
								shown = new String[items.length];
								sel = 0;
								for(int x = start;x<items.length;x++){
									if(items[x]!=null)shown[x]=items[x]+" x "+p.getItemCount(items[x]);
									else shown[x] = null;
								}
								disp = ITEMS;
								break;
							case 2:
								sel = 0;
								for(int x = 0;x<monsters.length;x++){
									shown[x] = monsters[x];
								}
								disp = CHANGE;
								break;
							// Run ends the battle at once against a wild monster, a person, or
							// after a capture (opp is null); trainers refuse. pturn is false, so
							// confirming that message only returns to the menu.
							case 3:
								if(opp==null){
									fireEvent(p);
								}
								else if(opp.getType()==MapObject.TRAINER){
									shown[0] = "Cannot run away from";
									shown[1] = " a trainer battle";
									shown[2] = null;
									shown[3] = null;
									disp = DIAG;
									pturn = false;
								}
								else{
									fireEvent(p);
								}
								break;
						}
					}
					else if(disp==ATTACKS){
						// sel indexes the active monster's attacks directly, because start was
						// cleared above.
						handleAttack(p,opp,p.getMonster(p.getActiveMonster()).getAttack(sel));
						sel = 0;
						// If the attack caused a level-up that offers an attack while the slots
						// are full, givePlayerExperience has already switched disp to NEWATT, and
						// that screen must stay.
						if(!natt)
							disp = DIAG;
						pturn = true;
					}
					else if(disp==CHANGE){
						// Choosing the monster that is already active costs no turn (pturn false);
						// a real switch costs the turn and updates the attack list and sprite.
						if(p.getMonster(p.getActiveMonster()).equals(p.getMonster(sel))){
							shown[0] = "Cannot change to th monster ";
							shown[1] = "that is already active";
							shown[2] = null;
							shown[3] = null;
							disp = DIAG;
							pturn = false;
						}
						else{
							p.setActiveMonster(sel);
							attacks = p.getMonsterAttacks(p.getActiveMonster());
							Monster m = p.getMonster(p.getActiveMonster());
							sel = 0;
							shown[0] = p.getName()+" changed active monster to:";
							shown[1] = m.getName();
							shown[2] = null;
							disp = DIAG;
							pturn = true;
							activePlayerIndex = find(images,p.getMonster(p.getActiveMonster()).getName(),true);
							repaint();
						}
					}
					else if(disp==ITEMS){
						// The item is addressed as sel+start, because the list is paged; a blank
						// row does nothing.
						if(shown[sel+start]==null) return;
						// handleItem returns true when the item used up the turn, so pturn decides
						// whether the opponent acts next.
						if(handleItem(p.getItem(shown[sel+start].substring(0,shown[sel+start].indexOf(" x"))))){
							pturn = true;
						}
						else
							pturn = false;
						sel = 0;
						start = 0;
						disp = DIAG;
					}
					else if(disp==DIAG){
						// A dialogue that cost no turn goes straight back to the main menu.
						if(!pturn){
							sel = 0;
							for(int x = 0;x<def.length;x++){
								shown[x] = def[x];
							}
							disp = DEF;
							pturn = false;
						}
						else{
							// After a won battle or a capture, this confirm fires the battle-end
							// event.
							if(end){
								disp = DEF;
								pturn = false;
								repaint();
								fireEvent(p);
							}
							else{
								// The opponent's turn: a wild monster always attacks, while a
								// person may instead use an item or switch monsters, which
								// BattleAI signals by throwing the two exceptions caught below.
								if(opp.getType() == MapObject.MONSTER){
									Attack at = BattleAI.recommendMonsterAttack(((Monster)opp),p.getMonster(p.getActiveMonster()));
									handleAttack(opp,p,at);
								}
								else{
									try{
										Attack t = BattleAI.recommendPlayerAttack(((People)opp),p);
										handleAttack(opp,p,t);
									}catch(ItemChangeException ce){
										Item i = ce.getItem();
										Monster m = ((People)opp).getMonster(((People)opp).getActiveMonster());
										((People)opp).useItem(i,m);
										shown[0] = ((People)opp).getName()+" used "+i.getName()+" on ";
										shown[1] = m.getName();
										shown[2] = null;
										shown[3] = null;
									}catch(MonsterChangeException me){
										((People)opp).setActiveMonster(me.getNewMonster());
										Monster m = ((People)opp).getMonster(((People)opp).getActiveMonster());
										shown[0] = ((People)opp).getName()+" changed active monster to:";
										shown[1] = m.getName();
										shown[2] = null;
										disp = DIAG;
										pturn = true;
										activeOpponentIndex = find(images,((People)opp).getMonster(((People)opp).getActiveMonster()).getName(),false);
										repaint();
									}
								}
								// Whatever the opponent did, its result is shown with pturn false,
								// so the next confirm returns to the menu.
								disp = DIAG;
								pturn = false;
							}
						}
					}
					else if(disp==NEWATT){
						// First confirm on the prompt: it lists the current attacks and clears
						// natt, so drawMenu shows the cursor for picking the attack to forget.
						if(natt){
							sel = 0;
							for(int x = 0;x<attacks.length;x++){
								shown[x] = attacks[x];
							}
							disp = NEWATT;
							natt = false;
						}
						else{
							// Second confirm: the selected attack is replaced by learnAttack.
							// pturn is true, so an ended battle still finishes on the next
							// confirm.
							Monster m = p.getMonster(p.getActiveMonster());
							m.substituteAttack(m.getAttack(sel),learnAttack);
							shown[0] = m.getName()+" Learned Attack:";
							shown[1] = learnAttack.getName() +"!";
							shown[2] = null;
							shown[3] = null;
							attacks = p.getMonsterAttacks(p.getActiveMonster());
							disp = DIAG;
							pturn = true;
							sel = 0;
						}
					}
					break;
				case KeyEvent.VK_ESCAPE:
					start = 0;
					// Escape from a new attack keeps the attacks known and goes on as learning does.
					if(disp == NEWATT){
						natt = false;
						disp = DIAG;
						pturn = true;
					}
					else if(disp != DIAG){
						sel = 0;
						for(int x = 0;x<def.length;x++){
							shown[x] = def[x];
						}
						disp = DEF;
						pturn = false;
					}
					break;
			}
			repaint(rx,ry,rwidth,rheight);
		}
		else if(e.getID()==KeyEvent.KEY_RELEASED){
		}
		super.processEvent(e);
	}
	/**
	 * Draws the player sprite at the bottom left and the opponent sprite at the top right, then
	 * the menu, and the health bars only while an opponent exists.
	 */
	public synchronized void paint(Graphics g){
		width = getWidth();
		height = getHeight();
		g.setColor(Color.white);
		g.fillRect(0,0,width,height);
		if(images!=null)
			g.drawImage(images[activePlayerIndex].getImage(),5,height-images[activePlayerIndex].getImage().getHeight(this)+5,this);
		if(images!=null&&images[activeOpponentIndex]!=null)
			g.drawImage(images[activeOpponentIndex].getImage(),width-images[activeOpponentIndex].getImage().getWidth(this)-5,5,this);
		drawMenu(g);
		if(opp!=null&&p!=null&&g!=null)
			drawHealth(p,opp,g);
	}
	/**
	 * Box in the bottom-right corner, 40% wide and 20% high. It draws at most four rows from start
	 * and stops at the first null. The local height (a row's height) hides the field: for a
	 * 300-pixel component, rows are 15 px apart and the underline sits 3 px below the selected
	 * row's baseline.
	 */
	private synchronized void drawMenu(Graphics g){
		int mwidth = (int)(width*.4);
		int mheight = (int)(height*.2);
		int mx = width-mwidth-5;
		int my = height-mheight-5;
		g.setColor(Color.white);
		g.fillRect(mx,my,mwidth,mheight);
		g.setColor(Color.black);
		g.drawRect(mx,my,mwidth,mheight);
		if(shown==null) return;
		int disty = 0;
		int height = mheight/4;
		int cnt = 0;
		for(int x = start;x<shown.length&&shown[x]!=null&&cnt<4;x++,cnt++){
			if(cnt==sel&&disp!=DIAG&&!natt){
				g.setColor(Color.red);
			}
			else
				g.setColor(Color.black);
			g.drawString(shown[x],mx+7,my+disty+15);
			disty+=mheight/4;
		}
		if(disp!=DIAG&&!natt){
			g.setColor(Color.red);
			g.drawLine(mx+7,my+(sel*height)+15+3,mx+mwidth-7,my+(sel*height)+15+3);
		}
	}
	/**
	 * Two bars sit above the menu box, the player's lower and the opponent's one bar height
	 * higher. The filled width is in proportion to HP/maxHP: a 160-pixel bar at 30 of 120 HP fills
	 * 40 px. A wild opponent is labelled without an owner name.
	 */
	private synchronized void drawHealth(Player p, MapObject o, Graphics g){
		int healthwidth = (int)(width*.4);
		int healthheight = (int)(height*.05);
		int healthx = width-healthwidth-5;
		int healthy = height - (int)(height*.2)-healthheight-10;
		int healthy2 = height - (int)(height*.2)-healthheight*2-10;
		Monster active = p.getMonster(p.getActiveMonster());
		double hp = 0;
		String name = "";
		if(active!=null){
			hp = healthwidth*((double)active.getHP()/active.getMaxHP());
			g.setColor(playerHealth);
			g.fillRect(healthx,healthy,(int)hp,healthheight);
			g.setColor(Color.black);
			g.drawRect(healthx,healthy,healthwidth,healthheight);
			name = p.getName()+": "+active.getName()+", L: "+active.getLevel();
			g.drawString(name,healthx+5,healthy+healthheight/2);
		}
		name = "";
		if(o.getType() == MapObject.PERSON||o.getType() == MapObject.TRAINER){
			active = ((People)o).getMonster(((People)o).getActiveMonster());
			if(active != null){
				name = opp.getName()+": "+active.getName()+", L: "+active.getLevel();
			}
		}
		else if(o.getType() == MapObject.MONSTER){
			active = (Monster)o;
			name = active.getName()+", L: "+active.getLevel();
		}
		if(active!=null){
			hp = healthwidth*((double)active.getHP()/active.getMaxHP());
			g.setColor(opponentHealth);
			g.fillRect(healthx,healthy2,(int)hp,healthheight);
			g.setColor(Color.black);
			g.drawRect(healthx,healthy2,healthwidth,healthheight);
			g.drawString(name,healthx+5,healthy2+healthheight/2);
		}
	}
	public void addBattleEndListener(BattleEndListener b){
        if(battleEndListeners == null)
            battleEndListeners = new Vector<BattleEndListener>();
        battleEndListeners.addElement(b);
    }
    public void removeBattleEndListener(BattleEndListener b){
        if(battleEndListeners != null)
            battleEndListeners.removeElement(b);
    }
    /**
     * With no listeners nothing is built; otherwise each listener is called in the order it was
     * added.
     */
    private void fireEvent(MapObject m){
        if(battleEndListeners == null)
            return;
        // The event always carries p and BATTLE_ENDED, whatever m is passed.
        BattleEndEvent bee = new BattleEndEvent(this,BattleEndEvent.BATTLE_ENDED,p);
        Enumeration e = battleEndListeners.elements();
        while(e.hasMoreElements()){
            BattleEndListener bel = (BattleEndListener)e.nextElement();
            bel.battleEnd(bee);
        }
    }
    public void addGameOverListener(GameOverListener g){
        if(gameOverListeners == null)
            gameOverListeners = new Vector<GameOverListener>();
        gameOverListeners.addElement(g);
    }
    public void removeGameOverListener(GameOverListener g){
        if(gameOverListeners != null)
            gameOverListeners.removeElement(g);
    }
    /**
     * Fired by handleAttack when the player's last monster faints, in the same way as the
     * battle-end event.
     */
    private void fireGameOverEvent(){
        if(gameOverListeners == null)
            return;
        GameOverEvent goe = new GameOverEvent(this,GameOverEvent.GAME_OVER);
        Enumeration gels = gameOverListeners.elements();
        while(gels.hasMoreElements()){
            GameOverListener gel = (GameOverListener)gels.nextElement();
            gel.gameOver(goe);
        }
    }
	/**
	 * Resolves each side to its active monster and to its owner (Player, People, or the monster
	 * itself), then hits destm. modifier = |(srcL-destL)*(srcL/25)/3|, using integer division, and
	 * becomes 2 when it is 0: levels 30 and 20 give 10*1/3 = 3, while any source below level 25
	 * gives 2. With the advantage, attack 20, defence 10, power 1 and equal levels, the damage is
	 * (46-5) = 41.
	 */
	private void handleAttack(MapObject source, MapObject destination, Attack attack){
		Player user = null;
		People person = null;
		Monster srcm = null;
		Monster destm = null;
		String srcname = null;
		if(source.getType() == MapObject.PLAYER){
			user = (Player)source;
			srcm = user.getMonster(user.getActiveMonster());
			srcname = user.getName();
		}
		else if(source.getType() == MapObject.PERSON||source.getType() == MapObject.TRAINER){
			person = (People)source;
			srcm = person.getMonster(person.getActiveMonster());
			srcname = person.getName();
		}
		else if(source.getType() == MapObject.MONSTER){
			srcm = (Monster)source;
			srcname = srcm.getName();
		}
		if(destination.getType() == MapObject.PERSON||destination.getType() == MapObject.TRAINER){
			person = (People)destination;
			destm = person.getMonster(person.getActiveMonster());
		}
		else if(destination.getType() == MapObject.PLAYER){
			user = (Player)destination;
			destm = user.getMonster(user.getActiveMonster());
		}
		else if(destination.getType() == MapObject.MONSTER){
			destm = (Monster)destination;
		}
		if(srcm!=null&&destm!=null){
			double factor = attack.getPower();
			int health = destm.getHP();
			int damage = 0;
			int modifier = (srcm.getLevel()-destm.getLevel())*(srcm.getLevel()/25);
			modifier = Math.abs(modifier/3);
			if(modifier==0) modifier = 2;
			if(hasAdvantage(srcm.getKind(),destm.getKind())){
				 damage = (int)(((2*srcm.getAttack()*1.15)-(.5*destm.getDefense()))*factor*((double)srcm.getLevel()/destm.getLevel()));
				 // A hit no greater than modifier falls back to 1/64 of the current HP, and then
				 // to modifier itself.
				 if(damage>modifier)
				 	destm.setHP(health-damage);
				 else{
				 	damage = health/64;
				 	if(damage>modifier)
				 		destm.setHP(health-damage);
				 	else{
				 		damage = modifier;
				 		destm.setHP(health-damage);
				 	}
				}
			}
			else{
				damage = (int)(((2*srcm.getAttack())-(.5*destm.getDefense()))*factor*((double)srcm.getLevel()/destm.getLevel()));
				// Without the advantage, the fallback is 1/64 of the HP, and then a flat 2.
				if(damage>modifier)
					destm.setHP(health-damage);
				else{
					damage = health/64;
					if(damage>0)
						destm.setHP(health-damage);
					else{
						damage = 2;
						destm.setHP(health-damage);
					}
				}
			}
			if(source.getType()==MapObject.MONSTER)
				shown[0] = srcm.getName()+" did:";
			else
				shown[0] = srcname+"'s "+srcm.getName()+" did:";
			shown[1] = damage+" damage to "+destm.getName()+((destm.getHP()==0)?" killing him.":"");
			shown[2] = null;
			shown[3] = null;
			// The attack's power is also compared with these Attack constants to add side effects.
			// The self-cost truncates: 1% of 50 HP is 0, so nothing is lost.
			if(factor==Attack.DAMAGE1){
				destm.setDefense(destm.getDefense()-5);
				shown[2] = "and lowered "+destm.getName()+" Defense by 5";
			}
			else if(factor==Attack.DAMAGE3){
				destm.setAttack(destm.getAttack()-8);
				shown[2] = "and lowered "+destm.getName()+" Attack by 8";
			}
			else if(factor==Attack.DAMAGE4){
				destm.setDefense(destm.getDefense()-5);
				destm.setAttack(destm.getAttack()-8);
				srcm.setHP(srcm.getHP()-((int)(srcm.getHP()*.01)));
				shown[2] = "and lowered "+destm.getName()+" Defense by 5, Attack by 8";
				shown[3] = "and lowered "+srcm.getName()+" to: "+srcm.getHP();
			}
			else if(factor==Attack.DAMAGE5){
				destm.setDefense(destm.getDefense()-8);
				destm.setAttack(destm.getAttack()-9);
				srcm.setHP(srcm.getHP()-((int)(srcm.getHP()*.05)));
				shown[2] = "and lowered "+destm.getName()+" Defense by 8, Attack by 9";
				shown[3] = "and lowered "+srcm.getName()+" to: "+srcm.getHP();
			}
			if(destm.getHP()==0){
				// A person whose monster count reaches zero has lost: the player gets experience
				// and rewards, and end is set. The defeat text is skipped while a new-attack
				// prompt is pending, so that prompt stays visible. user was set from the source,
				// which is the player here.
				if(destination.getType()==MapObject.PERSON||destination.getType()==MapObject.TRAINER){
						if(person.getNumberOfMonsters()==0){
							user.stopBattle();
							givePlayerExperience(srcm,destm);
							finishFight(destm);
							if(!natt){
								shown[0] = ((People)destination).getDialogue();
								shown[1] = "You defeated my monsters,";
								shown[2] = "I will have my revenge!!";
								shown[3] = null;
							}
							end = true;
						}
						else{
							// Otherwise the person brings in the monster in slot 0, and its sprite
							// is looked up again.
							givePlayerExperience(srcm,destm);
							person.setActiveMonster(0);
							activeOpponentIndex = find(images,((People)opp).getMonster(((People)opp).getActiveMonster()).getName(),false);
							repaint();
						}
					}
					else if(destination.getType()==MapObject.PLAYER){
						// The player losing their last monster ends the game; otherwise slot 0
						// becomes active, and the cached lists and sprite follow it.
						if(user.getNumberOfMonsters()==0){
							fireGameOverEvent();
						}
						else{
							user.setActiveMonster(0);
							monsters = user.getMonsters();
							attacks = user.getMonsterAttacks(0);
							activePlayerIndex = find(images,user.getMonster(user.getActiveMonster()).getName(),true);
							repaint();
						}
					}
					else if(destination.getType()==MapObject.MONSTER){
						user.stopBattle();
						givePlayerExperience(srcm,destm);
						finishFight(destm);
						if(!natt){
							shown[0] = "Arrgh!";
							shown[1] = destination.getName();
							shown[2] = null;
							shown[3] = null;
						}
						end = true;
					}
			}
		}
	}
	/**
	 * Here p is the winning monster and this.p is the player. On a level-up, rows 2 and 3 list the
	 * first two attacks and then the rest. When the attack slots are full, the prompt switches the
	 * screen to NEWATT.
	 */
	private void givePlayerExperience(Monster p, Monster m){
		try{
			if(p.finishFight(m)){
				attacks = this.p.getMonsterAttacks(this.p.getActiveMonster());
				shown[0] = p.getName()+" leveled up to level"+p.getLevel();
				shown[1] = "Now has attacks:";
				shown[2] = "";
				shown[3] = "";
				for(int x = 0;x<2&&attacks[x]!=null;x++)
					shown[2]+=attacks[x]+" , ";
				for(int x = 2;x<attacks.length&&attacks[x]!=null;x++)
					shown[3]+=attacks[x]+" , ";
			}
			pturn = true;
		}catch(AttacksFullException e){
			learnAttack = e.getAttack();
			natt = true;
			disp = NEWATT;
			shown[0] = p.getName()+" is trying to learn ";
			shown[1] = learnAttack.getName() + " Press enter or space to";
			shown[2] = "select an attack to forget,";
			shown[3] = "or press escape to keep attacks known";
		}
	}
	/**
	 * Only people pay out: a trainer's badge moves to the player and is cleared, then half the
	 * opponent's money, rounded down, moves across (75 gives 37), and the opponent is marked
	 * beaten.
	 */
	private void finishFight(Monster m){
		if(opp.getType()==MapObject.PERSON||opp.getType()==MapObject.TRAINER){
			People t = (People)opp;
			if(t.getType()==MapObject.TRAINER){
				String b = ((Trainer)t).getBadge();
				p.addBadge(b);
				((Trainer)t).setBadge("");
				shown[3] = "You earned Badge: "+b;
			}
			int shareMoney = t.getMoney()/2;
			p.setMoney(p.getMoney()+shareMoney);
			t.setMoney(t.getMoney()-shareMoney);
			t.beat();
		}
	}
	private boolean hasAdvantage(int attacker, int defender)//true when the attacking kind has the advantage over the defending kind
	{
		// Each of the five kinds beats exactly two others, and a kind not listed here never has
		// the advantage.
		switch(attacker)
		{
			case Monster.ELECTRIC:
				if(defender==Monster.EARTH||defender==Monster.WATER)
					return true;
				return false;
			case Monster.EARTH:
				if(defender==Monster.WATER||defender==Monster.FIRE)
					return true;
				return false;
			case Monster.FIRE:
				if(defender==Monster.GAS||defender==Monster.ELECTRIC)
					return true;
				return false;
			case Monster.WATER:
				if(defender==Monster.GAS||defender==Monster.FIRE)
					return true;
				return false;
			case Monster.GAS:
				if(defender==Monster.ELECTRIC||defender==Monster.EARTH)
					return true;
				return false;
			default:
				return false;
		}
	}
	/**
	 * Replaces shown with a fresh four-row array, because the item list may have sized it to the
	 * item count. Throwing a Monster Ball at a person's monster costs no turn (false); a
	 * successful capture ends the battle and clears opp, and the monster goes to the player's home
	 * collection when addMonster refuses it.
	 */
	private boolean handleItem(Item i){
		if(i==null)
			return false;
		shown = new String[4];
		if(i.getBrand()==Item.MONSTERBALL){
			if(opp.getType()==MapObject.PERSON||opp.getType()==MapObject.TRAINER){
				shown[0] = "Cannot use Monster Balls on monsters";
				shown[1] = "have been captured by people";
				shown[2] = null;
				shown[3] = null;
				return false;
			}
			else{
				Monster o = (Monster)opp;
				if(i.useItem(o)){
					if(p.addMonster(o)){
						shown[0] = o.getName()+" was captured and added to";
						shown[1] = p.getName() + "'s hand using the";
						shown[2] = i.getName();
						shown[3] = null;
					}
					else{
						shown[0] = o.getName()+" was captured and added to";
						shown[1] = p.getName()+ "'s home collection using the";
						shown[2] = i.getName();
						shown[3] = null;
					}
					opp = null;
					end = true;
				}
				else{
					shown[0] = o.getName()+" evaded capture narrowly avoiding";
					shown[1] = "the "+i.getName();
					shown[2] = null;
					shown[3] = null;
				}
			}
		}
		else if(i.getBrand()==Item.POTION){
			Monster m = p.getMonster(p.getActiveMonster());
			p.useItem(i,m);
			items = p.getItems();
			shown[0] = p.getName()+" used "+i.getName()+" on ";
			shown[1] = m.getName();
			shown[2] = null;
			shown[3] = null;
		}
		return true;
	}
	/**
	 * Matches on name and the player flag. When nothing matches, or there are no images, it prints
	 * the name and returns 0, the first image.
	 */
	private int find(ImageMap maps[], String name, boolean player){
		for(int x = 0;maps!=null&&x<maps.length;x++){
			// The first entry whose equals(name, player) is true wins.
			if(maps[x].equals(name,player))return x;
		}
		System.out.println("|"+name+"|");
		return 0;
	}
}
