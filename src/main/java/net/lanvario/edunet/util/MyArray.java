/*
 * A two-way map between non-negative integer positions and string values. array maps the index
 * text to its value, and indexes maps each value back to its Integer position.
 */
package net.lanvario.edunet.util;

import java.util.HashMap;
import java.util.Iterator;

public class MyArray {
	HashMap array, indexes;
	 public MyArray() {
	 	array = new HashMap();
	 	indexes = new HashMap();
	 }
	
	 
	 public void add(int index, String value)
	 {
	 	// Negative indexes and null values are ignored. A value that gets replaced keeps its old
	 	// reverse entry.
	 	if (index > -1 && value != null)  {
			array.put(String.valueOf(index), value);
			indexes.put(value, new Integer(index));
		}
		
	 }
	
	 public String get(int index)
	 {
	 	return (String)array.get(String.valueOf(index));
	 }
	 
	 public Integer get(String key)
	 {
	 	return (Integer) indexes.get(key);
	 }
	 
	 public Iterator getvalues() {return array.keySet().iterator();}
	 
	 public Iterator getKeys() {return indexes.keySet().iterator();}
	 
	 public boolean contains(int index) {
	 	return array.containsKey(String.valueOf(index));
	 }
	 
	 public boolean contains(String value) {
		return  indexes.containsKey(value);
	 }
}
