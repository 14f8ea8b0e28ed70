/*
 * Draws and wires up an eight-socket analogue output card face, registered with cCardFaceFactory
 * under "Surface 33", whose sockets form one horizontal row. The static block registers a
 * no-argument prototype, and CreateCardFace makes a face with the card image and cleared LED
 * flags. Either the full constructor or Initialise then creates eight cOutputLED objects and links
 * each one to the matching output on the DL5000 host. The LED objects are created before the links
 * because each link uses an LED's object name as its destination. paintComponent overlays mute and
 * check LED images for every flag that is set.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

class cCardFaceSurfaceAnalogue extends cCardFace
{
  final static int NumSockets = 8;
  /**
   * Shared socket hit areas, about 51 pixels apart along the top edge, assigned by reference to
   * every face built by the icon or full constructor.
   */
  static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
  final static int SocketWidth = 47;
  final static int SocketHeight = 51;

  final static int[] mCardIDs = {33};

  /**
   * Mute LED positions for ports 0 to 7 along the row, indexed like mMutes.
   */
  Point[] mMuteLeds = {
    new Point( 16,  33),
    new Point( 67,  33),
    new Point(118,  33),
    new Point(170,  33),
    new Point(221,  33),
    new Point(272,  33),
    new Point(323,  33),
    new Point(374,  33),
  };

  /**
   * Check LED positions, each seven or eight pixels left of and slightly below the matching mute
   * LED, indexed like mChecks.
   */
  Point[] mCheckLeds = {
    new Point(  8,  35),
    new Point( 60,  35),
    new Point(111,  35),
    new Point(162,  35),
    new Point(214,  35),
    new Point(264,  35),
    new Point(316,  35),
    new Point(367,  35),
  };

  static
  {
    for( int i = 0; i < mCardIDs.length; i++ )
    {
      // For the single ID 33 the registration key is "Surface 33".
      cCardFaceFactory.GetInstance().RegisterClass( "Surface " + mCardIDs[i], new cCardFaceSurfaceAnalogue() );
    }

    StaticSocketRects[0] = new Rectangle( 8, 0, 51, 46 );
    StaticSocketRects[1] = new Rectangle( 59, 0, 51, 46 );
    StaticSocketRects[2] = new Rectangle( 111, 0, 51, 46 );
    StaticSocketRects[3] = new Rectangle( 162, 0, 51, 46 );
    StaticSocketRects[4] = new Rectangle( 213, 0, 51, 46 );
    StaticSocketRects[5] = new Rectangle( 265, 0, 51, 46 );
    StaticSocketRects[6] = new Rectangle( 316, 0, 51, 46 );
    StaticSocketRects[7] = new Rectangle( 368, 0, 51, 46 );
  }

  public cCardFaceSurfaceAnalogue()
  {

  }

  public cCardFaceSurfaceAnalogue( Icon icon )
  {
    // Prepares the layout, an eight-entry mOutputs array that CreateLEDObjects fills later, and
    // cleared mute and check flags.
    super( icon );
    mSocketRects = StaticSocketRects;
    mOutputs = new cOutputLED[8];
    mMutes = new boolean[8];
    mChecks = new boolean[8];

    for( int i = 0; i < 8; i++ )
    {
      mMutes[i] = false;
      mChecks[i] = false;
    }
  }

  public cCardFaceSurfaceAnalogue( iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident )
  {
    // Does the same setup as the icon constructor, then builds the LED objects before queuing the
    // links that name them.
    super( LiveManager, icon, VCard, Owner, Ident );
    mSocketRects = StaticSocketRects;
    mOutputs = new cOutputLED[8];
    mMutes = new boolean[8];
    mChecks = new boolean[8];

    for( int i = 0; i < 8; i++ )
    {
      mMutes[i] = false;
      mChecks[i] = false;
    }

    CreateLEDObjects();
    CreateAssignments( 0 );
  }

  @Override
  public cCardFace CreateCardFace()
  {
    return new cCardFaceSurfaceAnalogue( cStageboxImages.GetAnalogOutCardSurface() );
  }

  @Override
  public void Initialise( iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cVirtualCard VCard, int Ident, cXLRPanel Owner )
  {
    // Expects a constructor to have allocated mOutputs, since CreateLEDObjects writes into that
    // array rather than creating it.
    super.Initialise( LiveManager, UnitDiscoveryObjectBase, VCard, Ident, Owner );
    CreateLEDObjects();
    CreateAssignments( 0 );
  }

  /**
   * Link sources come from the DL5000 discovery object's host rather than this card's unit: for
   * virtual slot 0 each source is the host name followed directly by "Analogue Output DL5000 Slot
   * 01, Number 01", counting up to "Number 08".
   */
  public void CreateAssignments( int RemoveLinks )
  {
    String Prefix = "DL5000";
    cDL5000DiscoveryObject DL5000DiscObj = mLiveManager.GetDL5000DiscoveryObject();

    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    for( int i = 0; i < 8; i++ )
    {
      String ObjectName = String.format( "Analogue Output %s Slot %02d, Number %02d", Prefix, mVirtualCard.GetVirtualSlotNumber() + 1, i + 1 );

      ParameterLinkingCommand.mSourcePath = DL5000DiscObj.GetHostName() + ObjectName;
      // Each port gets two links to the same LED object, on parameter 32769 and then on 32768; the
      // one command object is overwritten before each queueing call, and RemoveLinks passes
      // through unchanged.
      ParameterLinkingCommand.mSourceParameter = 32769;
      ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32769;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0xFF;
      mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

      ParameterLinkingCommand.mSourcePath = DL5000DiscObj.GetHostName() + ObjectName;
      ParameterLinkingCommand.mSourceParameter = 32768;
      ParameterLinkingCommand.mDestinationPath = mOutputs[i].GetObjectName();
      ParameterLinkingCommand.mDestinationParameter = 32768;
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 0xFF;
      mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
    }
  }

  @Override
  protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode( int SocketNum )
  {
    // All sockets are selected in analogue mode.
    return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
  }

  public void CreateLEDObjects()
  {
    for( int i = 0; i < 8; i++ )
    {
      // For virtual slot 0 the names run from "Slot 1, Port 1" to "Slot 1, Port 8" after the unit
      // name, with no zero padding.
      String ObjectName = String.format( "OutputsWin LED %s, Slot %d, Port %d", mUnitDiscoveryObjectBase.GetUnitName(), mVirtualCard.GetVirtualSlotNumber() + 1, i + 1 );
      mOutputs[i] = new cOutputLED( i, this, mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager() );
    }
  }

  @Override
  protected void paintComponent( Graphics g )
  {
    // After the card image is drawn, a red image is drawn for each set mute flag and a yellow one
    // for each set check flag, each at the position with the same index.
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
