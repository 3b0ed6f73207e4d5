/*
 * Pairs an int key with any object and serves as its own Comparator. sort orders an array of
 * MyObject by key from largest to smallest, so keys 3 and 7 come out as 7, 3.
 */
package net.lanvario.edunet.util;

import java.util.Arrays;
import java.util.Comparator;

public class MyObject  implements Comparator
{
	int compValue;
	Object object;
	public MyObject(int compValue, Object object) {
		this.compValue = compValue;
		this.object = object;		
	}
	public int compare(Object o1, Object o2) {
		return ((MyObject)o2).getCompValue() - ((MyObject)o1).getCompValue();
	}
	/**
	 * Equality looks only at the key, not at the wrapped object.
	 */
	public boolean equals(Object o2) {
		return this.getCompValue() == ((MyObject)o2).getCompValue();
	}
	public int getCompValue(){
		return compValue;
	}
	public Object getObject(){
		return object;
	}
	public String toString() {
		return "Key:" + String.valueOf(compValue) + ", value: " + object.toString();
	}
	public void setCompValue(int compValue) {
		this.compValue = compValue; 
	}
	
	public static Object[] sort(Object[] o){
		Arrays.sort(o, new MyObject(0, null));	
		return o;
	}
}
