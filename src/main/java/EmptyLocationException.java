/**
 * Checked exception carrying only a message about an empty location.
 */
public class EmptyLocationException extends Exception
    {
    public EmptyLocationException(String message)
        {
        super(message);
        }
    }
