/*
 * Caches one image per RS-485 device type and loads each image from class-relative resources on
 * its first request. The array is indexed by enum ordinal. All unlisted types share a single
 * Missing image.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cRS485Defines;

import java.awt.Image;

public class cPlanetImages
{
   /**
    * Class used as the anchor for relative resource paths; it is the same as cPlanetImages.class.
    */
   private static final Class RELATIVE_CLASS;
   
   static 
   { 
      RELATIVE_CLASS = (new cPlanetImages()).getClass();
   }
   
   private cPlanetImages() {}
   
   /**
    * One slot per enum constant, so ordinal() indexes it directly.
    */
   private static Image[] PLANET_IMAGES = new Image[cRS485Defines.eRS485DeviceType.values().length];
   private static Image MISSING_DEVICE;
   
   /**
    * Synchronized so that concurrent first requests for a type do not both load its image. For
    * example, the first PL6 call loads FaderPanel.png and stores it, and later PL6 calls return
    * that stored image.
    */
   public static synchronized Image GetPlanetImage(cRS485Defines.eRS485DeviceType Type, iTraceManager TraceManager)
   {  
      if (PLANET_IMAGES[Type.ordinal()] == null)
      {
         switch (Type)
         {
            case RS485_DEVICE_PL3:
               PLANET_IMAGES[Type.ordinal()] = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Planet/WallPlate2/WallPlate2Background.png", TraceManager);
            break;
            
            case RS485_DEVICE_PL4:
               PLANET_IMAGES[Type.ordinal()] = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Planet/WallPlate1/WallPlate1Background.png", TraceManager);
            break;
            
            case RS485_DEVICE_PL6:
               PLANET_IMAGES[Type.ordinal()] = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Planet/FaderPanel/FaderPanel.png", TraceManager);
            break;
        
            case RS485_DEVICE_PL8:
               PLANET_IMAGES[Type.ordinal()] = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Planet/Breakout/Breakout.png", TraceManager);
            break;
                     
            case RS485_DEVICE_PL10:
               PLANET_IMAGES[Type.ordinal()] = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Planet/RotaryPanel/RotaryPanel.png", TraceManager); 
            break;
                     
            case RS485_DEVICE_PL11:
               PLANET_IMAGES[Type.ordinal()] = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Planet/WallPlate3/WallPlate3Background.png", TraceManager); 
            break;
                     
            default:               
               // Loaded once and shared by the slot of every type that reaches default.
               if (MISSING_DEVICE == null)
               {                 
                  MISSING_DEVICE = cImageLoader.loadImage(RELATIVE_CLASS, "Images/Planet/Missing/Missing.png", TraceManager); 
               }
               
               PLANET_IMAGES[Type.ordinal()] = MISSING_DEVICE;
            break;
         } 
      }
      
      return PLANET_IMAGES[Type.ordinal()];
   }
}
