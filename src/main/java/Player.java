/*
 * Models the player as a People object that carries a name, money, monster and item lists and a
 * list of badge names, and that is drawn over the tile it stands on. Each constructor fills the
 * same defaults and differs only in which of name, direction and covered tile it takes from its
 * arguments. The four facing images are static, so one call to setImage sets them for every
 * player, and paint picks one image by the current direction.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

public class Player extends People {
    /**
     * Static and shared by every Player: paint uses img for down, bimg for up, limg for left and
     * rimg for right.
     */
    protected static Image img;
    protected static Image bimg;
    protected static Image limg;
    protected static Image rimg;
    /**
     * Badge names as Strings; addBadge keeps out null and names that repeat a held badge ignoring
     * case.
     */
    Vector badges;

    public Player() {
        this.enterable = false;
        this.type = PLAYER;
        this.activeMon = 0;
        this.money = 0;
        this.behind = new Grass();
        this.name = "Player1";
        this.mon = new Vector();
        this.hmon = new Vector();
        this.items = new Vector();
        this.badges = new Vector();
    }
    public Player(int direct) {
        // When setDirection rejects the value by returning false, the player faces down.
        if (!setDirection(direct))
            dir = Grid.DOWN;
        this.enterable = false;
        this.type = PLAYER;
        this.activeMon = 0;
        this.money = 0;
        this.behind = new Grass();
        this.name = "Player1";
        this.mon = new Vector();
        this.hmon = new Vector();
        this.items = new Vector();
        this.badges = new Vector();
    }
    public Player(MapObject obj) {
        // The tile is kept under the player only if it can be entered; any other tile is replaced
        // by Grass.
        if (obj.canBeEntered())
            behind = obj;
        else
            behind = new Grass();
        this.enterable = false;
        this.type = PLAYER;
        this.activeMon = 0;
        this.money = 0;
        this.name = "Player1";
        this.mon = new Vector();
        this.hmon = new Vector();
        this.items = new Vector();
        this.badges = new Vector();
    }
    public Player(MapObject obj, int direct) {
        if (!setDirection(direct))
            dir = Grid.DOWN;
        if (obj.canBeEntered())
            behind = obj;
        else
            behind = new Grass();
        this.enterable = false;
        this.type = PLAYER;
        this.activeMon = 0;
        this.money = 0;
        this.name = "Player1";
        this.mon = new Vector();
        this.hmon = new Vector();
        this.items = new Vector();
        this.badges = new Vector();
    }
    public Player(String nm) {
        this.dir = Grid.DOWN;
        this.behind = new Grass();
        this.enterable = false;
        this.type = PLAYER;
        this.activeMon = 0;
        this.money = 0;
        this.name = nm;
        this.mon = new Vector();
        this.hmon = new Vector();
        this.items = new Vector();
        this.badges = new Vector();
    }
    public Player(String nm, MapObject obj, int direct) {
        if (!setDirection(direct))
            dir = Grid.DOWN;
        if (obj.canBeEntered())
            behind = obj;
        else
            behind = new Grass();
        this.enterable = false;
        this.type = PLAYER;
        this.activeMon = 0;
        this.money = 0;
        this.name = nm;
        this.mon = new Vector();
        this.hmon = new Vector();
        this.items = new Vector();
        this.badges = new Vector();
    }
    /**
     * Takes exactly four images, in the order down, up, left, right. An array of any other length
     * is ignored and the current images stay.
     */
    public void setImage(Image[] img) {
        if (img.length == 4) {
            this.img = img[0];
            this.bimg = img[1];
            this.limg = img[2];
            this.rimg = img[3];
        }
    }
    public boolean hasBadge(String b) {
        if (b == null)	
            return false;
        for (int i = 0; i < badges.size(); i++) {
            // Matching ignores case, so "Rock" and "ROCK" count as the same badge; each match is
            // also printed to standard output.
            if (((String)badges.get(i)).equalsIgnoreCase(b)) {
                System.out.println(badges.get(i)+" || "+b);
                return true;
            }
        }
        return false;
    }
    public void addBadge(String b) {
        if (b == null)
            return;
        // Goes through hasBadge, so a name that differs only in case from a held badge leaves the
        // count unchanged.
        if (!hasBadge(b)) 
            badges.add(b);
    }
    public int getBadgeCount() {
        return badges.size();
    }
    public MapObject getClone() {
        // Returns a fresh default Player; none of this player's name, money, monsters, items or
        // badges is carried over.
        return new Player();
    }
    public void paint(Graphics g) {
        // The covered tile is painted first so that the sprite, drawn at the same origin, lands on
        // top of it.
        behind.paint(g);
        switch (dir) {
            case Grid.LEFT:
                g.drawImage(limg,0,0,this);
                break;
            case Grid.RIGHT:
                g.drawImage(rimg,0,0,this);
                break;
            case Grid.UP:
                g.drawImage(bimg,0,0,this);
                break;
            case Grid.DOWN:
            default:
                g.drawImage(img,0,0,this);
        }
    }
}
