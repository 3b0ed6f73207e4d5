package osid.dbc.impl;

import java.io.Serializable;
import java.util.Calendar;

/**
 *  One parameter of a prepared or callable statement: its 0-based index, its value or its
 *  registered out type, and the flags that tell which of these are set.
 */
public class PreparedObject implements Serializable {
	private int index = 0;

	private Object object = null;

	private int targetSqlType = 0;

	private int scale = 0;

	private String typeName = null;

	private Calendar calendar = null;

	/**
	 * targetSqlType, scale and calendar count only while hasType, hasScale and hasCalendar are
	 * true. Their defaults of 0 and null are not values a caller set.
	 */
	private boolean hasType = false;

	private boolean hasScale = false;

	private boolean hasCalendar = false;

	/**
	 * True for an out parameter registration, false for an input value.
	 */
	private boolean columnType = false;

	private boolean isSetNull = false;

	public PreparedObject() {
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Object getObject() {
		return object;
	}

	/**
	 * The object must be Serializable for this parameter to be serialized.
	 */
	public void setObject(Object object) {
		this.object = object;
	}

	public int getTargetSqlType() {
		return targetSqlType;
	}

	/**
	 * Does not set hasType; callers raise that flag themselves.
	 */
	public void setTargetSqlType(int targetSqlType) {
		this.targetSqlType = targetSqlType;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public boolean getHasType() {
		return hasType;
	}

	public void setHasType(boolean hasType) {
		this.hasType = hasType;
	}

	public boolean getHasScale() {
		return hasScale;
	}

	public void setHasScale(boolean hasScale) {
		this.hasScale = hasScale;
	}

	public boolean getHasCalendar() {
		return hasCalendar;
	}

	public boolean getColumnType() {
		return columnType;
	}

	public void setColumnType(boolean columnType) {
		this.columnType = columnType;
	}

	public boolean getIsSetNull() {
		return isSetNull;
	}
}
