/*
 * Holds one group-file record: a group name, a numeric gid and an ordered member list. It is built
 * from parts or by parsing a colon-separated line, where field 1 is the name, field 3 the gid and
 * field 4 a comma list of members, while field 2 is skipped. formatLine writes the record back
 * with "*" as field 2.
 */
package edu.mit.osidutil.contrivance;

import java.util.ArrayList;

public class GroupEntry {

    private String group;
    private int gid;
    /**
     * Members in insertion order; getMembers hands out a new array, so the list changes only
     * through addMember and removeMember.
     */
    private ArrayList members = new ArrayList();

    /**
     * Keeps duplicates from the array, unlike addMember; a null array throws NullPointerException.
     */
    public GroupEntry (String group, int gid, String[] members) {
        this.group = group;
        this.gid = gid;
        for (int i=0; i<members.length; i++)
            this.members.add(members[i]);
    }

    public GroupEntry (String entry) throws GroupFileException {

        if (entry==null) throw new GroupFileException("no entry");

	group = parseField(entry, 1);

        try {
            // A missing field 3 leaves gid at 0, while an empty one such as in "staff:*::a" fails
            // parseInt and becomes a GroupFileException.
            String s = parseField(entry, 3);
            if (s!=null)
                gid = Integer.parseInt(s);
        }
        catch (NumberFormatException ne) { throw new GroupFileException("gid is not a number"); }

        String members = parseField(entry, 4);
        // An empty members field is a group with no members.
        if ("".equals(members)) members = null;
        // Each pass rescans from the start for the i-th member and stops at the first null; for
        // "a,b" indexes 1 and 2 give a and b, index 3 gives null.
        for (int i=1; true; i++) {
            String member = parseMember(members, i);
            if (member==null) break;
            this.members.add(member);
        }

    }
    
    /**
     * For group staff, gid 10 and members a and b this gives "staff:*:10:a,b" followed by a
     * newline.
     */
    public String formatLine() throws GroupFileException {

        // format: group:*:gid:user,user
        String line = group+":*:"+gid+":";

        for (int i=0; i<members.size(); i++) {
            if (i>0) line += ",";
            line += (String)members.get(i);
        }
        line += "\n";

        return line;
    }

    public String getGroup () { return group; }

    public int getGID () { return gid; }

    public void setGID (int gid) { this.gid=gid; }

    public String[] getMembers () {
        return (String[])members.toArray(new String[0]);
        
    }

    public void addMember (String member) throws GroupFileException {
        if (member==null) throw new GroupFileException ("member is null");
        for (int i=0; i<members.size(); i++) {
            if (member.equals((String)members.get(i)))
                return;
        }
        members.add(member);
    }

    /**
     * Removes only the first equal entry, so a duplicate kept by the array constructor stays; an
     * absent member throws.
     */
    public void removeMember (String member) throws GroupFileException {
        if (member==null) throw new GroupFileException ("member is null");
        for (int i=0; i<members.size(); i++) {
            if (member.equals((String)members.get(i))) {
                members.remove(i);
                return;
            }
        }
        throw new GroupFileException (member+" is not in this group");
    }

    protected String parseField (String line, int index) {

        // Fields count from 1 and are split on colons; for "staff:*:10:a,b" index 3 gives "10",
        // index 4 runs to the end and gives "a,b", and index 5 gives null.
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

    protected String parseMember (String line, int index) {

        int begin = 0, end = 0;

        if (line==null) return null;

        for (int i=0; i<index; i++) {
            begin = (i==0) ? 0 : end+1;
            end = line.indexOf(",", begin);
            if (end==-1 && i<index-1)
                return null; // not found, must be end of record and fields not terminating properly.
        }

        // we're at the terminator
        if (end==-1) return line.substring(begin);
        
        return line.substring(begin, end);
    }
}
