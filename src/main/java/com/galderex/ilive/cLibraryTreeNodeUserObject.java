package com.galderex.ilive;

/**
 * Tree node payload; toString supplies the label that the tree displays.
 */
public class cLibraryTreeNodeUserObject
{
   // full library tree path e.g. /Instrumnets/Guitars
   private String mTreePath;
   // library stored within our Tree Node.
   private cLibrary mLibrary;
  
   // Construction
   public cLibraryTreeNodeUserObject(cLibrary Library, String TreePath)
   {
      mLibrary = Library;
      mTreePath = TreePath;
   }
   
   // returns the library actual name, no path info
   public String toString()
   {
      // Only the library name is shown, not the tree path.
      return mLibrary.GetName();
   }
   
   // Get the tree path of the library
   public String GetTreePath()
   {
      return mTreePath;
   }
   
   // Get the library for this object
   public cLibrary GetLibrary()
   {
      return mLibrary;
   }
}
