/*
 * Builds a Player from a small hand-written tag format as soon as the loader is constructed,
 * reading the stream one character at a time. startReading checks the opening Player tag and then
 * handles each top-level tag in turn: name and money are set at once, while the monster, item and
 * badge sections each go to a method that reads up to its own closing tag and then returns to the
 * main loop. All of these methods share the StringBuffer s as scratch space and the bracket
 * counter, and they report bad input as InvalidFileFormatException.
 */
import java.io.BufferedReader;
import java.io.IOException;

public class PlayerLoader {
    Player p;
    protected boolean fin; //FINISHED
    /**
     * Static, so every loader shares the reader that the latest constructor set. startReading
     * reads through this field, while the section methods take the same stream as a parameter.
     */
    static BufferedReader br;
    int quotes,bracket,element;
    /**
     * Holds the character that ended the last tag name read in startReading; the monsterVector
     * branch depends on it still holding that character.
     */
    char c;
    int ch, i;
    /**
     * Shared scratch buffer, cleared with setLength(0) before each tag name or value is collected.
     */
    StringBuffer s;
 
    
    /**
     * The whole parse runs inside the constructor, so a loader that is built without throwing
     * already holds the finished Player.
     */
    public PlayerLoader(BufferedReader br) throws IOException,InvalidFileFormatException {
        
        // Parsing starts from Player's defaults, so a file with no name or money tag leaves the
        // name Player1 and the money at 0.
        p=new Player();
        this.br=br;
        s = new StringBuffer();
       
        quotes = 0;
        bracket = 0;
        element = 0;
        startReading();
    }
    public Player getPlayer() {
        return p;
    }
    
    protected boolean isChar(int c) {
        // Accepts ASCII letters only: 97 to 122 is a to z and 65 to 90 is A to Z. Digits and
        // punctuation are rejected.
        return (((c>=97) && (c<=122)) || ((c>=65)&&(c<=90)));
    }
    
    /**
     * Reads one character inside a tag, value or section, where the text must go on: the end of the
     * text there is a format error, not a character that never matches.
     */
    protected int read(BufferedReader br) throws IOException,InvalidFileFormatException {
        int k = br.read();
        if (k == -1)
            throw new InvalidFileFormatException("Invalid File Format");
        return k;
    }
    
