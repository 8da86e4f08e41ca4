/*
 * Holds one row of an Integer ID and a String m_公告时间, set through the accessors or by position
 * from a String array.
 */
package com.veltezo.yingguanjia.dal;

/**
 * table:P_WY_公告最新日期
 */
public class P_WY_公告最新日期 {
  private Integer m_通知公告ID;
  private String m_公告时间;


  // Constructor
  public P_WY_公告最新日期() {
    // nothing to do
  }

  /**
   * m_公告时间 is stored as the raw text of arr[1]; no date parsing happens here.
   */
  public P_WY_公告最新日期(String[] arr) {
    m_通知公告ID =Integer.valueOf(arr[0]);
    m_公告时间 =arr[1];
  }


  // Accessor通知公告ID
  public Integer get通知公告ID() {
    return m_通知公告ID;
  }
  public void set通知公告ID(Integer value) {
    m_通知公告ID = value;
  }


  // Accessor公告时间
  public String get公告时间() {
    return m_公告时间;
  }
  public void set公告时间(String value) {
    m_公告时间 = value;
  }


}
