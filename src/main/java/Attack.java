public class Attack
    {
    /**
     * These six values are the only powers the constructor accepts, rising from weakest to
     * strongest.
     */
    public static double DAMAGE1=.1;
    public static double DAMAGE2=.15;
    public static double DAMAGE3=.2;
    public static double DAMAGE4=.25;
    public static double DAMAGE5=.4;
    public static double DAMAGE6=.5;    
    public static final double DAMAGEMULT=1.15;
    private double power;
    private String name;

    /*
     * Constructor for the Attack
     * @param name name of the attack
     * @param power power of the attack
     * @throws InvalidPowerException power is not a valid power for an attack
     */
    public Attack(String name,double power)throws InvalidPowerException
        {
        this.name=name;
        // Power must equal one of the current DAMAGE values exactly. Any other value throws,
        // though the name has already been stored.
        if(power==DAMAGE1||power==DAMAGE2||
           power==DAMAGE3||power==DAMAGE4||
           power==DAMAGE5||power==DAMAGE6)
            this.power=power;
        else
            throw new InvalidPowerException(power+" is not a valid damage amount");
        }
    
    /*
     * @return the name of the attack
     */
    public String getName()
        {
        return name;
        }
    
    /*
     * @return the power of the attack
     */
    public double getPower()
        {
        return power;
        }
    
    /*
     * the equals method of the Attack
     * @param obj an object to test against
     * @return whether the two Attacks are the same
     */
    public boolean equals(Object obj)
        {
        if(obj instanceof Attack)
            return equals((Attack)obj);
        else
            return false;
        }
    
    /*
     * the equals method of the Attack
     * @param attack an Attack to test against
     * @return whether the two Attacks are the same
     */
    public boolean equals(Attack attack)
        {
        // Only power is compared, so two attacks with different names but the same power count as
        // equal.
        return attack.power==power;
        }
    
    /*
     * the hash code of the Attack, from the power alone as equals compares it
     * @return the hash code
     */
    public int hashCode()
        {
        return Double.hashCode(power);
        }
    }
