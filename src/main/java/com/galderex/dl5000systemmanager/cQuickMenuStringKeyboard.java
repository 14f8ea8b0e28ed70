/*
 * Provides a string keyboard whose quick menu is filled from the system manager's quick menu
 * strings, chosen by a quick string type. The short constructor derives the maximum length and
 * character set from that type. It also builds the quick menu panel with its own "Quick Edit"
 * keyboard. The main constructor stores the type and loads its strings, then registers a listener
 * that reloads them when the manager reports a change.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cCharSets;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.ilive.cQuickMenuStringXMLKeys.eQuickStringType;
import com.galderex.ilive.iQuickMenuStringManager;
import com.galderex.ilive.popupmessage.cQuickMenuPanel;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cQuickMenuStringKeyboard extends cStringKeyboard 
{
   private iQuickMenuStringManager mQuickMenuStringManager;
   private eQuickStringType mQuickStringType;
   
   public cQuickMenuStringKeyboard( iDirectPopupkeyboardParent Parent, String TextfieldLabel, boolean UseWhiteSpacePadding,
           boolean ShowApplyButton, eQuickStringType QuickStringType, cDL5000SystemManager DL5000SystemManager)
   {
      // The inner "Quick Edit" keyboard and the outer keyboard share the type's maximum length and
      // character set, and the outer keyboard is never a password field.
      this( Parent, TextfieldLabel, QuickStringType.mMaxStringLength, UseWhiteSpacePadding,
              false, QuickStringType.mCharSet, ShowApplyButton,
              new cQuickMenuPanel(QuickStringType,
              Parent, new cStringKeyboard(Parent,"Quick Edit", QuickStringType.mMaxStringLength, false, QuickStringType.mCharSet,DL5000SystemManager),DL5000SystemManager),
              QuickStringType, DL5000SystemManager);
   }
   
   public cQuickMenuStringKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel,
           int  MaxiumStringLength, boolean  UseWhiteSpacePadding, boolean PasswordField,
           cCharSets.eCharSet CharSet, boolean ShowApplyButton, cQuickMenuPanel QuickMenu,
           eQuickStringType QuickStringType, cDL5000SystemManager DL5000SystemManager)
   {
      super(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, PasswordField, CharSet,  ShowApplyButton, QuickMenu, DL5000SystemManager);
      
      mQuickMenuStringManager = DL5000SystemManager.GetQuickMenuStringManager();
      
      // Runs before the listener is registered, so mQuickStringType is already set when any change
      // event can arrive.
      SetQuickStringType(QuickStringType);
      
      mQuickMenuStringManager.AddChangedListener(new cQuickMenuStringsChangedListener());
   }
   
   /**
    * A null type falls back to DEFAULT. Strings are reloaded only when the type differs from the
    * stored one. Because mQuickStringType starts out null and the argument is never null after the
    * fallback, the first call always loads strings.
    */
   private void SetQuickStringType(eQuickStringType QuickStringType)
   {
      if(QuickStringType == null)
         QuickStringType = eQuickStringType.DEFAULT;
      
      if(mQuickStringType != QuickStringType)
      {
         mQuickStringType = QuickStringType;
         mQuickMenuPopup.InitialiseStrings(mQuickMenuStringManager.GetStrings(mQuickStringType));
      }
   }
   
   private class cQuickMenuStringsChangedListener implements ChangeListener
   {
      @Override
      public void stateChanged(ChangeEvent e) 
      {
         // Uses ResetStrings with the strings of the current type, so a change to any quick menu
         // strings refreshes this keyboard's menu.
         mQuickMenuPopup.ResetStrings(mQuickMenuStringManager.GetStrings(mQuickStringType));
      }
   }
   
   @Override
   public void Enter()
   {
      String text = mTextComponent.getText();
      
      if(mUseWhiteSpacePadding)
         text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
      
      super.Enter();
   }
   
   @Override
   public void Apply()
   {
      String text = mTextComponent.getText();
      
      if(mUseWhiteSpacePadding)
         text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
      
      super.Apply();
   }
}
