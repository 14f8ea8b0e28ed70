/*
 * Supplies the outputs panel, which is either built ahead of time by a pre-create job or built on
 * demand the first time it is requested. The job and the handler share mOutputsWin, and Destruct
 * tears it down.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cPreCreateManager;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iPreCreateJob;
import com.galderex.common.iPreCreateJobParent;

import javax.swing.JPanel;

public class cOutputsMenuHandler extends cMenuHandlerBase
{
   cOutputsWin mOutputsWin;

   public cOutputsMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
   {
      super(DisplayDriver, DL5000SystemManager);
   }

   public void Destruct()
   {
      super.Destruct();

      if (mOutputsWin != null)
      {
         mOutputsWin.Destruct();
         mOutputsWin = null;
      }
   }

   public JPanel CreatePanelFromCurrentSettings()
   {
      // The window is built here if the pre-create job has not finished, or if that job finished
      // but failed and left mOutputsWin null.
      if (mOutputsWin == null && (!FinishedJobs() || mOutputsWin == null))
      {
         mOutputsWin = new cOutputsWin(mDL5000SystemManager);
      }

      // Update cOutputsWins Internal Button States

      mOutputsWin.SetUserPermissions();

      mCurrentPanel = mOutputsWin;
      PopulateChangeMenuLayerWrappersForNewState();

      return mCurrentPanel;
   }

   public void ResetCurrentStateToDefault()
   {
      super.ResetCurrentStateToDefault();

      // Nothing required

   }

   protected iPreCreateJob CreateJob(cPreCreateManager PreCreateManager)
   {
      return new cOutputsJob(PreCreateManager, this);
   }

   /**
    * Pre-create job that builds mOutputsWin off the request path, reports back to the manager and
    * parent, and then marks itself finished.
    */
   private class cOutputsJob implements iPreCreateJob
   {
      private cPreCreateManager mPreCreateManager;
      private iPreCreateJobParent mParent;
      /**
       * Volatile so that the write in call is seen by threads that check IsFinished.
       */
      private volatile boolean mFinished;

      public cOutputsJob(cPreCreateManager PreCreateManager, iPreCreateJobParent Parent)
      {
         mPreCreateManager = PreCreateManager;
         mParent = Parent;
      }

      public boolean IsFinished()
      {
         // Returns true once call has completed; otherwise it defers to the manager's FinishJobs
         // for the parent.
         return (mFinished || mPreCreateManager.FinishJobs(mParent));
      }

      public iPreCreateJobParent call() throws Exception
      {
         // Skips the build if the window already exists.
         if (mOutputsWin == null)
         {
            try
            {
               mOutputsWin = new cOutputsWin(mDL5000SystemManager);
            }
            catch (Exception err)
            {
               // On failure mOutputsWin stays null, and CreatePanelFromCurrentSettings then builds
               // the window itself.
               cUtilityMethods.SendTrace("Outputs Pre-create failed: " + err.getMessage(), mTraceManager, mPreCreateManager.IsRunning());
            }
         }

         mPreCreateManager.JobCallback(mParent);
         mParent.JobFinished(this);
         // Set only after both callbacks have returned.
         mFinished = true;

         return mParent;
      }

   }
}
