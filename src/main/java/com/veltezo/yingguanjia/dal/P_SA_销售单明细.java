/*
 * Holds one row of an Integer ID and two Strings, set through the accessors or by position from a
 * String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_SA_销售单明细
 */
public class P_SA_销售单明细 {
  Integer m_销售单明细ID;
  String m_销售单;
  String m_商品编号;


  // Constructor
  public P_SA_销售单明细() {
    // nothing to do
  }

  /**
   * Only arr[0] is parsed; m_销售单 stays text even though P_SA_销售单 has an Integer ID.
   */
  public P_SA_销售单明细(String[] arr) {
    m_销售单明细ID =Integer.valueOf(arr[0]);
    m_销售单 =arr[1];
    m_商品编号 =arr[2];
  }


  // Accessor销售单明细ID
  public Integer get销售单明细ID() {
    return m_销售单明细ID;
  }
  public void set销售单明细ID(Integer value) {
    m_销售单明细ID = value;
  }


  // Accessor销售单
  public String get销售单() {
    return m_销售单;
  }
  public void set销售单(String value) {
    m_销售单 = value;
  }


  // Accessor商品编号
  public String get商品编号() {
    return m_商品编号;
  }
  public void set商品编号(String value) {
    m_商品编号 = value;
  }


}
