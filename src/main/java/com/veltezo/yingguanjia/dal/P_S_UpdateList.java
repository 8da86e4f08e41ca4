/*
 * Holds one row of an Integer ID and two Strings; its only constructor takes a String array, so
 * there is no empty instance.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_S_UpdateList
 */
public class P_S_UpdateList {
  private Integer m_UpdateListID;
  private String m_商品ID;
  private String m_OPTime;


  // Constructor
  public P_S_UpdateList(String[] arr) {
    // arr[0] must be integer text or NumberFormatException is thrown; m_OPTime is kept as text
    // without date parsing.
    m_UpdateListID =Integer.valueOf(arr[0]);
    m_商品ID =arr[1];
    m_OPTime =arr[2];
  }


  // AccessorUpdateListID
  public Integer getUpdateListID() {
    return m_UpdateListID;
  }
  public void setUpdateListID(Integer value) {
    m_UpdateListID = value;
  }


  // Accessor商品ID
  public String get商品ID() {
    return m_商品ID;
  }
  public void set商品ID(String value) {
    m_商品ID = value;
  }


  // AccessorOPTime
  public String getOPTime() {
    return m_OPTime;
  }
  public void setOPTime(String value) {
    m_OPTime = value;
  }


}
