/*
 * Runs a shop screen as an AWT component: a background image, a text box of message lines (disp)
 * and a row of options (ops) with the current one in red. processEvent is a key-driven state
 * machine on op: BUY is the main menu, SHOP moves a red box over two shelves of items, HEAL waits
 * for a confirm, and SWITCH then SWITCHH pick a home monster and then a hand monster to swap.
 * Purchases go through checkMoney, which takes money from the shared Player and adds the item.
 * Leave and Save only notify the registered listeners with the Player. Each key handler repaints
 * just the cursor box area (xs, ys, 81, 57) and the text box area (7, 343, 600, 100).
 */
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

public class Shop  extends Component {

	/**
	 * Player whose money, items and monsters the shop reads and changes; it is also the payload of
	 * both event types.
	 */
	Player p;
	Image bg;

	/**
	 * Each Vector is created on the first add; while null, the matching fire method returns
	 * without doing anything.
	 */
	Vector shopEndListeners ,saveGameListeners;

	// cursor layout on the shelf image and item prices
	private static final int XST = 47 , YST = 43 , YST2 = 121 , XWT = 54 , XTT = 27 , YWT = 50,
	HPUPF = 500 , HPUPH = 250 , HPUPT = 167 , DEFUP = 200 , ATTUP = 200 , NORMA = 150 , MASTE = 300 ;

	// menu states held in op
	private static final int BUY = 0 , SHOP = 1 , SWITCH = 2 , HEAL = 3 , SAVE = 4 , LEAVE = 5 , SWITCHH = 6 ;

	/**
	 * sel is the cursor within the visible options or shelf slots, shelf is 0 for the five-slot
	 * potion row or 1 for the two-slot ball row, (xs, ys) is the red box's top-left, start is the
	 * index of the first of at most five visible options, and sel2 keeps the home monster chosen
	 * in SWITCH.
	 */
	int shelf ,sel , sel2, xs , ys ,ys2, op , start , start2;

	/**
	 * disp lines are drawn top to bottom in the text box; ops are drawn in one row beneath them.
	 */
	String[] disp , ops;

	/**
	 * Starts in the main menu. enableEvents makes key events reach processEvent even with no key
	 * listener added.
	 */
	public Shop(Player p , Image bg){

		this.p = p;
		this.bg = bg;
		sel = 0;
		shelf = 0;
		op = 0;
		start = 0; 
		xs = XST;
		ys = YST;

		disp = new String[2];
		disp[0] = "Howdy partner!";
		disp[1] = "How may I help you?";

		ops = new String[5];
		ops[0] = "Buy";
		ops[1] = "Heal";
		ops[2] = "Switch";
		ops[3] = "Save";
		ops[4] = "Leave";

		enableEvents(AWTEvent.KEY_EVENT_MASK);

	}

