/**
 * NonEmptyException defines a special condition that is thrown when one attempts to place one MapObject
 * in a location in Grid where another MapObject already exists.
 */

public class NonEmptyException extends RuntimeException
{
	/**
	 * This is unchecked, so callers need not declare it.
	 */
	public NonEmptyException(String msg)
	{
		super(msg);
	}
}
