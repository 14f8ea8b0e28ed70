/*
 * Holds the icon sets for a pot drawn from one dial image per position, with an optional second
 * on-state base icon and dial set.
 */
package com.galderex.gui;

import javax.swing.Icon;

public class cTFTControllablePotIcons
  {
  public final Icon mBaseOff;
  public final Icon mBaseOn;
  public final Icon mBaseDisabled;
  public final Icon[] mDial;
  
  public final Icon mBase2On;
  public final Icon[] mDial2;

  public cTFTControllablePotIcons(Icon BaseOff, Icon BaseOn, Icon[] Dial)
    {
    // The off icon doubles as the disabled icon.
    this(BaseOff, BaseOn, BaseOff, Dial);
    }

  public cTFTControllablePotIcons(Icon BaseOff, Icon BaseOn, Icon BaseDisabled, Icon[] Dial)
    {
    mBaseOff = BaseOff;
    mBaseOn = BaseOn;
    mBaseDisabled = BaseDisabled;
    mDial = Dial;
    // Single-set constructors leave the second base null and make the second dial an empty array
    // rather than null.
    mBase2On = null;
    mDial2 = new Icon[0];    
    }
  
  public cTFTControllablePotIcons(Icon BaseAllOff, Icon Base_1_On, Icon[] Dial_1, Icon Base_2_On, Icon[] Dial_2)
    {
    // The all-off icon also serves as the disabled icon.
    this(BaseAllOff, Base_1_On, BaseAllOff, Dial_1, Base_2_On, Dial_2);
    }
  
  public cTFTControllablePotIcons(Icon BaseAllOff, Icon Base_1_On, Icon BaseDisabled, Icon[] Dial_1, Icon Base_2_On, Icon[] Dial_2)
    {
    mBaseOff = BaseAllOff;
    mBaseOn = Base_1_On;
    mBaseDisabled = BaseDisabled;
    mDial = Dial_1;  
    mBase2On = Base_2_On;
    mDial2 = Dial_2;
    }
  }
