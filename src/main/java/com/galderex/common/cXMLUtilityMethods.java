package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.URL;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOM helpers for the program's XML files.
 *
 * Nodes are addressed by paths such as "$Events$EventData": each "$Name" steps from the current
 * element to its first child element called Name, starting at the document's root element, so "$"
 * alone is the root element itself.
 */
public class cXMLUtilityMethods
{
  /**
   * Also the character SplitPath splits on. There it must be escaped, because "$" alone is the
   * regex end-of-input anchor.
   */
  public static final String NODE_PATH_SEPARATOR = "$";

  /** The lock taken on a file while it is read (shared) or written (exclusive). */
  public static enum eLockType
  {
    READ,
    WRITE
  }

  /** Serves a bundled DTD for one public/system id, so no DTD is fetched from the network. */
  public static class cXMLEntityResolver implements EntityResolver
  {
    private final String mPublicId;
    private final String mSystemId;
    private final InputStream mDtd;

    public cXMLEntityResolver(String PublicId, String SystemId, InputStream Dtd)
    {
      mPublicId = PublicId;
      mSystemId = SystemId;
      mDtd = Dtd;
    }

    @Override
    public InputSource resolveEntity(String PublicId, String SystemId)
    {
      // Either id matching is enough. Returning null for any other entity lets the parser open
      // that entity's system id itself, as SAX defines.
      if ((mPublicId != null && mPublicId.equals(PublicId)) || (mSystemId != null && mSystemId.equals(SystemId)))
      {
        // Without the bundled DTD an empty one is served: the files are read, not validated.
        return (mDtd != null) ? new InputSource(mDtd) : new InputSource(new StringReader(""));
      }
      return null;
    }
  }

  private cXMLUtilityMethods()
  {
  }

  /**
   * Parses an XML file under a file lock of the given type. Returns null when the file is missing
   * or cannot be read or parsed.
   */
  public static synchronized Document ParseXMLFile(String FileName, eLockType LockType, iTraceManager TraceManager)
  {
    File XMLFile = new File(FileName);
    if (!XMLFile.isFile())
    {
      cUtilityMethods.SendTrace("cXMLUtilityMethods::ParseXMLFile() no file \"" + FileName + "\"", TraceManager, false);
      return null;
    }

    // A shared lock needs a channel open for reading, and an exclusive lock needs one open for
    // writing. So a WRITE lock opens the file "rw", even though only reads follow.
    try (RandomAccessFile Access = new RandomAccessFile(XMLFile, (LockType == eLockType.WRITE) ? "rw" : "r"))
    {
      byte[] Contents;
      FileLock Lock = LockFile(Access, LockType == eLockType.READ);
      try
      {
        // The whole file is read into memory under the lock, so the lock is held only for the read
        // and is released before parsing.
        Contents = new byte[(int)Access.length()];
        Access.readFully(Contents);
      }
      finally
      {
        if (Lock != null)
        {
          Lock.release();
        }
      }
      // The file's URI as system id lets relative DTD and entity references resolve against the
      // file's folder.
      Document Result = NewDocumentBuilder(null).parse(new ByteArrayInputStream(Contents), XMLFile.toURI().toString());
      RemoveLayoutWhitespace(Result.getDocumentElement());
      return Result;
    }
    catch (IOException | SAXException | ParserConfigurationException e)
    {
      cUtilityMethods.SendTrace("cXMLUtilityMethods::ParseXMLFile() \"" + FileName + "\": " + e.getMessage(), TraceManager, true);
      return null;
    }
  }

  /**
   * Parses a class-path resource named relative to RelativeClass, taking DTDs from Resolver.
   * Returns null when the resource is missing or cannot be parsed.
   */
  public static Document ParseXMLFile(Class<?> RelativeClass, String Resource, cXMLEntityResolver Resolver, iTraceManager TraceManager)
  {
    URL Location = RelativeClass.getResource(Resource);
    if (Location == null)
    {
      cUtilityMethods.SendTrace("cXMLUtilityMethods::ParseXMLFile() resource \"" + Resource + "\" not found relative to " + RelativeClass.getName(), TraceManager, true);
      return null;
    }

    try (InputStream In = Location.openStream())
    {
      return NewDocumentBuilder(Resolver).parse(In, Location.toString());
    }
    catch (IOException | SAXException | ParserConfigurationException e)
    {
      cUtilityMethods.SendTrace("cXMLUtilityMethods::ParseXMLFile() \"" + Location + "\": " + e.getMessage(), TraceManager, true);
      return null;
    }
  }

