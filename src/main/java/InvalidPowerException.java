/**
*this gets throw for a invalid power to be thrown
*/
public class InvalidPowerException extends Exception
{
    /**
    *constructor constructs super with a string
    *and that is all there is to this class
    *@param s is the string to send
    */
    public InvalidPowerException(String s)
    {
        // The message should describe the power that was refused.
        super(s);
    }
}
