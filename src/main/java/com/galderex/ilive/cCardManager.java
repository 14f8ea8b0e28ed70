/*
 * Models the option cards and sockets of one box type and groups their sockets into lettered
 * virtual cards for display. The constructor fixes the expected card count from the box type. Each
 * AddNewCard call then appends a card, its sockets and the running socket totals.
 * CardRegistrationComplete must come after the last card is added: it builds the socket-number
 * lookup arrays and the virtual card lists from those sockets, and it creates the remote audio
 * card. Until it runs, the lookup getters dereference null arrays and the virtual card lists are
 * empty. The nested presentation classes turn sockets, virtual cards and validity flags into
 * display strings.
 */
package com.galderex.ilive;

import com.galderex.gui.iPresentationInterace;

import java.util.ArrayList;

public class cCardManager {
	private ArrayList<cCard> mCards;
	private ciLiveIdentity.eDRBoxType mDRBoxType;
	private int mNumberOfCards;
	private cSocket[] mChannelMapperInputSocketLookup;
	private cSocket[] mChannelMapperOutputSocketLookup;
	
	private cRemoteAudioCard mRemoteAudioCard;
	
	private ArrayList<cSocket> mOutputSockets;
	private ArrayList<cSocket> mInputSockets;
	private ArrayList<cVirtualCard> mVirtualInputCards;
	private ArrayList<cVirtualCard> mVirtualOutputCards;
	private ArrayList<cVirtualCard> mVirtualCards;
	/**
	 * Static, so every construction replaces the shared empty sets for all instances; each holds
	 * one placeholder entry with index -1.
	 */
	private static ArrayList<cVirtualCard> mEmptyCardSet;
	private static ArrayList<cSocket> mEmptySocketSet;
	
	private int mTotalNumberOfOutputSockets;
	private int mTotalNumberOfInputSockets;
	private int mTotalNumberOfSockets;
	
