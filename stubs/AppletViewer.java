import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

/*
*Stand-in for the browser's applet host, which no machine here can run.
*It creates Game, hands it this stub and context, shows it in a Frame with
*a 640x480 applet area and calls init then start. No game logic lives here.
*/
public class AppletViewer implements AppletStub, AppletContext
{
    /**the folder or jar that holds Game.class, so maps/ and images/ resolve beside it*/
    URL base;

    public AppletViewer()
    {
        base = Game.class.getProtectionDomain().getCodeSource().getLocation();
    }
    /**Starts the game in its own window, closing the program with the window*/
    public static void main(String[] args)
    {
        open();
    }
    /**Shows a started Game in a new Frame and returns it*/
    public static Game open()
    {
        Game game = new Game();
        game.setStub(new AppletViewer());
        game.setPreferredSize(new Dimension(640, 480));
        Frame frame = new Frame("Game");
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent we)
            {
                System.exit(0);
            }
        });
        frame.add(game);
        frame.pack();
        frame.setVisible(true);
        game.init();
        game.start();
        game.validate();
        return game;
    }
    //AppletStub methods
    public boolean isActive(){return true;}
    public URL getDocumentBase(){return base;}
    public URL getCodeBase(){return base;}
    public String getParameter(String name){return null;}
    public AppletContext getAppletContext(){return this;}
    public void appletResize(int width, int height){}
    //AppletContext methods
    public Image getImage(URL url)
    {
        return Toolkit.getDefaultToolkit().getImage(url);
    }
    public AudioClip getAudioClip(URL url){return null;}
    public Applet getApplet(String name){return null;}
    public Enumeration<Applet> getApplets(){return null;}
    public void showDocument(URL url){}
    public void showDocument(URL url, String target){}
    public void showStatus(String status){}
    public void setStream(String key, InputStream stream){}
    public InputStream getStream(String key){return null;}
    public Iterator<String> getStreamKeys(){return null;}
}
