/*
 * Holds one row of an Integer ID and a String m_附件地址, set through the accessors or by position
 * from a String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_WY_首页图片
 */
public class P_WY_首页图片 {
  Integer m_首页图片ID;
  String m_附件地址;


  // Constructor
  public P_WY_首页图片() {
    // nothing to do
  }

  /**
   * Only arr[0] is parsed; arr[1] is kept as text.
   */
  public P_WY_首页图片(String[] arr) {
    m_首页图片ID =Integer.valueOf(arr[0]);
    m_附件地址 =arr[1];
  }


  // Accessor首页图片ID
  public Integer get首页图片ID() {
    return m_首页图片ID;
  }
  public void set首页图片ID(Integer value) {
    m_首页图片ID = value;
  }


  // Accessor附件地址
  public String get附件地址() {
    return m_附件地址;
  }
  public void set附件地址(String value) {
    m_附件地址 = value;
  }


}
