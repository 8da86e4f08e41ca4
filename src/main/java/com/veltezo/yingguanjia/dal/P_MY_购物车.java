/*
 * Holds one row of an Integer ID, a String m_UserID and a String m_商品, set through the accessors
 * or by position from a String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_MY_购物车
 */
public class P_MY_购物车 {
  Integer m_购物车ID;
  String m_UserID;
  String m_商品;


  // Constructor
  public P_MY_购物车() {
    // nothing to do
  }

  /**
   * Only arr[0] is parsed; arr[1] and arr[2] are copied as text.
   */
  public P_MY_购物车(String[] arr) {
    m_购物车ID =Integer.valueOf(arr[0]);
    m_UserID =arr[1];
    m_商品 =arr[2];
  }


  // Accessor购物车ID
  public Integer get购物车ID() {
    return m_购物车ID;
  }
  public void set购物车ID(Integer value) {
    m_购物车ID = value;
  }


  // AccessorUserID
  public String getUserID() {
    return m_UserID;
  }
  public void setUserID(String value) {
    m_UserID = value;
  }


  // Accessor商品
  public String get商品() {
    return m_商品;
  }
  public void set商品(String value) {
    m_商品 = value;
  }


}
