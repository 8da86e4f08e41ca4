/*
 * Holds one row of an Integer ID and a String m_公告, set through the accessors or by position from
 * a String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_WY_公告是否查看
 */
public class P_WY_公告是否查看 {
  private Integer m_公告查看明细ID;
  private String m_公告;


  // Constructor
  public P_WY_公告是否查看() {
    // nothing to do
  }

  /**
   * Needs two elements; only arr[0] is parsed as an integer.
   */
  public P_WY_公告是否查看(String[] arr) {
    m_公告查看明细ID =Integer.valueOf(arr[0]);
    m_公告 =arr[1];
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


}
