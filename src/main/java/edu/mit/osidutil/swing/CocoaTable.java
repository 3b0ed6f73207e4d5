package edu.mit.osidutil.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;

/*
* This class implements a JTable with a cocoa look and feel.
* The cocoa L&F alone does not give the horizontally striped look that the
*   OS makes use of; this class adds it.
*/
public class
CocoaTable
extends
JTable
{
	private Color alternateColor = new Color(237, 243, 254);
	private Color highlightFgColor = Color.white;
	private Color highlightBgColor = new Color(61, 128, 223);
	private int fontScale = 0;	// no scale by default
	private boolean stripe = true;
	
	/**
	* Constructor
	*
	* @param delta the increment by which the font size will be changed 
	*/
	public
	CocoaTable (
		int delta
	)
	{
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setShowGrid(false);
		// Added to the renderer's font size on every cell, e.g. 2 turns 12pt into 14pt. Negative
		// values shrink the font.
		fontScale = delta;
	}
	
	/**
	* Default constructor
	*/
	public CocoaTable ()
	{
		this(0); 
	}
	
	/**
	* Specify if the table should be striped
	*
	* @param s striping
	*/
	public void
	setStriping (
		boolean s
	)
	{
		stripe = s;
	}
	
	/**
	* Overrides prepareRenderer to added striping (if on) and font rescaling
	*
	* @param prenderer the renderer to prepare
	* @param row the row
	* @param col the column
	* @return the prepared renderer
	*/
	public Component
	prepareRenderer (
		TableCellRenderer prenderer,
		int row,
		int col
	)
	{
		Component c = super.prepareRenderer(prenderer, row, col);

		// The style is forced to plain, so bold or italic set by the renderer is lost.
		Font nf = new
			Font(c.getFont().getName(), Font.PLAIN, c.getFont().getSize() + fontScale); 
		c.setFont(nf);
		
		// Striping replaces the renderer's own selection colours with the ones from fgColorForRow
		// and bgColorForRow.
		if (stripe)
		{
			c.setForeground(fgColorForRow(row));
			c.setBackground(bgColorForRow(row));
		}

		return c;
	}
	
	/**
	* Overrides paint to paint striping on empty rows (if striping is on)
	*
	* @param g the graphics object
	*/
	public void
	paint (
		Graphics g
	)
	{
		// The empty-row stripes are painted after the real rows, in the area below them.
		super.paint(g);
		if (stripe)
		{
			paintEmptyRows(g);
		}
	}
	
	/**
	 * Returns true if the viewport's height is greater than the table's preferred height,
	 * otherwise returns false.
	 *
	 * @return true if the table should track the viewport height
	 */
	public boolean
	getScrollableTracksViewportHeight ()
	{
		if (getParent() instanceof JViewport)
		{
			JViewport parent = (JViewport)getParent();
			// Stretching the table to a taller viewport lets paint reach the empty area below the
			// last row.
			return parent.getHeight() > getPreferredSize().height;
		}
		return false;
	}

	/**
	* Returns the foreground color based on the row and whether the row is selected.
	*
	* @param row the row
	* @return the foreground color for the row
	*/
	protected Color
	fgColorForRow (
		int row
	)
	{
		// getSelectedRow gives only the lowest selected index, or -1 with no selection. In a
		// multi-row selection the other selected rows are drawn as unselected.
		if (row == getSelectedRow())
		{
			return highlightFgColor;
		}
		else
		{
			return getForeground();
		}
	}
	
	/**
	* Returns the background color based on the row and whether the row is selected.
	*
	* @param row the row
	* @return the background color for the row
	*/
	protected Color
	bgColorForRow (
		int row
	)
	{
		if (row == getSelectedRow())
		{
			return highlightBgColor;
		}
		else if (row % 2 == 1)
		{
			return alternateColor;
		}
		else
		{
			return getBackground();
		}
	}

	/**
	* Paints the empty rows for striping
	*
	* @param g the graphics object
	*/
	protected void
	paintEmptyRows (
		Graphics g
	)
	{
		int rows = getRowCount();
		Rectangle clip = g.getClipBounds();
		// E.g. 3 rows of 16px and a clip that ends 100px down: 48 < 100, and ceil(100/16) = 7, so
		// rows 3 to 6 are filled.
		if (rows * rowHeight < clip.y + clip.height)
		{
			for (int i = rows; i < Math.ceil((double)(clip.y + clip.height) / rowHeight); ++i)
			{
				g.setColor(bgColorForRow(i));
				g.fillRect(clip.x, i * rowHeight, clip.width, rowHeight);
			}
		}
	}
}