	/**
	 * Index is display position and value is physical card slot, so slots 2 and 3 swap places when
	 * shown.
	 */
	public static final int[] SURFACE_CARD_MAP = {0, 1, 3, 2}; // order in which surface cards are presented
	/**
	 * Sets the size of both lookup arrays, so every socket number must lie in 0 to 79.
	 */
	public static int MAX_SOCKET_NUMBER = 80;
	public static final String[] DEFAULT_CARD_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};
	public static final int NUMBER_OF_SOCKETS_PER_CARD_LETTER = 8;
	
	
	public cCardManager (ciLiveIdentity.eDRBoxType DRBoxType) {
		mDRBoxType = DRBoxType;
		mCards = new ArrayList<cCard>();
		mInputSockets = new ArrayList<cSocket>();
		mOutputSockets = new ArrayList<cSocket>();
		
		mVirtualInputCards = new ArrayList<cVirtualCard>();
		mVirtualOutputCards = new ArrayList<cVirtualCard>();
		mVirtualCards = new ArrayList<cVirtualCard>();	
		Initialise();
		InitialiseEmptySets();
	}
	
	// get required number of cards for given drbox type
	// unknown box types fall back to 10 cards
	public static int GetNumberOfCardsFromBoxType(ciLiveIdentity.eDRBoxType BoxType) {
		// Example: an IDR48 box needs 6 cards and an iLite 72 needs 1; IDR0 needs 0, which is
		// different from the fallback of 10.
		int NumberOfCards;
		
		switch (BoxType) {
		case DRBOX_TYPE_IDR48_IDENT:
			NumberOfCards = 6;
			break;
		case DRBOX_TYPE_IDR32_IDENT:
			NumberOfCards = 4;
			break;
		case DRBOX_TYPE_IDR16_IDENT:
			NumberOfCards = 2;
			break;
		case DRBOX_TYPE_IDR0_IDENT:
			NumberOfCards = 0;
			break;
		case DRBOX_TYPE_IDR10_IDENT:
			NumberOfCards = 10;
			break;
		case DRBOX_TYPE_IDR64_IDENT:
			NumberOfCards = 8;
			break;
		case DRBOX_TYPE_XDR16_IDENT:
			NumberOfCards = 2;
			break;
		case DRBOX_TYPE_ILIVE_112_IDENT:
		case DRBOX_TYPE_ILIVE_144_IDENT:
		case DRBOX_TYPE_ILIVE_176_IDENT:
		case DRBOX_TYPE_ILIVE_80_IDENT:
			NumberOfCards = 4;
			break;
		case DRBOX_TYPE_ILITE_112_IDENT:
			NumberOfCards = 2;
			break;
		case DRBOX_TYPE_ILITE_80_IDENT:
			NumberOfCards = 1;
			break;
		case DRBOX_TYPE_ILITE_72_IDENT:
			NumberOfCards = 1;
			break;
		default:
			NumberOfCards = 10;
			break;
		}  
		return NumberOfCards;
	}
	

	private void Initialise() {
		mNumberOfCards = GetNumberOfCardsFromBoxType(mDRBoxType);
	}
	
	private void InitialiseEmptySets () {
		mEmptyCardSet = new ArrayList<cVirtualCard> ();
		mEmptySocketSet = new ArrayList<cSocket> ();
		// The placeholder socket has number -1, which FormatSocket renders as "---".
		mEmptySocketSet.add(new cSocket(null, -1));
		mEmptyCardSet.add(new cVirtualCard(true, mEmptySocketSet, -1, "", 0));
	}
	
	public void CardRegistrationComplete(int RABId, int OptionCardAIdent, int OptionCardAVersion, int OptionCardBIdent, int OptionCardBVersion) {
		InitialiseSocketLookup();
		CreateVirtualCards();
		mRemoteAudioCard = new cRemoteAudioCard(mDRBoxType, RABId, OptionCardAIdent, OptionCardAVersion, OptionCardBIdent, OptionCardBVersion);
	}
	
	// lookup from socket number to physical socket data
	private void InitialiseSocketLookup() {
		// Arrays are rebuilt on each call, so sockets added after registration are not found until
		// this runs again.
		mChannelMapperInputSocketLookup = new cSocket[MAX_SOCKET_NUMBER];
		mChannelMapperOutputSocketLookup = new cSocket[MAX_SOCKET_NUMBER];
		
		for (int i = 0; i < MAX_SOCKET_NUMBER; i++) {
			mChannelMapperInputSocketLookup[i] = null;
			mChannelMapperOutputSocketLookup[i] = null;
		}
		
		// Sockets are indexed by their own socket number, not by list position; a repeated number
		// keeps the later socket, and slots with no socket stay null.
		for (cSocket Socket : mInputSockets) {
			mChannelMapperInputSocketLookup[Socket.GetSocketNumber()] = Socket;
		}
		
		for (cSocket Socket : mOutputSockets) {
			mChannelMapperOutputSocketLookup[Socket.GetSocketNumber()] = Socket;
		}
	}
	
	

	public cSocket GetOutputSocketLookup(int i) {
		return mChannelMapperOutputSocketLookup[i];
	}

	public cSocket GetInputSocketLookup(int i) {
		return mChannelMapperInputSocketLookup[i];
	}
	
	/**
	 * Input selects the input table, otherwise the output table; both throw for an index outside 0
	 * to 79.
	 */
	public cSocket GetSocketLookup(int i, boolean Input) {
		if (Input) {
			return mChannelMapperInputSocketLookup[i];
		}
		else {
			return mChannelMapperOutputSocketLookup[i];
		}
	}
	
	// group sockets into virtual cards
	private void CreateVirtualCards() {
		ArrayList<cSocket> TempSocketList;
		TempSocketList = new ArrayList<cSocket> ();
		
		int SocketCount;
		int CardNumber = 0;
	
		
		// Box types not listed here, such as IDR0, produce no virtual cards.
		switch (mDRBoxType) {
		case DRBOX_TYPE_IDR48_IDENT:
		case DRBOX_TYPE_IDR32_IDENT:
		case DRBOX_TYPE_IDR16_IDENT:
		case DRBOX_TYPE_IDR64_IDENT:
		case DRBOX_TYPE_XDR16_IDENT:
			// Groups sockets in order: the counter reaches a multiple of eight on the eighth
			// socket, which closes a card and restarts the count, so 48 input sockets give cards A
			// to F.
			SocketCount = 1;
			for (cSocket Socket : mInputSockets) {
				TempSocketList.add(Socket);
				if (SocketCount % NUMBER_OF_SOCKETS_PER_CARD_LETTER == 0) {
					cVirtualCard TempVirtualCard = new cVirtualCard(true, TempSocketList, CardNumber, DEFAULT_CARD_LETTERS[CardNumber], 40);
					mVirtualInputCards.add(TempVirtualCard);
					mVirtualCards.add(TempVirtualCard);
					CardNumber ++;
					SocketCount = 1;
					TempSocketList.clear();
				}
				else {
					SocketCount ++;
				}
			}
			// Output groups start at letter index 6 (G) whatever the number of input cards.
			CardNumber = 6;
			for (cSocket Socket : mOutputSockets) {
				TempSocketList.add(Socket);
				if (SocketCount % NUMBER_OF_SOCKETS_PER_CARD_LETTER == 0) {	
					cVirtualCard TempVirtualCard = new cVirtualCard(false, TempSocketList, CardNumber, DEFAULT_CARD_LETTERS[CardNumber], 40);
					mVirtualOutputCards.add(TempVirtualCard);
					mVirtualCards.add(TempVirtualCard);
					CardNumber ++;
					SocketCount = 1;
					TempSocketList.clear();
				}
				else {
					SocketCount ++;
				}
			}
			break;
		case DRBOX_TYPE_IDR10_IDENT:
			
			// Every card consumes a letter even when invalid, so a skipped card leaves a gap in
			// the lettering.
			for (cCard Card: mCards) {
				cVirtualCard TempVirtualCard = new cVirtualCard(Card, CardNumber, DEFAULT_CARD_LETTERS[CardNumber ++]);
				if (Card.IsInput() && Card.IsValid()) {
					mVirtualInputCards.add(TempVirtualCard);
					mVirtualCards.add(TempVirtualCard);
				}
				else if (Card.IsOutput() && Card.IsValid()) {
					mVirtualOutputCards.add(TempVirtualCard);
					mVirtualCards.add(TempVirtualCard);
				}
			}
			break;
		case DRBOX_TYPE_ILIVE_112_IDENT:
		case DRBOX_TYPE_ILIVE_144_IDENT:
		case DRBOX_TYPE_ILIVE_176_IDENT:
		case DRBOX_TYPE_ILIVE_80_IDENT:		
			for (int i = 0; i < mNumberOfCards; i ++) {
				// Reads slots through SURFACE_CARD_MAP, so at least four cards must be registered;
				// at position 2 the card in slot 3 gets number 3 and letter C.
				cVirtualCard TempVirtualCard = new cVirtualCard(mCards.get(SURFACE_CARD_MAP[i]), SURFACE_CARD_MAP[CardNumber], DEFAULT_CARD_LETTERS[CardNumber ++]);
				if (mCards.get(SURFACE_CARD_MAP[i]).IsInput() && mCards.get(SURFACE_CARD_MAP[i]).IsValid()) {
					mVirtualInputCards.add(TempVirtualCard);
					mVirtualCards.add(TempVirtualCard);
				}
				else if (mCards.get(SURFACE_CARD_MAP[i]).IsOutput() && mCards.get(SURFACE_CARD_MAP[i]).IsValid()) {
					mVirtualOutputCards.add(TempVirtualCard);
					mVirtualCards.add(TempVirtualCard);
				}
			}
			break;
		case DRBOX_TYPE_ILITE_112_IDENT:
		case DRBOX_TYPE_ILITE_80_IDENT:
		case DRBOX_TYPE_ILITE_72_IDENT:
			for (cCard Card: mCards) {
				// Each physical card yields an input card and an output card with consecutive
				// letters: card 0 gives A and B, card 1 gives C and D.
				cVirtualCard TempVirtualCard = new cVirtualCard(true, Card.GetInputSockets(), CardNumber, DEFAULT_CARD_LETTERS[CardNumber ++], Card.GetCardIdent());
				mVirtualInputCards.add(TempVirtualCard);
				mVirtualCards.add(TempVirtualCard);
				TempVirtualCard = new cVirtualCard(false, Card.GetOutputSockets(), CardNumber, DEFAULT_CARD_LETTERS[CardNumber ++], Card.GetCardIdent());
				mVirtualOutputCards.add(TempVirtualCard);
				mVirtualCards.add(TempVirtualCard);
			}
			break;
		}
	}
	
	// get virtual cards
	public ArrayList<cVirtualCard> GetVirtualInputCards() {
		return mVirtualInputCards;
	}
	
	public ArrayList<cVirtualCard> GetVirtualOutputCards() {
		return mVirtualOutputCards;
	}
	
	// add a card and its sockets
	public void AddNewCard(int CardIdent) {
		// The new card receives this manager, and its socket counts are added to the totals before
		// its sockets join the shared lists.
		cCard NewCard = new cCard(CardIdent, this);
		mTotalNumberOfInputSockets += NewCard.GetNumberOfInputSockets();
		mTotalNumberOfOutputSockets += NewCard.GetNumberOfOutputSockets();
		mTotalNumberOfSockets += NewCard.GetNumberOfSockets();
		mInputSockets.addAll(NewCard.GetInputSockets());
		mOutputSockets.addAll(NewCard.GetOutputSockets());
		mCards.add(NewCard);
	}
	
	/**
	 * Slots past the end return 255; a negative slot still throws from the list.
	 */
	public int GetCardIdent(int Slot) {
		if (Slot < mCards.size()) {
			return mCards.get(Slot).GetCardIdent();
		}
		else {
			return 255;
		}
	}
	
	public cCard GetCard (int Slot) {
		if (Slot < mCards.size()) {
			return mCards.get(Slot);
		}
		else {
			return null;
		}
	} 
	
	public ArrayList<cCard> GetCards () {
		return mCards;
	}
	
	public ArrayList<cVirtualCard> GetVirtualCards () {
		return mVirtualCards;
	}
	
	// getters
	public int GetNumberOfCards() {
		return mNumberOfCards;
	}
	
	public int GetTotalNumberOfSockets() {
		return mTotalNumberOfSockets;
	}
	
	public int GetTotalNumberOfInputSockets() {
		return mTotalNumberOfInputSockets;
	}
	
	public int GetTotalNumberOfOutputSockets() {
		return mTotalNumberOfOutputSockets;
	}
	
	public cRemoteAudioCard GetRemoteAudioCard() {
		return mRemoteAudioCard;
	}

	// maximum number of sockets for the box type
	public int GetMaxNumberOfSockets() {
		// Fixed socket ceiling per box family, independent of the cards actually registered.
		switch (mDRBoxType) {
		case DRBOX_TYPE_IDR48_IDENT:
		case DRBOX_TYPE_IDR32_IDENT:
		case DRBOX_TYPE_IDR16_IDENT:
		case DRBOX_TYPE_IDR10_IDENT:
		case DRBOX_TYPE_IDR64_IDENT:
		case DRBOX_TYPE_XDR16_IDENT:
			return 80;
		case DRBOX_TYPE_IDR0_IDENT:
			return 0;
		case DRBOX_TYPE_ILIVE_112_IDENT:
		case DRBOX_TYPE_ILIVE_144_IDENT:
		case DRBOX_TYPE_ILIVE_176_IDENT:
		case DRBOX_TYPE_ILIVE_80_IDENT:
		case DRBOX_TYPE_ILITE_112_IDENT:
		case DRBOX_TYPE_ILITE_80_IDENT:
		case DRBOX_TYPE_ILITE_72_IDENT:
			return 32;
		
		default:
			return 0;
		}
	}
	
	// maximum number of virtual output cards for the box type
	public int GetMaxNumberOfVirtualOutputCards() {
		// For the IDR and iLite types the result is the count built by CreateVirtualCards, so it
		// is 0 before registration completes.
		switch (mDRBoxType) {
			case DRBOX_TYPE_IDR48_IDENT:
			case DRBOX_TYPE_IDR32_IDENT:
			case DRBOX_TYPE_IDR16_IDENT:
			case DRBOX_TYPE_IDR64_IDENT:
			case DRBOX_TYPE_XDR16_IDENT:
			case DRBOX_TYPE_ILITE_112_IDENT:
			case DRBOX_TYPE_ILITE_80_IDENT:
			case DRBOX_TYPE_ILITE_72_IDENT:
				return mVirtualOutputCards.size();
			case DRBOX_TYPE_IDR0_IDENT:
				return 0;
			case DRBOX_TYPE_IDR10_IDENT:
				return 10;
			case DRBOX_TYPE_ILIVE_112_IDENT:
			case DRBOX_TYPE_ILIVE_144_IDENT:
			case DRBOX_TYPE_ILIVE_176_IDENT:
			case DRBOX_TYPE_ILIVE_80_IDENT:
				return 4;
			default:
				return 0;
		}
	}

	public ciLiveIdentity.eDRBoxType GetBoxType() {
		return mDRBoxType;
	}

	
	public static ArrayList<cVirtualCard> GetEmptyCardSet () {
		return mEmptyCardSet;
	}
	
	public static ArrayList<cSocket> GetEmptySocketSet () {
		return mEmptySocketSet;
	}
	
	public static iPresentationInterace GetSocketPresentation(boolean Stereo) {
		return new cSocketPresentation(Stereo);
	}
	
	static class cSocketPresentation implements iPresentationInterace {
		private boolean mIsStereo;
		private static final String INVALID_STRING = "---";
		
		public cSocketPresentation (boolean IsStereo) {
			mIsStereo = IsStereo;
		}

		@Override
		public String GetString(Object Data) {
			// A null Data throws here; a false Boolean becomes "---", and other objects keep their
			// toString.
			String Result = Data.toString();
			if (Data instanceof cSocket) {
				cSocket Socket = (cSocket)Data;
				return FormatSocket(Socket);
			}
			else {
				if (Data instanceof Boolean) {
					if ((Boolean)Data == Boolean.FALSE) {
						Result = INVALID_STRING;
					}
				}
			}
			
			return Result;
		}

		@Override
		public int GetValue(int Value) {
			// In stereo an odd value is rounded down to the even one, so 5 and 4 both give 4.
			if (mIsStereo) {
				if (Value%2 == 0) { // even
					return Value;
				}
				else {
					return Value -1 ;
				}
			}
			else {
				return Value;
			}
		}
		
		private String FormatSocket(cSocket Socket) {
			String Result = Socket.toString();
			int SocketNumber = Socket.GetPortNumber();
			boolean NotLite = !Socket.IsLite();
			
			// A negative port number, as on the empty placeholder socket, is shown as "---".
			if (SocketNumber < 0) {
				return INVALID_STRING;
			}
			
			if (mIsStereo) {
				// Stereo digital non-lite sockets pair up by port: port 4 gives "3 (L&R)". Other
				// stereo sockets show 1-based neighbours: port 4 gives "5/6".
				if (Socket.IsDigital() && NotLite) {
					Result = String.valueOf( (SocketNumber / 2) + 1) + " (L&R)";
				}
				else {
					SocketNumber ++;
					Result = String.valueOf(SocketNumber) + "/" + String.valueOf(SocketNumber + 1); 
				}
			}
			else {
				// Mono digital non-lite ports show their pair number and side: port 5 gives "3
				// (R)". Other mono sockets keep toString.
				if (Socket.IsDigital() && NotLite) {
					Result = String.valueOf( (SocketNumber / 2) + 1);
					if (SocketNumber % 2 == 0) {
						Result += " (L)";
					}
					else {
						Result += " (R)";
					}
				}
			}
			return Result;
		}
	}
	
	static class cVirtualCardPresentation implements iPresentationInterace {
		private static final String INVALID_STRING = "---";
		
		public cVirtualCardPresentation () {
		}

		@Override
		public String GetString(Object Data) {
			String Result = Data.toString();
			// Only a false Boolean is replaced by "---"; everything else, including true, shows
			// its toString.
			if (Data instanceof Boolean) {
				if ((Boolean)Data == Boolean.FALSE) {
					Result = INVALID_STRING;
				}
			}
			return Result;
		}

		@Override
		public int GetValue(int Value) {
			return Value;
		}
	}
	
}
