/*
 * Holds one labelled status value. The GetValueObject overloads box a boolean, int or char, so
 * mValue holds a Boolean, Integer or Character.
 */
package com.galderex.ilive.optioncards;

public class cOptionCardStatusItem
{
    public String mDescription;
    public Object mValue;


    public cOptionCardStatusItem(String Desc, Object Value)
    {
        mDescription = Desc;
        mValue = Value;
    }

    protected static Object GetValueObject(boolean Value)
    {
        return (Object)Value;
    }

    protected static Object GetValueObject(int Value)
    {
        return (Object)Value;
    }

    protected static Object GetValueObject(char Value)
    {
        return (Object)Value;
    }

}
