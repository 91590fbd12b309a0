/*
 * Builds a Grid from a tag-based map description read one character at a time from a
 * BufferedReader. The constructor calls startReading at once. It checks the opening map word and
 * reads the header attributes, which pick the default ground and the blocker kind. It then hands
 * each top-level tag to a handler that places objects on g or sets monster rules. Handlers for
 * people, monster lists and item lists call further handlers, and each returns at its own closing
 * tag. All of them share the buffer s and the one stream, so each leaves the reader just past the
 * text it used.
 */
import java.io.BufferedReader;
import java.io.IOException;

public class MapLoader
{
  /**
   * Receives every parsed object. It is created once per loader and kept across setFile calls, so
   * a second stream is placed onto the same grid.
   */
  protected Grid g = new Grid ();
  /**
   * Becomes true when startReading finishes, whether it stopped at the /map tag or at end of
   * stream; setFile does nothing until then.
   */
  protected boolean fin;
  /**
   * Static, so all MapLoader instances share one reader; constructing another loader or calling
   * setFile replaces the stream for every instance.
   */
  static BufferedReader br;
  /**
   * quotes flips between 0 and 1 at each double quote in the header, keeping letters of quoted
   * values out of s; ch holds the last character startReading read.
   */
  int quotes, bracket, element, ch;
  char c;
  /**
   * Scratch buffer shared by every method. Each one clears it before collecting a name or value
   * and again before returning, so text from one tag does not run into the next.
   */
  StringBuffer s;
  /**
   * block holds the blocker kind chosen in the header and is read only by processBlocker; def is
   * the default ground object, set behind people, the player and redirects.
   */
  MapObject block, def;

  /**
   * Parsing happens inside the constructor, so a malformed stream surfaces as an exception from
   * new MapLoader and no loader is returned.
   */
  public MapLoader (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    br = b;
    s = new StringBuffer ();
    quotes = bracket = element = 0;
    startReading ();
  }

  /**
   * Parses a further stream into the same grid. It returns false without reading when b is null or
   * no earlier parse has finished. fin is never cleared, so after the first parse every non-null
   * reader is accepted.
   */
  public boolean setFile (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    if (fin)
      {
	if (b != null)
	  {
	    br = b;
	    startReading ();
	    return true;
	  }
      }
    return false;
  }

  /**
   * True only for ASCII letters a-z and A-Z. Digits, quotes, slashes and angle brackets are
   * rejected, which is how the header loops keep only the words of names.
   */
  protected boolean isChar (int ch)
  {
    return (ch >= 97 && ch <= 122) ||
      (ch >= 65 && ch <= 90 ); 
  }

  /**
   * Reads one character inside a tag, value or section, where the text must go on: the end of the
   * stream there is a format error, not a character that never matches.
   */
  protected int read (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    int ch = b.read ();
    if (ch == -1)
      throw new InvalidFileFormatException ("Invalid File Format");
    return ch;
  }

  public Grid getGrid ()
  {
    return g;
  }

  public MapObject getDefault ()
  {
    return def;
  }

