package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// ----------------------------------------------------------------------------
/**
 * Contains a series of data blocks labeled with a string. The class knows
 * how to convert itself to and from XML.
 */
public class cLibrary
{
// CLASS DATA
	/**
	 * An individual block of data that makes up a library
	 */
	public static class cLibraryData
	{
		// The pached data within this patch
		public int[] mData;
		
		// The number of words of data
		public int mDataLength;

		
		public cLibraryData()
		{
		}


		/**
		 * Create a new patch with zeroed data
		 * @param Size  - The size of the data
		 */
		public cLibraryData( int Size )
		{
			mData = new int[ Size ];
			mDataLength = Size;
		}


		/**
		 * Makes a deep copy of this object
		 * @return The deep copy of this object
		 */
		public cLibraryData Copy()
		{
			cLibraryData LibraryData = new cLibraryData( mDataLength );

			for ( int i = 0; i < mDataLength; i++ )
			{
				LibraryData.mData[ i ] = mData[ i ];
			}
			
			return LibraryData;
		}
	}
	
	// This is the method that the library is stored in. Currently there are
	// only three possible. The libaries at the factory, local libraries
	// on the hard disk and libraries on a USB stick.
	public enum eLibraryLocation
	{
		FACTORY,
		LOCAL,
		USB
	}

	// The name of the library
	private String					mLibraryName;

	// The location the library is stored at
	private eLibraryLocation		mLibraryLocation;

	// The type of library
	private String					mLibraryType;

	// The data to be backed up / restored
	private Vector<cLibraryData>		mLibraryData;

	// Constants used in the XML for manipulating the node labels
	public static final String LIBRARY 		 			= "Library";
	public static final String LIBRARY_NAME 			= "Name";
	public static final String LIBRARY_TYPE 			= "Type";
	public static final String LIBRARY_DATA_ROOT 		= "LibraryData";
	public static final String LIBRARY_DATA_LENGTH 		= "DataLength";
	public static final String LIBRARY_DATA 			= "Data";


// PUBLIC METHODS
	// Constructor for this class
 	public cLibrary( String LibraryName, eLibraryLocation LibrarySource, String LibraryType )
 	{
		if ( LibraryName == null )
 	 		mLibraryName = ""; 
		else
			mLibraryName = LibraryName;
	
	 	mLibraryLocation = LibrarySource;
	 	mLibraryType = LibraryType;
	 	mLibraryData = new Vector<cLibraryData>( 1, 1 );
 	}

 	
 	/**
 	 * Creates an empty library which is needed when loading
 	 * a saved library from disk
 	 */
 	public cLibrary()
 	{
	 	mLibraryData = new Vector<cLibraryData>( 1, 1 );
 	}

 	
 	
	/**
	 * Adds the specified block of data to the library
	 * @param LibraryData the data to add
	 */
	public void AddLibraryData( cLibraryData LibraryData )
	{
		mLibraryData.add( LibraryData );
	}

	
	/**
	 * Makes a deep copy of this library
	 * @return The copy of the library 
	 */
	public cLibrary Copy()
	{
		cLibrary Library = new cLibrary();
		
		Library.mLibraryName = mLibraryName;
		Library.mLibraryLocation = mLibraryLocation;
		Library.mLibraryType = mLibraryType;
		Library.SetData( CopyLibraryDataVector() );
		
		return Library;
	}
	
	/**
	 * Compares this library with the one specified by the two parameters
	 * Method does NOT compare the data, just the name and type
	 * @param LibraryToCompareWith - The library to compare with
	 * @return True if both name and type match exactly, false otherwise
	 */
	public boolean CompareByNameAndType( cLibrary LibraryToCompareWith )
	{
		// The data blocks are not compared.
		return CompareByNameAndType( LibraryToCompareWith.mLibraryName, LibraryToCompareWith.mLibraryType );
	}
	
	
	/**
	 * Compares this library with the one specified by the two parameters
	 * @param LibraryName - The name to compare the library with
	 * @param LibraryType - The type to compare the library with
	 * @return True if both match this library exactly, false otherwise
	 */
	public boolean CompareByNameAndType( String LibraryName, String LibraryType )
	{
		// This throws if this library's type is null, which is the case for a library made with
		// the empty constructor.
		return mLibraryName.equals( LibraryName ) && mLibraryType.equals( LibraryType );
	}
	
	