	public void processEvent(AWTEvent e){

		if(e.getID() == KeyEvent.KEY_PRESSED){

			// Enter and Space both confirm the action for the current state.
			if(((KeyEvent)e).getKeyCode() == KeyEvent.VK_ENTER || ((KeyEvent)e).getKeyCode() == KeyEvent.VK_SPACE){

				// Repaints the old cursor area before any branch moves xs or ys.
				repaint(xs , ys , 81 , 57);

				if(op == BUY){
					// sel indexes the main menu entries: Buy, Heal, Switch, Save, Leave
					if(sel == 4){
						// Leave only notifies listeners; the shop's own state is left as it was.
						fireEvent(p);
					}
					else if(sel == 0){
						// Enters SHOP with the box on the first potion. A single empty option
						// keeps the row blank, and the money line is fixed at entry.
						shelf = 0;
						sel = 0;
						start = 0;
						xs = XST;
						disp = new String[2];
						disp[0] = "Please Choose a Selection.";
						disp[1] = "You have: $" + p.getMoney();
						ops = new String[1];
						ops[0] = "";
						op = SHOP;
					}
					else if(sel == 1){
						// Healing happens at once; the HEAL state only waits for the next confirm
						// to return to the main menu.
						p.healAllMonsters();
						disp = new String[2];
						disp[0] = "All Your Monsters have been healed";
						disp[1] = "Good Luck Pardner.";
						ops = new String[1];
						ops[0] = "";
						op = HEAL;
					}
					else if(sel == 2){
						// With no monsters at home the branch just resets to the main menu.
						int y = p.getNumberOfMonstersAtHome();
						if(y > 0){
							sel = 0;
							shelf = 0;
							start = 0;
							disp = new String[2];
							disp[0] = "Please choose the Monster from";
							disp[1] = "home to switch into your hand";
							ops = new String[y];
							System.out.println(y);
							for(int i = 0 ; i < y ; i++)
								ops[i] = p.getMonsterAtHome(i).getName();
							op = SWITCH;
						}
						else{
							sel = 0;
							shelf = 0;
							start = 0;
							xs = XST;
							ys = YST;

							disp = new String[2];
							disp[0] = "Howdy partner!";
							disp[1] = "How may I help you?";

							ops = new String[5];
							ops[0] = "Buy";
							ops[1] = "Heal";
							ops[2] = "Switch";
							ops[3] = "Save";
							ops[4] = "Leave";
							op = BUY;
						}
					}
					else if(sel == 3){
						// Save listeners run synchronously, before the menu is reset.
						fireSaveEvent(p);
						sel = 0;
						shelf = 0;
						start = 0;
						xs = XST;
						ys = YST;

						disp = new String[2];
						disp[0] = "Howdy partner!";
						disp[1] = "How may I help you?";

						ops = new String[5];
						ops[0] = "Buy";
						ops[1] = "Heal";
						ops[2] = "Switch";
						ops[3] = "Save";
						ops[4] = "Leave";
						op = BUY;
					}
				}
				else if(op == HEAL){
					sel = 0;
					shelf = 0;
					start = 0;
					xs = XST;
					ys = YST;

					disp = new String[2];
					disp[0] = "Howdy partner!";
					disp[1] = "How may I help you?";

					ops = new String[5];
					ops[0] = "Buy";
					ops[1] = "Heal";
					ops[2] = "Switch";
					ops[3] = "Save";
					ops[4] = "Leave";
					op = BUY;
				}
				else if(op == SWITCH){
					// Turns the windowed cursor into an absolute index, e.g. start 5 and sel 2
					// pick home monster 7.
					sel2 = start + sel;
					sel = 0;
					start = 0;
					disp = new String[2];
					disp[0] = "Please choose the Monster from";
					disp[1] = "your hand to send home";
					int x = p.getNumberOfMonsters();
					// With an empty hand there is nothing to swap with, so the state goes back to
					// the main menu.
					if(x > 0){
						ops = new String[x];
						for(int i = 0 ; i < x ; i++)
							ops[i] = p.getMonster(i).getName();
						op = SWITCHH;
					}
					else{
						shelf = 0;
						xs = XST;
						ys = YST;

						disp = new String[2];
						disp[0] = "Howdy partner!";
						disp[1] = "How may I help you?";

						ops = new String[5];
						ops[0] = "Buy";
						ops[1] = "Heal";
						ops[2] = "Switch";
						ops[3] = "Save";
						ops[4] = "Leave";
						op = BUY;

					}

				}
				else if(op == SWITCHH){
					// sel2 holds the home monster picked in SWITCH, and sel is the cursor in the
					// hand list's window, so start is added to it too.
					p.switchMonster(p.getMonster(start + sel),p.getMonsterAtHome(sel2));
					// After the swap every cursor, including sel2, is cleared for the next visit.
					sel = 0;
					sel2 = 0;
					shelf = 0;
					start = 0;
					xs = XST;
					ys = YST;

					disp = new String[2];
					disp[0] = "Howdy partner!";
					disp[1] = "How may I help you?";

					ops = new String[5];
					ops[0] = "Buy";
					ops[1] = "Heal";
					ops[2] = "Switch";
					ops[3] = "Save";
					ops[4] = "Leave";
					op = BUY;
				}
				else if(op == SHOP){
					// A successful purchase returns to the main menu. On failure the state stays
					// SHOP, so the box can still be moved and another item tried, or Escape resets
					// the menu.
					if(checkMoney()){
						sel = 0;
						shelf = 0;
						start = 0;
						xs = XST;
						ys = YST;

						disp = new String[2];
						disp[0] = "Howdy partner!";
						disp[1] = "How may I help you?";

						ops = new String[5];
						ops[0] = "Buy";
						ops[1] = "Heal";
						ops[2] = "Switch";
						ops[3] = "Save";
						ops[4] = "Leave";
						op = BUY;
					}
					else{
						disp = new String[3];
						disp[0] = "Now See Here!";
						disp[1] = "Ya'all ain't got enough money, partner." ;
						disp[2] = "Press escape to continue." ;
					}
				}
				// Redraws the text box area that drawText fills.
				repaint(7 , 343 , 600 , 100);
			}

			else if(((KeyEvent)e).getKeyCode() == KeyEvent.VK_ESCAPE){
				// Escape from any state resets all cursors and the main menu text.
				repaint(xs , ys , 81 , 57);
				sel = 0;
				sel2 = 0;
				shelf = 0;
				start = 0;
				xs = XST;
				ys = YST;
				op = BUY;
				disp = new String[2];
				disp[0] = "Howdy partner!";
				disp[1] = "How may I help you?";

				ops = new String[5];
				ops[0] = "Buy";
				ops[1] = "Heal";
				ops[2] = "Switch";
				ops[3] = "Save";
				ops[4] = "Leave";
				repaint(7 , 343 , 600 , 100);
			}

			else if(((KeyEvent)e).getKeyCode() == KeyEvent.VK_RIGHT){
				if(op == BUY){
					// Wraps from the last option back to the first.
					if(sel == ops.length - 1){
						start = 0;
						sel = 0;
					}
					else
						sel++;

					repaint(7 , 343 , 600 , 100);
				}
				else if(op == SWITCH || op == SWITCHH){
					// scroll the visible window of five names
					if(sel + start == ops.length - 1){
						start = 0;
						sel = 0;
					}
					else if(sel == 4){
						if(start + 5 < ops.length){
							start = start + 5;
							sel = 0;
						}
						else{
							start = ops.length - 5;
							sel = 0;
						}
					}
					else
						sel++;

					repaint(7 , 343 , 600 , 100);
				}
				else if(op == SHOP){
					// Shelf 0 has five slots spaced 81 pixels apart from XST; Right from slot 4
					// wraps to slot 0. Each move repaints both the old and the new box areas.
					if(shelf == 0){
						if(sel == 4){
							sel = 0;
							repaint(xs , ys , 81 , 57);
							xs = XST;
							repaint(xs , ys , 81 , 57);
						}
						else{
							sel++;
							repaint(xs , ys , 81 , 57);
							xs = xs + 81;
							repaint(xs , ys , 81 , 57);
						}
					}
					else if(shelf == 1){
						if(sel == 1){
							sel = 0;
							repaint(xs , ys , 81 , 57);
							xs = XST;
							repaint(xs , ys , 81 , 57);
						}
						else{
							sel++;
							repaint(xs , ys , 81 , 57);
							xs = xs + 81;
							repaint(xs , ys , 81 , 57);
						}

					}
				}
			}

			else if(((KeyEvent)e).getKeyCode() == KeyEvent.VK_LEFT){
				if(op == BUY){
					if(sel != 0){
						sel--;
						xs = xs + 81;
						repaint(7 , 343 , 600 , 100);
					}
					else{
						// Left from the first option wraps to the last one.
						sel = ops.length - 1;
						xs = XST;
						repaint(7 , 343 , 600 , 100);
					}
				}
				else if(op == SWITCH || op == SWITCHH){
					// Left from the first visible name either pages back five or, at start 0,
					// jumps to the last name. With 8 names that gives start 3 and sel 4 (index 7);
					// with fewer than five names start stays 0 and sel is length - 1.
					if(sel == 0){
						if(start == 0){
							if(ops.length - 5 >= 0)
								start = ops.length - 5;
							else
								start = 0;

							sel = ops.length - 1 - start;
						}
						else if(start - 5 >=0){
							start = start - 5;
							sel = 0;
						}
						else{
							start = 0;
							sel = 0;
						}
						xs = XST;
					}
					else{
						sel--;
						xs = xs + 81;
					}
					repaint(7 , 343 , 600 , 100);
				}
				else if(op == SHOP){
					if(shelf == 0){
						// Left from slot 0 wraps to slot 4, whose x is XST + 4 * 81 = 371.
						if(sel == 0){
							sel = 4;
							repaint(xs , ys , 81 , 57);
							xs =  XST + 4 * 81;
							repaint(xs , ys , 81 , 57);
						}
						else{
							sel--;
							repaint(xs , ys , 81 , 57);
							xs = xs - 81;
							repaint(xs , ys , 81 , 57);
						}
					}
					else if(shelf == 1){
						// Left from slot 0 on the ball row wraps to slot 1 at XST + 81.
						if(sel == 0){
							sel = 1;
							repaint(xs , ys , 81 , 57);
							xs =  XST + 1 * 81;
							repaint(xs , ys , 81 , 57);
						}
						else{
							sel--;
							repaint(xs , ys , 81 , 57);
							xs = xs - 81;
							repaint(xs , ys , 81 , 57);
						}
					}
				}
			}

			else if(((KeyEvent)e).getKeyCode() == KeyEvent.VK_DOWN){
				// Down moves between the two shelves and resets to the first slot; YST2 is the y
				// of the ball row.
				if(op == SHOP){
					sel = 0;
					if(shelf == 0){
						shelf++;
						repaint(xs , ys , 81 , 57);
						xs = XST;
						ys = YST2;
						repaint(xs , ys , 81 , 57);  
					}
					else if(shelf == 1){
						shelf = 0;
						repaint(xs , ys , 81 , 57);
						xs = XST;
						ys = YST;
						repaint(xs , ys , 81 , 57);
					}
				}
			}

			else if(((KeyEvent)e).getKeyCode() == KeyEvent.VK_UP){
				// Up does the same as Down, because with only two shelves both keys just swap
				// rows.
				if(op == SHOP){
					sel = 0;
					if(shelf == 1){
						shelf--;
						repaint(xs , ys , 81 , 57);
						xs = XST;
						ys = YST;
						repaint(xs , ys , 81 , 57);
					}
					else if (shelf == 0){
						shelf = 1;
						repaint(xs , ys , 81 , 57);  
						xs = XST;
						ys = YST2;
						repaint(xs , ys , 81 , 57);
					}

				}
			}
		}
		// Passes every event on, so normal AWT processing still runs.
		super.processEvent(e);
	}

