import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;

/*
*This file will take care of executing all of the game and allow
*all of the sub classes to interact with each other
*/
public class Game extends Applet implements ActionListener, BattleListener, BattleEndListener, RedirectListener, ShopEndListener, GameOverListener, SaveListener
{
    //Object References----------------
    /**reference variable to main game's grid*/
    Grid grid;
    /**reference variable to the battle that will take place*/
    Battle battle;
    /**Reference to the Item shop*/
    Shop shop;
    /**Reference to the map loader for loading maps*/
    MapLoader mp;
    /**Reference to Splash variable*/
    Splash sp;
    /**Reference to Splash's Panel*/
    Panel spp;
    /**Reference to the new game button
    *Used for a new game button on the splash screens*/
    Button bn;
    /**Reference to the load game button
    *Used to load a Game on any of the splash screens*/
    Button bl;
    /**Reference to the Name button
    *Used to accept your name on the splash screen*/
    Button bname;
    /**Reference to the ok button
    *Used to ok or continue from most screens*/
    Button ok;
    /**Reference to the TextField*/
    TextField tname;
    /**Reference to the textarea in the event the user quits or wins the game*/
    TextArea savedata;
    /**
     * true means the next Load Game press shows the paste area; false means the next press parses
     * the pasted text.
     */
    boolean showPasteArea;
    /**
     * Drives the OK button: -1 returns to the shop, 0 (set on reaching the winner screen) shows
     * save text, 1 returns to the title splash.
     */
    int win;
    /**
     * These instances are created in setUpImages only to hand each tile and sprite class its
     * images.
     */
    Person p;
    Trainer t;
    Player pl;
    Grass g;
    Rock r;
    Floor f;
    Building b;
    Wall w;
    Redirect re;
    Image sh;
    Image splash;
    Image gover;
    Image gwin;
    /**Database for all monsters and their images*/
    ImageMap[] monsters;

