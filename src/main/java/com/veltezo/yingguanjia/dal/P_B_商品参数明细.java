/*
 * Holds one row of three Integer columns and a String value, set through the accessors or by
 * position from a String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_B_商品参数明细
 */
public class P_B_商品参数明细 {
  private Integer m_商品参数明细ID;
  private Integer m_商品;
  private Integer m_商品参数基本参数;
  private String m_参数值;


  // Constructor
  public P_B_商品参数明细() {
    // nothing to do
  }

  /**
   * arr[0] to arr[2] all go through Integer.valueOf, so non-integer text in any of them throws
   * NumberFormatException; only arr[3] is kept as text.
   */
  public P_B_商品参数明细(String[] arr) {
    m_商品参数明细ID =Integer.valueOf(arr[0]);
    m_商品 =Integer.valueOf(arr[1]);
    m_商品参数基本参数 =Integer.valueOf(arr[2]);
    m_参数值 =arr[3];
  }


  // Accessor商品参数明细ID
  public Integer get商品参数明细ID() {
    return m_商品参数明细ID;
  }
  public void set商品参数明细ID(Integer value) {
    m_商品参数明细ID = value;
  }


  // Accessor商品
  public Integer get商品() {
    return m_商品;
  }
  public void set商品(Integer value) {
    m_商品 = value;
  }


  // Accessor商品参数基本参数
  public Integer get商品参数基本参数() {
    return m_商品参数基本参数;
  }
  public void set商品参数基本参数(Integer value) {
    m_商品参数基本参数 = value;
  }


  // Accessor参数值
  public String get参数值() {
    return m_参数值;
  }
  public void set参数值(String value) {
    m_参数值 = value;
  }


}
