package com.galderex.common;

import com.galderex.gui.iGlassPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.SwingUtilities;

/**
 * A layout whose positions are decided at run time instead of in code. A component gets, in this
 * order: the Rectangle it was added with; the bounds stored for it in the resource
 * "SimpleClassName.layout" next to RelativeClass, under the key "TargetName.ComponentName" with the
 * value "x,y,width,height" (a width or height below 0 means the preferred one); otherwise its
 * preferred size, placed left to right in add order and wrapped onto new rows. With ShowOutlines the
 * glass pane draws each laid-out component's outline and name, to help while placing them.
 */
public class cRuntimeLayout implements LayoutManager2
{
  private static final int GAP = 5;

  private final Container mTarget;
  private final Properties mStoredBounds = new Properties();
  private final HashMap<Component, Rectangle> mConstraints = new HashMap<Component, Rectangle>();

  public cRuntimeLayout(Class<?> RelativeClass, Container Target, boolean ShowOutlines, final iGlassPane GlassPane)
  {
    mTarget = Target;

    // Example: RelativeClass MainPanel reads "MainPanel.layout" from MainPanel's package.
    InputStream In = RelativeClass.getResourceAsStream(RelativeClass.getSimpleName() + ".layout");
    if (In != null)
    {
      try
      {
        mStoredBounds.load(In);
        In.close();
      }
      catch (IOException e)
      {
        // Unreadable positions: the components are flowed instead.
      }
    }

    // The glass pane must be a Component to convert coordinates into it; otherwise no outlines are
    // drawn.
    if (ShowOutlines && GlassPane instanceof Component)
    {
      GlassPane.AddPainter(new iCallBack()
      {
        public Object Run(Object... Parameters)
        {
          PaintOutlines((Graphics)Parameters[0], (Component)GlassPane);
          return null;
        }
      });
    }
  }

  @Override
  public void addLayoutComponent(Component Child, Object Constraints)
  {
    if (Constraints instanceof Rectangle)
    {
      // Copied, so later changes to the caller's Rectangle do not move the component.
      mConstraints.put(Child, new Rectangle((Rectangle)Constraints));
    }
  }

  @Override
  public void addLayoutComponent(String Name, Component Child)
  {
  }

  @Override
  public void removeLayoutComponent(Component Child)
  {
    // Forgets only the given Rectangle; stored bounds for the component still apply if it is added
    // again.
    mConstraints.remove(Child);
  }

  @Override
  public void layoutContainer(Container Parent)
  {
    Arrange(Parent, Parent.getWidth(), true);
  }

  @Override
  public Dimension preferredLayoutSize(Container Parent)
  {
    // Before the container has a width, flowed components are not wrapped and all sit on one row.
    return Arrange(Parent, (Parent.getWidth() > 0) ? Parent.getWidth() : Integer.MAX_VALUE, false);
  }

  @Override
  public Dimension minimumLayoutSize(Container Parent)
  {
    // Same as the preferred size.
    return preferredLayoutSize(Parent);
  }

  @Override
  public Dimension maximumLayoutSize(Container Parent)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  @Override
  public float getLayoutAlignmentX(Container Parent)
  {
    return 0.5f;
  }

  @Override
  public float getLayoutAlignmentY(Container Parent)
  {
    return 0.5f;
  }

  /**
   * Nothing is cached; every layout works everything out again.
   */
  @Override
  public void invalidateLayout(Container Parent)
  {
  }

  /** Places (if Apply) the visible children and returns the size they take up, insets included. */
  private Dimension Arrange(Container Parent, int Width, boolean Apply)
  {
    Insets In = Parent.getInsets();
    // MAX_VALUE is kept as it is, so with no width there is no right edge to wrap at.
    int Right = (Width == Integer.MAX_VALUE) ? Width : Width - In.right;
    int X = In.left;
    int Y = In.top;
    int RowHeight = 0;
    int ExtentX = 0;
    int ExtentY = 0;

    for (Component Child : Parent.getComponents())
    {
      if (!Child.isVisible())
      {
        continue;
      }
      Rectangle Bounds = FixedBounds(Parent, Child);
      if (Bounds == null)
      {
        Dimension Size = Child.getPreferredSize();
        // A component is never wrapped when it is first in its row, so one wider than the row sits
        // there alone. Example: width 100, no insets, widths 40, 40, 40: x 0 and 45; the third
        // would end at 130, so it moves to x 0 of the next row.
        if (X > In.left && X + Size.width > Right)
        {
          X = In.left;
          Y += RowHeight + GAP;
          RowHeight = 0;
        }
        Bounds = new Rectangle(X, Y, Size.width, Size.height);
        X += Size.width + GAP;
        RowHeight = Math.max(RowHeight, Size.height);
      }
      if (Apply)
      {
        Child.setBounds(Bounds);
      }
      // Fixed bounds count too, so stored positions beyond the flow enlarge the preferred size.
      ExtentX = Math.max(ExtentX, Bounds.x + Bounds.width);
      ExtentY = Math.max(ExtentY, Bounds.y + Bounds.height);
    }
    return new Dimension(ExtentX + In.right, ExtentY + In.bottom);
  }

  /** The bounds given for Child, or null if it is to be flowed. */
  private Rectangle FixedBounds(Container Parent, Component Child)
  {
    Rectangle Given = mConstraints.get(Child);
    if (Given != null)
    {
      return new Rectangle(Given);
    }
    // An unnamed parent or child makes the text "null" part of the key.
    String Stored = mStoredBounds.getProperty(Parent.getName() + "." + Child.getName());
    if (Stored == null)
    {
      return null;
    }
    // Example: "10,20,-1,30" gives x 10, y 20, the preferred width and height 30. Fewer than four
    // numbers, or text that is not a number, leaves the component to be flowed; extra values are
    // ignored.
    String[] Values = Stored.split(",");
    try
    {
      Dimension Preferred = Child.getPreferredSize();
      int Width = Integer.parseInt(Values[2].trim());
      int Height = Integer.parseInt(Values[3].trim());
      return new Rectangle(Integer.parseInt(Values[0].trim()), Integer.parseInt(Values[1].trim()),
                           (Width < 0) ? Preferred.width : Width, (Height < 0) ? Preferred.height : Height);
    }
    catch (NumberFormatException | ArrayIndexOutOfBoundsException e)
    {
      return null;
    }
  }

  private void PaintOutlines(Graphics G, Component GlassPane)
  {
    // No outlines while the target is not on screen.
    if (!mTarget.isShowing())
    {
      return;
    }
    G.setColor(Color.MAGENTA);
    for (Component Child : mTarget.getComponents())
    {
      if (Child.isShowing())
      {
        // Child locations are relative to the target, so they are moved into glass pane
        // coordinates.
        Point Corner = SwingUtilities.convertPoint(mTarget, Child.getLocation(), GlassPane);
        // One less than the size keeps the outline inside the component.
        G.drawRect(Corner.x, Corner.y, Child.getWidth() - 1, Child.getHeight() - 1);
        // String.valueOf draws "null" for an unnamed child, where drawString would throw; the
        // 12-pixel drop puts the text's baseline inside the outline.
        G.drawString(String.valueOf(Child.getName()), Corner.x + 2, Corner.y + 12);
      }
    }
  }
}
