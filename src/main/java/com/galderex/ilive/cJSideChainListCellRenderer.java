package com.galderex.ilive;

import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iDisableableListCellRenderer;
import com.galderex.gui.iTFTControllableListCellRenderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.SwingConstants;


/**
 * Renders one side chain source per list row as a single label pushed to the left by horizontal
 * glue, with a raised etched border.
 */
public class cJSideChainListCellRenderer extends JPanel
	implements ListCellRenderer, iTFTControllableListCellRenderer, iDisableableListCellRenderer
{
	private static Color	SELECTED_COLOUR;
	private static Color	UNSELECTED_COLOUR;

	// The following keys are used in the UIManager to override the default selected/unselected colours
	private static final String SELECTED_COLOUR_KEY						= "cJSideChainListCellRenderer:SELECTED_COLOUR";
	private static final String UNSELECTED_COLOUR_KEY					= "cJSideChainListCellRenderer:UNSELECTED_COLOUR";

	/**
	 * Colours are read from the UIManager once, when the class loads, so a key set after that has
	 * no effect on this renderer.
	 */
	static
	{
		Color	SetSelectedColor = UIManager.getColor( SELECTED_COLOUR_KEY );
		Color	SetUnselectedColor = UIManager.getColor( UNSELECTED_COLOUR_KEY );

		if ( SetSelectedColor != null )
			SELECTED_COLOUR = SetSelectedColor;
		else
			SELECTED_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;

		if ( SetUnselectedColor != null )
			UNSELECTED_COLOUR = SetUnselectedColor;
		else
			UNSELECTED_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
	}

	/**
	 * The parent SideChain dialog. Allows this renderer to use the
	 * channel strip type and channel number currently being used by the dialog
	 */
	private final iSideChainParent		mSideChainParent;

	/**
	 * The channel data manager - allows use to get the name of a channel
	 */
	private final iLiveManager			mLiveManager;

	/**
	 * The component that displays text for a single source point
	 */
	private cJLabel						mText;

	/**
	 * If true, a selected cell is drawn in the TFT selected colour,
	 * otherwise in the TFT unselected colour
	 */
	private boolean						mTFTSelected;


	public cJSideChainListCellRenderer(iSideChainParent SideChainParent, iLiveManager LiveManager )
	{
		this( SideChainParent, LiveManager, cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80 );
	}


	public cJSideChainListCellRenderer(iSideChainParent SideChainParent, iLiveManager LiveManager, cJLabel.eLabelStyle FontStyle )
	{
		super();
		mText = new cJLabel( "", SwingConstants.LEADING, FontStyle, LiveManager.GetFontManager() );
		mSideChainParent = SideChainParent;
		mLiveManager = LiveManager;

		// Create the layout and add our components
		LayoutPanelFromCurrentSettings();
	}


	public void SetBorder( Border NewBorder )
	{
		setBorder( NewBorder );
	}


	/**
	 * Creates the child layout and adds the children to this component
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		setOpaque( true );

		setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
		add( mText );
		add( Box.createHorizontalGlue());
		setBorder( BorderFactory.createEtchedBorder( EtchedBorder.RAISED ) );
	}


	/**
	 * Sets the colours for the cell selection state and shows the
	 * text for the side chain source in the label
	 */
	public Component getListCellRendererComponent(
	    JList list,
	    Object value,            // value to display
	    int index,               // cell index
	    boolean isSelected,      // is the cell selected
	    boolean cellHasFocus)    // the list and the cell have the focus
	{
		// A selected row takes the TFT selected colour only while the TFT control is selected,
		// otherwise the unselected colour; rows that are not selected follow the list's own
		// colours.
		if ( isSelected )
		{
			if ( mTFTSelected )
				setBackground( SELECTED_COLOUR );
			else
				setBackground( UNSELECTED_COLOUR );
			setForeground( list.getSelectionForeground() );
			mText.SetUserControlSelected( mTFTSelected );
		}
		else
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
			mText.SetUserControlSelected( false );
		}

		mText.SetText( GetTextString( value ) );

		// The same panel is returned for every row, so every property must be set on each call or
		// the previous row's state carries over.
		return this;
	}


	public String GetTextString( Object value )
	{
		// Any value that is not a side chain source, including null, shows a single space rather
		// than an empty string.
		if ( !( value instanceof cSideChainComboBoxIntermediate.cSideChainComboBoxSource ) )
			return " ";

	 	cSideChainComboBoxIntermediate.cSideChainComboBoxSource	SideChainComboBoxSource
	 		= ( cSideChainComboBoxIntermediate.cSideChainComboBoxSource ) value;

	 	cMixConfigurationSettings.eChannelStripType ChannelStripType = mSideChainParent.GetChannelStripType();
	 	int ChannelNumber = mSideChainParent.GetChannelNumber();

		// The channel is derived from the source's DSP index together with the dialog's current
		// channel, so the text depends on the dialog's state at paint time.
		int ChannelNumberForIndex = cSideChainComboBoxIntermediate.GetChannelNumberForDSPIndex( SideChainComboBoxSource.mDSPIndex, ChannelNumber );

		final boolean Stereo;
		if ( ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
		{
			Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo( ChannelNumberForIndex );
		}
		else
		{
			Stereo = ChannelStripType.IsMixesChannelType() && ChannelStripType.IsStereoMixesChannelType();
		}

		// DSP index 255 marks the self key source, which shows no channel numbers.
		if ( SideChainComboBoxSource.mDSPIndex == 255 )
			return mLiveManager.GetChannelName( ChannelStripType, ChannelNumberForIndex ) + " (SelfKey)" + SideChainComboBoxSource.mSourcePoint;
		else
			return mLiveManager.GetChannelName( ChannelStripType, ChannelNumberForIndex ) +
				" (" + ( ChannelNumberForIndex + 1 ) + ( Stereo ? "/" + ( ChannelNumberForIndex + 2 ) : "" ) + ")" +
				SideChainComboBoxSource.mSourcePoint;
	}

    /**
     * Sets whether a selected list item is drawn as TFT selected
     */
    public void SetTFTControlSelected( boolean TFTSelected )
    {
    	mTFTSelected = TFTSelected;
    }


	public void SetEnabled( boolean Enabled )
	{
		mText.SetEnabled( Enabled );
	}
}
