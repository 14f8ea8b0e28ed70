/*
 * Text field that steps through a list of items of type E, backed by a
 * cDefaultGenericDocumentContCDrv built for a named object under the registry router's
 * message-poll lock. A volatile mEnabled mirrors the enabled state, so GetItem, HasItems and
 * GetInRange report nothing while the field is disabled. The field is also disabled when the list
 * is empty. SetModel swaps in a new list by rebuilding the document under the same object name,
 * disconnecting from the user control manager around the swap and notifying listeners.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

import javax.swing.text.Document;

public class cJGenericTextField<E> extends cJTextFieldBase
   {
   private iUserControlManager mUserControlManager;
   /**
    * Written only through SetEnabled; volatile so reads from other threads see the last value.
    */
   private volatile boolean mEnabled = true;
   
   public cJGenericTextField(ArrayList<E> Data, cAHNet AHNet , String ObjectName, cFontManager FontManager, iTraceManager TraceManager, iUserControlManager UserControlManager )
      {
      super("", 0, FontManager);
      AHNet.GetRegistryRouter().MessagesPollLock();
      try{
         setDocument((Document) new cDefaultGenericDocumentContCDrv<E>(Data, AHNet, ObjectName, TraceManager ));
         }
      finally {AHNet.GetRegistryRouter().MessagesPollUnLock();}
         
      mUserControlManager = UserControlManager;
      // An empty list leaves the field disabled, so GetItem returns null and HasItems returns
      // false.
      if(Data.size() <= 0)
         SetEnabled(false);
      }
      
   public cJGenericTextField(ArrayList<E> Data, cAHNet AHNet , String ObjectName, cFontManager FontManager,eTextFieldStyle Style, iTraceManager TraceManager, iUserControlManager UserControlManager )
      {
      super( "", 0, Style, FontManager);
      AHNet.GetRegistryRouter().MessagesPollLock();
      try{
         setDocument((Document) new cDefaultGenericDocumentContCDrv<E>(Data, AHNet, ObjectName, TraceManager ));
         }
      finally {AHNet.GetRegistryRouter().MessagesPollUnLock();}
         
      mUserControlManager = UserControlManager;
      if(Data.size() <= 0)
         SetEnabled(false);
      }
   
   public void SetValue(int value)
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDefaultGenericDocumentContCDrv)
        ((cDefaultGenericDocumentContCDrv) ContinuousDoc).setValue(value);      
      }
   
   public int GetValue()
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDefaultGenericDocumentContCDrv)
         return ((cDefaultGenericDocumentContCDrv) ContinuousDoc).GetDataValue();
      else 
         return 0;
   }
   
   /**
    * Casts without checking, so this and the calls below rely on the document set by a constructor
    * or SetModel.
    */
   public boolean GetInRange()
      {
      if(mEnabled) return ((cDefaultGenericDocumentContCDrv) getDocument()).GetInRange();
      else			return false;
      }   
   
   public void SetPresentationObject(iPresentationInterace PresentationObject)
      {
      Document ContinuousDoc = getDocument();
   
      if(ContinuousDoc instanceof cDefaultGenericDocumentContCDrv)
         ((cDefaultGenericDocumentContCDrv) ContinuousDoc).SetPresentationObject(PresentationObject);      
      }
      
   @Override
   public void SetEnabled(boolean Enabled)
      {
      super.SetEnabled(Enabled);
      mEnabled = Enabled;
      }
   
   @SuppressWarnings("unchecked")
   public E GetItem()
      {
      // Returns null when disabled, including after an empty list.
      if(mEnabled)	return (E) ((cDefaultGenericDocumentContCDrv) getDocument()).GetItem();
      else 				return null;
      }
      
   public boolean HasItems()
      {
      if(mEnabled)	return ((cDefaultGenericDocumentContCDrv) getDocument()).HasItems();
      else			return false;
      }
   
   /**
    * Not guarded by mEnabled, unlike the getters above.
    */
   public void SetDataItem(E Item)
      {
      ((cDefaultGenericDocumentContCDrv) getDocument()).SetDataItem(Item);
      }
   
   @SuppressWarnings("unchecked")
   public void SetModel(ArrayList<E> Data, cAHNet AHNet, iTraceManager TraceManager )
      {
      cDefaultGenericDocumentContCDrv<E> OldModel = (cDefaultGenericDocumentContCDrv) getDocument();
      
      String ObjectName = null;
      // The new document reuses the old one's object name; with no old model or no audio object
      // the method returns and the current model stays.
      if(OldModel != null && OldModel.GetAudioObject() != null)
         ObjectName = OldModel.GetAudioObject().GetObjectName();
         
      if(ObjectName == null)
         return;
         
      boolean WasTFTConected = false;
      // The field is disconnected before the old model is destroyed and reconnected only after the
      // new document is installed, so the manager is not left driving a destroyed model.
      if(mUserControlManager != null)
         {
         if(mUserControlManager.IsThisControllerConnected(this))
            {
            mUserControlManager.DisconnectThisController(this);
            WasTFTConected = true;
            }
         }     
         
      OldModel.Destruct();
   
      cDefaultGenericDocumentContCDrv<E> NewModel;
      
      AHNet.GetRegistryRouter().MessagesPollLock();
      try{
         NewModel = new cDefaultGenericDocumentContCDrv<E>(Data, AHNet, ObjectName, TraceManager );
         }
      finally {AHNet.GetRegistryRouter().MessagesPollUnLock();}   
   
      setDocument((Document) NewModel);
      
      SetEnabled(Data.size() > 0);
      // Lets listeners of the GenericDocumentModel property move from the old document to the new
      // one.
      firePropertyChange("GenericDocumentModel", OldModel, NewModel);
           
      if(WasTFTConected)
         mUserControlManager.ConnectThisController(this);
         
      // Called last, after any reconnection, so the reset acts on the installed model.
      NewModel.ResetToZero(true);
      }
   
   @Override
   public void SetUserControlSelected(boolean Selected)
      {
      super.SetUserControlSelected(Selected);
      // Selecting the field pulls the document back into range; deselecting leaves it alone.
      if(Selected)
         ((cDefaultGenericDocumentContCDrv) getDocument()).ResetToInRange();
      }
   }
