package com.galderex.ilive;

/**
 * Groups libraries into tree branches by their library type.
 */
public class cLibraryTypeLibraryTreeParser extends cTreeLibrariesParserBase
{

   // Create a library tree usr object from library, null if branch name does not exist for library type
   @Override
   protected cLibraryTreeNodeUserObject CreateLibraryTreeNodeUserObject(cLibrary Library)
   {
      String LibraryBranchName = cLibraryManager.GetLibraryTreeBranchName(Library.GetType());
      // Types without a branch name yield null, and the library is left out of the tree.
      if (LibraryBranchName != null)
      {
         return new cLibraryTreeNodeUserObject(Library, LibraryBranchName);
      } 
      else return null;
   }
}