    /**this is the graphics of the applet used by all components*/
    Graphics graph;
    //Utility Methods-----------------------------------------------------------
    /**initialize method
    *this method initilizes all data structures
    *in the class
    */
    public void init()
    {
        //to make sure that the player can not try to load more than one game at a time
        showPasteArea = true;
        // Starting at -1 makes OK fall through to showing the shop until the winner screen is
        // reached.
        win = -1;
        //Set the LayoutManager of the applet
        setLayout(new BorderLayout());
        //Setup images variables
        setUpImages();
        //Initialize shop
        shop = new Shop(pl, sh);
        // The shop is built from pl and sh, so setUpImages must run first; both are null before
        // it.
        shop.addShopEndListener(this);
        shop.addSaveListener(this);
        //Initilize our splash image
        sp = new Splash(splash);
        // The buttons live in their own panel so they sit below the splash image instead of over
        // it.
        spp = new Panel();
        //needs a panel because the decide button must be in the applet seperate of the splash image
        bn = new Button("New Game");
        bn.addActionListener(this);
        bl = new Button("Load Game");
        bl.addActionListener(this);
        ok = new Button("OK");
        ok.addActionListener(this);
        spp.add(bn);
        spp.add(bl);
        add(sp, BorderLayout.CENTER);
        add(spp, BorderLayout.SOUTH);
        // Both the Play button and Enter in the name field reach the same branch of
        // actionPerformed.
        bname = new Button("Play");
        bname.addActionListener(this);
        tname = new TextField(15);
        tname.addActionListener(this);
        // One text area serves both for showing save text and for pasting it back in.
        savedata = new TextArea();
    }
    /**
    *This is the method to handle the BattleEvent
    *@param be this is a BattleEvent that holds all the information about the battle
    */
    public void battleBegin(BattleEvent be)
    {
        MapObject mo = be.getOpponent();
        // Focus leaves the grid so key presses go to the battle instead of moving the player.
        grid.transferFocus();
        if(mo.getType() == MapObject.MONSTER)
            battle = new Battle(be.getPlayer(), be.getOpponent(), monsters);
        else if(mo.getType() == MapObject.TRAINER)
            battle = new Battle(be.getPlayer(), be.getOpponent(), monsters);
        else if(mo.getType() == MapObject.PERSON)
            battle = new Battle(be.getPlayer(), be.getOpponent(), monsters);
        battle.addBattleEndListener(this);
        battle.addGameOverListener(this);
        // The grid stays in its field while hidden, so battleEnd and shopEnd can put it back
        // unchanged.
        removeAll();
        add(battle, BorderLayout.CENTER);
        battle.requestFocus();
        battle.setSize(getWidth(), getHeight());
        // graph is whatever paint last received, so it is null until the applet has painted once.
        battle.paintAll(graph);
    }
    /**
    *this will handle the end of a battle
    *@param bee this is a BattleEndEvent
    */
    public void battleEnd(BattleEndEvent bee)
    {
        // The battle hands back the player, which replaces pl before the grid gets it again.
        pl = bee.getPlayer();
        pl.stopBattle();
        battle.transferFocus();
        grid.setPlayer(pl);
        grid.fillMonsters();
        removeAll();
        add(grid, BorderLayout.CENTER);
        grid.requestFocus();
        grid.setSize(getWidth(), getHeight());
        grid.paintAll(graph);
    }
    /**
    *This gets the ShopEndEvents and takes care of them
    */
    public void shopEnd(ShopEndEvent se)
    {
        shop.transferFocus();
        // The shop hands back the player with its purchases, which replaces pl.
        pl = se.getPlayer();
        pl.stopBattle();
        grid.fillMonsters();
        grid.setPlayer(pl);
        removeAll();
        add(grid, BorderLayout.CENTER);
        grid.requestFocus();
        grid.setSize(getWidth(), getHeight());
        grid.paintAll(graph);
    }
    /**
    *this will handle a redirect event
    *@param re this is a RedirectEvent
    */
    public void redirectFired(RedirectEvent re)
    {
        String mapName = re.getMapName();
        pl = re.getPlayer();
        pl.stopBattle();
        //this checks to see if the user went into the shop
        if(mapName.equalsIgnoreCase("ItemShop"))
        {
            // A fresh shop each visit holds the current player, so its listeners must be
            // registered again.
            shop = new Shop(pl, sh);
            shop.addShopEndListener(this);
            shop.addSaveListener(this);
            pl.battle();
            removeAll();
            add(shop, BorderLayout.CENTER);
            shop.requestFocus();
            shop.setSize(getWidth(), getHeight());
            shop.paintAll(graph);
        }else if(mapName.equalsIgnoreCase("Winner"))
        {
            // Setting win to 0 makes the next OK show the save text for the finished game.
            sp = new Splash(gwin);
            removeAll();
            add(sp, BorderLayout.CENTER);
            add(ok, BorderLayout.SOUTH);
            win = 0;
            paintAll(graph);
        }
    else
        {
        try{
        // Any other name loads maps/<name>.mml beside the applet; if that fails, mp keeps the
        // previous loader and its grid is used below.
        URLConnection urlc = new URL(getCodeBase(), "maps/" + mapName + ".mml").openConnection();
        BufferedReader  in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
        mp = new MapLoader(in);
        }catch(Exception e){e.printStackTrace();}
        // The old grid is destroyed before it is replaced; the new grid needs its listeners before
        // init and the player after it.
        synchronized(grid)
        {
            grid.destroy();
            removeAll();
            grid = mp.getGrid();
            grid.addBattleListener(this);
            grid.addRedirectListener(this);
            grid.init();
            grid.setPlayer(pl);

            add(grid, BorderLayout.CENTER);
            grid.requestFocus();
            grid.setSize(getWidth(), getHeight());
            grid.paintAll(graph);
        }
    }
    }
    /**
    *This will handle the game over event when a user
    *loses all of his monsters in a battle
    */
    public void gameOver(GameOverEvent goe)
    {
        removeAll();
        sp = new Splash(gover);
        // New Game may have replaced spp's contents with the name prompt, so it is refilled with
        // the two buttons.
        spp.removeAll();
        spp.add(bn);
        spp.add(bl);
        add(sp, BorderLayout.CENTER);
        add(spp, BorderLayout.SOUTH);
        sp.setSize(getWidth(), getHeight());
        paintAll(graph);
    }
    /**This will copy the player's save data to the TextArea*/
    public void saveGame(SaveEvent se)
    {
        // Read-only so the text can be copied but not altered before saving.
        savedata.setEditable(false);
        removeAll();
        PlayerSaver ps = new PlayerSaver(se.getPlayer());
        savedata.setText(ps.toString());
        add(savedata, BorderLayout.CENTER);
        add(ok, BorderLayout.SOUTH);
        add(new Label("Copy the text below and save it in a text file for loading later", Label.CENTER), BorderLayout.NORTH);
        paintAll(graph);
    }
    /**
    *ActionListener methods, also handles the splash events
    *@param ae the actionevent passed by the components
    */
    public void actionPerformed(ActionEvent ae)
    {
        //If statements for the Button Events
        if(ae.getSource() == bn)
        {
            removeAll();
            // A new panel swaps the New Game and Load Game buttons for the name prompt.
            spp = new Panel();
            spp.add(new Label("Please Enter Your Name"));
            spp.add(tname);
            spp.add(bname);
            add(sp, BorderLayout.CENTER);
            add(spp, BorderLayout.SOUTH);
            tname.requestFocus();
            paintAll(graph);
        }
            else if(ae.getSource() == bname || ae.getSource() == tname)
            {
                String name = tname.getText();
                // An empty name becomes "Player1".
                if(name.equals(""))
                    name = "Player1";
                // Default.pml gives the starting player and only the name is then overwritten; if
                // the file cannot be read, pl keeps its previous value.
                loadPlayerFile("Default");
                pl.setName(name);
                removeAll();
                try{
                    // New and loaded games both start on the Saphire map.
                    URLConnection urlc = new URL(getCodeBase(), "maps/Saphire.mml").openConnection();
                    BufferedReader  in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
                    mp = new MapLoader(in);
                }catch(Exception e){e.printStackTrace();}
                initGrid();
            }
            else if(ae.getSource() == ok)
            {
                removeAll();
                savedata.setText("");
                // First OK after winning shows the save text, the second returns to the splash.
                if(win == 0)
                {
                savedata.setEditable(false);
                removeAll();
                PlayerSaver ps = new PlayerSaver(pl);
                savedata.setText(ps.toString());
                add(savedata, BorderLayout.CENTER);
                add(ok, BorderLayout.SOUTH);
                add(new Label("Copy the text below and save it in a text file for loading later", Label.CENTER), BorderLayout.NORTH);
                paintAll(graph);
                win = 1;
            } else if(win == 1)
                {
                    removeAll();
                    spp.removeAll();
                    sp = new Splash(splash);
                    spp.add(bn);
                    spp.add(bl);
                    add(sp, BorderLayout.CENTER);
                    add(spp, BorderLayout.SOUTH);
                    win = -1;
                    paintAll(graph);
                } else
                {
                    // With win at -1, OK comes after a save made from the shop, so the shop is
                    // shown again.
                    add(shop, BorderLayout.CENTER);
                    shop.requestFocus();
                    shop.setSize(getWidth(), getHeight());
                    shop.repaint();
                }
            }
            else if(ae.getSource() == bl)
            {
                if(showPasteArea == true)
                {
                    // First press: the area becomes editable and the same button, moved south,
                    // submits the paste.
                    savedata.setEditable(true); removeAll();
                    savedata.setText("");
                    add(savedata, BorderLayout.CENTER);
                    add(bl, BorderLayout.SOUTH);
                    add(new Label("Paste the text you copied and saved earlier below", Label.CENTER), BorderLayout.NORTH);
                    paintAll(graph);
                    showPasteArea = false;
                    savedata.requestFocus();
                } else
                {
                    try{
                        BufferedReader in = new BufferedReader(new StringReader(savedata.getText()));
                        // If the pasted text cannot be parsed, the splash returns with an error
                        // label and the game does not start.
                        pl = new PlayerLoader(in).getPlayer();
                    }catch(Exception e)
                    {
                        showPasteArea = true;
                        removeAll();
                        spp.removeAll();
                        spp.add(bn);
                        spp.add(bl);
                        add(sp, BorderLayout.CENTER);
                        add(spp, BorderLayout.SOUTH);
                        add(new Label("Invalid Player Save File", Label.CENTER), BorderLayout.NORTH);
                        paintAll(graph);
                        return;
                    }
                    // Reset so the next Load Game press shows the paste area again.
                    showPasteArea = true;
                    removeAll();
                    try{
                    URLConnection urlc = new URL(getCodeBase(), "maps/Saphire.mml").openConnection();
                    BufferedReader  in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
                    mp = new MapLoader(in);
                    }catch(Exception e){e.printStackTrace();}
                    initGrid();
                }
            }
    }

