/*
 * Base window for one effects unit: it holds one controller model per parameter and provides
 * nested widgets that show a model's value and write user input back to it, including text
 * readouts, pots, rotary encoders, LED selectors, image switches and a combo box. Most parameter
 * widgets register in mTFTConectingParamControls and with mUserControlManager, and
 * UpdateiFXProgramType disconnects them all before rewriting every model's range from the new
 * program type. GetLibraryData keeps mLibraries as the sorted libraries of this unit type and
 * notifies library-array listeners such as cFXLCDTextField, whose model picks a library to recall
 * to mTargetFXUnitNames.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.ImageRotator;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cDefaultCRMContCDrv;
import com.galderex.gui.cDeltaCRMContCDrv;
import com.galderex.gui.cDeltaDocumentContCDrvBase;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cScannedOnceCRMContCDrv;
import com.galderex.gui.cTFTControllableAffinePotIcons;
import com.galderex.gui.cTFTControllablePotIcons;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iConditionallyConnectingUserControl;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iNonDisconnectingUserControl;
import com.galderex.gui.iUserControl;
import com.galderex.gui.iUserControlManager;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iLiveManager;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.MouseInputAdapter;

/**
 * Subclasses supply the on and off logos for the unit button and build their layouts from the
 * nested widgets. Widget constructors read mCurrentIFXDSPProgType.DEF for the parameter name and,
 * where they register, call mUserControlManager. They therefore need a current program type and a
 * parent window that implements iUserControlManager, since otherwise that field is null.
 */
public abstract class cFXControlUnitBase extends cWindowBase implements iFXControlUnit
{
	// Constants
	protected final cProgramType.eFXUnitType mFXUnitType;
	
	// References
	protected final iUserControlManager mUserControlManager;
	/**
	 * Zero-based unit number. It is shown and used in names as mUnit+1, so unit 0 appears as 1 on
	 * the button and as 01 in formatted names.
	 */
	protected final int mUnit;
	/**
	 * One model per parameter, indexed like the program type's DEF.mParameters;
	 * ForceFXCRMContCDRangeUpdate gives model i the min and max of entry i.
	 */
	protected final iFXCRMContCDrv mParameterControls[];
	/**
	 * Widgets whose user-control connections are dropped when the program type changes. Every add,
	 * remove and iteration locks the vector itself.
	 */
	protected final Vector<iMVCController> mTFTConectingParamControls = new Vector<iMVCController>(24);
	/**
	 * The latest unit buttons built by CreateiFXUnitButtonBackgroundOff and On; SetiFXProgramName
	 * updates only these two.
	 */
	private cFXUnitButton mFXUnitButtonOn, mFXUnitButtonOff;
    /**
     * Names passed to RecallObjectsFromLibrary; it holds one entry, built in the constructor from
     * the host name and the unit number.
     */
    protected Vector<String> mTargetFXUnitNames;	
    protected cIFXDSPProgTypeDefines.eIFXDSPProgType mCurrentIFXDSPProgType;
    /**
     * A null program name lets FlushFirstLibrary recall a library and makes cFXLCDTextField start
     * with a library name instead.
     */
    protected String mCurrentProgramName, mCurrentFXEngineName;
    protected JPanel mFXUnitBackground;
    protected cFontManager mFontManager;
    protected cLibraryManager mLibraryManager;
    private cLibrarysChangedListener mLibrarysChangedListener;
	/**
	 * Libraries of this unit type in sorted order. Its own monitor guards every read and
	 * replacement, and its indexes are the values of cFXLCDTextField's model.
	 */
	protected final Vector<cLibrary> mLibraries = new Vector<cLibrary>();
	/**
	 * One event reused for every library-array notification, with this window as its source.
	 */
	private final ChangeEvent changeEvent = new ChangeEvent(this);
	/**
	 * Listeners told when GetLibraryData replaces the contents of mLibraries.
	 */
	private EventListenerList mLibraryArrayChangedListenerList = new EventListenerList();
    
    /**
     * Logo drawn on the unit button in its off state; read each time an off button is built.
     * GetiFXUnitButtonLogoOn plays the same part for the on state.
     */
    protected abstract Icon GetiFXUnitButtonLogoOff();
    protected abstract Icon GetiFXUnitButtonLogoOn();
	
    /**
     * Enum constants compare by identity, so an unchanged type returns false without touching any
     * widget or range. A new type is stored before ForceFXCRMContCDRangeUpdate reads it, and true
     * tells the caller that ranges were rewritten.
     */
    protected boolean UpdateiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
    {
    	if(mCurrentIFXDSPProgType != IFXDSPProgType)
    	{
    		mCurrentIFXDSPProgType = IFXDSPProgType;
    		ForceFXCRMContCDRangeUpdate();
    		return(true);
    	}
    	return(false);
    }

    /**
     * Disconnects every registered widget before rewriting ranges, all under the vector's lock so
     * no widget can register or deregister midway. Model i takes the min and max of
     * DEF.mParameters[i], so DEF must define at least as many parameters as there are models. In
     * the constructor the vector is still empty, so only ranges are written there.
     */
    private void ForceFXCRMContCDRangeUpdate()
    {
    	synchronized (mTFTConectingParamControls)
		{
			for (iMVCController TFTControl : mTFTConectingParamControls) mUserControlManager.DisconnectThisController(TFTControl); //Force dissconnect!!
			for (int i=0; i<mParameterControls.length; i++)
			{
				mParameterControls[i].WriteControllerRange(mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterType.mMin, mCurrentIFXDSPProgType.DEF.mParameters[i].mParameterType.mMax, false);
			}
		}
    }
    
    /**
     * Shows a parameter as formatted value and unit text laid over a background icon, with the
     * parameter name below. It follows its model through a change listener, swaps icons for the
     * selected and disabled states, and can be suspended from connecting to a user control.
     */
    protected class cFXParamTextFieldTFTControl extends JComponent implements iMVCController, iFXTFTControl, iConditionallyConnectingUserControl
    {
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private cProgramType.eIFXDSPParamFormat mFormat;
        private final JPanel mControlPanel;
        private final JLabel mControlBackground;
        private final cJLabel mControlValue;
        private final cJLabel mControlUnits;
        private final JPanel mControlValuePanel;
        private final cJLabel mControlLabel;
        private final boolean mCondenseUnits;
        private cValueChangeListener mValueChangeListener;
        private Icon mFX_TFT_Control, mFX_TFT_Control_Active, mFX_TFT_Control_Disabled;
        private boolean mEnabled = true;
        private boolean mSelected;
        /**
         * Volatile, so a change made by SetSuspendTFTConection on one thread is seen by
         * ShouldUserControlConnect on another.
         */
        private volatile boolean mSuspendTFTConection = false;
        
