package com.galderex.common;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

/** Loads an HTML page (e.g. a help page) into a Swing document, decoded with a given charset. */
public class cHTMLDocumentLoader
{
  public cHTMLDocumentLoader()
  {
  }

  /**
   * Reads the page at Url, decoded with Charset whatever charset the page itself declares.
   * Relative links and images resolve against Url. A null Url is reported as an IOException.
   */
  public Document loadDocument(URL Url, String Charset) throws IOException
  {
    if (Url == null)
    {
      throw new IOException("cHTMLDocumentLoader::loadDocument() no page to load");
    }

    HTMLEditorKit Kit = new HTMLEditorKit();
    HTMLDocument Doc = (HTMLDocument)Kit.createDefaultDocument();
    // Relative links and images in the page resolve against this base.
    Doc.setBase(Url);
    // Makes the parser ignore a charset declared in the page, which would otherwise make it stop
    // and ask for a re-read.
    Doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    Doc.putProperty(Document.StreamDescriptionProperty, Url);

    // The stream closes even on failure. An unknown Charset name is reported as an IOException.
    try (Reader In = new InputStreamReader(Url.openStream(), Charset))
    {
      Kit.read(In, Doc, 0);
    }
    catch (BadLocationException e)
    {
      // Wrapped so callers only need to handle IOException.
      throw new IOException(e);
    }
    return Doc;
  }
}
