/*
 * A latching Swing toggle button drawn from a set of switch images. The full constructor stores
 * the trace manager, sizes the component to the images, installs the icons, attaches the model,
 * and then strips text, background, border, opacity, rollover and focus. Text writes are run on
 * the event dispatch thread. Switch state and object-name calls go to the model only when it
 * implements the matching driver interface.
 */
package com.galderex.gui;

import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/** Latching image switch, compatible with <code>ButtonModel</code>.
* To follow switch state changes use <code>addActionListener</code>
* rather than <code>addChangeListener</code>.
*
*@see cJLatchingSwitchBase
*/
public class cJCustomModelLatchingSwitch
    extends cJLatchingSwitchBase
    implements iCustomModelComponent
{
  protected cButtonImages mButtonImages;
  protected static final String uiClassID = "LatchingSwitchUI";

  protected iTraceManager mTraceManager;
  private final String mCreatedThread = null;
  private final boolean mConstructorFinished;

    /**
     * Leaves the images, trace manager and model unset, so GetButtonImages returns null and
     * addChangeListener traces nothing.
     */
    public cJCustomModelLatchingSwitch()
    {
        super();
        mConstructorFinished = true;
    }

  public cJCustomModelLatchingSwitch(cButtonImages ButtonImages, iGUISwitchDriver Model, iTraceManager TraceManager)
  {
    super();

    //Set the TraceManager
    mTraceManager = TraceManager;
    
    //Set the icons
    mButtonImages = ButtonImages;
    // With null images no sizing or icons are applied, and the component keeps its default size
    // until SetButtonImages is given non-null images.
    if (mButtonImages != null) 
    {
        //Set our icons
        SetRigidSize(mButtonImages.getWidth(this), mButtonImages.getHeight(this));
        SetButtonIcons();
    }

    //Set the model
    setModel(Model);

    //Refrain from setting text
    init(null, null);

    //Set the background so that the Image can show
    setBackground(null);

    //Set all other properties
    setBorderPainted(false);
    setBorder(BorderFactory.createEmptyBorder());
    setOpaque(false);
    // The override below ignores its argument, so rollover stays off whoever calls it later.
    setRolloverEnabled(false);
    setFocusable(false);

    mConstructorFinished = true;

  }

    /**
     * Always passes false to the superclass, whatever value a caller gives.
     */
    @Override
  public void setRolloverEnabled(boolean Enabled)
  {
    super.setRolloverEnabled(false);
  }

	@Override
  public String getUIClassID() 
  {
      return uiClassID;
  } 


    /**
     * On the event thread the text is set at once. From any other thread it is queued, so a
     * getText call right after may still return the old text.
     */
    public void SetText(final String text)
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            //If this is the Swing thread, then we are free and clear
            _SetText(text, true);
        }
        else
        {
            //If this isn't the Swing thread, then we must make it so.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    _SetText(text, false);
                }
            });
        }
    }

    /**
     * Sends every text write through SetText, so the thread check always applies.
     */
    @Override
    @Deprecated
    public void setText(String text)
    {
        SetText(text);
    }

    private void _SetText(final String text, final boolean WasOnEventThread)
    {
        // Only a NullPointerException is swallowed; any other exception from the superclass still
        // reaches the caller.
        try
        {
            super.setText(text);
        } //try
        catch (NullPointerException npe)
        {
            // A NullPointerException from setting the text is ignored
        } //try-catch
    } //private _SetText
    
    public void SetButtonImages(cButtonImages ButtonImages)
    {
      // A null argument is ignored: the old images, size and icons stay, and no event fires.
      if(ButtonImages != null)
        {
        mButtonImages = ButtonImages;
        SetRigidSize(mButtonImages.getWidth(this), mButtonImages.getHeight(this));
        SetButtonIcons();
        // Both values are null, so listeners learn only that the images changed and must read them
        // back through GetButtonImages.
        firePropertyChange("Images", null, null);
        }
    }

    private void SetButtonIcons()
   {
      if( mButtonImages != null )
      {

		  // Off-up is the normal icon and off-down the pressed icon; the disabled icon falls back
		  // to off-up when no disabled image exists.
		  this.setIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
		  this.setPressedIcon(new ImageIcon(mButtonImages.mOffDownSwitch));
          if (mButtonImages.mDisabled != null) {
              this.setDisabledIcon(new ImageIcon(mButtonImages.mDisabled));
          } else {
              this.setDisabledIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
          }
          
          
           // The on-state icons are set only when those images exist; the on-down image is used
           // only if an on-up image is present.
           if (mButtonImages.mOnUpSwitch != null){
            this.setSelectedIcon(new ImageIcon(mButtonImages.mOnUpSwitch));
            if (mButtonImages.mOnDownSwitch != null) {
                this.setRolloverSelectedIcon(new ImageIcon(mButtonImages.mOnDownSwitch));
            }
           }
      }
     }
  /**
   * Setting the current, minimum, maximum and preferred size to one value keeps layout managers
   * from resizing the switch.
   */
  public void SetRigidSize(Dimension Size)
  {
    setSize(Size);
    setMaximumSize(Size);
    setMinimumSize(Size);
    setPreferredSize(Size);
  }
    public void SetRigidSize(int Width, int Height)
    {
        Dimension Size = new Dimension(Width, Height);
        SetRigidSize(Size);
    }

    @Override
    public cButtonImages GetButtonImages()
    {
        return mButtonImages;
    }

    /**
     * Returns OFF when the model is not an iGUISwitchDriver, including a null model after
     * ReleaseListeners.
     */
    public cGUICompileTimeConst.eSwitchState GetSwitchState()
    {
        ButtonModel ModelInterface = getModel();

        if(ModelInterface instanceof iGUISwitchDriver)
        {
            return (( iGUISwitchDriver)ModelInterface).GetSwitchState();
        }
        return cGUICompileTimeConst.eSwitchState.OFF;
    }

    public void SetSwitchState(cGUICompileTimeConst.eSwitchState State)
    {
        ButtonModel ModelInterface = getModel();
        // Other model types ignore the request without reporting it.
        if(ModelInterface instanceof iGUISwitchDriver)
        {
            (( iGUISwitchDriver)ModelInterface).SetSwitchState(State);
        }
    }

    public String GetObjectName()
    {
        ButtonModel Model = this.getModel();
        // Tests iSwitchDriver, not iGUISwitchDriver, so a model can support the state calls
        // without a name, or the reverse.
        if(Model instanceof iSwitchDriver)
        {
            return (( iSwitchDriver)Model).GetSwitchObjectName();
        }
        return null;
    }

    @Override
    public void addChangeListener(ChangeListener l) 
    {
        super.addChangeListener(l);
        // Only listeners from com.galderex classes are traced, pointing to addActionListener for
        // state changes; the listener is still added.
        if ((mTraceManager != null) && (l != null) && (l.getClass().getName().contains("com.galderex.")))
        {
          mTraceManager.Trace("****** Do you REALY want to add a " + l.getClass().getName() + " to a cJLatchingSwitch ? " + 
                  "if you want to know when " +  this.getModel().getClass().getName() + ".mSwitchState changes, use addActionListener()");
        }
    }

    /**
     * After this call, GetSwitchState returns OFF and GetObjectName returns null.
     */
    public void ReleaseListeners()
    {
        setModel(null);
    }

} //public class cJCustomModelLatchingSwitch extends cJLatchingSwitchBase