    protected void startReading() throws IOException,InvalidFileFormatException {
        // This is here to skip any junk stuff in the file.
        s.setLength(0);
        // Only the letters before the first '>' are kept. An opening such as <Player-2> therefore
        // collects Player and passes, while an XML declaration placed before it makes the check
        // fail. If the stream ends first, the letters read so far are checked.
        while ((ch = br.read()) != '>') {
            if (ch==-1)
                break;
            if (isChar(ch)) {
                s.append((char)ch);
            }
        }
        if (!s.toString().equalsIgnoreCase("Player"))
            throw new InvalidFileFormatException("Invalid File Format"+s.toString());
        // Now we pick up real stuff.
        bracket++;
        s.setLength(0);
        String temp;
        while ((ch=br.read())!=-1) {
            // Newlines and any text between tags are passed over; at this level only '<' and '>'
            // matter.
            if (ch == '\n')
                continue;
            else if (ch == '<') {
                // New tag.
                s.setLength(0);
                bracket++;
                // A tag name ends at '>' or at the first space, so <monsterVector type=home>
                // yields monsterVector and leaves the attribute unread.
                while (((c = (char) read(br)) != '>') && (c != ' ')) {
                    s.append(c);
                }
                temp = s.toString();
                // Tag names are matched ignoring case. A name containing '!', such as the !-- of
                // <!-- note -->, is taken as a comment. Only its name is consumed and the rest
                // passes as text, so a '<' inside the comment would start a new tag.
                if (temp.equalsIgnoreCase("name")) {
                    // Name Tag
                    s.setLength(0);
                    // The value is every character up to the next '<', spaces and line breaks
                    // included. The '<' of </name> is consumed here, so the outer loop skips the
                    // remaining /name> as text and counts only its '>'.
                    while ((i = read(br)) != '<') {
                        s.append((char)i);
                    }
                    p.setName(s.toString());
                } else if (temp.equalsIgnoreCase("money")) {
                    s.setLength(0);
                    while ((i = read(br)) != '<') {
                        s.append((char)i);
                    }
                    temp = s.toString();
                    try {
                        // parseInt does not trim, so <money> 50 </money> fails just as non-digit
                        // text does; both become InvalidFileFormatException.
                        p.setMoney(Integer.parseInt(temp));
                    } catch (Exception e) {
                        throw new InvalidFileFormatException("Invalid File Format");
                    }
                } else if (temp.equalsIgnoreCase("monsterVector")) {
                    // Skip up to the attribute value after '='. A tag that closes first has none.
                    s.setLength(0);
                    while (c != '>' && (i = read(br)) != '=') c = (char)i;
                    if (c == '>')
                        throw new InvalidFileFormatException("Invalid File Format");
                    // Here, we get the =
                    while ((i = read(br)) != '>') {
                        s.append((char)i);
                    }
                    // Now we ignore the > char.
                    temp = s.toString();
                    // The attribute value runs from just after '=' up to '>' and may not be
                    // quoted. For example, type=hand sends each monster to addMonster and
                    // type=home sends it to addMonsterHome, while type="home" is rejected.
                    if (temp.equalsIgnoreCase("home")) {
                        processMonsterVector(br,p,false);
                    } else if (temp.equalsIgnoreCase("hand")) {
                        processMonsterVector(br,p,true);
                    } else {
                        throw new InvalidFileFormatException("Invalid File Format");
                    }
                } else if (temp.equalsIgnoreCase("itemVector")) {
                    processItemVector(br,p);
                } else if (temp.equalsIgnoreCase("badgeVector")) {
                    processBadge(br,p);
                } else if (temp.indexOf("!") != -1) {
                    // Comment. Skip.
                    continue;
                } else if (temp.equalsIgnoreCase("/player")) {
                    // End of this player thing.
                    fin = true;
                } else {
                    // Unknown tag.
                    throw new InvalidFileFormatException("Invalid File Format");
                }
            }
            else if (ch == '>') {
                bracket--;
            }
        }
        // Also set when the stream ends. Reaching </player> sets fin as well, but it does not stop
        // the loop, so any text after it is still read and checked.
        fin=true;
    }
    /**
     * Reads the entries of one monsterVector, whose opening tag is already consumed, until
     * </monsterVector>. Text between entries is ignored. Each entry must be a bare <monster> tag,
     * because its whole inner text up to '>' is compared, so <monster id=1> fails.
     */
    protected void processMonsterVector(BufferedReader br,Player p,boolean type) throws IOException,InvalidFileFormatException {
        // type = false-->home     type= true-->hand
        while (true) {
            int k = read(br);
            if (k == '>') {
                bracket--;
                continue;
            }
            if (k=='<') {
                // A plain br.read() gets the character after '<': a slash marks a closing tag, and
                // anything else is the first letter of the next tag name and is kept in s.
                k = br.read();
                if (k=='/') {
                    // This signifies the end of a monsterVector
                    s.setLength(0);
                    while ((k=read(br)) != '>') {
                        s.append((char)k);
                    }
                    // Only </monsterVector> may close this section; a stray closing tag such as
                    // </item> is an error.
                    if (s.toString().equalsIgnoreCase("monsterVector")) {
                        s.setLength(0);
                        return;
                    } else {
                        throw new InvalidFileFormatException("Invalid File Format");
                    }
                } else {
                    // We have a new monster.
                    s.setLength(0);
                    s.append((char)k);
                    while ((k=read(br)) != '>') {
                        s.append((char)k);
                    }
                    bracket--;
                    if (!s.toString().equalsIgnoreCase("monster"))
                        throw new InvalidFileFormatException("Invalid File Format");
                    if (type)
                        p.addMonster(processMonster(br));
                    else
                        p.addMonsterHome(processMonster(br));
                }
            }
        }
    }
    /**
     * Reads one monster body after its opening tag, up to </monster>. kind must come first,
     * because ret stays null until it creates the monster; a numeric field before it ends in
     * InvalidFileFormatException through its catch. A second kind tag replaces the monster and
     * drops the fields read so far, and an empty body returns null.
     */
    protected Monster processMonster(BufferedReader br) throws IOException,InvalidFileFormatException {
        // Node is still open. We start searching for the kind.
        Monster ret=null;
        int k = 20;
        while (true) {
            k = read(br);
            if (k == '>') {
                bracket--;
                continue;
            }
            if (k=='<') {
                k = br.read();
                if (k=='/') {
                    // This signifies the end of a tag inside the monster, or of the monster itself
                    s.setLength(0);
                    while ((k=read(br)) != '>') {
                        s.append((char)k);
                    }
                    String temp = s.toString();
                    // Each value loop below eats the '<' of its own closing tag, so after a value
                    // the rest, such as /hp>, is passed over as text and only its '>' is counted.
                    // This list is reached only by a closing tag whose '<' was not consumed, and
                    // such a tag is accepted silently.
                    if (temp.equalsIgnoreCase("kind")
                        || temp.equalsIgnoreCase("hp")
                        || temp.equalsIgnoreCase("defp")
                        || temp.equalsIgnoreCase("attp")
                        || temp.equalsIgnoreCase("exp")
                        || temp.equalsIgnoreCase("level")
                        || temp.equalsIgnoreCase("attack"))
                        continue;
                    else if (temp.equalsIgnoreCase("monster")) {
                        s.setLength(0);
                        break;
                    } else
                        throw new InvalidFileFormatException("Invalid File Format");
                } else {
                    // we have a new node inside the monster.
                    s.setLength(0);
                    s.append((char)k);
                    while ((k=read(br))!='>') s.append((char)k);
                    bracket++;
                    String temp = s.toString();
                    if (temp.equalsIgnoreCase("hp")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        try {
                            // One value sets both the maximum and the current amount: <hp>35</hp>
                            // gives max HP 35 and HP 35. defp and attp below follow the same
                            // pattern.
                            k=Integer.parseInt(s.toString());
                            ret.setMaxHP(k);
                            ret.setHP(k);
                        } catch (Exception e) {
                            throw new InvalidFileFormatException("Invalid File Format");
                        }
                    } else if (temp.equalsIgnoreCase("defp")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        try {
                            k=Integer.parseInt(s.toString());
                            ret.setMaxDefense(k);
                            ret.setDefense(k);
                        } catch (Exception e) {
                            throw new InvalidFileFormatException("Invalid File Format");
                        }
                    } else if (temp.equalsIgnoreCase("attp")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        try {
                            k=Integer.parseInt(s.toString());
                            ret.setMaxAttack(k);
                            ret.setAttack(k);
                        } catch (Exception e) {
                            throw new InvalidFileFormatException("Invalid File Format");
                        }
                    } else if (temp.equalsIgnoreCase("exp")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        try {
                            k=Integer.parseInt(s.toString());
                            // The maximum comes from the level already set, not from the value
                            // read. With level 5 read earlier it becomes 50, so the order of the
                            // level and exp tags changes the result.
                            ret.setMaxExperience(ret.getLevel()*10);
                            ret.setExperience(k);
                        } catch (Exception e) {
                            throw new InvalidFileFormatException("Invalid File Format");
                        }
                    } else if (temp.equalsIgnoreCase("level")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        try {
                            ret.setLevel(Integer.parseInt(s.toString()));
                        } catch (Exception e) {
                            throw new InvalidFileFormatException("Invalid File Format");
                        }
                    } else if (temp.equalsIgnoreCase("name")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        ret.setName(s.toString());
                    } else if (temp.equalsIgnoreCase("attack")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        temp = s.toString();
                        // Once the monster holds Monster.MAXATTACKS attacks, further attack tags
                        // are still read but add nothing. This check comes before the name match,
                        // so an unknown name is not rejected at that point.
                        if (ret.getNumberOfAttacks()>=Monster.MAXATTACKS) {
                            
                            // Ignore it, we're full.
                        } else if (temp.equalsIgnoreCase("A1")) {
                            // A1 to A6 pick among the attacks returned by the monster's own getA1
                            // to getA6; any other text is an error.
                            ret.addAttack(ret.getA1());
                        } else if (temp.equalsIgnoreCase("A2")) {
                            ret.addAttack(ret.getA2());
                        } else if (temp.equalsIgnoreCase("A3")) {
                            ret.addAttack(ret.getA3());
                        } else if (temp.equalsIgnoreCase("A4")) {
                            ret.addAttack(ret.getA4());
                        } else if (temp.equalsIgnoreCase("A5")) {
                            ret.addAttack(ret.getA5());
                        } else if (temp.equalsIgnoreCase("A6")) {
                            ret.addAttack(ret.getA6());
                        } else {
                            throw new InvalidFileFormatException("Invalid File Format");
                        }
                    } else if (temp.equalsIgnoreCase("kind")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        temp = s.toString();
                        // Kind names match ignoring case, and each one creates a fresh monster of
                        // that class.
                        if (temp.equalsIgnoreCase("Electric")) {
                            ret = new ElectricMon();
                        } else if (temp.equalsIgnoreCase("EARTH")) {
                            ret = new EarthMon();
                        } else if (temp.equalsIgnoreCase("Fire")) {
                            ret = new FireMon();
                        } else if (temp.equalsIgnoreCase("Water")) {
                            ret = new WaterMon();
                        } else if (temp.equalsIgnoreCase("Gas")) {
                            ret = new GasMon();
                        } else {
                            throw new InvalidFileFormatException("Invalid File Format");
                        }
                    } else {
                        throw new InvalidFileFormatException("Invalid File Format");
                    }
                }
            }
        }
        return ret;
    }
    /**
     * Reads the items of an itemVector until </itemVector>, in the same way as the monster
     * section: text between entries is ignored and each entry must be a bare <item> tag.
     */
    protected void processItemVector(BufferedReader br,Player p) throws IOException,InvalidFileFormatException {
        while (true) {
            int k = read(br);
            if (k == '>') {
                bracket--;
                continue;
            }
            if (k=='<') {
                k = br.read();
                if (k=='/') {
                    // This signifies the end of an itemVector
                    s.setLength(0);
                    while ((k=read(br)) != '>') {
                        s.append((char)k);
                    }
                    if (s.toString().equalsIgnoreCase("itemVector")) {
                        s.setLength(0);
                        return;
                    } else {
                        throw new InvalidFileFormatException("Invalid File Format");
                    }
                } else {
                    s.setLength(0);
                    s.append((char)k);
                    while ((k=read(br)) != '>') {
                        s.append((char)k);
                    }
                    bracket--;
                    if (!s.toString().equalsIgnoreCase("item"))
                        throw new InvalidFileFormatException("Invalid File Format");
                    p.addItem(processItemForVector(br));
                }
            }
        }
    }
    /**
     * Reads one item body up to </item>. A potion or monsterBall tag creates the item, and
     * quantity then sets its count, so quantity must follow one of them; before it, ret is null
     * and the catch reports a format error. A later kind tag replaces an earlier one, and an item
     * with neither returns null.
     */
    protected Item processItemForVector(BufferedReader br) throws IOException,InvalidFileFormatException {
        Item ret=null;
        int k = 20;
        String temp;
        while (true) {
            k = read(br);
            if (k == '>') {
                bracket--;
                continue;
            }
            if (k=='<') {
                k = br.read();
                if (k=='/') {
                    // This signifies the end of a tag inside the item, or of the item itself
                    s.setLength(0);
                    while ((k=read(br)) != '>') {
                        s.append((char)k);
                    }
                    temp = s.toString();
                    if (temp.equalsIgnoreCase("potion")
                        || temp.equalsIgnoreCase("quantity")
                        || temp.equalsIgnoreCase("monsterBall"))
                        continue;
                    else if (temp.equalsIgnoreCase("item")) {
                        s.setLength(0);
                        break;
                    } else
                        throw new InvalidFileFormatException("Invalid File Format");
                } else {
                    // we have a new node inside the item.
                    s.setLength(0);
                    s.append((char)k);
                    while ((k=read(br))!='>') s.append((char)k);
                    bracket++;
                    temp = s.toString();
                    if (temp.equalsIgnoreCase("potion")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        temp = s.toString();
                        // For example, <potion>hpupfull</potion> gives a PotionItem named HP Up
                        // Full with type HPUPFULL. This is the only error message in the loader
                        // that names the bad value.
                        if (temp.equalsIgnoreCase("HPUPFULL")) {
                            ret = new PotionItem("HP Up Full",PotionItem.HPUPFULL);
                        } else if (temp.equalsIgnoreCase("HPUPHALF")) {
                            ret = new PotionItem("HP Up Half",PotionItem.HPUPHALF);
                        } else if (temp.equalsIgnoreCase("HPUPTHIRD")) {
                            ret = new PotionItem("HP Up Third",PotionItem.HPUPTHIRD);
                        } else if (temp.equalsIgnoreCase("DEFUP")) {
                            ret = new PotionItem("Defense Up",PotionItem.DEFUP);
                        } else if (temp.equalsIgnoreCase("ATTUP")) {
                            ret = new PotionItem("Attack Up",PotionItem.ATTUP);
                        } else {
                            throw new InvalidFileFormatException("Invalid File Format: At "+temp);
                        }
                    } else if (temp.equalsIgnoreCase("quantity")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        temp = s.toString();
                        try {
                            ret.setItemCount(Integer.parseInt(temp));
                        } catch (Exception e) {
                            throw new InvalidFileFormatException("Invalid File Format");
                        }
                    } else if (temp.equalsIgnoreCase("monsterBall")) {
                        s.setLength(0);
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        temp = s.toString();
                        if (temp.equalsIgnoreCase("NORMAL")) {
                            ret = new MonsterBallItem("Normal MonsterBall",MonsterBallItem.NORMAL);
                        } else if (temp.equalsIgnoreCase("MASTER")) {
                            ret = new MonsterBallItem("Master MonsterBall",MonsterBallItem.MASTER);
                        } else {
                            throw new InvalidFileFormatException("Invalid File Format");
                        } 
                    } else {
                        throw new InvalidFileFormatException("Invalid File Format");
                    }
                }
            }
        }
        return ret;
    }
    /**
     * Collects badge names until </badgeVector>, each added through addBadge, which drops repeats.
     * Here </badge> is compared with exact case. Because the value loop normally eats its '<',
     * that branch is reached only by a closing badge tag whose '<' was not consumed.
     */
    protected void processBadge(BufferedReader br, Player p) throws IOException,InvalidFileFormatException {
        while (true) {
            int k = read(br);
            if (k == '>') {
                bracket--;
                continue;
            }
            if (k=='<') {
                k = br.read();
                if (k=='/') {
                    // This signifies the end of a badge or of the badgeVector
                    s.setLength(0);
                    while ((k=read(br)) != '>') {
                        s.append((char)k);
                    }
                    if (s.toString().equalsIgnoreCase("badgeVector")) {
                        s.setLength(0);
                        
                        return;
                    } else if (s.toString().equals("badge")) {
                        continue;
                    } else {
                        throw new InvalidFileFormatException("Invalid File Format");
                    }
                } else {
                    s.setLength(0);
                    s.append((char)k);
                    while ((k=read(br)) != '>') {
                        s.append((char)k);
                    }
                    bracket--;
                    if (s.toString().equalsIgnoreCase("badge")) {
                        s.setLength(0);
                        // The badge name is the raw text up to '<', so <badge> Gold </badge> is
                        // stored with its spaces.
                        while ((k=read(br)) != '<') {
                            s.append((char)k);
                        }
                        p.addBadge(s.toString());
                    } else {
                        throw new InvalidFileFormatException("Invalid File Format");
                    }
                }
            }
        }
    }
}
