/*
 * Rewrites device object names that end in a two-digit code, optionally prefixed by a branch
 * letter A to G, by appending a unit suffix chosen from the discovered box type. The constructor
 * builds an ordered list of renamers. Each pairs a regex that recognises one device-name family
 * with a method that parses the branch and number and reformats the name. GetObjectName tries them
 * in list order, uses the first one whose regex is found in the name, and returns the name
 * unchanged if none fits. Because each regex must end at the code, a name that already carries a
 * suffix is not matched again.
 */
package com.galderex.ilive;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class cSceneImportExportObjectNameManager
{
	/**
	 * Insertion order matters, because GetObjectName stops at the first renamer that matches.
	 */
	private List<cObjectNameRenamer> mRenamers;
	/**
	 * Queried on every rename, so the suffix follows the box type at call time, not at
	 * construction.
	 */
	private cUnitDiscoveryObjectBase mUnitDiscoveryObject;
	public cSceneImportExportObjectNameManager(cUnitDiscoveryObjectBase UnitDiscoveryObject)
	{
		this.mUnitDiscoveryObject = UnitDiscoveryObject;
		mRenamers = new LinkedList<cSceneImportExportObjectNameManager.cObjectNameRenamer>();

		// \z anchors the code at the very end of the name, while find() allows any text before the
		// family prefix.
		mRenamers.add(new cObjectNameRenamer("PL\\-6 Fader Panel [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				// These defaults remain if neither pattern finds anything, giving an empty branch
				// and number 0, which is formatted as 00.
				String Branch = "";
				String Unit = "";
				int Number = 0;

				// Without \z this finds the first two-digit group at a word boundary. The single
				// digit in this family's prefix cannot satisfy it, so for a name ending in " 05"
				// it yields 5.
				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				// The branch form is tried first. For a name ending in " B07" it finds "B07",
				// giving Branch "B" and Number 7, which %02d writes back as "07".
				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				// IsMixRack picks one of two suffix strings, so the box type decides the suffix,
				// not the name.
				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				// Example: a name ending in " B07" on a box where IsMixRack is true comes out as
				// the family text followed by " B07 Stagebox".
				return String.format("PL-6 Fader Panel %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		// Same parsing as the renamer above; only the family text in the regex and the output
		// differs.
		mRenamers.add(new cObjectNameRenamer("PL\\-4 Wallplate [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-4 Wallplate %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		// Same branch-then-root parsing, again with an unanchored root pattern that the
		// single-digit prefix cannot trip.
		mRenamers.add(new cObjectNameRenamer("PL\\-3 Wallplate [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-3 Wallplate %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		// Same parsing; the prefix has one digit before its space, so the unanchored root pattern
		// still reaches the trailing code.
		mRenamers.add(new cObjectNameRenamer("PL\\-7 LCD [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-7 LCD %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		// In "LCD1" there is no word boundary before the digit, so neither pattern picks it up and
		// the trailing code is read.
		mRenamers.add(new cObjectNameRenamer("PL\\-7RS LCD1 [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-7RS LCD1 %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		// As with LCD1, the digit inside "LCD2" sits after a letter with no word boundary, so it
		// is skipped.
		mRenamers.add(new cObjectNameRenamer("PL\\-7RS LCD2 [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-7RS LCD2 %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		// The "B" starting the family words is at a word boundary but is followed by letters, not
		// digits, so the branch pattern passes over it.
		mRenamers.add(new cObjectNameRenamer("PL\\-8 Breakout Box [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-8 Breakout Box %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		mRenamers.add(new cObjectNameRenamer("PL\\-16 Motor Fader [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				// Here \z is needed. The family prefix holds a two-digit number with a word
				// boundary before it, which the unanchored root pattern would find first, so " 05"
				// would otherwise be read as 16.
				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}\\z");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-16 Motor Fader %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		mRenamers.add(new cObjectNameRenamer("PL\\-10 Rotary Panel [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				// Anchored for the same reason, because the two-digit "10" in the prefix would
				// otherwise be found first.
				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}\\z");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-10 Rotary Panel %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
		mRenamers.add(new cObjectNameRenamer("PL\\-11 IR\\-Receiver [A-G]?\\d{2}\\z")
		{
			@Override
			public String GetNewName(String OldName)
			{
				String Branch = "";
				String Unit = "";
				int Number = 0;

				// Anchored so that the two-digit "11" in the prefix is not taken as the unit
				// number.
				Pattern RootBranchPattern = Pattern.compile("\\b\\d{2}\\z");
				Pattern BranchPattern = Pattern.compile("\\b[A-G]\\d{2}");

				Matcher m = BranchPattern.matcher(OldName);
				if (m.find())
				{
					String s = m.group();
					Branch = s.substring(0, 1);
					Number = Integer.parseInt(s.substring(1, 3));
				}
				else
				{
					m = RootBranchPattern.matcher(OldName);
					if (m.find())
					{
						Branch = "";
						Number = Integer.parseInt(m.group());
					}
				}

				if (mUnitDiscoveryObject.GetDRBoxType().IsMixRack())
				{
					Unit = "Stagebox";
				}
				else
				{
					Unit = "DLSurface";
				}
				return String.format("PL-11 IR-Receiver %s%02d %s", Branch, Integer.valueOf(Number), Unit);
			}
		});
	}

	/**
	 * Passes the name through the first renamer whose pattern matches. A name that matches none,
	 * including one already renamed, is returned as is.
	 */
	public String GetObjectName(String ObjectName)
	{
		for (cObjectNameRenamer ObjectNameRenamer:mRenamers)
			if(ObjectNameRenamer.NameNeedsChanging(ObjectName))
				return ObjectNameRenamer.GetNewName(ObjectName);
		return ObjectName;
	}

	/**
	 * Inner rather than static, so the anonymous subclasses can read the enclosing manager's
	 * mUnitDiscoveryObject.
	 */
	private abstract class cObjectNameRenamer
	{
		public Pattern mPattern;
		public cObjectNameRenamer(String RegEx)
		{
			mPattern = Pattern.compile(RegEx);
		}
		public boolean NameNeedsChanging(String Name)
		{
			// Uses find() rather than matches(), so the pattern only has to match a tail of the
			// name.
			return mPattern.matcher(Name).find();
		}
		public abstract String GetNewName(String OldName);
	}
}
