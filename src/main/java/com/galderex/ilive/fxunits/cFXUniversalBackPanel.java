/*
 * Builds the back panel for one FX unit, choosing its background image and label styles from the
 * current FX unit type held in the inherited mCurrentFXUnitType. The constructor passes every
 * argument to the base class, and the protected overrides do the work:
 * CreateFxUnitBackPanelBackground makes the image panel and places it, AssignFxUnitBackPanelImage
 * picks the final image, and SetControlSkins styles the labels. Each of these relies on private
 * lookup methods that switch over the unit type. The image panel mFXUnitBackground, the
 * patching-type combo, the trace manager and the font manager are all inherited state shared
 * between these methods. AssignFxUnitBackPanelImage calls SetBkGdImage on mFXUnitBackground, so it
 * can only run once CreateFxUnitBackPanelBackground has assigned that panel.
 */
package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;

//=========================================================================================================
// Class Definition
//=========================================================================================================
public class cFXUniversalBackPanel extends cFXControlUnitBackPanelBase
{
  //-----------------------------------------------------------------------------------------------------------
  // Public Methods
  //-----------------------------------------------------------------------------------------------------------

  //-----------------------------------------------------------------------------------------------------------
  // Name: 		cFXUniversalBackPanel
  // Description: Constructor for class.
  //-----------------------------------------------------------------------------------------------------------
  public cFXUniversalBackPanel(cWindowBase Parent, cProgramType.eFXUnitType FXUnitType, int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType CurrentIFXDSPProgType,
                               String CurrentProgramName, String CurrentFXEngineName, iLiveManager LiveManager)
  {
    // All arguments are forwarded to the base class unchanged, and this class declares no fields
    // of its own, so all of its state comes from cFXControlUnitBackPanelBase.
    super(Parent, FXUnitType, Unit, CurrentIFXDSPProgType, CurrentProgramName, CurrentFXEngineName, LiveManager);
  }

  
  //-----------------------------------------------------------------------------------------------------------
  // Protected Methods
  //-----------------------------------------------------------------------------------------------------------

  //----------------------------------------------------------------------------------------------------------
  // Name: 		CreateFxUnitBackPanelBackground
  // Description: Creates the back panel background and adds it to this panel.
  //----------------------------------------------------------------------------------------------------------
  @Override
  protected void CreateFxUnitBackPanelBackground()
  {
    // Select a back-panel background image.
    Image BackGroundImage;
    // This first choice only tells expanded IO apart from system FX and never picks the insert
    // image. An insert unit therefore starts with its system FX image, which the
    // AssignFxUnitBackPanelImage call below replaces.
    if (mCurrentFXUnitType.mFXIOMode.mExpandedIOType)
       BackGroundImage =  GetBackPanelExpandedIOBackground();
    else BackGroundImage =  GetBackPanelSystemFXBackground();

    // Create Panel.
    mFXUnitBackground = new cJPanelImageBackground(null, BackGroundImage, cFXIdentity.DEFAULT_BACKGROUND_COLOR, null,0,0);
    // This must come after mFXUnitBackground is assigned, because it calls SetBkGdImage on that
    // panel. It also reads mFXPatchingTypeCombo, so that combo must already exist. For example, an
    // SMR1 unit without expanded IO with INSERT selected is first built with the SMR1 system FX
    // image, and then this call swaps in the SMR1 insert image.
    AssignFxUnitBackPanelImage();

    // Add the back panel.
    GridBagConstraints GBConst = new GridBagConstraints();
    // The background occupies one cell at column 0, row 0, the only component this method adds.
    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    // With BOTH fill, zero insets and weights of 1 in each direction, the background stretches
    // into all spare space, so the image panel covers the whole back panel edge to edge.
    GBConst.fill = GridBagConstraints.BOTH;
    GBConst.anchor = GridBagConstraints.CENTER;
    GBConst.insets = new Insets(0, 0, 0, 0);
    GBConst.weightx = 1;
    GBConst.weighty = 1;

    // The container's layout manager reads these constraints when the background panel is added.
    add(mFXUnitBackground, GBConst);
  }


