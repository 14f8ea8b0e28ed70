/*
 * Declares one callback method that receives a cParameterLinkingCommand to act on.
 */
package com.galderex.ahnet;

public interface iParameterLinkingCommand {
   
    public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand);
}