	public String GetName()
	{
		return mLibraryName;
	}

	
	/**
	 * Sets the name to the newly specified value, or an empty string if null.
	 * THIS IS THE FILENAME YOU MAY NEED TO ALTER THE NAME BEFORE CALLING
	 * THIS METHOD (eg recall dialog may add .SHOW to the end of the real filename)
	 */
	public void SetName( String Name )
	{
		if ( Name == null )
 	 		mLibraryName = ""; 
 	 	else
 	 		mLibraryName = Name;
	}
	
	public String GetType()
	{
		return mLibraryType;
	}


	/**
	 * Every value is followed by a comma, so {1,2} gives "1,2,"; the tokenizer in Restore skips
	 * the trailing empty token.
	 */
	public static String GetLibraryDataAsString( cLibraryData LibraryData )
	{
		StringBuilder 		LibraryDataAsString = new StringBuilder();

		for( int i = 0; i < LibraryData.mDataLength; i++ )
		{
			LibraryDataAsString.append( Integer.toString( LibraryData.mData[ i ] ) );
			LibraryDataAsString.append( ',' );
		}

		return LibraryDataAsString.toString();
	}
	
	
	public Vector<cLibraryData> GetData()
	{
		return mLibraryData;
	}
	

	public eLibraryLocation GetLibraryLocation()
	{
		return mLibraryLocation;
	}
	
	public void SetLibraryLocation( eLibraryLocation LibraryLocation )
	{
		mLibraryLocation = LibraryLocation;
	}
	
	/**
	 * Sets the data of this library to the specified data
	 * @param LibraryData The data to be used
	 */
	public void SetData( Vector<cLibraryData> LibraryData )
	{
		// The vector is stored as given and not copied.
		mLibraryData = LibraryData;
	}
	
	
	/**
	 * Method creates deep copies of the elements in the data vector
	 * @return The new data
	 */
	private Vector<cLibraryData> CopyLibraryDataVector()
	{
		Vector<cLibraryData> LibraryDataVector = new Vector<cLibraryData>( mLibraryData.size() );
		
		for ( cLibraryData LibraryData : mLibraryData )
		{
			LibraryDataVector.add( LibraryData.Copy() );
		}
		
		return LibraryDataVector;
	}
	
	
	/**
	 * Method takes a library node from the XML file and restores the name, type
	 * and data blocks of this library from it
	 * @param IndividualLibraryNode The individual library node from the XML file
	 * @exception IOException If the node contains no library data
	 */
	public void Restore( Node IndividualLibraryNode )  throws IOException
	{
		String 	TokenString;
		String	DataNodeName;
		String 	LibraryDataAsString;

		SetName( cUtilityMethods.GetNodeValueFromInsideParent( IndividualLibraryNode, LIBRARY_NAME ) );
		mLibraryType = cUtilityMethods.GetNodeValueFromInsideParent( IndividualLibraryNode, LIBRARY_TYPE );

		NodeList NodeListOfLibraries = IndividualLibraryNode.getChildNodes();

		for (int i = 0; i < NodeListOfLibraries.getLength(); i++ )
		{
			if ( NodeListOfLibraries.item(i).getNodeType() == Node.ELEMENT_NODE )
			{
				DataNodeName = NodeListOfLibraries.item(i).getNodeName();
				if ( DataNodeName.equals( LIBRARY_DATA_ROOT ) )
				{
					Node DataRootNode = NodeListOfLibraries.item(i);

					int DataLength = Integer.parseInt( cUtilityMethods.GetNodeValueFromInsideParent( DataRootNode, LIBRARY_DATA_LENGTH ) );

					LibraryDataAsString = cUtilityMethods.GetNodeValueFromInsideParent( DataRootNode, LIBRARY_DATA );

					// The stored length is checked only against the character count of the data
					// text, which bounds it loosely.
					if ( DataLength < 0 || DataLength > LibraryDataAsString.length() )
						throw new IOException( "Invalid Data Length in Library XML" );

					// The data block is created one word longer than the stored length
					cLibraryData LibraryData = new cLibraryData( DataLength + 1 );
					LibraryData.mDataLength = DataLength;
				
					StringTokenizer XMLStringTokenizer = new StringTokenizer( LibraryDataAsString, ",");
	
			   		int	NumberOfTokens = 0;
			   		while ( XMLStringTokenizer.hasMoreTokens() )
			   		{
			   			TokenString = XMLStringTokenizer.nextToken();
			   			// More tokens than the block holds fails the whole restore; fewer leaves
			   			// the rest as zero.
			   			if ( NumberOfTokens >= LibraryData.mData.length )
			   				throw new IOException( "Too much Data in Library XML" );
			   			LibraryData.mData[ NumberOfTokens++ ] = Integer.parseInt( TokenString );
					}

			   		AddLibraryData( LibraryData );
				}
			}
		}
		
		// Blocks added before the exception stay in this library.
		if ( mLibraryData.size() == 0 )
			throw new IOException( "No Data Node in Library XML" );
	}


