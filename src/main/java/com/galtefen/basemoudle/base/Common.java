/*
 * Holds app-id strings as interface fields, which Java makes public, static and final.
 */
package com.galtefen.basemoudle.base;

public interface Common {

    //umeng
    String UMENG_APPID = "YOUR_UMENG_APPID";
    //bomb
    String BOMB_APPID = "YOUR_BOMB_APPID";
}
