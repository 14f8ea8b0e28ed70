package com.galderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumnModel;

/**
 * UI delegate for every JTableHeader (it is registered under Swing's "TableHeaderUI" key). The
 * cells are drawn by the header renderers as in the basic look and feel, then outlined in the
 * colour stored under "TableHeader.cellBorder", the same colour as the table grid.
 */
public class cBasicTableHeaderUI extends BasicTableHeaderUI
{
  /**
   * Read once in installDefaults, so a later change to the key takes effect only when the delegate
   * is installed again.
   */
  private Color mCellBorderColour;

  public static ComponentUI createUI(JComponent c)
  {
    return new cBasicTableHeaderUI();
  }

  @Override
  protected void installDefaults()
  {
    super.installDefaults();

    // The key holds a Color rather than a Border; anything else leaves the cells without outline
    mCellBorderColour = UIManager.getColor("TableHeader.cellBorder");
  }

  @Override
  public void paint(Graphics g, JComponent c)
  {
    super.paint(g, c);

    // Without a colour or a column model there is nothing to outline; the cells stay as the
    // renderers drew them.
    if ((mCellBorderColour == null) || (header.getColumnModel() == null))
    {
      return;
    }

    TableColumnModel ColumnModel = header.getColumnModel();
    Rectangle Clip = g.getClipBounds();
    // With no clip the whole header is being painted, so every cell is tested against the full
    // header area.
    if (Clip == null)
    {
      Clip = new Rectangle(0, 0, header.getWidth(), header.getHeight());
    }

    g.setColor(mCellBorderColour);
    int Height = header.getHeight();

    for (int Column = 0; Column < ColumnModel.getColumnCount(); Column++)
    {
      Rectangle Cell = header.getHeaderRect(Column);
      if (Cell.intersects(Clip))
      {
        // The header's height, not the cell's, is used, so every outline runs the full height; the
        // minus ones keep the right and bottom edges inside the area.
        g.drawRect(Cell.x, Cell.y, Cell.width - 1, Height - 1);
      }
    }
  }
}
