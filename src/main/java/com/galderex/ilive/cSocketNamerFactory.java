/*
 * Singleton registry mapping string keys to prototype socket namers; CreateObject asks the
 * registered prototype for a new instance, or returns a default namer when the key is unknown.
 */
package com.galderex.ilive;

import java.util.HashMap;

public class cSocketNamerFactory
{
   
   public static cSocketNamerFactory GetInstance()
   {
       // Created lazily on first call, with no locking.
       if(mInstance == null)
       {
           mInstance = new cSocketNamerFactory();
       }
       return mInstance;
   }
   private static cSocketNamerFactory mInstance;
   
   public void RegisterClass(String KeyID, cSocketNamer FactoryInstance)
   {
       // A repeated key replaces the earlier namer.
       mHashMap.put(KeyID, FactoryInstance);
   }
   
   private HashMap<String, cSocketNamer> mHashMap;
   
   private cSocketNamerFactory()
   {
       mHashMap = new HashMap<String, cSocketNamer>();
   }

   public cSocketNamer CreateObject(String KeyID)
   {
       cSocketNamer Creator = mHashMap.get(KeyID);
       if (Creator != null)
       {
           return Creator.CreateSocketNamer();
       }
       else
       {
           // fall back to a default for any box type that has no registered namer
           return  new cSocketNamerDefault();
       }
   }
   
   /**
     * The default is to return a -X-
     */
    class cSocketNamerDefault extends cSocketNamer
    {

        public cSocketNamerDefault()
        {
        }

        @Override
        public cSocketNamer CreateSocketNamer() {
            // The default namer cannot act as a prototype: asking it for a copy throws.
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public String GetNameForSocket(int SocketNumber, boolean IsInput, boolean IsDigital) {
            // Ignores socket number, direction and type, so every socket gets the same marker.
            return cSocketNamer.INVALID_SOCKET_STRING;
        }

    }
}
