/**
*this exception will throw give a location has
*not been found
*/
public class InvalidLocationException extends Exception
{
    /**
    *this is the one constructor on this class
    *it will init the superclass, that is all
    *@param s the string to send into the supper class
    */
    public InvalidLocationException(String s)
    {
        // The message should name the location that was not found.
        super(s);
    }
}
