/*
 * A composite Swing control that lays out an on/off switch, a one-pixel gap and, only when a
 * metering repeater is supplied, a bar meter inside a black frame. A network value reaches the
 * inner cDecorationRedirector, which hands it to the Swing event thread. There DecorationChanged
 * chooses the switch's IN or OUT image set. LinkDecorationTo queues parameter links from a source
 * path to the decoration object and, when it exists, to the meter model. Mouse and action
 * listeners go to the inner switch, and Destruct should be the last call because it releases and
 * nulls each part.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class cProcIndicationButton extends javax.swing.JComponent
{
   private cOnOffSwitch mLatchingSwitch;
   private cDecorationRedirector mDecorationRedirector;
   private cJCustomModelTickedTwoColourBarMeter mGRMeter;
   private cJColouredPanel mMeterBorderPanel;
   private cAHNet mAHNet;
   protected boolean mShowDecoration;
   /**
    * Set by LinkDecorationTo and read by DecorationChanged to reverse which image set counts as
    * on.
    */
   protected boolean mDecorationInvert;
   private static final Color METER_ON_COLOUR = new Color(255,0,0);
   private static final Color METER_OFF_COLOUR = new Color(115,0,0);
   private cDefaultTickedInOutMeterModelDrv mMeterModel;
   private cButtonImages mINImages;
   private cButtonImages mOUTImages;
   /**
    * The last raw decoration value, before any inversion, kept so SetButtonImages can apply new
    * images in the same IN/OUT sense.
    */
   private int mDecorationValue;

   public cProcIndicationButton(cAHNet AHNet,
                                iMeteringRepeater MeteringRepeater,
                                iScannedItemParent ScannedItemParent,
                                String Name,
                                cButtonImages INSwitchImages,
                                cButtonImages OUTSwitchImages,
                                String OnText,
                                String OffText,
                                cFontManager FontManager,
                                iTraceManager TraceManager)
   {
      super();

      mAHNet = AHNet;
      mINImages = INSwitchImages;
      mOUTImages = OUTSwitchImages;
      mLatchingSwitch = new cOnOffSwitch(mAHNet, Name, mINImages,OnText,OffText,FontManager, TraceManager);

      mDecorationRedirector = new cDecorationRedirector(mAHNet,Name,TraceManager);

      if (MeteringRepeater != null)
      {
         // The meter model takes the AHNet, so it is built under the registry router's poll lock,
         // and the finally block releases the lock even if construction throws.
         AHNet.GetRegistryRouter().MessagesPollLock();

         try
         {
            mMeterModel = new cDefaultTickedInOutMeterModelDrv(   0,
                                                               MeteringRepeater,             // Metering repeater
                                                               32767,
                                                               -768,
                                                               0,
                                                               mAHNet,
                                                               Name + " GRMeter",             // Name
                                                               true,
                                                               TraceManager);
         }
         finally
         {
            AHNet.GetRegistryRouter().MessagesPollUnLock();
         }

         // The meter is two pixels shorter than the IN images, and the 1-pixel insets above and
         // below it in the black panel make up the difference: for 20-pixel images the meter is 18
         // high and the framed panel 20.
         mGRMeter = new cJCustomModelTickedTwoColourBarMeter(  ScannedItemParent,
                                                               -7680,
                                                               0,
                                                               4,
                                                               mINImages.getHeight(this) - 2,
                                                               METER_ON_COLOUR,
                                                               METER_OFF_COLOUR,
                                                               mMeterModel);
         // A black panel with centred, unstretched contents and 1-pixel insets on every side shows
         // as a one-pixel black frame around the meter.
         mMeterBorderPanel = new cJColouredPanel(Color.BLACK,new GridBagLayout());

         GridBagConstraints GBConst = new GridBagConstraints();
         GBConst.gridx = 0;
         GBConst.gridy = 0;
         GBConst.gridwidth = 1;
         GBConst.gridheight = 1;
         GBConst.fill = GridBagConstraints.NONE;
         GBConst.anchor = GridBagConstraints.CENTER;

         GBConst.insets = new Insets(1,1,1,1);
         GBConst.weightx = 0;
         GBConst.weighty = 0;

         mMeterBorderPanel.add(mGRMeter,GBConst);


      }

      // With no border and no border painting, the switch occupies just the area its images draw.
      mLatchingSwitch.setBorder(BorderFactory.createEmptyBorder());
      mLatchingSwitch.setBorderPainted(false);


      // Runs after the switch and the optional meter panel exist because it adds them as children;
      // the panel is added only when the meter was built.
      DoLayout();
      mShowDecoration = true;
   }


   /**
    * Each part is released and its field nulled, so a second call skips anything already released.
    */
   public void Destruct()
   {
      if (mLatchingSwitch != null)
      {
         mLatchingSwitch.Destruct();
         mLatchingSwitch = null;
      }
      if (mGRMeter != null)
      {
         mGRMeter.ReleaseListeners();
         mGRMeter = null;
      }

      if (mMeterModel != null)
      {
         mMeterModel.Destruct();
         mMeterModel = null;
      }
      if (mDecorationRedirector != null)
      {
         mDecorationRedirector.Destruct();
         mDecorationRedirector = null;
      }
   }

   /**
    * Reapplying the stored decoration value makes the new images show at once in the current
    * IN/OUT state.
    */
   public void  SetButtonImages(cButtonImages INButtons, cButtonImages OUTButtons )
   {
      mINImages = INButtons;
      mOUTImages = OUTButtons;
      DecorationChanged(mDecorationValue);
   }

   private void DoLayout()
   {
      // Children run left to right: switch, 1-pixel strut, then the framed meter if present.
      setLayout(new BoxLayout(this,BoxLayout.X_AXIS));

      add(mLatchingSwitch);

      add(Box.createHorizontalStrut(1));

      if (mGRMeter != null)
      {
         add(mMeterBorderPanel);
      }
   }

   public void SetSwitchState(cGUICompileTimeConst.eSwitchState SwitchState)
   {
      mLatchingSwitch.SetSwitchState(SwitchState);
   }

   public cGUICompileTimeConst.eSwitchState GetSwitchState()
   {
      return mLatchingSwitch.GetSwitchState();
   }


   /**
    * Builds a link from the source path and parameter to the decoration net object with the fixed
    * destination parameter, and queues it. The same command object is then refilled with the meter
    * model's name and queued again. Invert is only stored, so it takes effect on the next
    * DecorationChanged rather than on the images already shown.
    */
   public void LinkDecorationTo(String Path, int Param, int RemoveLink, boolean Invert)
   {
      cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

      ParameterLinkingCommand.mRemoveLink = RemoveLink;
      ParameterLinkingCommand.mSourcePath = Path;
      ParameterLinkingCommand.mSourceParameter = Param;
      ParameterLinkingCommand.mDestinationPath = mDecorationRedirector.GetSwitchObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;   //Fixed destination
      ParameterLinkingCommand.mSyncToSource = 255;

      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

      if (mMeterModel != null)
      {
         //Also link side meter
         ParameterLinkingCommand.mRemoveLink = RemoveLink;
         ParameterLinkingCommand.mSourcePath = Path;
         ParameterLinkingCommand.mSourceParameter = Param;
         ParameterLinkingCommand.mDestinationPath = mMeterModel.GetSwitchObjectName();
         ParameterLinkingCommand.mDestinationParameter = 32768;   //Fixed destination
         ParameterLinkingCommand.mSyncToSource = 255;
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
      }

      mDecorationInvert = Invert;
   }

   /**
    * Requires the side meter, which exists only when the constructor received a metering repeater.
    */
   public void LinkSideMeterTo(int MeterPoint)
   {
      mMeterModel.SetMeteringRepeaterParameter((int)MeterPoint);
   }

   /**
    * Listeners are attached to the inner switch instead of this component, so presses on the
    * switch reach them.
    */
   public synchronized void addMouseListener(MouseListener l)
   {
      cUtilityMethods.AddMouseListenerToComponent(mLatchingSwitch,l);
   }

   public synchronized void removeMouseListener(MouseListener l)
   {
      cUtilityMethods.RemoveMouseListenerFromComponent(mLatchingSwitch,l);
   }

   public void addActionListener(ActionListener l)
   {
      mLatchingSwitch.addActionListener(l);
   }

   public void removeActionListener(ActionListener l)
   {
      mLatchingSwitch.removeActionListener(l);
   }


   /**
    * Only a positive value means on; zero and negatives mean off. The raw value is stored before
    * inversion. For example, with inversion set, a value of 5 gives on, flipped to off, so the OUT
    * images are used.
    */
   public void DecorationChanged(int NewValue)
   {
      boolean SwitchedOn;

      SwitchedOn = NewValue > 0;
      mDecorationValue=NewValue;
      if (mDecorationInvert)
      {
         SwitchedOn = ! SwitchedOn;
      }

      if (SwitchedOn)
      {
         mLatchingSwitch.SetButtonImages(mINImages);
      }
      else
      {
         mLatchingSwitch.SetButtonImages(mOUTImages);
      }
   }


   /**
    * Switch driver for a cSwitchNetObject named after the button plus " Decoration NetObj",
    * through which linked parameters deliver decoration values. ReadSwitch always reports 0.
    */
   private class cDecorationRedirector implements iSwitchDriver
   {
      private cSwitchNetObject mDecorationNetObject;

      private cDecorationRedirector(cAHNet AHNet,String ObjectName,iTraceManager TraceManager)
      {
         mDecorationNetObject = new cSwitchNetObject(this,AHNet,ObjectName + " Decoration NetObj",false,TraceManager);
      }

      public void Destruct()
      {
         if (mDecorationNetObject != null)
         {
            mDecorationNetObject.Unregister();
            mDecorationNetObject = null;
         }
     }

      /**
       * Returns null once Destruct has unregistered the net object.
       */
      public String GetSwitchObjectName()
      {
         if (mDecorationNetObject != null)
         {
            return mDecorationNetObject.GetObjectName();
         }
         else
         {
            return null;
         }
       }

      public int ReadSwitch()
      {
         return 0;
      }

      public void WriteSwitch(int NewValue)
      {
         // Posting to the Swing event thread means the image swap runs there, whichever thread
         // delivered the value.
         SwingUtilities.invokeLater(new Runnable ()
         {
            public void run()
            {
               DecorationChanged(NewValue);
            }
         });
      }
   }
}
