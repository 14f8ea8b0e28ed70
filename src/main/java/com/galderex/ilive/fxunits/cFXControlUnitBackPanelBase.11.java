package com.galderex.ilive.fxunits;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cJMonoChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

  public abstract class cFXControlUnitBackPanelBase extends cWindowBase
  {
  private final int mUnit;

  private enum eFXInputSource
    {
	    FX_INPUT_1
	   ,FX_INPUT_2
	   ,FX_INPUT_3
	   ,FX_INPUT_4
    }
  
  /**
   * The FX input whose source is being edited. Each cFXInputPanel compares itself with this value
   * to choose its border.
   */
  private eFXInputSource mCurruntFXInputSource = eFXInputSource.FX_INPUT_1; 

	protected cFontManager mFontManager;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
  private cAudioSourceDescriptionBuilder mAudioSourceDescriptionBuilder;
  /**
   * Set while controls are changed by code, to hold back dirty-state checks until the batch ends.
   * It is volatile because it is also cleared in deferred event-queue tasks.
   */
  private volatile boolean mSkipCheckingDirtyStatus;

  protected cJComboBox mFXPatchingTypeCombo;

  private cJComboBox mInsertFXChannelTypeCombo;
  private cJChannelStripTypeRangeTextField mInsertFXLinkedChannelNumberTextField;
  private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoLeftChannelNumberTextField;
  private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoRightChannelNumberTextField;

  protected enum eFXPatchingType { NOT_ASSIGNED("Not Assigned"),INSERT("Insert"),SYSTEM("Mix->Return");
  private String mLabel;
  eFXPatchingType(String Label) {mLabel = Label;}
  @Override public String toString()
  	{
    return mLabel;
  	}
    }
  
  private abstract static class cAudioBaseEnumTypeComboWrapper
    {
  	 public cMixConfigurationSettings.eChannelStripType mChannelStripType;
     public String mAlias;

    public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType)
	  	{ 		
  	  mChannelStripType = ChannelStripType;
  	  mAlias = ChannelStripType.toString();  	  
	  	}
    
    public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType,String Alias)
		{
    	mChannelStripType = ChannelStripType;
	  mAlias = Alias;
		}
    
    public abstract Object GetType();
    @Override public String toString() { return mAlias; }
    }
  
  private static class cSourceTypeComboWrapper extends cAudioBaseEnumTypeComboWrapper
    { 
  	public cAudioSource.eSourceType mSourceType;

	public cSourceTypeComboWrapper(cAudioSource.eSourceType Type,cMixConfigurationSettings.eChannelStripType ChannelStripType)
  	{
  	  super(ChannelStripType);
  	  mSourceType = Type;
  	}
	
    public cSourceTypeComboWrapper(cAudioSource.eSourceType Type,cMixConfigurationSettings.eChannelStripType ChannelStripType,String Alias)
	  	{
	  	super(ChannelStripType,Alias);
      mSourceType = Type;
  	  }
    
    @Override public Object GetType() { return mSourceType; }
    }
      
  private cJComboBox mSystemFXInputChannelTypeCombo;
  private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;
  private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField;
  
  private cJComboBox mSetMonoStereoFXInputSourceTypeCombo;
  private cJComboBox mSetMonoOnlyFXInputSourceTypeCombo;
  
  private cJChannelStripTypeRangeTextField mMultiFXInputChannelNumberTextField;
  private cJMonoChannelStripTypeRangeTextField mMultiFXMonoInputChannelNumberTextField;
  private cJFXUnitExpandedIOTextField mMultiFXUnitInputTextField;  
  
  private cChannelTypeComboBoxListener mChannelTypeComboBoxListener;

    public class cFXPatchingTypeComboActionListener implements ItemListener
  	{
    public void itemStateChanged(ItemEvent e)
  	  {
      if (HaveWeBeenDestroyedYet() == true) return;
  	  if (e.getStateChange() == ItemEvent.SELECTED)
  	    {
  		// Listeners run nested: this one calls the channel-type listener directly. Only the
  		// outermost caller that found the flag clear may clear it again, so the inner calls skip
  		// their own dirty checks and leave one check at the end.
  		boolean ResetSkipCheckingDirtyStatus = mSkipCheckingDirtyStatus == false;
  		if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = true;
  		if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.INSERT) 
  		  {
  		  // The indices are reset before the forced type change, so the rebuilt fields start from
  		  // index 0 whatever this panel last showed.
  		  mInsertFXLinkedChannelNumberTextField.SetChannelIndexByPost(0);
  		  mInsertFXDualMonoLeftChannelNumberTextField.SetChannelIndexByPost(0);
  		  mInsertFXDualMonoRightChannelNumberTextField.SetChannelIndexByPost(0);
  		  // A synthetic SELECTED event is sent straight to the listener because re-selecting the
  		  // current combo item fires no ItemEvent. This resets the number fields to the current
  		  // channel strip type and updates their enabled state.
  		  mChannelTypeComboBoxListener.itemStateChanged(new ItemEvent(mInsertFXChannelTypeCombo,ItemEvent.ITEM_STATE_CHANGED,mInsertFXChannelTypeCombo.getSelectedItem(),ItemEvent.SELECTED));//Force value change
  		  ForceChannelNameSyncInsert();
  		  }
  		else if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.SYSTEM)
  		  {
  		  mSystemFXInputChannelNumberTextField.SetChannelIndexByPost(0);
  		  mSystemFXUnitInputTextField.SetFXIOIndex(0);
  		  mChannelTypeComboBoxListener.itemStateChanged(new ItemEvent(mSystemFXInputChannelTypeCombo,ItemEvent.ITEM_STATE_CHANGED,mSystemFXInputChannelTypeCombo.getSelectedItem(),ItemEvent.SELECTED));//Force value change
  		  ForceChannelNameSyncSystem();
  		  }
  		AssignFxUnitBackPanelImage();
  		ReLayoutControls();
  		// The flag is cleared before CheckDirtyStatus, so the single check below sees every change
  		// made above at once.
  		if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = false;
  		CheckDirtyStatus();
  	    }
  	  }
  	}

    private class cChannelTypeComboBoxListener implements ItemListener
  	{
  	public void itemStateChanged(ItemEvent e)
  	  {
  	  if (HaveWeBeenDestroyedYet() == true) return;
  	  if (e.getStateChange() == ItemEvent.SELECTED)
  	    {
  		boolean ResetSkipCheckingDirtyStatus = mSkipCheckingDirtyStatus == false;
  		if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = true;
    	Object Source = e.getSource();
    	// Every combo routed here must hold cAudioBaseEnumTypeComboWrapper items, or this cast
    	// throws. Only the system and multi-FX branches go on to cast to cSourceTypeComboWrapper.
    	cMixConfigurationSettings.eChannelStripType ChannelType = ((cAudioBaseEnumTypeComboWrapper)(((cJComboBox)Source).getSelectedItem())).mChannelStripType;
    	if (Source == mInsertFXChannelTypeCombo) 
      	  {
    	  mInsertFXLinkedChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
       	  mInsertFXDualMonoLeftChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
       	  mInsertFXDualMonoRightChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
    	  EnableNumberField(ChannelType,mInsertFXLinkedChannelNumberTextField);
    	  // Input channels may have some mono positions disabled. A negative index after the reset
    	  // shows that no usable mono channel exists, so each side is enabled only on a valid
    	  // index and not on the channel count.
    	  if (ChannelType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
    	    {
            //Don't allow disabled mono possibilities.
            mInsertFXDualMonoLeftChannelNumberTextField.SetEnabled(mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex() >= 0);
            mInsertFXDualMonoRightChannelNumberTextField.SetEnabled(mInsertFXDualMonoRightChannelNumberTextField.GetChannelIndex() >= 0);
            }
    	  else
    	    {
    		  EnableNumberField(ChannelType,mInsertFXDualMonoLeftChannelNumberTextField);
       		  EnableNumberField(ChannelType,mInsertFXDualMonoRightChannelNumberTextField);
    	    }
      	  }
    	else if (Source == mSystemFXInputChannelTypeCombo)
      	  {
    	  // Visibility is updated before the fields are reset, so the field that receives index 0
    	  // is the one now shown for this source type.
    	  ShowHideSystemInputNumberControls();
    	  cAudioSource.eSourceType SourceType = ((cSourceTypeComboWrapper)((cJComboBox)Source).getSelectedItem()).mSourceType;
    	  switch(SourceType)
    	    {
    	    // Rack outputs are addressed by FX I/O index, not by a channel strip number, so only
    	    // the expanded I/O field is reset.
    	    case SOURCE_RACK_OUTPUTS:mSystemFXUnitInputTextField.SetFXIOIndex(0);break;
    	    default:
    	      {
    	  	  mSystemFXInputChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
    		  EnableNumberField(ChannelType,mSystemFXInputChannelNumberTextField);
    	      }
    	    }
      	  }
    	//Both combos share this listener
    	else if ((Source == mSetMonoStereoFXInputSourceTypeCombo) || (Source == mSetMonoOnlyFXInputSourceTypeCombo))
    	  {
     	  cAudioSource.eSourceType SourceType = ((cSourceTypeComboWrapper)((cJComboBox)Source).getSelectedItem()).mSourceType;
    	  ShowMultiFXInputNumberControls(SourceType);
    	  switch(SourceType)
		    {
			case SOURCE_RACK_OUTPUTS:mMultiFXUnitInputTextField.SetFXIOIndex(0);break;
			case SOURCE_DIRECT_OUTS: 
			  {
				// Direct outs go to the mono field when it applies and to the linked field
				// otherwise. Only the field in use is reset, and only it gets its enabled state
				// updated.
				if (MultiFXMonoTextfieldAplicable() == true)
				  {
				  mMultiFXMonoInputChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
                  //Don't allow disabled mono possibilities.
                  mMultiFXMonoInputChannelNumberTextField.SetEnabled(mMultiFXMonoInputChannelNumberTextField.GetChannelIndex() >= 0);
				  }
				else
				  {
				  mMultiFXInputChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
				  EnableNumberField(ChannelType,mMultiFXInputChannelNumberTextField);
				  }
			  }
			  break;
			default:
			  {
			  mMultiFXInputChannelNumberTextField.SetChannelStripTypeAndIndex(ChannelType,0);
			  EnableNumberField(ChannelType,mMultiFXInputChannelNumberTextField);
			  }
		    }
    	  // Runs after every source-type branch, so the shown channel names follow the field that
    	  // was just reset.
    	  ForceChannelNameSyncFXInput();
    	  }
    	if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = false;
      	CheckDirtyStatus();
  	    }
  	  }

  	/**
  	 * A field is enabled only when its channel strip type has at least one channel. Mix types read
  	 * their count from the current mix configuration, so a mix type with zero channels leaves the
  	 * field disabled.
  	 */
  	private void EnableNumberField(cMixConfigurationSettings.eChannelStripType ChannelType,cJTextFieldBase ChannelNumberTextField)
  	  {
  	  int NumOfType;
  	  if (ChannelType.IsMixesChannelType() == true) NumOfType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelType);
      else NumOfType = 64;//non-mix channel types have a fixed count
  	  ChannelNumberTextField.SetEnabled(NumOfType > 0);
  	  }
  	}
    
    private class cApplyButtonPressedActionListener implements ActionListener
  	{
  	public void actionPerformed(ActionEvent e)
  	  {
  	  if (HaveWeBeenDestroyedYet() == true) return;
  	  boolean ResetSkipCheckingDirtyStatus = mSkipCheckingDirtyStatus == false;
  	  if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = true;
  	  ApplyButtonPressed();
  	  // The flag is cleared, and the controls refreshed, on a later event-queue pass. Change
  	  // events raised while applying are then handled first without starting dirty checks on
  	  // half-applied state.
  	  SwingUtilities.invokeLater(new Runnable() { public void run() { if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = false; UpdateControls(); } });
  	  }
  	}

    private class cMultiFXInputApplyButtonPressedActionListener implements ActionListener
  	{
  	public void actionPerformed(ActionEvent e)
  	  {
  	  if (HaveWeBeenDestroyedYet() == true) return;
  	  boolean ResetSkipCheckingDirtyStatus = mSkipCheckingDirtyStatus == false;
  	  if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = true;
  	  CommitFXInputChange();
  	  // The same deferral as the main apply: the flag is cleared and dirty status checked only
  	  // after the events queued by the commit have run.
  	  SwingUtilities.invokeLater(new Runnable() { public void run() { if (ResetSkipCheckingDirtyStatus == true) mSkipCheckingDirtyStatus = false; CheckDirtyStatus(); } });
  	  }
  	}
  
    private class cCancelButtonPressedActionListener implements ActionListener
  	{
  	public void actionPerformed(ActionEvent e)
  	  {
  	  if (HaveWeBeenDestroyedYet() == true) return;
  	  // Cancel drops local edits by reloading every control from the current state.
  	  UpdateControls();
  	  }
  	}

    /**
     * A clickable tile for one FX input. A press selects its input, and ResetBorder shows the
     * selected one with the selected-radio border.
     */
    private class cFXInputPanel extends cJPanelImageBorder
  	{
      private eFXInputSource mFXInputSource;
      private cJLabel mFXInputLabel,mSourceLabel;
      public cFXInputPanel(eFXInputSource FXInputSource,Dimension Size)
        {
        super(new GridBagLayout(),cFXImages.GetFXBorderRepository(mTraceManager).mRadioBtn3DPanelBorder,cFXIdentity.DEFAULT_BACKGROUND_COLOR,cFXIdentity.DARK_GREY_PANEL_INNER_COLOR,Size);
      	mFXInputSource = FXInputSource;
        // This client property opts the panel into mouse redirection, so presses on the child
        // labels still reach the listener added below.
        putClientProperty("Mouse Redirecton Enabled",true);
        // Labels are 1-based for the user: FX_INPUT_1 (ordinal 0) shows as "IP 1 : ".
        mFXInputLabel = new cJLabel("IP " + (mFXInputSource.ordinal() + 1) + " : ",cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE,mFontManager);
        mSourceLabel = new cJLabel("",cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE,mFontManager);
        GridBagConstraints GBConst = new GridBagConstraints();
  		GBConst.gridx = 0; GBConst.gridy = 0;
  		GBConst.gridwidth = 1; GBConst.gridheight = 1;
  		GBConst.fill = GridBagConstraints.NONE;
  		GBConst.anchor = GridBagConstraints.WEST;
  		GBConst.insets = new Insets(0,6,0,6);// top,left,bottom,right
  		GBConst.weightx = 0.0f; GBConst.weighty = 1.0f;
  		add(mFXInputLabel,GBConst);
  		GBConst.gridx = 1; GBConst.gridy = 0;
  		GBConst.gridwidth = 1; GBConst.gridheight = 1;
  		GBConst.fill = GridBagConstraints.NONE;
  		GBConst.anchor = GridBagConstraints.WEST;
  		GBConst.insets = new Insets(0,0,0,0);// top,left,bottom,right
  		GBConst.weightx = 1.0f; GBConst.weighty = 1.0f;
  		add(mSourceLabel,GBConst);
  		addMouseListener(new MouseAdapter() { @Override public void mousePressed(MouseEvent e) { SetCurrentFXInputSource(mFXInputSource); } });
        }
      
      private void SetSourceLabel()
        {
    	// The enum ordinal is used as the 0-based input index, so FX_INPUT_3 reads input 2. Enum
    	// order must match the unit's input order.
    	mSourceLabel.SetText(mAudioSourceDescriptionBuilder.GetAudioDescriptionForAudioSource(GetCurrentFXInputSource(mFXInputSource.ordinal()),false,true));
        }
      
      private void ResetBorder()
        {
        // Compared with the outer current selection, so every panel has to be reset whenever that
        // selection changes.
        if (mFXInputSource == mCurruntFXInputSource) setBorder(cFXImages.GetFXBorderRepository(mTraceManager).mSelectedRadioBtn3DPanelBorder);
        else setBorder(cFXImages.GetFXBorderRepository(mTraceManager).mRadioBtn3DPanelBorder);
        // A border change can alter the insets, so the layout is revalidated before repainting.
        revalidate();
        repaint();
        }
	  }

	private class cFXUnitIOChangeListener implements ChangeListener
  	{
	public void stateChanged(ChangeEvent e)
	  {
	  if (HaveWeBeenDestroyedYet() == true) return;
	  // The event carries one flag per unit. Only changes to this panel's unit (mUnit) trigger a
	  // refresh, and an mUnit outside the array's range would throw here.
	  if (((cChannelMapperDiscovery.cFXUnitIOChangeEvent)e).mFXUnitIOChanged[mUnit] == true) UpdateControls();
	  }
	}
  
	private class cMixConfigurationChangeListener implements ChangeListener
	{
	public void stateChanged(ChangeEvent e)
	{
	  if (HaveWeBeenDestroyedYet() == true) return;
	  MixConfigurationChanged();
	}
	}

  private class cFXIOModeChangeListener implements ChangeListener
  	{
    public void stateChanged(ChangeEvent e)
      {      
      if (HaveWeBeenDestroyedYet() == true) return;
      // An I/O mode change only affects whether the panel differs from the applied state, so the
      // controls are not reloaded.
      CheckDirtyStatus();
      }
    }
  
  private class cSlaveExpanderChangeListener implements ChangeListener
  	{
    public void stateChanged(ChangeEvent e)
      {      
      if (HaveWeBeenDestroyedYet() == true) return;
      UpdateControls();
      }
    }
  
  private class cChanelNameChangeListener implements ChangeListener
  	{
    public void stateChanged(ChangeEvent e)
      {      
      if (HaveWeBeenDestroyedYet() == true) return;
      UpdateControls();
      }
    }

  }
