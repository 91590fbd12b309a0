/**
*this will listen to heros that are dead
*/
public interface GameOverListener
{
    /**
    *gets the Game over Event that should be dispatched
    */
    public void gameOver(GameOverEvent goe);
}
