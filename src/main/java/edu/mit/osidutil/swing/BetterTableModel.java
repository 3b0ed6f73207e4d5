package edu.mit.osidutil.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
* JTable has a variety of contructors that allow the table to be created from
* a data array and a column name array.  This can be somewhat restrictive as
* there is no guarantee that the data array is populated, but allows columns
* to have names even if they contain no data.  This class allows columns to be
* added to the table as well as rows after the table has been initialized, and
* allows column names to be specified.
*/
public class
BetterTableModel
implements
TableModel
{
    /**
    * the data rows
    */
    private ArrayList rows;
    /**
    * the column names
    */
    private ArrayList columnNames;
    /**
    * whether or not columns are editable
    */
    private ArrayList editable;
    /**
    * List of TableModelListener objects listening to this table for changes
    */
    private ArrayList listeners = new ArrayList();
    
    /**
    * Default constructor - creates an empty table
    */
    public BetterTableModel()
    {
	rows = new ArrayList();
	columnNames = new ArrayList();
	editable = new ArrayList();
    }
    
    /**
    * Constructor that creates an empty table with specified dimensions
    *
    * @param rowCount the number of rows
    * @param columnCount the number of columns
    */
    public BetterTableModel(int rowCount, int columnCount)
    {
	// Each row starts with a null cell for every column.
	rows = new ArrayList(rowCount);
	columnNames = new ArrayList(columnCount);
	editable = new ArrayList(columnCount);
	
	for (int i=0; i<rowCount; i++)
	{
	    rows.add(i, new ArrayList(java.util.Collections.nCopies(columnCount, null)));
	}
	for (int i=0; i<columnCount; i++)
	{
	    // Every column starts uneditable.
	    editable.add(i, new Boolean(false));
	}
    }
    
    /**
    * Constructor that creates an empty table from a list of columnNames and
    * specifies the number of rows
    * 
    * @param columnNames column names
    * @param rowCount the number of rows
    */
    public BetterTableModel(java.util.List columnNames, int rowCount)
    {
	// Sets up the rows and the editable flags first, then appends the names. An element that is
	// not a String throws ClassCastException.
	this(rowCount, columnNames.size());
	
	for (int i=0; i<columnNames.size(); i++)
	{
	    this.columnNames.add(i, (String)columnNames.get(i));
	}
    }
    
    /**
    * Constructor that creates an empty table from an array of columnNames and
    * specifies the number of rows
    *
    * @param columnNames column names
    * @param rowCount the number of rows
    */
    public BetterTableModel(Object[] columnNames, int rowCount)
    {
	this(rowCount, columnNames.length);
	
	for (int i=0; i<columnNames.length; i++)
	{
	    this.columnNames.add(i, (String)columnNames[i]);
	}
    }
    
    /**
    * Constructor that takes data as a list of lists and column names as a list
    *
    * @param data the data for the table
    * @param columnNames the names of the columns
    */
    public BetterTableModel(java.util.List data, java.util.List columnNames)
    {
	// Cells are copied into the model's own row lists, ahead of their null cells, so adding to or
	// removing from the caller's inner lists later does not change the table. A short row reads
	// null in its missing cells.
	this(columnNames, data.size());
	
	for (int i=0; i<data.size(); i++)
	{
	    List columns = (List)data.get(i);
	    for (int j=0; j<columns.size(); j++)
	    {
		((List)rows.get(i)).add(j, columns.get(j));
	    }
	}
    }
    
    /**
    * Constructor that takes data as an array of arrays and columnNames as an
    * array
    *
    * @param data the data for the table
    * @param columnNames the names of the columns
    */
    public BetterTableModel(Object[][] data, Object[] columnNames)
    {
	// Same copy as the List constructor. Every element of columnNames must be a String.
	this(columnNames, data.length);
	
	for (int i=0; i<data.length; i++)
	{
	    Object[] columns = data[i];
	    for (int j=0; j<columns.length; j++)
	    {
		((List)rows.get(i)).add(j, columns[j]);
	    }
	}
    }
    
    /**
    * Add a new column to the table
    *
    * @param columnName the name of the new column to add
    */
    public void addColumn(String columnName)
    {
	addColumn(columnName, false);
    }
    /**
     * Existing rows get no cell for the new column. The event spans rows 0..size-1 and the new
     * column index, e.g. 3 rows and 2 columns gives rows 0-2, column 2; with no rows, lastRow is
     * -1.
     */
    public void addColumn(String columnName, boolean editable)
    {
	columnNames.add(columnName);
	this.editable.add(new Boolean(editable));
	
	TableModelEvent tme = new TableModelEvent(this, 0, rows.size()-1,
	columnNames.size()-1, TableModelEvent.INSERT);
	// Listeners are notified on the calling thread, in the order they were added.
	for (int i=0; i<listeners.size(); i++)
	{
	    TableModelListener tml = (TableModelListener)listeners.get(i);
	    tml.tableChanged(tme);
	}
    }
    
    /**
    * Add a new row to the table
    *
    * @param row a list containing the data for the new row
    */
    public void addRow(java.util.List row)
    {
	// The caller's list is stored by reference, so later changes to it show in the table without
	// any event.
	rows.add(row);
	TableModelEvent tme = new TableModelEvent(this, rows.size()-1,
	    rows.size()-1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT);
	for (int i=0; i<listeners.size(); i++)
	{
	    TableModelListener tml = (TableModelListener)listeners.get(i);
	    tml.tableChanged(tme);
	}
    }
    
    /**
    * Retrieve the class for the given column
    *
    * @param column the column
    */
    public Class getColumnClass(int column)
    {
	// The class is taken from row 0; with no rows or a null cell there it is Object.
	Object value = (rows.size() > 0) ? getValueAt(0,column) : null;
	return (value == null) ? Object.class : value.getClass();
    }
    
    /**
    * Get the number of columns in the table
    *
    * @return the number of columns in the table.
    */
    public int getColumnCount()
    {
	return columnNames.size();
    }
    
    /**
    * Retrieve the name of the given column
    *
    * @param column the column to retrieve the name of
    */
    public String getColumnName(int column)
    {
	return (String)columnNames.get(column);
    }
    
    /**
    * Retrieve the number of rows in the table
    *
    * @return the number of rows in the table.
    */
    public int getRowCount()
    {
	return rows.size();
    }
    
    /**
    * Retrieve the value of the given cell
    *
    * @param row the row of the cell
    * @param column the column of the cell
    * @return the value of the desired cell
    */
    public Object getValueAt(int row, int column)
    {
	return ((List)rows.get(row)).get(column);
    }
    
    /**
    * Set the value for the given cell
    *
    * @param value the new value of the cell
    * @param row the row of the cell
    * @param column the column of the cell
    */
    public void setValueAt(Object value, int row, int column)
    {
	((List)rows.get(row)).set(column, value);
	// List.set replaces an existing cell and never grows the row.
	TableModelEvent tme = new TableModelEvent(this, row, row, column,
	    TableModelEvent.UPDATE);
	for (int i=0; i<listeners.size(); i++)
	{
	    TableModelListener tml = (TableModelListener)listeners.get(i);
	    tml.tableChanged(tme);
	}
    }
    
    /**
    * Indicates whether the cell at the given row and column is editable
    *
    * @param row the row of the cell
    * @param column of the cell
    * @return true is cell is editable, false otherwise.
    */
    public boolean isCellEditable(int row, int column)
    {
	Boolean b = (Boolean)editable.get(column);
	if (b == null)
	{
	    return false;
	}
	else
	{
	    return b.booleanValue();
	}
    }
    
    /**
    * Set the given column to be editable or uneditable
    *
    * @param column the column to set the editable property of
    * @param editable whether the column should be editable
    */
    public void setEditable(int column, boolean editable)
    {
	// The column must already have an editable flag, otherwise set throws
	// IndexOutOfBoundsException.
	this.editable.set(column, new Boolean(editable));
	TableModelEvent tme = new TableModelEvent(this, 0, rows.size()-1,
	    column, TableModelEvent.UPDATE);
	for (int i=0; i<listeners.size(); i++)
	{
	    TableModelListener tml = (TableModelListener)listeners.get(i);
	    tml.tableChanged(tme);
	}   
    }
    
    /**
    * Add a listener 
    * Note: no checking for duplicates is done in this implementation
    *
    * @param listener
    */
    public void addTableModelListener(TableModelListener listener)
    {
	listeners.add(listener);
    }
    
    /**
    * Remove a listener from the list
    *
    * @param listener
    */
    public void removeTableModelListener(TableModelListener listener)
    {
	// Removes only the first occurrence, so a listener added twice stays registered once.
	listeners.remove(listener);
    }
}