  protected void startReading () throws IOException,
		  InvalidFileFormatException
  {
    // Collects the letters of everything up to the first space, so an opening '<map ' yields "map"
    // because '<' is not a letter. End of stream also stops the loop, and the check below then
    // fails unless "map" was already read.
    s.setLength (0);
    while (((ch = br.read ()) != 32) && ch != -1)
      if (isChar (ch))
	s.append ((char) ch);

    if (!s.toString ().equalsIgnoreCase ("map"))
      throw new InvalidFileFormatException ("Invalid File Format");
    ++bracket;

    // Cleared so the header loop starts with an empty attribute name.
    s.setLength (0);

    //Read in map header
    while ((ch = br.read ()) != -1)
      {
	//Ignore \n
	if (ch == 10);
        else if (ch == 60)
          {
            // 60 is '<'. The tag name runs to '>' or the first space, so '<person i=3 j=4>' gives
            // "person" and leaves the attributes in the stream for the handler.
            s.setLength (0);
            ++bracket;
            while (((c = (char) read (br)) != '>')
		 && c != ' ')
	      s.append (c);
	    // Each handler reads the rest of its element from br, so after it returns this loop
	    // resumes just past the text the handler used.
	    String h = s.toString ();
	    if (h.equalsIgnoreCase ("monstersAllowed"))
	      processMonstersAllowed(br);
	    else if (h.equalsIgnoreCase ("person"))
	      processPerson(br, true);
	    else if (h.equalsIgnoreCase ("trainer"))
	      processPerson(br, false);
	    else if (h.equalsIgnoreCase ("player"))
	      processPlayer(br);
	    else if (h.equalsIgnoreCase ("blocker"))
	      processBlocker(br);
	    else if (h.equalsIgnoreCase ("building"))
	      processBuilding(br);
	    else if (h.equalsIgnoreCase ("redirect"))
	      processRedirect(br);
	    else if (h.indexOf("!") == -1)
	      {
		// Only names without '!' reach here. A name containing it, such as one starting <!,
		// matches no branch, and the text after it is scanned by this loop like ordinary header
		// text.
		if (h.equalsIgnoreCase ("/map"))
		  break;
		else
		  throw new InvalidFileFormatException ("Invalid File Format");
	      }
	  }
        else if (ch == 62)
	  --bracket;
        else if (ch == 61)
	  {
	    // s holds the letters read outside quotes since the last reset, so at '=' it is the
	    // attribute name. Any other name is cleared too, so size="2" default="floor" still finds
	    // default.
	    if (s.toString ().equalsIgnoreCase ("default"))
	      {
                // The value is taken from between the next pair of double quotes. Those quotes are
                // consumed here, so they never toggle quotes.
                s.setLength (0);
		while (read (br) != 34);
                while ((c = (char) read (br)) != '\"')
	        s.append (c);
	        // An exception from the grid ends the fill early and skips setDefault, but def keeps
	        // the new object and parsing goes on.
	        try
	          {
	            // Only floor, in any case, gives Floor; any other value, such as default="sand",
	            // fills with Grass.
	            if (s.toString ().equalsIgnoreCase ("floor"))
		      {
		        def = new Floor ();
		        // Fills the DEFAULTNUM by DEFAULTNUM square with a separate instance per cell. The
		        // single def object is kept for later setBehind calls.
		        for (int i = 0; i < Grid.DEFAULTNUM; ++i)
		          for (int j = 0; j < Grid.DEFAULTNUM; ++j)
		            g.setObjectAt (new Floor (), i, j);
		      }
	            else
  	 	      {
		        def = new Grass ();
		        for (int i = 0; i < Grid.DEFAULTNUM; ++i)
		          for (int j = 0; j < Grid.DEFAULTNUM; ++j)
		            g.setObjectAt (new Grass (), i, j);
		      }
	            g.setDefault (def);
	          }
	        catch (Exception e) { }
	        s.setLength (0);
	      }
	    else if (s.toString ().equalsIgnoreCase ("blocker"))
	      {
	        s.setLength (0);
	        while (read (br) != 34);
	        while ((c = (char) read (br)) != '\"')
		  s.append (c);
	        // Only Wall, ignoring case, gives a Wall; any other value gives Rock.
	        if (s.toString ().equalsIgnoreCase ("Wall"))
		  block = new Wall ();
	        else
		  block = new Rock();
	        s.setLength (0);
	      }
	    else
	      s.setLength (0);
	  }
        else if (ch == 34)
	  {
	    // 34 is '"'. The counter toggles 0 to 1 and back, so letters between a pair of quotes are
	    // not appended to s.
	    if (quotes > 0)
	      {
	        --quotes;
              }
            else
              ++quotes;
          }
        else if (quotes == 0 && isChar (ch))
          s.append ((char) ch);
      }
    // Reached at /map or at end of stream; either way setFile now accepts another reader.
    fin = true;
  }

