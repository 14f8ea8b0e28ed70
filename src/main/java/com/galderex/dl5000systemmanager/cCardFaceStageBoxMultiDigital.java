/*
 * Draws and wires up an eight-socket card face whose sockets are stacked in one vertical column.
 * The face is registered with cCardFaceFactory under "MixRack 37". The static block registers a
 * prototype built by the no-argument constructor, and CreateCardFace builds a fresh face with the
 * card image. Either the full constructor or Initialise then creates four cAviomNetObject
 * instances, eight cOutputLED objects and the parameter links between them. CreateLEDObjects has
 * to run before CreateAssignments, because the links read each LED's object name. paintComponent
 * overlays red mute and yellow check LED images wherever the matching mMutes or mChecks flag is
 * set.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

class cCardFaceStageBoxMultiDigital extends cCardFace
{
  final static int NumSockets = 8;
  /**
   * Socket hit areas in face pixels, one per socket, spaced about 51 pixels apart down the face;
   * the static block fills them, and the icon and full constructors assign this same array by
   * reference as mSocketRects.
   */
  static Rectangle[] StaticSocketRects = new Rectangle[8];
  final static int SocketWidth = 51;
  final static int SocketHeight = 47;

  /**
   * Card identifiers this face serves; each is registered as "MixRack " plus the number, so 37
   * becomes the key "MixRack 37".
   */
  final static int[] mCardIDs = {37};

  /**
   * Top-left pixel positions of the red mute LED image for sockets 0 to 7, indexed by the same
   * number as mMutes.
   */
  Point[] mMuteLeds = {
    new Point(  6,  16),
    new Point(  6,  67),
    new Point(  6, 118),
    new Point(  6, 170),
    new Point(  6, 221),
    new Point(  6, 272),
    new Point(  6, 323),
    new Point(  6, 375),
  };

  /**
   * Top-left positions of the yellow check LED image, indexed like mChecks; each sits about five
   * pixels above the matching mute LED.
   */
  Point[] mCheckLeds = {
    new Point(  6,  11),
    new Point(  6,  62),
    new Point(  6, 114),
    new Point(  6, 165),
    new Point(  6, 216),
    new Point(  6, 267),
    new Point(  6, 318),
    new Point(  6, 370),
  };

  static
  {
    for( int i = 0; i < mCardIDs.length; i++ )
    {
      cCardFaceFactory.GetInstance().RegisterClass( "MixRack " + mCardIDs[i], new cCardFaceStageBoxMultiDigital() );
    }

    StaticSocketRects[0] = new Rectangle(1,  9, 47, 52 );
    StaticSocketRects[1] = new Rectangle(1, 61, 47, 51 );
    StaticSocketRects[2] = new Rectangle(1, 111, 47, 51 );
    StaticSocketRects[3] = new Rectangle(1, 162, 47, 52 );
    StaticSocketRects[4] = new Rectangle(1, 214, 47, 52 );
    StaticSocketRects[5] = new Rectangle(1, 265, 47, 50 );
    StaticSocketRects[6] = new Rectangle(1, 316, 47, 51 );
    StaticSocketRects[7] = new Rectangle(1, 368, 47, 52 );
  }

  /**
   * Builds the bare prototype kept by the factory; its own body sets up no sockets, LEDs or
   * network objects.
   */
  public cCardFaceStageBoxMultiDigital()
  {

  }

  /**
   * Used by CreateCardFace: fixes the socket layout and allocates the eight-slot mOutputs array
   * that CreateLEDObjects later fills, leaving mMutes and mChecks for Initialise to allocate.
   */
  public cCardFaceStageBoxMultiDigital(Icon icon)
  {
    super( icon );
    mSocketRects = StaticSocketRects;
    mOutputs = new cOutputLED[8];
  }

  /**
   * Four network objects that each receive the slot's multi-output setup link in
   * CreateAssignments; Destruct unregisters them.
   */
  cAviomNetObject[] mAviomNetObjects;

  public cCardFaceStageBoxMultiDigital(iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, boolean IsLeftCard, int Ident )
  {
    super(LiveManager,icon,VCard, Owner, Ident );
    mSocketRects = StaticSocketRects;
    mOutputs = new cOutputLED[8];

    mAviomNetObjects = new cAviomNetObject[4];

    int BitControl = 0;

    // With mCardIdent equal to 254 the four objects get bit-control values 4 to 7 instead of 0 to
    // 3; Initialise always uses 0 to 3.
    if( mCardIdent == 254 )
    {
      BitControl += 4;
    }

    String Prefix = "Stagebox";

    for( int i=0; i < mAviomNetObjects.length; i++ )
    {
      // Names use the raw virtual slot number and a zero-based index, so virtual slot 2 gives
      // "Stagebox, Aviom Net Object Slot 2 Number 0" through "Number 3".
      String ObjectName = String.format( "%s, Aviom Net Object Slot %d Number %d", Prefix, mVirtualCard.GetVirtualSlotNumber(), i );
      mAviomNetObjects[i] = new cAviomNetObject( mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager(), BitControl );
      BitControl++;
    }

    // The LED objects must exist first, because CreateAssignments reads their object names as link
    // destinations.
    CreateLEDObjects();
    CreateAssignments(0);
  }

  @Override
  public void Destruct()
  {
    // Each Aviom object is unregistered and its reference cleared before the base class tears
    // down; mAviomNetObjects must already exist, so the full constructor or Initialise has to have
    // run.
    for( int i=0; i < mAviomNetObjects.length; i++ )
    {
      mAviomNetObjects[i].Unregister();
      mAviomNetObjects[i] = null;
    }

    super.Destruct();
  }

  @Override
  public void Initialise(iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cVirtualCard VCard, int Ident, cXLRPanel Owner )
  {
    super.Initialise( LiveManager, UnitDiscoveryObjectBase, VCard, Ident, Owner );
    mAviomNetObjects = new cAviomNetObject[4];

    int BitControl = 0;
    String Prefix = "Stagebox";

    for( int i=0; i < mAviomNetObjects.length; i++ )
    {
      String ObjectName = String.format( "%s, Aviom Net Object Slot %d Number %d", Prefix, mVirtualCard.GetVirtualSlotNumber(), i );
      mAviomNetObjects[i] = new cAviomNetObject( mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager(), BitControl );
      BitControl++;
    }

    // The flags start cleared, so paintComponent draws no LEDs until a mute or check state is set.
    mMutes = new boolean[8];
    mChecks = new boolean[8];

    for( int i = 0; i < 8; i++ )
    {
      mMutes[i] = false;
      mChecks[i] = false;
    }

    // Relies on a constructor having allocated mOutputs with eight entries, since CreateLEDObjects
    // only fills it.
    CreateLEDObjects();
    CreateAssignments(0);
  }

  @Override
  public cCardFace CreateCardFace()
  {
    return new cCardFaceStageBoxMultiDigital(cStageboxImages.GetMultiDigOut1_8());
  }

  /**
   * Queues link commands with the system builder, two per output port and then one per Aviom
   * object; RemoveLinks is copied unchanged into every command, and callers here pass 0.
   */
  public void CreateAssignments(int RemoveLinks)
  {
    String Prefix = "Stagebox";
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    // Slot is one-based in the names, so virtual slot 2 gives "Multi Output Stagebox Slot 03,
    // Number 01" up to "Number 08"; the host name is prepended with no separator.
    int Slot = mVirtualCard.GetVirtualSlotNumber() + 1;
    int StartPort = 0;

    for( int i = 0; i < 8; i++ )
    {
      String ObjectName = String.format( "Multi Output %s Slot %02d, Number %02d", Prefix, Slot, (StartPort+1) );
      ParameterLinkingCommand.mSourcePath = mUnitDiscoveryObjectBase.GetHostName() + ObjectName;
      // Each port is linked twice between the same source and LED object, first on parameter 32769
      // and then on 32768; the single command object is rewritten before each queueing call.
      ParameterLinkingCommand.mSourceParameter = 32769;
      ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32769;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

      ParameterLinkingCommand.mSourcePath = mUnitDiscoveryObjectBase.GetHostName() + ObjectName;
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

      StartPort++;
    }

    // Link the output setup object to each Aviom net object
    String ObjectName = String.format( "Multi Output Setup %s Slot %02d", Prefix, Slot );

    // All four Aviom objects take parameter 32768 from the one setup object, and these commands
    // are queued with true rather than false as the second argument.
    for( int i = 0; i < 4; i++ )
    {
      ParameterLinkingCommand.mSourcePath = mUnitDiscoveryObjectBase.GetHostName() + ObjectName;
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[i].GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    }
  }

  public void CreateLEDObjects()
  {
    mVirtualCard.GetVirtualSlotNumber();

    for( int i = 0; i < 8; i++ )
    {
      // One LED per port, named with the unit name and the one-based slot and port without zero
      // padding, for example slot index 2 and port index 0 give "Slot 3, Port 1"; each LED
      // receives its index and this face.
      String ObjectName = String.format("OutputsWin LED %s, Slot %d, Port %d", mUnitDiscoveryObjectBase.GetUnitName(), mVirtualCard.GetVirtualSlotNumber() + 1, i + 1 );
      mOutputs[i] = new cOutputLED( i, this, mLiveManager.GetAHNet(),ObjectName, 2, false, mLiveManager.GetTraceManager() );
    }
  }

  @Override
  protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
  {
    // Every socket uses analogue selection, whatever its number.
    return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    // The card image is painted first so the LED images land on top of it; mMutes must be no
    // longer than mMuteLeds, and mChecks at least as long as mCheckLeds.
    super.paintComponent( g );

    for( int i = 0; i < mMutes.length; i++ )
    {
      if( mMutes[i] == true )
      {
        g.drawImage( cStageboxImages.GetRedLedOn(), mMuteLeds[i].x, mMuteLeds[i].y, this );
      }
    }

    for( int i = 0; i < mCheckLeds.length; i++ )
    {
      if( mChecks[i] == true )
      {
        g.drawImage( cStageboxImages.GetYellowLedOn(), mCheckLeds[i].x, mCheckLeds[i].y, this );
      }
    }
  }
}
