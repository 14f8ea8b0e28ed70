/*
 * Supplies a Swing TransferHandler for a drag, either from one location or from a current point
 * and a drag point.
 */
package com.galderex.gui;

import java.awt.Point;

import javax.swing.TransferHandler;

public interface iDragSource {

	public TransferHandler GetDragContent(Point Location);
	public TransferHandler GetDragContent(Point Current, Point Drag);

}