	/**
	 * Adds this library's data to the specified node of an XML file
	 * @param XMLFileManager - The manager for the file being accessed
	 * @param LibrarySourceElement - The node in the file to add this library's data to
	 * @throws IOException If the library has no data
	 */
	public void Archive( cXMLFileManager XMLFileManager, Node LibrarySourceElement ) throws IOException
	{
		// An empty library cannot be archived, which matches the check in Restore.
		if ( mLibraryData.size() == 0 )
			throw new IOException( "No Data Node in Library XML" );
		
		Node IndividualLibraryElement = XMLFileManager.GetDocument().createElement( LIBRARY );

		Node NameLibraryElement = XMLFileManager.GetDocument().createElement( LIBRARY_NAME );
		Node TypeLibraryElement = XMLFileManager.GetDocument().createElement( LIBRARY_TYPE );
		NameLibraryElement.appendChild( XMLFileManager.GetDocument().createTextNode( mLibraryName ) );
		TypeLibraryElement.appendChild( XMLFileManager.GetDocument().createTextNode( mLibraryType ) );
		IndividualLibraryElement.appendChild( NameLibraryElement );
		IndividualLibraryElement.appendChild( TypeLibraryElement );

		for ( cLibraryData LibraryData : mLibraryData )
		{
			Node DataRootLibraryElement = XMLFileManager.GetDocument().createElement( LIBRARY_DATA_ROOT );
			Node DataLengthElement = XMLFileManager.GetDocument().createElement( LIBRARY_DATA_LENGTH );
			Node DataElement = XMLFileManager.GetDocument().createElement( LIBRARY_DATA );
			DataLengthElement.appendChild( XMLFileManager.GetDocument().createTextNode(
				String.valueOf( LibraryData.mDataLength ) ) );
			DataElement.appendChild(
				XMLFileManager.GetDocument().createTextNode( GetLibraryDataAsString( LibraryData ) ) );
	
			DataRootLibraryElement.appendChild( DataLengthElement );
			DataRootLibraryElement.appendChild( DataElement );

			IndividualLibraryElement.appendChild( DataRootLibraryElement );
		}
		
		LibrarySourceElement.appendChild( IndividualLibraryElement );
	}


	@Override
 	public String toString()
 	{
		String 				Details =
		"cLibrary Name:\"" + ( mLibraryName == null ? "NULL" : mLibraryName ) + "\" " +
		"Type:\"" + ( mLibraryType == null ? "NULL" : mLibraryType ) + "\" " +
		"eLibrarySource:" + ( mLibraryLocation == null ? "NULL" : mLibraryLocation ) + "\n";

		for ( cLibraryData LibraryData : mLibraryData )
			Details += GetLibraryDataAsString( LibraryData ) + "\n";

		return Details;
 	}

}