	/**
	 * Calls paint directly without the default clear, since paint fills its whole area itself.
	 */
	public void update(Graphics g){
		paint(g);
	}

	public void paint(Graphics g){
		g.setColor(Color.white);
		// Fills 640 by 450 with white, then draws the background image and the text on top; the
		// red box is shown only in SHOP.
		g.fillRect(0 , 0 , 640 , 450);
		g.drawImage(bg ,0 , 0 , this);
		drawText(g);
		if(op == SHOP)
		{
			g.setColor(Color.red);
			// The 54 by 50 outline lies inside the 81 by 57 areas that the key handlers repaint.
			g.drawRect(xs , ys , XWT , YWT);
		}
	}

	private void drawText(Graphics g){

		int x = 7 , y = 343 ;
		g.setColor(Color.white);

		g.fillRect(x , y , 200 * 3 , 100);
		g.setColor(Color.black);
		// Message lines start 20 pixels below the box top and step down by the font height; the
		// option row follows the last of them.
		int _y = y + 20;
		for(int i = 0 ; i < disp.length ; i++){
			g.drawString(disp[i] , x + 8 , _y + 8);
			_y += g.getFontMetrics().getHeight();
		}

		// at most five options are shown, starting at start
		for(int j = start, _j = 0, _x = x + 10; j < ops.length && _j < 5; j++, _j++){
			if(j == sel + start)
				g.setColor(Color.red);
			else
				g.setColor(Color.black);
			g.drawString(ops[j] , _x + 8 , _y + 8);
			_x += g.getFontMetrics().stringWidth(ops[j]) + 10;
		}
	}