        /**
         * Same as the full constructor with CondenseUnits false.
         */
        public cFXParamTextFieldTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index, Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled, cJLabel.eLabelStyle VALUE_TEXT_STYLE, cJLabel.eLabelStyle VALUE_UNITS_TEXT_STYLE, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel)
        {
        	this(CRModel, IFXDSPParamType, IFXParamConstness, index, TFT_Control, TFT_Control_Active, TFT_Control_Disabled, VALUE_TEXT_STYLE, VALUE_UNITS_TEXT_STYLE, LABEL_TEXT_STYLE, ShowLabel, false);
        }
        /**
         * Takes the display format from the parameter type's own mFormat.
         */
        public cFXParamTextFieldTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index, Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled, cJLabel.eLabelStyle VALUE_TEXT_STYLE, cJLabel.eLabelStyle VALUE_UNITS_TEXT_STYLE, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel, boolean CondenseUnits)
        {
        	this(CRModel, IFXDSPParamType, IFXParamConstness, IFXDSPParamType.mFormat, index, TFT_Control, TFT_Control_Active, TFT_Control_Disabled, VALUE_TEXT_STYLE, VALUE_UNITS_TEXT_STYLE, LABEL_TEXT_STYLE, ShowLabel, CondenseUnits);
        }
        public cFXParamTextFieldTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, cProgramType.eIFXDSPParamFormat Format, int index, Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled, cJLabel.eLabelStyle VALUE_TEXT_STYLE, cJLabel.eLabelStyle VALUE_UNITS_TEXT_STYLE, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel, boolean CondenseUnits)
        {
           mFX_TFT_Control = TFT_Control;
           mFX_TFT_Control_Active = TFT_Control_Active;
           mFX_TFT_Control_Disabled = TFT_Control_Disabled;
           // Without a disabled icon the normal one is reused, so disabling then changes only the
           // text look.
           if(mFX_TFT_Control_Disabled == null) mFX_TFT_Control_Disabled = mFX_TFT_Control;
           setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
           setBorder(null);
           setBackground(null);
           setOpaque(false);
           mCRModel = CRModel;
           mIFXDSPParamType = IFXDSPParamType;
           mIFXParamConstness = IFXParamConstness;
           mFormat = Format;
           mCondenseUnits = CondenseUnits;
           mControlBackground = new JLabel(mFX_TFT_Control, SwingConstants.CENTER);

           mControlValuePanel = new JPanel();
           mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.X_AXIS));
           mControlValuePanel.setBackground(null);
           mControlValuePanel.setOpaque(false);; 
           mControlValue = new cJLabel("", SwingConstants.CENTER, VALUE_TEXT_STYLE, mFontManager);
           mControlUnits = new cJLabel("", SwingConstants.CENTER, VALUE_UNITS_TEXT_STYLE, mFontManager);
           mControlValue.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlValue.setAlignmentY(Component.BOTTOM_ALIGNMENT);
           mControlUnits.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlUnits.setAlignmentY(Component.BOTTOM_ALIGNMENT);
           // Glue on both sides centres the value and units pair; condensed units get a 1-pixel
           // gap instead of any spacing inside the unit string.
           mControlValuePanel.add(Box.createHorizontalGlue());
           mControlValuePanel.add(mControlValue);
           if(mCondenseUnits) mControlValuePanel.add(Box.createRigidArea(new Dimension(1,1)));
           mControlValuePanel.add(mControlUnits);
           mControlValuePanel.add(Box.createHorizontalGlue());

           mControlPanel = new JPanel();
           mControlPanel.setLayout(new OverlayLayout(mControlPanel));
           mControlPanel.setBackground(null);
           mControlPanel.setOpaque(false); 
           mControlValuePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlValuePanel.setAlignmentY(Component.CENTER_ALIGNMENT);
           mControlBackground.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlBackground.setAlignmentY(Component.CENTER_ALIGNMENT);
           
           // In an OverlayLayout the component added first is painted on top, so the value text
           // sits over the background icon.
           mControlPanel.add(mControlValuePanel);
           mControlPanel.add(mControlBackground);

           // Reads the parameter name for index from the current program type, so
           // mCurrentIFXDSPProgType must be set before any widget is built.
           mControlLabel = new cJLabel(mCurrentIFXDSPProgType.DEF.GetParameterName(index), LABEL_TEXT_STYLE, mFontManager); 
           mControlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
           if(!ShowLabel) mControlLabel.setVisible(false);
           add(mControlPanel);
           add(mControlLabel);
           
           // The listener is attached before the first read. The first display uses the
           // range-limited value, while later updates in cValueChangeListener use the raw
           // controller value.
           mValueChangeListener = new cValueChangeListener();
           mCRModel.addChangeListener(mValueChangeListener);
           int Value = mCRModel.ReadRangeLimitedControllerValue();
           mControlValue.SetText(mFormat.FormatString(Value));
           String Units;
           // Condensing removes every space from the unit string, so a unit string such as " ms"
           // becomes "ms".
           if(mCondenseUnits) Units = mFormat.GetUnitString(Value).replace(" ", "");
           else Units = mFormat.GetUnitString(Value);
           mControlUnits.SetText(Units);
           
           // A null parameter or a constant one starts disabled; SetEnabled would also force false
           // for these types.
           if((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) SetEnabled(false);

           // Registration comes last, after the widget is fully built, so a disconnect or connect
           // cannot reach a half-built control.
           synchronized (mTFTConectingParamControls)
           {
        	   mTFTConectingParamControls.add(this);
           }
           mUserControlManager.AddUserControlListener((iMVCController) this);
        } 
                
        /**
         * Enabledness is derived from type and constness on both sides, and nothing happens unless
         * the type object or that derived value differs. For example, turning the same type from
         * variable to constant changes only enabledness, so both fields are stored and the widget
         * is disabled without redrawing its text. A type change replaces mFormat with the new
         * type's default format, even when the constructor was given another one.
         */
        public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean CurrentEnable = !((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean Enable = !((IFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (IFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean EnableChanged = !(Enable == CurrentEnable);
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged || EnableChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
        		mFormat = mIFXDSPParamType.mFormat;
	        	// Read once and used for both value and unit text, so both describe the same
	        	// number.
	        	int NewValue = mCRModel.ReadRangeLimitedControllerValue();
        		if(PramTypeChanged)
        		{
        			mControlLabel.SetText(mCurrentIFXDSPProgType.DEF.GetParameterName(index));
        			mControlValue.SetText(mFormat.FormatString(NewValue));
        			String Units;
        			if(mCondenseUnits) Units = mFormat.GetUnitString(NewValue).replace(" ", "");
        			else Units = mFormat.GetUnitString(NewValue);
        			mControlUnits.SetText(Units);
        		}
        		if(EnableChanged) SetEnabled(Enable);
        	}
        }

        public boolean GetEnabled() { return(mEnabled); }
        
        /**
         * A request to enable a null parameter, and any request while the parameter is constant,
         * becomes false. A selected widget is disconnected from its user control before the flag
         * changes; the flag is set on the calling thread and the visuals follow through
         * UpdateSetEnabled.
         */
        public void SetEnabled(boolean Enabled)
        {
        	if((Enabled && (mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM)) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) Enabled = false;
        	if(mEnabled == Enabled) return;       //No change
        	if(mSelected) mUserControlManager.DisconnectThisController(this);
        	mEnabled = Enabled;
        	UpdateSetEnabled();
        }
        /**
         * Applies the state directly on the event dispatch thread and otherwise queues the same
         * work with invokeLater. The queued code reads mEnabled when it runs, so it shows the
         * latest value rather than the one at queue time.
         */
        private void UpdateSetEnabled()
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		if(mEnabled) mControlBackground.setIcon(mFX_TFT_Control);
        		else mControlBackground.setIcon(mFX_TFT_Control_Disabled);
        		mControlValue.SetEnabled(mEnabled);
        		mControlUnits.SetEnabled(mEnabled);
        		mControlLabel.SetEnabled(mEnabled);
        	}
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		if(mEnabled) mControlBackground.setIcon(mFX_TFT_Control);
		        		else mControlBackground.setIcon(mFX_TFT_Control_Disabled);
		        		mControlValue.SetEnabled(mEnabled);
		        		mControlUnits.SetEnabled(mEnabled);
		        		mControlLabel.SetEnabled(mEnabled);
					}
				});
        	}
        }        
        
		/**
		 * Suspending a selected widget disconnects it at once. Resuming does not reconnect it; it
		 * only lets ShouldUserControlConnect return true again while the widget is enabled.
		 */
		public void SetSuspendTFTConection(boolean SuspendTFTConection)
		{
			if(mSuspendTFTConection == SuspendTFTConection)return;  // No Change
			mSuspendTFTConection = SuspendTFTConection;
			if(mSuspendTFTConection && mSelected)
			{
				mUserControlManager.DisconnectThisController(this);
			}
		}

        /**
         * True only while not suspended and enabled.
         */
        public boolean ShouldUserControlConnect()
        {
    		return(!mSuspendTFTConection && (GetEnabled()));
        }

        /**
         * The user control drives this parameter model directly.
         */
        public iContinuousControllerDriver GetAudioDriver() { return(mCRModel); }
	    
	    /**
	     * Span of the model range, upper minus lower; a range of 0 to 127 gives 127.
	     */
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }

	    /**
	     * Detaches from the model, then removes the widget from the list that program-type changes
	     * disconnect.
	     */
	    public void Destruct()
        {
			ReleaseCRMListeners();
			synchronized (mTFTConectingParamControls)
			{
				mTFTConectingParamControls.remove(this);
			}
        }

	    /**
	     * The listener reference is cleared after removal, so a second call does nothing.
	     */
	    public void ReleaseCRMListeners()
	    {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if (mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
	    }

        /**
         * Ignored while disabled or when the state is unchanged. Selection shows the active icon
         * and gives the value and unit labels their selected style.
         */
        public void SetUserControlSelected(boolean Selected)
        {
      	   if(!mEnabled || (mSelected == Selected)) return;
      	   mSelected = Selected;
      	   mControlValue.SetUserControlSelected(Selected);
      	   mControlUnits.SetUserControlSelected(Selected);
      	   if(mSelected) mControlBackground.setIcon(mFX_TFT_Control_Active);
      	   else mControlBackground.setIcon(mFX_TFT_Control);
        }

   	    /**
   	     * Reformats value and units from the raw controller value each time the model fires.
   	     */
   	    private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
              	int NewValue = mCRModel.ReadControllerValue();
            	mControlValue.SetText(mFormat.FormatString(NewValue));
            	String Units;
             	if(mCondenseUnits) Units = mFormat.GetUnitString(NewValue).replace(" ", "");
         		else Units = mFormat.GetUnitString(NewValue);
               mControlUnits.SetText(Units);
           }
        }
    }
    
    /**
     * Same display as cFXParamTextFieldTFTControl, but the user control is handed a separate
     * cFXDeltaDocumentContCDrv instead of the parameter model. Values flow both ways: UpdateModel
     * copies the delta driver's value into mCRModel, and the mCRModel listener copies the model's
     * value back into the delta driver. It also offers helpers that set the model from a delay or
     * a frequency and format its value as text.
     */
    public class cFXParamTextFieldDeltaTFTControl extends JComponent implements iMVCController, iFXTFTControl, iConditionallyConnectingUserControl, iFXDeltaDocumentParent
    {
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private final JPanel mControlPanel;
        private final JLabel mControlBackground;
        private final cJLabel mControlValue;
        private final cJLabel mControlUnits;
        private final JPanel mControlValuePanel;
        private final cJLabel mControlLabel;
        private final boolean mCondenseUnits;
        private cValueChangeListener mValueChangeListener;
        private Icon mFX_TFT_Control, mFX_TFT_Control_Active, mFX_TFT_Control_Disabled;
        private boolean mEnabled = true;
        private boolean mSelected;
        private cFXDeltaDocumentContCDrv mFXDeltaDocumentContCDrv;
        /**
         * True only around the seeding write in the constructor, so UpdateModel ignores that one
         * write.
         */
        private boolean mFirstTime;
        
        public cFXParamTextFieldDeltaTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index, Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled, cJLabel.eLabelStyle VALUE_TEXT_STYLE, cJLabel.eLabelStyle VALUE_UNITS_TEXT_STYLE, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel, boolean CondenseUnits, String ObjectName)
        {
           mFX_TFT_Control = TFT_Control;
           mFX_TFT_Control_Active = TFT_Control_Active;
           mFX_TFT_Control_Disabled = TFT_Control_Disabled;
           if(mFX_TFT_Control_Disabled == null) mFX_TFT_Control_Disabled = mFX_TFT_Control;
           setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
           setBorder(null);
           setBackground(null);
           setOpaque(false);
           // The delta driver is created while the registry router's message polling is locked;
           // finally releases the lock even if creation throws.
           mAHNet.GetRegistryRouter().MessagesPollLock();
           try 
           {
         	  // Its range is fixed here to the type's mMin and mMax; later type changes and
         	  // ForceFXCRMContCDRangeUpdate leave it as is.
         	  mFXDeltaDocumentContCDrv = new cFXDeltaDocumentContCDrv(this, mAHNet, ObjectName, IFXDSPParamType.mMin, IFXDSPParamType.mMax, mTraceManager);
           }
           finally
           {
         	  mAHNet.GetRegistryRouter().MessagesPollUnLock();
           }
           mCRModel = CRModel;
           mIFXDSPParamType = IFXDSPParamType;
           mIFXParamConstness = IFXParamConstness;
           mCondenseUnits = CondenseUnits;
           mControlBackground = new JLabel(mFX_TFT_Control, SwingConstants.CENTER);

           mControlValuePanel = new JPanel();
           mControlValuePanel.setLayout(new BoxLayout(mControlValuePanel, BoxLayout.X_AXIS));
           mControlValuePanel.setBackground(null);
           mControlValuePanel.setOpaque(false);; 
           mControlValue = new cJLabel("", SwingConstants.CENTER, VALUE_TEXT_STYLE, mFontManager);
           mControlUnits = new cJLabel("", SwingConstants.CENTER, VALUE_UNITS_TEXT_STYLE, mFontManager);
           mControlValue.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlValue.setAlignmentY(Component.BOTTOM_ALIGNMENT);
           mControlUnits.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlUnits.setAlignmentY(Component.BOTTOM_ALIGNMENT);
           mControlValuePanel.add(Box.createHorizontalGlue());
           mControlValuePanel.add(mControlValue);
           if(mCondenseUnits) mControlValuePanel.add(Box.createRigidArea(new Dimension(1,1)));
           mControlValuePanel.add(mControlUnits);
           mControlValuePanel.add(Box.createHorizontalGlue());

           mControlPanel = new JPanel();
           mControlPanel.setLayout(new OverlayLayout(mControlPanel));
           mControlPanel.setBackground(null);
           mControlPanel.setOpaque(false); 
           mControlValuePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlValuePanel.setAlignmentY(Component.CENTER_ALIGNMENT);
           mControlBackground.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlBackground.setAlignmentY(Component.CENTER_ALIGNMENT);
           
           mControlPanel.add(mControlValuePanel);
           mControlPanel.add(mControlBackground);

           mControlLabel = new cJLabel(mCurrentIFXDSPProgType.DEF.GetParameterName(index), LABEL_TEXT_STYLE, mFontManager); 
           mControlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
           mControlLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
           if(!ShowLabel) mControlLabel.setVisible(false);
           add(mControlPanel);
           add(mControlLabel);
           
           mValueChangeListener = new cValueChangeListener();
           mCRModel.addChangeListener(mValueChangeListener);
           int Value = mCRModel.ReadRangeLimitedControllerValue();
           // This class keeps no separate format field, so text always uses the current type's
           // mFormat.
           mControlValue.SetText(mIFXDSPParamType.mFormat.FormatString(Value));
           String Units;
           if(mCondenseUnits) Units = mIFXDSPParamType.mFormat.GetUnitString(Value).replace(" ", "");
           else Units = mIFXDSPParamType.mFormat.GetUnitString(Value);
           mControlUnits.SetText(Units);
           // Seeds the delta driver with the model's starting value; mFirstTime stops UpdateModel
           // from writing that value straight back into mCRModel.
           mFirstTime = true;
           mFXDeltaDocumentContCDrv.WriteControllerValue(Value);
           mFirstTime = false;
           
           if((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) SetEnabled(false);

           synchronized (mTFTConectingParamControls)
           {
        	   mTFTConectingParamControls.add(this);
           }
           mUserControlManager.AddUserControlListener((iMVCController) this);
        } 
                
        /**
         * Same rules as the plain text control, except that text always follows the type's own
         * format.
         */
        public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean CurrentEnable = !((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean Enable = !((IFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (IFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean EnableChanged = !(Enable == CurrentEnable);
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged || EnableChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
	        	int NewValue = mCRModel.ReadRangeLimitedControllerValue();
        		if(PramTypeChanged)
        		{
        			mControlLabel.SetText(mCurrentIFXDSPProgType.DEF.GetParameterName(index));
        			mControlValue.SetText(mIFXDSPParamType.mFormat.FormatString(NewValue));
        			String Units;
        			if(mCondenseUnits) Units = mIFXDSPParamType.mFormat.GetUnitString(NewValue).replace(" ", "");
        			else Units = mIFXDSPParamType.mFormat.GetUnitString(NewValue);
        			mControlUnits.SetText(Units);
        		}
        		if(EnableChanged) SetEnabled(Enable);
        	}
        }

        public boolean GetEnabled() { return(mEnabled); }
        
        /**
         * Same forcing rules as the plain text control: null or constant parameters end up
         * disabled, and a selected widget is disconnected before the flag changes.
         */
        public void SetEnabled(boolean Enabled)
        {
        	if((Enabled && (mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM)) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) Enabled = false;
        	if(mEnabled == Enabled) return;       //No change
        	if(mSelected) mUserControlManager.DisconnectThisController(this);
        	mEnabled = Enabled;
        	UpdateSetEnabled();
        }
        
        private void UpdateSetEnabled()
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		if(mEnabled) mControlBackground.setIcon(mFX_TFT_Control);
        		else mControlBackground.setIcon(mFX_TFT_Control_Disabled);
        		mControlValue.SetEnabled(mEnabled);
        		mControlUnits.SetEnabled(mEnabled);
        		mControlLabel.SetEnabled(mEnabled);
        	}
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		if(mEnabled) mControlBackground.setIcon(mFX_TFT_Control);
		        		else mControlBackground.setIcon(mFX_TFT_Control_Disabled);
		        		mControlValue.SetEnabled(mEnabled);
		        		mControlUnits.SetEnabled(mEnabled);
		        		mControlLabel.SetEnabled(mEnabled);
					}
				});
        	}
        }        

        /**
         * There is no suspend flag here, so connection depends only on enabledness.
         */
        public boolean ShouldUserControlConnect()
        {
    		return(GetEnabled());
        }

        /**
         * The user control drives the delta driver rather than mCRModel; its changes reach the
         * model through UpdateModel.
         */
        public iContinuousControllerDriver GetAudioDriver() { return(mFXDeltaDocumentContCDrv); }
	    
	    /**
	     * Range of the delta driver, which keeps the type's min and max from construction.
	     */
	    public int GetModelRange()
	    {
	    	return(mFXDeltaDocumentContCDrv.GetControllerRangeUpper() - mFXDeltaDocumentContCDrv.GetControllerRangeLower());
	    }

	    /**
	     * Releases the listener and the delta driver first, then deregisters from the disconnect
	     * list and the user control manager.
	     */
	    public void Destruct()
        {
			ReleaseCRMListeners();
			ReomveUserControlListener();
        }
	    
	    public void ReomveUserControlListener()
	    {
			synchronized (mTFTConectingParamControls)
			{
				mTFTConectingParamControls.remove(this);
			}
			mUserControlManager.RemoveUserControlListener(this);
	    }
	    
	    /**
	     * The model listener is removed before the delta driver is destroyed, so
	     * cValueChangeListener cannot reach a cleared driver afterwards. Once cleared, UpdateModel
	     * returns early and GetAudioDriver returns null.
	     */
	    public void ReleaseCRMListeners()
	    {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if (mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
    	   if(mFXDeltaDocumentContCDrv != null) 
    	   {
    		   mFXDeltaDocumentContCDrv.Destruct();
    		   mFXDeltaDocumentContCDrv = null;
    	   }
	    }

        public void SetUserControlSelected(boolean Selected)
        {
      	   if(!mEnabled || (mSelected == Selected)) return;
      	   mSelected = Selected;
      	   mControlValue.SetUserControlSelected(Selected);
      	   mControlUnits.SetUserControlSelected(Selected);
      	   if(mSelected) mControlBackground.setIcon(mFX_TFT_Control_Active);
      	   else mControlBackground.setIcon(mFX_TFT_Control);
        }
        
   		/**
   		 * Called back by the delta driver; copies the driver's value into mCRModel. It returns
   		 * without writing when either side is null or during the constructor's seeding write.
   		 */
   		public void UpdateModel() 
   		{
   			if((mFXDeltaDocumentContCDrv == null) || (mCRModel == null) || mFirstTime) return;
   			mCRModel.WriteControllerValue(mFXDeltaDocumentContCDrv.ReadControllerValue());
   		}
   		   		
		/**
		 * Adds 0.005, multiplies by 48 and truncates. For example 0.25 gives 0.255 times 48 =
		 * 12.24, stored as 12; the offset keeps a product that lands just under an integer from
		 * dropping by one. The result goes to setValue.
		 */
		public void SetDelayFromDouble(double Value)
		{
			int ConvertedValue = (int) ((Value + (0.5F/100.0F)) * 48.0);
			mCRModel.setValue(ConvertedValue);
		}
		
		/**
		 * Maps a frequency to a model value through cConvert.FreqToUWORD.
		 */
		public void SetFrequencyFromDouble(double Value)
		{
			mCRModel.setValue(cConvert.FreqToUWORD(Value));
		}
				
		/**
		 * With Frequency true the value is converted back with UWORDToFreq and printed with one
		 * decimal and "Hz", so 1000.04 becomes "1000.0Hz". Otherwise the type's formatted value
		 * and unit string are joined with no separator, keeping any spaces in the unit string.
		 */
		public String GetValueAsString(boolean Frequency)
		{
			int Value = mCRModel.ReadControllerValue();
			if(Frequency)
			{
				return(String.format("%.01fHz", cConvert.UWORDToFreq(Value)));
			}
			else
			{
				return(mIFXDSPParamType.mFormat.FormatString(Value) + mIFXDSPParamType.mFormat.GetUnitString(Value));
			}
		}

   	    /**
   	     * Updates the text, then pushes the model's new value into the delta driver, the
   	     * model-to-driver half of the sync.
   	     */
   	    private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
              	int NewValue = mCRModel.ReadControllerValue();
            	mControlValue.SetText(mIFXDSPParamType.mFormat.FormatString(NewValue));
            	String Units;
             	if(mCondenseUnits) Units = mIFXDSPParamType.mFormat.GetUnitString(NewValue).replace(" ", "");
         		else Units = mIFXDSPParamType.mFormat.GetUnitString(NewValue);
               mControlUnits.SetText(Units);
               mFXDeltaDocumentContCDrv.WriteControllerValue(mCRModel.ReadControllerValue());
           }
        }
    }
    
    /**
     * Text control that also sets its model from the time between two left-button presses. It
     * implements iNonDisconnectingUserControl and sets the "Mouse Redirecton Enabled" client
     * property to false on itself.
     */
    protected class cFXParamTextFieldTFTTapControl extends cFXParamTextFieldTFTControl implements iNonDisconnectingUserControl
    {
		//Tap control data
		private long startTap, endTap;
		/**
		 * True once a first press has been seen; each later press then measures from the previous
		 * one. Only mouseExited resets it.
		 */
		private boolean timingTap = false;
		/**
		 * A single listener instance, so SetEnabled adds and removes the same object.
		 */
		private cTapMouseListener mTapMouseListener = new cTapMouseListener();
		
        
        public cFXParamTextFieldTFTTapControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index, Icon TFT_Control, Icon TFT_Control_Active, Icon TFT_Control_Disabled, cJLabel.eLabelStyle VALUE_TEXT_STYLE, cJLabel.eLabelStyle VALUE_UNITS_TEXT_STYLE, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel)
        {
		   super(CRModel, IFXDSPParamType, IFXParamConstness, index, TFT_Control, TFT_Control_Active, TFT_Control_Disabled, VALUE_TEXT_STYLE, VALUE_UNITS_TEXT_STYLE, LABEL_TEXT_STYLE, ShowLabel);
		   addMouseListener(mTapMouseListener);
		   this.putClientProperty("Mouse Redirecton Enabled", false);
        }
        
        /**
         * The tap listener is added or removed when the requested state differs from the state
         * before the call.
         */
        public void SetEnabled(boolean Enabled)
        {
        	boolean previousEnabled = super.GetEnabled();
        	super.SetEnabled(Enabled);
        	if(previousEnabled != Enabled)
        	{
        		if(Enabled)this.addMouseListener(mTapMouseListener);
        		else this.removeMouseListener(mTapMouseListener);
        	}
        }
        
        class cTapMouseListener extends MouseInputAdapter
        {
        	public void cTapMouseListener() {}
        	/**
        	 * A first left press only records its time. Each later press measures from the
        	 * previous press, converts the seconds with cConvert.TimeToUWORD, and writes the
        	 * result if it lies within the driver's range; presses at 1000 and 1500 milliseconds
        	 * pass 0.5 seconds to the conversion.
        	 */
        	public void mousePressed(MouseEvent mouseDownEvent) 
    		{
    			//Get time of tap event.
    			long timeNow = mouseDownEvent.getWhen();
    			//Is this the right button?
    			if((mouseDownEvent.getModifiers()&MouseEvent.BUTTON1_MASK) > 0)
    			{
    				//Is this the second tap?
    				if(timingTap)
    				{
    					// The previous press becomes the start, so a run of taps always measures
    					// the latest interval.
    					startTap = endTap;
    					endTap = timeNow; 
    					//Convert the time elapsed between first and second taps to a controller value
    					int tapMS = cConvert.TimeToUWORD((double)(endTap-startTap)/1000.0);
    					//Some round off error occurs near maximum of the convertion, allow for some tollerance.
    					if((tapMS>GetAudioDriver().GetControllerRangeUpper())&&(tapMS<=(GetAudioDriver().GetControllerRangeUpper()*1.013)))
    					{
    						// With an upper limit of 1000 the tolerance reaches 1013, so results
    						// from 1001 to 1013 are clamped to 1000 and then written by the next
    						// check.
    						tapMS = GetAudioDriver().GetControllerRangeUpper();
    					}if((tapMS>=GetAudioDriver().GetControllerRangeLower())&&(tapMS<=GetAudioDriver().GetControllerRangeUpper()))
    					{
    						// GetAudioDriver here is this control's own parameter model.
    						GetAudioDriver().WriteControllerValue(tapMS);
    					}
    					else 
    					{
    						// An interval outside the range is dropped; timing stays on, and the
    						// next press measures from this one.
    						timingTap = true;
    					}
    				}
    				else
    				{
    					timingTap = true;
    					// Start and end are both this press, so the next press yields the interval
    					// from here.
    					endTap = startTap = timeNow;
    				}
    			}
    		}
    		public void mouseExited(MouseEvent e) 
    		{
    			// Leaving the component cancels timing, so the next press starts a fresh
    			// measurement.
    			timingTap = false;
    		}
        }
    }

    /**
     * Pot without a moving dial: only the base icon changes, between the off and on images for the
     * selected state, and the value listener does nothing. A null icon is shown as an empty
     * ImageIcon.
     */
    protected class cFXParamPointerlessPotTFTControl extends JComponent implements iMVCController, iFXTFTControl
    {
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private final Icon mBaseOff, mBaseOn;
        private JPanel mControlPanel, mBasePanel;
        private JLabel mBase;
        private JPanel mLabelPanel;
        private cJLabel mLabel;
        private cValueChangeListener mValueChangeListener;
        private boolean mEnabled = true;
        private boolean mSelected;
        
		public cFXParamPointerlessPotTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int Index, Icon BaseOff, Icon BaseOn, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel)
		{
			mCRModel = CRModel;
			mIFXDSPParamType = IFXDSPParamType;
			mIFXParamConstness = IFXParamConstness;
			mBaseOff = BaseOff;
			mBaseOn = BaseOn;

			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	        setBorder(null);
	        setBackground(null);
	        setOpaque(false);

		    mControlPanel = new JPanel();
		    mControlPanel.setLayout(new OverlayLayout(mControlPanel));
		    mControlPanel.setBackground(null);
		    mControlPanel.setOpaque(false);
		    if(mBaseOff == null) mBase = new JLabel(new ImageIcon());   // Null Icon
		    else mBase = new JLabel(mBaseOff);
		    mBasePanel = new JPanel(new BorderLayout());
		    mBasePanel.setBackground(null);
		    mBasePanel.setOpaque(false);
		    mBasePanel.add(mBase);
		    
		    // The base is the only layer in this overlay.
		    mControlPanel.add(mBasePanel);
		    
		    mLabelPanel = new JPanel();
		    mLabelPanel.setBackground(null);
		    mLabelPanel.setOpaque(false);
	        mLabel = new cJLabel(mCurrentIFXDSPProgType.DEF.GetParameterName(Index), LABEL_TEXT_STYLE, mFontManager);
	        if(!ShowLabel) mLabel.setVisible(false);
		    mLabelPanel.add(mLabel);
		    
		    mControlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    mLabelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    add(mControlPanel);
		    add(mLabelPanel);
		    
		    mValueChangeListener = new cValueChangeListener();
	        mCRModel.addChangeListener(mValueChangeListener);

	        // A null or constant parameter starts disabled.
	        if((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) SetEnabled(false);
	        
	        synchronized (mTFTConectingParamControls)
	        {
	        	mTFTConectingParamControls.add(this);
	        }
		    mUserControlManager.AddUserControlListener((iMVCController) this);
		}

        public void Destruct()
        {
			ReleaseCRMListeners();
			synchronized (mTFTConectingParamControls)
			{
				mTFTConectingParamControls.remove(this);
			}
        }
	    
	    public void ReleaseCRMListeners()
	    {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if (mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
	    }

	    /**
	     * Only the name label follows the type; enabledness uses the same rules as the other
	     * widgets.
	     */
	    public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean CurrentEnable = !((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean Enable = !((IFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (IFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean EnableChanged = !(Enable == CurrentEnable);
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged || EnableChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
        		if(PramTypeChanged)
        		{
        			mLabel.SetText(mCurrentIFXDSPProgType.DEF.GetParameterName(index));
        		}
        		if(EnableChanged) SetEnabled(Enable);
        	}
        }
        
        public iContinuousControllerDriver GetAudioDriver() { return(mCRModel); }
	    
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }

	    /**
	     * Ignored while disabled or unchanged; selection swaps the base between the on and off
	     * images.
	     */
	    public void SetUserControlSelected(boolean Selected)
	    {
		   if(!mEnabled || (mSelected == Selected)) return;
	       mSelected = Selected;
	       if(mSelected)
	       {
	    	   if(mBaseOn == null) mBase.setIcon(new ImageIcon());   // Null Icon
	    	   else mBase.setIcon(mBaseOn);
	       }
	       else
	       {
	    	   if(mBaseOff == null) mBase.setIcon(new ImageIcon());   // Null Icon
	    	   else mBase.setIcon(mBaseOff);
	       }
	    }

	    /**
	     * Forced false for null or constant parameters; a selected widget is disconnected before
	     * the flag changes.
	     */
	    public void SetEnabled(boolean Enabled)
        {
        	if((Enabled && (mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM)) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) Enabled = false;
        	if(mEnabled == Enabled) return;       //No change
        	if(mSelected) mUserControlManager.DisconnectThisController(this);
        	mEnabled = Enabled;
        	UpdateSetEnabled();
        }

        /**
         * Redraws the base for the current selection and sets the label's enabled look; there is
         * no separate disabled image. Runs directly on the event dispatch thread, otherwise
         * queued.
         */
        private void UpdateSetEnabled()
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		if(mSelected)
        		{
     	    	   if(mBaseOn == null) mBase.setIcon(new ImageIcon());   // Null Icon
     	    	   else mBase.setIcon(mBaseOn);
        		}
        		else
        		{
    	    	   if(mBaseOff == null) mBase.setIcon(new ImageIcon());   // Null Icon
    	    	   else mBase.setIcon(mBaseOff);
        		}
        		mLabel.SetEnabled(mEnabled);
        	} 
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		if(mSelected)
		        		{
		     	    	   if(mBaseOn == null) mBase.setIcon(new ImageIcon());   // Null Icon
		     	    	   else mBase.setIcon(mBaseOn);
		        		}
		        		else
		        		{
		    	    	   if(mBaseOff == null) mBase.setIcon(new ImageIcon());   // Null Icon
		    	    	   else mBase.setIcon(mBaseOff);
		        		}
		        		mLabel.SetEnabled(mEnabled);
					}
				});
        	}
        }

        /**
         * The handler is empty, so value changes leave this widget unchanged.
         */
        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
        	   
           }
        }
    }

    /**
     * Pot whose dial is one image rotated in steps rather than a set of frames. The dial, first
     * rotated by mInitialOffset, sits in a grid cell offset by the icon set's dial offsets and is
     * overlaid on the base; each model change rotates that pre-rotated image again by whole steps.
     */
    protected class cFXParamAffinePotTFTControl extends JComponent implements iMVCController, iFXTFTControl
    {
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private JPanel mControlPanel, mBasePanel, mDialPanel;
        private JLabel mBase, mDial;
        private JPanel mLabelPanel;
        private cJLabel mLabel;
        private cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
        private BufferedImage mInitialDialImage;
        private cValueChangeListener mValueChangeListener;
        private boolean mEnabled = true;
        private boolean mSelected;
		private int mDialXLocation;
		private int mDialYLocation;
	    /**
	     * Holds the type's mName; it is not added to this component and is left for callers to
	     * place.
	     */
	    public final JLabel mDescriptionLabel;
        
		public cFXParamAffinePotTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int Index, cTFTControllableAffinePotIcons TFTControllableAffinePotIcons, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel)
		{
			mCRModel = CRModel;
			mIFXDSPParamType = IFXDSPParamType;
			mIFXParamConstness = IFXParamConstness;
			mTFTControllableAffinePotIcons = TFTControllableAffinePotIcons;
			// Every later rotation starts from this image, so mInitialOffset is applied once and
			// step rotations add to it.
			mInitialDialImage = ImageRotator.rotateImage(mTFTControllableAffinePotIcons.mDial, mTFTControllableAffinePotIcons.mInitialOffset);

			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	        setBorder(null);
	        setBackground(null);
	        setOpaque(false);

	        mDescriptionLabel = new JLabel(IFXDSPParamType.mName);
	        
		    mControlPanel = new JPanel();
		    mControlPanel.setLayout(new OverlayLayout(mControlPanel));
		    mControlPanel.setBackground(null);
		    mControlPanel.setOpaque(false);
		    
		    if(mTFTControllableAffinePotIcons.mBaseOff == null) mBase = new JLabel(new ImageIcon());   // Null Icon
		    else mBase = new JLabel(mTFTControllableAffinePotIcons.mBaseOff);

		    //create offset location from dial offset icon location.
		    mDial = new JLabel(new ImageIcon(mInitialDialImage));
		    // A freshly created component is at 0,0, so these equal the icon set's X and Y offsets
		    // and become the top and left insets below.
		    mDialXLocation = mDial.getLocation().x +mTFTControllableAffinePotIcons.mDialXOffset;
		    mDialYLocation = mDial.getLocation().y + mTFTControllableAffinePotIcons.mDialYOffset;
		    
		    mBasePanel = new JPanel(new BorderLayout());
		    mBasePanel.setBackground(null);
		    mBasePanel.setOpaque(false);
		    mDialPanel = new JPanel(new GridBagLayout());
		    mDialPanel.setBackground(null);
		    mDialPanel.setOpaque(false);
		    GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.weightx = 0.0;
			GBConst.weighty = 0.0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        	// Anchored top-left with these top and left insets, the dial is drawn at the offset
        	// from the panel's corner.
        	GBConst.insets = new Insets(mDialYLocation,mDialXLocation,0,0);
		    mDialPanel.add(mDial, GBConst);
		    mBasePanel.add(mBase);
		    
		    // The dial panel is added first, so it is painted over the base.
		    mControlPanel.add(mDialPanel);
		    mControlPanel.add(mBasePanel);
		    
		    mLabelPanel = new JPanel();
		    mLabelPanel.setBackground(null);
		    mLabelPanel.setOpaque(false);
	        mLabel = new cJLabel(mCurrentIFXDSPProgType.DEF.GetParameterName(Index), LABEL_TEXT_STYLE, mFontManager);
	        if(!ShowLabel) mLabel.setVisible(false);
		    mLabelPanel.add(mLabel);
		    
		    mControlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    mLabelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    add(mControlPanel);
		    add(mLabelPanel);
		    
		    mValueChangeListener = new cValueChangeListener();
	        mCRModel.addChangeListener(mValueChangeListener);
	        
	        // Initial rotation from the range-limited value.
	        UpdatePotWithNewValue(mCRModel.ReadRangeLimitedControllerValue());

	        if((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) SetEnabled(false);
	        
	        synchronized (mTFTConectingParamControls)
	        {
	        	mTFTConectingParamControls.add(this);
	        }
		    mUserControlManager.AddUserControlListener((iMVCController) this);
		}

        public void Destruct()
        {
			ReleaseCRMListeners();
			synchronized (mTFTConectingParamControls)
			{
				mTFTConectingParamControls.remove(this);
			}
        }
	    
	    public void ReleaseCRMListeners()
	    {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if (mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
	    }

	    public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean CurrentEnable = !((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean Enable = !((IFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (IFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean EnableChanged = !(Enable == CurrentEnable);
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged || EnableChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
        		if(PramTypeChanged)
        		{
        			mLabel.SetText(mCurrentIFXDSPProgType.DEF.GetParameterName(index));
            		// A type change redraws the dial from the range-limited value as well as the
            		// label.
            		UpdatePotWithNewValue(mCRModel.ReadRangeLimitedControllerValue());
        		}
        		if(EnableChanged) SetEnabled(Enable);
        	}
        }
        
        public iContinuousControllerDriver GetAudioDriver() { return(mCRModel); }
	    
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }

	    /**
	     * Ignored while disabled or unchanged; missing on or off base images are shown as an empty
	     * icon.
	     */
	    public void SetUserControlSelected(boolean Selected)
	    {
		   if(!mEnabled || (mSelected == Selected)) return;
	       mSelected = Selected;
	       if(mSelected)
	       {
	    	   if(mTFTControllableAffinePotIcons.mBaseOn == null) mBase.setIcon(new ImageIcon());   // Null Icon
	    	   else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOn);
	       }
	       else
	       {
	    	   if(mTFTControllableAffinePotIcons.mBaseOff == null) mBase.setIcon(new ImageIcon());   // Null Icon
	    	   else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOff);
	       }
	    }

	    public void SetEnabled(boolean Enabled)
        {
        	if((Enabled && (mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM)) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) Enabled = false;
        	if(mEnabled == Enabled) return;       //No change
        	if(mSelected) mUserControlManager.DisconnectThisController(this);
        	mEnabled = Enabled;
        	UpdateSetEnabled();
        }

        /**
         * Redraws the base for the current selection and sets the label's enabled look, directly
         * on the event dispatch thread or queued from elsewhere.
         */
        private void UpdateSetEnabled()
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		if(mSelected)
        		{
     	    	   if(mTFTControllableAffinePotIcons.mBaseOn == null) mBase.setIcon(new ImageIcon());   // Null Icon
     	    	   else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOn);
        		}
        		else
        		{
    	    	   if(mTFTControllableAffinePotIcons.mBaseOff == null) mBase.setIcon(new ImageIcon());   // Null Icon
    	    	   else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOff);
        		}
        		mLabel.SetEnabled(mEnabled);
        	}
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		if(mSelected)
		        		{
		     	    	   if(mTFTControllableAffinePotIcons.mBaseOn == null) mBase.setIcon(new ImageIcon());   // Null Icon
		     	    	   else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOn);
		        		}
		        		else
		        		{
		    	    	   if(mTFTControllableAffinePotIcons.mBaseOff == null) mBase.setIcon(new ImageIcon());   // Null Icon
		    	    	   else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOff);
		        		}
		        		mLabel.SetEnabled(mEnabled);
					}
				});
        	}
        }

        /**
         * Steps = mNumberOfSteps / (upper - lower) * (value - lower), truncated, and values below
         * the range give 0. With 30 steps over 0 to 127, value 64 gives 15.1, so the image turns
         * 15 times mStepDegrees from the initial image.
         */
        private void UpdatePotWithNewValue(int NewValue)
        {
     	   int NewRotation = (int)(((float)mTFTControllableAffinePotIcons.mNumberOfSteps/(float)(mCRModel.GetControllerRangeUpper()-mCRModel.GetControllerRangeLower()))*((float)(NewValue-mCRModel.GetControllerRangeLower())));
     	   if(NewRotation<0) NewRotation = 0;
     	   cUtilityMethods.ThreadSafeSetJLabelIcon(mDial, new ImageIcon(ImageRotator.rotateImage(mInitialDialImage, NewRotation*mTFTControllableAffinePotIcons.mStepDegrees)));
        }

        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
        	   // Uses the raw controller value, not the range-limited one.
        	   UpdatePotWithNewValue(mCRModel.ReadControllerValue());
           }
        }
    }

    /**
     * Pot drawn from a frame array: the model value picks one dial icon laid over a base that
     * changes with selection.
     */
    protected class cFXParamPotTFTControl extends JComponent implements iMVCController, iFXTFTControl
    {
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private JPanel mControlPanel;
        private JLabel mBase;
        private JLabel mDial;
        private JPanel mLabelPanel;
        private cJLabel mLabel;
        private cTFTControllablePotIcons mTFTControllablePotIcons;
        private cValueChangeListener mValueChangeListener;
        private boolean mEnabled = true;
        private boolean mSelected;
        
		public cFXParamPotTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int Index, cTFTControllablePotIcons TFTControllablePotIcons, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel)
		{
			mCRModel = CRModel;
			mIFXDSPParamType = IFXDSPParamType;
			mIFXParamConstness = IFXParamConstness;
			mTFTControllablePotIcons = TFTControllablePotIcons;
			
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	        setBorder(null);
	        setBackground(null);
	        setOpaque(false);

		    mControlPanel = new JPanel();
		    mControlPanel.setLayout(new OverlayLayout(mControlPanel));
		    mControlPanel.setBackground(null);
		    mControlPanel.setOpaque(false);
		    // The base starts off and the dial starts on frame 0 until UpdatePotWithNewValue picks
		    // the real frame below.
		    mBase = new JLabel(mTFTControllablePotIcons.mBaseOff);
		    mDial = new JLabel(mTFTControllablePotIcons.mDial[0]);
		    // Dial added first so it is painted over the base.
		    mControlPanel.add(mDial);
		    mControlPanel.add(mBase);
		    
		    mLabelPanel = new JPanel();
		    mLabelPanel.setBackground(null);
		    mLabelPanel.setOpaque(false);
	        mLabel = new cJLabel(mCurrentIFXDSPProgType.DEF.GetParameterName(Index), LABEL_TEXT_STYLE, mFontManager);
	        if(!ShowLabel) mLabel.setVisible(false);
		    mLabelPanel.add(mLabel);
		    
		    mControlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    mLabelPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    add(mControlPanel);
		    add(mLabelPanel);
		    
		    mValueChangeListener = new cValueChangeListener();
	        mCRModel.addChangeListener(mValueChangeListener);
	        
	        UpdatePotWithNewValue(mCRModel.ReadRangeLimitedControllerValue());

	        if((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) SetEnabled(false);
	        
	        synchronized (mTFTConectingParamControls)
	        {
	        	mTFTConectingParamControls.add(this);
	        }
		    mUserControlManager.AddUserControlListener((iMVCController) this);
		}
		
        public void Destruct()
        {
			ReleaseCRMListeners();
			synchronized (mTFTConectingParamControls)
			{
				mTFTConectingParamControls.remove(this);
			}
        }
	    
	    public void ReleaseCRMListeners()
	    {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if (mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
	    }

	    public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean CurrentEnable = !((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean Enable = !((IFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (IFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean EnableChanged = !(Enable == CurrentEnable);
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged || EnableChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
        		if(PramTypeChanged)
        		{
        			mLabel.SetText(mCurrentIFXDSPProgType.DEF.GetParameterName(index));
            		UpdatePotWithNewValue(mCRModel.ReadRangeLimitedControllerValue());
        		}
        		if(EnableChanged) SetEnabled(Enable);
        	}
        }
        
        public iContinuousControllerDriver GetAudioDriver() { return(mCRModel); }
	    
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }

	    /**
	     * Ignored while disabled or unchanged; selection swaps the base between its on and off
	     * images.
	     */
	    public void SetUserControlSelected(boolean Selected)
	    {
		   if(!mEnabled || (mSelected == Selected)) return;
	       mSelected = Selected;
	       if(mSelected)
	       {
	    	   mBase.setIcon(mTFTControllablePotIcons.mBaseOn);
	       }
	       else
	       {
	    	   mBase.setIcon(mTFTControllablePotIcons.mBaseOff);
	       }
	    }

	    public void SetEnabled(boolean Enabled)
        {
        	if((Enabled && (mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM)) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) Enabled = false;
        	if(mEnabled == Enabled) return;       //No change
        	if(mSelected) mUserControlManager.DisconnectThisController(this);
        	mEnabled = Enabled;
        	UpdateSetEnabled();
        }

        /**
         * Redraws the base for the current selection and sets the label's enabled look; runs
         * directly on the event dispatch thread, otherwise queued.
         */
        private void UpdateSetEnabled()
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		if(mSelected)
        		{
        			mBase.setIcon(mTFTControllablePotIcons.mBaseOn);
        		}
        		else
        		{
             		mBase.setIcon(mTFTControllablePotIcons.mBaseOff);
        		}
        		mLabel.SetEnabled(mEnabled);
        	}
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		if(mSelected)
		        		{
		        			mBase.setIcon(mTFTControllablePotIcons.mBaseOn);
		        		}
		        		else
		        		{
		             		mBase.setIcon(mTFTControllablePotIcons.mBaseOff);
		        		}
		        		mLabel.SetEnabled(mEnabled);
					}
				});
        	}
        }

        /**
         * Frame index = (frames - 1) / (upper - lower) * (value - lower), truncated and clamped to
         * the array. With 64 frames over 0 to 127, value 64 gives 31.7 and so frame 31, while
         * value 127 gives frame 63.
         */
        private void UpdatePotWithNewValue(int NewValue)
        {
    	   int NewImageIndex = (int)((float)(mTFTControllablePotIcons.mDial.length-1)/(float)(mCRModel.GetControllerRangeUpper()-mCRModel.GetControllerRangeLower())*((float)(NewValue-mCRModel.GetControllerRangeLower())));
    	   if(NewImageIndex < 0) NewImageIndex = 0;
    	   else if(NewImageIndex >= mTFTControllablePotIcons.mDial.length) NewImageIndex = mTFTControllablePotIcons.mDial.length-1;
    	   cUtilityMethods.ThreadSafeSetJLabelIcon(mDial, mTFTControllablePotIcons.mDial[NewImageIndex]);
       }

        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
        	   UpdatePotWithNewValue(mCRModel.ReadControllerValue());
           }
        }
    }
    
    /**
     * Endless rotary encoder with its own model, built from the constructor's arguments. The model
     * rests at the middle of its range; each change is read as a delta from the middle, advances a
     * dial frame index with wraparound, and the model is put back to the middle. It registers
     * through AddUserControlListener instead of mUserControlManager and is not in
     * mTFTConectingParamControls, so program-type changes do not disconnect it.
     */
    protected class cFXRotaryTFTControl extends JComponent implements iMVCController, iUserControl, iConditionallyConnectingUserControl
    {
    	protected iCRMContCDrv mCRModel;
        private JPanel mControlPanel;
        private JLabel mBase;
        private JLabel mDial;
        protected cTFTControllablePotIcons mTFTControllablePotIcons;
        /**
         * Last offset from the range middle seen by the listener; GetClearDeltaValue hands it out
         * once.
         */
        private int mDeltaValue;
        /**
         * Current frame in mDial, kept between 0 and mDial.length - 2 by UpdatePotWithNewValue.
         */
        private int mDialIconIndex;
        private cValueChangeListener mValueChangeListener;
        private boolean mEnabled = true;
        private boolean mSelected;
        
		public cFXRotaryTFTControl(int Value, String ObjectName, int Minimum, int Maximum, boolean LevelType, cTFTControllablePotIcons TFTControllablePotIcons, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel)
		{
			super();
			// The model is created while message polling is locked; finally always unlocks.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try 
			{
			  mCRModel = new cDefaultCRMContCDrv(Value, mAHNet, ObjectName, Minimum, Maximum, LevelType, mTraceManager);
			}
			finally
			{
			  mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			mTFTControllablePotIcons = TFTControllablePotIcons;
			mDeltaValue = 0;
			mDialIconIndex = 0;
			
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	        setBorder(null);
	        setBackground(null);
	        setOpaque(false);

		    mControlPanel = new JPanel();
		    mControlPanel.setLayout(new OverlayLayout(mControlPanel));
		    mControlPanel.setBackground(null);
		    mControlPanel.setOpaque(false);
		    mBase = new JLabel(mTFTControllablePotIcons.mBaseOff);
		    mDial = new JLabel(mTFTControllablePotIcons.mDial[0]);
		    mControlPanel.add(mDial);
		    mControlPanel.add(mBase);
		    
		    mControlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    add(mControlPanel);
		    
		    mValueChangeListener = new cValueChangeListener();
	        mCRModel.addChangeListener(mValueChangeListener);
	        
	        // With mDeltaValue 0 the index stays 0 and the icon already shows frame 0, so nothing
	        // is queued and the model is not recentred.
	        UpdatePotWithNewValue();

	        AddUserControlListener(this);
		}
		
		/**
		 * Removes the listener, then destroys the model this control created and clears the
		 * reference; the null checks make a repeated call do nothing.
		 */
		public void Destruct()
	    {
    	   if(mCRModel != null)
    	   {	    	    		   
    		   if(mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
    	   if(mCRModel != null)
    	   {	    	    		   
    		  mCRModel.Destruct();
    		  mCRModel = null;
    	   }
	    }

        public iContinuousControllerDriver GetAudioDriver() { return(mCRModel); }
	    
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }
	    
	    /**
	     * Returns the offset from the range middle that the listener last saw; a second read
	     * returns 0 until another change arrives.
	     */
	    public int GetClearDeltaValue()     //Clear the delta value when we read it!
	    {
	    	int tempDeltaValue = mDeltaValue;
	    	mDeltaValue = 0;
	    	return(tempDeltaValue);
	    }

	    public void SetUserControlSelected(boolean Selected)
	    {
		   if(!mEnabled || (mSelected == Selected)) return;
	       mSelected = Selected;
	       if(mSelected)
	       {
	    	   mBase.setIcon(mTFTControllablePotIcons.mBaseOn);
	       }
	       else
	       {
	    	   mBase.setIcon(mTFTControllablePotIcons.mBaseOff);
	       }
	    }

	    /**
	     * Any change drops selection, disconnecting first if selected. Enabling shows base-off and
	     * frame 0 and writes the range middle to the model; disabling shows mBaseDisabled in the
	     * dial slot.
	     */
	    public void SetEnabled(boolean Enabled)
        {
        	if(mEnabled == Enabled) return;       //No change
        	if(mSelected) DisconnectThisController(this);
        	mEnabled = Enabled;
        	mSelected = false;
        	if(mEnabled)
        	{
    			mBase.setIcon(mTFTControllablePotIcons.mBaseOff);
    			mDialIconIndex = 0;
    			mDial.setIcon(mTFTControllablePotIcons.mDial[mDialIconIndex]);
    			// The listener sees a delta of 0 for this middle value, so no dial move follows.
    			mCRModel.WriteControllerValue((mCRModel.GetControllerRangeUpper()+mCRModel.GetControllerRangeLower())/2);
        	}
        	else
        	{
        		mBase.setIcon(mTFTControllablePotIcons.mBaseOff);
        		mDial.setIcon(mTFTControllablePotIcons.mBaseDisabled);
        	}
        }

	    public boolean ShouldUserControlConnect()
        {
    		return(mEnabled);
        }

        /**
         * Adds the delta, lifts negatives by 4 times the array length, then takes the remainder
         * modulo length - 1. With 33 frames, index 30 and delta 5 give 35 mod 32 = 3; index 1 and
         * delta -3 give -2, then 130, then 2.
         */
        private void UpdatePotWithNewValue()
        {
    	   mDialIconIndex += mDeltaValue;
    	   while(mDialIconIndex < 0) mDialIconIndex += 4*mTFTControllablePotIcons.mDial.length;  // Allow plus 4 round wraparound
    	   mDialIconIndex %= (mTFTControllablePotIcons.mDial.length-1);
    	   // Only a change of frame queues the recentring and icon update, both run on the event
    	   // dispatch thread; otherwise the model value stays where it is.
    	   if(mTFTControllablePotIcons.mDial[mDialIconIndex] != mDial.getIcon())
    	   {
    		   // Copied to a final local so the queued code shows this frame even if the field
    		   // moves on before it runs.
    		   final int fImageIndex = mDialIconIndex;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
				       	mCRModel.WriteControllerValue((mCRModel.GetControllerRangeUpper()+mCRModel.GetControllerRangeLower())/2);		// Re-centre the encoder value
		        	   mDial.setIcon(mTFTControllablePotIcons.mDial[fImageIndex]);
					}
				});
    	   }
       }

        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
        	   if(mEnabled)
        	   {
        		   // Delta from the integer middle: with range 0 to 127 the middle is 63, so a
        		   // model value of 66 gives 3. A delta of 0, as after a recentring write, stops
        		   // here, so recentring does not feed back into another move.
        		   mDeltaValue = mCRModel.ReadControllerValue() - ((mCRModel.GetControllerRangeUpper()+mCRModel.GetControllerRangeLower())/2);
        		   if(mDeltaValue != 0) UpdatePotWithNewValue();
        	   }
           }
        }
    }

    /**
     * Endless encoder that works like cFXRotaryTFTControl, but its dial is one image rotated by
     * mStepDegrees per step, with mNumberOfSteps positions, and a null base image is shown as an
     * empty icon.
     */
    protected class cFXAffineRotaryTFTControl extends JComponent implements iMVCController, iUserControl, iConditionallyConnectingUserControl
    {
    	protected iCRMContCDrv mCRModel;
        private JPanel mControlPanel;
        private JLabel mBase;
        private JLabel mDial;
        protected cTFTControllableAffinePotIcons mTFTControllableAffinePotIcons;
        private int mDeltaValue;
        private int mDialIconIndex;
        private cValueChangeListener mValueChangeListener;
        private boolean mEnabled = true;
        private boolean mSelected;
        
		public cFXAffineRotaryTFTControl(int Value, String ObjectName, int Minimum, int Maximum, boolean LevelType, cTFTControllableAffinePotIcons TFTControllableAffinePotIcons, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel)
		{
			super();
			// Model created with message polling locked; finally always unlocks.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try 
			{
			  mCRModel = new cDefaultCRMContCDrv(Value, mAHNet, ObjectName, Minimum, Maximum, LevelType, mTraceManager);
			}
			finally
			{
			  mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			mTFTControllableAffinePotIcons = TFTControllableAffinePotIcons;
			mDeltaValue = 0;
			mDialIconIndex = 0;
			
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	        setBorder(null);
	        setBackground(null);
	        setOpaque(false);

		    mControlPanel = new JPanel();
		    mControlPanel.setLayout(new OverlayLayout(mControlPanel));
		    mControlPanel.setBackground(null);
		    mControlPanel.setOpaque(false);
		    if(mTFTControllableAffinePotIcons.mBaseOff == null) mBase = new JLabel(new ImageIcon());   // Null Icon
		    else mBase = new JLabel(mTFTControllableAffinePotIcons.mBaseOff);
		    // The dial starts unrotated, matching index 0.
		    mDial = new JLabel(new ImageIcon(mTFTControllableAffinePotIcons.mDial));
		    mControlPanel.add(mDial);
		    mControlPanel.add(mBase);
		    
		    mControlPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
		    add(mControlPanel);
		    
		    mValueChangeListener = new cValueChangeListener();
	        mCRModel.addChangeListener(mValueChangeListener);
	        
	        UpdatePotWithNewValue();

	        AddUserControlListener(this);
		}
		
		/**
		 * Removes the listener, then destroys and clears the model; repeated calls do nothing.
		 */
		public void Destruct()
	    {
    	   if(mCRModel != null)
    	   {	    	    		   
    		   if(mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
    	   if(mCRModel != null)
    	   {	    	    		   
    		  mCRModel.Destruct();
    		  mCRModel = null;
    	   }
	    }

        public iContinuousControllerDriver GetAudioDriver() { return(mCRModel); }
	    
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }
	    
	    public int GetClearDeltaValue()     //Clear the delta value when we read it!
	    {
	    	int tempDeltaValue = mDeltaValue;
	    	mDeltaValue = 0;
	    	return(tempDeltaValue);
	    }

	    public void SetUserControlSelected(boolean Selected)
	    {
		   if(!mEnabled || (mSelected == Selected)) return;
	       mSelected = Selected;
	       if(mSelected)
	       {
	    	   if(mTFTControllableAffinePotIcons.mBaseOn == null) mBase.setIcon(new ImageIcon());   // Null Icon
	    	   else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOn);
	       }
	       else
	       {
	    	   if(mTFTControllableAffinePotIcons.mBaseOff == null) mBase.setIcon(new ImageIcon());   // Null Icon
	    	   else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOff);
	       }
	    }

	    /**
	     * Any change drops selection, disconnecting first if selected; enabling resets to index 0
	     * and the range middle, disabling shows the disabled image in the dial slot.
	     */
	    public void SetEnabled(boolean Enabled)
        {
        	if(mEnabled == Enabled) return;       //No change
        	if(mSelected) DisconnectThisController(this);
        	mEnabled = Enabled;
        	mSelected = false;
        	if(mEnabled)
        	{
        		if(mTFTControllableAffinePotIcons.mBaseOff == null) mBase.setIcon(new ImageIcon());
        		else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOff);
    			mDialIconIndex = 0;
    			// Shows the unrotated dial to match index 0.
    			mDial.setIcon(new ImageIcon(mTFTControllableAffinePotIcons.mDial ));
    			mCRModel.WriteControllerValue((mCRModel.GetControllerRangeUpper()+mCRModel.GetControllerRangeLower())/2);
        	}
        	else
        	{
        		if(mTFTControllableAffinePotIcons.mBaseOff == null) mBase.setIcon(new ImageIcon());
        		else mBase.setIcon(mTFTControllableAffinePotIcons.mBaseOff);
        		// A missing disabled image is shown as an empty icon.
        		if(mTFTControllableAffinePotIcons.mBaseDisabled == null) mDial.setIcon(new ImageIcon());
        		else mDial.setIcon(mTFTControllableAffinePotIcons.mBaseDisabled);
        	}
        }

	    public boolean ShouldUserControlConnect()
        {
    		return(mEnabled);
        }

        /**
         * Wraps modulo mNumberOfSteps after negatives are lifted by 4 turns. With 24 steps, index
         * 22 and delta 3 give 1; index 0 and delta -1 give -1, then 95, then 23. Work is queued
         * only when the index differs from before.
         */
        private void UpdatePotWithNewValue()
        {
    	   int OldmDialIconIndex = mDialIconIndex;
    	   mDialIconIndex += mDeltaValue;
    	   while(mDialIconIndex < 0) mDialIconIndex += 4*mTFTControllableAffinePotIcons.mNumberOfSteps;  // Allow plus 4 round wraparound
    	   mDialIconIndex %= mTFTControllableAffinePotIcons.mNumberOfSteps;
    	   if(mDialIconIndex != OldmDialIconIndex)
    	   {
    		   final int fImageIndex = mDialIconIndex;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
				       	mCRModel.WriteControllerValue((mCRModel.GetControllerRangeUpper()+mCRModel.GetControllerRangeLower())/2);		// Re-centre the encoder value
		        	   // Rotates the original dial image by index times mStepDegrees each time,
		        	   // rather than turning the previous icon further.
		        	   mDial.setIcon(new ImageIcon(ImageRotator.rotateImage(mTFTControllableAffinePotIcons.mDial, fImageIndex*mTFTControllableAffinePotIcons.mStepDegrees)));
					}
				});
    	   }
       }

        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
        	   if(mEnabled)
        	   {
        		   // Same delta-from-middle reading as the other encoder; a delta of 0 stops here.
        		   mDeltaValue = mCRModel.ReadControllerValue() - ((mCRModel.GetControllerRangeUpper()+mCRModel.GetControllerRangeLower())/2);
        		   if(mDeltaValue != 0) UpdatePotWithNewValue();
        	   }
           }
        }
    }

    /**
     * Static, so it uses no outer window state. It shows a background image with LED icons, one
     * lit for the model's value; a press advances the value, wrapping to the type's minimum after
     * its maximum, and shows the Down image until release, click or exit.
     */
    protected static class cFXParamMultiLEDTFTControl extends cJPanelImageBackground implements iMVCController, iFXControl
    {
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private final Image mDown;
        private final Image mUp;
        private final Icon mLEDOn;
        private final Icon mLEDOff;
        private JLabel mLEDs[];
        public final JLabel mDescriptionLabel;
        private cValueChangeListener mValueChangeListener;
        private cSwitchPressedListener mSwitchPressedListener;
        
		public cFXParamMultiLEDTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int Index, Image Down, Image Up, Icon LEDOn, Icon LEDOff, int[] XLocs, int[] YLocs)
		{
			// Starts with the Up image as background; the other arguments to
			// cJPanelImageBackground are null or 0.
			super(null,Up,null,null,0,0);
			mCRModel = CRModel;
			mIFXDSPParamType = IFXDSPParamType;
			mIFXParamConstness = IFXParamConstness;
			mDown = Down;
			mUp = Up;
			mLEDOn = LEDOn;
			mLEDOff = LEDOff;
			// One LED per X position, so YLocs needs at least as many entries as XLocs.
			mLEDs = new JLabel[XLocs.length];
			for(int i=0; i<mLEDs.length; i++)
			{
				mLEDs[i] = new JLabel(mLEDOff);
				// Each LED is sized to the off icon and placed at its given coordinates.
				mLEDs[i].setBounds(XLocs[i], YLocs[i], mLEDOff.getIconWidth(), mLEDOff.getIconHeight());
				add(mLEDs[i]);
			}
			// Type name label, not added to this panel.
			mDescriptionLabel = new JLabel(IFXDSPParamType.mName);
			
			mValueChangeListener = new cValueChangeListener();
			mCRModel.addChangeListener(mValueChangeListener);
	        UpdateLEDs();
			
	        mSwitchPressedListener = new cSwitchPressedListener();
	        addMouseListener(mSwitchPressedListener);
		}
		
        /**
         * Releases only the model listener; the mouse listener stays on the panel.
         */
        public void Destruct()
        {
			ReleaseCRMListeners();
        }
	    
	    public void ReleaseCRMListeners()
	    {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if(mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
	    }

	    /**
	     * Only a different type object is stored, together with its constness; the LEDs are not
	     * redrawn.
	     */
	    public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
        	}
        }
        
        public iContinuousControllerDriver GetAudioDriver() { return(mCRModel); }
	    
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }
		
		private void UpdateLEDs()
		{
			// The signed value is the index of the lit LED, so a signed value of 2 lights the
			// third LED; a value outside the array leaves every LED off.
			int On = cProgramType.TO_SIGNED(mCRModel.ReadControllerValue());
			for(int i=0; i<mLEDs.length; i++)
			{
				if(i == On) mLEDs[i].setIcon(mLEDOn);
				else mLEDs[i].setIcon(mLEDOff);
			}
		}
		
		/**
		 * Gives subclasses the press listener instance.
		 */
		protected MouseInputAdapter GetSwitchPressedListener()
		{
			return(mSwitchPressedListener);
		}
		
        private class cSwitchPressedListener extends MouseInputAdapter
        {
        	/**
        	 * Advances by one in signed terms, converts back with TO_OFFSET, and wraps to mMin
        	 * once the result passes mMax. The new value reaches the LEDs through the model's
        	 * listener.
        	 */
        	public void mousePressed(MouseEvent e)
			{
				int On = cProgramType.TO_SIGNED(mCRModel.ReadControllerValue());   //PLUS 1
				On = cProgramType.TO_OFFSET(++On);
				if(On>mIFXDSPParamType.mMax) On = mIFXDSPParamType.mMin;
				mCRModel.WriteControllerValue(On);
				// The Down image stays while the button is held; the other handlers restore Up.
				SetBkGdImage(mDown);
			}
        	public void mouseClicked(MouseEvent e)
			{
				SetBkGdImage(mUp);
			}
			public void mouseReleased(MouseEvent e)
			{
				SetBkGdImage(mUp);
			}
			public void mouseExited(MouseEvent e)
			{
				SetBkGdImage(mUp);
			}
        }

        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
        	   UpdateLEDs();
           }
        }
    }

    /**
     * Static image switch: the model's signed value picks one of several background images, and a
     * press sets the value either by where it landed or by stepping to the next state.
     */
    protected static class cFXParamMultiStateControl extends cJPanelImageBackground implements iMVCController, iFXControl
	{
 	   /**
 	    * The two target-area modes map the press X or Y through mStateBoundaries;
 	    * MULTI_STEP_TOGGLE advances one state with wraparound.
 	    */
 	   public enum eToggleMode 
 	   {
 		   HORIZONTAL_TARGET_AREAS, VERTICAL_TARGET_AREAS, MULTI_STEP_TOGGLE
 	   };
 	   
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private final Image mStates[];
        private final eToggleMode mToggleMode;
        /**
         * Checked in order, and the first entry not below the press coordinate picks the state, so
         * entries are listed as increasing upper edges of each area.
         */
        private final int mStateBoundaries[];
        private boolean mEnabled = true;
        private cValueChangeListener mValueChangeListener;
        private cSwitchPressedListener mSwitchPressedListener;
        
		public cFXParamMultiStateControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int Index, Image States[], eToggleMode ToggleMode, int[] StateBoundaries)
		{
			// States[0] is the first background, so States must not be empty.
			super(null,States[0],null,null,0,0);
			mCRModel = CRModel;
			mIFXDSPParamType = IFXDSPParamType;
			mIFXParamConstness = IFXParamConstness;
			mStates = States;
			mToggleMode = ToggleMode;
			mStateBoundaries = StateBoundaries;

			mValueChangeListener = new cValueChangeListener();
			mCRModel.addChangeListener(mValueChangeListener);
	        UpdateState();
			
	        mSwitchPressedListener = new cSwitchPressedListener();
	        addMouseListener(mSwitchPressedListener);
		}
		
        public void Destruct()
        {
			ReleaseCRMListeners();
        }
	    
	    public void ReleaseCRMListeners()
	    {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if(mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
	    }

        public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
        	}
        }

        public iContinuousControllerDriver GetAudioDriver() { return(mCRModel); }
	    
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }
		
		/**
		 * A value outside the image array leaves the current image.
		 */
		private void UpdateState()
		{
			int On = cProgramType.TO_SIGNED(mCRModel.ReadControllerValue());
			if((On >= 0) && (On < mStates.length)) SetBkGdImage(mStates[On]);
		}
		
		/**
		 * Forced false for null or constant parameters; it only gates presses and changes no
		 * image.
		 */
		public void SetEnabled(boolean Enabled)
        {
        	if((Enabled && (mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM)) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) Enabled = false;
        	mEnabled = Enabled;
        }
 
		protected MouseInputAdapter GetSwitchPressedListener()
		{
			return(mSwitchPressedListener);
		}
		
        private class cSwitchPressedListener extends MouseInputAdapter
        {
        	/**
        	 * Does nothing when disabled. Whatever the mode yields is clamped to mMin through mMax
        	 * before writing.
        	 */
        	public void mousePressed(MouseEvent e)
			{
        		if(!mEnabled) return;
				int On = mIFXDSPParamType.mMin;
				switch(mToggleMode)
				{
					case HORIZONTAL_TARGET_AREAS:
						On = GetBoundaryIndex(e.getX());
						break;
					case VERTICAL_TARGET_AREAS:
						On = GetBoundaryIndex(e.getY());
						break;
					case MULTI_STEP_TOGGLE:
						On = cProgramType.TO_SIGNED(mCRModel.ReadControllerValue());
						On = cProgramType.TO_OFFSET(On + 1);
						if(On>mIFXDSPParamType.mMax) 
						{
							On = mIFXDSPParamType.mMin;
						}
						break;
				}
				if(On > mIFXDSPParamType.mMax) On = mIFXDSPParamType.mMax;
				else if(On < mIFXDSPParamType.mMin) On = mIFXDSPParamType.mMin;
				mCRModel.WriteControllerValue(On);
			}
        	/**
        	 * Returns TO_OFFSET of the first index whose edge is at or beyond the coordinate, or
        	 * mMin if the press lies past every edge. With edges {20, 40, 60}, x 35 gives
        	 * TO_OFFSET(1) and x 70 gives mMin.
        	 */
        	private int GetBoundaryIndex(int Delta)
        	{
  			  for(int i=0; i<mStateBoundaries.length; i++)
			  {
				  if(Delta <= mStateBoundaries[i])
				  {
					  return(cProgramType.TO_OFFSET(i));
				  }
			  }
			return(mIFXDSPParamType.mMin);
        	}
        }

        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
        	   UpdateState();
           }
        }
    }

    /**
     * On/off switch with an icon, overlaid text and a name label below. A model value of
     * TO_OFFSET(0) counts as off and anything else as on; a press flips the display and writes
     * TO_OFFSET(1) or TO_OFFSET(0). It is not registered with the user control manager, and here
     * mSelected means switched on.
     */
    protected class cFXParamLatchingSwitchTFTControl extends JPanel implements iMVCController, iFXControl
    {
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private JPanel mSwitchPanel;
        private JLabel mSwitchBackgroundLabel;
        private cJLabel mSwitchTextLabel;
        private cJLabel mControlLabel;
        private cValueChangeListener mValueChangeListener;
        private Icon mFX_TFT_Control_On, mFX_TFT_Control_Off, mFX_TFT_Control_Disabled;
        private boolean mEnabled = true;
        private boolean mSelected;
        
        public cFXParamLatchingSwitchTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index, Icon TFT_Control_On, Icon TFT_Control_Off, Icon TFT_Control_Disabled, String LabelText, cJLabel.eLabelStyle TEXT_STYLE, cJLabel.eLabelStyle LABEL_TEXT_STYLE, boolean ShowLabel)
        {
           mFX_TFT_Control_On = TFT_Control_On;
           mFX_TFT_Control_Off = TFT_Control_Off;
           mFX_TFT_Control_Disabled = TFT_Control_Disabled;
           // Falls back to the off icon when no disabled icon is given.
           if(mFX_TFT_Control_Disabled == null) mFX_TFT_Control_Disabled = TFT_Control_Off;
           setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
           setBorder(null);
           setBackground(null);
           setOpaque(false);
           mCRModel = CRModel;
           mIFXDSPParamType = IFXDSPParamType;
           mIFXParamConstness = IFXParamConstness;
           
           mSwitchPanel = new JPanel();
           mSwitchPanel.setLayout(new OverlayLayout(mSwitchPanel));
           mSwitchPanel.setOpaque(false);
           mSwitchPanel.setBorder(null);
           mSwitchPanel.setBackground(null);
           mSwitchBackgroundLabel = new JLabel(mFX_TFT_Control_Off, SwingConstants.CENTER);
           // The switch text takes its font manager from mLiveManager, the name label from
           // mFontManager.
           mSwitchTextLabel = new cJLabel(LabelText, TEXT_STYLE, cFXControlUnitBase.this.mLiveManager.GetFontManager());
           mSwitchBackgroundLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
           mSwitchTextLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
           // Text added before the background so it is painted on top in the overlay.
           mSwitchPanel.add(mSwitchTextLabel);
           mSwitchPanel.add(mSwitchBackgroundLabel);

           mControlLabel = new cJLabel(mCurrentIFXDSPProgType.DEF.GetParameterName(index), LABEL_TEXT_STYLE, mFontManager); 
           mControlLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
           if(!ShowLabel) mControlLabel.setVisible(false);
           
           mSwitchPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
           add(mSwitchPanel);
           // Fixed 10-pixel gap between the switch and its name.
           add(Box.createRigidArea(new Dimension(0,10)));
           add(mControlLabel);
           
           mValueChangeListener = new cValueChangeListener();
           mCRModel.addChangeListener(mValueChangeListener);
           // Initial state from the range-limited value.
           if(mCRModel.ReadRangeLimitedControllerValue() == cProgramType.TO_OFFSET(0)) UpdateSwitch(false);
           else UpdateSwitch(true);
           
           if((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) SetEnabled(false);
              
           addMouseListener(new cSwitchPressedListener());
        } 
        
        /**
         * Same enabledness rules as the other widgets; a type change redraws the label and the
         * switch state from the range-limited value.
         */
        public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean CurrentEnable = !((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean Enable = !((IFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (IFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean EnableChanged = !(Enable == CurrentEnable);
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged || EnableChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
	        	int NewValue = mCRModel.ReadRangeLimitedControllerValue();
        		if(PramTypeChanged)
        		{
        			mControlLabel.SetText(mCurrentIFXDSPProgType.DEF.GetParameterName(index));
        			if(NewValue == cProgramType.TO_OFFSET(0)) UpdateSwitch(false);
        	        else UpdateSwitch(true);
        		}
        		if(EnableChanged) SetEnabled(Enable);
        	}
        }

	    /**
	     * Forced false for null or constant parameters; presses are ignored while disabled.
	     */
	    public void SetEnabled(boolean Enabled)
        {
        	if((Enabled && (mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM)) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) Enabled = false;
        	if(mEnabled == Enabled) return;       //No change
        	mEnabled = Enabled;
        	UpdateSetEnabled();
        }
		
        /**
         * Enabled shows the on or off icon for the current state and disabled shows the disabled
         * icon; runs directly on the event dispatch thread, otherwise queued.
         */
        private void UpdateSetEnabled()
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		if(mEnabled) mSwitchBackgroundLabel.setIcon(mSelected ? mFX_TFT_Control_On : mFX_TFT_Control_Off);
           	else mSwitchBackgroundLabel.setIcon(mFX_TFT_Control_Disabled);
        	}
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		if(mEnabled) mSwitchBackgroundLabel.setIcon(mSelected ? mFX_TFT_Control_On : mFX_TFT_Control_Off);
		              else mSwitchBackgroundLabel.setIcon(mFX_TFT_Control_Disabled);
					}
				});
        	}
        }        

	    public iContinuousControllerDriver GetAudioDriver()
	    {
	   	    return(mCRModel);
	    }
	    
	    public int GetModelRange()
	    {
	    	return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());
	    }


        public void Destruct()
        {
			ReleaseCRMListeners();
        }
	    
	    public void ReleaseCRMListeners()
	    {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if (mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
	    }

        /**
         * Has no effect.
         */
        public void SetTFTControlSelected(boolean Selected)
        {
        }
        
        /**
         * Records the state and sets the matching on or off icon.
         */
        private void UpdateSwitch(boolean Selected)
        {
      	   mSelected = Selected;
      	   if (mSelected)
      	   {
      		   cUtilityMethods.ThreadSafeSetJLabelIcon(mSwitchBackgroundLabel,mFX_TFT_Control_On);
      	   }
      	   else
      	   {
      		   cUtilityMethods.ThreadSafeSetJLabelIcon(mSwitchBackgroundLabel,mFX_TFT_Control_Off);
      	   }
      	   
        }
        
        private class cSwitchPressedListener extends MouseInputAdapter
        {
        	public void mousePressed(MouseEvent e)
			{
				if(!mEnabled) return;
				// The display flips before the write so it responds at once; the model listener
				// then sets it again from the written value.
				boolean NewSwitchValue = !mSelected;
				UpdateSwitch(!mSelected);
				if(NewSwitchValue) mCRModel.WriteControllerValue(cProgramType.TO_OFFSET(1));
				else mCRModel.WriteControllerValue(cProgramType.TO_OFFSET(0));
			}
        }

        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
              {
             	// Raw value; only TO_OFFSET(0) counts as off.
             	int NewValue = mCRModel.ReadControllerValue();
             	if(NewValue == (cProgramType.TO_OFFSET(0))) UpdateSwitch(false);
             	else UpdateSwitch(true);
           }
        }
    }

    /**
     * Combo box whose selected index mirrors the model's signed value: picking an item writes
     * TO_OFFSET of its index, and a model change reselects the item on the event dispatch thread.
     */
    protected class cFXParamComboBox extends cJComboBox implements iFXControl
    {
    	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
	    private cValueChangeListener mValueChangeListener;
	    private cItemListener mItemListener;
        private boolean mEnabled = true;
        
        public cFXParamComboBox(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, Object[] Items, cJLabel.eLabelStyle FontStyle, String ObjectName)
        {
        	// Hands the outer window, network, object name, font manager and trace manager to
        	// cJComboBox.
        	super(cFXControlUnitBase.this, Items, FontStyle, cFXControlUnitBase.this.mAHNet, ObjectName, cFXControlUnitBase.this.mFontManager, cFXControlUnitBase.this.mTraceManager);
        	mCRModel = CRModel;
        	mIFXDSPParamType = IFXDSPParamType;
        	mIFXParamConstness = IFXParamConstness;

	        mValueChangeListener = new cValueChangeListener();
	        mCRModel.addChangeListener(mValueChangeListener);
	        
	        // An initial value outside the item list selects item 0.
	        int NewIndex = cProgramType.TO_SIGNED(mCRModel.ReadRangeLimitedControllerValue());
	        if((NewIndex < 0) || (NewIndex >= Items.length)) setSelectedIndex(0);
	        else setSelectedIndex(NewIndex);

	        // The item listener is added after the initial selection, so that selection is not
	        // written back to the model.
	        mItemListener = new cItemListener();
	        addItemListener(mItemListener); 
        }
        
        /**
         * Applies on the event dispatch thread, queued when called from another thread.
         */
        private void UpdateSelectedIndex(final int Index)
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		setSelectedIndex(Index);
        	} 
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		setSelectedIndex(Index);
					}
				});
        	}
        }
		
        /**
         * Stores a different type and its constness; the items and selection are left as they are.
         */
        public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean PramTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(PramTypeChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
        	}
        }
		 
		 /**
		  * Removes the model listener and the item listener, then calls Destruct.
		  */
		 public void ReleaseCRMListeners()
		 {
			 if(mCRModel != null)
			 {
				 if(mValueChangeListener != null)
				 {
					 mCRModel.removeChangeListener(mValueChangeListener);		   
					 mValueChangeListener = null;
				 }
			 }
			 removeItemListener(mItemListener);
		     Destruct();
		 }
		 
		 private class cItemListener implements ItemListener
		 {
			 public void itemStateChanged (ItemEvent e)
			 {
			 	// Only selection events write; the matching deselection of the old item is
			 	// ignored.
			 	if(e.getStateChange() == ItemEvent.SELECTED)
			 	{
			 		int Index = getSelectedIndex();
			 		// Written with setValue.
			 		mCRModel.setValue(cProgramType.TO_OFFSET(Index));
			 	}
			 }
		 }
		 
	    private class cValueChangeListener implements ChangeListener
	    {
	       public void stateChanged(ChangeEvent e)
	       {	
	       		int Value = mCRModel.ReadControllerValue();
	      		UpdateSelectedIndex(cProgramType.TO_SIGNED(Value));
	       }
	    }
    } 

    /**
     * Toggle button that shows whether the model equals the on value and writes the on or off
     * value when pressed. Its existing mouse listeners are stripped, so the press handler decides
     * the new value and the selected look follows only the model.
     */
    protected class cFXParamToggleSwitchTFTControl extends cJToggleButton implements iFXControl
    {
       	private iFXCRMContCDrv mCRModel;
        private cProgramType.eIFXDSPParamType mIFXDSPParamType;
        private cProgramType.eIFXParamConstness mIFXParamConstness;
        private cValueChangeListener mValueChangeListener;
        private boolean mEnabled = true;
        private int mSelectedTrueValue;
        private int mSelectedFalseValue;
        
        public cFXParamToggleSwitchTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index, cButtonImages ButtonImages)
        {
        	// Off value 0, on value 1.
        	this(CRModel, IFXDSPParamType, IFXParamConstness, index, ButtonImages, 0, 1);
        }
        public cFXParamToggleSwitchTFTControl(iFXCRMContCDrv CRModel, cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index, cButtonImages ButtonImages, int offValue, int onValue)
        {
        	super("", ButtonImages, cFXControlUnitBase.this.mFontManager);
        	mCRModel = CRModel;
        	mIFXDSPParamType = IFXDSPParamType;
        	mIFXParamConstness = IFXParamConstness;
        	mSelectedTrueValue = onValue;
        	mSelectedFalseValue = offValue;
        	
        	// Removal runs before cSwitchPressedListener is added below, so that listener stays.
        	cUtilityMethods.RemoveAllMouseListenersFromComponent(this);
        	
            mValueChangeListener = new cValueChangeListener();
            mCRModel.addChangeListener(mValueChangeListener);
            int NewValue = mCRModel.ReadRangeLimitedControllerValue();
            // A value equal to TO_OFFSET(onValue) shows selected; the off value and any other
            // value show unselected.
            if(NewValue == cProgramType.TO_OFFSET(mSelectedTrueValue)) UpdateSetSelected(true);
            else if(NewValue == cProgramType.TO_OFFSET(mSelectedFalseValue)) UpdateSetSelected(false);
            else UpdateSetSelected(false);

            // Disables the flag and the Swing enabled state together.
            if((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) SetEnabled(false, true);
            
            addMouseListener(new cSwitchPressedListener());
        }
        
        public void SetControlIFXDSPParamType(cProgramType.eIFXDSPParamType IFXDSPParamType, cProgramType.eIFXParamConstness IFXParamConstness, int index)
        {
        	boolean CurrentEnable = !((mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean Enable = !((IFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM) || (IFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST));
        	boolean EnableChanged = !(Enable == CurrentEnable);
        	boolean ParamTypeChanged = (mIFXDSPParamType != IFXDSPParamType);
        	if(ParamTypeChanged || EnableChanged)
        	{
        		mIFXDSPParamType = IFXDSPParamType;
        		mIFXParamConstness = IFXParamConstness;
	        	int NewValue = mCRModel.ReadRangeLimitedControllerValue();
        		if(ParamTypeChanged)
        		{
                   if(NewValue == cProgramType.TO_OFFSET(mSelectedTrueValue)) UpdateSetSelected(true);
                   else if(NewValue == cProgramType.TO_OFFSET(mSelectedFalseValue)) UpdateSetSelected(false);
                   else UpdateSetSelected(false);
        		}
        		// The enabled state follows any change of type or constness.
        		if(EnableChanged) SetEnabled(Enable, true);
        	}
        }
 
        /**
         * Sets the button's selected look on the event dispatch thread, queued when called from
         * another.
         */
        private void UpdateSetSelected(final boolean Selected)
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		setSelected(Selected);
        	} 
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		setSelected(Selected);
					}
				});
        	}
        }
        
		/**
		 * Forced false for null or constant parameters. With UpdateSwingEnabled false only the
		 * internal flag changes, so presses are ignored while the button keeps its current enabled
		 * look.
		 */
		public void SetEnabled(boolean Enabled, boolean UpdateSwingEnabled)
		{
			if((Enabled && (mIFXDSPParamType == cProgramType.eIFXDSPParamType.IFX_NULL_PARAM)) || (mIFXParamConstness == cProgramType.eIFXParamConstness.IFX_CONST)) Enabled = false;
			if(mEnabled == Enabled) return;       //No change
			mEnabled = Enabled;
			if(UpdateSwingEnabled) UpdateSetEnabled();
		}
		
        /**
         * Copies the flag to the Swing enabled state, directly on the event dispatch thread or
         * queued; the queued code reads mEnabled when it runs.
         */
        private void UpdateSetEnabled()
        {
        	if(SwingUtilities.isEventDispatchThread())
        	{
        		setEnabled(mEnabled);
        	} 
        	else
        	{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
		        		setEnabled(mEnabled);
					}
				});
        	}
        }

		public void Destruct()
        {
			ReleaseCRMListeners();
        }
        
        public void ReleaseCRMListeners()
        {
    	   if (mCRModel != null)
    	   {	    	    		   
    		   if (mValueChangeListener != null)
    		   {
    			   mCRModel.removeChangeListener(mValueChangeListener);
    			   mValueChangeListener = null;
    		   }
    	   }
        }
        
        /**
         * Only traces a message.
         */
        public void SetTFTControlSelected(boolean Selected)
        {
        	mTraceManager.Trace("SetTFTControlSelected(Selected) Currently Does Nothing!!."); 
        }
        
        private class cSwitchPressedListener extends MouseInputAdapter
        {
        	/**
        	 * Writes the opposite of the shown state: selected writes the off value, otherwise the
        	 * on value. The display changes afterwards, when the model listener fires.
        	 */
        	public void mousePressed(MouseEvent e)
			{
        		if(!mEnabled) return;
        		if(cFXParamToggleSwitchTFTControl.this.isSelected())
        		{
        			mCRModel.WriteControllerValue(cProgramType.TO_OFFSET(mSelectedFalseValue));
        		}
        		else
        		{
        			mCRModel.WriteControllerValue(cProgramType.TO_OFFSET(mSelectedTrueValue));
        		}
			}
        }
        
        private class cValueChangeListener implements ChangeListener
        {
           public void stateChanged(ChangeEvent e)
           {
        	   // Selected exactly when the raw model value equals TO_OFFSET of the on value.
        	   UpdateSetSelected(mCRModel.ReadControllerValue() == cProgramType.TO_OFFSET(mSelectedTrueValue));
           }
        }
    }

	/**
	 * Sets up the window, reads the font and library managers from mLiveManager, then writes model
	 * ranges and loads the library list, all before any subclass constructor body runs.
	 */
	public cFXControlUnitBase(cWindowBase Parent, cProgramType.eFXUnitType FXUnitType, int Unit, iFXCRMContCDrv[] ParameterControls, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType, String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
	{
		super(Parent, new BorderLayout(0,0), LiveManager);
		setBackground(cFXIdentity.DEFAULT_BACKGROUND_COLOR);
		// The user control manager is the parent window when it implements iUserControlManager,
		// otherwise null.
		if(mParentcWindowBase instanceof iUserControlManager) mUserControlManager = (iUserControlManager) mParentcWindowBase;
		else mUserControlManager = null;
		setCursor(cUtilityMethods.GetTransparentCursor());
		mFXUnitType = FXUnitType;
		mUnit = Unit;
		mParameterControls = ParameterControls;
		mCurrentIFXDSPProgType = CurrentIFXDSPProgType;
		mCurrentProgramName = CurrentProgramName;
		mCurrentFXEngineName = CurrentFXEngineName;
		mTargetFXUnitNames = new Vector<String>(1);
		// The host name is followed directly by the two-digit unit number, so unit 0 gives the
		// host name plus "FX Manager 01".
		mTargetFXUnitNames.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("FX Manager %02d", (mUnit+1)));
	    mFontManager = mLiveManager.GetFontManager();
		mLibraryManager = mLiveManager.GetLibraryManager();
        mLibrarysChangedListener = new cLibrarysChangedListener();
		// Registered before the first GetLibraryData so later library changes are picked up.
		mLibraryManager.AddLibrariesChangedListener(mLibrarysChangedListener);
		// The widget vector is still empty here, so this only writes ranges.
		ForceFXCRMContCDRangeUpdate();
		// No library-array listeners exist yet, so this load only fills mLibraries.
		GetLibraryData();
	}

	/**
	 * Removes the library listener only when both it and the manager exist, then lets cWindowBase
	 * finish.
	 */
	public void Destruct()
	{
    	if(mLibrarysChangedListener != null)
    	{
    		if(mLibraryManager != null)
    		{
    			mLibraryManager.RemoveLibrariesChangedListener(mLibrarysChangedListener);
    			mLibrarysChangedListener = null;
    		}
    	}
		super.Destruct();
	}
	
	/**
	 * Has no effect here.
	 */
	public void SetStatusComplete() { }
    
	/**
	 * Each call builds a new off button and replaces mFXUnitButtonOff, so only the latest button
	 * receives program name updates.
	 */
	protected JPanel CreateiFXUnitButtonBackgroundOff()
	{
		cFXUnitButton FXUnitButton = new cFXUnitButton(cFXImages.GetNullUnitLabelOff(mTraceManager), GetiFXUnitButtonLogoOff());
		mFXUnitButtonOff = FXUnitButton;
		return(FXUnitButton);
	}
	
	/**
	 * Same as the off button, with the on images; replaces mFXUnitButtonOn.
	 */
	protected JPanel CreateiFXUnitButtonBackgroundOn()
	{
		cFXUnitButton FXUnitButton = new cFXUnitButton(cFXImages.GetNullUnitLabelOn(mTraceManager), GetiFXUnitButtonLogoOn());
		mFXUnitButtonOn = FXUnitButton;
		return(FXUnitButton);
	}

    /**
     * Builds a new button on every call rather than returning a stored one.
     */
    public JPanel GetiFXUnitButtonBackgroundOff() { return(CreateiFXUnitButtonBackgroundOff()); }
    
    public JPanel GetiFXUnitButtonBackgroundOn() { return(CreateiFXUnitButtonBackgroundOn()); }
    
    /**
     * Stores the name and updates whichever unit buttons have been built.
     */
    public void SetiFXProgramName(String ProgramName)
    {
    	mCurrentProgramName = ProgramName;
    	if(mFXUnitButtonOff != null) mFXUnitButtonOff.SetProgramLabel(ProgramName);
    	if(mFXUnitButtonOn != null) mFXUnitButtonOn.SetProgramLabel(ProgramName);
    }
    
    // Recall the first library matching the current program type, otherwise the first library
    protected void FlushFirstLibrary()
    {
    	synchronized(mLibraries)
    	{
    		// Runs only with no current program name and at least one library. It compares
    		// mData[2] of each library's first data record with the current type's ordinal, so
    		// ordinal 4 picks the first library whose record holds 4, and every library checked
    		// needs a first data record. The recall is made while mLibraries is locked.
    		if((mCurrentProgramName == null) && (mLibraries.size() > 0))
    		{
    			cLibrary FirstLibrary = null;
    			for(cLibrary library : mLibraries)
    			{
    				if(((cLibrary.cLibraryData) library.GetData().get(0)).mData[2] == mCurrentIFXDSPProgType.ordinal())
    				{
    					FirstLibrary = library;
    					break;
    				}
    			}
    			if(FirstLibrary == null) FirstLibrary = mLibraries.elementAt(0);
    			if((mLibraryManager != null) && (FirstLibrary != null)) mLibraryManager.RecallObjectsFromLibrary(FirstLibrary, mTargetFXUnitNames);
    		}
    	}
    }
	
	/**
	 * Unit button panel: a background image with the unit number, shown as mUnit+1, beside the
	 * type logo in a two-cell grid. It keeps a program label that SetProgramLabel updates.
	 */
	protected class cFXUnitButton extends cJPanelImageBackground
	{
		private cJLabel mProgramLabel;
		
		public cFXUnitButton(Image Background, Icon TypeLogo)
		{
			super(new GridBagLayout(), Background, cFXIdentity.DARK_GREY_PANEL_INNER_COLOR, null, 0, 0);
			cJLabel Number = new cJLabel("" + (mUnit+1), SwingConstants.CENTER, cFXIdentity.LABEL_FX_UNIT_BUTTON_NUMBER_LABEL_STYLE, mFontManager);
			// The number cell is fixed at 22 by 27 pixels and the logo at 56 by 45; setting
			// minimum, maximum and preferred sizes keeps the grid from resizing them.
			Dimension NumberSize = new Dimension(22,27);
			Number.setMaximumSize(NumberSize);
			Number.setMinimumSize(NumberSize);
			Number.setPreferredSize(NumberSize);
			Number.setSize(NumberSize);
			
			JLabel Type = new JLabel(TypeLogo);
			Dimension TypeSize = new Dimension(56,45);
			Type.setMaximumSize(TypeSize);
			Type.setMinimumSize(TypeSize);
			Type.setPreferredSize(TypeSize);
			Type.setSize(TypeSize);
			
			mProgramLabel = new cJLabel(" ", SwingConstants.CENTER, cFXIdentity.LABEL_FX_UNIT_BUTTON_PROGRAM_LABEL_STYLE, mFontManager);
			
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			// The number is inset 1 pixel down and 3 right; weight 1 on both cells shares extra
			// space between them equally.
			GBConst.insets = new Insets(1,3,0,0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(Number, GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			add(Type, GBConst);
		}
		
		public void SetProgramLabel(String Text)
		{
			// Null or empty text becomes a single space.
			if((Text == null) || Text.equals("")) Text = " ";
			mProgramLabel.SetText(Text);
		}
	}
	
	/**
	 * Shows the current program or library name and owns a delta model whose value indexes
	 * mLibraries. Turning the user control selects a library, which is recalled to
	 * mTargetFXUnitNames; when the library list changes the model range is reset to cover it.
	 */
	protected class cFXLCDTextField extends cJTextFieldBase implements iMVCController
	{
		/**
		 * Lets the nested listeners name this field directly.
		 */
		private final cFXLCDTextField mFXLCDTextFieldSelfReference = this;
		private iCRMContCDrv mCRModel;
		private int mLibraryIndex;
		private cSelectedLibraryChangedListener mSelectedLibraryChangedListener;
		private cLibraryArrayChangedListener mLibraryArrayChangedListener;
		
		public cFXLCDTextField(eTextFieldStyle FontStyle)
		{
			// 18 columns wide.
			super("", 18, FontStyle, cFXControlUnitBase.this.mFontManager);
			setBorder(null);
			setBackground(null);
			setOpaque(false);
			mLibraryArrayChangedListener = new cLibraryArrayChangedListener();
			// Joins the library-array listeners before reading mLibraries.
			AddLibraryArrayChangedListener(mLibraryArrayChangedListener);
			synchronized(mLibraries)
			{
				mLibraryIndex = 0;
				// A set program name wins; without one the first library's name is shown, or empty
				// text when there is none.
				if(mCurrentProgramName == null)
				{
					if((mLibraries.size() > mLibraryIndex) && (mLibraries.elementAt(mLibraryIndex) != null)) SetText(mLibraries.elementAt(mLibraryIndex).GetName());
					else SetText("");
				}
				else
				{
					SetText(mCurrentProgramName);
				}

				mAHNet.GetRegistryRouter().MessagesPollLock();
				try 
				{
					// Range 0 to size - 1, or 0 to 0 when the list is empty, and the name uses
					// mUnit+1, so unit 0 gives "FX 01 LCD Control". Created with polling locked
					// while mLibraries is still locked.
					if(mLibraries.size() <= 0) mCRModel = new cDeltaCRMContCDrv(mLibraryIndex, mAHNet, String.format("FX %02d LCD Control", (mUnit+1)), 0, 0, false, mTraceManager);
					else mCRModel = new cDeltaCRMContCDrv(mLibraryIndex, mAHNet, String.format("FX %02d LCD Control", (mUnit+1)), 0, mLibraries.size()-1, false, mTraceManager);
				}
				finally
				{
					mAHNet.GetRegistryRouter().MessagesPollUnLock();
				}
			}
			mSelectedLibraryChangedListener = new cSelectedLibraryChangedListener();
			mCRModel.addChangeListener(mSelectedLibraryChangedListener);

			// Registered through AddUserControlListener, not mUserControlManager, and not in
			// mTFTConectingParamControls.
			AddUserControlListener(this);
		}
		
		/**
		 * Selection uses the selected-widget colour for text and selected text; deselection
		 * restores the style's text colour.
		 */
		public void SetUserControlSelected(boolean Selected)
		{
			if(Selected)
			{
				this.setForeground(cFXIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
				this.setSelectedTextColor(cFXIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
			}
			else
			{
				this.setForeground(mFontStyle.mTextColor);
				this.setSelectedTextColor(mFontStyle.mTextColor);
			}
		}

		/**
		 * Null shows as empty text; mLibraryIndex is not changed.
		 */
		public void SetSelectedProgram(String ProgramName)
		{
			if(ProgramName == null) ProgramName = "";
			SetText(ProgramName);
		}
		
		public iContinuousControllerDriver GetAudioDriver()
		{
			return(mCRModel);
		}
		 
		 public int GetModelRange()
		 {
			 return(mCRModel.GetControllerRangeUpper() - mCRModel.GetControllerRangeLower());	
		 }

		 /**
		  * Removes both listeners, then destroys the model.
		  */
		 public void Destruct()
		 {
			 if(mSelectedLibraryChangedListener != null)
			 {
				 mCRModel.removeChangeListener(mSelectedLibraryChangedListener);
				 mSelectedLibraryChangedListener = null;
			 }
			 if(mLibraryArrayChangedListener != null)
			 {
				 RemoveLibraryArrayChangedListener(mLibraryArrayChangedListener);
				 mLibraryArrayChangedListener = null;
			 }
			 mCRModel.Destruct();
		 }
		
	   private class cLibraryArrayChangedListener implements ChangeListener
	   {
	       /**
	        * Returns at once after destruction. When the model's upper bound no longer equals size
	        * - 1, the field is disconnected from its user control and the range is rewritten to 0
	        * to size - 1; growing from 4 to 6 libraries moves the bound from 3 to 5, and an empty
	        * list gives -1.
	        */
	       public void stateChanged(ChangeEvent e)
	       { 
	    	   if(HaveWeBeenDestroyedYet()) return;
	    	   synchronized(mLibraries)
	    	   {
	    		   if(mCRModel.GetControllerRangeUpper() != (mLibraries.size()-1))
	    		   {
	    			   DisconnectThisController(mFXLCDTextFieldSelfReference);
	    			   mCRModel.WriteControllerRange(0, mLibraries.size()-1, false);
	    		   }
	    	   }
	       }
	   }
	   
	   private class cSelectedLibraryChangedListener implements ChangeListener
	   {
	       public void stateChanged(ChangeEvent e)
	       { 
	    	   // Acts only on a value inside the list that differs from the last one used, then
	    	   // recalls that library. The displayed text is not changed here.
	    	   if(HaveWeBeenDestroyedYet()) return;
	    	   int NewValue = mCRModel.ReadControllerValue();
	    	   synchronized(mLibraries)
	    	   {
	    		   if((mLibraryIndex != NewValue) && (NewValue >= 0) && (NewValue < mLibraries.size()))
	    		   {
	    			   mLibraryIndex = NewValue;
	    			   final cLibrary SelectedLibrary = mLibraries.elementAt(mLibraryIndex);
	    			   if((mLibraryManager != null) && (SelectedLibrary != null)) mLibraryManager.RecallObjectsFromLibrary(SelectedLibrary, mTargetFXUnitNames);
	    		   }
	    	   }
	       }
	   }
	}
	
	/**
	 * Label showing the current program type's trimmed name followed by " :", kept left by
	 * trailing glue.
	 */
	protected class cFXProgramTypeLabel extends JPanel
	{
		private cJLabel mLabel;
		
		public cFXProgramTypeLabel(cJLabel.eLabelStyle FontStyle)
		{
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			setBackground(null);
			setOpaque(false); 
			mLabel = new cJLabel("", FontStyle, mFontManager);
			mLabel.setAlignmentY(0.5F);
		    add(mLabel);
		    add(Box.createHorizontalGlue());
			ResetText();
		}
		public void SetAlignment(float align)
		{
			mLabel.setAlignmentX(align);
		}
		public void ResetText()
		{
			// Leaves the label as it is while no program type is set; nothing here calls it again
			// when the type changes.
			if(mCurrentIFXDSPProgType != null)  mLabel.SetText(mCurrentIFXDSPProgType.DEF.mName.trim() + " :");
		} 
		public String GetText()
		{
			return(mLabel.getText());
		} 
	}
		
	/**
	 * Text field holding the FX engine name as it was at construction, 12 columns wide, with the
	 * same client property as the tap control set to false.
	 */
	protected class cFXEngineLabel extends cJTextFieldBase
	{
		public cFXEngineLabel(eTextFieldStyle FontStyle)
		{
			super(cFXControlUnitBase.this.mCurrentFXEngineName, 12, FontStyle, cFXControlUnitBase.this.mFontManager);
			this.putClientProperty("Mouse Redirecton Enabled", false);
			setBorder(null);
			setBackground(null);
			setOpaque(false);
		}
	}
	
	private void AddLibraryArrayChangedListener(ChangeListener l)
	{
		mLibraryArrayChangedListenerList.add(ChangeListener.class, l);
	}
	 
	private void RemoveLibraryArrayChangedListener(ChangeListener l)
	{
		mLibraryArrayChangedListenerList.remove(ChangeListener.class, l);
	}

	/**
	 * EventListenerList stores class and listener in pairs, so the loop steps by two from the end
	 * and notifies the last-added listener first. It runs from GetLibraryData inside the
	 * mLibraries lock, so listeners run holding that lock.
	 */
	private void FireLibraryArrayChanged()
	{
		Object[] listeners = mLibraryArrayChangedListenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0 ; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}
	
	 /**
	  * Reloads only for cLibraryManager.cLibraryChangedEvent; other events are ignored.
	  */
	 private class cLibrarysChangedListener implements ChangeListener
	 {
		 public void stateChanged(ChangeEvent e)
		 {
			 if(e instanceof cLibraryManager.cLibraryChangedEvent)
			 {
				 GetLibraryData();
			 }
		 }
	 }
	 
	/**
	 * Collects FX libraries from the factory, local and USB locations, sorts them, and drops those
	 * whose unit type differs from mFXUnitType. The result replaces mLibraries only when its
	 * length or any element, compared by identity, differs, and only then are listeners told.
	 * Without a library manager nothing happens.
	 */
	private void GetLibraryData()
	{
		if(mLibraryManager == null) return;
		Vector<cLibrary> NewLibraries = new Vector<cLibrary>();
        NewLibraries.addAll(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.FACTORY, "FX"));
        NewLibraries.addAll(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, "FX"));
        NewLibraries.addAll(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB, "FX"));
		ciLiveUtilityMethods.SortLibraryVector(NewLibraries);
		ListIterator Iterator = NewLibraries.listIterator();
		while(Iterator.hasNext())
		{
			// Removing through the iterator keeps the walk valid while entries are dropped.
			if(ciLiveUtilityMethods.GetUnitTypeFromLibrary((cLibrary)Iterator.next()) != mFXUnitType) Iterator.remove();
		}
  	   synchronized(mLibraries)
  	   {
  		   boolean LibrarysChanged = false;
  		   if(NewLibraries.size() == mLibraries.size())
  		   {
  			   for(int i=0; i<mLibraries.size();i++)
  			   {
  				   if(mLibraries.elementAt(i) != NewLibraries.elementAt(i))
  				   {
  					   LibrarysChanged = true;
  					   break;
  				   }
  			   }
  		   }
  		   else LibrarysChanged = true;

  		   if(LibrarysChanged)
  		   {
  			   mLibraries.clear();
  			   mLibraries.addAll(NewLibraries);
  			   FireLibraryArrayChanged();
  		   }
  	   }
	}

    /**
     * Scanned-once driver with the range-limited read, sending value and range notifications
     * through cUtilityMethods.InvokeOnEventThreadOrInvokeLater.
     */
    protected static class cFXScannedOnceCRMContCD extends cScannedOnceCRMContCDrv implements iFXCRMContCDrv
    {
       public cFXScannedOnceCRMContCD(int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
       {
          super(Value, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
       }
       
       /**
        * Range-limits the raw value; a level-type driver reports 0 when the limited value equals
        * its minimum. With minimum -100, a level-type read at -100 returns 0, while a non-level
        * driver returns -100.
        */
       public int ReadRangeLimitedControllerValue()
       {
    		int Value = RangeLimitValue(getValue());
    		if(mLevelType && (Value == minimum)) return(0);
    		return(Value);
       }

       /**
        * Both the value and the range listener lists use the driver's changeEvent.
        */
       protected void fireStateChanged()
       {
    	   cUtilityMethods.InvokeOnEventThreadOrInvokeLater(listenerList, changeEvent);
       }	

        protected void fireRangeStateChanged()
        {
     	   cUtilityMethods.InvokeOnEventThreadOrInvokeLater(rangeListenerList, changeEvent);
        }
	 
	}
    
    /**
     * Same additions as cFXScannedOnceCRMContCD, on the default driver.
     */
    protected static class cFXCRMContCD extends cDefaultCRMContCDrv implements iFXCRMContCDrv
    {
       public cFXCRMContCD(int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
       {
          super(Value, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
       }
       
       public int ReadRangeLimitedControllerValue()
       {
    		int Value = RangeLimitValue(getValue());
    		if(mLevelType && (Value == minimum)) return(0);
    		return(Value);
       }  

       protected void fireStateChanged()
       {
    	   cUtilityMethods.InvokeOnEventThreadOrInvokeLater(listenerList, changeEvent);
       }	

        protected void fireRangeStateChanged()
        {
     	   cUtilityMethods.InvokeOnEventThreadOrInvokeLater(rangeListenerList, changeEvent);
        }
	 
    }
    
    /**
     * Callback from cFXDeltaDocumentContCDrv to the widget that owns it.
     */
    protected static interface iFXDeltaDocumentParent
	{
		void UpdateModel();
	}
    
	/**
	 * Delta document driver that passes UpdateModel to its parent widget, which copies the value
	 * into the parameter model.
	 */
	protected static class cFXDeltaDocumentContCDrv extends cDeltaDocumentContCDrvBase
	{
		private final iFXDeltaDocumentParent mFXDeltaDocumentParent;
		
		public cFXDeltaDocumentContCDrv(iFXDeltaDocumentParent FXDeltaDocumentParent, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
		{
			super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
			mFXDeltaDocumentParent = FXDeltaDocumentParent;
		}
		
		protected void UpdateModel()
		{
			if(mFXDeltaDocumentParent != null) mFXDeltaDocumentParent.UpdateModel();
		}

	}
	
	/**
	 * Parameter models add a read that applies range limits and the level-type zero rule.
	 */
	protected static interface iFXCRMContCDrv extends iCRMContCDrv
	{
		int ReadRangeLimitedControllerValue();
	}
	
	/**
	 * Button model whose selection cannot change through setSelected, so clicks never toggle it;
	 * only ActualySetSelected sets or clears the selected bit.
	 */
	protected static class cNonToggleButtonModel extends DefaultButtonModel
	{
		public cNonToggleButtonModel() { super(); }
		
		public boolean isSelected()
		{
			return ((stateMask & SELECTED) != 0);
		}
		
		/**
		 * Has no effect, so the setPressed path and every other caller leave selection alone.
		 */
		public void setSelected(boolean b)
		{
			
		}
		
		/**
		 * Changes the selected bit only when it differs, then fires a change event and an item
		 * event reporting SELECTED or DESELECTED.
		 */
		public void ActualySetSelected(boolean b)
		{
	        if (isSelected() == b) return;
	        if (b) stateMask |= SELECTED;
	        else stateMask &= ~SELECTED;

	        fireStateChanged();
	        fireItemStateChanged(new ItemEvent(this,ItemEvent.ITEM_STATE_CHANGED,this,isSelected() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
		}
		
		/**
		 * Ignored when unchanged or disabled. A release while armed calls setSelected, which does
		 * nothing here, then clears the pressed bit and fires a change event and an action event.
		 */
		public void setPressed(boolean b)
		{
			if ((isPressed() == b) || !isEnabled()) 
			{
				return;
			}
			if (!b && isArmed()) 
			{
				setSelected(!isSelected());
			}

			if (b) stateMask |= PRESSED;
			else stateMask &= ~PRESSED;

			fireStateChanged();
			if(!isPressed() && isArmed())
			{
				int modifiers = 0;
				// Modifiers come from the current input or action event, else 0, and the action
				// event carries the most recent event time.
				AWTEvent currentEvent = EventQueue.getCurrentEvent();
				if(currentEvent instanceof InputEvent)
				{
					modifiers = ((InputEvent)currentEvent).getModifiers();
				}
				else
				{
					if(currentEvent instanceof ActionEvent)
					{
						modifiers = ((ActionEvent)currentEvent).getModifiers();
					}
				}

				fireActionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,getActionCommand(),
						EventQueue.getMostRecentEventTime(),modifiers));
			}
		}
	}

}
