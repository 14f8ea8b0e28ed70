package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

/** A {@link cJTFTFader} that is also an {@link iNonDisconnectingUserControl}.
 */


public class cJNonDisconnectingTFTFader extends cJTFTFader implements iNonDisconnectingUserControl {
        /**
         * Create the fader with a level look up table.
         * @param TFTConnectedFaderScaleImage The scale image shown when connected.
         * @param TFTUnconnectedFaderScaleImage The scale image shown when unconnected.
         * @param TFTConnectedFaderImage The fader image shown when connected.
         * @param TFTUnconnectedFaderImage The fader image shown when unconnected.
         * @param UserControlable If the user can change the fader.
         * @param AHNet The link to the A&H network.
         * @param XOffset The x position of the fader image.
         * @param ObjectName The name of the object linked to the fader on the mixer.
         * @param LevelLookUp The level look up table of the fader.
         * @param TraceManager The debugging trace manager for this program.
         */
        public cJNonDisconnectingTFTFader( Image TFTConnectedFaderScaleImage, Image TFTUnconnectedFaderScaleImage, Image TFTConnectedFaderImage,
                        Image TFTUnconnectedFaderImage, boolean UserControlable, cAHNet AHNet, int XOffset, String ObjectName,
                        int[] LevelLookUp, iTraceManager TraceManager )
        {
                // This passes everything through unchanged, using the level lookup table form of
                // the fader.
                super( TFTConnectedFaderScaleImage, TFTUnconnectedFaderScaleImage, TFTConnectedFaderImage,
                                TFTUnconnectedFaderImage ,  UserControlable, AHNet,  XOffset,
                                ObjectName, LevelLookUp, TraceManager  );

        } // end extra constructor



        /**
         * Create the fader with a minimum and maximum value.
         * @param TFTConnectedFaderScaleImage The scale image shown when connected.
         * @param TFTUnconnectedFaderScaleImage The scale image shown when unconnected.
         * @param TFTConnectedFaderImage The fader image shown when connected.
         * @param TFTUnconnectedFaderImage The fader image shown when unconnected.
         * @param UserControlable If the user can change the fader.
         * @param AHNet The link to the A&H network.
         * @param XOffset The x position of the fader image.
         * @param ObjectName The name of the object linked to the fader on the mixer.
         * @param Min The lowest value of this fader.
         * @param Max The highest value of this fader.
         * @param LevelType The level type of the fader.
         * @param TraceManager The debugging trace manager for this program.
         */
        public cJNonDisconnectingTFTFader( Image TFTConnectedFaderScaleImage, Image TFTUnconnectedFaderScaleImage, Image TFTConnectedFaderImage,
                        Image TFTUnconnectedFaderImage, boolean UserControlable, cAHNet AHNet, int XOffset, String ObjectName, int Min, int Max,
                        boolean LevelType, iTraceManager TraceManager )
        {
                // This passes everything through unchanged, using the min/max form; the class only
                // adds the interface.
                super( TFTConnectedFaderScaleImage, TFTUnconnectedFaderScaleImage, TFTConnectedFaderImage,
                                TFTUnconnectedFaderImage ,  UserControlable, AHNet,  XOffset,
                                ObjectName, Min, Max, LevelType ,TraceManager );

        } // end extra constructor upwards


}// end class
