/*
 * Builds the scene import/export tree from show files. ParseDirectoryForShows adds, for each .xml
 * file in a folder, a show node and a "Last Settings" leaf; ExpandNodeAndShowScenes later reads
 * one show through cSAXShowFileManager with the inner SAX handler, which fills arrays of patch
 * order, patch metadata and byte counts for 250 patches, and then adds one leaf per patch.
 * BuildNode places each user object by walking its tree path and creating any missing branch
 * nodes. Scene leaves use the same "$" + show name path as the "Last Settings" leaf.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;
import java.util.Stack;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class cShowSceneTreeParser
{
	private iLiveManager mLiveManager;
	private iTraceManager mTraceManager;
	private iSceneImportExportWin mParent;
	private static final String SHOW_EXTENSION_SUFFIX = ".xml";

	public cShowSceneTreeParser(iLiveManager LiveManager, iSceneImportExportWin SceneImportExportWin, iTraceManager TraceManager)
	{
		mLiveManager = LiveManager;
		mTraceManager = TraceManager;
		mParent = SceneImportExportWin;
	}

	public void ParseDirectoryForShows(String ParentNode, File Directory, DefaultTreeModel ThisTreeModel)
	{
		if (Directory.exists())
		{
			File[] FilesInDirectory = Directory.listFiles();
			for (int i = 0; FilesInDirectory != null && i < FilesInDirectory.length; i++)
				if (IsThisAnXMLFile(FilesInDirectory[i]))
				{
					// The show name is the file name up to its first dot, so "Concert.v2.xml"
					// becomes "Concert"; show nodes are inserted in sorted order while the "Last
					// Settings" leaf is appended.
					cShowSceneTreeNodeUserObject ShowTreeNodeUserObject = new cShowSceneTreeNodeUserObject(ParentNode, FilesInDirectory[i].getName().substring(0, FilesInDirectory[i].getName().indexOf(".")), "", FilesInDirectory[i], 0xFF, true, false);
					BuildNode(ThisTreeModel, ShowTreeNodeUserObject, true);
					BuildNode(ThisTreeModel, new cShowSceneTreeNodeUserObject("$" + ShowTreeNodeUserObject.GetShowName(), "Last Settings", "", FilesInDirectory[i], 0, false, false), false);
				}
		}
	}

	public void ExpandNodeAndShowScenes(DefaultMutableTreeNode TreeNode, cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObjectParent, DefaultTreeModel ThisTreeModel)
	{
		cSAXShowFileManager ShowFileManager = new cSAXShowFileManager(ShowSceneTreeNodeUserObjectParent.GetShow().getAbsolutePath(), mTraceManager);
		// A show with no version string is treated like an invalid file and only traced.
		if (ShowFileManager.IsShowValid() && ShowFileManager.GetShowVersion() != null && ShowFileManager.GetShowVersion().equals("") == false)
		{
			cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, ShowFileManager.GetShowVersion());
			cVersionWrapper CurrentVersion = new cVersionWrapper(mTraceManager, "1.90");
			// If the file's major or minor number exceeds that of the supported version, the
			// node's children are cleared and the incompatibility message is shown.
			if (FileVersion.GetMajorVersion() > CurrentVersion.GetMajorVersion() || FileVersion.GetMinorVersion() > CurrentVersion.GetMinorVersion())
			{
				TreeNode.removeAllChildren();
				mParent.DisplayIncompatiableShowMessage();
			}
			else
			{
				// PatchOrder starts as the identity, so without a PatchOrdering element scenes
				// keep their stored order.
				int[] PatchOrder = new int[250];
				for (int i = 0; i < PatchOrder.length; i++)
					PatchOrder[i] = i;
				cPatchMetaData[] PatchMetaData = new cPatchMetaData[250];
				int[] PatchLengths = new int[250];
				ShowFileManager.ParseFile(new cShowPatchParser(PatchOrder, PatchMetaData, PatchLengths));
				cShowSceneTreeNodeUserObject[] ShowSceneTreeNodeUserObjects = new cShowSceneTreeNodeUserObject[250];
				// Leaf i shows patch PatchOrder[i]: if PatchOrder[0] is 7, the first leaf is
				// labelled "1)" plus patch 7's name, carries patch number 8 and is marked empty
				// when that patch's byte count is 0.
				for (int i = 0; i < 250; i++)
					ShowSceneTreeNodeUserObjects[i] = new cShowSceneTreeNodeUserObject("$" + ShowSceneTreeNodeUserObjectParent.GetShowName(), (i + 1) + ")" + PatchMetaData[PatchOrder[i]].mPatchName, "", ShowSceneTreeNodeUserObjectParent.GetShow(), PatchOrder[i] + 1, false, PatchLengths[PatchOrder[i]] == 0);
				// Sort is false, so the leaves stay in play order.
				for (cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject : ShowSceneTreeNodeUserObjects)
					BuildNode(ThisTreeModel, ShowSceneTreeNodeUserObject, false);
				ShowSceneTreeNodeUserObjectParent.SetNodeExpanded(true);
			}
		}
		else
			cUtilityMethods.SendTrace("cShowSceneTreeParser::ExpandNodeAndShowScenes - Invalid XML File", mTraceManager, true);
	}

	private boolean IsThisAnXMLFile(File LocalFile)
	{
		String Path = LocalFile.getAbsolutePath();
		// Matches only when ".xml" ends the path; the test is case-sensitive, so ".XML" files are
		// skipped.
		int Index = Path.lastIndexOf(".xml");
		if ((Index == (Path.length() - cShowSceneTreeParser.SHOW_EXTENSION_SUFFIX.length())))
			return true;
		else
			return false;
	}

	private void BuildNode(DefaultTreeModel TreeModel, cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject, boolean Sort)
	{
		// The path sits in a StringBuilder that each GetNextBranchNodeFromTreePath call reads from
		// until it returns null, giving one branch node per step.
		StringBuilder LocalTreePath = new StringBuilder(ShowSceneTreeNodeUserObject.GetTreePath());
		DefaultMutableTreeNode Child = cUtilityMethods.GetNextBranchNodeFromTreePath(LocalTreePath);
		DefaultMutableTreeNode Parent = (DefaultMutableTreeNode) TreeModel.getRoot();
		while (Child != null)
		{
			// Existing branches are reused; a missing one goes before the first sibling whose name
			// compares greater ignoring case, so with children "Alpha" and "Delta" a new "beta"
			// lands at index 1.
			DefaultMutableTreeNode ChildInsideParent = cUtilityMethods.FindChildNodeInsideParent(Parent, Child);
			if (ChildInsideParent == null)
			{
				int InsertionIndex = Parent.getChildCount();
				for (int i = 0; i < Parent.getChildCount(); i++)
					if (Parent.getChildAt(i).toString().compareToIgnoreCase(Child.toString()) > 0)
					{
						InsertionIndex = i;
						break;
					}
				Parent.insert(Child, InsertionIndex);
				Parent = Child;
			}
			else
				Parent = ChildInsideParent;
			Child = cUtilityMethods.GetNextBranchNodeFromTreePath(LocalTreePath);
		}
		DefaultMutableTreeNode Leaf = new DefaultMutableTreeNode(ShowSceneTreeNodeUserObject);
		// A leaf already found under the parent is not added again, and unsorted leaves are
		// appended at the end.
		if (cUtilityMethods.FindChildNodeInsideParent(Parent, Leaf) == null)
		{
			int InsertionIndex = Parent.getChildCount();
			if (Sort)
				for (int i = 0; i < Parent.getChildCount(); i++)
					if (Parent.getChildAt(i).toString().compareToIgnoreCase(Leaf.toString()) > 0)
					{
						InsertionIndex = i;
						break;
					}
			Parent.insert(Leaf, InsertionIndex);
		}
	}

	/**
	 * Collects only the show elements needed to list scenes: patch names and descriptions, patch
	 * ordering and one patch element each for the surface, the stage box and each slave stage box.
	 * Each such element is rebuilt as a small DOM subtree from SAX events, handled when its
	 * closing tag arrives, and then discarded.
	 */
	private class cShowPatchParser extends DefaultHandler
	{
		public static final String NUMBER_OF_BYTES = "NumberOfBytes";
		private final int[] mPatchOrder;
		private final cPatchMetaData[] mPatchMetaData;
		private final int[] mPatchSizes;
		private String[] mPatchElements;
		private Stack<Node> mStack;
		private StringBuilder mTempData;
		private boolean mInNode;
		private Document mDocument;
		private Node mRootElement;

		public cShowPatchParser(int[] PatchOrder, cPatchMetaData[] PatchMetaData, int[] PatchSizes)
		{
			mStack = new Stack<Node>();
			mPatchOrder = PatchOrder;
			mPatchMetaData = PatchMetaData;
			mPatchSizes = PatchSizes;
			// Names are kept with a leading "$" and compared after substring(1); slave entries
			// carry a two-digit slave number, such as "$PatchesSlaveStageBox03".
			mPatchElements = new String[1 /*Surface*/ + mLiveManager.GetArrayListStageBoxDiscoveryObjects().size()];
			mPatchElements[0] = "$PatchesSurface";
			mPatchElements[1] = "$PatchesStageBox";
			int NextIndex = 2;
			for (cStageBoxDiscoveryObject DiscObj : mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects())
			{
				mPatchElements[NextIndex++] = String.format("$PatchesSlaveStageBox%02d", DiscObj.GetSlaveNumber());
			}
			try
			{
				// build document
				mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				mRootElement = mDocument.createElement("ROOT");
				mDocument.appendChild(mRootElement);
			}
			catch (ParserConfigurationException ex)
			{
				mTraceManager.TraceError("FailedToParseShow...");
			}
		}

		private void GotPatches(Node PatchData)
		{
			NodeList PatchNodes = PatchData.getChildNodes();
			// Patch i adds the NumberOfBytes of child i+1 to its running size, so sizes add up
			// across all patch elements and a scene counts as empty only when every element
			// reports zero bytes.
			for (int i = 0; i < mPatchSizes.length; i++)
			{
				mPatchSizes[i] += Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(PatchNodes.item(i + 1), NUMBER_OF_BYTES));
			}
		}

		@Override
		public void characters(final char[] ch, final int start, final int length) throws SAXException
		{
			// Text is kept only inside an element of interest, and mTempData is reset at each
			// start tag, so a leaf element ends with its full text.
			if (mInNode)
			{
				mTempData.append(ch, start, length);
			}
		}

		@Override
		public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException
		{
			// element names are held with a leading $
			if (!mInNode)
			{
				if (qName.equals("$PatchNamesAndDescriptions".substring(1)) || qName.equals("$PatchOrdering".substring(1)))
				{
					mInNode = true;
				}
				else
				{
					for (int i = 0; i < mPatchElements.length; i++)
					{
						// see if what we have found is a patch
						if (qName.equals(mPatchElements[i].substring(1)))
						{
							mInNode = true;
							break;
						}
					}
				}
			}
			// Once inside an element of interest, nested start tags skip the name checks and are
			// captured as children of the element on top of the stack.
			if (!mInNode)
			{
				return;
			}
			// reset the collected text
			mTempData = new StringBuilder();
			Node n = null;
			n = mDocument.createElement(qName);
			if (!mStack.empty())
			{
				if (mStack.peek() != null)
				{
					Node Parent = mStack.peek();
					Parent.appendChild(n);
				}
			}
			// push this one in as the current parent
			mStack.push(n);
		}

		@Override
		public void endElement(final String uri, final String localName, final String qName) throws SAXException
		{
			if (!mInNode)
			{
				return;
			}
			// Each captured element gets its collected text as a text node when it closes.
			final Node n = mStack.pop();
			n.appendChild(mDocument.createTextNode(mTempData.toString()));
			// An empty stack means the outermost captured element has closed; it is attached under
			// ROOT so document lookups can find it, handled, and then removed at the end of this
			// block.
			if (mStack.isEmpty())
			{ // top-level element of interest is complete
				try
				{
					mRootElement.appendChild(n);
					mInNode = false;
					if (qName.equals("$PatchOrdering".substring(1)))
					{
						// The ordering holds zero-based patch indices separated by commas, so
						// "2,0,1" makes the first scene show patch 2.
						final String PatchOrder = cXMLUtilityMethods.GetNodeValue(mDocument, "$PatchOrdering");
						if (PatchOrder != null)
						{
							final String[] PatchOrdering = PatchOrder.split(",");
							for (int i = 0; i < PatchOrdering.length; i++)
							{
								mPatchOrder[i] = Integer.parseInt(PatchOrdering[i]);
							}
						}
					}
					else if (!qName.equals("$PatchNamesAndDescriptions".substring(1)))
					{
						for (int i = 0; i < mPatchElements.length; i++)
						{
							// see if what we have found is a patch
							if (qName.equals(mPatchElements[i].substring(1)))
							{
								GotPatches(n);
								break;
							}
						}
					}
					else
					{
						final NodeList PatchNameDescriptionNodes = n.getChildNodes();
						// Only PatchMetaData children are counted, so metadata entries fill the
						// array in the order they appear, starting at index 0.
						int PatchNumber = 0;
						for (int i = 0; i < PatchNameDescriptionNodes.getLength(); i++)
						{
							if ("PatchMetaData".equals(PatchNameDescriptionNodes.item(i).getNodeName()))
							{
								final Node IndividualPatchMetaDataNode = PatchNameDescriptionNodes.item(i);
								final cPatchMetaData PatchMetaData = new cPatchMetaData();
								PatchMetaData.Restore(IndividualPatchMetaDataNode);
								mPatchMetaData[PatchNumber++] = PatchMetaData;
							}
						}
					}
					mRootElement.removeChild(n);
				}
				catch (DOMException ex)
				{
					mTraceManager.TraceError("Error parsing show file for scene import export" + ex.getMessage());
				}
			}
		}
	}
}
