/*
 * Holds one row of an Integer ID and two Strings; both constructors take a String array, and there
 * is no no-argument constructor.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_S_NewList
 */
public class P_S_NewList {
  private Integer m_NewListID;
  private String m_商品ID;
  private String m_OPTime;


  // Constructor
  public P_S_NewList(String[] arr) {
    m_NewListID =Integer.valueOf(arr[0]);
    m_商品ID =arr[1];
    m_OPTime =arr[2];
  }



    /**
     * Reads only arr[0] into m_商品ID and ignores temp, leaving m_NewListID and m_OPTime null; the
     * extra parameter sets this overload apart from the one-argument form.
     */
    public P_S_NewList(String [] arr,String temp) {
        m_商品ID = arr[0];
    }
  // AccessorNewListID
  public Integer getNewListID() {
    return m_NewListID;
  }
  public void setNewListID(Integer value) {
    m_NewListID = value;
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
