package osid.hierarchy.impl3;

import java.util.ArrayList;
import java.util.Iterator;

import osid.shared.Type;

public class TypeIterator implements osid.shared.TypeIterator {
	private Iterator it=null;
	private ArrayList li=new ArrayList();
	public TypeIterator(ArrayList list)
		throws osid.shared.SharedException{
			it = list.iterator();
			// The caller's list is shared, not copied, so later changes to it show up in toArray.
			li=list;
		}

	/** returns true if more Types are available in this <code>TypeIterator</code>
	 * @return true if more Types are available.
	 */
	public boolean hasNext()
		throws osid.shared.SharedException{
			return it.hasNext();
		}

	/** gets the Types in this <code>TypeIterator</code> */
	public Type next()
		throws osid.shared.SharedException{
			return (Type)it.next();
		}

	/**
	 * Always returns every element, however far next has already advanced.
	 */
	public Type[] toArray() 
		throws osid.shared.SharedException{
			Type[] types= new osid.shared.Type[li.size()];
			for (int i=0; i<li.size();i++){
				types[i]=(Type)li.get(i);
			}
			return types;
		}
}