	public void addShopEndListener(ShopEndListener l){
		// Listeners are kept in registration order and are called in that order.
		if (shopEndListeners == null)
			shopEndListeners = new Vector();
		shopEndListeners.addElement(l);
	}

	public void removeShopEndListener(ShopEndListener l){
		if (shopEndListeners != null)
			shopEndListeners.removeElement(l);
	}

	public void addSaveListener(SaveListener l){
		if (saveGameListeners == null)
			saveGameListeners = new Vector();
		saveGameListeners.addElement(l);
	}

	public void removeSaveListener(SaveListener l){
		if (saveGameListeners != null)
			saveGameListeners.removeElement(l);
	}

	/**
	 * Builds one SHOP_ENDED event and hands it to each listener in turn, on the event thread.
	 */
	private void fireEvent(Player p){
		if (shopEndListeners == null)
			return;
		ShopEndEvent e = new ShopEndEvent(this ,  ShopEndEvent.SHOP_ENDED , p);
		Enumeration en = shopEndListeners.elements();
		while (en.hasMoreElements()){
			ShopEndListener l = (ShopEndListener)en.nextElement();
			l.shopEnd(e);
		}
	}

	/**
	 * Builds one SAVE_GAME event and hands it to each save listener in turn.
	 */
	private void fireSaveEvent(Player p){
		if (saveGameListeners == null)
			return;
		SaveEvent e = new SaveEvent(this ,  SaveEvent.SAVE_GAME , p);
		Enumeration en = saveGameListeners.elements();
		while (en.hasMoreElements()){
			SaveListener l = (SaveListener)en.nextElement();
			l.saveGame(e);
		}
	}

