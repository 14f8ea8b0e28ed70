package com.galderex.ilive;

/**
 * Pairs a set of patch flags with a tree path alias. Both are fixed once built.
 */
public class cPatchFlagToTreeAliasObject
{
	//Patch flags and tree path alias are stored here
	final protected cPatchFlags mPatchFlag;
	final protected String mTreePathAlias;

	public cPatchFlagToTreeAliasObject(cPatchFlags PatchFlag,String TreePathAlias)
	{
		mPatchFlag=PatchFlag;
		mTreePathAlias=TreePathAlias;
	}
}