  //----------------------------------------------------------------------------------------------------------
  // Name: 		AssignFxUnitBackPanelImage
  // Description: Assigns the back panel background image.
  //----------------------------------------------------------------------------------------------------------
  @Override
  protected void AssignFxUnitBackPanelImage()
  {
    // The order of tests sets priority: the expanded-IO flag beats the patching type, and only an
    // exact INSERT selection gives the insert image. Any other combo value, including no
    // selection, falls through to the system FX image. The comparison uses ==, which is correct
    // for enum constants.
    if (mCurrentFXUnitType.mFXIOMode.mExpandedIOType)
        // Expanded IO FX.
        mFXUnitBackground.SetBkGdImage(GetBackPanelExpandedIOBackground());
      else if (mFXPatchingTypeCombo.getSelectedItem() == cFXControlUnitBackPanelBase.eFXPatchingType.INSERT)
        // Insert FX.
        mFXUnitBackground.SetBkGdImage(GetBackPanelInsertFXBackground());
      else
        // System FX
        mFXUnitBackground.SetBkGdImage(GetBackPanelSystemFXBackground());
  }


  //----------------------------------------------------------------------------------------------------------
  // Name: 		GetBackPanelExpandedIOBackground
  // Description: Returns an image for a back-panel that supports expanded IO.
  //----------------------------------------------------------------------------------------------------------
  private Image GetBackPanelExpandedIOBackground()
  {
    // This starts as the generic expanded-IO image. In the switch, only SPEAKER_MATRIX gets an
    // image of its own. NONE reloads the same generic image, and every other type hits default and
    // keeps it, so a DIGITAL_DELAY unit in expanded-IO mode shows the generic expanded-IO
    // background.
    Image ExpandedIOBackground = cFXImages.GetNullBackpanelExpandedIOBackground(mTraceManager);
    switch (mCurrentFXUnitType)
    {
      case NONE:								ExpandedIOBackground = cFXImages.GetNullBackpanelExpandedIOBackground(mTraceManager); break;
      case SPEAKER_MATRIX:					ExpandedIOBackground = cFXImages.GetSpeakerMatrixBackpanelExpandedIOBackground(mTraceManager); break;
      // Add other expanded IO FX types here.
      default:																																					  break;
    }
    // Every path returns an image loaded through cFXImages, so callers always get the result of
    // one of these loaders.
    return ExpandedIOBackground;
  }


  //----------------------------------------------------------------------------------------------------------
  // Name: 		GetBackPanelSystemFXBackground
  // Description: Returns an image for a back-panel that supports system FX.
  //----------------------------------------------------------------------------------------------------------
  private Image GetBackPanelSystemFXBackground()
  {
    // This starts as the generic system FX image, which covers NONE, SPEAKER_MATRIX and any type
    // not listed. A new FX type that is not added here silently gets the generic background rather
    // than an error.
    Image SystemFXBackground = cFXImages.GetNullBackpanelSystemFXBackground(mTraceManager);
    switch (mCurrentFXUnitType)
    {
      case NONE:								SystemFXBackground = cFXImages.GetNullBackpanelSystemFXBackground(mTraceManager); break;
      // SPEAKER_MATRIX maps to the generic system FX image, the same as NONE, so its only
      // dedicated artwork is on the expanded-IO path.
      case SPEAKER_MATRIX:					SystemFXBackground = cFXImages.GetNullBackpanelSystemFXBackground(mTraceManager); break;
      // From here down, each listed type maps to its own system FX loader. DIGITAL_DELAY and
      // DIGITAL_DELAY_SUBTS, and the four-band and three-band compressors, load separate images.
      case SMR1:								SystemFXBackground = cFXImages.GetSMR1BackpanelSystemFXBackground(mTraceManager); break;
      case DIGITAL_DELAY:						SystemFXBackground = cFXImages.GetDigitalDelayBackpanelSystemFXBackground(mTraceManager); break;
      case DIGITAL_DELAY_SUBTS:					SystemFXBackground = cFXImages.GetDigitalDelaySubTsBackpanelSystemFXBackground(mTraceManager); break;
      case MOD_CHORUS:							SystemFXBackground = cFXImages.GetModulatorChorusBackpanelSystemFXBackground(mTraceManager); break;
      case MOD_DOUBLER:							SystemFXBackground = cFXImages.GetModulatorDoublerBackpanelSystemFXBackground(mTraceManager); break;
      case MOD_FLANGER:							SystemFXBackground = cFXImages.GetModulatorFlangerBackpanelSystemFXBackground(mTraceManager); break;
      case MOD_SYMPH:							SystemFXBackground = cFXImages.GetModulatorSymphBackpanelSystemFXBackground(mTraceManager); break;
      case SUB_HAROMIC_SYNTH:					SystemFXBackground = cFXImages.GetSubHarmonicBackpanelSystemFXBackground(mTraceManager); break;
      case GATED_VERB:							SystemFXBackground = cFXImages.GetGatedVerbBackpanelSystemFXBackground(mTraceManager); break;
      case MOD_PHASER:							SystemFXBackground = cFXImages.GetModulatorPhaserBackpanelSystemFXBackground(mTraceManager); break;
      case DYNAMIC_EQ4:							SystemFXBackground = cFXImages.GetDynamicEQBackpanelSystemFXBackground(mTraceManager); break;
      case MULTI_B_COMP_FOUR:					SystemFXBackground = cFXImages.GetMultiBCompFourBackpanelSystemFXBackground(mTraceManager); break;
      case MULTI_B_COMP_THREE:					SystemFXBackground = cFXImages.GetMultiBCompThreeBackpanelSystemFXBackground(mTraceManager); break;
      // Add other system FX types here.
      default:																																					  break;
    }
    // Exactly one loader call in the switch runs on top of the initial fallback. NONE and
    // SPEAKER_MATRIX reload the same generic image.
    return SystemFXBackground;
  }


