package com.galderex.ilive;

import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//=========================================================================================
//=========================================================================================
//		Class:		cSAXXMLHandler
//		Deriv:		-
//		Desc:		SAX Handler that copies the node with the given tag into a DOM document.
//=========================================================================================
//=========================================================================================
public class cSAXXMLHandler extends DefaultHandler 
{
	private final String mXMLTag;
	private final iSAXXMLHandlerParent mParent;
	private final DocumentBuilder mDocumentBuilder;
	
	//
	//	Needed for when we are successful 
	//
	private StringBuilder mStringBuffer;	//!< Holds the character data for each node
	private boolean mInNode;				//!< True if we are in a node and should respond to chars

	/**
	 *	This document will be built up for the relevant node 
	 */
	private Document mDocument;
	private Node mRootElement;
	private Stack<Node> mStack;
	
	private boolean mTagFound;
	
	
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	/**
	 * Constructor
	 * @param XMLTag the xml tag to look for
	 * @param Parent the parent who is responsible for this handler
	 * @throws ParserConfigurationException 
	 */
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	public cSAXXMLHandler(String XMLTag, 
						  iSAXXMLHandlerParent Parent) throws ParserConfigurationException
	{	//
		//	Param checking (programmer error is fatal)
		//
		assert(XMLTag != null);
		// These are asserts, so they only check anything when the JVM runs with assertions turned
		// on.
		assert("".equals(XMLTag) == false);
		assert(Parent != null);
		
		//
		//	Initialize member variables
		//
		mXMLTag = XMLTag;
		mParent = Parent;
		
		
		//
		//	Creates a new instance of a DocumentBuilder to access DOM Document implementation.
		//
		mDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		
		//
		//	Creates an empty DOM document
		//
		mDocument = mDocumentBuilder.newDocument();
		
		//
		//	Creates the ROOT element node
		//
		mRootElement = mDocument.createElement("ROOT");
			
		//
		//	Initialize the data
		//
		mDocument.appendChild(mRootElement);
		// The whole copied tree is attached under one ROOT element of a document that lives as
		// long as this handler.
		mStringBuffer = new StringBuilder();
		mStack = new Stack<Node>();
	}// public cSAXXMLHandler(String XMLTag, iSAXXMLHandlerParent Parent) 
	
	
	public String GetTag()
	{	return mXMLTag;	}
	
	
	@Override
	public void endDocument() throws SAXException 
	{	if (mTagFound == false)
		{	mParent.TagNotFound();
		}
	}
	
	/**
	 * Text is kept only inside the target subtree. The buffer is remade at every start tag, so an
	 * element's text is whatever followed its last child.
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{	//
		//	If we are in the right node, use latch to prevent us from collecting chars from the wrong nodes
		//
		if (mInNode)
		{	mStringBuffer.append(ch, start, length);
		}
	}
	
	/**
	 * Once the target tag is seen, every start tag until the target closes is copied. Further
	 * elements with the same tag outside that subtree are matched again later.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{	//
		//	Start of element
		//
		if (mInNode == false)
		{	//
			//	Look for the start node if we are not in it yet
			//
			mInNode = (mXMLTag.equals(qName));
		}
		
		//
		//	Do nothing if we are not there yet
		//
		if (mInNode == false)
		{	return;	}
		
		//
		//	Create a new string buffer for potential chars we encounter
		//
		mStringBuffer = new StringBuilder();
		
		//
		//	Add element to document
		//	
		Node n = mDocument.createElement(qName);

		//
		//	get the parent element
		//
		if ((mStack.empty() == false) && (mStack.peek() != null)) 
		{	Node Parent = mStack.peek();
			// The first element, the target itself, has no parent on the stack. It is attached to
			// ROOT only when it closes.
			Parent.appendChild(n);
		}
	
		//
		//	push the element onto the stack
		//
		mStack.push(n);
	}

	/**
	 * When the stack empties, the target has closed. It is attached to ROOT and the parent is
	 * told, so a second match adds another child to the same document.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{	//
		//	If we are not in the node we are interested in, do nothing
		//
		if (mInNode == false)
		{	return; }
		
		//
		//	pop the top element from the stack
		//
		Node n = mStack.pop();

		// set the data
		n.appendChild(mDocument.createTextNode(mStringBuffer.toString()));
		mStringBuffer = new StringBuilder();
	
		//
		//	check to see if we have already finished reading 
		//
		if (mStack.isEmpty() == true)
		{	mRootElement.appendChild(n);
			// Collection stops here, so text and tags after the target are ignored until another
			// target tag starts.
			mInNode = false;
			mTagFound = true;
			mParent.TagFound(mDocument);
		}
	}
}
