package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides loading and parsing of JavaHelp files and ability to load help into a JTextPane component and display the help tree
 * 
 */
public class cJavaHelpLoader {

	// Constants
	private final static String HELPSET_PUBLIC_ID = "-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN";
	private final static String HELPSET_SYSTEM_ID = "http://java.sun.com/products/javahelp/helpset_2_0.dtd";
	private final static String HELPSET_DOCTYPE_FILE = "helpset_2_0.dtd";

	private final static String MAP_PUBLIC_ID = "-//Sun Microsystems Inc.//DTD JavaHelp Map Version 2.0//EN";
	private final static String MAP_SYSTEM_ID = "http://java.sun.com/products/javahelp/map_2_0.dtd";
	private final static String MAP_DOCTYPE_FILE = "map_2_0.dtd";

	private final static String TOC_PUBLIC_ID = "-//Sun Microsystems Inc.//DTD JavaHelp TOC Version 2.0//EN";
	private final static String TOC_SYSTEM_ID = "http://java.sun.com/products/javahelp/toc_2_0.dtd";
	private final static String TOC_DOCTYPE_FILE = "toc_2_0.dtd";

	private final static String INDEX_PUBLIC_ID = "-//Sun Microsystems Inc.//DTD JavaHelp Index Version 2.0//EN";
	private final static String INDEX_SYSTEM_ID = "http://java.sun.com/products/javahelp/index_2_0.dtd";
	private final static String INDEX_DOCTYPE_FILE = "index_2_0.dtd";

	private final static String DOCTYPE_LOCATION = "helpdoctypes/";

	// Internal class for use in JTree nodes - contains help entry and location of document
	private static class cEntryAndLocation {
		public final String mEntry, mLocationKey;

		public cEntryAndLocation(String Entry, String LocationKey) {
			mEntry = Entry;
			mLocationKey = LocationKey;
		}
		@Override
		public String toString() {
			return mEntry;
		}	
	}

	// Instance variables
	private final iTraceManager mTraceManager;
	private final String mHelpLocation, mHSFile;
	private final Class mRelativeClass;
	private String mTitle;
	private String mTOCFile, mIndexFile, mMapFile;

	private String mHomeLocation = "";

	private Document mTOCDocument;
	private final HashMap<String, String> mLocationMap = new HashMap<String, String>(50);
	private final Vector<cEntryAndLocation> mIndexList = new Vector<cEntryAndLocation>(50);

	private final cHTMLDocumentLoader mHTMLDocumentLoader = new cHTMLDocumentLoader();

	/**
	 * Loads the HelpSet file in specified location and the map, TOC and index files it refers to
	 * @param HelpLocation the location of the help files
	 * @param HSFile the JavaHelp HelpSet file to load (normally this will be called "helpset.hs")
	 * @param RelativeClass relative class
	 * @param TraceManager custom TraceManager instance
	 */
	public cJavaHelpLoader(String HelpLocation, String HSFile, Class RelativeClass, iTraceManager TraceManager) {
		mTraceManager = TraceManager;
		mHelpLocation = HelpLocation;
		mHSFile = HSFile;
		mRelativeClass = RelativeClass;
		// All parsing happens here in the constructor. Parse failures are not thrown to the
		// caller; they simply leave the structures empty.
		ParseHelpset();
	}

	private void ParseHelpset() {
		// No DOCTYPE definition in JavaHelp files - have provided the helpset_2_0.dtd - use a custom EntityResolver
		cXMLUtilityMethods.cXMLEntityResolver HelpsetEntityResolver = new cXMLUtilityMethods.cXMLEntityResolver(HELPSET_PUBLIC_ID, HELPSET_SYSTEM_ID, getClass().getResourceAsStream(DOCTYPE_LOCATION + HELPSET_DOCTYPE_FILE));
		Document HelpsetDocument = cXMLUtilityMethods.ParseXMLFile(mRelativeClass, mHelpLocation + mHSFile, HelpsetEntityResolver, mTraceManager);
		// If the helpset fails to parse, no fields are set. The title stays null, the maps stay
		// empty, and PopulateTree does nothing because there is no TOC document.
		if (HelpsetDocument != null) {
			InitialiseFromHelpset(HelpsetDocument);
		}
	}

