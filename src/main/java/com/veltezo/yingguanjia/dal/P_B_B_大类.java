/*
 * Holds one row of an Integer ID and two Strings, set through the accessors or by position from a
 * String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_B_B_大类
 */
public class P_B_B_大类 {
  Integer m_大类ID;
  String m_大类名称;
  String m_大类编号;


  // Constructor
  public P_B_B_大类() {
    // nothing to do
  }

  /**
   * Reads arr[0] to arr[2]; fewer elements throws ArrayIndexOutOfBoundsException, and non-integer
   * arr[0] throws NumberFormatException.
   */
  public P_B_B_大类(String[] arr) {
    m_大类ID =Integer.valueOf(arr[0]);
    m_大类名称 =arr[1];
    m_大类编号 =arr[2];
  }


  // Accessor大类ID
  public Integer get大类ID() {
    return m_大类ID;
  }
  public void set大类ID(Integer value) {
    m_大类ID = value;
  }


  // Accessor大类名称
  public String get大类名称() {
    return m_大类名称;
  }
  public void set大类名称(String value) {
    m_大类名称 = value;
  }


  // Accessor大类编号
  public String get大类编号() {
    return m_大类编号;
  }
  public void set大类编号(String value) {
    m_大类编号 = value;
  }


}
