/*
 * Holds one row of an Integer ID and two Strings, set through the accessors or by position from a
 * String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_SA_销售单
 */
public class P_SA_销售单 {
  Integer m_销售单ID;
  String m_客户号;
  String m_销售单号;


  // Constructor
  public P_SA_销售单() {
    // nothing to do
  }

  /**
   * Reads arr[0] to arr[2]; only arr[0] is parsed, and non-integer text there throws
   * NumberFormatException.
   */
  public P_SA_销售单(String[] arr) {
    m_销售单ID =Integer.valueOf(arr[0]);
    m_客户号 =arr[1];
    m_销售单号 =arr[2];
  }


  // Accessor销售单ID
  public Integer get销售单ID() {
    return m_销售单ID;
  }
  public void set销售单ID(Integer value) {
    m_销售单ID = value;
  }


  // Accessor客户号
  public String get客户号() {
    return m_客户号;
  }
  public void set客户号(String value) {
    m_客户号 = value;
  }


  // Accessor销售单号
  public String get销售单号() {
    return m_销售单号;
  }
  public void set销售单号(String value) {
    m_销售单号 = value;
  }


}
