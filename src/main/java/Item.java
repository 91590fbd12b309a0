/**
*This is a class for items
*It does not extend the Map Object because
*they will not be a part of the map
*/
public abstract class Item
{
    /**Constants for the internal class BRANDS*/
    public static final int MONSTERBALL = 0;
    /**
     * Brand values are compared with getBrand, so each must stay distinct.
     */
    public static final int POTION = 3;
    /**String containing the name of the item*/
    protected String name;
    /**Number of this item*/
    protected int number;
    /**The brand of the item*/
    protected int brand;
    //Accessor and Mutator Metods-----------------------------
    /**
    *Sets the name of this item
    *@param name the name of the item, ignored if null
    */
    public void setName(String name)
    {
        // A null name leaves the current name in place.
        if(name == null)
        {
            return;
        }
        this.name = name;
    }
    /**
    *Getter for the name of the object
    *@return String
    */
    public String getName()
    {
        return name;
    }
    /**
    *this will increment this item
    */
    public void addItem()
    {
        // No upper limit is applied to the count.
        number++;
    }
    /**
    *this will set the number of items of this kind, ignored unless positive.
    *@param number the number of items
    */
    public void setItemCount(int number)
    {
        // Zero or negative counts are ignored, so this cannot empty an item; the count starts at
        // 0.
        if(number > 0)
            this.number = number;
    }
    /**
    *gets the number of this element we have bounded in our objects' Vector
    *@return the number of objects
    */
    public int getItemCount()
    {
        return number;
    }
    //Actual Methods of this Class-------------------------------

    /**
    *This method will use this item
    *@param m the monster on to use this item
    *@return true if the action completed correctly
    */
    public abstract boolean useItem(Monster m);
    /**
    *this resovles the brand of this object as a whole unit
    *@return the brand that this object belongs to
    */
    public int getBrand()
    {
        return brand;
    }
    /**
    *this resovles the sub brand of this object as a whole unit
    *@return the brand that this object belongs to
    */
    public abstract int getSubBrand();
    //Utility Methods-----------------------------------------------
    /**
    *this will return if this object is equivalent to the given
    *object, true only if the given object is an Item with the same name
    *@param o the object this one will be tested against
    */
    public boolean equals(Object o)
    {
        // Non-Item objects are never equal.
        if(o instanceof Item)
            return equals((Item)o);
        else
            return false;
    }
    /**
    *this will return weather or not these items have the same name,
    *ignoring case
    *@param item the item to test this item against
    *@return true if the items are equivliant
    */
    public boolean equals(Item item)
    {
        // Only names are compared, ignoring case; count and brand do not matter, and an item with
        // a null name throws.
        return item.getName().equalsIgnoreCase(name);
    }
}