     /**Draws a loading message and keeps the graphics for later painting*/
    public void paint(Graphics g)
    {
        g.drawString("Loading...", getWidth()/2, getHeight()/2);
        // Kept so the event handlers can call paintAll outside of paint.
        graph = g;
        // Painted after the message, so child components draw over it.
        super.paint(g);
    }
    //Initilization Methods
    /**This will setup all the associated images*/
    public void setUpImages()
    {
        // One array is refilled for each character kind; each kind gets front, back, left and
        // right frames in that order.
        Image[] images = new Image[4];
        images[0] = getImage(getCodeBase(), "images/PersonF-N.gif");
        images[1] = getImage(getCodeBase(), "images/PersonB-N.gif");
        images[2] = getImage(getCodeBase(), "images/PersonL-N.gif");
        images[3] = getImage(getCodeBase(), "images/PersonR-N.gif");
        p = new Person();
        p.setImage(images);
        images[0] = getImage(getCodeBase(), "images/TrainerF.gif");
        images[1] = getImage(getCodeBase(), "images/TrainerB.gif");
        images[2] = getImage(getCodeBase(), "images/TrainerL.gif");
        images[3] = getImage(getCodeBase(), "images/TrainerR.gif");
        t = new Trainer();
        t.setImage(images);
        images[0] = getImage(getCodeBase(), "images/PersonF-Still.gif");
        images[1] = getImage(getCodeBase(), "images/PersonB-Still.gif");
        images[2] = getImage(getCodeBase(), "images/PersonL-Still.gif");
        images[3] = getImage(getCodeBase(), "images/PersonR-Still.gif");
        pl = new Player();
        pl.setImage(images);
        Image[] image = new Image[1];
        image[0] = getImage(getCodeBase(), "images/Grass.gif");
        g = new Grass();
        g.setImage(image);
        image[0] = getImage(getCodeBase(), "images/Rock.gif");
        r = new Rock();
        r.setImage(image);
        image[0] = getImage(getCodeBase(), "images/Floor.gif");
        f = new Floor();
        f.setImage(image);
        image[0] = getImage(getCodeBase(), "images/Building.gif");
        b = new Building();
        b.setImage(image);
        image[0] = getImage(getCodeBase(), "images/Wall.gif");
        w = new Wall();
        w.setImage(image);
        image[0] = getImage(getCodeBase(), "images/Redirect.gif");
        re = new Redirect();
        re.setImage(image);
        //End of that set
        //this is the monster to images map
        //if you want to add a monster create another element in the ImageMap
        //array and set it to the text of the monster and the image to go along with it
        //remember to update the length please
        monsters = new ImageMap[20];
        monsters[0] = new ImageMap("Alligatrix-B", getImage(getCodeBase(), "images/Alligatrix-B.jpg"));
        monsters[1] = new ImageMap("Alligatrix-F", getImage(getCodeBase(), "images/Alligatrix-F.jpg"));
        monsters[2] = new ImageMap("Eurekasaur-B", getImage(getCodeBase(), "images/Eurekasaur-B.jpg"));
        monsters[3] = new ImageMap("Eurekasaur-F", getImage(getCodeBase(), "images/Eurekasaur-F.jpg"));
        monsters[4] = new ImageMap("Flamesaur-B", getImage(getCodeBase(), "images/Flamesaur-B.jpg"));
        monsters[5] = new ImageMap("Flamesaur-F", getImage(getCodeBase(), "images/Flamesaur-F.jpg"));
        monsters[6] = new ImageMap("Groundyx-B", getImage(getCodeBase(), "images/Groundyx-B.jpg"));
        monsters[7] = new ImageMap("Groundyx-F", getImage(getCodeBase(), "images/Groundyx-F.jpg"));
        monsters[8] = new ImageMap("MoPyro-B", getImage(getCodeBase(), "images/MoPyro-B.jpg"));
        monsters[9] = new ImageMap("MoPyro-F", getImage(getCodeBase(), "images/MoPyro-F.jpg"));
        monsters[10] = new ImageMap("Rhono-B", getImage(getCodeBase(), "images/Rhono-B.jpg"));
        monsters[11] = new ImageMap("Rhono-F", getImage(getCodeBase(), "images/Rhono-F.jpg"));
        monsters[12] = new ImageMap("Sharkasaur-B", getImage(getCodeBase(), "images/Sharkasaur-B.jpg"));
        monsters[13] = new ImageMap("Sharkasaur-F", getImage(getCodeBase(), "images/Sharkasaur-F.jpg"));
        monsters[14] = new ImageMap("Shockachu-B", getImage(getCodeBase(), "images/Shockachu-B.jpg"));
        monsters[15] = new ImageMap("Shockachu-F", getImage(getCodeBase(), "images/Shockachu-F.jpg"));
        monsters[16] = new ImageMap("Smelltor-B", getImage(getCodeBase(), "images/Smelltor-B.jpg"));
        monsters[17] = new ImageMap("Smelltor-F", getImage(getCodeBase(), "images/Smelltor-F.jpg"));
        monsters[18] = new ImageMap("Voltasaur-B", getImage(getCodeBase(), "images/Voltasaur-B.jpg"));
        monsters[19] = new ImageMap("Voltasaur-F", getImage(getCodeBase(), "images/Voltasaur-F.jpg"));
        // init reads splash and sh as soon as this method returns.
        splash = getImage(getCodeBase(), "images/Splash.jpg");
        gover = getImage(getCodeBase(), "images/GameOver.jpg");
        sh = getImage(getCodeBase(), "images/Shop.gif");
        gwin = getImage(getCodeBase(), "images/Win.jpg");
    }
    public void initGrid()
    {
        // Listeners are attached before init and the player is set after init, the same order as
        // in redirectFired.
        grid = mp.getGrid();
        grid.addBattleListener(this);
        grid.addRedirectListener(this);
        add(grid, BorderLayout.CENTER);
        grid.setSize(getWidth(), getHeight());
        grid.init();
        grid.setPlayer(pl);
        grid.requestFocus();
    }
    /**This will load a player file for initial
    *information about your character
    */
    public void loadPlayerFile(String name)
    {
        try{
        // Player files are read from maps/<name>.pml; if reading fails, pl is left unchanged.
        URLConnection urlc = new URL(getCodeBase(), "maps/" + name + ".pml").openConnection();
        BufferedReader in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
        PlayerLoader pll = new PlayerLoader(in);
        pl = pll.getPlayer();
        }catch(Exception e){e.printStackTrace();}
    }
    //End of init methods for applet
}
