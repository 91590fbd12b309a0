/**
*an exception class to allow error in loading files
*to be detected as early as possible
*if the file is invalid this exception is thrown
*/
public class InvalidFileFormatException extends Exception
{
    /**
    *the only constructor on this class
    *@param s the string to send unto the super class
    */
    public InvalidFileFormatException(String s)
    {
        // The message should say what in the file was wrong.
        super(s);
    }
}
