/*
 * Transparent overlay panel that catches mouse events and forwards them to the closest eligible
 * widget under mRoot. On each press, ConsumeEvent rebuilds the widget list and converts the point
 * to screen coordinates. It then picks the enabled, on-screen widget nearest the point within
 * CLIP_SENSITIVITY. The listener remembers that widget and sends it a press, then a release, and a
 * click only if the click lands nearest the same widget. Entered and exited events are not
 * forwarded.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.plaf.metal.MetalScrollButton;

public class cMouseRedirector extends JPanel
{
   /**
    * Client-property key. A Boolean value set on a component overrides the built-in choice of
    * whether it may receive redirected events.
    */
   final public static String MOUSE_REDIRECTION_ENABLED = "Mouse Redirecton Enabled";
   
   /**
    * Starting delta for the nearest-widget search. Only widgets whose delta is strictly below 31
    * can be chosen.
    */
   private static final int CLIP_SENSITIVITY = 31;
   
   private final cMouseListener mMouseListener;
   /**
    * Volatile and false by default, so the constructor's SetEnabled(true) sees a change and
    * attaches the listener.
    */
   private volatile boolean mEnabled;
   private final iTraceManager mTraceManager;
   private final JComponent mRoot;
   private final boolean mAllowViewPorts;
   
   public cMouseRedirector(JComponent Root, iTraceManager TraceManager)
   {
      this(Root, false, TraceManager);
   }
      
   public cMouseRedirector(JComponent Root, boolean AllowViewPorts, iTraceManager TraceManager)
   {
      cUtilityMethods.MakeTransparent(this);
      mTraceManager = TraceManager;
      mMouseListener = new cMouseListener();
      mRoot = Root;
      mAllowViewPorts = AllowViewPorts;
      SetEnabled(true);
   }

   public void SetEnabled(boolean Enabled)
   {
      // Acts only on a change, so repeated calls never add the listener twice or remove it when
      // absent.
      if(mEnabled != Enabled)
      {
         mEnabled = Enabled;
         if(mEnabled)
         {
            cUtilityMethods.AddMouseListenerToComponent(this, mMouseListener);
         }
         else
         {
            cUtilityMethods.RemoveMouseListenerFromComponent(this, mMouseListener);
         }
      }
   }

   private void RegisterWidget(JComponent Widget, Vector<JComponent> RegisteredWidgets)
   {
      // Skips components already in the list so each is measured once.
      if(!RegisteredWidgets.contains(Widget))
      {
         RegisteredWidgets.add(Widget);
      }
   }

   private Vector<JComponent> ParseHierarchy()
   {
      Vector<JComponent> RegisteredWidgets = new Vector<JComponent>(100, 50);
      RecursivelyParseHierarchy(mRoot, RegisteredWidgets);
      return RegisteredWidgets;
   }

   /**
    * Decides eligibility per component. An explicit Boolean property wins, then MetalScrollButton
    * is excluded, and otherwise iMVCController and AbstractButton qualify. An eligible widget is
    * registered and its children are not searched. Any other container is searched recursively
    * unless it is a JViewport and mAllowViewPorts is false.
    */
   private void RecursivelyParseHierarchy(Container CurrentRoot, Vector<JComponent> RegisteredWidgets)
   {
      Component[] Components = CurrentRoot.getComponents();
      for(Component c: Components)
      {
         if(c instanceof JComponent)
         {
            JComponent jc = (JComponent)c;
            boolean MouseRedirectionEnabled;
            Object MouseRedirectionProperty = jc.getClientProperty(MOUSE_REDIRECTION_ENABLED);
            if(MouseRedirectionProperty instanceof Boolean)
            {
               MouseRedirectionEnabled = (Boolean)MouseRedirectionProperty;
            }
            else if(jc instanceof MetalScrollButton)
            {
               MouseRedirectionEnabled = false;
            }
            else
            {
               MouseRedirectionEnabled = (jc instanceof iMVCController) || (jc instanceof AbstractButton);
            }
            if(MouseRedirectionEnabled)
            {
               RegisterWidget(jc, RegisteredWidgets);
               continue;
            }
         }
         if(c instanceof Container)
         {
            if(!(c instanceof JViewport) || mAllowViewPorts)
            {
               RecursivelyParseHierarchy((Container)c, RegisteredWidgets);
            }
         }
      }
   }

   /**
    * All three checks must hold. If mRoot fails them, ConsumeEvent returns null and nothing is
    * forwarded.
    */
   private static boolean ConfirmComponentIsOnScreen(JComponent c)
   {
      return (c.isShowing() && c.isDisplayable() && c.isVisible());
   }
   
   /**
    * Returns the nearest widget with coordinates for the forwarded event, or null when the root is
    * hidden or nothing lies within CLIP_SENSITIVITY. The passed Point is moved into screen
    * coordinates in place.
    */
   private cWidgetLocation ConsumeEvent(Point Location)
   {
      cWidgetLocation ClosestWidget = null;
      
      if(ConfirmComponentIsOnScreen(mRoot))
      {
         // Rebuilt on each event, so widgets added or hidden since the last click are accounted
         // for.
         Vector<JComponent> RegisteredWidgets = ParseHierarchy();

         Point OurLocationOnScreen = this.getLocationOnScreen();
         Location.translate(OurLocationOnScreen.x, OurLocationOnScreen.y);

         Rectangle WidgetBounds = new Rectangle();
         ClosestWidget = new cWidgetLocation(null, new cUtilityMethods.cLocationDelta(CLIP_SENSITIVITY, 0, 0));
         for(JComponent Widget : RegisteredWidgets)
         {
            if(Widget.isEnabled() && ConfirmComponentIsOnScreen(Widget))
            {
               Point WidgetLocationOnScreen = Widget.getLocationOnScreen();
               Widget.getBounds(WidgetBounds);
               // Moves parent-relative bounds to screen position. For example, bounds at (10, 20)
               // with a screen location of (110, 220) are translated by (100, 200) and now start
               // at (110, 220).
               WidgetBounds.translate(WidgetLocationOnScreen.x - WidgetBounds.x, WidgetLocationOnScreen.y - WidgetBounds.y);
               ClosestWidget.UpdateIfCloser(Widget, cUtilityMethods.GetFullLocationDelta(Location, WidgetBounds));
            }
         }
         if(ClosestWidget.mWidget == null)
         {
            ClosestWidget = null;
         }
      }
         
      return ClosestWidget;
   }

   private static class cWidgetLocation
   {
      private JComponent mWidget;
      private cUtilityMethods.cLocationDelta mLocation;

      private cWidgetLocation(JComponent Widget, cUtilityMethods.cLocationDelta Location)
      {
         mWidget = Widget;
         mLocation = Location;
      }

      /**
       * Uses a strict less-than, so on a tie the widget found first in the hierarchy keeps the
       * event. Tabbed panes have zero x or y raised to 5, which moves the point off the edge, so
       * (0, 12) becomes (5, 12). Combo boxes get (0, 0).
       */
      private void UpdateIfCloser(JComponent Widget, cUtilityMethods.cLocationDelta Location)
      {
         if(Location.mDelta < mLocation.mDelta)
         {
            mWidget = Widget;
            if(mWidget instanceof cJTabbedPane) //tab headers etc
            {
               int x = Location.mX;
               int y = Location.mY;
               if(x == 0)
               {
                  x = 5;
               }
               if(y == 0)
               {
                  y = 5;
               }
               mLocation = new cUtilityMethods.cLocationDelta(Location.mDelta, x, y);
            }
            else if(mWidget instanceof JComboBox)
            {
               mLocation = new cUtilityMethods.cLocationDelta(Location.mDelta, 0, 0);
            }
            else
            {
               mLocation = Location;
            }
         }
      }

      @Override
      public String toString()
      {
         return "Widget:" + (mWidget == null ? "null" : mWidget.getClass().getName()) + " " + mLocation.toString();
      }      
   }

   private class cMouseListener implements MouseListener
   {
      private cWidgetLocation mCurrentWidget;
      
      /**
       * Copies the original event's id, time, modifiers, click count, popup flag and button. It
       * uses the chosen widget as source and its stored x and y.
       */
      private MouseEvent SpoofMouseEvent(cWidgetLocation Widget, MouseEvent e)
      {
         return new MouseEvent(Widget.mWidget, e.getID(), e.getWhen(), e.getModifiersEx(), Widget.mLocation.mX, Widget.mLocation.mY, e.getClickCount(), e.isPopupTrigger(), e.getButton());
      }
      
      @Override
      public void mouseClicked(MouseEvent e)
      {
         // Forwards the click only when the nearest widget at click time is the one that received
         // the press.
         final cWidgetLocation WidgetLocation = ConsumeEvent(e.getPoint());
         if(((WidgetLocation != null) && (mCurrentWidget != null)) && (WidgetLocation.mWidget == mCurrentWidget.mWidget))
         {
            cUtilityMethods.FireMouseClicked(WidgetLocation.mWidget.getListeners(MouseListener.class), SpoofMouseEvent(WidgetLocation, e));
         }
      }

      @Override
      public void mousePressed(MouseEvent e)
      {
         // The chosen widget is kept after release so the click that follows can be matched
         // against it.
         mCurrentWidget = ConsumeEvent(e.getPoint());
         if(mCurrentWidget != null)
         {
            cUtilityMethods.FireMousePressed(mCurrentWidget.mWidget.getListeners(MouseListener.class), SpoofMouseEvent(mCurrentWidget, e));
         }
      }
      
      @Override
      public void mouseReleased(MouseEvent e)
      {
         // The release always goes to the pressed widget, wherever the pointer is now.
         if(mCurrentWidget != null)
         {
            cUtilityMethods.FireMouseReleased(mCurrentWidget.mWidget.getListeners(MouseListener.class), SpoofMouseEvent(mCurrentWidget, e));
         }
      }

      @Override
      public void mouseEntered(MouseEvent e)
      {
      }

      @Override
      public void mouseExited(MouseEvent e)
      {
      }
   }
}
