/*
 * Shows an FX input or output selection as two stacked labels inside a text field: "FX Unit n" on
 * top, and "IP" or "OP" with a channel number below. The value lives in a
 * cRawNumberDocumentContCDrv document bound to the named object and ranges over eight units' worth
 * of channels. There are 4 inputs or 8 outputs per unit. In stereo mode the bottom label shows an
 * odd/even pair, and GetFXIOIndex rounds the value down to even.
 */
package com.galderex.ilive.fxunits;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUIRunTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cRawNumberDocumentContCDrv;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.text.Document;

public class cJFXUnitExpandedIOTextField extends cJTextFieldBase implements cRawNumberDocumentContCDrv.iRawNumberTextComponent
{
  private final iLiveManager mLiveManager;
  private final int mRelativeNumber;
  private final String mBottomValuePrepend;
  private boolean  mStereoTarget;
  
  private cJLabel mTopValue;
  private cJLabel mBottomValue;
  
    public cJFXUnitExpandedIOTextField(iLiveManager LiveManager, String ObjectName, boolean FXInputs, boolean StereoTarget, cFontManager FontManager)
    {
    this(LiveManager, 
	ObjectName, 
	FXInputs, 
	StereoTarget,
	FontManager,
	cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE,
	cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE_DC_TRANSP_TFTAC_BLACK);
    }
  
  public cJFXUnitExpandedIOTextField(iLiveManager LiveManager, 
					String ObjectName, 
					boolean FXInputs,
					boolean StereoTarget,
					cFontManager FontManager, 
					cJTextFieldBase.eTextFieldStyle TextFieldStyle, 
					cJLabel.eLabelStyle LabelStyle)
  {
    super("", SwingConstants.CENTER, TextFieldStyle, FontManager);
    mBottomValuePrepend = FXInputs?"IP ":"OP ";
    // Channels per unit, which sets the index range: 0..31 for inputs and 0..63 for outputs.
    mRelativeNumber = FXInputs?4:8;
    mLiveManager = LiveManager;
    mStereoTarget = StereoTarget;
    UseMultipleLabels(FontManager, LabelStyle);
   
    //Lock polling while the document is created and registers its listener
    mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
    // The unlock is in finally, so the poll lock is released even if creating the document throws.
    try
    {
	    // Bounds 0 and 8*mRelativeNumber-1 cover eight FX units of channels.
	    setDocument(new cRawNumberDocumentContCDrv(this, mLiveManager.GetAHNet(), ObjectName, 0, (8*mRelativeNumber)-1, mLiveManager.GetTraceManager()));
    }
    finally
    {
	    mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock(); 
    }
  }
  
  private void UseMultipleLabels(cFontManager FontManager, cJLabel.eLabelStyle Style)
  {
    mTopValue = new cJLabel("", SwingConstants.CENTER, Style, FontManager);
    mBottomValue = new cJLabel("", SwingConstants.CENTER, Style, FontManager);
    
    // The labels are laid out inside the text field itself, so they overlay it.
    setLayout(new GridBagLayout());
    LayoutLabels();
  }
  
  public void LayoutLabels()
  {
    GridBagConstraints GBConst = new GridBagConstraints();
    //Layout
    GBConst.gridx = 0;
    // Rows 0 and 1 have equal weights, so each label gets half the height and the full width.
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.BOTH;
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets(0,0,0,0);
    GBConst.weightx = 1;
    GBConst.weighty = 1;
    add(mTopValue,GBConst);
    //Layout
    GBConst.gridx = 0;
    GBConst.gridy = 1;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.BOTH;
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets(0,0,0,0);
    GBConst.weightx = 1;
    GBConst.weighty = 1;
    add(mBottomValue,GBConst);
  }
  
  /**
   * For outputs, index 13 gives unit 13/8 = 1, shown as "FX Unit 2", and channel 13%8+1 = 6; mono
   * shows "OP 6", stereo drops to 5 and shows "OP 5/6".
   */
  public void SetText(int FXIONumber)
  {
    int FXUnit = FXIONumber / mRelativeNumber;
    int IONumber = (FXIONumber % mRelativeNumber)+1;
    mTopValue.SetText("FX Unit "+(FXUnit+1));
    if (mStereoTarget)
    {
      //Ensure that IO number is always Odd!
      if ((IONumber & 1) == 0)
	IONumber--;
      
      mBottomValue.SetText(mBottomValuePrepend+IONumber+"/"+(IONumber+1));
    }
    else
      mBottomValue.SetText(mBottomValuePrepend+IONumber);
    // Revalidates so the labels are laid out again with their new text.
    revalidate();
  }
  
  @Override
  public void SetUserControlSelected(boolean Selected)
  {
    super.SetUserControlSelected(Selected);
    // Passes the selection state on so both labels match the field's highlight.
    mTopValue.SetUserControlSelected(Selected);
    mBottomValue.SetUserControlSelected(Selected);
    
  }
  
  public void SetTargetStereo(boolean Stereo)
  {
    // Redraws only on a real change, using the current document value.
    if (mStereoTarget != Stereo)
    {
      mStereoTarget = Stereo;
      SetText(GetFXIOIndex());
    }
  }
  
  /*
   *Set the controller value. This will cause the control to be updated as appropriate.
   */
  public void SetFXIOIndex(int index)
  {
    Document ContinuousDoc = getDocument();
    // If the document is not a cRawNumberDocumentContCDrv, the call does nothing.
    if (ContinuousDoc instanceof cRawNumberDocumentContCDrv)
    {
      ((cRawNumberDocumentContCDrv)ContinuousDoc).SetContinuousControllerValue(index);
    }
  }
  
    /*
   *Get the controller value. If the controller is not configured, the value will be zero.
   */
  public int GetFXIOIndex()
  {
    Document ContinuousDoc = getDocument();
    int FXIOIndex = 0;
    if (ContinuousDoc instanceof cRawNumberDocumentContCDrv)
    {
      FXIOIndex = ((cRawNumberDocumentContCDrv)ContinuousDoc).GetValue();
    }
    
    // In stereo mode an odd index is rounded down to the even one, e.g. 13 becomes 12; the return
    // below runs in every case.
    if (mStereoTarget)
      if ((FXIOIndex & 1) != 0)
	FXIOIndex--;
      
      return FXIOIndex;
     }
}
