/*
 * Holds one row of an Integer ID, two Strings and an Integer m_大类, set through the accessors or by
 * position from a String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_B_B_类别
 */
public class P_B_B_类别 {
  Integer m_类别ID;
  String m_类别名称;
  String m_类别编号;
  Integer m_大类;


  // Constructor
  public P_B_B_类别() {
    // nothing to do
  }

  public P_B_B_类别(String[] arr) {
    m_类别ID =Integer.valueOf(arr[0]);
    m_类别名称 =arr[1];
    m_类别编号 =arr[2];
    // Both arr[0] and arr[3] must be integer text, else NumberFormatException.
    m_大类 =Integer.valueOf(arr[3]);
  }


  // Accessor类别ID
  public Integer get类别ID() {
    return m_类别ID;
  }
  public void set类别ID(Integer value) {
    m_类别ID = value;
  }


  // Accessor类别名称
  public String get类别名称() {
    return m_类别名称;
  }
  public void set类别名称(String value) {
    m_类别名称 = value;
  }


  // Accessor类别编号
  public String get类别编号() {
    return m_类别编号;
  }
  public void set类别编号(String value) {
    m_类别编号 = value;
  }


  // Accessor大类
  public Integer get大类() {
    return m_大类;
  }
  /**
   * Takes int and autoboxes it, so unlike the other setters it cannot store null.
   */
  public void set大类(int value) {
    m_大类 = value;
  }


}
