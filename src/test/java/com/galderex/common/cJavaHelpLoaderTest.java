/*
 * Loads the help set as the system manager does, fills a JTree from it and links tree selection to
 * an editor pane. It then selects a topic key and checks both the selected tree entry and the
 * title of the page shown, with no failure recorded by the trace manager.
 */
package com.galderex.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.debugerrortrace.cFailureRecordingTraceManager;
import com.galderex.dl5000systemmanager.cDL5000SystemManager;

import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

class cJavaHelpLoaderTest
{
  @Test
  void aWindowsTopicKeySelectsItsEntryAndLoadsItsPage() throws Exception
  {
    cFailureRecordingTraceManager Trace = new cFailureRecordingTraceManager();
    // As cDL5000SystemManager loads the help set.
    cJavaHelpLoader Loader = new cJavaHelpLoader("help/", "helpset.hs", cDL5000SystemManager.class, Trace);
    JTree Tree = new JTree();
    JEditorPane Page = new JEditorPane();
    // Added before the tree is populated and a location selected, so that the selection reaches
    // the pane.
    Tree.addTreeSelectionListener(new cJavaHelpLoader.cTreeSelectionListener(Tree, Page, Loader));
    Loader.PopulateTree(Tree);

    // The key the input channel and surface windows ask for.
    Loader.SelectLocation(Tree, "Surface - Read this first1");

    assertEquals("Surface - Read this first", Tree.getLastSelectedPathComponent().toString());
    Document Doc = Page.getDocument();
    assertEquals("Surface - Read this first", Doc.getProperty(Document.TitleProperty));
    assertTrue(Trace.mFailures.isEmpty(), Trace.mFailures.toString());
  }
}
