/*
 * Builds a popup window for one FX unit's parametric EQ special parameter, offering either a graph
 * panel or a grid of width, frequency and gain edit boxes for each band. The constructor fixes the
 * band count from the parameter subtype, creates every control, lays out the edit-box panel and
 * then the root panel, which puts both views in one grid cell so only one is visible at a time.
 * One inner listener takes events from the view toggle, the In switch and the two end-band type
 * switches. It swaps the views' visibility, or enables the first or last band's fields to suit the
 * chosen filter type. Destruct tears down the switches and the text fields before the base class.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMultiStateButton;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cJWidthTextField;
import com.galderex.gui.cMultiStateSwitchModelDrv;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cPEQFreqData;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class cFXV3PEQWin extends cWindowBase implements iPEQGraphDisplayWinParent{
    /**
     * Size reported to the graph display through GetPEQGraphDisplayDimension; it is separate from
     * the panel sizes below.
     */
    private static final Dimension PEQ_SIZE = new Dimension(442,216);
    
    /**
     * Starts true, so the graph panel is built visible and the edit-box panel hidden; it is read
     * only while the panels are built.
     */
    private boolean mGraphView = true;
    /**
     * Prefix for every control name in this window, built in the constructor from the zero-based
     * unit and parameter index.
     */
    private String mBaseObjectName;//Maybe give all this FX special Param stuff its own class

    /**
     * Receives CloseSpecialParam when the Close label is clicked; this window does not destruct
     * itself there.
     */
    private final iSpecialParamClosingParent mSpecialParamClosingParent;
    private final int mFXUnit;
    private final int mSpecialParamIndex;
    /**
     * Set once from the subtype (2, 4 or 8, default 4); it sizes the text-field columns, the
     * edit-box columns and the default band data.
     */
    private final int mNumberOfBands;
    
    
    
    /**
     * The graph panel and the edit-box panel share one grid cell in the root panel; the screen
     * mode toggle decides which one is visible.
     */
    private JPanel mGraphBorderedPanel;
    private cJPanelImageBorder mRootJPanel;
    private cJPanelImageBorder mEditBoxPanel;
    
    private cJTextFieldBase mSelectedTextField;
    private cFontManager mFontManager;
    
    //Components
    private cOnOffSwitch mScreenModeToggleSwitch;
    private cOnOffSwitch mPEQInSwitch;
    private cJLabel mCloseLabel;
    private JPanel mDetailsPanel;
   
    
    private cJMultiStateButton mParamLowShelfSwitch;
    private cJMultiStateButton mParamHighShelfSwitch;
    /**
     * Indexed [ePEQTextFieldTypes ordinal][band]; the rows follow the enum order, which also sets
     * the row order of each band's column in the edit-box panel.
     */
    private cJTextFieldBase[][] mTextFields;
   
    
    
    /**
     * Whole-window size, applied both to this window and to the root image-border panel.
     */
    private static final Dimension PANEL_SIZE = new Dimension(650,256);
    private static final Dimension EDIT_BOX_PANEL_SIZE = new Dimension(450,224);
    private static final Color INNER_COLOUR = cFXIdentity.DARK_GREY_PANEL_INNER_COLOR;
    
    /**
     * One instance serves the view toggle, the In switch and both shelf switches, and it tells
     * them apart by event source.
     */
    private cPEQSwitchActionListener mPEQSwitchActionListener;

    public cFXV3PEQWin(cWindowBase Parent, 
            iSpecialParamClosingParent SpecialParamClosingParent, 
            int FXUnit, 
            int SpecialParamIndex, 
            cProgramType.eIFXDSPSpecialParamSubType ParamSubType, 
            iLiveManager LiveManager)
    {
        // BorderLayout lets the root panel added below fill the window's centre.
        super(Parent,new BorderLayout(), LiveManager);
        
        mSpecialParamClosingParent =SpecialParamClosingParent;
        mFXUnit =FXUnit;
        mSpecialParamIndex =SpecialParamIndex;
        // With FXUnit 0 and SpecialParamIndex 2 this gives "FX Unit 0 PEQ 2 " with a trailing
        // space, so control names carry a double space before their own suffix.
        mBaseObjectName ="FX Unit " +mFXUnit +" PEQ " +mSpecialParamIndex +" ";
        
        // Any subtype other than the three PEQ sizes falls back to four bands, so every later loop
        // and array has a band count of at least two.
        switch(ParamSubType){
            case PEQ_2_BAND:mNumberOfBands=2;break;
            case PEQ_4_BAND:mNumberOfBands=4;break;
            case PEQ_8_BAND:mNumberOfBands=8;break;
            default:mNumberOfBands=4;break;
        }
         // Must exist before CreateSubComponents, because the switches register this listener
         // while they are built.
         mPEQSwitchActionListener =new cPEQSwitchActionListener();
        mFontManager=mLiveManager.GetFontManager();
        
        mRootJPanel = new cJPanelImageBorder(
                    new GridBagLayout(), 
                    cFXImages.GetFXBorderRepository(mTraceManager).mGreenPopupPanelBorder, 
                    null, 
                    INNER_COLOUR, 
                    PANEL_SIZE);
        
        this.setBackground(cFXIdentity.DARK_GREY_PANEL_INNER_COLOR);
        
        // Fixes this window at PANEL_SIZE (650 x 256) so the layout cannot stretch or shrink it.
        cUtilityMethods.SetRigidSize(this,PANEL_SIZE);
        this.add(mRootJPanel, BorderLayout.CENTER);
        
        double LineScaling=8d;
        // Passed on as GraphCoeffScale to the graph-panel builder.
        CreateSubComponents(LineScaling);
                
        // Order matters: the edit-box layout adds the switches and text fields made above.
        // LayoutPanelFromCurrentSettings then adds mEditBoxPanel, which exists only after this
        // call.
        LayoutEditBoxPanel();
        LayoutPanelFromCurrentSettings();

        
    }
    @Override
    public void Destruct()
    {
        // Each member is null-checked and then nulled, so calling Destruct a second time skips
        // what is already gone.
        if(mParamLowShelfSwitch!=null)
        {
            mParamLowShelfSwitch.Destruct();
            mParamLowShelfSwitch=null;
        }
        if(mParamHighShelfSwitch!=null)
        {
            mParamHighShelfSwitch.Destruct();
            mParamHighShelfSwitch=null;
        }
        if(mSelectedTextField!=null)
        {
            mSelectedTextField.Destruct();
            mSelectedTextField=null;
        }
        if(mScreenModeToggleSwitch!=null){
            mScreenModeToggleSwitch.Destruct();
            mScreenModeToggleSwitch=null;
        }
        if(mPEQInSwitch!=null){
            mPEQInSwitch.Destruct();
            mPEQInSwitch=null;
        }
        // The rows were sized by the enum's length and the columns by mNumberOfBands, so these two
        // loops cover exactly the allocated cells.
        if (mTextFields != null) {
            for (ciLiveIdentity.ePEQTextFieldTypes TextFieldTypes : ciLiveIdentity.ePEQTextFieldTypes.values())
            {
                for (int i = 0; i < mNumberOfBands; i++)
                {
                    //Kill all the components
                    if (mTextFields[TextFieldTypes.ordinal()][i] != null)
                    {
                        mTextFields[TextFieldTypes.ordinal()][i].Destruct();
                        mTextFields[TextFieldTypes.ordinal()][i] = null;
                    }
                }
            }
        }
        // Runs last, after this window's own controls are torn down.
        super.Destruct();
    }
    private void CreateSubComponents(double GraphCoeffScale){
        CreateGraphPanelComponents(GraphCoeffScale);
        CreateEditBoxPanelComponents();
    }
    /**
     * Builds the left-hand column controls (view toggle, In switch, Close label, details panel)
     * and the graph panel; placing them is left to LayoutPanelFromCurrentSettings.
     */
    private void CreateGraphPanelComponents(double GraphCoeffScale){
        mScreenModeToggleSwitch=new cOnOffSwitch(
                mAHNet, 
                mBaseObjectName +" PEQ Screen Mode Toggle", 
                cFXImages.GetGreenOnLatchingSwitch(mTraceManager), 
                "Param", "Graph",
                true,
                cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE,
                mFontManager,
                mTraceManager);
        // While ON, the toggle means the Param (edit-box) view; the listener reads that state to
        // swap panels.
        mScreenModeToggleSwitch.addActionListener(mPEQSwitchActionListener);
        mPEQInSwitch= new cOnOffSwitch(
                mAHNet, 
                mBaseObjectName + " PEQ In Out Switch", 
                cFXImages.GetGreenOnLatchingSwitch(mTraceManager), 
                "In",
                "In",
                true,
                cOnOffSwitch.DEFAULT_ON_BUTTON_LABEL_TEXT_STYLE,
                mFontManager,
                mTraceManager);
        mPEQInSwitch.addActionListener(mPEQSwitchActionListener);
        
        //Close Label
        mCloseLabel = new cJLabel("Close", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        // A click only asks the parent to close; the parent is then responsible for tearing this
        // window down.
        mCloseLabel.addMouseListener(new MouseAdapter() {
           @Override
           public void mouseClicked(MouseEvent e)
           {
               mSpecialParamClosingParent.CloseSpecialParam();
           } 
        });
        
        //Details Panel-contains information about the PEQ that is currently poped up
        mDetailsPanel =new JPanel( new GridBagLayout());
        // Transparent so the root panel's inner colour shows behind the labels.
        cUtilityMethods.MakeTransparent(mDetailsPanel);
        
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.weightx = 0; GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // One pixel above and below each label stacks the three detail lines closely in one
        // column.
        GBConst.insets = new Insets(1, 0, 1, 0);
        
        // Unit and parameter are shown one-based, unlike mBaseObjectName; unit 0, index 2 is shown
        // as "FX Unit 1" and "Param 3".
        mDetailsPanel.add(new cJLabel("FX Unit " +(mFXUnit+1), cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager),GBConst);
        GBConst.gridy++;
        mDetailsPanel.add(new cJLabel("Param "+(mSpecialParamIndex+1), cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager),GBConst);
        GBConst.gridy++;
        mDetailsPanel.add(new cJLabel("Bands "+mNumberOfBands, cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager),GBConst);
        
        String TitleStr=String.format("%s Parametric EQ Graph", mBaseObjectName);
        //Default response data, one entry per band
        ArrayList<cPEQFreqData> BandArray = new ArrayList<cPEQFreqData>(mNumberOfBands);
        
        // The first four bands each get their own defaults and drag-point colour. The second and
        // third values for bands 1 to 4 equal the max and min of that band's four-band frequency
        // field, for example 26007 and 10699 for band 1.
        if(mNumberOfBands>0){
            cPEQFreqData BandElement1=new cPEQFreqData(41314, 26007, 10699, 0, 3840, -3840);
            BandElement1.setEQTypeColor(0, 0, cFXIdentity.PEQ_BAND_0_DRAGPOINT_COLOR);
            BandArray.add(BandElement1);
        }
        if(mNumberOfBands>1){
            cPEQFreqData BandElement2=new cPEQFreqData(41314, 36707, 14420, 0, 3840, -3840);
            BandElement2.setEQTypeColor(1, 1, cFXIdentity.PEQ_BAND_1_DRAGPOINT_COLOR);
            BandArray.add(BandElement2);
        }
        if(mNumberOfBands>2){
            cPEQFreqData BandElement3=new cPEQFreqData(41314, 54709, 32098, 0, 3840, -3840);
            BandElement3.setEQTypeColor(2, 2, cFXIdentity.PEQ_BAND_2_DRAGPOINT_COLOR);
            BandArray.add(BandElement3);
        }
        if(mNumberOfBands>3){
            cPEQFreqData BandElement4=new cPEQFreqData(41314, 56622, 41314, 0, 3840, -3840);
            BandElement4.setEQTypeColor(3, 3, cFXIdentity.PEQ_BAND_3_DRAGPOINT_COLOR);
            BandArray.add(BandElement4);
        }
        // Bands five and up (the eight-band case) share band 3's colour and take 56622 and 10699,
        // the limits of the shared frequency range used when there are not four bands.
        for(int i=4;i<mNumberOfBands;i++){
            cPEQFreqData BandElementX=new cPEQFreqData(41314, 56622, 10699, 0, 3840, -3840);
            BandElementX.setEQTypeColor(i, i, cFXIdentity.PEQ_BAND_3_DRAGPOINT_COLOR);
            BandArray.add(BandElementX);
        }
        
        mGraphBorderedPanel =new JPanel( new GridBagLayout());
        mGraphBorderedPanel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createRaisedBevelBorder(), 
                    BorderFactory.createLoweredBevelBorder()));
        mGraphBorderedPanel.setBackground(cFXIdentity.DARK_GREY_PANEL_INNER_COLOR);
        // Follows mGraphView, so at creation the graph is shown and the edit boxes (hidden in
        // LayoutEditBoxPanel) are not.
        mGraphBorderedPanel.setVisible(mGraphView);
        // The property is looked up by this exact key string, so renaming it here stops whatever
        // reads it from finding it.
        mGraphBorderedPanel.putClientProperty("Mouse Redirecton Enabled", Boolean.TRUE);
        
        GBConst = new GridBagConstraints();
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.weightx = 0; GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        
    }
    /**
     * Builds the two end-band type switches and one width, frequency and gain field per band, and
     * stores each field in mTextFields.
     */
    private void CreateEditBoxPanelComponents(){
        // One row per field type and one column per band; the switch in the constructor guarantees
        // at least two columns.
        mTextFields=new cJTextFieldBase[ciLiveIdentity.ePEQTextFieldTypes.values().length][mNumberOfBands];

        
        Icon[] LIcons=cFXImages.GetFXPEQImages(mTraceManager).mLowShapeIcons;
        Icon[] HIcons=cFXImages.GetFXPEQImages(mTraceManager).mHighShapeIcons;
        // Each array holds three type ordinals: the shelf, the bell and a pass filter, low-side
        // for LModelVals and high-side for HModelVals. The listener maps the switch state back
        // through eParametricEqType.values().
        int[] LModelVals={cPEQIntMess.eParametricEqType.PEQ_LFSHELF.ordinal(),cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),cPEQIntMess.eParametricEqType.PEQ_HPASS.ordinal()};
        int[] HModelVals={cPEQIntMess.eParametricEqType.PEQ_HFSHELF.ordinal(),cPEQIntMess.eParametricEqType.PEQ_BELL.ordinal(),cPEQIntMess.eParametricEqType.PEQ_LPASS.ordinal()};
        mParamLowShelfSwitch = new cJMultiStateButton(
                mAHNet, 
                mBaseObjectName +" PEQ Low Shelf Switch", 
                LIcons,
                LModelVals,
                true, 
                mTraceManager);
        mParamLowShelfSwitch.addActionListener(mPEQSwitchActionListener);
        mParamHighShelfSwitch = new cJMultiStateButton(
                mAHNet, 
                mBaseObjectName +" PEQ High Shelf Switch", 
                HIcons, 
                HModelVals,
                true, 
                mTraceManager);
        mParamHighShelfSwitch.addActionListener(mPEQSwitchActionListener);

        // Every field gets the same rigid size, which keeps the band columns uniform in the
        // edit-box grid.
        Dimension TextFieldSize=new Dimension(76, 38);
        
        for(int i=0;i<mNumberOfBands;i++){
            cJWidthTextField WidthTextField;
            // Width limits of 0 to 3968 are the same for every band.
            WidthTextField = new cJWidthTextField(
                mAHNet, 
                String.format("%s Parametric EQ Width TFT Edit Box %02d", mBaseObjectName,i+1),
                0,
                3968,
                mFontManager,
                mTraceManager);
            // Registering each field as a user control lets the window track it; the shelf
            // listener later removes or re-adds width and gain fields as their band type changes.
            this.AddUserControlListener(WidthTextField);
            WidthTextField.SetRigidSize(TextFieldSize);
            mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][i]=WidthTextField;
        }
        //A four band PEQ gets its own frequency range per band
        if(mNumberOfBands==4){
            cJFreqTextField FreqField;
            FreqField = new cJFreqTextField(
                mAHNet, 
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName,1),
                10699,
                26007,
                mFontManager,
                mTraceManager);
            if (FreqField != null)
            {
                this.AddUserControlListener(FreqField);
                FreqField.SetRigidSize(TextFieldSize);
                mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][0] = FreqField;
            }
            FreqField = new cJFreqTextField(
                mAHNet, 
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName,2),
                14420,
                36707,
                mFontManager,
                mTraceManager);
            if (FreqField != null)
            {
                this.AddUserControlListener(FreqField);
                FreqField.SetRigidSize(TextFieldSize);
                mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][1] = FreqField;
            }
            FreqField = new cJFreqTextField(
                mAHNet, 
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName,3),
                32098,
                54709,
                mFontManager,
                mTraceManager);
            if (FreqField != null)
            {
                this.AddUserControlListener(FreqField);
                FreqField.SetRigidSize(TextFieldSize);
                mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][2] = FreqField;
            }
            FreqField = new cJFreqTextField(
                mAHNet, 
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName,4),
                41314,
                56622,
                mFontManager,
                mTraceManager);
            if (FreqField != null)
            {
                this.AddUserControlListener(FreqField);
                FreqField.SetRigidSize(TextFieldSize);
                mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][3] = FreqField;
            }
        }
        else{
            // Two- and eight-band PEQs give every band the full span 10699 to 56622, the outer
            // limits of the four-band ranges.
            for(int i=0;i<mNumberOfBands;i++){
                cJFreqTextField FreqTextField;
                FreqTextField = new cJFreqTextField(
                mAHNet, 
                String.format("%s Parametric EQ Freq TFT Edit Box %02d", mBaseObjectName,i+1),
                10699,
                56622,
                mFontManager,
                mTraceManager);
                FreqTextField.SetRigidSize(TextFieldSize);
                this.AddUserControlListener(FreqTextField);
                mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Freq.ordinal()][i]=FreqTextField;
            }            
        }
        for(int i=0;i<mNumberOfBands;i++){
            cJGainTextField GainTextField;
				
            // Gain limits of 28928 to 36608 are the same for every band.
            GainTextField = new cJGainTextField(
                mAHNet, 
                String.format("%s Parametric EQ Gain TFT Edit Box %02d", mBaseObjectName,i+1),
                28928,
                36608,
                mFontManager,
                mTraceManager);
            this.AddUserControlListener(GainTextField);
            GainTextField.SetRigidSize(TextFieldSize);
            mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][i]=GainTextField;
        }
                
    }
    /**
     * Builds the image-border panel of edit boxes, with the two type switches in row 0 and one
     * column panel per band in row 1. It wraps them in a scroll pane when there are more than four
     * bands.
     */
    private void LayoutEditBoxPanel(){
        mEditBoxPanel =new cJPanelImageBorder(
                    new GridBagLayout(), 
                    cFXImages.GetFXBorderRepository(mTraceManager).mComponentPanelBorder, 
                    cFXIdentity.DARK_GREY_PANEL_INNER_COLOR, 
                    cFXIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, 
                    EDIT_BOX_PANEL_SIZE);
        
        JPanel ComponentsPanel=new JPanel( new GridBagLayout());
        cUtilityMethods.MakeTransparent(ComponentsPanel);
        
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.weightx = 0; GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        // The low switch sits at grid column 0 and the high switch at column 3. With four bands
        // these are above the first and last band columns.
        ComponentsPanel.add(mParamLowShelfSwitch,GBConst);
        
        GBConst.gridx = 3; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.weightx = 0; GBConst.weighty = 0;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        ComponentsPanel.add(mParamHighShelfSwitch,GBConst);
			
        //One column panel of text fields per band
        JPanel[] ColumnPanels=new JPanel[mNumberOfBands];
        for(int Band=0;Band<mNumberOfBands;Band++){
            ColumnPanels[Band]=new JPanel();
            ColumnPanels[Band].setLayout(new GridBagLayout());
            ColumnPanels[Band].setOpaque(false);
            // Each field type becomes one row, using the enum ordinal as gridy, so the row order
            // follows ePEQTextFieldTypes.
            for(int Type=0;Type<ciLiveIdentity.ePEQTextFieldTypes.values().length;Type++){
                GBConst = new GridBagConstraints();
                GBConst.gridx = 0; 	GBConst.gridy = Type;
                GBConst.weightx = 0; GBConst.weighty = 0;
                GBConst.gridwidth = 1; GBConst.gridheight = 1;
                GBConst.fill = GridBagConstraints.NONE;
                GBConst.anchor = GridBagConstraints.CENTER;
                GBConst.insets = new Insets(3, 3, 3, 3);
                ColumnPanels[Band].add(mTextFields[Type][Band],GBConst);
            }
            GBConst = new GridBagConstraints();
            GBConst.gridx = Band; GBConst.gridy = 1;
            GBConst.weightx = 0; GBConst.weighty = 0;
            GBConst.gridwidth = 1; GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(7, 7, 7, 7);
            // Band columns sit in row 1 at gridx = Band, so with eight bands they take columns 0
            // to 7 of the components panel.
            ComponentsPanel.add(ColumnPanels[Band],GBConst);
        }
        
        //More than four bands do not fit, so they go in a horizontal scroll pane
        if(mNumberOfBands>4){
            JScrollPane ScrollPane = new JScrollPane(ComponentsPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);   
            // The 444 x 218 pane is 6 pixels smaller each way than EDIT_BOX_PANEL_SIZE (450 x
            // 224).
            cUtilityMethods.SetRigidSize(ScrollPane,444,218);
            
            GBConst = new GridBagConstraints();
            GBConst.gridx = 0; GBConst.gridy = 0;
            GBConst.weightx = 0; GBConst.weighty = 0;
            GBConst.gridwidth = 1; GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.anchor = GridBagConstraints.CENTER;
            // Insets of -2 on every side widen the cell by two pixels each way, so the pane
            // extends over part of the panel's border area.
            GBConst.insets = new Insets(-2, -2, -2, -2);
            mEditBoxPanel.add(ScrollPane,GBConst);
        }
        else{
            GBConst = new GridBagConstraints();
            GBConst.gridx = 0; GBConst.gridy = 0;
            GBConst.weightx = 0; GBConst.weighty = 0;
            GBConst.gridwidth = 1; GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 0, 0);
            mEditBoxPanel.add(ComponentsPanel,GBConst);
        }
        
        //The edit boxes are hidden while the graph view is shown
        if(mGraphView){
            mEditBoxPanel.setVisible(false);
        }
        else{
            mEditBoxPanel.setVisible(true);
        }
        
    }
    /**
     * Places the left-hand controls in column 0 and both views in column 1; removeAll first means
     * a repeat call rebuilds the grid instead of adding duplicates.
     */
    private void LayoutPanelFromCurrentSettings(){
        mRootJPanel.removeAll();

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0; GBConst.gridy = 0;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(3, 20, 0, 0);
        // The first three rows have weighty 1 and share the spare height, each anchored at its
        // top; the Close row has weighty 0 and is anchored at its bottom edge.
        GBConst.weightx = 0; GBConst.weighty = 1;
        mRootJPanel.add(mScreenModeToggleSwitch,GBConst);
        
        GBConst.gridx = 0; GBConst.gridy = 1;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 20, 0, 0);
        GBConst.weightx = 0; GBConst.weighty = 1;
        mRootJPanel.add(mPEQInSwitch,GBConst);
        
        GBConst.gridx = 0; GBConst.gridy = 2;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0; GBConst.weighty = 1;
        mRootJPanel.add(mDetailsPanel,GBConst);
        
        GBConst.gridx = 0; GBConst.gridy = 3;
        GBConst.gridwidth = 1; GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0, 20, 5, 0);
        GBConst.weightx = 0; GBConst.weighty = 0;
        mRootJPanel.add(mCloseLabel,GBConst);
        
        GBConst.gridx = 1; GBConst.gridy = 0;
        // A height of four rows makes the view cell span the whole left-hand column.
        GBConst.gridwidth = 1; GBConst.gridheight =4;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        // weightx 1 gives column 1 all the spare width, so the view panels stay centred beside the
        // narrow control column.
        GBConst.weightx = 1; GBConst.weighty = 1;
        mRootJPanel.add(mGraphBorderedPanel,GBConst);
        // The same constraints are reused, so both panels occupy one cell; the listener keeps
        // exactly one of them visible.
        mRootJPanel.add(mEditBoxPanel,GBConst);//Shares the graph panel's cell; only one of them is visible
        
    }
    @Override
    public Dimension GetPEQGraphDisplayDimension(){
        // Returns the fixed graph size required by iPEQGraphDisplayWinParent.
        return(PEQ_SIZE);
    }
    
    /**
     * Inner, non-static listener, so it reads the outer window's switches, text fields and panels
     * directly; it is built in the constructor before any control is created.
     */
    protected class cPEQSwitchActionListener implements ActionListener {
	@Override
        public void actionPerformed(ActionEvent e){
            // Sources are compared by reference against the window's own control fields.
            if(mScreenModeToggleSwitch==e.getSource()){
                switch(mScreenModeToggleSwitch.GetSwitchState()){
                    // ON selects the Param view. Any other state shows the graph, and each branch
                    // hides one panel before showing the other.
                    case ON://Param
                        mGraphBorderedPanel.setVisible(false);
                        mEditBoxPanel.setVisible(true);
                        break;
                    default://Graph
                        mEditBoxPanel.setVisible(false);
                        mGraphBorderedPanel.setVisible(true);
                        break;
                }
            }
            else if(mPEQInSwitch==e.getSource()){
                switch(mPEQInSwitch.GetSwitchState()){
                    case ON:
                        break;
                }
            }
            else if(mParamLowShelfSwitch==e.getSource()){
                //Enable the lowest band's width and gain fields to suit the selected type
                cJTextFieldBase LPWidthTextField=mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][0];
                cJTextFieldBase LPGainTextField=mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][0];
			
                // The button's model state is used as an eParametricEqType ordinal, the same form
                // as the ordinals given in LModelVals.
                cPEQIntMess.eParametricEqType LPEQType=cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mParamLowShelfSwitch.getModel()).GetSwitchState()];
                // The low switch acts only on band 0. Bell enables width and gain, the low shelf
                // enables only gain, and the high-pass disables both. Disabled fields are also
                // removed as user controls.
                if(LPWidthTextField!=null){
                    switch (LPEQType)
                    {
                        case PEQ_BELL :
                            LPWidthTextField.SetEnabled(true);
                            cFXV3PEQWin.this.AddUserControlListener(LPWidthTextField);
                            LPGainTextField.SetEnabled(true);
                            cFXV3PEQWin.this.AddUserControlListener(LPGainTextField);
                            break;
                        case PEQ_LFSHELF:
                            cFXV3PEQWin.this.RemoveUserControlListener(LPWidthTextField);
                            LPWidthTextField.SetEnabled(false);
                            LPGainTextField.SetEnabled(true);
                            cFXV3PEQWin.this.AddUserControlListener(LPGainTextField);
                            break;
                        case PEQ_HPASS:
                            cFXV3PEQWin.this.RemoveUserControlListener(LPWidthTextField);
                            LPWidthTextField.SetEnabled(false);
                            cFXV3PEQWin.this.RemoveUserControlListener(LPGainTextField);
                            LPGainTextField.SetEnabled(false);
                            break;
                        default:
                            // Any type outside the three expected ones is traced and only the
                            // width field is disabled; the gain field is left as it was.
                            mTraceManager.Trace("Wrong PEQ type for Low freq type");
                            cFXV3PEQWin.this.RemoveUserControlListener(LPWidthTextField);
                            LPWidthTextField.SetEnabled(false);
                            break;
                    }
                }
            }
            else if(mParamHighShelfSwitch==e.getSource()){
                //Enable the highest band's width and gain fields to suit the selected type
                cJTextFieldBase HPWidthTextField=mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Width.ordinal()][mNumberOfBands-1];
                cJTextFieldBase HPGainTextField=mTextFields[ciLiveIdentity.ePEQTextFieldTypes.Gain.ordinal()][mNumberOfBands-1];
			
                // Decoded the same way as the low switch, from the ordinals given in HModelVals.
                cPEQIntMess.eParametricEqType HPEQType=cPEQIntMess.eParametricEqType.values()[((cMultiStateSwitchModelDrv)mParamHighShelfSwitch.getModel()).GetSwitchState()];
                if(HPWidthTextField!=null){
                    // Mirrors the low-side rules, with the high shelf in place of the low shelf
                    // and the low-pass in place of the high-pass.
                    switch (HPEQType)
                    {
                        case PEQ_BELL:
                            HPWidthTextField.SetEnabled(true);
                            cFXV3PEQWin.this.AddUserControlListener(HPWidthTextField);
                            HPGainTextField.SetEnabled(true);
                            cFXV3PEQWin.this.AddUserControlListener(HPGainTextField);
                            break;
                        case PEQ_HFSHELF :
                            cFXV3PEQWin.this.RemoveUserControlListener(HPWidthTextField);
                            HPWidthTextField.SetEnabled(false);
                            HPGainTextField.SetEnabled(true);
                            cFXV3PEQWin.this.AddUserControlListener(HPGainTextField);
                            break;
                        case PEQ_LPASS:
                            cFXV3PEQWin.this.RemoveUserControlListener(HPWidthTextField);
                            HPWidthTextField.SetEnabled(false);
                            cFXV3PEQWin.this.RemoveUserControlListener(HPGainTextField);
                            HPGainTextField.SetEnabled(false);
                            break;
                        default:
                            // As on the low side, an unexpected type is traced and disables only
                            // the width field.
                            mTraceManager.Trace("Wrong PEQ type for High freq type");
                            cFXV3PEQWin.this.RemoveUserControlListener(HPWidthTextField);
                            HPWidthTextField.SetEnabled(false);
                            break;
                    }
                }
            }
        }
    }
    
}
