/*
 * Holds one row of an Integer ID and a String value, set through the accessors or by position from
 * a String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_B_B_商品参数基本参数
 */
public class P_B_B_商品参数基本参数 {
  private Integer m_商品参数基本参数ID;
  private String m_商品参数基本参数;


  // Constructor
  public P_B_B_商品参数基本参数() {
    // nothing to do
  }

  /**
   * Needs arr[0] and arr[1]; arr[0] must be integer text or Integer.valueOf throws
   * NumberFormatException.
   */
  public P_B_B_商品参数基本参数(String[] arr) {
    m_商品参数基本参数ID =Integer.valueOf(arr[0]);
    m_商品参数基本参数 =arr[1];
  }


  // Accessor商品参数基本参数ID
  public Integer get商品参数基本参数ID() {
    return m_商品参数基本参数ID;
  }
  public void set商品参数基本参数ID(Integer value) {
    m_商品参数基本参数ID = value;
  }


  // Accessor商品参数基本参数
  public String get商品参数基本参数() {
    return m_商品参数基本参数;
  }
  public void set商品参数基本参数(String value) {
    m_商品参数基本参数 = value;
  }


}
