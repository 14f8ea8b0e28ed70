package com.galderex.gui;

    /**
     * A user control that moves through a sequence of sub-controls.
     */
    public interface iMultiStageUserControl extends iUserControl {
        
        /**
        * Requests that this multi-stage control completely disconnects 
        * all of its components / resources so that a new sequence can be 
        * started.
        */
        public void FullDisconnectOfuserControl();
        
        /**
         * Callers should check this before advancing.
         */
        boolean HasSequenceCompleted();
        void AdvanceCurrentUserControl();
        int GetCurrentUserControlIndex();    
    }