  /** Writes the document to the file (made if missing) under an exclusive lock; true on success. */
  public static synchronized boolean OutputThisDocument(String FileName, Document TheDocument, iTraceManager TraceManager)
  {
    if (FileName == null || TheDocument == null)
    {
      cUtilityMethods.SendTrace("cXMLUtilityMethods::OutputThisDocument() no file name or document for \"" + FileName + "\"", TraceManager, true);
      return false;
    }

    try
    {
      // Serialise first, so a failure cannot leave the file half written.
      Transformer Out = TransformerFactory.newInstance().newTransformer();
      // Output is indented two spaces per level; RemoveLayoutWhitespace strips this again on the
      // next read.
      Out.setOutputProperty(OutputKeys.INDENT, "yes");
      Out.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      Out.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      ByteArrayOutputStream Bytes = new ByteArrayOutputStream();
      Out.transform(new DOMSource(TheDocument), new StreamResult(Bytes));

      File XMLFile = new File(FileName);
      File Folder = XMLFile.getAbsoluteFile().getParentFile();
      // Missing folders are made so that "rw" can create the file. If that fails, the open below
      // throws and false is returned.
      if (Folder != null && !Folder.exists())
      {
        Folder.mkdirs();
      }
      try (RandomAccessFile Access = new RandomAccessFile(XMLFile, "rw"))
      {
        FileLock Lock = LockFile(Access, false);
        try
        {
          // The file is truncated under the lock before writing, so a shorter document leaves no
          // tail of the old file.
          Access.setLength(0);
          Access.write(Bytes.toByteArray());
        }
        finally
        {
          if (Lock != null)
          {
            Lock.release();
          }
        }
      }
      return true;
    }
    catch (IOException | TransformerException e)
    {
      cUtilityMethods.SendTrace("cXMLUtilityMethods::OutputThisDocument() \"" + FileName + "\": " + e.getMessage(), TraceManager, true);
      return false;
    }
  }

  /** The node at NodePath, or null if there is none. */
  public static Node GetNode(Document TheDocument, String NodePath)
  {
    if (TheDocument == null || NodePath == null)
    {
      return null;
    }
    // A path without the leading separator gives the root element (the patch restorer's "Patch").
    if (!NodePath.startsWith(NODE_PATH_SEPARATOR))
    {
      return TheDocument.getDocumentElement();
    }

    Node Current = TheDocument.getDocumentElement();
    for (String Name : SplitPath(NodePath))
    {
      if (Current == null)
      {
        break;
      }
      Current = FindChild(Current, Name);
    }
    return Current;
  }

  /** The text of the node at NodePath, or null if there is no such node. */
  public static String GetNodeValue(Document TheDocument, String NodePath)
  {
    Node Found = GetNode(TheDocument, NodePath);
    return (Found == null) ? null : Found.getTextContent();
  }

  /**
   * Sets the text of the node at NodePath, making the node (and any missing parents) if needed.
   * Returns true if the document changed.
   */
  public static boolean SetNodeValue(Document TheDocument, String NodePath, String NodeValue)
  {
    Node Found = GetNode(TheDocument, NodePath);
    if (Found == null)
    {
      // A node made here always counts as a change, whatever the value, null included.
      Found = MakeNode(TheDocument, NodePath);
      if (Found == null)
      {
        return false;
      }
      Found.setTextContent(NodeValue);
      return true;
    }
    // Equal text leaves the document unchanged and returns false. A null value always counts as a
    // change.
    if (NodeValue != null && NodeValue.equals(Found.getTextContent()))
    {
      return false;
    }
    Found.setTextContent(NodeValue);
    return true;
  }

  /**
   * Appends NewNode as the last child of the node at NodePath ("$" for the root element), making
   * that node if needed. Returns true if the document changed.
   */
  public static boolean SetNode(Document TheDocument, String NodePath, Node NewNode)
  {
    if (NewNode == null)
    {
      return false;
    }
    // A path without the leading separator gives the root element, so NewNode is then appended to
    // the root.
    Node Parent = GetNode(TheDocument, NodePath);
    if (Parent == null)
    {
      Parent = MakeNode(TheDocument, NodePath);
      if (Parent == null)
      {
        return false;
      }
    }
    // DOM refuses to append a node owned by another document. The deep import adds a copy and
    // leaves the caller's node where it was.
    if (NewNode.getOwnerDocument() != TheDocument)
    {
      NewNode = TheDocument.importNode(NewNode, true);
    }
    Parent.appendChild(NewNode);
    return true;
  }