  //----------------------------------------------------------------------------------------------------------
  // Name: 		GetBackPanelInsertFXBackground
  // Description: Returns an image for a back-panel that supports insert FX.
  //----------------------------------------------------------------------------------------------------------
  private Image GetBackPanelInsertFXBackground()
  {
    // This mirrors the system FX switch case for case, with insert loaders in place of system FX
    // loaders. When a type is added, it should be added to both switches, or one patching mode
    // will show the generic background.
    Image InsertFXBackground = cFXImages.GetNullBackpanelInsertFXBackground(mTraceManager);
    switch (mCurrentFXUnitType)
    {
      case NONE:								InsertFXBackground = cFXImages.GetNullBackpanelInsertFXBackground(mTraceManager); break;
      // As on the system FX path, SPEAKER_MATRIX has no insert artwork and uses the generic insert
      // image.
      case SPEAKER_MATRIX:					    InsertFXBackground = cFXImages.GetNullBackpanelInsertFXBackground(mTraceManager); break;
      case SMR1:								InsertFXBackground = cFXImages.GetSMR1BackpanelInsertFXBackground(mTraceManager); break;
      case DIGITAL_DELAY:						InsertFXBackground = cFXImages.GetDigitalDelayBackpanelInsertFXBackground(mTraceManager); break;
      case DIGITAL_DELAY_SUBTS:					InsertFXBackground = cFXImages.GetDigitalDelaySubTsBackpanelInsertFXBackground(mTraceManager); break;
      case MOD_CHORUS:							InsertFXBackground = cFXImages.GetModulatorChorusBackpanelInsertFXBackground(mTraceManager); break;
      case MOD_DOUBLER:							InsertFXBackground = cFXImages.GetModulatorDoublerBackpanelInsertFXBackground(mTraceManager); break;
      case MOD_FLANGER:							InsertFXBackground = cFXImages.GetModulatorFlangerBackpanelInsertFXBackground(mTraceManager); break;
      case MOD_SYMPH:							InsertFXBackground = cFXImages.GetModulatorSymphBackpanelInsertFXBackground(mTraceManager); break;
      case SUB_HAROMIC_SYNTH:					InsertFXBackground = cFXImages.GetSubHarmonicBackpanelInsertFXBackground(mTraceManager); break;
      case GATED_VERB:							InsertFXBackground = cFXImages.GetGatedVerbBackpanelInsertFXBackground(mTraceManager); break;
      case MOD_PHASER:							InsertFXBackground = cFXImages.GetModulatorPhaserBackpanelInsertFXBackground(mTraceManager); break;
      case DYNAMIC_EQ4:							InsertFXBackground = cFXImages.GetDynamicEQBackpanelInsertFXBackground(mTraceManager); break;
      case MULTI_B_COMP_FOUR:					InsertFXBackground = cFXImages.GetMultiBCompFourBackpanelInsertFXBackground(mTraceManager); break;
      case MULTI_B_COMP_THREE:					InsertFXBackground = cFXImages.GetMultiBCompThreeBackpanelInsertFXBackground(mTraceManager); break;
      // Add other insert FX types here.
      default:																																					  break;
    }
    // The returned insert image is only used when the patching combo reads INSERT and the unit is
    // not in expanded-IO mode.
    return InsertFXBackground;
  }


