package osid.hierarchy.impl;

import java.util.ArrayList;

/**
 * An iterator over node types: the one of osid.hierarchy.impl3, under this package's name.
 */
public class TypeIterator extends osid.hierarchy.impl3.TypeIterator {

	public TypeIterator(ArrayList list)
		throws osid.shared.SharedException{
			// All behaviour comes from the impl3 iterator over the given list.
			super(list);
		}
}
