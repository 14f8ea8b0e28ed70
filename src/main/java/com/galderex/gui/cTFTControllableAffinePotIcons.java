/*
 * Holds, in final public fields, the images and geometry for a rotary control drawn from a single
 * dial image. These are the base icons for the off, on and disabled states, plus the dial, step
 * count, initial offset, dial position offsets and degrees per step. The shorter constructors fill
 * in defaults and each chains down to the full one.
 */
package com.galderex.gui;

import java.awt.image.BufferedImage;

import javax.swing.Icon;

public class cTFTControllableAffinePotIcons
  {
  /**
   * Step angle used by every constructor that takes no StepDegrees argument.
   */
  private static final int DEFAULT_STEP_DEGREES = 2;
  
  public final Icon mBaseOff;
  public final Icon mBaseOn;
  public final Icon mBaseDisabled;
  
  public final BufferedImage mDial;
  public final int mNumberOfSteps;
  public final int mInitialOffset;
  
  public final int mDialXOffset;
  public final int mDialYOffset;
  
  public final int mStepDegrees;
 
  public cTFTControllableAffinePotIcons(Icon BaseOff, Icon BaseOn, BufferedImage Dial, int numberOfSteps, int initialOffset)
    {
    // Without a disabled icon, the off icon is reused for the disabled state.
    this(BaseOff, BaseOn, BaseOff, Dial, numberOfSteps, initialOffset);
    }

  public cTFTControllableAffinePotIcons(Icon BaseOff, Icon BaseOn, Icon BaseDisabled, BufferedImage Dial, int numberOfSteps, int initialOffset)
    {
    // Dial position offsets default to 0 and 0.
    this(BaseOff, BaseOn, BaseDisabled, Dial, numberOfSteps, initialOffset, 0, 0);
    }

  public cTFTControllableAffinePotIcons(Icon BaseOff, Icon BaseOn, BufferedImage Dial, int numberOfSteps, int initialOffset, int DialXOffset, int DialYOffset)
    {
    this(BaseOff, BaseOn, BaseOff, Dial, numberOfSteps, initialOffset, DialXOffset, DialYOffset);
    }
  
  public cTFTControllableAffinePotIcons(Icon BaseOff, Icon BaseOn, Icon BaseDisabled, BufferedImage Dial, int numberOfSteps, int initialOffset, int DialXOffset, int DialYOffset)
    {
    this(BaseOff, BaseOn, BaseDisabled, Dial, numberOfSteps, initialOffset, DialXOffset, DialYOffset, DEFAULT_STEP_DEGREES);
    }

  public cTFTControllableAffinePotIcons(Icon BaseOff, Icon BaseOn, Icon BaseDisabled, BufferedImage Dial, int numberOfSteps, int initialOffset, int DialXOffset, int DialYOffset, int StepDegrees)
    {
    mBaseOff = BaseOff;
    mBaseOn = BaseOn;
    mBaseDisabled = BaseDisabled;
    mDial = Dial;
    mNumberOfSteps = numberOfSteps;
    mInitialOffset = initialOffset;
    mDialXOffset = DialXOffset;
    mDialYOffset = DialYOffset;
    mStepDegrees = StepDegrees;
    }
  }