  //----------------------------------------------------------------------------------------------------------
  // Name: 		SetControlSkins
  // Description: Selects the correct skin (or style) for each control.
  //----------------------------------------------------------------------------------------------------------
  @Override
  protected void SetControlSkins()
  {
    // Control Type Skins.
    //---------------------

    // Labels.
    mFXEngineNameLabel.SetStyle(GetBackPanelEngineNameLabelStyle(), mFontManager);
    // The text style is looked up once and reused for all ten labels below, so the insert-FX and
    // system-FX input labels always share one style for a given unit type.
    cJLabel.eLabelStyle BackPanelTextLabelStyle = GetBackPanelTextLabelStyle();
    mInsertFXChannelNumberLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    mInsertFXLinkedChannelNameLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    mInsertFXDualMonoLeftChannelNameLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    mInsertFXDualMonoRightChannelNameLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    mInsertFXChannelTypeLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    mSystemFXInputChannelTypeLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    mSystemFXInputChannelNumberLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    mSystemFXInputChannelNameLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    mSystemFXInputFXIOLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);
    // The unavailable-IO label gets the same style as the others, so changing the style for one
    // unit type changes all ten labels together.
    mSystemFXInputFXIOUnavailableLabel.SetStyle(BackPanelTextLabelStyle, mFontManager);