  /**
   * Reads the body of a monstersAllowed section. Each type child enables one monster kind on the
   * grid and a level child sets the monster level. It returns at the closing monstersAllowed tag,
   * or without error at end of stream.
   */
  protected void processMonstersAllowed (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    int ch = 0, x;

    while (ch != -1)
      {
        ch = b.read ();
        if (ch == 62)
	  --bracket;
        else if (ch == 60)
          {
            // The character after '<' is peeked. '/' marks a closing tag; otherwise it is the
            // first character of an opening tag name and is put back into s below.
            if ((x = b.read ()) == '/')
              {
                s.setLength (0);
                while ((ch = read (b)) != 62)
                  s.append ((char) ch);
                // Closing type tags are skipped and closing monstersAllowed ends the section;
                // every other closing tag name throws.
                if (s.toString ().equalsIgnoreCase ("type"));
		else if (s.toString ().equalsIgnoreCase ("monstersAllowed"))
	          {
	            s.setLength (0);
	            return;
                  }
                else
                  throw new InvalidFileFormatException ("Invalid File Format");
              }

            s.setLength (0);
            s.append ((char) x);
            while ((ch = read (b)) != 62)
              s.append ((char) ch);
            ++bracket;
            if (s.toString ().equalsIgnoreCase ("type"))
              {
                s.setLength (0);
                // The value runs up to the '<' of its closing tag, which is consumed here. The
                // rest of '</type>' is then read by the outer loop as plain characters, and its
                // '>' only decrements bracket. Spaces are kept, so '<type> Fire</type>' matches no
                // kind and throws.
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
                ++bracket;
	        String s1 = s.toString ();
                if (s1.equalsIgnoreCase ("Electric"))
        	  g.allowMonsterOnMap (Monster.ELECTRIC);
                else if (s1.equalsIgnoreCase ("Earth"))
                  g.allowMonsterOnMap (Monster.EARTH);
                else if (s1.equalsIgnoreCase ("Fire"))
                  g.allowMonsterOnMap (Monster.FIRE);
                else if (s1.equalsIgnoreCase ("Water"))
                  g.allowMonsterOnMap (Monster.WATER);
                else if (s1.equalsIgnoreCase ("Gas"))
                  g.allowMonsterOnMap (Monster.GAS);
                else
                  throw new InvalidFileFormatException ("Invalid File Format");
              }
            else if (s.toString ().equalsIgnoreCase ("level"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
		  s.append ((char) ch);
		String s1 = s.toString ();
		try
                  {
		    // Surrounding whitespace or a non-number makes parseInt fail, which becomes a format
		    // error; '<level>7</level>' sets level 7.
		    int y = Integer.parseInt (s1);
		    g.setMonsterLevel (y);
		  }
                catch (Exception e)
                  { throw new InvalidFileFormatException ("Invalid File Format"); }
              }
	  }
      }
  }

  /**
   * Reads the i and j attributes of a player tag and places a new Player there, at x 3 and y 5
   * when they are absent, with def behind it.
   */
  protected void processPlayer (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    int x = 3, y = 5, op;
    Player p = new Player ();

    // Scans attribute text until a newline. An 'i' or 'I' starts the x value and a 'j' or 'J'
    // starts the y value. Characters are skipped up to '=', then the value runs to a space or '>'.
    // Values must be bare digits: i="3" would pass the quotes to parseInt and throw.
    while (((op = read (b)) != 10))
      {
	if (op == 105|| op == 73)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { x = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	else if (op == 106 || op == 74)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { y = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	// A '>' right after a value ends the tag; a value ended by a space lets the scan move on.
	// Afterwards, input is discarded through the next '>', so in '<player i=3 j=5></player>' the
	// closing tag is dropped.
	if (op == 62)
          break;
      }
    try
      {
        // Any exception from placing the player or from setBehind is reported as a format error.
        g.setObjectAt (p, x, y);
        p.setBehind (def);
      }
    catch (Exception e)
      { throw new InvalidFileFormatException ("Invalid Format"); }

    while ((op = read (b)) != 62);
  }

  /**
   * Places a Person, or a Trainer when isPerson is false, at its i and j attributes (3 and 3 by
   * default) with def behind it. It then reads child elements until a closing person or trainer
   * tag.
   */
  protected void processPerson (BufferedReader b, boolean isPerson) throws IOException,
		  InvalidFileFormatException
  {
    int x = 3, y = 3, op;
    People person;

    if (isPerson)
      person = new Person ();
    else
      person = new Trainer ();

    while (((op = read (b)) != 10))
      {
	if (op == 105|| op == 73)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { x = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	else if (op == 106 || op == 74)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { y = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	if (op == 62)
          break;
      }
    try
      {
        g.setObjectAt (person, x, y);
        person.setBehind (def);
      }
    catch (Exception e)
      { throw new InvalidFileFormatException ("Invalid Format"); }

    // Child loop. Either closing name ends it for either kind, and end of stream also ends it
    // without error.
    while (op != -1)
      {
        op = b.read ();

        if (op == 62)
	  --bracket;
        else if (op == 60)
          {
            // x no longer holds a coordinate here; it is reused for the character peeked after
            // '<'.
            if ((x = b.read ()) == 47)
              {
                s.setLength (0);
                while ((op = read (b)) != 62)
                  s.append ((char) op);
        	String ss = s.toString ();
                // Closing tags of value children are skipped. Such a tag reaches this branch only
                // when its value was not read by the opening branch, as with a badge on a plain
                // Person.
                if (ss.equalsIgnoreCase ("money") || ss.equalsIgnoreCase ("name") ||
			ss.equalsIgnoreCase ("Direction") || ss.equalsIgnoreCase ("badge") ||
			ss.equalsIgnoreCase ("dialogue"))
		  continue;
	        else if (ss.equalsIgnoreCase ("trainer") || ss.equalsIgnoreCase ("person"))
		  {
		    s.setLength (0);
		    return;
		  }
	        throw new InvalidFileFormatException ("Invalid File Format");
              }

            s.setLength (0);
            s.append ((char) x);

            while ((op = read (b)) != 62)
              s.append ((char) op);

            ++bracket;

	    String name = s.toString ();
            if (name.equalsIgnoreCase ("money"))
              {
                s.setLength (0);
                while ((op = read (b)) != 60)
                  s.append ((char) op);
		try
		  {
		    // A parseInt failure, including spaces around the number, becomes a format error.
		    int m = Integer.parseInt (s.toString ());
		    person.setMoney (m);
		  }
		catch (Exception e) 
		  { throw new InvalidFileFormatException ("Invalid File Format"); }
              }
            else if (name.equalsIgnoreCase ("name"))
              {
		s.setLength (0);
                while ((op = read (b)) != 60)
                  s.append ((char) op);
		// The name keeps every character up to '<', spaces included.
		person.setName (s.toString ());
              }
            else if (name.equalsIgnoreCase ("badge"))
              {
		// For a plain Person the badge value stays in the stream. The loop above reads its
		// characters as noise, then meets the closing badge tag, which is skipped.
		if (person.getType () == MapObject.TRAINER)
		  {
		    s.setLength (0);
                    while ((op = read (b)) != 60)
                      s.append ((char) op);
		    ((Trainer) person).setBadge (s.toString ());
                  }
              }
            else if (name.equalsIgnoreCase ("direction"))
              {
		s.setLength (0);
                while ((op = read (b)) != 60)
                  s.append ((char) op);
		String s1 = s.toString ();
		if (s1.equalsIgnoreCase ("UP"))
		  person.setDirection (Grid.UP);
		else if (s1.equalsIgnoreCase ("DOWN"))
		  person.setDirection (Grid.DOWN);
		else if (s1.equalsIgnoreCase ("LEFT"))
		  person.setDirection (Grid.LEFT);
		else
		  {
		    // Anything other than UP, DOWN or LEFT faces right
		    if (s1.equalsIgnoreCase ("RIGHT"));
		    person.setDirection (Grid.RIGHT);
		  }
              }
            else if (name.equalsIgnoreCase ("dialogue"))
              {
		s.setLength (0);
                while ((op = read (b)) != 60)
                  s.append ((char) op);
		person.setDialogue (s.toString ());
              }
            else if (name.equalsIgnoreCase ("monsterVector"))
              processMonsterVector (b, person);
            else if (name.equalsIgnoreCase ("itemVector"))
              processItemVector (b, person);
            else
              throw new InvalidFileFormatException ("Invalid File Format");
          }
      }
  }

  /**
   * Reads monster entries until the closing monsterVector tag and adds each Monster that
   * processMonster returns to p. Any other opening tag, or any other closing tag at this level,
   * throws.
   */
  protected void processMonsterVector (BufferedReader b, People p) throws IOException,
		  InvalidFileFormatException 
  {
    int ch = 0, ch2;

    while (ch != -1)
      {
        ch = b.read ();
        if (ch == 62)
	  --bracket;
        else if (ch == 60)
          {
            // 47 is '/'; the peeked character decides between a closing and an opening tag.
            if ((ch2 = b.read ()) == 47)
              {
                s.setLength (0);
		while ((ch = read (b)) != 62)
		  s.append ((char) ch);
		if (s.toString ().equalsIgnoreCase ("monsterVector"))
		  {
	            s.setLength (0);
		    return;
		  }
		else
		  throw new InvalidFileFormatException ("Invalid File Format");
              }

	    s.setLength (0);
	    s.append ((char) ch2);
	    while ((ch = read (b)) != 62)
              s.append ((char) ch);
            --bracket;
	    if (!s.toString ().equalsIgnoreCase ("monster"))
	      throw new InvalidFileFormatException ("Invalid File Format");
            else
              p.addMonster (processMonster (b));
          }
      }
  }

  /**
   * Builds one Monster from child tags until the closing monster tag and returns it, or returns
   * the current m if the stream ends first. kind creates the monster, so it must come before the
   * other tags: hp, defp, attp, exp and level on a null m fail inside their try and become format
   * errors. A second kind replaces m with a fresh monster, dropping earlier values.
   */
  protected Monster processMonster (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    // level starts at 20 and is used only to compute the maximum experience.
    int ch = 0, x, level = 20;
    Monster m = null;

    while (ch != -1)
      {
        ch = b.read ();
        if (ch == 62)
	  --bracket;
        else if (ch == 60)
          {
            if ((x = b.read ()) == 47)
              {
                s.setLength (0);
		while ((ch = read (b)) != 62)
		  s.append ((char) ch);
		String h = s.toString ();
		// Closing tags of value children are skipped; a closing monster tag returns the monster
		// built so far.
		if (h.equalsIgnoreCase ("kind") || h.equalsIgnoreCase ("hp") ||
			h.equalsIgnoreCase ("defp") || h.equalsIgnoreCase ("attp") ||
			h.equalsIgnoreCase ("exp") || h.equalsIgnoreCase ("level") ||
			h.equalsIgnoreCase ("attack"))
		  continue;
		else if (h.equalsIgnoreCase ("monster"))
		  {
	            s.setLength (0);
		    return m;
		  }
		else
		  throw new InvalidFileFormatException ("Invalid File Format");
              }

	    s.setLength (0);
	    s.append ((char) x);
	    while ((ch = read (b)) != 62)
	      s.append ((char) ch);
            ++bracket;

	    String h = s.toString ();
	    if (h.equalsIgnoreCase ("hp"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		try
		  {
                    // Maximum and current HP both take the value, so <hp>40</hp> gives 40 of 40;
                    // defp and attp below do the same for defense and attack.
                    int v = Integer.parseInt (s.toString ());
		    m.setMaxHP (v);
		    m.setHP (v);
		  }
		catch (Exception e)
		  { throw new InvalidFileFormatException ("Invalid File Format"); }
              }
	    else if (h.equalsIgnoreCase ("defp"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		try
		  {
                    int v = Integer.parseInt (s.toString ());
		    m.setMaxDefense (v);
		    m.setDefense (v);
		  }
		catch (Exception e)
		  { throw new InvalidFileFormatException ("Invalid File Format"); }
              }
	    else if (h.equalsIgnoreCase ("attp"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		try
		  {
                    int v = Integer.parseInt (s.toString ());
		    m.setMaxAttack (v);
		    m.setAttack (v);
		  }
		catch (Exception e)
		  { throw new InvalidFileFormatException ("Invalid File Format"); }
              }
	    else if (h.equalsIgnoreCase ("exp"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		try
		  {
                    int v = Integer.parseInt (s.toString ());
		    // The maximum experience is ten times the level read so far, not the exp value. With
		    // <level>5</level> before <exp>, the maximum is 50; with no level yet, level is still 20
		    // and it is 200. So level must come before exp.
		    m.setMaxExperience (10 * level);
		    m.setExperience (v);
		  }
		catch (Exception e)
		  { throw new InvalidFileFormatException ("Invalid File Format"); }
              }
	    else if (h.equalsIgnoreCase ("level"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		try
		  {
		    level = Integer.parseInt (s.toString ());
		    m.setLevel (level);
		  }
		catch (Exception e)
		  { throw new InvalidFileFormatException ("Invalid File Format"); }
              }
	    else if (h.equalsIgnoreCase ("name"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		m.setName (s.toString ());
              }
            else if (h.equalsIgnoreCase ("attack"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		String s1 = s.toString ();
		// Once the monster holds MAXATTACKS attacks, further attack tags are ignored without
		// checking their names. Below that, A1 to A6 each add the monster's own matching attack
		// from getA1 to getA6.
		if (m.getNumberOfAttacks () >= Monster.MAXATTACKS);
		else if (s1.equalsIgnoreCase ("A1"))
		  m.addAttack (m.getA1 ());
		else if (s1.equalsIgnoreCase ("A2"))
		  m.addAttack (m.getA2 ());
		else if (s1.equalsIgnoreCase ("A3"))
		  m.addAttack (m.getA3 ());
		else if (s1.equalsIgnoreCase ("A4"))
		  m.addAttack (m.getA4 ());
		else if (s1.equalsIgnoreCase ("A5"))
		  m.addAttack (m.getA5 ());
		else if (s1.equalsIgnoreCase ("A6"))
		  m.addAttack (m.getA6 ());
		else
		  throw new InvalidFileFormatException ("Invalid File Format");
              }
	    else if (h.equalsIgnoreCase ("kind"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		String s1 = s.toString ();
		// Only the five listed kinds are accepted, ignoring case; any other text throws.
		if (s1.equalsIgnoreCase ("Electric"))
		  m = new ElectricMon ();
		else if (s1.equalsIgnoreCase ("EARTH"))
		  m = new EarthMon ();
		else if (s1.equalsIgnoreCase ("Fire"))
		  m = new FireMon ();
		else if (s1.equalsIgnoreCase ("Water"))
		  m = new WaterMon ();
		else if (s1.equalsIgnoreCase ("Gas"))
		  m = new GasMon ();
                else
                  throw new InvalidFileFormatException ("Invalid File Format");
              }
	    else
	      throw new InvalidFileFormatException ("Invalid File Format");
	  }
      }
    return m;
  }

  /**
   * Reads item entries until the closing itemVector tag and adds each Item from
   * processItemForVector to p. Other opening or closing tags throw.
   */
  protected void processItemVector (BufferedReader b, People p) throws IOException,
		  InvalidFileFormatException 
  {
    int ch = 0, ch2;

    while (ch != -1)
      {
        ch = b.read ();
        if (ch == 62)
	  --bracket;
        else if (ch == 60)
          {
            if ((ch2 = b.read ()) == 47)
              {
                s.setLength (0);
		while ((ch = read (b)) != 62)
		  s.append ((char) ch);
		if (s.toString ().equalsIgnoreCase ("itemVector"))
		  {
	            s.setLength (0);
		    return;
		  }
		else
		  throw new InvalidFileFormatException ("Invalid File Format");
              }

	    s.setLength (0);
	    s.append ((char) ch2);
	    while ((ch = read (b)) != 62)
              s.append ((char) ch);
            --bracket;
	    if (!s.toString ().equalsIgnoreCase ("item"))
	      throw new InvalidFileFormatException ("Invalid File Format");
            else
              p.addItem (processItemForVector (b));
          }
      }
  }

  /**
   * Builds one Item from child tags until the closing item tag. potion or monsterBall creates the
   * item and quantity sets its count, so quantity must come after one of them. If the stream ends
   * first, the item built so far, possibly null, is returned.
   */
  protected Item processItemForVector (BufferedReader b) throws IOException,
		  InvalidFileFormatException 
  {
    int ch = 0, ch2;
    Item i = null;

    while (ch != -1)
      {
        ch = b.read ();
        if (ch == 62)
	  --bracket;
        else if (ch == 60)
          {
            if ((ch2 = b.read ()) == 47)
              {
                s.setLength (0);
		while ((ch = read (b)) != 62)
		  s.append ((char) ch);
		String ss = s.toString ();
		if (ss.equalsIgnoreCase ("potion") || ss.equalsIgnoreCase ("quantity") ||
			ss.equalsIgnoreCase ("monsterBall"))
		  continue;
		else if (ss.equalsIgnoreCase ("item"))
		  {
	            s.setLength (0);
		    return i;
		  }
		else
		  throw new InvalidFileFormatException ("Invalid File Format");
              }

	    s.setLength (0);
	    s.append ((char) ch2);
	    while ((ch = read (b)) != 62)
              s.append ((char) ch);
            ++bracket;

	    String ss = s.toString ();
	    if (ss.equalsIgnoreCase ("potion"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		ss = s.toString ();
		// Each potion code maps to a display name and a PotionItem constant, so HPUPHALF gives an
		// "HP Up Half" potion.
		if (ss.equalsIgnoreCase ("HPUPFULL"))
                  i = new PotionItem ("HP Up Full", PotionItem.HPUPFULL);
		else if (ss.equalsIgnoreCase ("HPUPHALF"))
                  i = new PotionItem ("HP Up Half", PotionItem.HPUPHALF);
		else if (ss.equalsIgnoreCase ("HPUPTHIRD"))
		  i = new PotionItem ("HP Up Third", PotionItem.HPUPTHIRD);
		else if (ss.equalsIgnoreCase ("DEFUP"))
		  i = new PotionItem ("Defense Up", PotionItem.DEFUP);
		else if (ss.equalsIgnoreCase ("ATTUP"))
		  i = new PotionItem ("Attack Up", PotionItem.ATTUP);
                else
                  throw new InvalidFileFormatException ("Invalid File Format");
              }
            else if (ss.equalsIgnoreCase ("quantity"))
              {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		ss = s.toString ();
		try
                  {
		    // A non-number, or no item created yet, ends in the catch and throws a format error.
		    i.setItemCount (Integer.parseInt (ss));
		  }
                catch (Exception e)
		  { throw new InvalidFileFormatException ("Invalid File Format"); }
              }
	    else if (ss.equalsIgnoreCase ("monsterBall"))
	      {
		s.setLength (0);
                while ((ch = read (b)) != 60)
                  s.append ((char) ch);
		ss = s.toString ();
		// Only NORMAL and MASTER are accepted, ignoring case; any other text throws.
		if (ss.equalsIgnoreCase ("NORMAL"))
		  {
System.out.println ("Better");
	            i = new MonsterBallItem ("Normal MonsterBall", MonsterBallItem.NORMAL);
                  }
		else if (ss.equalsIgnoreCase ("MASTER"))
		  i = new MonsterBallItem ("Master MonsterBall", MonsterBallItem.MASTER);
		else
                  throw new InvalidFileFormatException ("Invalid File Format");
	      }
	    else
	      throw new InvalidFileFormatException ("Invalid File Format");
	  }
      }
    return i;
  }

  /**
   * Places one blocker of the header's chosen kind at its i and j attributes, x 3 and y 0 when
   * absent, then discards input through the next '>'.
   */
  protected void processBlocker (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    int x = 3, y = 0, op;
    MapObject obj;

    // block is set only by the blocker attribute of the map header, so that attribute must come
    // before any <blocker> tag, and a tag without it is a format error. Each tag gets a fresh Rock
    // when getType() returns 3, otherwise a fresh Wall.
    if (block == null)
      throw new InvalidFileFormatException ("Invalid Format");
    if (block.getType () == MapObject.ROCK)
      obj = new Rock ();
    else
      obj = new Wall ();

    while (((op = read (b)) != 10))
      {
	if (op == 105|| op == 73)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { x = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	else if (op == 106 || op == 74)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { y = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	if (op == 62)
          break;
      }
    // Unlike people and redirects, the blocker gets no setBehind call.
    try
      { g.setObjectAt (obj, x, y); }
    catch (Exception e)
      { throw new InvalidFileFormatException ("Invalid Format"); }

    while ((op = read (b)) != 62);
  }

  /**
   * Places a new Building at its i and j attributes, x 8 and y 8 when absent, then discards input
   * through the next '>'; no child elements are read.
   */
  protected void processBuilding (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    int x = 8, y = 8, op;

    while (((op = read (b)) != 10))
      {
	if (op == 105|| op == 73)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { x = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	else if (op == 106 || op == 74)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { y = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	if (op == 62)
          break;
      }
    try
      { g.setObjectAt (new Building (), x, y); }
    catch (Exception e)
      { throw new InvalidFileFormatException ("Invalid Format"); }

    while ((op = read (b)) != 62);
  }

  /**
   * Places a Redirect at its i and j attributes (2 and 2 by default), then reads child elements.
   * to gives the map name for setMapTo and requires gives the number of badges. It returns at the
   * closing redirect tag and throws on any other unknown tag.
   */
  protected void processRedirect (BufferedReader b) throws IOException,
		  InvalidFileFormatException
  {
    int x = 2, y = 2, op;
    Redirect obj = new Redirect ();

    while (((op = read (b)) != 10))
      {
	if (op == 105|| op == 73)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { x = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	else if (op == 106 || op == 74)
	  {
	    while ((op = read (b)) != 61);
	    s.setLength (0);
	    while ((op = read (b)) != 32 && op != 62)
	      s.append ((char) op);
	    try
	      { y = Integer.parseInt (s.toString ()); }
	    catch (Exception e)
	      { throw new InvalidFileFormatException ("Invalid Format"); }
	  }
	if (op == 62)
          break;
      }
    try
      { g.setObjectAt (obj, x, y); }
    catch (Exception e)
      { throw new InvalidFileFormatException ("Invalid Format"); }

    // The Redirect is already on the grid, so the children below fill in that same object through
    // obj.
    while (op != -1)
      {
        op = b.read ();

        if (op == 62)
	  --bracket;
        else if (op == 60)
          {
            // x and y are reused as character holders from here; the coordinates were already used
            // for placement.
            if ((x = b.read ()) == 47)
              {
                s.setLength (0);
                while ((op = read (b)) != 62)
                  s.append ((char) op);
        	String ss = s.toString ();
                if (ss.equalsIgnoreCase ("to") || ss.equalsIgnoreCase ("requires"))
		  continue;
	        else if  (ss.equalsIgnoreCase ("redirect"))
		  {
		    s.setLength (0);
		    return;
		  }
		else
                  throw new InvalidFileFormatException ("Invalid Format");
              }

            s.setLength (0);
            s.append ((char) x);

            while ((y = read (b)) != 62)
              s.append ((char) y);

            String name = s.toString ();

            ++bracket;

            if (name.equalsIgnoreCase ("to"))
              {
                s.setLength (0);
                while ((op = read (b)) != 60)
                  s.append ((char) op);
                obj.setMapTo (s.toString ());
		// def is set behind the redirect in both child branches, so a redirect with neither child
		// gets no setBehind call.
		obj.setBehind (def);
              }
	    else if (name.equalsIgnoreCase ("requires"))
              {
                s.setLength (0);
                while ((op = read (b)) != 60)
                  s.append ((char) op);
		try
		  {
              	    // The badge count must be a bare integer; <requires>2</requires> sets 2.
              	    obj.setNumberBadgesRequired (Integer.parseInt (s.toString ()));
                  }
		catch (Exception e)
		{
		  throw new InvalidFileFormatException ("Invalid Format");
      		}
		obj.setBehind (def);
              }
	    else
  	      throw new InvalidFileFormatException ("Invalid Format");
	  }
      }
  }
}
