/*
 * Tests path addressing and file round trips of cXMLUtilityMethods on documents whose root is
 * AH_XML_File. Paths are '$'-separated element names taken from the root, so "$" alone names the
 * root. "$Events$EventData" names the first EventData under the first Events. Writing then reading
 * back must keep the values and give the same file text.
 */
package com.galderex.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

class cXMLUtilityMethodsTest
{
  /**
   * Builds a document holding only the AH_XML_File root that every path starts from.
   */
  private static Document NewDocument() throws Exception
  {
    Document D = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    D.appendChild(D.createElement("AH_XML_File"));
    return D;
  }

  @Test
  void PathsAddressChildElementsFromTheRoot() throws Exception
  {
    Document D = NewDocument();
    // The absent Events and EventData elements are made by this call, which returns true; setting
    // the identical value again returns false.
    assertTrue(cXMLUtilityMethods.SetNodeValue(D, "$Events$EventData", "first"));
    assertFalse(cXMLUtilityMethods.SetNodeValue(D, "$Events$EventData", "first"));
    cXMLUtilityMethods.GetNode(D, "$Events").appendChild(D.createElement("EventData")).setTextContent("second");
    // Setting a node at "$" adds ShowName under the root, as the later lookup of "$ShowName"
    // confirms.
    assertTrue(cXMLUtilityMethods.SetNode(D, "$", D.createElement("ShowName")));

    assertEquals("AH_XML_File", cXMLUtilityMethods.GetNode(D, "$").getNodeName());
    assertNotNull(cXMLUtilityMethods.GetNode(D, "$ShowName"));
    // The show recall's patch restorer asks without the leading separator and needs the root.
    assertSame(D.getDocumentElement(), cXMLUtilityMethods.GetNode(D, "ShowName"));
    assertEquals("first", cXMLUtilityMethods.GetNodeValue(D, "$Events$EventData"));
    assertNull(cXMLUtilityMethods.GetNodeValue(D, "$Events$Missing"));

    // Removing takes the first match, so the next one moves up.
    assertTrue(cXMLUtilityMethods.RemoveNode(D, "$Events$EventData"));
    assertEquals("second", cXMLUtilityMethods.GetNodeValue(D, "$Events$EventData"));
    assertFalse(cXMLUtilityMethods.RemoveNode(D, "$NoSuchNode"));
  }

  @Test
  void WrittenDocumentParsesBackUnchanged(@TempDir Path Dir) throws Exception
  {
    // The file lies in a subfolder that does not exist yet, so parsing it must give null and the
    // write must still succeed.
    String FileName = new File(Dir.toFile(), "sub" + File.separator + "INIFile.xml").getPath();
    assertNull(cXMLUtilityMethods.ParseXMLFile(FileName, cXMLUtilityMethods.eLockType.READ, null));

    Document D = NewDocument();
    cXMLUtilityMethods.SetNodeValue(D, "$TargetDL5000HostName", "surface");
    cXMLUtilityMethods.SetNodeValue(D, "$Multicast$TTL", "4");
    assertTrue(cXMLUtilityMethods.OutputThisDocument(FileName, D, null));
    // Keeps the first written text to compare with the text after a read and rewrite.
    String FirstWrite = Files.readString(Path.of(FileName));

    Document Read = cXMLUtilityMethods.ParseXMLFile(FileName, cXMLUtilityMethods.eLockType.READ, null);
    assertEquals("surface", cXMLUtilityMethods.GetNodeValue(Read, "$TargetDL5000HostName"));
    assertEquals("4", cXMLUtilityMethods.GetNodeValue(Read, "$Multicast$TTL"));

    // Reading and writing again must not grow the file's layout.
    assertTrue(cXMLUtilityMethods.OutputThisDocument(FileName, Read, null));
    assertEquals(FirstWrite, Files.readString(Path.of(FileName)));
  }
}