	/**
	 * Shelf and sel choose the item and its price, money equal to the price is enough, and on
	 * success money is lowered before the item is added. E.g. $520 buying shelf 0, slot 0 (500)
	 * leaves $20 and adds HP Up Full. Out-of-range slots return false with no change.
	 */
	private boolean checkMoney(){
		int x = p.getMoney();
		switch(shelf){
		case 0 :
			switch(sel){
			case 0 :
				if(x >= this.HPUPF){
					p.setMoney(x - this.HPUPF);
					p.addItem(new PotionItem("HP Up Full" , PotionItem.HPUPFULL));
					return true;
				}
				else
					return false;
			case 1 :
				if(x >= this.HPUPH){
					p.setMoney(x - this.HPUPH);
					p.addItem(new PotionItem("HP Up Half" , PotionItem.HPUPHALF));
					return true;
				}
				else
					return false;
			case 2 :
				if(x >= this.HPUPT){
					p.setMoney(x - this.HPUPT);
					p.addItem(new PotionItem("HP Up Third" , PotionItem.HPUPTHIRD));
					return true;

				}
				else
					return false;
			case 3 :
				if(x >= this.ATTUP){
					p.setMoney(x - this.ATTUP);
					p.addItem(new PotionItem("Attack Up" , PotionItem.ATTUP));
					return true;

				}
				else
					return false;
			case 4 :
				if(x >= this.DEFUP){
					p.setMoney(x - this.DEFUP);
					p.addItem(new PotionItem("Defense Up" , PotionItem.DEFUP));
					return true;

				}
				else
					return false;
			default :
				return false;
			}
		case 1 :
			// Ball row: slot 0 costs NORMA (150) and slot 1 costs MASTE (300); $150 buys a normal
			// ball and leaves $0.
			switch(sel){
			case 0 :
				if(x >= this.NORMA){
					p.setMoney(x - this.NORMA);
					p.addItem(new MonsterBallItem("Normal MonsterBall" , MonsterBallItem.NORMAL));
					return true;

				}
				else
					return false;
			case 1 :
				if(x >= this.MASTE){
					p.setMoney(x - this.MASTE);
					p.addItem(new MonsterBallItem("Master MonsterBall" , MonsterBallItem.MASTER));
					return true;

				}
				else
					return false;
			default :
				return false;
			}
		default :
			return false;
		}
	}

}
