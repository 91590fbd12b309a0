/**
 * Carries an earned attack that a monster's full attack list could not take.
 */
public class AttacksFullException extends Exception
	{
	Attack attack;
	public AttacksFullException(String message,Attack attack)
		{
		super(message);
		this.attack=attack;
		}
	public Attack getAttack()
		{
		return attack;
		}
	}