    // Add styles for other controls here.
  }


  //----------------------------------------------------------------------------------------------------------
  // Name: 		GetBackPanelEngineNameLabelStyle
  // Description: Returns the style of the engine name label used on the FX unit's back panel.
  //----------------------------------------------------------------------------------------------------------
  private cJLabel.eLabelStyle GetBackPanelEngineNameLabelStyle()
  {
    // This starts as the dark grey panel style, which covers NONE, SPEAKER_MATRIX and any type not
    // listed. The engine-name label is styled separately from the other text labels, so a type can
    // give its engine name a different look.
    cJLabel.eLabelStyle EngineNameLabelStyle = cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE;
    switch (mCurrentFXUnitType)
    {
      case NONE: 							EngineNameLabelStyle = cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE; break;
      case SPEAKER_MATRIX:					EngineNameLabelStyle = cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE; break;
      case SMR1:							EngineNameLabelStyle = cFXIdentity.LABEL_SMR1_FX_ENGINE_LABEL_TEXT_STYLE; break;
      case DIGITAL_DELAY: 					EngineNameLabelStyle = cFXIdentity.LABEL_DIGITAL_DELAY_ENGINE_LABEL_STYLE; break;
      // Unlike the text labels, the engine-name label gives DIGITAL_DELAY_SUBTS a style distinct
      // from DIGITAL_DELAY.
      case DIGITAL_DELAY_SUBTS: 			EngineNameLabelStyle = cFXIdentity.LABEL_DIGITAL_DELAY_SUBTS_ENGINE_LABEL_STYLE; break;
      case MOD_CHORUS:						EngineNameLabelStyle = cFXIdentity.LABEL_CHORUS_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE; break;
      case MOD_DOUBLER:						EngineNameLabelStyle = cFXIdentity.LABEL_DOUBLER_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE; break;
      case MOD_FLANGER:						EngineNameLabelStyle = cFXIdentity.LABEL_FLANGER_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE; break;
      case MOD_SYMPH:						EngineNameLabelStyle = cFXIdentity.LABEL_SYMPH_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE; break;
      case SUB_HAROMIC_SYNTH:				EngineNameLabelStyle = cFXIdentity.LABEL_SUB_HARMONIC_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE; break;
      case GATED_VERB:						EngineNameLabelStyle = cFXIdentity.LABEL_GATED_VERB_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE; break;
      case MOD_PHASER:						EngineNameLabelStyle = cFXIdentity.LABEL_PHASER_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE; break;
      case DYNAMIC_EQ4:						EngineNameLabelStyle = cFXIdentity.LABEL_DYN_EQ_ENGINE_LABEL_STYLE; break;
      // Both multi-band compressor types, four-band and three-band, share one engine-name style.
      case MULTI_B_COMP_FOUR:				EngineNameLabelStyle = cFXIdentity.LABEL_MBC_ENGINE_LABEL_STYLE; break;
      case MULTI_B_COMP_THREE:				EngineNameLabelStyle = cFXIdentity.LABEL_MBC_ENGINE_LABEL_STYLE; break;
      // Add other back-panel engine name label styles here.
      default:																									break;
    }
    // The result is passed straight to mFXEngineNameLabel.SetStyle in SetControlSkins.
    return EngineNameLabelStyle;
  }


  //----------------------------------------------------------------------------------------------------------
  // Name: 		GetBackPanelTextLabelStyle
  // Description: Returns the style of the input channel text labels used on the FX unit's back panel.
  //----------------------------------------------------------------------------------------------------------
  private cJLabel.eLabelStyle GetBackPanelTextLabelStyle()
  {
    // This starts as the dark grey style, which covers NONE, SPEAKER_MATRIX and unlisted types,
    // the same fallback as the engine-name lookup.
    cJLabel.eLabelStyle TextLabelStyle = cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE;
    switch (mCurrentFXUnitType)
    {
      case NONE: 							TextLabelStyle = cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE; break;
      case SPEAKER_MATRIX:					TextLabelStyle = cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE; break;
      case SMR1:							TextLabelStyle = cFXIdentity.LABEL_SMR1_BACK_PANEL_TEXT_STYLE; break;
      case DIGITAL_DELAY: 					TextLabelStyle = cFXIdentity.LABEL_DIGITAL_DELAY_BACK_PANEL_TEXT_STYLE; break;
      // DIGITAL_DELAY_SUBTS reuses the DIGITAL_DELAY text style, although its engine name and
      // background images are distinct.
      case DIGITAL_DELAY_SUBTS: 			TextLabelStyle = cFXIdentity.LABEL_DIGITAL_DELAY_BACK_PANEL_TEXT_STYLE; break;
      case MOD_CHORUS:						TextLabelStyle = cFXIdentity.LABEL_CHORUS_BACK_PANEL_TEXT_STYLE; break;
      case MOD_DOUBLER:						TextLabelStyle = cFXIdentity.LABEL_DOUBLER_BACK_PANEL_TEXT_STYLE; break;
      case MOD_FLANGER:						TextLabelStyle = cFXIdentity.LABEL_FLANGER_BACK_PANEL_TEXT_STYLE; break;
      case MOD_SYMPH:						TextLabelStyle = cFXIdentity.LABEL_SYMPH_BACK_PANEL_TEXT_STYLE; break;
      case SUB_HAROMIC_SYNTH:				TextLabelStyle = cFXIdentity.LABEL_SUB_HARMONIC_BACK_PANEL_TEXT_STYLE; break;
      case GATED_VERB:						TextLabelStyle = cFXIdentity.LABEL_GATED_VERB_BACK_PANEL_TEXT_STYLE; break;
      case MOD_PHASER:						TextLabelStyle = cFXIdentity.LABEL_PHASER_BACK_PANEL_TEXT_STYLE; break;
      case DYNAMIC_EQ4:						TextLabelStyle = cFXIdentity.LABEL_DYN_EQ_BACK_PANEL_TEXT_STYLE; break;
      // The four-band and three-band compressors share one text style, matching their shared
      // engine-name style.
      case MULTI_B_COMP_FOUR:				TextLabelStyle = cFXIdentity.LABEL_MBC_BACK_PANEL_TEXT_STYLE; break;
      case MULTI_B_COMP_THREE:				TextLabelStyle = cFXIdentity.LABEL_MBC_BACK_PANEL_TEXT_STYLE; break;
      // Add other back-panel text label styles here.
      default:																									break;
    }
    // SetControlSkins applies this one returned style to every back-panel text label.
    return TextLabelStyle;
  }
}
