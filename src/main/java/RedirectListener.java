/**
 * <p>The parent interface of objects wishing
 * to listen to a <code>Redirect</code> event.
 *
 */

public interface RedirectListener{
	/** Called when a redirect is fired. */
	public void redirectFired(RedirectEvent event);
}
