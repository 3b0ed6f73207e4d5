/*
 * Holds one passwd-file record and converts it to and from a colon-separated line of seven fields:
 * user, password, uid, gid, gecos, directory and shell. Parsing splits the line with parseField,
 * then splits the gecos field on commas with parseGecos, using numGecosFields to choose its
 * layout. formatLine rebuilds the line, including the nickname only for version 1.
 */
package edu.mit.osidutil.contrivance;

public class PasswdEntry {

    private String user;
    private String passwd;
    private int uid;
    private int gid;
    private String name;
    /**
     * Stays null when a parsed gecos field has exactly four parts.
     */
    private String nickname;
    private String office;
    private String workPhone;
    private String homePhone;
    private String directory;
    private String shell;

    /**
     * Stores every value as given, with no checks; workPhone comes before homePhone in the
     * argument list.
     */
    public PasswdEntry (String user,
                        String passwd,
                        int uid,
                        int gid,
                        String name,
                        String nickname,
                        String office,
                        String workPhone,
                        String homePhone,
                        String directory,
                        String shell) {

        this.user = user;
        this.passwd = passwd;
        this.uid = uid;
        this.gid = gid;
        this.name = name;
        this.nickname = nickname;
        this.office = office;
        this.homePhone = homePhone;
        this.workPhone = workPhone;
        this.directory = directory;
        this.shell = shell;
    }

    public PasswdEntry (String entry) throws PasswdFileException {

        if (entry==null) throw new PasswdFileException("no entry");

	user = parseField(entry, 1);
	passwd = parseField(entry, 2);

        try {
            // A missing uid or gid field leaves it at 0; an empty or non-numeric one becomes a
            // PasswdFileException.
            String s = parseField(entry, 3);
            if (s!=null)
                uid = Integer.parseInt(s);
            s = parseField(entry, 4);
            if (s!=null)
                gid = Integer.parseInt(s);
        }
        catch (NumberFormatException ne) { throw new PasswdFileException("uid/gid is not a number"); }
	
        String gecos = parseField(entry, 5);
        // Four parts, as in "Ann,E1,555,556", mean no nickname; any other count, including 0 for a
        // missing field, is read as name, nickname, office, work, home, and absent parts come back
        // null.
        if (numGecosFields(gecos)==4) {
            name = parseGecos(gecos, 1);
            office = parseGecos(gecos, 2);
            workPhone = parseGecos(gecos, 3);
            homePhone = parseGecos(gecos, 4);
        }
        else {
            name = parseGecos(gecos, 1);
            nickname = parseGecos(gecos, 2);
            office = parseGecos(gecos, 3);
            workPhone = parseGecos(gecos, 4);
            homePhone = parseGecos(gecos, 5);
        }
	
	directory = parseField(entry, 6);
	shell = parseField(entry, 7);
    }
    
    /**
     * Any version other than 1 drops the nickname, giving four gecos parts; null fields are
     * written as "null".
     */
    public String formatLine (int version) throws PasswdFileException {

        // format: user:x:uid:gid:name,nickname,office,work,home:dir:shell

        String line = user+":"+passwd+":";

        line += uid+":"+gid+":";

        line += name+",";

        if (version==1)
            line += nickname+",";
        
        line += office+","+workPhone+","+homePhone+":";

        line += directory+":"+shell+"\n";

        return line;
    }
    
    public String getUser () { return user; }

    public String getPassword () { return passwd; }

    public int getUID () { return uid; }

    public int getGID () { return gid; }

    public String getName () { return name; }

    public String getNickname () { return nickname; }

    public String getOffice () { return office; }

    public String getWorkPhone () { return workPhone; }

    public String getHomePhone () { return homePhone; }

    public String getDirectory () { return directory; }

    public String getShell () { return shell; }

    //
    // auxillary methods

    protected String parseField (String line, int index) {

        // Fields count from 1; for "u:x:1:2:g:/h:/bin/sh" index 7 finds no colon after "/bin/sh"
        // and returns it, while index 8 returns null.
        int begin = 0, end = 0;
        for (int i=0; i<index; i++) {
            begin = (end==0) ? 0 : end+1;
            end = line.indexOf(":", begin);
            if (end==-1 && i<index-1)
                return null; // not found, must be end of record and fields not terminating properly.
        }

        // we're at the terminator
        if (end==-1) return line.substring(begin);
        
        return line.substring(begin, end);
    }

    /**
     * Counts commas after the first character plus one: "a,b,c" gives 3, an empty string 1 and
     * null 0.
     */
    protected int numGecosFields (String gecos) {
        int count = 0;
        int pos = 0;
        if (gecos==null) return 0;
        while (pos>=0) {
            pos = gecos.indexOf(",",pos+1);
            count++;
        }
        return count;
    }

    protected String parseGecos (String gecos, int index) {

        // Same scheme as parseField, split on commas. For "N,O,W,H", index 2 gives "O" and index 5
        // gives null, as does a missing gecos field.
        int begin = 0, end = 0;
        if (gecos==null) return null;
        for (int i=0; i<index; i++) {
            begin = (end==0) ? 0 : end+1;
            end = gecos.indexOf(",", begin);
            if (end==-1 && i<index-1)
                return null; // not found, must be end of record and fields not terminating properly.
        }

        // we're at the terminator
        if (end==-1) return gecos.substring(begin);
        
        return gecos.substring(begin, end);
    }
    
}
