/*
 * Holds one row of an Integer ID, a String m_公告 and an Integer m_UserID, set through the accessors
 * or by position from a String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_WY_公告查看明细
 */
public class P_WY_公告查看明细 {
  private Integer m_公告查看明细ID;
  private String m_公告;
  private Integer m_UserID;


  // Constructor
  public P_WY_公告查看明细() {
    // nothing to do
  }

  /**
   * arr[0] and arr[2] must both be integer text; m_UserID is an Integer here, while P_MY_购物车 keeps
   * its m_UserID as a String.
   */
  public P_WY_公告查看明细(String[] arr) {
    m_公告查看明细ID =Integer.valueOf(arr[0]);
    m_公告 =arr[1];
    m_UserID =Integer.valueOf(arr[2]);
  }


  // Accessor公告查看明细ID
  public Integer get公告查看明细ID() {
    return m_公告查看明细ID;
  }
  public void set公告查看明细ID(Integer value) {
    m_公告查看明细ID = value;
  }


  // Accessor公告
  public String get公告() {
    return m_公告;
  }
  public void set公告(String value) {
    m_公告 = value;
  }


  // AccessorUserID
  public Integer getUserID() {
    return m_UserID;
  }
  public void setUserID(Integer value) {
    m_UserID = value;
  }


}
