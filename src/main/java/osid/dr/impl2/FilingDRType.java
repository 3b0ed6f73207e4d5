/*
 * Fixed Type for filing-backed repositories, built from three constant strings.
 */
package osid.dr.impl2;

import osid.shared.Type;

public class FilingDRType extends Type
{
    public FilingDRType ()
    {
        super("DigitalRepository", "DigitalRepository", "Filing");
    }
}