  /** Removes the (first) node at NodePath; the root element stays. Returns true if one was removed. */
  public static boolean RemoveNode(Document TheDocument, String NodePath)
  {
    Node Found = GetNode(TheDocument, NodePath);
    // The root element's parent is the Document itself; removing it would leave a document with no
    // root.
    if (Found == null || Found == TheDocument.getDocumentElement())
    {
      return false;
    }
    Found.getParentNode().removeChild(Found);
    return true;
  }

  private static String[] SplitPath(String NodePath)
  {
    String Names = NodePath.substring(NODE_PATH_SEPARATOR.length());
    // Example: "$A$B" gives {"A", "B"}, and "$" gives no names, which GetNode and MakeNode read as
    // the root. split drops a trailing separator, while "$A$$B" yields an empty name that matches
    // no element.
    return Names.isEmpty() ? new String[0] : Names.split("\\" + NODE_PATH_SEPARATOR);
  }

  private static Node FindChild(Node Parent, String Name)
  {
    for (Node Child = Parent.getFirstChild(); Child != null; Child = Child.getNextSibling())
    {
      // Only element children are compared, by their full node name including any prefix. When
      // names repeat, the first match wins.
      if (Child.getNodeType() == Node.ELEMENT_NODE && Name.equals(Child.getNodeName()))
      {
        return Child;
      }
    }
    return null;
  }

  /** Makes the element at NodePath and any missing elements above it; null for a bad path. */
  private static Node MakeNode(Document TheDocument, String NodePath)
  {
    // Unlike GetNode, a path without the leading separator makes nothing.
    if (TheDocument == null || NodePath == null || !NodePath.startsWith(NODE_PATH_SEPARATOR))
    {
      return null;
    }
    Node Current = TheDocument.getDocumentElement();
    for (String Name : SplitPath(NodePath))
    {
      Node Child = FindChild(Current, Name);
      if (Child == null)
      {
        // Existing steps are reused, so "$A$B" on a document holding only A adds B under that A.
        Child = Current.appendChild(TheDocument.createElement(Name));
      }
      Current = Child;
    }
    return Current;
  }

  /**
   * Drops the whitespace that only lays out elements holding other elements, so a document read and
   * written again keeps one indentation instead of gaining more each time.
   */
  private static void RemoveLayoutWhitespace(Element Parent)
  {
    boolean HasElements = false;
    for (Node Child = Parent.getFirstChild(); Child != null; Child = Child.getNextSibling())
    {
      if (Child.getNodeType() == Node.ELEMENT_NODE)
      {
        HasElements = true;
        RemoveLayoutWhitespace((Element)Child);
      }
    }
    // Elements holding only text keep their whitespace, so leaf values such as "  " survive.
    if (!HasElements)
    {
      return;
    }
    Node Child = Parent.getFirstChild();
    while (Child != null)
    {
      // Next is taken before any removal, because a removed node has no next sibling.
      Node Next = Child.getNextSibling();
      if (Child.getNodeType() == Node.TEXT_NODE && Child.getNodeValue().trim().isEmpty())
      {
        Parent.removeChild(Child);
      }
      Child = Next;
    }
  }

  private static DocumentBuilder NewDocumentBuilder(EntityResolver Resolver) throws ParserConfigurationException
  {
    DocumentBuilder Builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    if (Resolver != null)
    {
      Builder.setEntityResolver(Resolver);
    }
    return Builder;
  }

  /**
   * Locks the whole file, shared or exclusive. A lock this program already holds on the file is
   * not taken twice: the file is then used without a lock of its own.
   */
  private static FileLock LockFile(RandomAccessFile Access, boolean Shared) throws IOException
  {
    try
    {
      // A size of Long.MAX_VALUE covers the file however far it grows. The call blocks until other
      // processes release conflicting locks.
      return Access.getChannel().lock(0L, Long.MAX_VALUE, Shared);
    }
    catch (OverlappingFileLockException e)
    {
      // Thrown when this JVM already holds an overlapping lock on the file. Callers then skip the
      // release when they get null.
      return null;
    }
  }
}
