/*
 * Serializable holder of one string field, name, which defaults to an empty string.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

public class OwnerInfo implements Serializable{
    
    
    //业主姓名
    String  name = "";
    
    
}
