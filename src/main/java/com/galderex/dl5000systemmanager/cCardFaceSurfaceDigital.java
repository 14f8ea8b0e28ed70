/*
 * Draws and wires up a digital output card face registered with cCardFaceFactory under "Surface
 * 19", whose eight sockets form four columns of stacked pairs. In each column the even socket
 * fills the lower half and the odd socket the upper half, and GetCardSelectMode picks left-first
 * or right-first digital selection from that parity. Initialise builds eight cOutputLED objects
 * and then links each one to the matching DL5000 digital output. The LEDs come first because the
 * links use their names. Each port pair shares one check LED, so SetCheckLED halves the port
 * number before repainting.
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

class cCardFaceSurfaceDigital extends cCardFace
{
  final static int NumSockets = 8;
  /**
   * Shared hit areas: sockets 0, 2, 4 and 6 are the lower halves at y 25, and sockets 1, 3, 5 and
   * 7 are the upper halves at y 1, of four columns about 103 pixels wide.
   */
  static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
  final static int SocketWidth = 47;
  final static int SocketHeight = 51;

  final static int[] mCardIDs = {19};

  /**
   * Mute LED positions in pairs that share an x position, with the even port lower at y 35 and the
   * odd port above it at y 28.
   */
  Point[] mMuteLeds = {
    new Point( 19,  35),
    new Point( 19,  28),
    new Point(121,  35),
    new Point(121,  28),
    new Point(224,  35),
    new Point(224,  28),
    new Point(326,  35),
    new Point(326,  28),
  };

  /**
   * One check LED per column, so these four positions serve all eight ports through SetCheckLED.
   */
  Point[] mCheckLeds = {
    new Point( 12,  36),
    new Point(114,  36),
    new Point(217,  36),
    new Point(319,  36),
  };

  static
  {
    for( int i = 0; i < mCardIDs.length; i++ )
    {
      cCardFaceFactory.GetInstance().RegisterClass( "Surface " + mCardIDs[i], new cCardFaceSurfaceDigital() );
    }

    StaticSocketRects[0] = new Rectangle( 11,  25, 103, 23 );
    StaticSocketRects[1] = new Rectangle( 11,   1, 103, 24 );
    StaticSocketRects[2] = new Rectangle(114,  25, 102, 23 );
    StaticSocketRects[3] = new Rectangle(114,   1, 102, 24 );
    StaticSocketRects[4] = new Rectangle(216,  25, 103, 23 );
    StaticSocketRects[5] = new Rectangle(216,   1, 103, 24 );
    StaticSocketRects[6] = new Rectangle(319,  25, 101, 23 );
    StaticSocketRects[7] = new Rectangle(319,   1, 101, 24 );
  }

  public cCardFaceSurfaceDigital()
  {

  }

  public cCardFaceSurfaceDigital( Icon icon )
  {
    // Allocates eight mute flags and four check flags, matching the eight mute and four check LED
    // positions.
    super( icon );
    mSocketRects = StaticSocketRects;
    mOutputs = new cOutputLED[8];
    mMutes = new boolean[8];
    mChecks = new boolean[4];

    for( int i = 0; i < 8; i++ )
    {
      mMutes[i] = false;
    }

    for( int i = 0; i < 4; i++ )
    {
      mChecks[i] = false;
    }
  }

  public cCardFaceSurfaceDigital( iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident )
  {
    // Allocates 16 mute flags and 8 check flags, and creates no LED objects or links itself.
    super( LiveManager, icon, VCard, Owner, Ident );
    mSocketRects = StaticSocketRects;
    mOutputs = new cOutputLED[8];
    mMutes = new boolean[16];
    mChecks = new boolean[8];

    for( int i = 0; i < 16; i++ )
    {
      mMutes[i] = false;
    }

    for( int i = 0; i < 8; i++ )
    {
      mChecks[i] = false;
    }
  }

  @Override
  public void Initialise( iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cVirtualCard VCard, int Ident, cXLRPanel Owner )
  {
    super.Initialise( LiveManager, UnitDiscoveryObjectBase, VCard, Ident, Owner );

    // Expects a constructor to have allocated mOutputs; the LED objects come first because
    // CreateAssignments reads their names.
    CreateLEDObjects();
    CreateAssignments( 0 );
  }

  @Override
  public cCardFace CreateCardFace()
  {
    return new cCardFaceSurfaceDigital( cStageboxImages.GetDigitalOutCardSurface() );
  }

  /**
   * For virtual slot 0 each source is the DL5000 host name followed directly by "Digital Output
   * DL5000 Slot 01, Number 01", counting up to "Number 08"; each port is linked to its LED object
   * on parameter 32769 and then on 32768.
   */
  public void CreateAssignments( int RemoveLinks )
  {
    String Prefix = "DL5000";
    cDL5000DiscoveryObject DL5000DiscObj = mLiveManager.GetDL5000DiscoveryObject();

    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    for( int i = 0; i < 8; i++ )
    {
      String ObjectName = String.format( "Digital Output %s Slot %02d, Number %02d", Prefix, mVirtualCard.GetVirtualSlotNumber() + 1, i + 1 );

      ParameterLinkingCommand.mSourcePath = DL5000DiscObj.GetHostName() + ObjectName;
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

  public void CreateLEDObjects()
  {
    for( int i = 0; i < 8; i++ )
    {
      String ObjectName = String.format( "OutputsWin LED %s, Slot %d, Port %d", mUnitDiscoveryObjectBase.GetUnitName(), mVirtualCard.GetVirtualSlotNumber() + 1, i + 1 );
      mOutputs[i] = new cOutputLED( i, this, mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager() );
    }
  }

  // Two ports share one check LED
  @Override
  public void SetCheckLED( int PortNumber, boolean State )
  {
    // Integer division pairs the ports: ports 0 and 1 both drive LED 0, and port 5 drives LED 2;
    // the repaint makes the change visible.
    mChecks[PortNumber / 2] = State;
    repaint();
  }

  @Override
  protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode( int SocketNum )
  {
    // Even sockets, the lower halves, select left first; socket 3 gives 3 % 2 = 1 and so selects
    // right first.
    if( SocketNum % 2 == 0 )
    {
      return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_LEFT_FIRST;
    }

    return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_RIGHT_FIRST;
  }

  @Override
  protected void paintComponent( Graphics g )
  {
    // The card image is drawn first; the mute loop runs over every entry of mMutes, and the check
    // loop over the four check LED positions, each drawing at the position with the same index.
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