	// The map, TOC and index files contain the location and help entries documents, parse them and populate appropriate strutures
	private void InitialiseFromHelpset(Document document) {
		NodeList RootNodeList = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < RootNodeList.getLength(); i++) {
			Node n = RootNodeList.item(i);
			if ("title".equals(n.getNodeName())) {
				mTitle = n.getTextContent();
			} else if ("maps".equals(n.getNodeName())) {
				// get homeID and mapref Nodes
				NodeList ChildNodeList = n.getChildNodes();
				for (int j = 0; j < ChildNodeList.getLength(); j++) {
					Node cn = ChildNodeList.item(j);
					if ((cn != null) && (cn.getNodeName() != null)) {
						if ("homeID".equals(cn.getNodeName())) {
							// If there is no homeID element, mHomeLocation stays an empty string,
							// which then becomes the key for the root node.
							mHomeLocation = cn.getTextContent();
						} else if ("mapref".equals(cn.getNodeName())) {
							NamedNodeMap attributes = cn.getAttributes();
							if (attributes != null) {
								for (int k = 0; k < attributes.getLength(); k++) {
									Node mn = attributes.item(k);
									if ("location".equals(mn.getNodeName())) {
										// If there are several mapref elements, the last location
										// read wins; only one map file is ever parsed.
										mMapFile = mn.getTextContent();
									}
								}
							}
						}
					}
				}
			} else if ("view".equals(n.getNodeName())) {
				// get name and data Nodes
				NodeList ChildNodeList = n.getChildNodes();
				String Name = null, Data = null;
				for (int j = 0; j < ChildNodeList.getLength(); j++) {
					Node cn = ChildNodeList.item(j);
					if ((cn != null) && (cn.getNodeName() != null)) {
						if ("name".equals(cn.getNodeName())) {
							Name = cn.getTextContent();
						} else if ("data".equals(cn.getNodeName())) {
							Data = cn.getTextContent();
						}
					}
				}
				// The view name comparison is case-sensitive, so only views named exactly "TOC"
				// and "Index" are used. Any other view is ignored.
				if ("TOC".equals(Name)) {
					mTOCFile = Data;
				} else if ("Index".equals(Name)) {
					mIndexFile = Data;
				}
			}
		}
		// The map is parsed before the TOC and index, and only when a mapref location was found.
		// Without a map file, every later page lookup finds no location.
		if (mMapFile != null) {
			ParseMap();
		}
		if (mTOCFile != null) {
			ParseTOC();
		}
		if (mIndexFile != null) {
			ParseIndex();
		}
	}


	// Parse map file and populate DocString<->Location hashmap
	private void ParseMap() {
		// No DOCTYPE definition in JavaHelp files - have provided the map_2_0.dtd - use a custom EntityResolver
		cXMLUtilityMethods.cXMLEntityResolver MapEntityResolver = new cXMLUtilityMethods.cXMLEntityResolver(MAP_PUBLIC_ID, MAP_SYSTEM_ID, getClass().getResourceAsStream(DOCTYPE_LOCATION + MAP_DOCTYPE_FILE));
		Document MapDocument = cXMLUtilityMethods.ParseXMLFile(mRelativeClass, mHelpLocation + mMapFile, MapEntityResolver, mTraceManager);
		if (MapDocument != null) {
			PopulateHashMap(MapDocument);
		}
	}

	// Read in Map file, extract all URL mappings and populate hashmap
	private void PopulateHashMap(Document document) {
		NodeList RootNodeList = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < RootNodeList.getLength(); i++) {
			Node n = RootNodeList.item(i);
			if ("mapID".equals(n.getNodeName())) {
				// get target and url
				NamedNodeMap attributes = n.getAttributes();
				if (attributes != null) {
					String Key = null, Value = null;
					for (int j = 0; j < attributes.getLength(); j++) {
						Node mn = attributes.item(j);
						if ("target".equals(mn.getNodeName())) {
							Key = mn.getTextContent();
						} else if ("url".equals(mn.getNodeName())) {
							Value = mn.getTextContent();
						}
					}
					if(Key != null && Value != null) {
						// If the same target appears more than once, the later mapID replaces the
						// earlier url.
						mLocationMap.put(Key, Value);
					}
				}
			}
		}
	}

	// Parse Index file and populate the index list
	private void ParseIndex() {
		// No DOCTYPE definition in JavaHelp files - have provided the index_2_0.dtd - use a custom EntityResolver
		cXMLUtilityMethods.cXMLEntityResolver IndexEntityResolver = new cXMLUtilityMethods.cXMLEntityResolver(INDEX_PUBLIC_ID, INDEX_SYSTEM_ID, getClass().getResourceAsStream(DOCTYPE_LOCATION + INDEX_DOCTYPE_FILE));
		Document IndexDocument = cXMLUtilityMethods.ParseXMLFile(mRelativeClass, mHelpLocation + mIndexFile, IndexEntityResolver, mTraceManager);
		if (IndexDocument != null) {
			PopulateIndex(IndexDocument);
		}
	}

	// Populate internal vector with the top level <indexitem> entries of the index file
	private void PopulateIndex(Document document) {
		NodeList RootNodeList = document.getDocumentElement().getChildNodes();
		for (int i = 0; i < RootNodeList.getLength(); i++) {
			Node n = RootNodeList.item(i);
			if ("indexitem".equals(n.getNodeName())) {
				// get text and target
				NamedNodeMap attributes = n.getAttributes();
				if (attributes != null) {
					String Entry = null, LocationKey = null;
					for (int j = 0; j < attributes.getLength(); j++) {
						Node mn = attributes.item(j);
						if ("text".equals(mn.getNodeName())) {
							Entry = mn.getTextContent();
						} else if ("target".equals(mn.getNodeName())) {
							LocationKey = mn.getTextContent();
						}
					}
					if(Entry != null && LocationKey != null) {
						mIndexList.add(new cEntryAndLocation(Entry, LocationKey));
					}
				}
			}
		}
	}

	// Parse TOC file and internally store document for later use
	private void ParseTOC() {
		// No DOCTYPE definition in JavaHelp files - have provided the toc_2_0.dtd - use a custom EntityResolver
		cXMLUtilityMethods.cXMLEntityResolver TOCEntityResolver = new cXMLUtilityMethods.cXMLEntityResolver(TOC_PUBLIC_ID, TOC_SYSTEM_ID, getClass().getResourceAsStream(DOCTYPE_LOCATION + TOC_DOCTYPE_FILE));
		mTOCDocument = cXMLUtilityMethods.ParseXMLFile(mRelativeClass, mHelpLocation + mTOCFile, TOCEntityResolver, mTraceManager);
	}

	/**
	 * Populate JTree with DOM TOC tree
	 * @param Tree JTree to populate
	 */
	public void PopulateTree(JTree Tree) {
		if(mTOCDocument != null) {
			PopulateTree(Tree, mTOCDocument);
		}
	}

	// Populate TOC JTree recursively
	private void PopulateTree(JTree Tree, Document document) {
		// The root node takes the helpset title and the homeID key, so selecting the root loads
		// the home page.
		DefaultMutableTreeNode Root = new DefaultMutableTreeNode(new cEntryAndLocation(mTitle, mHomeLocation));
		DefaultTreeModel TreeModel = new DefaultTreeModel(Root);
		RecursivelyExtractContents(TreeModel, Root, document.getDocumentElement().getChildNodes());
		// Replacing the model discards the previous tree contents, so calling this again rebuilds
		// the tree from scratch rather than adding to it.
		Tree.setModel(TreeModel);
	}

	// recursive populator
	private void RecursivelyExtractContents(DefaultTreeModel TreeModel, DefaultMutableTreeNode ParentBranch, NodeList RootNodeList) {
		for (int i = 0; i < RootNodeList.getLength(); i++) {
			Node n = RootNodeList.item(i);
			if ("tocitem".equals(n.getNodeName())) {
				// get text and target
				NamedNodeMap attributes = n.getAttributes();
				if (attributes != null) {
					// not all <tocitem> elements have a target associated with them (headings)
					String Entry = null, LocationKey = null;
					for (int j = 0; j < attributes.getLength(); j++) {
						Node mn = attributes.item(j);
						if ("text".equals(mn.getNodeName())) {
							Entry = mn.getTextContent();
						} else if ("target".equals(mn.getNodeName())) {
							LocationKey = mn.getTextContent();
						}
					}
					// A tocitem without both text and target is dropped together with all of its
					// nested tocitems, because the recursion only follows children of nodes that
					// were added.
					if(Entry != null && LocationKey != null) {
						DefaultMutableTreeNode Child = new DefaultMutableTreeNode(new cEntryAndLocation(Entry, LocationKey));
						ParentBranch.add(Child);
						RecursivelyExtractContents(TreeModel, Child, n.getChildNodes());	
					}
				}
			}
		}
	}


	/**
	 * Sets the specified TextComponent to the help defined by LocationKey
	 * @param TextComponent the TextComponent to populate
	 * @param LocationKey the Key within hashmap to find actual help location
	 */
	private void SetHelpPageByLocationKey(JTextComponent TextComponent, String LocationKey) {
		String Location = mLocationMap.get(LocationKey);
		if(Location == null) {
			cUtilityMethods.SendTrace("Help for \"" + LocationKey + "\" was NULL", mTraceManager, true);
			return; // shouldn't happen
		}
		URL fileURL = null;
		if(mRelativeClass != null) {
			// When a relative class is given, the path is resolved as a class resource. Otherwise
			// it is treated as a file path, so mHelpLocation must end with a separator for the
			// concatenation to form a valid path.
			fileURL = mRelativeClass.getResource(mHelpLocation + Location);
		} else {
			try {
				fileURL = new File(mHelpLocation + Location).toURL();
			} catch (MalformedURLException ex) {
			}
		}
		try {
			// Help pages are always decoded as windows-1252, whatever encoding they declare. If
			// fileURL is null because the resource was not found, what happens depends on
			// loadDocument.
			TextComponent.setDocument(mHTMLDocumentLoader.loadDocument(fileURL, "windows-1252"));
		} catch (IOException e) {
		}
	}

	/**
	 * Finds the location key against the specified help Entry (text to search for in hashmap) and selects it in the tree
	 * @param Tree the tree to highlight the entry
	 * @param Entry the help text to find in the keylocation hashmap
	 */
	public void FindAndSelectLocation(JTree Tree, String Entry) {
		// Find by entry instead
		String LocationKey = null;
		for(Map.Entry<String, String> entry : mLocationMap.entrySet()) {
			// This is a substring match against the map's url values, not the keys, and HashMap
			// iteration order is unspecified. When several urls contain Entry, which key is chosen
			// can vary; an empty Entry matches the first url visited.
			if(entry.getValue().contains(Entry)) {
				LocationKey = entry.getKey();
				break;
			}
		}
		if(LocationKey != null) {
			SelectLocation(Tree, LocationKey);
		}
	}

	/**
	 * Selects the specified location by location key in the specified tree
	 * @param Tree the tree to select the location
	 * @param LocationKey the location key within the tree
	 */
	public void SelectLocation(JTree Tree, String LocationKey) {
		if(LocationKey == null) {
			LocationKey = mHomeLocation;
		}
		// Check if current item is same as key - don't do lookup for no reason
		boolean Selected = false;
		Object LastSelectedPathComponent = Tree.getLastSelectedPathComponent();
		if(LastSelectedPathComponent instanceof DefaultMutableTreeNode) {
			Object UserObject = ((DefaultMutableTreeNode)LastSelectedPathComponent).getUserObject();
			if(UserObject instanceof cEntryAndLocation) {
				// LocationKey cannot be null here because it was replaced by mHomeLocation above.
				// Returning early when the key already matches avoids resetting the selection,
				// which would fire valueChanged and reload the same page.
				Selected = LocationKey.equals(((cEntryAndLocation)(UserObject)).mLocationKey);
			}
		}
		// if not selected then do a tree lookup to index key
		if(!Selected) {
			// This assumes the tree model is a DefaultTreeModel whose root is a
			// DefaultMutableTreeNode, as PopulateTree builds it. A tree that was never populated
			// from this loader would fail these casts.
			SelectTreePathByLocationKey(Tree, (DefaultMutableTreeNode)((DefaultTreeModel)Tree.getModel()).getRoot(), LocationKey);
		}
	}

	// Recursive tree search to find location key in tree, and select if found
	private boolean SelectTreePathByLocationKey(JTree Tree, DefaultMutableTreeNode Node, String LocationKey) {
		// Matching uses the location key, so the first node in depth-first order that carries that
		// key wins; a later entry with the same key is never selected. The root carries the
		// homeID, so a null key passed to SelectLocation selects the root.
		if((Node.getUserObject() instanceof cEntryAndLocation) && LocationKey.equals(((cEntryAndLocation)(Node.getUserObject())).mLocationKey)) {
			TreeNode[] PathToRoot = ((DefaultTreeModel)Tree.getModel()).getPathToRoot(Node);
			if((PathToRoot != null) && (PathToRoot.length > 0)) {
				Tree.setSelectionPath(new TreePath(PathToRoot));
				return true;
			}
		} else if(Node.getChildCount() >= 0) {
			Enumeration e = Node.children();
			while (e.hasMoreElements()) {
				DefaultMutableTreeNode Child = (DefaultMutableTreeNode)e.nextElement();
				if(SelectTreePathByLocationKey(Tree, Child, LocationKey)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * General purpose TreeSelectionListener to handle value changes form the specified JTree
	 */
	public static class cTreeSelectionListener implements TreeSelectionListener  {
		private final JTree mTree;
		private final JTextComponent mTextComponent;
		private final cJavaHelpLoader mJavaHelpLoader;
		private final JScrollPane mScrollPane;

		/**
		 * Simple TreeSelection constructor
		 * @param Tree the JTree to monitor for selection change
		 * @param TextComponent the help text component to populate
		 * @param JavaHelpLoader helper utility to get document
		 */
		public cTreeSelectionListener(JTree Tree, JTextComponent TextComponent, cJavaHelpLoader JavaHelpLoader) {
			this(Tree, TextComponent, JavaHelpLoader, null);
		}

		/**
		 * Constructor with helper members
		 * @param Tree the JTree to monitor for selection change
		 * @param TextComponent the help text component to populate
		 * @param JavaHelpLoader helper utility to get document
		 * @param ScrollPane the containing scroll pane if appropriate
		 */
		public cTreeSelectionListener(JTree Tree, JTextComponent TextComponent, cJavaHelpLoader JavaHelpLoader, JScrollPane ScrollPane) {
			mTree = Tree;
			mTextComponent = TextComponent;
			mJavaHelpLoader = JavaHelpLoader;
			mScrollPane = ScrollPane;
		}

		public void valueChanged(TreeSelectionEvent e) {
			Object LastSelectedPathComponent = mTree.getLastSelectedPathComponent();
			if(LastSelectedPathComponent instanceof DefaultMutableTreeNode) {
				Object UserObject = ((DefaultMutableTreeNode)LastSelectedPathComponent).getUserObject();
				if(UserObject instanceof cEntryAndLocation) {
					// The tree key goes through mLocationMap to find the file. A key with no mapID
					// entry only sends a trace message and leaves the text component showing its
					// current document.
					mJavaHelpLoader.SetHelpPageByLocationKey(mTextComponent, ((cEntryAndLocation)(UserObject)).mLocationKey);
					// if we have a container then we have something local to show - scroll to top
					if(mScrollPane != null) {
						// A zero-sized rectangle at the origin scrolls the text component back to
						// its top-left corner when a new page is loaded.
						mTextComponent.scrollRectToVisible(new Rectangle(0,0));
					}
				}
			}
		}

	}

}
