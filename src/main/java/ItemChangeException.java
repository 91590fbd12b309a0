/**
*this will be thrown when a monster has a full inventory
*and needs to make room for a new Item
*/
public class ItemChangeException extends Exception
{
    private Item item;
    /**
    *constructor that takes in an item that then can later be
    *read upon by the interested elements
    */
    public ItemChangeException(Item item)
    {
        // No message is given; the item waiting for a free slot is the only payload.
        this.item = item;
    }
    /**
    *will return the item that threw the message
    *@return the item that caused the exception
    */
    public Item getItem()
    {
        return item;
    }
}
