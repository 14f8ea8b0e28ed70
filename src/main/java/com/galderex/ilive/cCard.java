/*
 * Models one card fitted to a box: from its numeric identifier it sets input, output and digital
 * flags through cCardIdents and builds the cSocket objects the card exposes. The constructor reads
 * the owning cCardManager for the card's index. Through the InitialiseCard switch, it also reads
 * the manager for the socket numbers to start from, so the manager's totals at construction time
 * fix the numbering. Sockets are kept in an input list, an output list and a combined list in
 * creation order, alongside running counts. An unrecognised identifier gives an invalid card that
 * counts eight sockets but creates none.
 */
package com.galderex.ilive;

import java.util.ArrayList;

public class cCard
{
    private int mCardIdent ;
    private ArrayList<cSocket> mInputSockets ;
    private ArrayList<cSocket> mOutputSockets ;
    /**
     * Holds every socket in creation order, inputs and outputs mixed as InitialiseCard adds them.
     * On a lite board, for example, that is six analogue inputs, two digital inputs, then the
     * outputs.
     */
    private ArrayList<cSocket> mSockets ;
    private boolean mIsInput ;
    private boolean mIsDigital ;
    private boolean mIsOutput ;
    private boolean mIsValid = true ;
    /**
     * Counts are kept apart from the lists because an invalid card adds 8 here without creating
     * sockets, so this can exceed mSockets.size().
     */
    private int mNumberOfSockets ;
    private int mNumberOfInputSockets ;
    private int mNumberOfOutputSockets ;
    private int mCardIndex ;
    /**
     * Set only in the lite audio board branches of InitialiseCard, not taken from
     * cCardIdents.IsInputAndOutputCard.
     */
    private boolean mIsInputAndOutput ;
    private cCardManager mParent ;

    public cCard(int CardIdent, cCardManager Parent)
    {
        mCardIdent = CardIdent ;
        mParent = Parent ;
        mInputSockets = new ArrayList<cSocket>() ;
        mOutputSockets = new ArrayList<cSocket>() ;
        mSockets = new ArrayList<cSocket>() ;
        mIsInput = cCardIdents.IsInputCard(mCardIdent) ;
        mIsOutput = cCardIdents.IsOutputCard(mCardIdent) ;
        mIsDigital = cCardIdents.IsDigital(mCardIdent) ;
        // The index is the parent's card count before this card exists, so with three cards
        // already held the new card gets index 3. Only this line writes it, so it never changes
        // after construction.
        mCardIndex = mParent.GetCards().size() ;
        // Runs after mParent and mCardIdent are assigned, since the switch and every socket
        // builder read both.
        InitialiseCard() ;
    }
    
    private void InitialiseCard()
    {
        switch (mCardIdent)
        {
            case cCardIdents.DIGITAL_INPUT_CARD_ID:
                // 8 channel digital input card
                InitialiseInputSockets(8, true) ;
                break ;

            case cCardIdents.DIGITAL_OUTPUT_C_CARD_ID:
                // Digital output card
                InitialiseOutputSockets(8, true) ;
                break ;

            case cCardIdents.MULTIOUTPUT_BOARD_ID:
            case cCardIdents.MULTIOUTPUT_DAUGHTER_BOARD_ID:
                // Multi output card (mother board or daughter board)
                InitialiseOutputSockets(8, true) ;
                break ;

            case cCardIdents.ANALOGUE_INPUT_C_CARD_ID:
                // Analogue input card
                InitialiseInputSockets(8, false) ;
                break ;

            case cCardIdents.ANALOGUE_OUTPUT_ISS_F1_ID:
                // Analogue output card
                InitialiseOutputSockets(8, false) ;
                break ;

            case cCardIdents.DUAL_ANALOGUE_INPUT_CARD_ID:
                // Dual analogue input card
                InitialiseInputSockets(8, false) ;
                break ;

            case cCardIdents.IDR_LITE_ANALOGUE_IO_CARD_ID:
                // iDR Lite card 
            	// Analogue input/output card
                InitialiseInputSockets(8, mParent.GetTotalNumberOfInputSockets(), false) ;
                InitialiseOutputSockets(4, 48 + mParent.GetTotalNumberOfOutputSockets(), false) ;
                break ;

            case cCardIdents.LITE_80_AUDIO_BOARD_ID:
            case cCardIdents.LITE_112_AUDIO_BOARD_ID:
                // Lite mixer card 
                InitialiseInputSockets(6, 0, false) ;
                InitialiseInputSockets(2, 6, true) ;
                InitialiseOutputSockets(6, 0, false) ;
                InitialiseOutputSockets(2, 6, true) ;
                mIsInputAndOutput = true ;
                break ;

            case cCardIdents.LITE_112_AUDIO_BOARD_ID_SLOT2_ID:
                // Lite mixer slot 2
            	InitialiseInputSockets(6, mParent.GetTotalNumberOfInputSockets(), false) ;
                InitialiseInputSockets(2, mParent.GetTotalNumberOfInputSockets()+6, true) ;
                InitialiseOutputSockets(4, mParent.GetTotalNumberOfOutputSockets(), false) ;
                mIsInputAndOutput = true ;
                break ;

            default:
            	// Card ident not handled
                mIsValid = false ;
                // The socket count becomes 8 but all three lists stay empty, so anything iterating
                // GetSockets sees no sockets for this card.
                InitialiseBlankSockets(8) ;
                break ;
        }
    }

    
    /**
     * These two-argument overloads serve single-direction cards; numbering starts at the parent's
     * combined socket total, not its input or output total.
     */
    private void InitialiseOutputSockets(int NumberOfSockets, boolean IsDigital)
    {
        InitialiseOutputSockets(NumberOfSockets, mParent.GetTotalNumberOfSockets(), IsDigital) ;
    }
    
    private void InitialiseInputSockets(int NumberOfSockets, boolean IsDigital)
    {
        InitialiseInputSockets(NumberOfSockets, mParent.GetTotalNumberOfSockets(), IsDigital) ;
    }
    
    private void InitialiseOutputSockets(int NumberOfSockets, int StartingSocket, boolean IsDigital)
    {
        // Counts are added to rather than set, so repeated calls for one card accumulate, as the
        // lite cases do with two calls per direction.
        mNumberOfSockets += NumberOfSockets ;
        mNumberOfOutputSockets += NumberOfSockets ;
        for(int i = 0 ; i < NumberOfSockets ; i++)
        {
            // StartingSocket++ gives the first socket the starting number itself and each later
            // one the next, so four sockets from 64 are 64, 65, 66 and 67. Each socket is also
            // told whether the parent's box type is lite.
            cSocket Socket = new cSocket(false, IsDigital, this, StartingSocket++, mParent.GetBoxType().IsLite()) ;
            mOutputSockets.add(Socket);
            mSockets.add(Socket) ;
        }
    }
    
    private void InitialiseInputSockets(int NumberOfSockets, int StartingSocket, boolean IsDigital)
    {
        mNumberOfSockets += NumberOfSockets ;
        mNumberOfInputSockets += NumberOfSockets ;
        for(int i = 0 ; i < NumberOfSockets ; i++)
        {
            cSocket Socket = new cSocket(true, IsDigital, this, StartingSocket++, mParent.GetBoxType().IsLite()) ;
            mInputSockets.add(Socket) ;
            mSockets.add(Socket) ;
        }
    }
    
    /**
     * Only the combined count grows; the input and output counts stay at zero and no list is
     * touched.
     */
    private void InitialiseBlankSockets(int NumberOfSockets)
    {
        // Should be using an invalid card ident so don't bother creating sockets
        mNumberOfSockets += NumberOfSockets ;
    }
    
    public int GetCardIdent()
    {
        return mCardIdent ;
    }
    
    public boolean IsDigital()
    {
        return mIsDigital ;
    }
    
    public boolean IsInput()
    {
        return mIsInput ;
    }
    
    public boolean IsOutput()
    {
        return mIsOutput ;
    }
    
    public boolean IsValid()
    {
    	return mIsValid ;
    }
    
    public int GetNumberOfInputSockets()
    {
        return mNumberOfInputSockets ;
    }
    
    public int GetNumberOfOutputSockets()
    {
        return mNumberOfOutputSockets ;
    }
    
    public int GetNumberOfSockets()
    {
        return mNumberOfSockets ;
    }
    
    public boolean IsInputAndOutput()
    {
        return mIsInputAndOutput ;
    }
    
    /**
     * The getters return the card's own lists, so changes made through them alter this card's
     * sockets without updating its counts.
     */
    public ArrayList<cSocket> GetInputSockets()
    {
        return mInputSockets ;
    }
    
    public ArrayList<cSocket> GetOutputSockets()
    {
        return mOutputSockets ;
    }
    
    public ArrayList<cSocket> GetSockets()
    {
        return mSockets ;
    }
    
    public int GetCardIndex()
    {
        return mCardIndex ;
    }
    
    public cCardManager GetParent()
    {
        return mParent ;
    }
    
    /**
     * Lines are separated by carriage return and line feed, and each socket count is printed only
     * when the matching input or output flag is set.
     */
    public String toString()
    {
        StringBuilder SB = new StringBuilder() ;
        SB.append("cCard\r\n") ;
        SB.append("\tCard ident: ") ;
        SB.append(mCardIdent) ;
        SB.append(" ") ;
        SB.append(" ") ;
        SB.append(cCardIdents.CardIdentDescription(mCardIdent)) ;
        SB.append("\r\n\tCard index: ") ;
        SB.append(mCardIndex) ;
        SB.append("\r\n\tIs input: ") ;
        SB.append(mIsInput) ;
        if (mIsInput == true)
        {
            SB.append("\r\n\tNumber of input sockets: ") ;
            SB.append(mNumberOfInputSockets) ;
        }
        SB.append("\r\n\tIs output: ") ;
        SB.append(mIsOutput) ;
        if(mIsOutput == true)
        {
            SB.append("\r\n\tNumber of output sockets: ") ;
            SB.append(mNumberOfOutputSockets) ;
        }
        SB.append("\r\n\tIs digital: ") ;
        SB.append(mIsDigital) ;
        SB.append("\r\n\tIs valid: ") ;
        SB.append(mIsValid) ;
        return SB.toString() ;
    }    
}
